/*
 * Builds the JSON parameter objects for cart, gift, promotion, address and favourites requests,
 * and queues some of them as asynchronous HTTP calls. Each public sender gets a base setting from
 * getHttpSetting, sets a function id, a listener and no permanent cache, attaches the payload from
 * a matching builder, and adds the setting to the activity's async pool, whose reply goes to the
 * listener. Most builders start from operate, which holds the numeric operation code. Several then
 * add a "skus" array whose entries carry an item id and a type. Builders catch JSONException, and
 * all except the address builder return null when a put fails.
 */
package com.jd.b2b.request;

import android.text.TextUtils;

import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.CartInfoItem;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartRequest {

    /**
     * Starts a new parameter object with only "operate" set; every builder that calls it catches
     * the JSONException it declares.
     */
    public static JSONObjectProxy operate(int operate) throws JSONException {
        JSONObjectProxy p = new JSONObjectProxy();
        p.put("operate", operate);
        return p;
    }

    /*拿到整个购物车数据*/
    public static JSONObjectProxy getCartjson(int operate) {
        JSONObjectProxy jsonParam = null;
        try {
            // If operate throws, jsonParam is never assigned, so the result is null and
            // getCartList still queues the request with null params.
            jsonParam = operate(operate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParam;
    }

    /*拿到赠品列表数据*/
    public static JSONObjectProxy getCartGiftjson(int operate, String promotionId) {
        JSONObjectProxy jsonParam = null;
        try {
            jsonParam = operate(operate);
            // Unlike the three-argument overload, promotionId is added with no check for an empty
            // value.
            jsonParam.put("promotionId", promotionId);
        } catch (JSONException e) {
            e.printStackTrace();
            // Resetting to null drops an object that may already hold the operation code, so
            // callers get either a complete payload or null.
            jsonParam = null;
        }
        return jsonParam;
    }

    /*拿到选赠品数据*/
    public static JSONObjectProxy getCartGiftjson(int operate, String promotionId, CartInfoItem item) {
        JSONObjectProxy jsonParam = null;
        try {
            jsonParam = operate(operate);
            // The promotion id and sku entry are added only when an item is given and promotionId
            // is non-empty; with a null item, for example, the payload is just the "operate" code.
            if (item != null && !TextUtils.isEmpty(promotionId)) {
                jsonParam.put("promotionId", promotionId);
                // Wraps the single chosen item in a one-element "skus" array holding its id,
                // quantity, check type and index, each put unconverted.
                JSONArray array = new JSONArray();
                JSONObject childJson = new JSONObject();
                childJson.put("id", item.getSkuId());
                childJson.put("num", item.getNum());
                childJson.put("checkType", item.getCheckType());
                childJson.put("index", item.getIndex());
                array.put(childJson);
                jsonParam.put("skus", array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            jsonParam = null;
        }
        return jsonParam;
    }

    /*删除/选中商品操作*/
    public static JSONObjectProxy delOrCheckItemjson(int operate, CartInfoItem delOrCheckItem) {
        JSONObjectProxy jsonParam = null;
        try {
            jsonParam = operate(operate);
            JSONArray skuArr = new JSONArray();
            JSONObject idJson = new JSONObject();
            // The id is made a string by concatenation; a null item throws NullPointerException
            // here, which the JSONException handler does not catch.
            idJson.put("id", "" + delOrCheckItem.getSkuId());
            // Type 5 is sent only for an item that has a non-empty suits list and reports type 5;
            // an item of type 5 with a null or empty suits list goes as type 1.
            if (delOrCheckItem.getSuitsBeanList() != null && delOrCheckItem.getSuitsBeanList().size() > 0 && delOrCheckItem.getType() == 5) {
                idJson.put("type", 5);
            } else {
                idJson.put("type", 1);
            }
            skuArr.put(idJson);
            jsonParam.put("skus", skuArr);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonParam = null;
        }
        return jsonParam;
    }

    /**
     * Builds one "skus" entry per item. When isCheck is true, suit items (non-empty suits list and
     * type 5) are left out, so type 5 appears only when isCheck is false; e.g. three items, one a
     * suit, with isCheck true give two entries, both type 1. An empty list gives an empty array.
     */
    public static JSONObjectProxy delOrCheckItemsjson(int operate, List<CartInfoItem> checkItems, boolean isCheck) {
        JSONObjectProxy jsonParam = null;
        try {
            jsonParam = operate(operate);
            JSONArray skuArr = new JSONArray();
            for (CartInfoItem delOrCheckItem : checkItems) {
                if (isCheck) {
                    if (delOrCheckItem.getSuitsBeanList() != null
                            && delOrCheckItem.getSuitsBeanList().size() > 0
                            && delOrCheckItem.getType() == 5) {
                        continue;
                    }
                }
                JSONObject idJson = new JSONObject();
                idJson.put("id", "" + delOrCheckItem.getSkuId());
                if (delOrCheckItem.getSuitsBeanList() != null && delOrCheckItem.getSuitsBeanList().size() > 0 && delOrCheckItem.getType() == 5) {
                    idJson.put("type", 5);
                } else {
                    idJson.put("type", 1);
                }
                skuArr.put(idJson);
            }
            jsonParam.put("skus", skuArr);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonParam = null;
        }
        return jsonParam;
    }

    /*移到收藏夹操作*/
    public static JSONObjectProxy move2StoreItemsjson(String actionType, List<CartInfoItem> checkItems) {
        JSONObjectProxy jsonParam = null;
        try {
            jsonParam = new JSONObjectProxy();
            // Uses an "action" string instead of an operate code; the sender passes this payload
            // to "one.userFav".
            jsonParam.put("action", actionType);
            JSONArray skuArr = new JSONArray();
            for (CartInfoItem delOrCheckItem : checkItems) {
                // Suit items are skipped here whatever the action, and each kept entry has only
                // "skuId", with no type field.
                if (delOrCheckItem.getSuitsBeanList() != null
                        && delOrCheckItem.getSuitsBeanList().size() > 0
                        && delOrCheckItem.getType() == 5) {
                    continue;
                }
                JSONObject idJson = new JSONObject();
                idJson.put("skuId", delOrCheckItem.getSkuId());
                skuArr.put(idJson);
            }
            jsonParam.put("skus", skuArr);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonParam = null;
        }
        return jsonParam;
    }

    /*选凑单效果时提交*/
    public static JSONObjectProxy selectPromoton(List<String> selPromotion, String promotionId) {
        JSONObjectProxy jsonParam = null;
        try {
            jsonParam = new JSONObjectProxy();
            // The operation code is fixed at 25, so callers supply only the promotion id and the
            // selected sku ids.
            jsonParam.put("operate", 25);
            jsonParam.put("promotionId", promotionId);
            JSONArray skusArr = new JSONArray();
            // Each selected id becomes one {"id": skuId} entry; an empty list sends an empty
            // "skus" array.
            for (String skuId : selPromotion) {
                JSONObject jo = new JSONObject();
                jo.put("id", skuId);
                skusArr.put(jo);
            }
            jsonParam.put("skus", skusArr);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonParam = null;
        }
        return jsonParam;
    }

    /*购物车相关操作*/
    public static JSONObjectProxy updateCartItemNum(int operate, CartInfoItem delOrCheckItem) {
        JSONObjectProxy jsonParam = null;
        try {
            jsonParam = operate(operate);
            JSONArray skuArr = new JSONArray();
            JSONObject numJson = new JSONObject();
            numJson.put("id", delOrCheckItem.getSkuId());
            // Quantity is sent as text here, while the gift payload puts getNum() unconverted; the
            // id is put unconverted, unlike in the delete/check payloads.
            numJson.put("num", "" + delOrCheckItem.getNum());
            if (delOrCheckItem.getSuitsBeanList() != null && delOrCheckItem.getSuitsBeanList().size() > 0 && delOrCheckItem.getType() == 5) {
                numJson.put("type", 5);
            } else {
                numJson.put("type", 1);
            }
            skuArr.put(numJson);
            jsonParam.put("skus", skuArr);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonParam = null;
        }
        return jsonParam;
    }

    /*获取新增地址参数*/
    public static JSONObjectProxy getNewAddressjson(int operate, String mobile,
                                                    int provinceId, int cityId, int countyId, int townId, String name,
                                                    String detail, String email, String zip, String fullAddress, boolean isDefault) {
        // Created outside the try, so if a put fails the partly filled object is returned instead
        // of null.
        JSONObjectProxy jsonParam = new JSONObjectProxy();
        try {
            jsonParam.put("operate", operate);
            jsonParam.put("name", name);
            jsonParam.put("mobile", mobile);
            jsonParam.put("provinceId", provinceId);
            jsonParam.put("cityId", cityId);
            jsonParam.put("countyId", countyId);
            jsonParam.put("townId", townId);
            jsonParam.put("addressDetail", detail);
            jsonParam.put("email", email);
            jsonParam.put("zip", zip);
            jsonParam.put("fullAddress", fullAddress);
            jsonParam.put("addressDefault", isDefault);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParam;

    }


    /**
     * Base setting for every cart sender: the net-error and notify-user flags are set to true and
     * the caller's effect value is passed through.
     */
    private static HttpGroup.HttpSetting getHttpSetting(int effect) {
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setNetError(true);
        httpSetting.setNotifyUser(true);
        httpSetting.setEffect(effect);
        return httpSetting;
    }


    /**
     * 拿到购物车数据
     */
    public static void getCartList(HttpGroup.OnCommonListener listener, MyActivity activity, int operate, int effect) {
        // Effect comes from the caller in this sender and the next two; the other senders pass 1.
        HttpGroup.HttpSetting httpSetting = getHttpSetting(effect);
        httpSetting.setFunctionId("one.cart");
        httpSetting.setListener(listener);
        httpSetting.setForeverCache(false);
        httpSetting.setJsonParams(getCartjson(operate));
        // Queues the request on the activity's asynchronous pool; the reply is handled by the
        // listener set above.
        activity.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * 获取赠品列表数据
     */
    public static void getGiftsList(HttpGroup.OnCommonListener listener, MyActivity activity, int operate, String promotionId, int effect) {
        HttpGroup.HttpSetting httpSetting = getHttpSetting(effect);
        httpSetting.setFunctionId("one.cart");
        httpSetting.setListener(listener);
        httpSetting.setForeverCache(false);
        httpSetting.setJsonParams(getCartGiftjson(operate, promotionId));
        activity.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * 提交选赠品数据
     */
    public static void getCartList(HttpGroup.OnCommonListener listener, MyActivity activity, int operate, String promotionType, CartInfoItem checkItem, int effect) {
        HttpGroup.HttpSetting httpSetting = getHttpSetting(effect);
        httpSetting.setFunctionId("one.cart");
        httpSetting.setListener(listener);
        httpSetting.setForeverCache(false);
        // promotionType is passed as the promotion id, so the non-empty check in getCartGiftjson
        // applies to it.
        httpSetting.setJsonParams(getCartGiftjson(operate, promotionType, checkItem));
        activity.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * 修改商品数量接口
     */
    public static void updateItemNum(HttpGroup.OnCommonListener listener, MyActivity activity, int operate, CartInfoItem numItem) {
        HttpGroup.HttpSetting httpSetting = getHttpSetting(1);
        httpSetting.setFunctionId("one.cart");
        httpSetting.setListener(listener);
        httpSetting.setForeverCache(false);
        httpSetting.setJsonParams(updateCartItemNum(operate, numItem));
        activity.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * 删除、选中商品操作
     */
    public static void delOrCheckItem(HttpGroup.OnCommonListener listener, MyActivity activity, int operate, CartInfoItem delOrCheckItem) {
        HttpGroup.HttpSetting httpSetting = getHttpSetting(1);
        httpSetting.setFunctionId("one.cart");
        httpSetting.setListener(listener);
        httpSetting.setForeverCache(false);
        httpSetting.setJsonParams(delOrCheckItemjson(operate, delOrCheckItem));
        activity.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * 删除、选中商品操作
     */
    public static void deleteItems(HttpGroup.OnCommonListener listener, MyActivity activity, int operate, List<CartInfoItem> delOrCheckItems, boolean isCheck) {
        HttpGroup.HttpSetting httpSetting = getHttpSetting(1);
        httpSetting.setFunctionId("one.cart");
        httpSetting.setListener(listener);
        httpSetting.setForeverCache(false);
        // isCheck is passed through; with true, suit items are left out of the request.
        httpSetting.setJsonParams(delOrCheckItemsjson(operate, delOrCheckItems, isCheck));
        activity.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * 移动到收藏夹操作
     */
    public static void move2StoreItems(HttpGroup.OnCommonListener listener, MyActivity activity, String actionType, List<CartInfoItem> delOrCheckItems) {
        HttpGroup.HttpSetting httpSetting = getHttpSetting(1);
        // The only sender here whose function id is "one.userFav" instead of "one.cart".
        httpSetting.setFunctionId("one.userFav");
        httpSetting.setListener(listener);
        httpSetting.setForeverCache(false);
        httpSetting.setJsonParams(move2StoreItemsjson(actionType, delOrCheckItems));
        activity.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * 选中促销接口
     */

    public static void selectPromotion(HttpGroup.OnCommonListener listener, MyActivity activity, List<String> selPromotion, String promotionId) {
        HttpGroup.HttpSetting httpSetting = getHttpSetting(1);
        httpSetting.setFunctionId("one.cart");
        httpSetting.setListener(listener);
        httpSetting.setForeverCache(false);
        httpSetting.setJsonParams(selectPromoton(selPromotion, promotionId));
        activity.getHttpGroupaAsynPool().add(httpSetting);
    }

}
