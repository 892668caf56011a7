package com.jd.b2b.shoppingcart.entity;

import java.io.Serializable;

/**
 * An item of a list that holds items of several kinds; multiple_type tells the kind.
 */
public class MultipleCommon implements Serializable {
    private int multiple_type;

    public int getMultiple_type() {
        return multiple_type;
    }

    public void setMultiple_type(int multiple_type) {
        this.multiple_type = multiple_type;
    }
}
