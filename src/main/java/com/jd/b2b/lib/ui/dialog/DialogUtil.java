package com.jd.b2b.lib.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Dialogs of the app's lib layer.
 */
public class DialogUtil {

    /** A message with two buttons; each button closes the dialog, then runs its listener (may be null). */
    public static void showTwoBtnDialog(Activity activity, String title, String message, String leftButton,
                                        String rightButton, final View.OnClickListener leftListener,
                                        final View.OnClickListener rightListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setNegativeButton(leftButton, null).setPositiveButton(rightButton, null).create();
        dialog.show();
        bind(dialog, DialogInterface.BUTTON_NEGATIVE, leftListener);
        bind(dialog, DialogInterface.BUTTON_POSITIVE, rightListener);
    }

    public static void showTwoBtnDialog(Activity activity, String message, String leftButton, String rightButton,
                                        View.OnClickListener leftListener, View.OnClickListener rightListener) {
        showTwoBtnDialog(activity, null, message, leftButton, rightButton, leftListener, rightListener);
    }

    private static void bind(final AlertDialog dialog, int which, final View.OnClickListener listener) {
        dialog.getButton(which).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
