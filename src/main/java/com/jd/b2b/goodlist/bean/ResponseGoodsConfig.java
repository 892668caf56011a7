/*
 * Response wrapper: a code string plus its BeanGoodsConfig data payload.
 */
package com.jd.b2b.goodlist.bean;

public class ResponseGoodsConfig {
    public String code;
    public BeanGoodsConfig data;
}
