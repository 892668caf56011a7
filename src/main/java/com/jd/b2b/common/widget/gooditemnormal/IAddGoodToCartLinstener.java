package com.jd.b2b.common.widget.gooditemnormal;

import android.view.View;

import com.jd.b2b.shoppingcart.entity.WareInfoEntityNormal;

/**
 * 商品Item点击事件
 */
public interface IAddGoodToCartLinstener {
    /**
     * 加入购物车
     */
    void onAddItemToCart(String cartMal, int cartMalType, View view, WareInfoEntityNormal warebean);

    /**
     * 点击商品
     */
    void onItemClick(WareInfoEntityNormal warebean);

    /**
     * 删除商品
     */
    void onDeleteItem(WareInfoEntityNormal warebean);

    /**
     * 到货通知
     */
    void reachNotice(WareInfoEntityNormal warebean);

    /**
     * 查看相似商品
     */
    void LookLikePage(WareInfoEntityNormal warebean);
}
