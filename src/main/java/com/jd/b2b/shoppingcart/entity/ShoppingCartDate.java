/*
 * Maps the cart's answer onto public fields. The groups, tips and amounts sit two levels down in
 * cart.model, so check both cart and model for null before reading them.
 */
package com.jd.b2b.shoppingcart.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The data of the cart's answer (function "cart").
 */
public class ShoppingCartDate implements Serializable {
    public boolean success;
    public String message;
    public String imageDomain;
    public int cartNum;
    public int cartAllNum;
    /**
     * Starts as true, so it stays true unless it is set to false.
     */
    public boolean isCanSettlement = true;
    public String unSettlementTipNew;
    public List<CartGroupEntity.ShopInfoEntity> unSettlementShopList;
    public boolean scrollToTop;
    public FeeEntity fee;
    public Cart cart;

    public static class Cart implements Serializable {
        public Model model;
    }

    public static class Model implements Serializable {
        /**
         * An Integer rather than an int, so an absent value stays null and can be told apart from
         * 0.
         */
        public Integer allChoose;
        public LinkedList<CartGroupEntity> cartGroupList;
        public ArrayList<CartTipsEntity> cartTips;
        /**
         * Amounts are in cents; MoneyEntity.getMoneyStr turns 2550 into "25.50".
         */
        public MoneyEntity totalPrice;
        public MoneyEntity discountPrice;
        public MoneyEntity promoPrice;
        public MoneyEntity promoTotalPrice;
        public boolean manChecked;
        public String promotionName;
        public String selectTitle;
    }
}
