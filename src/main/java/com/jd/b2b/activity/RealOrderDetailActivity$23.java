/*
 * Click handler that closes its dialog and opens setPasswordUrl through toMWithLogin. It adds a
 * returnUrl parameter from Constant.returnurl and uses the title for opening a payment password.
 */
package com.jd.b2b.activity;

import android.app.AlertDialog;
import android.view.View;

import com.jd.b2b.app.Constant;
import com.jd.b2b.util.UrlUtils;

class RealOrderDetailActivity$23 implements View.OnClickListener {
    final RealOrderDetailActivity activity;
    final AlertDialog myDialog;

	RealOrderDetailActivity$23(RealOrderDetailActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.myDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {

        myDialog.cancel();

        activity.toMWithLogin(UrlUtils.addHtmlparameter(activity.setPasswordUrl, "returnUrl", Constant.returnurl), "开通支付密码",
                false, 1, false);

    }
}
