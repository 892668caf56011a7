package com.jd.b2b.shop.utils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopTrackUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds a tracking payload. For example, ("12", "34") gives {"ShopId":"12","SkuId":"34"}, and
     * a null argument leaves its key out.
     */
    public static String getJsonParam(String str, String str2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 7728, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("ShopId", str);
            jSONObject.put("SkuId", str2);
        } catch (JSONException e) {
            // The exception goes to ThrowableExtension.printStackTrace, and whatever was already put is still
            // returned.
            ThrowableExtension.printStackTrace(e);
        }
        return jSONObject.toString();
    }
}
