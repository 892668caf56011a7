/*
 * Pairs one ware info entity with an item type. The static type values are 0 for list and normal
 * items and 1 for cart items.
 */
package com.jd.b2b.commonuselist.entity;

import com.jd.b2b.shoppingcart.entity.WareInfoEntity;

public class MultipleCommonGoodListModel {
    public static int MultipleItem_listItem = 0;
    public static int MultipleItem_NormalItem = 0;
    public static int MultipleItem_cartItem = 1;

    //type
    public int mutipleItemType = 0;

    //具体数据
    public WareInfoEntity wareInfo;
}
