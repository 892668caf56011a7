/*
 * Reads single query-parameter values out of URL strings, returning an empty string whenever no
 * value can be found or parsing throws.
 */
package com.jd.b2b.webview;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WebViewUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取链接参数的值
     * @param url 链接
     * @param name 参数名称
     * @return 参数值
     */
    public static String getValueByName(String url, String name) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url, name}, null, changeQuickRedirect, true, 8226, new Class[]{String.class, String.class}, String.class);
        // When the Robust library has a patch for this method, the patched result replaces the
        // body below.
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        try {
            // With no "?", indexOf gives -1, so the whole URL is scanned as parameters.
            String paramStr = url.substring(url.indexOf("?") + 1);
            String[] arrs = paramStr.split("&");
            for (String nameValue : arrs) {
                if (nameValue.startsWith(name + "=")) {
                    return nameValue.substring(nameValue.indexOf(name + "=") + (name + "=").length());
                }
            }
            return "";
        } catch (Exception e) {
            // A null url or name throws inside the try and ends up here, returning "".
            ThrowableExtension.printStackTrace(e);
            return "";
        }
    }

}
