/*
 * Wraps a response code with one BeanHuanSku page as its data.
 */
package com.jd.b2b.goodlist.promotiongoodslist.addpricebuy.selectgoods.bean;

public class BeanSku {
    public String code;
    public BeanHuanSku data;

}
