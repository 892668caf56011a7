package com.weltetia.common.entity;

import java.io.Serializable;

/** A picture in its large and small forms (URLs or paths). */
public class Image implements Serializable {
    private final String big;
    private final String small;

    public Image(String big, String small) {
        this.big = big;
        this.small = small;
    }

    public String getBig() {
        return big;
    }

    public String getSmall() {
        return small;
    }
}
