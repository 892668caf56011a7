package com.jd.b2b.modle;

import java.io.Serializable;

/**
 * One labelled value of an invoice (a content type, or a line of an address): id, key and value.
 */
public class SimpleInvoiceEntity implements Serializable {
    private int id = -1;
    private String key;
    private String value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
