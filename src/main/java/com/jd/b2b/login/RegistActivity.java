/*
 * Runs the phone-number registration screen: the user types a number and, when the server asks for
 * one, an image captcha, requests an SMS code, then submits that code to move on to
 * SetPasswordActivity. Every server step goes through the login helper fetched in onCreate, and
 * its callbacks toggle the busy overlay through showBar and swap the captcha picture kept in
 * mPicDataInfo. A Timer ticks once a second on its own thread and posts to a main-thread Handler,
 * which counts daojishi down from 60 and reattaches the send-code listener at zero. The same
 * countdown also starts when an "UNBIND" broadcast arrives. onDestroy unregisters that receiver
 * and cancels the timer.
 */
package com.jd.b2b.login;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jd.b2b.component.base.CompatibleBaseActivity;
import com.jd.b2b.component.base.H5ContainerHelper;
import com.jd.b2b.component.businessmodel.ServerConfig;
import com.jd.b2b.component.service.CommonAPI;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.component.variable.CommonVariables;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.common.listener.CheckImageCodeAndPhoneNumCallBack;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnGetMessageCodeCallback;
import jd.wjlogin_sdk.common.listener.OnGetMessagePwdExpireTimeCallback;
import jd.wjlogin_sdk.common.listener.OnNeedImageCodeCallBack;
import jd.wjlogin_sdk.common.listener.OnRefreshCheckCodeCallback;
import jd.wjlogin_sdk.model.BindResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.PicDataInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends CompatibleBaseActivity {
    private Button btnNext;
    private EditText msgCode;

    private EditText mMobile, autoCodeText;
    private WJLoginHelper helper;
    private TextView title;
    /**
     * Static, so every instance of this activity shares it; sendcode and checkMsgCode overwrite
     * it, and the unbind and SMS callbacks read it later, so they use whatever number was entered
     * last.
     */
    private static String mobile;
    private TextView agreement, sendcode;
    private TextView login_now, forget_pwd;
    private ImageView back;
    private CheckBox agreeBox;

    /**
     * Seconds left before the send-code link works again. 60 means no countdown is running, and
     * showBar relies on that value to decide whether to reattach the link.
     */
    private int daojishi = 60;
    /**
     * Replaced with a new Timer each time a countdown starts; the handler, unbind and onDestroy
     * cancel it.
     */
    private Timer t;

    private UnbindReceiver unbindReceiver;

    // 图片验证码
    private boolean isNeedImage;
    private RelativeLayout ll;
    private RelativeLayout progressBar_layout;
    private ImageView imageViewAutoCode;
    /**
     * Holds the captcha picture bytes and the typed code sent back to the helper. Failure
     * callbacks may set it to null, after which tapping the image does nothing.
     */
    private PicDataInfo mPicDataInfo;
    private LinearLayout tipsLayout, imgcodelayout;
    private boolean brefcheckcode;

    /**
     * Created as a field during activity construction, so it is bound to the main thread's looper
     * and can touch views on behalf of the timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Worked example: the first tick drops 60 to 59 and shows "59秒后重发"; after 60 ticks
            // daojishi is 0, the text is replaced by "发送验证码", the timer stops and the counter is
            // reset to 60.
            sendcode.setText(daojishi + "秒后重发");
            if (daojishi == 0) {
                sendcode.setClickable(true);
                sendcode.setText("发送验证码");
                if (t != null) {
                    t.cancel();
                }
                sendcode.setOnClickListener(listerner);
                daojishi = 60;
            }
        }
    };
    private TextWatcher phoneTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Hides the phone-format tip that sendcode shows for a bad length as soon as the
            // number is edited.
            if (tipsLayout != null) {
                tipsLayout.setVisibility(View.INVISIBLE);
            }
        }

    };
    private TextWatcher imgCodeTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Hides the "enter the captcha" hint that sendcode shows when the image code field is
            // empty.
            if (imgcodelayout != null) {
                imgcodelayout.setVisibility(View.INVISIBLE);
            }
        }

    };
    private CompoundButton.OnCheckedChangeListener checkListen = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The next button only reacts while the box is ticked; unticking removes its listener
            // and greys it. initView starts it active whatever the box shows.
            if (isChecked) {
                btnNext.setBackgroundColor(getResources().getColor(R.color.font_B_highlight_color_red));
                btnNext.setOnClickListener(listerner);
            } else {
                btnNext.setBackgroundColor(getResources().getColor(R.color.auth_btn_bg));
                btnNext.setOnClickListener(null);
            }
        }
    };

    /**
     * Shared click listener for every clickable view, routed by view id; showBar and the countdown
     * attach it to and detach it from the send-code link.
     */
    private View.OnClickListener listerner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.sendcode) {
                sendcode();
            } else if (view.getId() == R.id.btn_next) {
                checkMsgCode();
            } else if (view.getId() == R.id.agreement) {
                // With no agreement URL cached yet, the server config is fetched first and
                // Configlinstener opens the page once it arrives.
                if (TextUtils.isEmpty(CommonVariables.PROTOCOL_Url_JD)) {
                    CommonAPI.getConfig(new Configlinstener(), RegistActivity.this);
                } else {
                    H5ContainerHelper.getInstance().toM(CommonVariables.PROTOCOL_Url_JD, "示例商城用户阅读协议", false, false, 0);
                }
            } else if (view.getId() == R.id.ib_title_model_back) {
                finish();
            } else if (view.getId() == R.id.regist_imageViewAutoCode) {
                try {
                    if (mPicDataInfo != null) {
                        brefcheckcode = true;
                        showBar(true);
                        // Resetting the code to "0" before asking for a fresh picture, the same
                        // value onCreate starts with.
                        mPicDataInfo.setAuthCode("0");
                        getImageCode();
                    }
                } catch (Exception e) {
                    showBar(false);
                }
            } else if (view.getId() == R.id.login_now) {
                // Goes to the login route and closes this screen so it does not remain underneath.
                ARouter.getInstance()
                        .build("/login/main")
                        .navigation();
                finish();
            } else if (view.getId() == R.id.forget_pwd) {
                H5ContainerHelper.getInstance().toM("https://login.example/cgi-bin/m/mfindpwd?show_title=0&appid=YOUR_APP_ID&returnurl=http%3A//wjlogina?status%3Dtrue%26action%3Dlogin",
                        "找回密码", false, false, 0);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the helper must exist before initImageData, and initView must find the
        // views before btnClick and any helper callback use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist);
        helper = ClientUtils.getWJLoginHelper();
        // Gives the helper a non-null PicDataInfo before the image-code check answers; that check
        // then replaces it.
        mPicDataInfo = new PicDataInfo();
        mPicDataInfo.setAuthCode("0");
        mPicDataInfo.setStEncryptKey("");
        initView();
        btnClick();
        initImageData();

        unbindReceiver = new UnbindReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("UNBIND");
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(unbindReceiver, filter);
        RegistPrivacyFragment registPrivacyFragment = new RegistPrivacyFragment();
        // Shown immediately on creation, on top of the registration form.
        registPrivacyFragment.show(getSupportFragmentManager(), null);
    }

    private void initView() {
        tipsLayout = (LinearLayout) findViewById(R.id.tipslayout);
        imgcodelayout = (LinearLayout) findViewById(R.id.imgcodelayout);
        agreeBox = (CheckBox) findViewById(R.id.agree);
        msgCode = (EditText) findViewById(R.id.msgcode);
        title = (TextView) findViewById(R.id.tv_title_model_text);
        agreement = (TextView) findViewById(R.id.agreement);
        sendcode = (TextView) findViewById(R.id.sendcode);
        back = (ImageView) findViewById(R.id.ib_title_model_back);
        title.setText("注册");

        btnNext = (Button) findViewById(R.id.btn_next);
        // The button starts red and clickable even though the agreement box has not yet been
        // toggled.
        btnNext.setBackgroundColor(getResources().getColor(R.color.font_B_highlight_color_red));
        btnNext.setOnClickListener(listerner);


        mMobile = (EditText) findViewById(R.id.regist_editText1);
        // 自动进度提示框
        progressBar_layout = (RelativeLayout) findViewById(R.id.progressBar_layout);
        // 图片验证码
        autoCodeText = (EditText) this.findViewById(R.id.regist_autoCode);
        imageViewAutoCode = (ImageView) this.findViewById(R.id.regist_imageViewAutoCode);
        ll = (RelativeLayout) this.findViewById(R.id.regist_autoCodeLayout);
        // The captcha row stays hidden until initImageData learns that an image code is required.
        ll.setVisibility(View.GONE);

        login_now = (TextView) findViewById(R.id.login_now);
        forget_pwd = (TextView) findViewById(R.id.forget_pwd);
    }

    private void initImageData() {
        // Asks the helper whether registration needs an image captcha; a non-null PicDataInfo
        // means yes and carries the first picture.
        helper.isNeedImageCode(new OnNeedImageCodeCallBack() {

            @Override
            public void onSuccess(PicDataInfo picDataInfo) {
                showBar(false);
                mPicDataInfo = picDataInfo;
                if (null != mPicDataInfo) {
                    ll.setVisibility(View.VISIBLE);
                    isNeedImage = true;
                    byte[] bitmapArray = mPicDataInfo.getsPicData();
                    // The picture arrives as encoded image bytes and is decoded straight into a
                    // Bitmap for the ImageView.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                            bitmapArray.length);
                    imageViewAutoCode.setImageBitmap(bitmap);
                    autoCodeText.setText("");
                } else {
                    isNeedImage = false;
                    ll.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(FailResult failResult) {
                ToastUtils.showToast(
                        RegistActivity.this,
                        failResult.getMessage());
                // On failure the captcha is treated as not required, so sendcode will go on
                // without one.
                ll.setVisibility(View.GONE);
                isNeedImage = false;
            }

            @Override
            public void onError(String errorMsg) {
                showBar(false);
                errorMsg(errorMsg);
            }
        });
    }


    private void btnClick() {
        autoCodeText.addTextChangedListener(imgCodeTextWatcher);
        mMobile.addTextChangedListener(phoneTextWatcher);
        sendcode.setOnClickListener(listerner);
        agreement.setOnClickListener(listerner);
        back.setOnClickListener(listerner);
        imageViewAutoCode.setOnClickListener(listerner);
        agreeBox.setOnCheckedChangeListener(checkListen);
        login_now.setOnClickListener(listerner);
        forget_pwd.setOnClickListener(listerner);

    }


    /**
     * 获取图片验证码
     */
    private void getImageCode() {
        // Sends the current mPicDataInfo so the helper can issue a new picture; triggered by
        // tapping the captcha image.
        helper.refreshImageCode(mPicDataInfo,
                new OnRefreshCheckCodeCallback() {
                    @Override
                    public void onSuccess(PicDataInfo picDataInfo) {
                        showBar(false);
                        ll.setVisibility(View.VISIBLE);
                        mPicDataInfo = picDataInfo;
                        if (null != mPicDataInfo) {
                            byte[] bitmapArray = mPicDataInfo.getsPicData();
                            Bitmap bitmap = BitmapFactory.decodeByteArray(
                                    bitmapArray, 0, bitmapArray.length);
                            imageViewAutoCode.setImageBitmap(bitmap);
                        }
                        // Any typed answer belonged to the old picture, so it is cleared even if
                        // no new picture arrived.
                        autoCodeText.setText("");
                    }

                    @Override
                    public void onFail(FailResult failResult) {
                        showBar(false);
                        // Reply codes 17 and 18 drop the captcha data, which disables later
                        // refresh taps and makes sendcode return silently while isNeedImage is
                        // true.
                        if (failResult.getReplyCode() == 17) {
                            mPicDataInfo = null;
                        }
                        if (failResult.getReplyCode() == 18) {
                            mPicDataInfo = null;
                        }
                        ToastUtils.showToast(
                                RegistActivity.this,
                                failResult.getMessage());
                    }

                    @Override
                    public void onError(String errorMsg) {
                        showBar(false);
                        errorMsg(errorMsg);
                    }
                });
    }


    // 解绑
    private void unbind() {
        showBar(true);
        // Asks the helper to release the number held in the static mobile; success hands the
        // expiry time and number to UnbindActivity with the unbind flag set.
        helper.unBindPhoneNum(mobile, new OnGetMessagePwdExpireTimeCallback() {
            @Override
            public void onSuccess(int pwdExpireTime) {
                showBar(false);
                // Stops any running countdown before leaving for the unbind screen.
                t.cancel();
                Intent intent = new Intent(RegistActivity.this, UnbindActivity.class);
                intent.putExtra("pwdExpireTime", pwdExpireTime);
                intent.putExtra("phoneNum", mobile);
                intent.putExtra("unbind", true);
                startActivity(intent);
            }

            @Override
            public void onError(String errorMsg) {
                showBar(false);
                errorMsg(errorMsg);
            }

            @Override
            public void onFail(FailResult failResult) {
                showBar(false);
                // Every reply code ends in the same toast of the server message.
                String msgString = failResult.getMessage();
                if (failResult.getReplyCode() == 23) {
                    ToastUtils.showToast(RegistActivity.this, msgString);
                } else if (failResult.getReplyCode() == 31) {
                    ToastUtils.showToast(RegistActivity.this, msgString);
                } else {
                    ToastUtils.showToast(RegistActivity.this, msgString);
                }
            }

        });
    }

    // 发送验证码
    private void sendcode() {
        // Read and trimmed here and kept in the static field, because getMegCode and the unbind
        // flow read mobile later instead of the text box.
        mobile = mMobile.getText().toString().trim();
        String authCode = autoCodeText.getText().toString().trim();
        if (!TextUtils.isEmpty(mobile)) {
            // Accepts 11 or 12 characters only; for example "1380013800" (10) shows the tip and
            // stops, while an 11-digit number goes on.
            if (mobile.length() < 11 || mobile.length() > 12) {
                tipsLayout.setVisibility(View.VISIBLE);
                ToastUtils.showToast("呀，您的手机号是不是写错啦？");
            } else {
                if (isNeedImage) {
                    if (mPicDataInfo == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(authCode)) {
                        imgcodelayout.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                // Copies the typed captcha into the shared PicDataInfo so the helper validates
                // that answer together with the number.
                if (mPicDataInfo != null) {
                    mPicDataInfo.setAuthCode(authCode);
                }
                // The overlay stays up through onSuccess, since getMegCode's own callbacks are the
                // ones that hide it.
                showBar(true);
                helper.checkImageCodeAndPhoneNum(mPicDataInfo, mobile, isNeedImage,
                        new CheckImageCodeAndPhoneNumCallBack() {

                            @Override
                            public void onSuccess() {
                                // The number and captcha passed, so the SMS request is chained
                                // directly from here.
                                getMegCode();
                            }

                            @Override
                            public void onFail(FailResult failResult, PicDataInfo picDataInfo) {
                                showBar(false);
                                String msgString = failResult.getMessage();
                                // 手机号被绑定，先解绑
                                if (failResult.getReplyCode() == 22) {
                                    // Reply code 22 opens UnbindActivity carrying the number
                                    // instead of showing a toast.
                                    Intent intent = new Intent();
                                    intent.putExtra("phoneNum", mobile);
                                    intent.setClass(RegistActivity.this, UnbindActivity.class);
                                    RegistActivity.this.startActivity(intent);
                                } else if (failResult.getReplyCode() == 15
                                        || failResult.getReplyCode() == 17) {
                                    // Reply codes 15 and 17 bring a new captcha with the failure;
                                    // it replaces the old picture and clears the typed answer.
                                    mPicDataInfo = picDataInfo;
                                    if (null != mPicDataInfo) {
                                        byte[] bitmapArray = mPicDataInfo.getsPicData();
                                        Bitmap bitmap = BitmapFactory.decodeByteArray(
                                                bitmapArray, 0, bitmapArray.length);
                                        imageViewAutoCode.setImageBitmap(bitmap);
                                        autoCodeText.setText("");
                                    }
                                    ToastUtils.showToast(msgString + ","
                                            + "请重新填写重试");
                                } else if (failResult.getReplyCode() == 50) {
                                    ToastUtils.showToast(msgString);
                                } else {
                                    ToastUtils.showToast(msgString);
                                }
                            }

                            @Override
                            public void onFail(FailResult failResult, PicDataInfo picDataInfo, BindResult bindResult) {
                                showBar(false);
                                String msgString = failResult.getMessage();
                                // 手机号被绑定，先解绑
                                if (failResult.getReplyCode() == 22) {
                                    Intent intent = new Intent();
                                    intent.putExtra("phoneNum", mobile);
                                    intent.setClass(RegistActivity.this, UnbindActivity.class);
                                    RegistActivity.this.startActivity(intent);
                                } else if (failResult.getReplyCode() == 15
                                        || failResult.getReplyCode() == 17) {
                                    mPicDataInfo = picDataInfo;
                                    if (null != mPicDataInfo) {
                                        byte[] bitmapArray = mPicDataInfo.getsPicData();
                                        Bitmap bitmap = BitmapFactory.decodeByteArray(
                                                bitmapArray, 0, bitmapArray.length);
                                        imageViewAutoCode.setImageBitmap(bitmap);
                                        autoCodeText.setText("");
                                    }
                                    ToastUtils.showToast(msgString + ","
                                            + "请重新填写重试");
                                } else if (failResult.getReplyCode() == 50) {
                                    ToastUtils.showToast(msgString);
                                } else {
                                    ToastUtils.showToast(msgString);
                                }
                            }

                            @Override
                            public void onError(String errorMsg) {
                                showBar(false);
                                errorMsg(errorMsg);
                            }
                        });
            }

        } else {
            ToastUtils.showToast("掌柜的，您还没有输入手机号哦！");
        }

    }

    private void checkMsgCode() {
        // Trimmed the same way as in sendcode, so the number typed now, not the one the code was
        // sent to, is what gets checked.
        mobile = mMobile.getText().toString();
        if (mobile != null) {
            mobile = mobile.trim();
        }
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast("请输入手机号");
            return;
        }
        String code = msgCode.getText().toString();
        if (code != null) {
            code = code.trim();
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入短信验证码");
            return;
        }
        // No overlay is shown here, so the next button can be tapped again while this check is
        // pending.
        helper.checkMessageCode(mobile, code, new OnCommonCallback() {

            @Override
            public void onSuccess() {
                Intent intent = new Intent(RegistActivity.this, SetPasswordActivity.class);
                Bundle bundle = new Bundle();
                // Passed as a Serializable extra under "phoneNumber" for SetPasswordActivity to
                // read.
                bundle.putSerializable("phoneNumber", mobile);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onFail(FailResult failResult) {
                ToastUtils.showToast(failResult.getMessage());
            }

            @Override
            public void onError(String errorMsg) {
                errorMsg(errorMsg);
            }

        });
    }

    private void getMegCode() {
        // Runs only after sendcode's checks succeed or from the dialog's "toRegist" path, so
        // mobile has already been set.
        helper.getMessageCode(mobile, new OnGetMessageCodeCallback() {
            @Override
            public void onSuccess(int pwdExpireTime) {
                showBar(false);
                // A positive pwdExpireTime resets the counter to 60; the counter is otherwise left
                // as it is before the timer starts.
                if (pwdExpireTime > 0) {
                    daojishi = 60;
                }
                // The link is detached before the countdown starts, so a second request cannot
                // start while it runs; the handler reattaches it when the count reaches 0.
                sendcode.setOnClickListener(null);
                t = new Timer();
                // No start delay and a 1000 ms period, so the first tick happens at once and the
                // text changes immediately.
                t.schedule(new MyTimerTask(), 0, 1000);
                ToastUtils.showToast("短信验证码已发到您的手机啦，请查收哦！");
            }

            @Override
            public void onFail(FailResult failResult) {
                showBar(false);

                String msgString = failResult.getMessage();
                // All three branches are empty, so every reply code leads to the same toast below.
                if (failResult.getReplyCode() == 23) {

                } else if (failResult.getReplyCode() == 31) {

                } else {

                }
                ToastUtils.showToast(msgString);

            }

            @Override
            public void onError(String errorMsg) {
                showBar(false);
                errorMsg(errorMsg);
            }
        });
    }


    /**
     * 弹出提示框
     */
    private void showDialog(Context context, String title, String msg,
                            String leftBtn, final String tag) {
        // Shown first and only then given the custom layout, so the dialog's own setup does not
        // overwrite the replaced content view.
        final AlertDialog builder = new AlertDialog.Builder(context).create();
        builder.show();
        Window window = builder.getWindow();
        window.setContentView(R.layout.unbind_dialog_layout);
        final TextView unbindView = (TextView) window.findViewById(R.id.unbind);
        TextView cancelView = (TextView) window.findViewById(R.id.cancel);

        unbindView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tag picks the action: "toRegist" requests an SMS code and leaves the dialog
                // open, "unbind" starts unbinding and closes it, and any other tag just closes it.
                if (tag.equals("toRegist")) {
                    getMegCode();
                } else if (tag.equals("unbind")) {
                    unbind();
                    builder.dismiss();
                } else {
                    builder.dismiss();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });
    }

    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread, so it only decrements and hands the view update to the
            // main-thread handler.
            daojishi--;
            handler.sendEmptyMessage(1);
        }
    }

    class UnbindReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // On any "UNBIND" broadcast it starts the same 60-second countdown as a successful SMS
            // request, disabling the send-code link until it ends.
            if (context == null || intent == null) {
                return;
            }
            sendcode.setOnClickListener(null);
            daojishi = 60;
            t = new Timer();
            t.schedule(new MyTimerTask(), 0, 1000);
        }

    }

    /**
     * While busy, the next button and image are disabled and the send-code link is detached.
     * Hiding reattaches the send-code listener unless a countdown is running (daojishi below 60).
     */
    private void showBar(boolean show) {
        if (show) {
            btnNext.setEnabled(false);
            imageViewAutoCode.setEnabled(false);
            progressBar_layout.setVisibility(View.VISIBLE);
            sendcode.setOnClickListener(null);
        } else {
            progressBar_layout.setVisibility(View.GONE);
            btnNext.setEnabled(true);
            imageViewAutoCode.setEnabled(true);
            // Because the handler sets daojishi back to 60 when it reaches 0, hiding the overlay
            // after a countdown has finished restores the link.
            sendcode.setOnClickListener(daojishi == 60 ? listerner : null);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver in onCreate; cancelling the timer stops ticks from
        // reaching the handler once the activity is gone.
        unregisterReceiver(unbindReceiver);
        if (t != null) {
            t.cancel();
        }
    }

    private void errorMsg(String msg) {
        try {
            // The helper's error text is treated as JSON: its errMsg field is shown if present,
            // otherwise the whole text. A string that is not JSON only prints a stack trace and
            // shows no toast.
            JSONObject object = new JSONObject(msg);
            if (object.isNull("errMsg")) {
                ToastUtils.showToast(msg);
            } else {
                ToastUtils.showToast(object.getString("errMsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles the server-config reply requested when the agreement link is tapped with no cached
     * URL.
     */
    public class Configlinstener implements HttpGroup.OnCommonListener {

        @Override
        public void onEnd(HttpGroup.HttpResponse response) {
            JSONObjectProxy result = response.getJSONObject();
            if (result != null) {
                ServerConfig _ServerConfig = new ServerConfig(result);
                // Scans every config entry and stores two named values in shared static fields,
                // where later taps on the agreement link find them.
                if (_ServerConfig.getData() != null && _ServerConfig.getData().getServerConfigslist() != null) {
                    ArrayList<ServerConfig.ServerConfigs> serverConfigs =
                            _ServerConfig.getData().getServerConfigslist();
                    for (int i = 0; i < serverConfigs.size(); i++) {
                        if ("registerAgreementUrl".equals(serverConfigs.get(i).getName())) {
                            CommonVariables.PROTOCOL_Url_JD = serverConfigs.get(i).getValue();
                        } else if ("zgburl".equals(serverConfigs.get(i).getName())) {
                            CommonVariables.PROTOCOL_Url_JD_ZGB = serverConfigs.get(i).getValue();
                        }
                    }
                }
                // H5
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        H5ContainerHelper.getInstance().toM(CommonVariables.PROTOCOL_Url_JD, "示例商城用户阅读协议", false, false, 0);
                    }
                });
            }
        }

        @Override
        public void onError(HttpGroup.HttpError e) {

        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams setting) {

        }

    }

    @Override
    public void onResume() {
        // Records the page view under "Login_MobileRegister" before the base class's resume logic
        // runs.
        TrackUtil.saveNewJDPV("Login_MobileRegister");
        super.onResume();
    }
}
