/*
 * View side of the new-products list: it replaces or appends paired-product and date rows, and
 * exposes the current rows so the presenter can merge into them.
 */
package com.jd.b2b.shop.pages.newonline;

import com.jd.b2b.common.basegoodsListfragment.IBaseGoodsListView;

import java.util.ArrayList;

public interface IShopOnLineGoodsListView extends IBaseGoodsListView {
    void setListDataOnLine(ArrayList<ItemOnlineWareInfo> list);

    void addListDataOnLine(ArrayList<ItemOnlineWareInfo> list);


    ArrayList<ItemOnlineWareInfo> getListData();
}
