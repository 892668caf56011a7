/*
 * Integer row kinds returned by getEnumLivePagers to tell list entries apart.
 */
package com.jd.b2b.me.btblive.btlist.bean;

public class EnumLivePagers {
    public static final int LIVE_BANNER = 0;

    public static final int LIVE_TAGS = 1;

    public static final int LIVE_ITEM = 2;

}
