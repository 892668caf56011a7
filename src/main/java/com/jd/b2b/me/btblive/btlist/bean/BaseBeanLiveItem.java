/*
 * Common type for list entries, each reporting its EnumLivePagers row kind.
 */
package com.jd.b2b.me.btblive.btlist.bean;

import java.util.ArrayList;

public interface BaseBeanLiveItem {

     int getEnumLivePagers();

    public void updateDate(ArrayList<EntityLiveTopBanner> bannerList);
}
