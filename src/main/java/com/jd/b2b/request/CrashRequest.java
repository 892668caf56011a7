/*
 * Wraps a content string into a one-key JSON object {"content": ...}, returning the patched result
 * instead when a Robust patch handles getjson.
 */
package com.jd.b2b.request;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;

public class CrashRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public JSONObjectProxy getjson(String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 7506, new Class[]{String.class}, JSONObjectProxy.class);
        if (result.isSupported) {
            return (JSONObjectProxy) result.result;
        }
        JSONObjectProxy json = new JSONObjectProxy();
        try {
            // A JSONException from put is only printed, and the object is still returned.
            json.put("content", content);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return json;
    }
}
