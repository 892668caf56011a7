/*
 * Provides null-safe checks and extractors over a response's data.cart.model chain, plus the step
 * that merges a group's suit products into its product list. The checks return false, and
 * getDeleteList, getCartInfoItems and getCartGroupList return an empty list, whenever a link of
 * that chain is null. getDeleteList matches checked cart products against a caller's list by SKU
 * id. initManZengSuitVOsMap rewrites one group in place and returns its suits keyed by SKU id.
 * Every method except hasDiscountPrice and cartHasModel first offers its call to a Robust patch
 * through PatchProxy.
 */
package com.jd.b2b.shoppingcart.entitymanager;

import com.jd.b2b.shoppingcart.entity.CartGroupEntity;
import com.jd.b2b.shoppingcart.entity.CartInfoItemEntitiy;
import com.jd.b2b.shoppingcart.entity.ManZengSuitVOsEntity;
import com.jd.b2b.shoppingcart.entity.ShoppingCartDate;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CartEntityUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True only when both totalPrice and discountPrice are present; their values are not
     * inspected.
     */
    public static boolean hasDiscountPrice(ShoppingCartDate data) {
        return (data == null || data.cart == null || data.cart.model == null || data.cart.model.totalPrice == null || data.cart.model.discountPrice == null) ? false : true;
    }

    public static boolean cartHasProductData(ShoppingCartDate data) {
        boolean result;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 7910, new Class[]{ShoppingCartDate.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // A null chain and an empty group list both give false, so true guarantees at least one
        // group; initCartEntity checks this before iterating.
        if (data == null || data.cart == null || data.cart.model == null || data.cart.model.cartGroupList == null || data.cart.model.cartGroupList.size() == 0) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    public static boolean cartHasCartTips(ShoppingCartDate data) {
        boolean result;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 7911, new Class[]{ShoppingCartDate.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Same rule as cartHasProductData, applied to cartTips: null and empty both count as no
        // tips.
        if (data == null || data.cart == null || data.cart.model == null || data.cart.model.cartTips == null || data.cart.model.cartTips.size() == 0) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    public static boolean cartHasModel(ShoppingCartDate data) {
        return (data == null || data.cart == null || data.cart.model == null) ? false : true;
    }

    /**
     * Returns the cart products that are checked (mainSku.checkType == 1) and whose SKU id appears
     * in allToLetterList, in cart order. The items returned are the cart's own entries, not those
     * from allToLetterList. Example: the cart holds checked A, unchecked B and checked C, and the
     * list holds C and B; the result is [C].
     */
    public static List<CartInfoItemEntitiy> getDeleteList(ShoppingCartDate data, List<CartInfoItemEntitiy> allToLetterList) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, allToLetterList}, null, changeQuickRedirect, true, 7912, new Class[]{ShoppingCartDate.class, List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<CartInfoItemEntitiy> deleteList = new ArrayList<>();
        if (allToLetterList == null || allToLetterList.size() == 0 || data == null || data.cart == null || data.cart.model == null || data.cart.model.cartGroupList == null) {
            return deleteList;
        }
        for (int i = 0; i < data.cart.model.cartGroupList.size(); i++) {
            CartGroupEntity cartGroupEntity = data.cart.model.cartGroupList.get(i);
            // A group whose productSets is null contributes nothing.
            for (int i2 = 0; cartGroupEntity.productSets != null && i2 < cartGroupEntity.productSets.size(); i2++) {
                CartInfoItemEntitiy cartInfoItemEntitiy = cartGroupEntity.productSets.get(i2);
                if (!(cartInfoItemEntitiy.mainSku == null || cartInfoItemEntitiy.mainSku.checkType != 1)) {
                    for (int j = 0; j < allToLetterList.size(); j++) {
                        CartInfoItemEntitiy entitiy = allToLetterList.get(j);
                        // contains() stops a cart item from being added twice, and break ends the
                        // scan at the first SKU match, so duplicate SKUs in allToLetterList add
                        // nothing more.
                        if (entitiy != null && entitiy.mainSku != null && entitiy.mainSku.skuId.equals(cartInfoItemEntitiy.mainSku.skuId) && !deleteList.contains(cartInfoItemEntitiy)) {
                            deleteList.add(cartInfoItemEntitiy);
                            break;
                        }
                    }
                }
            }
        }
        return deleteList;
    }

    /**
     * Gives one entry per group, in group order. Each entry is that group's productSets list
     * itself, which may be null, so changing an inner list changes the cart.
     */
    public static LinkedList<LinkedList<CartInfoItemEntitiy>> getCartInfoItems(ShoppingCartDate data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 7913, new Class[]{ShoppingCartDate.class}, LinkedList.class);
        if (proxy.isSupported) {
            return (LinkedList) proxy.result;
        }
        LinkedList<LinkedList<CartInfoItemEntitiy>> cartInfoList = new LinkedList<>();
        if (data == null || data.cart == null || data.cart.model == null || data.cart.model.cartGroupList == null) {
            return cartInfoList;
        }
        for (int i = 0; i < data.cart.model.cartGroupList.size(); i++) {
            cartInfoList.add(data.cart.model.cartGroupList.get(i).productSets);
        }
        return cartInfoList;
    }

    /**
     * Returns the model's own list rather than a copy, so edits reach the cart. Only the
     * missing-data case yields a fresh empty list.
     */
    public static List<CartGroupEntity> getCartGroupList(ShoppingCartDate data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 7914, new Class[]{ShoppingCartDate.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<CartGroupEntity> cartGroupList = new ArrayList<>();
        if (data == null || data.cart == null || data.cart.model == null || data.cart.model.cartGroupList == null) {
            return cartGroupList;
        }
        return data.cart.model.cartGroupList;
    }

    public static Map<String, ManZengSuitVOsEntity> initManZengSuitVOsMap(CartGroupEntity cartInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cartInfo}, null, changeQuickRedirect, true, 7915, new Class[]{CartGroupEntity.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        // Creates productSets if it is absent, so the inserts below always have a list to write
        // into.
        if (cartInfo.productSets == null) {
            cartInfo.productSets = new LinkedList<>();
        }
        Map<String, ManZengSuitVOsEntity> cartManZengMap = new HashMap<>();
        LinkedList<ManZengSuitVOsEntity> suitList = cartInfo.manZengSuitVOs;
        // First pass: every markup SKU of a suit gets that suit's promotion copied onto it.
        for (int m = 0; suitList != null && m < suitList.size(); m++) {
            ManZengSuitVOsEntity suitEntity = suitList.get(m);
            if (!(suitEntity == null || suitEntity.markUpSkus == null)) {
                for (int n = 0; n < suitEntity.markUpSkus.size(); n++) {
                    suitEntity.markUpSkus.get(n).promotion = suitEntity.promotion;
                }
            }
        }
        // index is where the next suit's products are inserted. All suits' products end up ahead
        // of the group's existing products, grouped by suit in suit order.
        int index = 0;
        for (int x = 0; suitList != null && x < suitList.size(); x++) {
            String showGiftSku = "";
            String showPromoSku = "";
            ManZengSuitVOsEntity suit = suitList.get(x);
            if (!(suit.manzengProductViews == null || suit.manzengProductViews.size() <= 0)) {
                // walking backwards and inserting at the same offset keeps the original order
                int sizeBefore = cartInfo.productSets.size();
                for (int y = suit.manzengProductViews.size() - 1; y > -1; y--) {
                    CartInfoItemEntitiy product = suit.manzengProductViews.get(y);
                    if (product != null) {
                        // The first product of a suit is flagged to show gifts and title, and the
                        // last to show the add-price line. A suit with one product gets all three
                        // flags.
                        if (y == 0) {
                            product.isNeedShowGifts = true;
                            product.isNeedShowTitle = true;
                            if (product.mainSku != null) {
                                showGiftSku = product.mainSku.skuId;
                            }
                        }
                        if (y == suit.manzengProductViews.size() - 1) {
                            product.isNeedShowAddPrice = true;
                            if (product.mainSku != null) {
                                showPromoSku = product.mainSku.skuId;
                            }
                        }
                        if (product.mainSku != null) {
                            product.mainSku.promotionManzeng = suit.promotion;
                        }
                        cartInfo.productSets.add(index, product);
                    }
                }
                // index advances by the number of products actually inserted, because null
                // products are skipped. Example: productSets [a,b] and a first suit [p,q] give
                // [p,q,a,b] and index 0+4-2=2; a second suit [r] is then inserted at 2, giving
                // [p,q,r,a,b].
                index = (cartInfo.productSets.size() - sizeBefore) + index;
                // The suit can be looked up by the SKU id of its first product and of its last
                // product; for a one-product suit both keys are the same. A later suit with the
                // same SKU id replaces the earlier map entry.
                cartManZengMap.put(showGiftSku, suit);
                cartManZengMap.put(showPromoSku, suit);
            }
        }
        return cartManZengMap;
    }
}
