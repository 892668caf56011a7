/*
 * Holds the parsed response for the user's own coupon list. It carries a status code and a
 * CouponListVo with one page of coupons, paging fields, used and unused counts, a tip string and a
 * server-side success flag. isSuccess() combines the outer code with that inner flag before the
 * payload counts as usable.
 */
package com.jd.b2b.me.coupon.entity;

import android.text.TextUtils;

import com.jd.b2b.modle.productdetail.CouponEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class CouponListResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String code;
    public CouponListVo data;

    public boolean isSuccess() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5880, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Unlike ActiveCouponListResponse, the inner data.success flag must also be true. For
        // example, code "0" with data.success false still reports failure.
        if (!TextUtils.isEmpty(code) && code.equals("0") && data != null && data.success) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * One page of the user's coupons. Besides the list, it carries the counts and the tip text
     * that the list screen shows above the coupons.
     */
    public static class CouponListVo {
        public int activeCoupons;//已生效的待领取的优惠券数量

        public int page;//当前所在页
        public int pageSize; //每页大小
        /**
         * pageNum is the total number of pages, while page is the current one; the two are
         * separate values and are not derived from each other here.
         */
        public int pageNum; //总页数

        public String couponDescUrl; //优惠券说明的链接
        public String message; //errorMsg

        public int usedCount; //已使用的优惠券数量

        public List<CouponEntity> coupons;

        public String tips; //优惠券>三天后到期！
        public boolean success;
        public int unusedCount; //未使用的优惠券数量
        public long currentTime;//当前时间

        public int oldCount;
        public boolean isBtrSource;

        /**
         * Declares only private fields and no methods or constructor beyond the default. Code
         * outside the top-level class therefore cannot read or set any of them directly.
         */
        public static class CouponsBean {

            private int couponStyle;
            private double discount;
            private int venderId;
            private int state;
            private int jumpType;
            private int batchId;
            private int orderId;
            private String id;
            private int couponLimitType;
            private double quota;
            private long createTime;
            private long endTime;

            private String key;
            private int couponType;
            private String couponLimitInfo;
            private String quotaStr;
            private int hourCoupon;
            private int couponPlatform;
            private int shopId;
            private int deductType;
            private boolean isWillExpire;
            /**
             * isShowUse uses the same 0/1 convention as EventCoupon and
             * FetchCouponResponse.LiveCommonEntity, where a value of 0 hides the use button.
             */
            private int isShowUse;//0，1=根据配置决定是否展示 "去使用"按钮
            private boolean readOnly;
            private String couponPlatformStr;
            private String couponTypeStr;
            private String toUrl;
            private String expiryDate;
            private long beginTime;
            private String pin;
            private int department;
            private int couponAreaType;

        }
    }
}
