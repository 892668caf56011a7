/*
 * Serializable brand record with plain getters and setters over boxed fields, which may therefore
 * be null, plus getFansNumStr, which turns the fan count into display text. That method first
 * hands the call to the Robust PatchProxy and returns the patched result when the proxy reports
 * one is supported; otherwise it formats fansNum locally.
 */
package com.jd.b2b.goodlist.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.math.BigDecimal;

public class BrandVo implements Serializable {
    /**
     * Static hook passed to PatchProxy in getFansNumStr; the proxy uses it to decide whether a
     * patched version replaces the local formatting code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String brandDes;
    private String brandLogo;
    private String brandName;
    private Long brandUid;
    private Long fansNum;
    private Integer isNew;
    private Integer isPromotion;
    private String jumpUrl;

    public Long getBrandUid() {
        return this.brandUid;
    }

    public void setBrandUid(Long brandUid) {
        this.brandUid = brandUid;
    }

    public String getBrandName() {
        return this.brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandLogo() {
        return this.brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public Integer getIsNew() {
        return this.isNew;
    }

    public void setIsNew(Integer isNew) {
        this.isNew = isNew;
    }

    public Integer getIsPromotion() {
        return this.isPromotion;
    }

    public void setIsPromotion(Integer isPromotion) {
        this.isPromotion = isPromotion;
    }

    public String getBrandDes() {
        return this.brandDes;
    }

    public void setBrandDes(String brandDes) {
        this.brandDes = brandDes;
    }

    public String getJumpUrl() {
        return this.jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public Long getFansNum() {
        return this.fansNum;
    }

    public void setFansNum(Long fansNum) {
        this.fansNum = fansNum;
    }

    public String getFansNumStr() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3931, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A missing count yields an empty string rather than a zero count text, so callers can
        // show nothing for brands without fan data.
        if (this.fansNum == null) {
            return "";
        }
        if (this.fansNum.longValue() >= 10000) {
            // Rounding mode 1 is ROUND_DOWN, so digits are cut, not rounded: 12345 gives "1.2万人关注"
            // and 19999 gives "1.9万人关注". The division is done exactly in decimal by moving the
            // point.
            return new BigDecimal(this.fansNum.longValue()).movePointLeft(4).setScale(1, 1) + "万人关注";
        }
        // Counts below 10000 are printed in full, so 9999 gives 9999 followed by the suffix; a
        // negative count also takes this branch.
        return this.fansNum + "人关注";
    }
}
