/*
 * Watches the password field and enables the dialog's OK button only while the field holds text.
 * It switches the button's color between two color resources as it does so.
 */
package com.jd.b2b.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

class RealOrderDetailActivity$20 implements TextWatcher {
    final RealOrderDetailActivity activity;
    final EditText inputPassword;
    final TextView mb_btn_OK;

    RealOrderDetailActivity$20(RealOrderDetailActivity activity, final EditText inputPassword, TextView mb_btn_OK) {
        this.activity = activity;
        this.inputPassword = inputPassword;
        this.mb_btn_OK = mb_btn_OK;
    }

    /**
     * onTextChanged and beforeTextChanged stay empty because only the text after each edit decides
     * the button state.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String inputPsd = inputPassword.getText().toString();
        // An empty field disables OK, so that button cannot be pressed with no password. Any
        // character, even a space, enables it again.
        if (TextUtils.isEmpty(inputPsd)) {
            mb_btn_OK.setTextColor(activity.getResources().getColor(2131296305));
            mb_btn_OK.setEnabled(false);
        } else {
            mb_btn_OK.setTextColor(activity.getResources().getColor(2131296301));
            mb_btn_OK.setEnabled(true);
        }
    }
}
