package com.weltetia.common.entity;

/**
 * A word searched before: its row id, the word, and whether it searched shops.
 */
public class SearchHistory {

    private final long id;
    private final String word;
    private final boolean shop;

    public SearchHistory(long id, String word, boolean shop) {
        this.id = id;
        this.word = word;
        this.shop = shop;
    }

    public long getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public boolean isShop() {
        return shop;
    }
}
