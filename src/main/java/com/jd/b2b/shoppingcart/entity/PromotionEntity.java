/*
 * Holds one promotion from the cart's answer as public fields with no logic: its id and type,
 * whether it was hit or chosen, limit data and several coloured texts to display.
 */
package com.jd.b2b.shoppingcart.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A promotion of the cart's answer.
 */
public class PromotionEntity implements Serializable {
    public String promoId;
    public int promoType;
    public String promotionName;
    public String selectTitle;
    public boolean manChecked;
    public boolean hitPromotion;
    public ShowTextsEntity hitPromotionText;
    public ShowTextsEntity warePromotionText;
    public ShowTextsEntity maiZengPromotionText;
    public boolean useLimit;
    public long limitTime;
    public boolean giftsHaveStock;
    public String promoNote;
    public ShowTextsEntity anchor;
    /**
     * Lists of coloured text pieces; each ShowTextsEntity has the colour #222222 unless another is
     * given.
     */
    public ArrayList<ShowTextsEntity> showTexts;
    public ArrayList<ShowTextsEntity> limitedShowTexts;
    public String toFunc;
    public String toParams;
    public String toTitle;
}
