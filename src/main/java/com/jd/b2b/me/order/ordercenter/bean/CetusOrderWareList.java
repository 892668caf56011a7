/*
 * Plain data holder for one ordered item, with public fields for identifiers, name, quantity,
 * prices and flags, and no behaviour.
 */
package com.jd.b2b.me.order.ordercenter.bean;

/**
 * WareList - Java类
 */
public class CetusOrderWareList {
   public long skuId;
   public  String zdSku;
   public  String jdSKu;
   public  String name;
   public  Integer num;
   public String singlePriceStr;

    public ShouldPay singleShouldPrice;

    public Integer wareType;

    public Boolean isHuan;

    public Boolean isGift;

    public String imgPath;

    public String productId;

}
