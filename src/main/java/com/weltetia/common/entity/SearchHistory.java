package com.weltetia.common.entity;

/** A word the user searched, kept in the search history table. */
public class SearchHistory {
    private final int id;
    private final String word;
    private final boolean shop;

    public SearchHistory(int id, String word, boolean shop) {
        this.id = id;
        this.word = word;
        this.shop = shop;
    }

    public int getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public boolean isShop() {
        return shop;
    }
}
