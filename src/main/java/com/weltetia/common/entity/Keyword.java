package com.weltetia.common.entity;

/** A suggested search word, for goods or for shops. */
public class Keyword {
    private final String name;
    private final boolean shop;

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
