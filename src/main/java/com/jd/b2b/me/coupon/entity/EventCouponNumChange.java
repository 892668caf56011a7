/*
 * Event posted when the number of coupons changes. ActiveCouponsFragment posts it with true when
 * its view is destroyed after a successful claim, and CouponListFragment reloads its unused list
 * when the event arrives.
 */
package com.jd.b2b.me.coupon.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class EventCouponNumChange {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean numChange;//优惠券数量改变时

    public EventCouponNumChange(boolean numChange) {
        this.numChange = numChange;
    }

    public boolean isNumChange() {
        return numChange;
    }

    public void setNumChange(boolean numChange) {
        this.numChange = numChange;
    }
}
