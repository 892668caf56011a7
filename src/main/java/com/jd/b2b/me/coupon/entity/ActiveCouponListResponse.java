/*
 * Holds the parsed response for the list of coupons that can still be claimed. It carries a status
 * code and one page of coupon entities with paging fields and the server's current time. Check
 * isSuccess() before reading data, because data may be null.
 */
package com.jd.b2b.me.coupon.entity;

import android.text.TextUtils;

import com.jd.b2b.modle.productdetail.CouponEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ActiveCouponListResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String code;
    public CouponListData data;

    public boolean isSuccess() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5879, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // All three conditions must hold: a non-empty code equal to "0" and a non-null data. For
        // example, code "0" with data null returns false.
        if (!TextUtils.isEmpty(code) && code.equals("0") && data != null) {
            return true;
        } else {
            return false;
        }
    }

    public static class CouponListData {
        public int pageCount;

        public int page;//当前所在页
        public int pageSize; //每页大小

        public String message;

        public long currentTime;//当前时间

        public List<CouponEntity> couponList;

    }
}
