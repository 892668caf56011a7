/*
 * Carries one boolean; the constructor always overwrites the field's false default.
 */
package com.jd.b2b.me.live.liblive.entity;

public class AppToFrond {
    public AppToFrond(boolean isFrond) {
        this.isFrond = isFrond;
    }

    public boolean isFrond = false;
}
