package com.jd.b2b.shoppingcart.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A line of the cart: its main sku with suit parts, gifts and promotions.
 */
public class CartInfoItemEntitiy implements Serializable {
    public WareInfoEntity mainSku;
    public List<WareInfoEntity> suits;
    public List<WareInfoEntity> gifts;
    public int available = 1;
    public int online = 1;
    public PromotionEntity promotion;
    public ArrayList<PromotionEntity> totalZongJiaPromotions;
    public String manPromotionsTip;
    public FreightFeeEntity freightFee;
    public boolean isNeedShowGifts;
    public boolean isNeedShowTitle;
    public boolean isNeedShowAddPrice;
    public boolean isShowGiftsLayout;
}
