package com.jd.b2b.shoppingcart.entity;

import java.io.Serializable;

/**
 * A tip shown on top of the cart; tipType 1 is shown in the header.
 */
public class CartTipsEntity implements Serializable {
    public int tipType;
    public String message;
}
