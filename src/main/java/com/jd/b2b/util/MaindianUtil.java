/*
 * Keeps tracking codes in preferences in two places. One slot holds a code saved without a product
 * page. A list holds "code,skuid" entries, where updateMaidian removes any matches before
 * appending so each skuid has one entry, getMaidian reads them and the cart cleanup prunes them.
 */
package com.jd.b2b.util;

import android.text.TextUtils;

import com.jd.b2b.modle.CartInfoItem;
import com.weltetia.common.utils.PreferenceUtil;

import java.util.ArrayList;

/**
 * 埋点统计类
 */
public class MaindianUtil {

    /**
     * 保存无商品详情id的埋点数据
     *
     * @param maidian 原始埋点
     * @param skuid   保存skuid
     */
    public static void saveMaidian(String maidian, String skuid) {
        // Overwrites the single slot with "code;skuid", and getProductMaidian returns that joined
        // string as stored.
        PreferenceUtil.saveString("noskumaidian", maidian + ";" + skuid);
    }

    /**
     * 按skuid保存埋点数据
     */
    public static void productSaveMaidian(String maidian, String skuid) {
        updateMaidian(maidian, skuid);
    }

    /**
     * 获取无商品详情id的埋点数据
     */
    public static String getProductMaidian() {
        return PreferenceUtil.getString("noskumaidian");
    }

    private static void updateMaidian(String maidian, String skuid) {
        if (TextUtils.isEmpty(skuid)) {
            return;
        }
        ArrayList<String> maidianList = PreferenceUtil.getSharedPreferenceArray("maidian");
        for (int i = 0; i < maidianList.size(); i++) {
            String item = maidianList.get(i);
            // Entries split at the first comma, so a code containing a comma would be read with
            // the wrong skuid, and entries starting with a comma are skipped here. Stepping i back
            // after a removal keeps the next entry from being skipped.
            if (item.indexOf(",") > 0 && skuid.equals(item.substring(item.indexOf(",") + 1))) {
                maidianList.remove(item);
                i--;
            }
        }

        // The new entry is appended at the end, after any older entry for the same skuid has been
        // removed.
        maidianList.add(maidian + "," + skuid);
        PreferenceUtil.saveSharedPreferenceArray("maidian", maidianList);
    }

    public static void deleteMaidian(ArrayList<String> skuids) {
        ArrayList<String> maidianList = PreferenceUtil.getSharedPreferenceArray("maidian");
        for (int i = 0; i < maidianList.size(); i++) {
            String item = maidianList.get(i);
            // Keeps only entries whose skuid is in the list, stepping i back after each removal
            // just as updateMaidian does.
            if (item.indexOf(",") > 0 && !skuids.contains(item.substring(item.indexOf(",") + 1))) {
                maidianList.remove(item);
                i--;
            }
        }
        PreferenceUtil.saveSharedPreferenceArray("maidian", maidianList);
    }

    public static String getMaidian(String skuid) {
        ArrayList<String> maidianList = PreferenceUtil.getSharedPreferenceArray("maidian");

        for (int i = 0; i < maidianList.size(); i++) {
            String item = maidianList.get(i);
            String id = "";
            String maidian = "";
            if (item.indexOf(",") > 0) {
                id = item.substring(item.indexOf(",") + 1);
                maidian = item.substring(0, item.indexOf(","));
                if (skuid.equals(id)) {
                    return maidian;
                }
            }
        }
        // No matching entry yields "", not null.
        return "";
    }

    /**
     * 清除skuid不在列表中的埋点数据
     */
    public static void shoppingClean(ArrayList<CartInfoItem> carts) {
        // A null cart list leaves the store untouched, while an empty one removes every entry that
        // has a skuid.
        if (carts != null) {
            ArrayList<String> skuids = new ArrayList<>();
            for (int i = 0; i < carts.size(); i++) {
                CartInfoItem item = carts.get(i);
                skuids.add(item.getSkuId());
            }
            MaindianUtil.deleteMaidian(skuids);
        }
    }
}
