/*
 * Completes phone registration. It takes the number passed from InputMobileActivity, offers a
 * password field with a checkbox that toggles masking, and on the register tap requires at least
 * six characters before calling the login helper's registerByPhone. Success shows a toast and then
 * calls toMainActivity; failures and errors are shown as toasts. Short passwords get the shared
 * dialog from InputMobileActivity, so it carries that screen's title.
 */
package com.jd.b2b.login;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.jd.b2b.R;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.component.util.ClientUtils;
import com.weltetia.common.utils.ToastUtils;

import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.FailResult;

public class InputPasswordActivity extends MyActivity {

    EditText mPwdEditText;
    private Button mRegisterButton;
    private CheckBox showPswd;
    String phoneNumber;
    /**
     * Obtained the same way as on the mobile screen, through ClientUtils.
     */
    WJLoginHelper helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputpassword);
        helper = ClientUtils.getWJLoginHelper();
        // The number that InputMobileActivity hands on under "phoneNumber".
        phoneNumber = (String) getIntent().getSerializableExtra("phoneNumber");

        mPwdEditText = (EditText) findViewById(R.id.inputpassword_edit);
        mRegisterButton = (Button) findViewById(R.id.inputpassword_register);
        mRegisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tempPsd = mPwdEditText.getText().toString();
                // The length counts raw characters with no trim: "12345" opens the dialog, while
                // "123456", or five spaces and a digit, goes on to registration.
                if (tempPsd.length() < 6) {
                    InputMobileActivity.showDialog(InputPasswordActivity.this, "密码不能小于六位数");
                } else {
                    helper.registerByPhone(phoneNumber, tempPsd, new OnCommonCallback() {

                        @Override
                        public void onSuccess() {
                            ToastUtils.showToast("注册成功");
                            // Reached only after the helper reports success, following the toast.
                            toMainActivity();
                        }

                        @Override
                        public void onFail(FailResult arg0) {
                            String msg = arg0.getMessage();
                            // Each listed code (1, 22, 25, 26, 27, 28, 29, 30) shows the message
                            // from the result; a code outside this list shows nothing.
                            switch (arg0.getReplyCode()) {
                                case 1:
                                case 29:
                                    ToastUtils.showToast(msg);
                                    break;
                                case 27:
                                    ToastUtils.showToast(msg);
                                    break;
                                case 28:
                                    ToastUtils.showToast(msg);
                                    break;
                                case 25:
                                    ToastUtils.showToast(msg);
                                    break;
                                case 22:
                                    ToastUtils.showToast(msg);
                                    break;
                                case 26:
                                case 30:
                                    ToastUtils.showToast(msg);
                                    break;
                            }
                        }

                        @Override
                        public void onError(String arg0) {
                            // The helper's error string is shown as it is.
                            ToastUtils.showToast(arg0);
                        }
                    });
                }
            }
        });

        showPswd = (CheckBox) findViewById(R.id.show_pswd);
        showPswd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Checked switches to the visible-password variation and unchecked to the masked
                // one; both keep TYPE_CLASS_TEXT.
                if (isChecked) {
                    mPwdEditText.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mPwdEditText.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

    }


    /**
     * Called only from the registration success callback above.
     */
    private void toMainActivity() {

    }


}
