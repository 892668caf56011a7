/*
 * Same behaviour as RealOrderDetailActivity$4: shows the captured FeeInfo's usage descriptions
 * through showJbeanDialog.
 */
package com.jd.b2b.activity;

import android.view.View;

import com.jd.b2b.modle.FeeInfo;

class RealOrderDetailActivity$6 implements View.OnClickListener {
    final RealOrderDetailActivity activity;
    final FeeInfo feeinfo;

    RealOrderDetailActivity$6(RealOrderDetailActivity activity, FeeInfo bot) {
        this.activity = activity;
        this.feeinfo = bot;
    }

    @Override
    public void onClick(View v) {

        activity.showJbeanDialog(feeinfo.getUseDescs());
    }
}
