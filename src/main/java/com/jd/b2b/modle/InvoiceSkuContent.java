package com.jd.b2b.modle;

import java.io.Serializable;
import java.util.List;

/**
 * A big category of the order's goods, with its goods, for the invoice's content.
 */
public class InvoiceSkuContent implements Serializable {
    private String contentName;
    private List<BaseSku> skuList;

    public String getContentName() {
        return contentName;
    }

    public List<BaseSku> getSkuList() {
        return skuList;
    }
}
