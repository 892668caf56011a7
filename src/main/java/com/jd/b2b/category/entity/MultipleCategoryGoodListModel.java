/*
 * One row of a mixed list, holding either banners or a ware, with the row type telling which field
 * is in use.
 */
package com.jd.b2b.category.entity;

import com.jd.b2b.modle.WareInfo;

import java.util.ArrayList;

public class MultipleCategoryGoodListModel {

    public int mutipleItemType;
    public ArrayList<EntityBanner> banners;
    public WareInfo wareInfo;

    public static int MultipleItem_banner = 0;
    public static int MultipleItem_wareinfo = 1;

    /**
     * The type defaults to 0, which equals MultipleItem_banner, so rows meant for a ware must set
     * it explicitly.
     */
    public MultipleCategoryGoodListModel(){
        mutipleItemType = 0;
    }
}
