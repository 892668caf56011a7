/*
 * Carries one product URL string, stored unchanged from the constructor.
 */
package com.jd.b2b.me.live.liblive.entity;

public class ShoppingBagEvent {
    public ShoppingBagEvent(String product_url) {
        this.product_url = product_url;
    }

    public String product_url;
}
