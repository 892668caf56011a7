package com.jd.b2b.shoppingcart.entity;

import com.jd.b2b.shoppingcart.entitymanager.CartEntityUtils;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.Map;

/**
 * A shop group of the cart; groupId -1 is the group of goods that are off line.
 */
public class CartGroupEntity implements Serializable {
    public int groupId;
    public String groupName;
    public int allChoose;
    public LinkedList<CartInfoItemEntitiy> productSets;
    public LinkedList<ManZengSuitVOsEntity> manZengSuitVOs;
    public ShopInfoEntity zgbShopInfo;
    private transient Map<String, ManZengSuitVOsEntity> manZengSuitVOsMap;

    /** Built once: puts the suits' lines ahead of the group's lines (CartEntityUtils). */
    public Map<String, ManZengSuitVOsEntity> getManZengSuitVOsMap() {
        if (manZengSuitVOsMap == null) {
            manZengSuitVOsMap = CartEntityUtils.initManZengSuitVOsMap(this);
        }
        return manZengSuitVOsMap;
    }

    /**
     * The shop of a group.
     */
    public static class ShopInfoEntity implements Serializable {
        public int shopId;
        public String shopName;
        public long venderId;
        public String iconUrl;
        public String shopPagePath;
        public FreightFeeEntity freightFee;
    }
}
