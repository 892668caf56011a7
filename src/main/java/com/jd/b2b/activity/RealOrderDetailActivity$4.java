/*
 * Click handler that passes the usage descriptions of the FeeInfo captured at construction to
 * showJbeanDialog.
 */
package com.jd.b2b.activity;

import android.view.View;

import com.jd.b2b.modle.FeeInfo;

class RealOrderDetailActivity$4 implements View.OnClickListener {
    final RealOrderDetailActivity activity;
    final FeeInfo feeinfo;

    RealOrderDetailActivity$4(RealOrderDetailActivity activity, FeeInfo bot) {
        this.activity = activity;
        this.feeinfo = bot;
    }

    @Override
    public void onClick(View v) {
        activity.showJbeanDialog(feeinfo.getUseDescs());
    }
}
