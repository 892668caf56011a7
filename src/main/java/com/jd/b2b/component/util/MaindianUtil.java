/*
 * Keeps position markers for products in preferences. A single "position;skuid" string under
 * "noskumaidian" holds the last no-sku marker, and a list of "position,skuId" entries under
 * "maidian" holds the product markers. productSaveMaidian adds to that list, getMaidian reads a
 * sku's position back, and shoppingClean prunes entries for skus no longer in the cart. Every list
 * method loads the whole list, edits it and saves it back.
 */
package com.jd.b2b.component.util;

import android.text.TextUtils;

import com.jd.b2b.modle.CartInfoItem;
import com.weltetia.common.utils.PreferenceUtil;

import java.util.ArrayList;

public class MaindianUtil {

    /**
     * 保存没skuid商品埋点
     */
    public static void saveMaidian(String posion, String skuid) {
        // Each call overwrites the previous value; for example, ("home", "12") stores "home;12".
        PreferenceUtil.saveString("noskumaidian", posion + ";" + skuid);

    }

    /**
     * 保存商品埋点
     */
    public static void productSaveMaidian(String posion, String skuId) {
        updateMaidian( posion, skuId);
    }

    /**
     * 读取没skuid 埋点
     */
    public static String getProductMaidian() {
        return PreferenceUtil.getString("noskumaidian");
    }

    private static void updateMaidian(String posion, String skuId) {
        // A null or empty skuId stores nothing.
        if (TextUtils.isEmpty(skuId)) {
            return;
        }
        ArrayList<String> list = PreferenceUtil.getSharedPreferenceArray("maidian");
        for (int i = 0; i < list.size(); i++) {
            String string = list.get(i);
            // An entry matches when the text after its first comma equals skuId. A comma at index
            // 0, or no comma at all, leaves the entry untouched.
            if (string.indexOf(",") > 0 && skuId.equals(string.substring(string.indexOf(",") + 1))) {
                list.remove(string);
            }
        }
        // The new entry goes to the end of the list; for example, ("home", "123") adds "home,123".
        list.add(posion + "," + skuId);
        PreferenceUtil.saveSharedPreferenceArray("maidian", list);
    }

    /**
     * 清除维护的埋点
     */
    public static void deleteMaidian(ArrayList<String> list) {
        ArrayList<String> stringList = PreferenceUtil.getSharedPreferenceArray("maidian");
        for (int i = 0; i < stringList.size(); i++) {
            String string = stringList.get(i);
            // Entries whose sku is in the given list are kept, as are entries that have no comma
            // after index 0. A null list throws here.
            if (string.indexOf(",") > 0 && !list.contains(string.substring(string.indexOf(",") + 1))) {
                stringList.remove(string);
                // stay on the same index after removal so the next entry is not skipped
                i--;
            }
        }
        PreferenceUtil.saveSharedPreferenceArray("maidian", stringList);
    }


    /**
     * Scans in stored order and returns the text before the first comma of the first entry whose
     * sku matches, or "" if none matches. For example, "home,123" with skuId "123" returns "home".
     * skuId must not be null.
     */
    public static String getMaidian(String skuId) {
        ArrayList<String> list = PreferenceUtil.getSharedPreferenceArray("maidian");
        for (int i = 0; i < list.size(); i++) {
            String string = list.get(i);
            if (string.indexOf(",") > 0) {
                String id = string.substring(string.indexOf(",") + 1);
                String maidian = string.substring(0, string.indexOf(","));
                if (skuId.equals(id)) {
                    return maidian;
                }
            }

        }

        return "";
    }

    /**
     * A null cart leaves the stored list unchanged. An empty cart drops every comma-separated
     * entry.
     */
    public static void shoppingClean(ArrayList<CartInfoItem> list) {
        if (list == null) {
            return;
        }
        ArrayList<String> stringList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            stringList.add(list.get(i).getSkuId());
        }
        deleteMaidian(stringList);

    }
}
