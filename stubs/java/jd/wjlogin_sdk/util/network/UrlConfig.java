/*
 * Stand-in for the sign-in service SDK (wjlogin): where the service is. It is served by the
 * app's back end, so it follows the host that the app's settings point at ("addressURL"
 * preferences, written by the change-IP screen), as the function wjlogin.NAME.
 */
package jd.wjlogin_sdk.util.network;

import android.content.Context;
import android.content.SharedPreferences;

import jd.wjlogin_sdk.util.ContextHolder;

public class UrlConfig {
    /** The URL of the service function name, or null while no host is set. */
    public static String getUrl(String name, int env) {
        Context context = ContextHolder.getContext();
        if (context == null) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences("addressURL", Context.MODE_PRIVATE);
        String host = sp.getString("addressURL", null);
        if (host == null || host.isEmpty()) {
            return null;
        }
        return (sp.getBoolean("isHttp", false) ? "http://" : "https://") + host + "/wjlogin." + name;
    }
}
