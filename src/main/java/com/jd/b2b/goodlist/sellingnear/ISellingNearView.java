package com.jd.b2b.goodlist.sellingnear;

import com.jd.b2b.common.basegoodsListfragment.IBaseGoodsListView;

/**
 * 附近热卖
 *
 */
public interface ISellingNearView extends IBaseGoodsListView {

}
