/*
 * Click handler that only cancels the AlertDialog handed to its constructor, with no other effect
 * on the activity.
 */
package com.jd.b2b.activity;

import android.app.AlertDialog;
import android.view.View;

class RealOrderDetailActivity$12 implements View.OnClickListener {
    final RealOrderDetailActivity activity;
    final AlertDialog myDialog;

    RealOrderDetailActivity$12(RealOrderDetailActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.myDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        myDialog.cancel();
    }
}
