package com.jd.b2b.lib.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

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

    /** A message with "确定" (left) and "取消" (right); each closes the dialog, then runs its listener. */
    public static void showTwoBtnDialog(Activity activity, String message, View.OnClickListener leftListener,
                                        View.OnClickListener rightListener) {
        showTwoBtnDialog(activity, null, message, "确定", "取消", leftListener, rightListener);
    }

    /** A message with one "确定" button, which closes the dialog and runs the listener (may be null). */
    public static void showOneBtnDialog(Activity activity, String message, View.OnClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton("确定", null).create();
        dialog.show();
        bind(dialog, DialogInterface.BUTTON_POSITIVE, listener);
    }

    /** A message to confirm: "取消" closes the dialog, "确定" closes it and runs the listener. */
    public static void showTwoBtnDialog(Activity activity, String message, View.OnClickListener confirmListener) {
        showTwoBtnDialog(activity, null, message, "取消", "确定", null, confirmListener);
    }

    /** As above, with the dialog's title first and whether back closes it. */
    public static void showTwoBtnDialog(Activity activity, boolean cancelable, String title, String leftButton,
                                        String rightButton, String message, View.OnClickListener leftListener,
                                        View.OnClickListener rightListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setCancelable(cancelable).setNegativeButton(leftButton, null).setPositiveButton(rightButton, null).create();
        dialog.show();
        bind(dialog, DialogInterface.BUTTON_NEGATIVE, leftListener);
        bind(dialog, DialogInterface.BUTTON_POSITIVE, rightListener);
    }

    /**
     * A list to pick one row from, with a title and no buttons: a tap hands the row to the
     * listener and closes the dialog. More than maxRows rows scroll.
     */
    public static void showNoBtnListViewDialog(Activity activity, ListAdapter adapter,
                                               final AdapterView.OnItemClickListener listener, String title, int maxRows) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setView(list).create();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(parent, view, position, id);
                dialog.dismiss();
            }
        });
        if (adapter.getCount() > maxRows) {
            int row = (int) (48 * activity.getResources().getDisplayMetrics().density);
            list.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, row * maxRows));
        }
        dialog.show();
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
