package com.weltetia.common.entity;

import java.io.Serializable;

/**
 * A picture in two sizes: the small one for lists, the big one to look at.
 */
public class Image implements Serializable {
    private final String small;
    private final String big;

    public Image(String small, String big) {
        this.small = small;
        this.big = big;
    }

    public String getSmall() {
        return small;
    }

    public String getBig() {
        return big;
    }
}
