/*
 * Carries one cart count, stored as given with no range check.
 */
package com.jd.b2b.me.live.liblive.entity;

public class ShoppingCartNumEvent {
    public ShoppingCartNumEvent(int num) {
        this.num = num;
    }

    public int num;

}
