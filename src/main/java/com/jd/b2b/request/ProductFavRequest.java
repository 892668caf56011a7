/*
 * Builds a body with an action string and a "skus" array that holds one {"skuId": ...} object for
 * each entry of the given array, in array order.
 */
package com.jd.b2b.request;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductFavRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public JSONObject getjson(String action, String[] skuId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action, skuId}, this, changeQuickRedirect, false, 7545, new Class[]{String.class, String[].class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", action);
            JSONArray jsonArray = new JSONArray();
            // An empty array yields an empty "skus" list and duplicate ids are kept. A null array
            // throws NullPointerException, which the catch below logs, so the body then holds only
            // "action".
            for (int i = 0; i < skuId.length; i++) {
                JSONObject json = new JSONObject();
                json.put("skuId", skuId[i]);
                jsonArray.put(json);
            }
            jsonObject.put("skus", jsonArray);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return jsonObject;
    }
}
