package com.jd.b2b.modle;

import java.io.Serializable;

/**
 * A way of shipping an order: its id and the name shown for it.
 */
public class Shipment implements Serializable {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
