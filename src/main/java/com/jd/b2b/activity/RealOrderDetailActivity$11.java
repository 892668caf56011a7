/*
 * Confirm handler for the jbean count dialog: it closes the dialog, then stores the chosen count
 * and recommits the order with it.
 */
package com.jd.b2b.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

class RealOrderDetailActivity$11 implements View.OnClickListener {
    final RealOrderDetailActivity activity;
    final AlertDialog myDialog;
    final String[] jbean_option;
    final TextView tv_jbean_count;

    RealOrderDetailActivity$11(RealOrderDetailActivity activity, AlertDialog alertDialog, String[] jbean_option, TextView tv_jbean_count) {
        this.activity = activity;
        this.myDialog = alertDialog;
        this.jbean_option = jbean_option;
        this.tv_jbean_count = tv_jbean_count;
    }

    @Override
    public void onClick(View v) {
        myDialog.cancel();

        try {
            activity.isUseBeanOverall = true;
            // checkedIdGlobal serves as the index, so it must lie within jbean_option. A
            // non-numeric entry throws NumberFormatException, caught below; that skips the label
            // and the commit but leaves isUseBeanOverall true.
            activity.useBeanCount =
                    Integer.valueOf(jbean_option[activity.checkedIdGlobal]);
            tv_jbean_count.setText(jbean_option[activity.checkedIdGlobal] + " ");
            activity.commitData(60, true);
        } catch (NumberFormatException e) {
        }
    }
}
