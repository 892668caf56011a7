/*
 * Item-type codes for the shopping-bag list's multi-type adapter, where -1 means no type.
 */
package com.jd.b2b.me.live.liblive.pages.shoppingbag.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface ShopBagMutipleItem extends MultiItemEntity {
    int ITEM_NO = -1;
    int ITEM_PINGPAI = 0;
    int ITEM_COMPON_1 = 1;
    int ITEM_COMPON_2 = 2;
    int ITEM_COMPON_3 = 3;
    int ITEM_GOODITEM = 4;
    int ITEM_REPORT = 5;
    int ITEM_NODATE = 6;
}
