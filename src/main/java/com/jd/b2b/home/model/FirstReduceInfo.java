/*
 * Serializable holder of a single boolean, read and written through getIsFirstReduce and
 * setIsFirstReduce.
 */
package com.jd.b2b.home.model;

import java.io.Serializable;

public class FirstReduceInfo implements Serializable {
    private boolean isFirstReduce;

    public boolean getIsFirstReduce() {
        return isFirstReduce;
    }

    public void setIsFirstReduce(boolean firstReduce) {
        isFirstReduce = firstReduce;
    }
}
