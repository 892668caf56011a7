/*
 * Marker item for the empty state of a coupon list. It holds no data and reports view type 2
 * through IGouponsType.
 */
package com.jd.b2b.me.coupon.entity;

import com.jd.b2b.me.coupon.viewholder.IGouponsType;
import com.meituan.robust.ChangeQuickRedirect;

public class NoCouponEntity implements IGouponsType {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getGouponType() {
        return 2;
    }
}
