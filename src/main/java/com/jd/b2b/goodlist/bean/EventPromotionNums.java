/*
 * Event object carrying a cart count that is set through its constructor.
 */
package com.jd.b2b.goodlist.bean;

public class EventPromotionNums {
    public int cartNum = 0;

    public EventPromotionNums(int cartNum) {
        this.cartNum = cartNum;
    }
}
