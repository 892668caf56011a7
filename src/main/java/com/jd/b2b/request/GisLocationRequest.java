/*
 * Reads the saved "lon" and "lat" strings through PreferenceUtil and puts them into a new JSON
 * object, so the body carries whatever coordinates were last stored. A Robust patch, when present,
 * replaces this result.
 */
package com.jd.b2b.request;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.PreferenceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;

public class GisLocationRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public JSONObjectProxy getjson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7507, new Class[0], JSONObjectProxy.class);
        if (result.isSupported) {
            return (JSONObjectProxy) result.result;
        }
        JSONObjectProxy json = new JSONObjectProxy();
        try {
            // Both values are sent as the stored strings; nothing here checks that they exist or
            // parse as numbers.
            String lon = PreferenceUtil.getString("lon");
            String lat = PreferenceUtil.getString("lat");
            json.put("lon", lon);
            json.put("lat", lat);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return json;
    }
}
