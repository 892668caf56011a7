/*
 * Event value holding the new counts for the unused, used and expired tabs. All three are public
 * and are set once by the constructor.
 */
package com.jd.b2b.me.coupon.entity;

/**
 * 领取了某个优惠券，需要显示过期，未使用，已使用数的tab 更新数字
 */
public class EventCouponNumber {
    public int unUsedNum;
    public int  usedNum;
    public int  expiredNum;
    public EventCouponNumber(int unUsedNum,int usedNum,int expiredNum){
        this.unUsedNum = unUsedNum;
        this.usedNum = usedNum;
        this.expiredNum = expiredNum;
    }
}
