/*
 * Click handler for a dialog built from a SeckillInfoObj. It cancels the dialog, then hands the
 * first action to freightDialogClick with index 0.
 */
package com.jd.b2b.activity;

import android.app.AlertDialog;
import android.view.View;

import com.jd.b2b.modle.ActionsBean;
import com.jd.b2b.modle.SeckillInfoObj;

class RealOrderDetailActivity$16 implements View.OnClickListener {
    final RealOrderDetailActivity activity;
    final AlertDialog myDialog;
    final SeckillInfoObj seckillInfoObj;

    RealOrderDetailActivity$16(RealOrderDetailActivity activity, AlertDialog alertDialog, SeckillInfoObj seckillInfo) {
        this.activity = activity;
        this.myDialog = alertDialog;
        this.seckillInfoObj = seckillInfo;
    }

    @Override
    public void onClick(View v) {
        myDialog.cancel();
        // Exactly two actions are required; with a null list or any other count, the click only
        // closes the dialog.
        if (seckillInfoObj.getActions() != null && seckillInfoObj.getActions().size() == 2) {
            activity.freightDialogClick((ActionsBean) seckillInfoObj.getActions().get(0), 0);
        }

    }
}
