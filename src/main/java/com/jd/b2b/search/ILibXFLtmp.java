/*
 * Supplies the ILibXF callbacks: a fixed app id, the application-wide Context, toast display and
 * debug logging. Every method except getAppid first passes its arguments to PatchProxy with
 * changeQuickRedirect. When the result reports isSupported, the patched value is used or the
 * default body is skipped. Otherwise the method falls through to B2bApp, ToastUtils or Log.
 */
package com.jd.b2b.search;

import android.content.Context;

import com.jd.b2b.app.B2bApp;
import com.jd.b2b.libxunfei.utils.ILibXF;
import com.weltetia.common.utils.Log;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ILibXFLtmp implements ILibXF {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getAppid() {
        return "YOUR_IFLYTEK_APP_ID";
    }

    @Override
    public Context getContext() {
        // B2bApp.getInstance() returns the application object, so the Context does not hold on to
        // an Activity.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7568, new Class[0], Context.class);
        if (proxy.isSupported) {
            return (Context) proxy.result;
        }
        return B2bApp.getInstance();
    }

    @Override
    public void showToast(String msg) {
        if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7566, new Class[]{String.class}, Void.TYPE).isSupported) {
            ToastUtils.showToast(msg);
        }
    }

    @Override
    public void log(String tag, String msg) {
        if (!PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 7567, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            Log.d(tag, msg);
        }
    }
}
