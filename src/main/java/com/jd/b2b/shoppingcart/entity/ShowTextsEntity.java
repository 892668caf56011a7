package com.jd.b2b.shoppingcart.entity;

import java.io.Serializable;

/**
 * A piece of text with its colour, as the cart's answer sends it.
 */
public class ShowTextsEntity implements Serializable {
    public String text;
    public String color = "#222222";

    public int getLen() {
        return text == null ? 0 : text.length();
    }
}
