/*
 * Turns the error data returned when an order is submitted into BeanItemListView rows. Three
 * parsers read a named array of product objects and wrap each one as a CartInfoItem that shares
 * the payload's imageDomain. They hand that list to cartInfoListToBeanItemListView, which fills in
 * the icon, title, quantity, limit note and price. The minimum-amount parser builds its rows
 * directly from alias and minOrderAmountDesc. A missing or JSON-null array yields an empty list,
 * while malformed entries make the org.json getters throw to the caller.
 */
package com.jd.b2b.me.order.orderdetail;

import android.text.TextUtils;

import com.jd.b2b.lib.ui.dialog.adapter.bean.BeanItemListView;
import com.jd.b2b.modle.CartInfoItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailHelper {

    //=====================================提交订单返回错误解析==================
    /*     区域限购商品  */
    public static ArrayList<BeanItemListView> getErrorAreasLimitSkus(JSONObject data) throws Exception {
        JSONArray mJSONArray = null;
        // isNull is true both for an absent key and for an explicit JSON null; either way the
        // array stays null and the loop below runs zero times.
        if (!data.isNull("errorAreasLimitSkus")) {
            mJSONArray = data.getJSONArray("errorAreasLimitSkus");
        }

        ArrayList<CartInfoItem> errorEntities = new ArrayList<CartInfoItem>();
        // The domain is read once and passed to every CartInfoItem in the array.
        String imageDomain = data.isNull("imageDomain") ? "" : data.getString("imageDomain");
        // The null check sits in the loop condition, so a missing array produces an empty result
        // rather than an exception.
        for (int i = 0; mJSONArray != null && i < mJSONArray.length(); i++) {
            JSONObject errorEntity = mJSONArray.getJSONObject(i);
            errorEntities.add(new CartInfoItem(errorEntity, imageDomain));
        }

        return cartInfoListToBeanItemListView(errorEntities);
    }

    /*     错误商品 */
    public static ArrayList<BeanItemListView> getErrorSkus(JSONObject data) throws Exception {
        JSONArray mJSONArray = null;
        if (!data.isNull("errorSkus")) {
            mJSONArray = data.getJSONArray("errorSkus");
        }

        ArrayList<CartInfoItem> errorEntities = new ArrayList<CartInfoItem>();
        String imageDomain = data.isNull("imageDomain") ? "" : data.getString("imageDomain");
        for (int i = 0; mJSONArray != null && i < mJSONArray.length(); i++) {
            JSONObject errorEntity = mJSONArray.getJSONObject(i);
            errorEntities.add(new CartInfoItem(errorEntity, imageDomain));
        }
        return cartInfoListToBeanItemListView(errorEntities);
    }

    /*     不支持配送方式*/
    public static ArrayList<BeanItemListView> getNoSupportShipPaySkus(JSONObject data) throws Exception {
        JSONArray mJSONArray = null;

        if (!data.isNull("noSupportShipSkus")) {
            mJSONArray = data.getJSONArray("noSupportShipSkus");
        }
        ArrayList<CartInfoItem> errorEntities = new ArrayList<CartInfoItem>();
        String imageDomain = data.isNull("imageDomain") ? "" : data.getString("imageDomain");

        for (int i = 0; mJSONArray != null && i < mJSONArray.length(); i++) {
            JSONObject errorEntity = mJSONArray.getJSONObject(i);
            errorEntities.add(new CartInfoItem(errorEntity, imageDomain));
        }

        return cartInfoListToBeanItemListView(errorEntities);
    }

    /*     未达到起订金额*/
    public static ArrayList<BeanItemListView> getNotReachAmountData(JSONObject data) throws Exception {
        JSONArray mJSONArray = null;
        if (!data.isNull("errorCws")) {
            mJSONArray = data.getJSONArray("errorCws");
        }

        ArrayList<BeanItemListView> beanItemListViews = new ArrayList<BeanItemListView>();

        // Each row's text comes from optString, which gives an empty string for a missing field,
        // so rows never carry null titles.
        for (int i = 0; mJSONArray != null && i < mJSONArray.length(); i++) {
            JSONObject newObj = mJSONArray.getJSONObject(i);
            BeanItemListView beanItemListView = new BeanItemListView();
            beanItemListView.mTitle = newObj.optString("alias");
            beanItemListView.mTitle_second = newObj.optString("minOrderAmountDesc");
            beanItemListViews.add(beanItemListView);
        }

        return beanItemListViews;
    }

    public static ArrayList<BeanItemListView> cartInfoListToBeanItemListView(ArrayList<CartInfoItem> errorEntities) {
        ArrayList<BeanItemListView> beanItemListViews = new ArrayList<BeanItemListView>();
        for (int i = 0; errorEntities != null && i < errorEntities.size(); i++) {
            CartInfoItem cartInfoItem = errorEntities.get(i);
            BeanItemListView beanItemListView = new BeanItemListView();
            // The icon uses imageUrl when it is non-empty and falls back to getImage when imageUrl
            // is null or empty.
            if (TextUtils.isEmpty(cartInfoItem.getImageUrl())) {                       //图片
                beanItemListView.mUrl_icon = cartInfoItem.getImage();
            } else {
                beanItemListView.mUrl_icon = cartInfoItem.getImageUrl();
            }
            beanItemListView.mTitle = cartInfoItem.getName();                             //标题
            String restrictInfo = cartInfoItem.getLimitTips();            //限购文案
            // Without limit tips, the quantity goes on the third line and the second stays unset.
            // With tips, the quantity moves up: a num of 3 with tips T gives second line "数量：3"
            // and third line T.
            if (TextUtils.isEmpty(restrictInfo)) {
                beanItemListView.mTitle_third = "数量：" + cartInfoItem.getNum();
            } else {
                beanItemListView.mTitle_second = "数量：" + cartInfoItem.getNum();
                beanItemListView.mTitle_third = restrictInfo;
            }
            // Price is set only when getJdPrice is non-null, prefixed with the yuan sign.
            if (cartInfoItem.getJdPrice() != null)
                beanItemListView.price = "¥" + cartInfoItem.getJdPrice();
            beanItemListViews.add(beanItemListView);
        }
        return beanItemListViews;
    }
}
