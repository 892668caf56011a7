/*
 * Static helpers that build AlertDialogFragment instances from fixed layouts and button labels,
 * attach the caller's click listener, and show them on the activity's support fragment manager.
 * Three kinds are offered: a remark-and-identity dialog, a two-button confirm dialog with a
 * message, and a one-button alert. After the first alert sets the shared JdAuthConfig.showedAlert
 * flag, later alert calls show nothing while that flag stays true. Each method first lets the
 * patch proxy take over the call.
 */
package com.jd.b2b.me.auth.view;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.jd.b2b.R;
import com.jd.b2b.component.config.JdAuthConfig;
import com.jd.b2b.frame.MyActivity;
import com.jd.newchannel.core.dialog.AlertDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AuthInfoDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void showAuthDialog(MyActivity myActivity, AlertDialogFragment.OnDialogCustomClickListener onDialogCustomClickListener, String remark, String identity, boolean flag) {
        // The boolean is packed as a Byte of 1 or 0 in the proxy argument array.
        if (PatchProxy.proxy(new Object[]{myActivity, onDialogCustomClickListener, remark, identity, new Byte(flag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5774, new Class[]{MyActivity.class, AlertDialogFragment.OnDialogCustomClickListener.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The title, the remark, the identity, the flag and the Cancel and Confirm labels all go
        // to the fragment factory. How they appear depends on that fragment's layout.
        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(R.layout.auth_dialog_fragment, "设置备注及身份", remark, identity, flag, new String[]{"取消", "确定"});
        alertDialogFragment.setOnDialogCustomClickListener(onDialogCustomClickListener);
        alertDialogFragment.show(myActivity.getSupportFragmentManager());
    }

    public static void showExitDialog(MyActivity myActivity, AlertDialogFragment.OnDialogButtonClickListener onDialogButtonClickListener, String message) {
        if (PatchProxy.proxy(new Object[]{myActivity, onDialogButtonClickListener, message}, null, changeQuickRedirect, true, 5775, new Class[]{MyActivity.class, AlertDialogFragment.OnDialogButtonClickListener.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the other two dialogs, this one routes plain button clicks to an
        // OnDialogButtonClickListener.
        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(R.layout.shop_dialog_tips, message, "取消", "确定");
        alertDialogFragment.setOnDialogButtonClickListener(onDialogButtonClickListener);
        alertDialogFragment.show(myActivity.getSupportFragmentManager());
    }

    public static void showAlertDialog(Activity activity, AlertDialogFragment.OnDialogButtonClickListener onDialogButtonClickListener, String message) {
        // An alert is shown only when both hold: the proxy did not handle the call, and no alert
        // has been shown yet. The activity is cast to FragmentActivity, so passing any other
        // Activity throws ClassCastException.
        if (!PatchProxy.proxy(new Object[]{activity, onDialogButtonClickListener, message}, null, changeQuickRedirect, true, 5776, new Class[]{Activity.class, AlertDialogFragment.OnDialogButtonClickListener.class, String.class}, Void.TYPE).isSupported && !JdAuthConfig.showedAlert) {
            AlertDialogFragment newInstance = AlertDialogFragment.newInstance(R.layout.shop_dialog_alert, message, "确定");
            newInstance.setOnDialogButtonClickListener(onDialogButtonClickListener);
            newInstance.show(((FragmentActivity) activity).getSupportFragmentManager());
            // Set only after show. Nothing in this class resets it, so each later call returns
            // without showing a dialog.
            JdAuthConfig.showedAlert = true;
        }
    }
}
