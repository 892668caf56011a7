/*
 * Connects the Bluetooth library's IBluetoothSDK to app services: showToast forwards to ToastUtils
 * and getApp supplies the application object.
 */
package com.jd.b2b.app;

import android.app.Application;

import com.jd.b2b.libbluetooth.interfaces.IBluetoothSDK;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class IBluetoothListenerLtmp implements IBluetoothSDK {
    /**
     * Robust patch hook; when a patch handles a method, its result replaces the original body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void showToast(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 905, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.showToast(str);
    }

    @Override
    public Application getApp() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 906, new Class[0], Application.class);
        // When no patch handles this call, the B2bApp singleton is returned.
        return proxy.isSupported ? (Application) proxy.result : B2bApp.getInstance();
    }
}
