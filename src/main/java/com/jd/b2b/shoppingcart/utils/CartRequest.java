/*
 * Builds JSON request bodies for shopping-cart operations and queues them as asynchronous HTTP
 * requests on the activity's request pool. Each request method creates a HttpSetting, mostly
 * through getHttpSetting. It then sets a function id and listener, attaches a body from one of the
 * builder methods, and adds the setting to iMyActivity.getHttpGroupaAsynPool(). Most builders
 * start from operate(flag), which writes the operation code under "operate". move2StoreItemsjson
 * uses "action" instead, and selectPromoton and getNewAddressjson write the code themselves. Every
 * method first asks PatchProxy whether a patch registered through changeQuickRedirect handles the
 * call, and if so returns the patch's result instead of running its own body.
 */
package com.jd.b2b.shoppingcart.utils;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.shoppingcart.entity.CartInfoItemEntitiy;
import com.jd.b2b.shoppingcart.entity.WareInfoEntity;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartRequest {
    /**
     * Patch hook shared by every static method in the class; PatchProxy.proxy consults it at the
     * start of each method to decide whether a patch replaces that method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Creates a fresh body holding only the operation code. Unlike the builders below, it lets
     * JSONException escape, so each caller wraps it in its own try block.
     */
    public static JSONObjectProxy operate(int flag) throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(flag)}, null, changeQuickRedirect, true, 7959, new Class[]{Integer.TYPE}, JSONObjectProxy.class);
        if (proxyResult.isSupported) {
            return (JSONObjectProxy) proxyResult.result;
        }
        JSONObjectProxy json = new JSONObjectProxy();
        json.put("operate", flag);
        return json;
    }

    /**
     * Wraps operate so that callers get null instead of an exception when the body cannot be
     * built; getCartList passes that result straight to setJsonParams.
     */
    public static JSONObjectProxy getCartjson(int flag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(flag)}, null, changeQuickRedirect, true, 7960, new Class[]{Integer.TYPE}, JSONObjectProxy.class);
        if (proxyResult.isSupported) {
            return (JSONObjectProxy) proxyResult.result;
        }
        try {
            return operate(flag);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    /**
     * Adds promotionId without checking it, unlike the three-argument overload, which leaves it
     * out when it is empty.
     */
    public static JSONObjectProxy getCartGiftjson(int flag, String promotionId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(flag), promotionId}, null, changeQuickRedirect, true, 7961, new Class[]{Integer.TYPE, String.class}, JSONObjectProxy.class);
        if (proxyResult.isSupported) {
            return (JSONObjectProxy) proxyResult.result;
        }
        try {
            JSONObjectProxy jsonObjectProxy = operate(flag);
            jsonObjectProxy.put("promotionId", promotionId);
            return jsonObjectProxy;
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    /**
     * The promotion id and a one-element skus array are added only when wareInfoEntity is non-null
     * and promotionId is non-empty; otherwise the body carries just the operation code. For
     * example, flag 3, promotionId "p1" and a ware with skuId 10 and num 2 give {operate:3,
     * promotionId:"p1", skus:[{id:10, num:2, checkType:…, index:…}]}.
     */
    public static JSONObjectProxy getCartGiftjson(int flag, String promotionId, WareInfoEntity wareInfoEntity) {
        JSONObjectProxy json;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(flag), promotionId, wareInfoEntity}, null, changeQuickRedirect, true, 7962, new Class[]{Integer.TYPE, String.class, WareInfoEntity.class}, JSONObjectProxy.class);
        if (proxyResult.isSupported) {
            return (JSONObjectProxy) proxyResult.result;
        }
        try {
            json = operate(flag);
            if (wareInfoEntity != null && !TextUtils.isEmpty(promotionId)) {
                json.put("promotionId", promotionId);
                JSONArray jsocarry = new JSONArray();
                JSONObject jsonobj = new JSONObject();
                jsonobj.put("id", wareInfoEntity.skuId);
                jsonobj.put("num", wareInfoEntity.num);
                jsonobj.put("checkType", wareInfoEntity.checkType);
                jsonobj.put("index", wareInfoEntity.index);
                jsocarry.put(jsonobj);
                json.put("skus", jsocarry);
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            // On failure the whole result becomes null, discarding any keys already written.
            json = null;
        }
        return json;
    }

    /**
     * Sends a single cart item as a one-element skus array; data and data.mainSku are dereferenced
     * directly, so both must be non-null.
     */
    public static JSONObjectProxy delOrCheckItemjson(int flag, CartInfoItemEntitiy data) {
        JSONObjectProxy json;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(flag), data}, null, changeQuickRedirect, true, 7963, new Class[]{Integer.TYPE, CartInfoItemEntitiy.class}, JSONObjectProxy.class);
        if (proxyResult.isSupported) {
            return (JSONObjectProxy) proxyResult.result;
        }
        try {
            json = operate(flag);
            JSONArray skus = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            // The sku id is converted to a string here, whereas updateCartItemNum puts it
            // unconverted.
            jsonObject.put("id", data.mainSku.skuId + "");
            // type is 5 only when the item has at least one suit and its main sku's type is 5. Any
            // other combination, such as a main type of 5 with an empty suits list, is sent as 1.
            if (data.suits == null || data.suits.size() <= 0 || data.mainSku.type != 5) {
                jsonObject.put("type", 1);
            } else {
                jsonObject.put("type", 5);
            }
            skus.put(jsonObject);
            json.put("skus", skus);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            json = null;
        }
        return json;
    }

    /**
     * Adds one skus entry per item in list order, using the same id and type rules as
     * delOrCheckItemjson. item must be non-null, and an empty list yields an empty skus array.
     */
    public static JSONObjectProxy delOrCheckItemsjson(int flag, List<CartInfoItemEntitiy> item, boolean isDeleteSelf) {
        JSONObjectProxy json;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(flag), item, new Byte(isDeleteSelf ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7964, new Class[]{Integer.TYPE, List.class, Boolean.TYPE}, JSONObjectProxy.class);
        if (proxyResult.isSupported) {
            return (JSONObjectProxy) proxyResult.result;
        }
        try {
            json = operate(flag);
            JSONArray skus = new JSONArray();
            for (CartInfoItemEntitiy data : item) {
                // With isDeleteSelf true, items that would be sent as type 5 are left out
                // entirely; with it false, every item is included. For example, a plain item plus
                // a type-5 item with suits give two entries when false, and a single type-1 entry
                // when true.
                if (!isDeleteSelf || data.suits == null || data.suits.size() <= 0 || data.mainSku.type != 5) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", data.mainSku.skuId + "");
                    // When isDeleteSelf is true, the filter above means this test always selects
                    // type 1.
                    if (data.suits == null || data.suits.size() <= 0 || data.mainSku.type != 5) {
                        jsonObject.put("type", 1);
                    } else {
                        jsonObject.put("type", 5);
                    }
                    skus.put(jsonObject);
                }
            }
            json.put("skus", skus);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            json = null;
        }
        return json;
    }

    /**
     * Writes the operation under "action" as a string rather than under "operate". The result is
     * sent to one.userFav by move2StoreItems.
     */
    public static JSONObjectProxy move2StoreItemsjson(String operater, List<CartInfoItemEntitiy> item) {
        JSONObjectProxy json;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{operater, item}, null, changeQuickRedirect, true, 7965, new Class[]{String.class, List.class}, JSONObjectProxy.class);
        if (proxyResult.isSupported) {
            return (JSONObjectProxy) proxyResult.result;
        }
        try {
            json = new JSONObjectProxy();
            json.put("action", operater);
            JSONArray skus = new JSONArray();
            for (CartInfoItemEntitiy data : item) {
                // Items with suits and a main sku of type 5 are skipped. Each remaining item
                // contributes only its sku id, under the key "skuId" rather than "id".
                if (data.suits == null || data.suits.size() <= 0 || data.mainSku.type != 5) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("skuId", data.mainSku.skuId);
                    skus.put(jsonObject);
                }
            }
            json.put("skus", skus);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            json = null;
        }
        return json;
    }

    /**
     * The operation code is fixed at 25 rather than passed in. Each string in item becomes an {id:
     * …} entry, in the order given.
     */
    public static JSONObjectProxy selectPromoton(List<String> item, String promotionId) {
        JSONObjectProxy json;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item, promotionId}, null, changeQuickRedirect, true, 7966, new Class[]{List.class, String.class}, JSONObjectProxy.class);
        if (proxyResult.isSupported) {
            return (JSONObjectProxy) proxyResult.result;
        }
        try {
            json = new JSONObjectProxy();
            json.put("operate", 25);
            json.put("promotionId", promotionId);
            JSONArray skus = new JSONArray();
            for (String skuId : item) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", skuId);
                skus.put(jsonObject);
            }
            json.put("skus", skus);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            json = null;
        }
        return json;
    }

    /**
     * The main sku's id is put unconverted and its quantity as a string, with type following the
     * same rule as delOrCheckItemjson. For example, skuId 10 and num 3 on an item without suits
     * give {id:10, num:"3", type:1}.
     */
    public static JSONObjectProxy updateCartItemNum(int operate, CartInfoItemEntitiy data) {
        JSONObjectProxy json;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(operate), data}, null, changeQuickRedirect, true, 7967, new Class[]{Integer.TYPE, CartInfoItemEntitiy.class}, JSONObjectProxy.class);
        if (proxyResult.isSupported) {
            return (JSONObjectProxy) proxyResult.result;
        }
        try {
            json = operate(operate);
            JSONArray skus = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", data.mainSku.skuId);
            jsonObject.put("num", data.mainSku.num + "");
            if (data.suits == null || data.suits.size() <= 0 || data.mainSku.type != 5) {
                jsonObject.put("type", 1);
            } else {
                jsonObject.put("type", 5);
            }
            skus.put(jsonObject);
            json.put("skus", skus);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            json = null;
        }
        return json;
    }

    /**
     * Writes each address argument under a key of the same name without going through operate. On
     * a JSONException it returns the object with whatever keys were written before the failure,
     * not null.
     */
    public static JSONObjectProxy getNewAddressjson(int operate, String mobile, int provinceId, int cityId, int countyId, int townId, String name, String addressDetail, String email, String zip, String fullAddress, boolean addressDefault) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(operate), mobile, new Integer(provinceId), new Integer(cityId), new Integer(countyId), new Integer(townId), name, addressDetail, email, zip, fullAddress, new Byte(addressDefault ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7968, new Class[]{Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE}, JSONObjectProxy.class);
        if (proxyResult.isSupported) {
            return (JSONObjectProxy) proxyResult.result;
        }
        JSONObjectProxy json = new JSONObjectProxy();
        try {
            json.put("operate", operate);
            json.put("name", name);
            json.put("mobile", mobile);
            json.put("provinceId", provinceId);
            json.put("cityId", cityId);
            json.put("countyId", countyId);
            json.put("townId", townId);
            json.put("addressDetail", addressDetail);
            json.put("email", email);
            json.put("zip", zip);
            json.put("fullAddress", fullAddress);
            json.put("addressDefault", addressDefault);
            return json;
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            return json;
        }
    }

    /**
     * Common starting setting for every request method here except getBtrShowCart. It turns on
     * network-error handling and user notification and passes effect through; function id,
     * listener, caching and body are left to the caller.
     */
    private static HttpGroup.HttpSetting getHttpSetting(int effect) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(effect)}, null, changeQuickRedirect, true, 7969, new Class[]{Integer.TYPE}, HttpGroup.HttpSetting.class);
        if (proxyResult.isSupported) {
            return (HttpGroup.HttpSetting) proxyResult.result;
        }
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setNetError(true);
        httpSetting.setNotifyUser(true);
        httpSetting.setEffect(effect);
        return httpSetting;
    }

    /**
     * Queues a one.cart request whose body is getCartjson(flag). iMyActivity must be non-null, and
     * a body that failed to build reaches setJsonParams as null.
     */
    public static void getCartList(HttpGroup.OnCommonListener listener, IMyActivity iMyActivity, int flag, int effect) {
        if (PatchProxy.proxy(new Object[]{listener, iMyActivity, new Integer(flag), new Integer(effect)}, null, changeQuickRedirect, true, 7970, new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HttpGroup.HttpSetting httpSetting = getHttpSetting(effect);
        httpSetting.setFunctionId("one.cart");
        httpSetting.setListener(listener);
        httpSetting.setForeverCache(false);
        httpSetting.setJsonParams(getCartjson(flag));
        iMyActivity.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * Same flow as getCartList, but the body also carries promotionId via the two-argument
     * getCartGiftjson.
     */
    public static void getGiftsList(HttpGroup.OnCommonListener listener, IMyActivity iMyActivity, int flag, String promotionId, int effect) {
        if (PatchProxy.proxy(new Object[]{listener, iMyActivity, new Integer(flag), promotionId, new Integer(effect)}, null, changeQuickRedirect, true, 7971, new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HttpGroup.HttpSetting httpSetting = getHttpSetting(effect);
        httpSetting.setFunctionId("one.cart");
        httpSetting.setListener(listener);
        httpSetting.setForeverCache(false);
        httpSetting.setJsonParams(getCartGiftjson(flag, promotionId));
        iMyActivity.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * Sends the body from the three-argument getCartGiftjson, so the sku entry appears only when
     * wareInfoEntity and a non-empty promotionId are both given.
     */
    public static void getCartList(HttpGroup.OnCommonListener listener, IMyActivity iMyActivity, int flag, String promotionId, WareInfoEntity wareInfoEntity, int effect) {
        if (PatchProxy.proxy(new Object[]{listener, iMyActivity, new Integer(flag), promotionId, wareInfoEntity, new Integer(effect)}, null, changeQuickRedirect, true, 7972, new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, Integer.TYPE, String.class, WareInfoEntity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HttpGroup.HttpSetting httpSetting = getHttpSetting(effect);
        httpSetting.setFunctionId("one.cart");
        httpSetting.setListener(listener);
        httpSetting.setForeverCache(false);
        httpSetting.setJsonParams(getCartGiftjson(flag, promotionId, wareInfoEntity));
        iMyActivity.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * From here to selectPromotion, the item-changing requests fix effect at 1 instead of taking
     * it from the caller.
     */
    public static void updateItemNum(HttpGroup.OnCommonListener listener, IMyActivity iMyActivity, int operate, CartInfoItemEntitiy data) {
        if (PatchProxy.proxy(new Object[]{listener, iMyActivity, new Integer(operate), data}, null, changeQuickRedirect, true, 7973, new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, Integer.TYPE, CartInfoItemEntitiy.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpGroup.HttpSetting httpSetting = getHttpSetting(1);
        httpSetting.setFunctionId("one.cart");
        httpSetting.setListener(listener);
        httpSetting.setForeverCache(false);
        httpSetting.setJsonParams(updateCartItemNum(operate, data));
        iMyActivity.getHttpGroupaAsynPool().add(httpSetting);
    }

    public static void delOrCheckItem(HttpGroup.OnCommonListener listener, IMyActivity iMyActivity, int operate, CartInfoItemEntitiy data) {
        if (PatchProxy.proxy(new Object[]{listener, iMyActivity, new Integer(operate), data}, null, changeQuickRedirect, true, 7974, new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, Integer.TYPE, CartInfoItemEntitiy.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpGroup.HttpSetting httpSetting = getHttpSetting(1);
        httpSetting.setFunctionId("one.cart");
        httpSetting.setListener(listener);
        httpSetting.setForeverCache(false);
        httpSetting.setJsonParams(delOrCheckItemjson(operate, data));
        iMyActivity.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * isDeleteSelf is forwarded to delOrCheckItemsjson, where it decides whether type-5 items with
     * suits are left out of the body.
     */
    public static void deleteItems(HttpGroup.OnCommonListener listener, IMyActivity iMyActivity, int operate, List<CartInfoItemEntitiy> item, boolean isDeleteSelf) {
        if (PatchProxy.proxy(new Object[]{listener, iMyActivity, new Integer(operate), item, new Byte(isDeleteSelf ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7975, new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, Integer.TYPE, List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HttpGroup.HttpSetting httpSetting = getHttpSetting(1);
        httpSetting.setFunctionId("one.cart");
        httpSetting.setListener(listener);
        httpSetting.setForeverCache(false);
        httpSetting.setJsonParams(delOrCheckItemsjson(operate, item, isDeleteSelf));
        iMyActivity.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * Posts to one.userFav rather than one.cart, with a body keyed by "action" instead of
     * "operate".
     */
    public static void move2StoreItems(HttpGroup.OnCommonListener listener, IMyActivity iMyActivity, String operate, List<CartInfoItemEntitiy> item) {
        if (PatchProxy.proxy(new Object[]{listener, iMyActivity, operate, item}, null, changeQuickRedirect, true, 7976, new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpGroup.HttpSetting httpSetting = getHttpSetting(1);
        httpSetting.setFunctionId("one.userFav");
        httpSetting.setListener(listener);
        httpSetting.setForeverCache(false);
        httpSetting.setJsonParams(move2StoreItemsjson(operate, item));
        iMyActivity.getHttpGroupaAsynPool().add(httpSetting);
    }

    public static void selectPromotion(HttpGroup.OnCommonListener listener, IMyActivity iMyActivity, List<String> item, String promotionId) {
        if (PatchProxy.proxy(new Object[]{listener, iMyActivity, item, promotionId}, null, changeQuickRedirect, true, 7977, new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, List.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpGroup.HttpSetting httpSetting = getHttpSetting(1);
        httpSetting.setFunctionId("one.cart");
        httpSetting.setListener(listener);
        httpSetting.setForeverCache(false);
        httpSetting.setJsonParams(selectPromoton(item, promotionId));
        iMyActivity.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * Builds its setting directly and attaches no JSON body, with user notification, toast and
     * network-error handling all turned off. It is the only request method in this class that
     * checks iMyActivity; when iMyActivity is null, nothing is queued.
     */
    public static void getBtrShowCart(HttpGroup.OnCommonListener listener, IMyActivity iMyActivity, int effect) {
        if (PatchProxy.proxy(new Object[]{listener, iMyActivity, new Integer(effect)}, null, changeQuickRedirect, true, 7978, new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setNotifyUser(false);
        httpSetting.setFunctionId("one.btrShowCart");
        httpSetting.setEffect(effect);
        httpSetting.setForeverCache(false);
        httpSetting.setShowToast(false);
        httpSetting.setListener(listener);
        httpSetting.setNetError(false);
        if (iMyActivity != null) {
            iMyActivity.getHttpGroupaAsynPool().add(httpSetting);
        }
    }
}
