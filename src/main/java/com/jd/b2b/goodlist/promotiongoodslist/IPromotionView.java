/*
 * Goods-list view contract extended with one callback that receives promotion totals for display.
 */
package com.jd.b2b.goodlist.promotiongoodslist;

import com.jd.b2b.common.basegoodsListfragment.IBaseGoodsListView;
import com.jd.b2b.goodlist.bean.PromotionMoney;

public interface IPromotionView extends IBaseGoodsListView {

    void uploadMoney(PromotionMoney bean);
}
