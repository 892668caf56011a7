package com.jd.lib.icssdk.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * The loading spinner that the chat screens show while they wait.
 */
public class FragmentLoading extends DialogFragment {

    public static FragmentLoading newInstance() {
        return new FragmentLoading();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        return dialog;
    }
}
