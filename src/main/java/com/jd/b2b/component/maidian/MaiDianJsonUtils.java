/*
 * Builds a JSON object string through chained put calls: each put writes one key into this
 * instance's JSONObject and returns the same builder, and create serializes what has been
 * collected so far. Every method first asks PatchProxy, with the class-level changeQuickRedirect,
 * and returns the proxy's result instead of running its own body when isSupported is set.
 */
package com.jd.b2b.component.maidian;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class MaiDianJsonUtils {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Kept for the builder's whole life and never reset, so create can be called repeatedly, and a
   * later put with an existing key replaces that key's value.
   */
  JSONObject eventParam = new JSONObject();

  public MaiDianJsonUtils put(String key, String value) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 1617, new Class[]{String.class, String.class}, MaiDianJsonUtils.class);
    if (proxy.isSupported) {
      return (MaiDianJsonUtils) proxy.result;
    }
    try {
      eventParam.put(key, value);
    } catch (JSONException e) {
        ThrowableExtension.printStackTrace(e);
    }
    return this;
  }

  public MaiDianJsonUtils put(String key, int value) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, Integer.valueOf(value)}, this, changeQuickRedirect, false, 1618, new Class[]{String.class, Integer.TYPE}, MaiDianJsonUtils.class);
    if (proxy.isSupported) {
      return (MaiDianJsonUtils) proxy.result;
    }
    try {
      eventParam.put(key, value);
    } catch (JSONException e) {
        ThrowableExtension.printStackTrace(e);
    }
    return this;
  }

  public String create() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1619, new Class[0], String.class);
    // For example, put("a","1").put("b",2) yields a string containing "a":"1" and "b":2, because
    // the String overload stores a quoted value and the int overload a bare number.
    return proxy.isSupported ? (String) proxy.result : eventParam.toString();
  }
}
