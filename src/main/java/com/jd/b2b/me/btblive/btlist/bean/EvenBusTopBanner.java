/*
 * Carries no data; only its type matters wherever an instance is passed.
 */
package com.jd.b2b.me.btblive.btlist.bean;

public class EvenBusTopBanner {
    public EvenBusTopBanner() {
    }
}
