/*
 * Event value that identifies a coupon by its rule id. It also says whether a use button should
 * appear after claiming and where that button should lead.
 */
package com.jd.b2b.me.coupon.entity;

public class EventCoupon {
    public String ruleId;
    public int isShowUse; // 0 ，领取完后不显示去使用按钮。 1、2 显示
    public int jumpType; //跳转类型:1=跳转商品列表，2 =toURL跳转。
    public String toUrl;

    public EventCoupon(String ruleId, int isShowUse, int jumpType, String toUrl) {
        this.ruleId = ruleId;
        this.isShowUse = isShowUse;
        this.jumpType = jumpType;
        this.toUrl = toUrl;
    }
}
