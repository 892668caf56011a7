/*
 * Connects the library behind ILibLiulvSDK to app services: toasts through ToastUtils, the B2bApp
 * context, a loading dialog from ProgressDialogUtils and an on/off flag. The two showProgress
 * overloads differ only in whether a message is passed, and dissmissDialog closes the dialog
 * without needing the activity.
 */
package com.jd.b2b.app;

import android.app.Activity;
import android.content.Context;

import com.jd.b2b.component.util.FeatureSwitch;
import com.jd.b2b.lib.ui.dialog.ProgressDialogUtils;
import com.jd.b2b.libliulv.liulvinterfaces.ILibLiulvSDK;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ILibLiulvSDKListenerLtmp implements ILibLiulvSDK {
    /**
     * Robust patch hook, checked at the start of every method here except isOpen.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void showToast(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 907, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.showToast(str);
    }

    @Override
    public Context getApp() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 908, new Class[0], Context.class);
        // Falls back to the B2bApp singleton when no patch supplies a result.
        return proxy.isSupported ? (Context) proxy.result : B2bApp.getInstance();
    }

    /**
     * Has no patch hook, unlike the other methods, and reads FeatureSwitch.LIULV_SWITCH directly
     * on each call.
     */
    @Override
    public boolean isOpen() {
        return FeatureSwitch.LIULV_SWITCH;
    }

    @Override
    public void showProgress(Activity activity, String str) {
        if (PatchProxy.proxy(new Object[]{activity, str}, this, changeQuickRedirect, false, 909, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ProgressDialogUtils.showLoadingDialog(activity, str);
    }

    @Override
    public void dissmissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 910, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ProgressDialogUtils.dismissDialog();
    }

    @Override
    public void showProgress(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 911, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        ProgressDialogUtils.showLoadingDialog(activity);
    }
}
