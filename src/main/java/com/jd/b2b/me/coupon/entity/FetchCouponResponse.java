/*
 * Parsed result of claiming one coupon. Its data extends CommonEntity with a brand id and the
 * settings for the use button and its jump after the claim.
 */
package com.jd.b2b.me.coupon.entity;

import com.jd.b2b.modle.commone.CommonEntity;
import com.meituan.robust.ChangeQuickRedirect;

public class FetchCouponResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String code;
    public LiveCommonEntity data;

    /**
     * Success here ignores code and depends only on a non-null data whose success flag is true.
     * The list responses, by contrast, require code "0".
     */
    public boolean isSuccess() {
        return data != null && data.success;
    }

    public static class LiveCommonEntity extends CommonEntity{
        public String brandUid;
        public int isShowUse; // 0 ，领取完后不显示去使用按钮。 1、2 显示
        public int jumpType; //跳转类型:1=跳转商品列表，2 =toURL跳转。
        public String toUrl;
    }
}
