package com.weltetia.common.utils.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * A "loading" progress dialog shown over a screen while a request runs; one at a time.
 */
public class FragmentProDialog extends DialogFragment {

    private static final String TAG = "FragmentProDialog";
    private static FragmentProDialog shown;

    public static void showDilog(FragmentManager manager) {
        dismissDialog();
        if (manager == null) {
            return;
        }
        shown = new FragmentProDialog();
        manager.beginTransaction().add(shown, TAG).commitAllowingStateLoss();
    }

    public static void dismissDialog() {
        if (shown != null) {
            shown.dismissAllowingStateLoss();
            shown = null;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("加载中...");
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
