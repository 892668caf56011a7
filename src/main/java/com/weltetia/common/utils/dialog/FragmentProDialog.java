package com.weltetia.common.utils.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.app.DialogFragment;
import android.app.FragmentManager;

/**
 * The loading dialog a screen shows while it waits for an answer; one at a time. Its caller is a
 * platform DialogFragment, so it takes the platform FragmentManager.
 */
public class FragmentProDialog extends DialogFragment {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static FragmentProDialog showing;

    public static void showDilog(final FragmentManager manager) {
        MAIN.post(new Runnable() {
            public void run() {
                if (showing == null && manager != null) {
                    showing = new FragmentProDialog();
                    manager.beginTransaction().add(showing, "FragmentProDialog").commitAllowingStateLoss();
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
