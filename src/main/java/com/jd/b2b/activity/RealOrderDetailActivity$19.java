/*
 * Click handler that opens forgetPasswordUrl through toMWithLogin, with a returnUrl parameter
 * taken from Constant.returnurl appended. When the URL is null or empty, the click does nothing.
 */
package com.jd.b2b.activity;

import android.text.TextUtils;
import android.view.View;

import com.jd.b2b.app.Constant;
import com.jd.b2b.util.UrlUtils;

class RealOrderDetailActivity$19 implements View.OnClickListener {
    final RealOrderDetailActivity activity;

    RealOrderDetailActivity$19(RealOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.forgetPasswordUrl)) {
            activity.toMWithLogin(UrlUtils.addHtmlparameter(activity.forgetPasswordUrl, "returnUrl", Constant.returnurl), "忘记密码", false,
                    1, false);
        }
    }
}
