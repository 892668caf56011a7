/*
 * Marker view contract for the shop goods list; it adds nothing to IBaseGoodsListView.
 */
package com.jd.b2b.shop.pages.goods;

import com.jd.b2b.common.basegoodsListfragment.IBaseGoodsListView;

public interface IShopGoodsListView extends IBaseGoodsListView {
}
