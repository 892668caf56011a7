/*
 * Builds the JSON parameter string for shop tracking events from a shop id and a SKU id. For
 * ("12", "34") it returns {"ShopId":"12","SkuId":"34"}. Passing a null value to JSONObject.put
 * removes that key, so ("12", null) gives {"ShopId":"12"}.
 */
package com.jd.b2b.shop.utils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopTrackUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getJsonParam(String shopId, String skuId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{shopId, skuId}, null, changeQuickRedirect, true, 7728, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put throws JSONException only for a null name or a non-finite number.
            // Both names here are constants and the values are strings.
            jsonObject.put("ShopId", shopId);
            jsonObject.put("SkuId", skuId);
        } catch (JSONException e) {
            // The exception goes to ThrowableExtension.printStackTrace, and whatever was already put is still
            // returned.
            ThrowableExtension.printStackTrace(e);
        }
        return jsonObject.toString();
    }
}
