/*
 * Click handler for a dialog built from a RealOrderFreight. It cancels the dialog, then hands the
 * second action to freightDialogClick with index 2.
 */
package com.jd.b2b.activity;

import android.app.AlertDialog;
import android.view.View;

import com.jd.b2b.modle.ActionsBean;
import com.jd.b2b.modle.RealOrderFreight;

class RealOrderDetailActivity$17 implements View.OnClickListener {
    final RealOrderDetailActivity activity;
    final AlertDialog myDialog;
    final RealOrderFreight freight;

    RealOrderDetailActivity$17(RealOrderDetailActivity activity, AlertDialog alertDialog, RealOrderFreight freightobj) {
        this.activity = activity;
        this.myDialog = alertDialog;
        this.freight = freightobj;
    }

    @Override
    public void onClick(View v) {
        myDialog.cancel();
        // Exactly two actions are required. Note that the index passed is 2 although the list
        // position read is 1.
        if (freight.getActions() != null && freight.getActions().size() == 2) {
            activity.freightDialogClick((ActionsBean) freight.getActions().get(1), 2);
        }
    }
}
