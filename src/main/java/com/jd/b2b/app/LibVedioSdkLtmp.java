/*
 * Implements ILibVedioSDK for the video library using the app's dialog and toast helpers and a
 * fixed app id.
 */
package com.jd.b2b.app;

import android.app.Activity;
import android.view.View;

import com.jd.b2b.lib.ui.dialog.DialogUtil;
import com.jd.b2b.me.live.libvedio.ltmp.ILibVedioSDK;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LibVedioSdkLtmp implements ILibVedioSDK {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void showTwoBtn(Activity activity, String str, String str2, View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{activity, str, str2, onClickListener}, this, changeQuickRedirect, false, 913, new Class[]{Activity.class, String.class, String.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty string, then str2, a fixed cancel label and str are passed to DialogUtil's
        // two-button dialog; the caller's listener follows str and null fills the last listener
        // slot.
        DialogUtil.showTwoBtnDialog(activity, false, "", str2, "取消", str, onClickListener, null);
    }

    @Override
    public void showToast(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 914, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.showToast(str);
    }

    @Override
    public String getAppId() {
        // Returns the same constant on every call and has no patch hook.
        return "YOUR_APP_ID";
    }
}
