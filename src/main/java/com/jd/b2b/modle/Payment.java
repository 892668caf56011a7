package com.jd.b2b.modle;

import java.io.Serializable;

/**
 * A way of paying for an order: its id and the name shown for it.
 */
public class Payment implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
