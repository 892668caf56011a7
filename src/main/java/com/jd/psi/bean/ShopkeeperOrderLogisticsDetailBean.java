/*
 * A class with no fields or methods, so it carries no data.
 */
package com.jd.psi.bean;

public class ShopkeeperOrderLogisticsDetailBean {
}
