/*
 * Click handler for a dialog built from a RealOrderFreight. It cancels the dialog, then hands the
 * first action to freightDialogClick with index 0.
 */
package com.jd.b2b.activity;

import android.app.AlertDialog;
import android.view.View;

import com.jd.b2b.modle.ActionsBean;
import com.jd.b2b.modle.RealOrderFreight;

class RealOrderDetailActivity$18 implements View.OnClickListener {
    final RealOrderDetailActivity activity;
    final AlertDialog myDialog;
    final RealOrderFreight freight;

    RealOrderDetailActivity$18(RealOrderDetailActivity activity, AlertDialog alertDialog, RealOrderFreight freightobj) {
        this.activity = activity;
        this.myDialog = alertDialog;
        this.freight = freightobj;
    }

    @Override
    public void onClick(View v) {
        myDialog.cancel();

        // Exactly two actions are required; with a null list or any other count, the click only
        // closes the dialog.
        if (freight.getActions() != null && freight.getActions().size() == 2) {
            activity.freightDialogClick((ActionsBean) freight.getActions().get(0), 0);
        }
    }
}
