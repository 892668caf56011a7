package com.jd.b2b.modle;

import java.io.Serializable;

/**
 * A goods item of an invoice's content: its sku and its picture.
 */
public class BaseSku implements Serializable {
    private String skuId;
    private String imageUrl;

    public String getSkuId() {
        return skuId;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
