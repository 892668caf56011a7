/*
 * Extends the base goods-list view with one callback that receives the cart free-shipping totals.
 */
package com.jd.b2b.goodlist.takefreegoodslist;

import com.jd.b2b.common.basegoodsListfragment.IBaseGoodsListView;
import com.jd.b2b.modle.TakeFeeMoney;

public interface ITakeFreeView extends IBaseGoodsListView {

    void updateTakeFree(TakeFeeMoney total);
}
