package com.jd.b2b.lib.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The one loading dialog the app shows while it waits: showing it again replaces the last one,
 * and dismissDialog closes whichever is open.
 */
public class ProgressDialogUtils {
    private static ProgressDialog dialog;

    public static void showLoadingDialog(Activity activity) {
        showLoadingDialog(activity, "加载中...");
    }

    public static void showLoadingDialog(Activity activity, String message) {
        dismissDialog();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window was already gone with its activity
            }
        }
        dialog = null;
    }
}
