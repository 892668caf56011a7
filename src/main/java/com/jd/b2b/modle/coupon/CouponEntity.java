/*
 * Plain coupon model: server fields are public Strings, plus locally computed display fields,
 * state constants and a sample builder for testing screens.
 */
package com.jd.b2b.modle.coupon;

public class CouponEntity {
    /**
     * These three values are meant for couponState, the display field, not for the server's state
     * field.
     */
    public static final int STATUS_COUPON_NOTMAL = 0;
    public static final int STATUS_COUPON_HASGET = 1;
    public static final int STATUS_COUPON_NONUMS = 2;

    public String id;
    public String venderId;
    public String discount;
    public String quotaStr;
    public String couponIndex;
    public String pin;
    public String createTime;
    public String expiryDate;
    public int state;
    public String key;
    public String couponLimitInfo;
    public String orderId;
    public String couponSort;
    public String deductType;
    public String couponPlatform;
    public String quota;
    public String shopId;
    public String batchId;
    public String couponStyle;
    public String couponType;
    public String couponAreaType;
    public String couponLimitType;
    public String department;

    //自定义的属性，用来做显示
    public int couponState;
    public long beginTime;//优惠券有效期开始时间
    public long endTime;//优惠券有效期结束时间
    /**
     * The countdown is counted from the server value, not from the device clock.
     */
    public long fetchLeftTime;//领取优惠券剩余的时间 服务器端会以这个参数来做判定 这个时间段我们按服务器的时间为准进行倒计时
    public boolean isWillExpire;//是否有过期的可能 这个参数服务器端不会直接返回，需要我们进行计算

    /**
     * Builds a sample coupon in the STATUS_COUPON_NOTMAL state with discount "100" and
     * fetchLeftTime 10000; every other field stays null or zero.
     */
    public static CouponEntity getTestData() {
        CouponEntity entity = new CouponEntity();
        entity.discount = "100";
        entity.quotaStr = "哈哈";
        entity.couponIndex = "01";
        entity.couponState = STATUS_COUPON_NOTMAL;
        entity.fetchLeftTime = 10000;
        return entity;
    }

}
