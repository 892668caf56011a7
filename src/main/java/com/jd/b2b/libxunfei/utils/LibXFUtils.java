/*
 * Static helpers that convert dp to pixels and send toasts and log lines to the object returned by
 * XFManager.getInstance().getIxfUtils(). Each method first asks PatchProxy whether a replacement
 * is registered under that method's own id. When the returned result has isSupported set, the
 * method returns early and does not run its body.
 */
package com.jd.b2b.libxunfei.utils;

import android.content.Context;

import com.jd.b2b.libxunfei.xfhelper.XFManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LibXFUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int Dp2Px(Context context, int dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, dp}, null, changeQuickRedirect,
                true, 5361, new Class[]{Context.class, int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, density 2.75
        // with 10 dp gives 27.5 + 0.5 = 28.0, which becomes 28.
        float scale    = context.getResources().getDisplayMetrics().density;
        return (int) (scale * dp + 0.5f);
    }

    public static void Toast(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 5362, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        XFManager.getInstance().getIxfUtils().showToast(msg);
    }
    /**
     * This overload always logs under the constant tag libxfxx; use the two-argument overload to
     * pick a tag.
     */
    public static void Log(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 5363, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        XFManager.getInstance().getIxfUtils().log("libxfxx",msg);
    }
    public static void Log(String tag,String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 5364,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        XFManager.getInstance().getIxfUtils().log(tag,msg);
    }
}
