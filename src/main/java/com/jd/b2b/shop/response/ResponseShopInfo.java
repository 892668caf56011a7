/*
 * Holds a parsed shop-info response: a code plus a ShopInfoData that carries the shop details and
 * its tab list. isSuccess and getMessage both cope with a missing data object. getShareInfo builds
 * a share card from shopInfo only when the response succeeded.
 */
package com.jd.b2b.shop.response;

import android.text.TextUtils;

import com.jd.b2b.modle.commone.CommonEntity;
import com.jd.b2b.share.ShareInfo;
import com.jd.b2b.shop.entity.EntityShopInfo;
import com.jd.b2b.shop.entity.EntityTab;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class ResponseShopInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String code;
    public ShopInfoData data;

    /**
     * Extends CommonEntity, which supplies the success flag and getMessage used below.
     */
    public static class ShopInfoData extends CommonEntity {
        public EntityShopInfo shopInfo;
        public ArrayList<EntityTab> tabs;
    }

    public boolean isSuccess() {
        // False when data is missing, so a response without a body counts as failed.
        return this.data != null && this.data.success;
    }

    public String getMessage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7726, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns "" instead of null when data is missing.
        return this.data != null ? this.data.getMessage() : "";
    }

    public ShareInfo getShareInfo() {
        String summary;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7727, new Class[0], ShareInfo.class);
        if (proxy.isSupported) {
            return (ShareInfo) proxy.result;
        }
        // Returns null for a failed response or a missing shopInfo, so callers must check the
        // result before using it.
        if (!isSuccess() || this.data == null || this.data.shopInfo == null) {
            return null;
        }
        // A null or empty introduction falls back to a fixed default sentence. The chosen text is
        // then used for the summary and for both WeChat content fields.
        if (TextUtils.isEmpty(this.data.shopInfo.introduction)) {
            summary = "京东掌柜宝上这个商家不错，了解一下~";
        } else {
            summary = this.data.shopInfo.introduction;
        }
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(this.data.shopInfo.shopName);
        shareInfo.setSummary(summary);
        shareInfo.setWxcontent(summary);
        shareInfo.setWxMomentsContent(summary);
        // shareUrl and iconUrl are copied as they are and may be null.
        shareInfo.setUrl(this.data.shopInfo.shareUrl);
        shareInfo.setIconUrl(this.data.shopInfo.iconUrl);
        return shareInfo;
    }
}
