package com.weltetia.common.utils.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/** The loading dialog a screen shows while it waits for an answer; one at a time. */
public class FragmentProDialog extends DialogFragment {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static FragmentProDialog showing;

    public static void showDilog(final FragmentManager manager) {
        MAIN.post(new Runnable() {
            public void run() {
                if (showing == null && manager != null && !manager.isStateSaved()) {
                    showing = new FragmentProDialog();
                    showing.show(manager, "FragmentProDialog");
                }
            }
        });
    }

    /** May be called from any thread. */
    public static void dismissDialog() {
        MAIN.post(new Runnable() {
            public void run() {
                if (showing != null) {
                    showing.dismissAllowingStateLoss();
                    showing = null;
                }
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("加载中...");
        return dialog;
    }
}
