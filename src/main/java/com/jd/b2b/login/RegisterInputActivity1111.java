/*
 * Takes a phone number for registration, and only when the network is up and the agreement box is
 * ticked asks the shared WJLoginHelper to send an SMS password. On success it opens
 * RegisterNewActivity1111 with the number under "PhoneNum". Some failure replies start a TimeCount
 * that keeps the request button disabled while it counts down; only one timer runs at a time, and
 * onDestroy cancels it.
 */
package com.jd.b2b.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.util.VerifyUtil;
import com.weltetia.common.utils.NetUtils;
import com.weltetia.common.utils.ToastUtils;

import jd.wjlogin_sdk.common.listener.OnGetMessagePwdExpireTimeCallback;
import jd.wjlogin_sdk.model.FailResult;

import android.content.Intent;

public class RegisterInputActivity1111 extends MyActivity implements OnClickListener {

    Button btn_get_password;
    EditText et_register_phonenum;
    private CheckBox checkbox_agree_protocol;
    private TextView tv_use_protocol;

    public static RegisterInputActivity1111 instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        init();

    }

    private void init() {
        initView();
        initData();
    }

    private void initView() {


        checkbox_agree_protocol = (CheckBox) findViewById(R.id.checkbox_agree_protocol);
        et_register_phonenum = (EditText) findViewById(R.id.et_register_phonenum);
        btn_get_password = (Button) findViewById(R.id.btn_get_password);
        tv_use_protocol = (TextView) findViewById(R.id.tv_use_protocol);

        btn_get_password.setOnClickListener(this);
        tv_use_protocol.setOnClickListener(this);
    }

    private void initData() {
        instance = this;
    }


    /**
     * Holds the running countdown; each new one cancels the previous so two timers never drive the
     * button at once.
     */
    TimeCount timeCount;


    /**
     * 获取注册接口短信密码
     */
    private void getAuthNum() {
        String phoneNum = et_register_phonenum.getText().toString().trim();
        // The format check runs on the untrimmed text first, and the emptiness check only after
        // it; the request uses the trimmed number, while onSuccess passes the untrimmed field text
        // on as "PhoneNum".
        if (!VerifyUtil.PhoneFormat(et_register_phonenum.getText().toString())) {

            ToastUtils.showToast("请输入正确的手机号");
        } else if ("".equals(et_register_phonenum.getText().toString()) || et_register_phonenum.getText().toString() == null) {
            ToastUtils.showToast("手机号不能为空");
        } else {
            ClientUtils.getWJLoginHelper().getMessagePassWord(phoneNum, new OnGetMessagePwdExpireTimeCallback() {

                @Override
                public void onSuccess(int expireTime) {
                    ToastUtils.showToast("验证码获取成功");
                    Intent intent = new Intent(getApplicationContext(), RegisterNewActivity1111.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("PhoneNum", et_register_phonenum.getText().toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                @Override
                public void onFail(FailResult failResult) {
                    String tipText = failResult.getMessage();
                    // Reply 22 prints a marker line only and then falls through to the final else,
                    // so it also shows the server message.
                    if (failResult.getReplyCode() == 22) {
                        System.out.println("--------");
                    }
                    if (failResult.getReplyCode() == 23) {
                        ToastUtils.showToast(tipText + "请等待" + failResult.getDwLimitTime() + "" + "秒");
                        if (timeCount != null) {
                            timeCount.cancel();
                        }
                        // Reply 23 locks the button for the server's limit, e.g. a limit of 30
                        // gives 30000 ms ticking every 1000 ms; reply 31 uses a fixed 60 seconds
                        // instead.
                        timeCount = new TimeCount(failResult.getDwLimitTime() * 1000, 1000);
                        timeCount.start();
                    } else if (failResult.getReplyCode() == 31) {
                        ToastUtils.showToast(tipText);
                        if (timeCount != null) {
                            timeCount.cancel();
                        }
                        timeCount = new TimeCount(60 * 1000, 1000);
                        timeCount.start();
                    } else {
                        ToastUtils.showToast(tipText);
                    }
                }

                @Override
                public void onError(String message) {
                    ToastUtils.showToast(message);

                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_password:
                hideSoftInput();
                // The agreement checkbox is consulted only when NetUtils.isNetworkAvailable() returns
                // true.
                if (NetUtils.isNetworkAvailable()) {
                    if (checkbox_agree_protocol.isChecked()) {
                        getAuthNum();
                    } else {
                        ToastUtils.showToast("请同意协议");
                    }
                } else {
                    ToastUtils.showToast("请检查网络配置");
                }

                break;

        }
    }

    private void backAction() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, so the timer does not keep updating the button of a
        // destroyed screen.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * While running it disables the request button and shows the whole seconds left; when done it
     * restores the "获取密码" label and enables the button.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            btn_get_password.setText("获取密码");
            btn_get_password.setClickable(true);
            btn_get_password.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            btn_get_password.setClickable(false);
            btn_get_password.setEnabled(false);
            // Integer division drops the remainder: 59500 ms left shows "倒计时59秒".
            btn_get_password.setText("倒计时" + millisUntilFinished / 1000 + "秒");
        }
    }
}
