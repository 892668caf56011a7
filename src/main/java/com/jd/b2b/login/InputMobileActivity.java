/*
 * Collects a mobile number for registration. A tap on the send-code text trims the input and
 * checks its length, then asks the login helper to send a message password, reporting each outcome
 * as a toast. A tap on next opens InputPasswordActivity with the typed number. showDialog is
 * static so the password screen can reuse the same dialog. onCreate binds the views in init before
 * btnClick attaches the shared listener.
 */
package com.jd.b2b.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.component.util.ClientUtils;
import com.weltetia.common.utils.ToastUtils;

import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.common.listener.OnGetMessagePwdExpireTimeCallback;
import jd.wjlogin_sdk.model.FailResult;

public class InputMobileActivity extends MyActivity {

    private TextView sendcodeTxt;
    private Button nextBtn;
    private EditText mMobile;

    private WJLoginHelper helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_mobile);
        // Fetched once here and used by sendMsg for the message-password request.
        helper = ClientUtils.getWJLoginHelper();

        this.init();

        // Must follow init, since it sets listeners on the views that init looks up.
        this.btnClick();
    }

    private void init() {
        sendcodeTxt = (TextView) findViewById(R.id.send_code_txt);
        nextBtn = (Button) findViewById(R.id.next);
        mMobile = (EditText) findViewById(R.id.mobile);
    }


    private void btnClick() {
        sendcodeTxt.setOnClickListener(listener);

        nextBtn.setOnClickListener(listener);
    }

    /**
     * One listener serves both controls by switching on the view id. As a field initializer, it is
     * already set when btnClick runs from onCreate.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.send_code_txt:
                    InputMobileActivity.this.sendMsg();
                    break;
                case R.id.next:
                    InputMobileActivity.this.nextStep();
                    break;
                default:
                    break;
            }
        }
    };

    final void sendMsg() {

        String mobile = InputMobileActivity.this.mMobile.getText().toString().trim();

        // The text is trimmed first, so "   " counts as empty and "  12345 " is 5 characters and
        // gets the error dialog. Any trimmed length of 11 or more is sent as it is, with no digit
        // check.
        if (mobile.length() == 0) {
            InputMobileActivity.this.showDialog(InputMobileActivity.this, "请输入手机号码。");
        } else if (mobile.length() < 11) {
            InputMobileActivity.this.showDialog(InputMobileActivity.this, "您输入的号码有误，请检查后重新输入。");
        } else {
            helper.getMessagePassWord(mobile, new OnGetMessagePwdExpireTimeCallback() {

                @Override
                public void onSuccess(int expireTime) {
                    // The expire time from the helper is shown as a bare number.
                    ToastUtils.showToast(String.valueOf(expireTime));
                }

                @Override
                public void onFail(FailResult arg0) {
                    String msg = arg0.getMessage();
                    // Reply code 23 adds the wait time from getDwLimitTime to the message; every
                    // other failure code shows only the message.
                    if (arg0.getReplyCode() == 23) {
                        ToastUtils.showToast(msg + "请等待" + arg0.getDwLimitTime() + "秒");
                        return;
                    }
                    ToastUtils.showToast(msg);
                }

                @Override
                public void onError(String arg0) {
                    ToastUtils.showToast(arg0);
                }
            });
        }
    }

    final void nextStep() {

        Intent intent = new Intent(InputMobileActivity.this, InputPasswordActivity.class);
        Bundle bundle = new Bundle();
        // No validation happens here, unlike sendMsg. The number goes on untrimmed, or as "" when
        // the text is unavailable, and InputPasswordActivity reads it back with
        // getSerializableExtra under the same key.
        bundle.putSerializable("phoneNumber", (mMobile != null && mMobile.getText() != null && mMobile.getText().toString() != null )?mMobile.getText().toString():"");
        intent.putExtras(bundle);
        startActivity(intent);

    }


    /**
     * Shows a dialog titled "获取密码" with one button that only dismisses it.
     */
    public static void showDialog(Context context, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("获取密码");
        builder.setMessage(msg);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

}
