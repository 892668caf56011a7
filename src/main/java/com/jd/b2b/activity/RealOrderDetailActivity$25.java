/*
 * Click handler that does nothing but cancel the AlertDialog it was given; the activity itself is
 * left untouched.
 */
package com.jd.b2b.activity;

import android.app.AlertDialog;
import android.view.View;

class RealOrderDetailActivity$25 implements View.OnClickListener {
    final RealOrderDetailActivity activity;
    final AlertDialog myDialog;

	RealOrderDetailActivity$25(RealOrderDetailActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.myDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {

        myDialog.cancel();

    }
}
