package com.jd.b2b.enventbus;

/**
 * 店铺被禁用
 */
public class EventBusShopDisable {
}
