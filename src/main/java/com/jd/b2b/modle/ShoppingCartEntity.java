/*
 * Builds a read-only tree from the cart answer. ModelBean holds the shop groups, the cart messages
 * and the promoted total. Each CartGroupListBean holds its products, with the gift-suit goods
 * placed first, plus a map from a suit's edge skus to the suit, and its shop. ZgbShopInfo holds
 * the shop's freight texts. All parsing happens in the constructors, top down, and every array is
 * walked through objects(), so a missing array gives an empty list rather than null.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The cart's answer in the shape of the older cart screens: its model holds the shop groups.
 * Read from the answer's "cart" object; image paths are prefixed with imageDomain.
 */
public class ShoppingCartEntity implements Serializable {
    private ModelBean model;

    /**
     * cart must not be null, since it is dereferenced directly. When it has no "model" object,
     * getModel() returns null.
     */
    public ShoppingCartEntity(JSONObjectProxy cart, String imageDomain) {
        JSONObjectProxy modelObj = cart.getJSONObjectOrNull("model");
        if (modelObj != null) {
            model = new ModelBean(modelObj, imageDomain);
        }
    }

    public ModelBean getModel() {
        return model;
    }

    /**
     * Collects the object entries of the array called name in obj. A null obj or a missing array
     * yields an empty list, and entries read as null are skipped, so callers can loop without null
     * checks.
     */
    private static List<JSONObjectProxy> objects(JSONObjectProxy obj, String name) {
        List<JSONObjectProxy> list = new ArrayList<>();
        JSONArrayPoxy array = obj == null ? null : obj.getJSONArrayOrNull(name);
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObjectProxy item = array.getJSONObjectOrNull(i);
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    /** A message of the cart; type 1 is shown as a toast. */
    public static class CartTips implements Serializable {
        private final int tipType;
        private final String message;

        CartTips(JSONObjectProxy obj) {
            tipType = obj.getIntOrNull("tipType", 0);
            message = obj.getStringOrNull("message");
        }

        public int getTipType() {
            return tipType;
        }

        public String getMessage() {
            return message;
        }
    }

    /** A sum of money as the server writes it. */
    public static class Price implements Serializable {
        private final String cent;

        Price(JSONObjectProxy obj) {
            // A null obj gives an empty string. Since ModelBean always builds a Price,
            // getPromoTotalPrice() is non-null even when the answer has no total.
            cent = obj == null ? "" : obj.getStringOrNull("cent", "");
        }

        public String getCent() {
            return cent;
        }
    }

    public static class ModelBean implements Serializable {
        private final int allChoose;
        private final LinkedList<CartGroupListBean> cartGroupList = new LinkedList<>();
        private final List<CartTips> cartTipsList = new ArrayList<>();
        private final Price promoTotalPrice;

        ModelBean(JSONObjectProxy obj, String imageDomain) {
            // -1: the server sent no check-all state and the screen works it out itself
            allChoose = obj.getIntOrNull("allChoose", -1);
            for (JSONObjectProxy group : objects(obj, "cartGroupList")) {
                cartGroupList.add(new CartGroupListBean(group, imageDomain));
            }
            for (JSONObjectProxy tip : objects(obj, "cartTips")) {
                cartTipsList.add(new CartTips(tip));
            }
            promoTotalPrice = new Price(obj.getJSONObjectOrNull("promoTotalPrice"));
        }

        public int getAllChoose() {
            return allChoose;
        }

        public LinkedList<CartGroupListBean> getCartGroupList() {
            return cartGroupList;
        }

        public List<CartTips> getCartTipsList() {
            return cartTipsList;
        }

        public Price getPromoTotalPrice() {
            return promoTotalPrice;
        }

        /**
         * A shop group; groupId -1 is the group of goods that are off line.
         */
        public static class CartGroupListBean implements Serializable {
            private final int groupId;
            private final String groupName;
            private final int allChoose;
            /**
             * Holds the plain products first; the suit loop below then inserts the suit goods at
             * the front by index.
             */
            private final LinkedList<CartInfoItem> productSets = new LinkedList<>();
            private final List<ManZengSuitVOs> manZengSuitVOs = new ArrayList<>();
            private final Map<String, ManZengSuitVOs> manZengSuitVOsMap = new HashMap<>();
            private final ZgbShopInfo zgbShopInfo;

            CartGroupListBean(JSONObjectProxy obj, String imageDomain) {
                groupId = obj.getIntOrNull("groupId", 0);
                groupName = obj.getStringOrNull("groupName");
                allChoose = obj.getIntOrNull("allChoose", 0);
                for (JSONObjectProxy item : objects(obj, "productSets")) {
                    // A product whose constructor throws is left out once its stack trace is
                    // printed, and the rest of the group still loads.
                    try {
                        productSets.add(new CartInfoItem(item, imageDomain));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A suit's goods go ahead of the group's other goods: the first shows the gifts
                // and the title, the last the add-price row; both are keys of the map.
                int index = 0;
                // index runs across all suits, so the suits keep their order at the head. Suit one
                // with goods A, B, C and suit two with D give A, B, C, D, followed by the plain
                // products. A gets the gifts and the title and C the add-price row. D is both
                // first and last, so it gets all three. The map then has keys A, C and D.
                for (JSONObjectProxy suitObj : objects(obj, "manZengSuitVOs")) {
                    ManZengSuitVOs suit = new ManZengSuitVOs(suitObj, imageDomain);
                    manZengSuitVOs.add(suit);
                    List<CartInfoItem> views = suit.getManzengProductViews();
                    // A null or empty view list adds no products, yet the suit itself is still
                    // kept in manZengSuitVOs.
                    for (int i = 0; views != null && i < views.size(); i++) {
                        CartInfoItem product = views.get(i);
                        product.setIsNeedShowGifts(i == 0);
                        product.setNeedShowTitle(i == 0);
                        product.setNeedShowAddPrice(i == views.size() - 1);
                        if (i == 0 || i == views.size() - 1) {
                            // Keys are sku ids, so a sku that heads or ends more than one suit
                            // maps to the suit seen last.
                            manZengSuitVOsMap.put(product.getSkuId(), suit);
                        }
                        productSets.add(index++, product);
                    }
                }
                JSONObjectProxy shop = obj.getJSONObjectOrNull("zgbShopInfo");
                // zgbShopInfo is null when the group has no shop object.
                zgbShopInfo = shop == null ? null : new ZgbShopInfo(shop);
            }

            public int getGroupId() {
                return groupId;
            }

            public String getGroupName() {
                return groupName;
            }

            public int getAllChoose() {
                return allChoose;
            }

            public LinkedList<CartInfoItem> getProductSets() {
                return productSets;
            }

            public List<ManZengSuitVOs> getManZengSuitVOs() {
                return manZengSuitVOs;
            }

            public Map<String, ManZengSuitVOs> getManZengSuitVOsMap() {
                return manZengSuitVOsMap;
            }

            public ZgbShopInfo getZgbShopInfo() {
                return zgbShopInfo;
            }
        }

        /** The shop of a group, with its freight text. */
        public static class ZgbShopInfo implements Serializable {
            private final long venderId;
            private final String iconUrl;
            private final String shopPagePath;
            private final ArrayList<ShowTexts> freightFee = new ArrayList<>();

            ZgbShopInfo(JSONObjectProxy obj) {
                Long vender = obj.getLongOrNull("venderId");
                // A missing venderId becomes 0.
                venderId = vender == null ? 0 : vender;
                iconUrl = obj.getStringOrNull("iconUrl");
                shopPagePath = obj.getStringOrNull("shopPagePath");
                // objects() is given the nested freightFee object, so a shop without that object,
                // or without its freightText array, ends up with an empty freightFee list.
                for (JSONObjectProxy text : objects(obj.getJSONObjectOrNull("freightFee"), "freightText")) {
                    freightFee.add(new ShowTexts(text));
                }
            }

            public long getVenderId() {
                return venderId;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public String getShopPagePath() {
                return shopPagePath;
            }

            public ArrayList<ShowTexts> getFreightFee() {
                return freightFee;
            }
        }
    }
}
