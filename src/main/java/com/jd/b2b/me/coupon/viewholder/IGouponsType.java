/*
 * Declares one method that reports an integer coupon type.
 */
package com.jd.b2b.me.coupon.viewholder;

public interface IGouponsType {
    int getGouponType();
}
