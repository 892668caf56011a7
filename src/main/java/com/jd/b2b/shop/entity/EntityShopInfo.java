/*
 * Plain holder of shop display data in public mutable fields; the type and venderType integers
 * default to 0.
 */
package com.jd.b2b.shop.entity;

public class EntityShopInfo {
    public String backgroundUrl; // 商圈背景
    public String iconUrl; // logo
    public String shopName;
    public String introduction; // 商圈简介
    public String shareUrl; // 分享链接
    public String shopId; // 商圈ID
    public String title; // 店铺标题
    public String shopPagePath;
    public String startTime; // 营业时间
    public String csNo;
    public int type = 0;
    public String venderId;
    public int venderType = 0;
}
