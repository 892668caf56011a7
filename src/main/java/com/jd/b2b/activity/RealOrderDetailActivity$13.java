/*
 * Click handler that cancels its AlertDialog and then calls finish, so confirming this dialog also
 * closes the RealOrderDetailActivity.
 */
package com.jd.b2b.activity;

import android.app.AlertDialog;
import android.view.View;

class RealOrderDetailActivity$13 implements View.OnClickListener {
    final RealOrderDetailActivity activity;
    final AlertDialog myDialog;

    RealOrderDetailActivity$13(RealOrderDetailActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.myDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        myDialog.cancel();
        activity.finish();

    }
}
