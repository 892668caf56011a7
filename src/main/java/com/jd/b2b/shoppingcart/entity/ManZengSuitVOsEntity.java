package com.jd.b2b.shoppingcart.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A buy-and-get-gifts suit of a shop group: its lines, the gifts to choose from and the add-price skus.
 */
public class ManZengSuitVOsEntity implements Serializable {
    public PromotionEntity promotion;
    public ArrayList<CartInfoItemEntitiy> manzengProductViews;
    public ArrayList<WareInfoEntity> giftList;
    public ArrayList<WareInfoEntity> markUpSkus;
    public boolean canManzeng;
    public int manzengMulti = 1;
    public int maxSelectGiftNum;
    public int selectedGiftNum;
}
