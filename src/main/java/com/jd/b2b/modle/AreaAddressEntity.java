package com.jd.b2b.modle;

import java.io.Serializable;

/**
 * An area (province, city, county or town) to pick in an address: its id, its name and whether
 * cash on delivery is offered there.
 */
public class AreaAddressEntity implements Serializable {
    private int id;
    private String name;
    private boolean cod;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCod() {
        return cod;
    }

    public void setCod(boolean cod) {
        this.cod = cod;
    }
}
