package com.jd.b2b.shoppingcart.entity;

import java.io.Serializable;

/**
 * The freight note of the cart header.
 */
public class FeeEntity implements Serializable {
    public String feeContent;
    public String feeMsg;
    public String tip;
}
