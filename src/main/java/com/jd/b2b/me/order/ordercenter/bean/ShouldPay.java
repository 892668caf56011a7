/*
 * Plain data holder pairing a currency string with an Integer cent value.
 */
package com.jd.b2b.me.order.ordercenter.bean;

public class ShouldPay {
    public String currency;
    public Integer cent;
}
