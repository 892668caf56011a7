package com.jd.b2b.shoppingcart.entity;

import java.io.Serializable;

/**
 * A label on a goods item; type 4 and 5 are not shown, cssType 2 is the framed style.
 */
public class SkuLableEntity implements Serializable {
    public String text;
    public int type;
    public int cssType;

    public SkuLableEntity(String text) {
        this.text = text;
    }

    public SkuLableEntity(com.weltetia.common.utils.JSONObjectProxy json) {
        this(json.optString("text"));
        type = json.optInt("type");
        cssType = json.optInt("cssType");
    }
}
