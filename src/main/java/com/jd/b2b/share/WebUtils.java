/*
 * Turns off the application cache on a WebView's settings. A null WebView is ignored, and the
 * patch check runs first, so a supported patch skips the body.
 */
package com.jd.b2b.share;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setNoCache(WebView webview) {
        if (!PatchProxy.proxy(new Object[]{webview}, null, changeQuickRedirect, true, 7615, new Class[]{WebView.class}, Void.TYPE).isSupported && webview != null) {
            WebSettings settings = webview.getSettings();
            settings.setAppCacheEnabled(false);
        }
    }
}
