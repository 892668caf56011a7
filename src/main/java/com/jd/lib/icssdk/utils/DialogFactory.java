/*
 * Three static builders of dialogs: a bare Dialog with a given layout, a non-cancelable one-button
 * alert, and a permission alert. The first two are returned unshown, so the caller must call show;
 * showSettingDialog shows its own dialog.
 */
package com.jd.lib.icssdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.jd.lib.icssdk.R;

/**
 * The chat's dialogs: one built from a layout, a tip with one button, and the way to the app's
 * permission settings.
 */
public class DialogFactory {

    public static Dialog creatRequestDialog(Activity activity, int layoutId) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(layoutId);
        return dialog;
    }

    public static Dialog createDialogWithStyle1(Activity activity, String tip, String ok, final View.OnClickListener listener) {
        return new AlertDialog.Builder(activity).setMessage(tip).setCancelable(false)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // The listener gets a null View because the press comes from the
                            // dialog's button, not from a view; with a null listener the button
                            // just dismisses the dialog.
                            listener.onClick(null);
                        }
                    }
                }).create();
    }

    /** Says which permissions are missing and offers the app's settings page. */
    public static void showSettingDialog(final Activity activity, String permissionsName) {
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.permission_setting_tips, permissionsName))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.jd_dd_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system's details page for this app's own package, where the
                        // user can grant the missing permissions by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                }).show();
    }
}
