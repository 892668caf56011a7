/*
 * OK handler of the password dialog. A non-empty entry is stored in activity.password and the
 * order is committed with commitData(70, false). The loading view then shows until the handler's
 * next message hides it.
 */
package com.jd.b2b.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

class RealOrderDetailActivity$21 implements View.OnClickListener {
    final RealOrderDetailActivity activity;
    final EditText inputPassword;

	RealOrderDetailActivity$21(RealOrderDetailActivity activity, EditText inputPassword) {
        this.activity = activity;
        this.inputPassword = inputPassword;
    }

    @Override
    public void onClick(View v) {
        String inputPsd = inputPassword.getText().toString();

        if (!TextUtils.isEmpty(inputPsd)) {
            activity.password = inputPassword.getText().toString();
            activity.commitData(70, false);
            activity.longding_data.setVisibility(View.VISIBLE);
        }
    }
}
