/*
 * A banner row that owns a list of top banners. updateDate replaces that list's contents in place,
 * and a null argument leaves the list empty.
 */
package com.jd.b2b.me.btblive.btlist.bean;

import java.util.ArrayList;

public class BeanLiveItemBanner  implements BaseBeanLiveItem {

    public ArrayList<EntityLiveTopBanner> data;

    public BeanLiveItemBanner(ArrayList<EntityLiveTopBanner> data){
        this.data = data;
    }


    public int getEnumLivePagers() {
        return EnumLivePagers.LIVE_BANNER;
    }

    public void updateDate(ArrayList<EntityLiveTopBanner> bannerList) {
        data.clear();
        if(bannerList !=null){
            data.addAll(bannerList);
        }
    }
}
