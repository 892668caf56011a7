/*
 * Click handler whose only action is to cancel the AlertDialog passed in at construction; nothing
 * on the activity changes.
 */
package com.jd.b2b.activity;

import android.app.AlertDialog;
import android.view.View;

class RealOrderDetailActivity$14 implements View.OnClickListener {
    final RealOrderDetailActivity activity;
    final AlertDialog myDialog;

    RealOrderDetailActivity$14(RealOrderDetailActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.myDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        myDialog.cancel();
    }
}
