/*
 * Builds a single-choice alert dialog from a list of Data entries, shows it and returns it. Each
 * row's text is the entry's title, followed by two spaces and the description when there is one,
 * and the starting row comes from isChecked. A one-element array holds the row tapped last. The
 * item listener writes it, and the confirm button reads it to pass that entry's id to the caller's
 * listener.
 */
package com.jd.b2b.component.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;

/**
 * A dialog that lists entries (title and description) to choose one from; the confirm button
 * hands the chosen entry's id to the listener.
 */
public class CommonListDialog {

    public static class Data {
        public String id;
        public String title;
        public String desc;
        public boolean isChecked;
    }

    public interface clickListener {
        void onClick(String id);
    }

    /** The entry checked first is chosen at the start, else the first one. */
    public static AlertDialog showDialog(Activity activity, String title, final List<Data> list, String cancelText, String okText,
                                         DialogInterface.OnClickListener cancelListener, final clickListener okListener) {
        String[] items = new String[list.size()];
        int checked = 0;
        // Walking backwards means that, when several entries are checked, the lowest index is
        // assigned last and wins; entries checked at 1 and 3 give checked = 1.
        for (int i = list.size() - 1; i >= 0; i--) {
            Data data = list.get(i);
            // A null desc adds nothing, while title "A" with desc "B" shows "A  B".
            items[i] = data.title + (data.desc == null ? "" : "  " + data.desc);
            if (data.isChecked) {
                checked = i;
            }
        }
        // An array rather than an int so that the anonymous listeners can change it. It starts at
        // the starting row, so confirming without a tap returns that entry.
        final int[] chosen = {checked};
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        chosen[0] = which;
                    }
                })
                .setNegativeButton(cancelText, cancelListener)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The size check covers an empty list, where chosen stays 0 but there is
                        // no entry 0.
                        if (okListener != null && chosen[0] < list.size()) {
                            okListener.onClick(list.get(chosen[0]).id);
                        }
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
