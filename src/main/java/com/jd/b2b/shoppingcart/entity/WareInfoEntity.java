package com.jd.b2b.shoppingcart.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A goods item of the cart's answer: the main sku of a cart line, a suit part, a gift or an add-price sku.
 */
public class WareInfoEntity implements Serializable {
    public String skuId;
    public String name;
    public String title;
    public String imageUrl;
    public String imgUrl;
    public int num;
    public int baseNum = 1;
    public int minBuyNum;
    public int maxAmount;
    public int limit24Num;
    public int remainNum;
    public int checkType;
    public int available = 1;
    public int online = 1;
    public int type;
    public int goodsType;
    public int index;
    public String packageSize;
    public String zgbPromotionTag;
    public boolean isCanBook;
    public boolean showOriginPrice;
    public MoneyEntity price;
    public MoneyEntity promoPrice;
    public MoneyEntity suitDiscount;
    public PromotionEntity promotion;
    public PromotionEntity promotionManzeng;
    public ArrayList<ShowTextsEntity> labelList;
}
