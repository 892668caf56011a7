package com.jd.b2b.modle.coupon;

/**
 * 主播直播间展示优惠券或者广告页面实体
 */

public class LiveItemsEntity {
    /**
     * 0 展示的广告图，1 展示的优惠券
     */
    public int showType;
    /**
     * advImg 广告图
     */
    public String advImg;
    /**
     * advLink 广告跳转链接
     */
    public String advLink;
    /**
     * coupon 优惠券实体
     */
    public CouponEntity coupon;
}
