package com.jd.b2b.modle;

import java.io.Serializable;
import java.util.List;

/**
 * The cart's answer in the shape of the older cart screens: its model holds the shop groups.
 */
public class ShoppingCartEntity implements Serializable {
    private ModelBean model;

    public ModelBean getModel() {
        return model;
    }

    public static class ModelBean implements Serializable {
        private List<CartGroupListBean> cartGroupList;

        public List<CartGroupListBean> getCartGroupList() {
            return cartGroupList;
        }

        /**
         * A shop group; groupId -1 is the group of goods that are off line.
         */
        public static class CartGroupListBean implements Serializable {
            private int groupId;
            private List<CartInfoItem> productSets;

            public int getGroupId() {
                return groupId;
            }

            public List<CartInfoItem> getProductSets() {
                return productSets;
            }
        }
    }
}
