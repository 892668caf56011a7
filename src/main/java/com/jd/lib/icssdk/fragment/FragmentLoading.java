/*
 * A dialog fragment that builds its dialog in code: a linear layout holding a progress spinner and
 * a text view, with the text view kept so callers can set the message.
 */
package com.jd.lib.icssdk.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading spinner that the chat screens show while they wait, with a line of text.
 */
public class FragmentLoading extends DialogFragment {
    private TextView mTextView;

    public static FragmentLoading newInstance() {
        return new FragmentLoading();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.addView(new ProgressBar(getActivity()));
        mTextView = new TextView(getActivity());
        layout.addView(mTextView);
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(layout);
        return dialog;
    }

    /**
     * Null until onCreateDialog has run; the field is replaced by a new text view each time the
     * dialog is rebuilt.
     */
    public TextView getTextView() {
        return mTextView;
    }
}
