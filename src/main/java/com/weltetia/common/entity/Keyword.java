package com.weltetia.common.entity;

/**
 * A suggested search word, and whether it searches shops rather than goods.
 */
public class Keyword {

    private String name;
    private boolean shop;

    public Keyword(String name, boolean shop) {
        this.name = name;
        this.shop = shop;
    }

    public String getName() {
        return name;
    }

    public boolean isShop() {
        return shop;
    }
}
