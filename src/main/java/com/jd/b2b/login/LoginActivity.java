/*
 * Shows the account-and-password login screen, including a picture check code, a one-click login
 * handed off to a separately installed shopping app, and registration and password-recovery links.
 * Extras read in onCreate decide where the user goes after login and whether an existing session
 * closes the screen at once. Each login path ends in checkUserAccountState: password, quick, token
 * and bound-account logins all go through the login SDK helper first. The account-state request
 * then calls parseCheckState, which stores the bpin, bundles the routing extras into
 * LoginParamsInfo and queries shop data, or logs out. Shared mutable state includes mPicDataInfo,
 * bPwdChange and the static receiver token.
 */
package com.jd.b2b.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jd.b2b.component.base.CompatibleBaseActivity;
import com.jd.b2b.component.base.H5ContainerHelper;
import com.jd.b2b.modle.LoginIntentObj;
import com.jd.b2b.component.businessmodel.LoginParamsInfo;
import com.jd.b2b.component.config.JdAuthConfig;
import com.jd.b2b.component.eventobject.EventConnection;
import com.jd.b2b.component.eventobject.EventHttpRequest;
import com.jd.b2b.component.eventobject.EventRefresh;
import com.jd.b2b.component.eventobject.EventToMain;
import com.jd.b2b.component.listener.QueryShopListener;
import com.jd.b2b.component.request.UserAccountRequest;
import com.jd.b2b.component.service.CommonAPI;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.component.util.SoftInputWindowUtils;
import com.jd.b2b.component.util.eventbus.RxBus;
import com.jd.b2b.component.util.eventbus.RxBusV2;
import com.jd.b2b.component.variable.CommonVariables;
import com.jd.b2b.login.entitiy.PressBackLoginEvent;
import com.jd.newchannel.core.config.AppConfig;
import com.jd.newchannel.core.utils.SpanUtils;
import com.weltetia.common.MyApplication;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.Log;
import com.weltetia.common.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.common.listener.CheckAppSignCallback;
import jd.wjlogin_sdk.common.listener.LoginWithTokenCallback;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.common.listener.OnRefreshCheckCodeCallback;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.JumpResult;
import jd.wjlogin_sdk.model.PicDataInfo;
import jd.wjlogin_sdk.util.MD5;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 正常登录界面
 */
@Route(path = "/login/main")
public class LoginActivity extends CompatibleBaseActivity {
    /**
     * Extras key that makes backAction broadcast a switch to tab index 0, just as backIndexFlag
     * does.
     */
    private static final String ARG_BACKHOME = "backhome";

    private EditText nameText;
    private EditText pswdText;
    private ImageView zhanghu_cloed, passs_cloed, showPswd;
    /**
     * Becomes true the first time the password field's text changes after the watchers are
     * attached. It stays true for the activity's life and makes the login button send a password
     * instead of using quickLogin.
     */
    private boolean bPwdChange = false;
    private boolean ispassword = false;
    private Button btnLogin;
    private CheckBox chkRememberPswd;
    private View jDLogin;
    private TextView findMM;
    private String thirdToken;
    private JSONObject dataObj;
    private TextView registerTxt;

    /**
     * Login type from the extras, default 0. onResume skips finishing when it is 5, and the value
     * is forwarded in LoginParamsInfo.
     */
    private int type = 0;
    private String weburl = "";
    private WJLoginHelper helper;

    //验证码相关
    private Button btnrefcheckcode;
    /**
     * Check-code data returned by the SDK. While it is non-null, the check-code row is shown,
     * checkInput requires a code and the password login sends it; setting it to null turns all
     * three off.
     */
    private PicDataInfo mPicDataInfo;
    private ImageView imageViewAutoCode;
    private EditText autoCodeText;
    private RelativeLayout autoLayout;
    private RelativeLayout loginpbar;
    private View my_share_line_11;
    private boolean brefcheckcode;// 刷新验证码

    /**
     * When true, both an existing session in onResume and a back press broadcast a switch to tab
     * index 0.
     */
    private boolean backIndexFlag = false;
    /**
     * Counts reply-code-7 login failures. Two such failures show the "account not found" dialog,
     * and the third shows the registration prompt and resets the count to 0.
     */
    private int times = 0;

    /**
     * Text put into the password field when the SDK says no password input is needed. Because
     * bPwdChange stays false in that case, the login button calls quickLogin and this text is
     * never hashed or sent.
     */
    private static final String DEFUALPWD = "1234567890123456";
    private TextView privacyNotice;

    private static final String state = "wjlogin_sdk";
    private static final String scope = "snsapi_userinfo";
    /**
     * Page the privacy-notice link opens in the web view route, with login not required.
     */
    private static final String privacyUrl = "https://help.example/app/private_policy.html";


    /**
     * The next three groups are mutually exclusive modes picked in onCreate. Each group's values
     * are copied into LoginParamsInfo after a successful account check.
     */
    private boolean isLoginWithCallBackToM = false;
    private String imUrl = "";
    private String imTitle = "";
    private int from;
    private boolean imIsAdd = true;
    private boolean imIsCanClose = false;

    private boolean isLoginCallBackSkuNativeJIM = false;
    private String skuName;
    private String skuId;
    private String skuPrice;
    private String skuImagePath;

    private boolean isLoginCallBackOrderNativeJIM = false;
    private String orderId;
    private String orderValue;
    private String orderTime;
    private String orderUrl;

    /**
     * Defaults to true when the extra is absent. When true, onResume looks for an existing
     * session.
     */
    boolean needCheckA2;
    Bundle bundle;
    /**
     * Target screen for toMainActivity. When it is null, toMainActivity only finishes this screen.
     */
    LoginIntentObj loginIntentObj;
    public boolean backhome = false;

    /**
     * Reads the launch extras, wires the views and SDK, and registers the receivers and event
     * buses. If any of these steps throws, the exception is printed and the activity stays open
     * with whatever was wired so far.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        if (null != getIntent() && null != getIntent().getExtras()) {
            bundle = getIntent().getExtras();
            if (bundle != null) {
                // Each mode is switched on only when its extra holds its own key name as the
                // value. The else-if chain means only the first match is used, even if several are
                // present.
                if ("toLoginWithCallBackToM".equals(bundle.getString("toLoginWithCallBackToM"))) {
                    isLoginWithCallBackToM = true;
                    imUrl = bundle.getString("imUrl");
                    imTitle = bundle.getString("imTitle");
                    imIsAdd = bundle.getBoolean("imIsAdd");
                    imIsCanClose = bundle.getBoolean("imIsCanClose");
                    from = bundle.getInt("from");
                } else if ("toLoginCallBackSkuNativeJIM".equals(bundle.getString("toLoginCallBackSkuNativeJIM"))) {
                    isLoginCallBackSkuNativeJIM = true;
                    skuId = bundle.getString("skuId");
                    skuName = bundle.getString("skuName");
                    skuPrice = bundle.getString("skuPrice");
                    skuImagePath = bundle.getString("skuImagePath");
                } else if ("toLoginCallBackOrderNativeJIM".equals(bundle.getString("toLoginCallBackOrderNativeJIM"))) {
                    isLoginCallBackOrderNativeJIM = true;
                    orderId = bundle.getString("orderId");
                    orderValue = bundle.getString("orderValue");
                    orderTime = bundle.getString("orderTime");
                    orderUrl = bundle.getString("orderUrl");

                }
                // The extras under "intent" must be a LoginIntentObj or absent. A different type
                // throws ClassCastException here, outside the later try block.
                loginIntentObj = (LoginIntentObj) bundle.get("intent");
                type = bundle.getInt("type", 0);// type类型
                backIndexFlag = bundle.getBoolean("backIndexFlag");// 返回首页标志

                weburl = bundle.getString("url");// 需要跳转的网页
                needCheckA2 = bundle.getBoolean("needCheckA2", true);
                backhome = bundle.getBoolean(ARG_BACKHOME, false);
            }
        }
        // The order matters. initControl must find the views first, and setNameAndPwd fills the
        // fields before pwdChange attaches the watchers, so the prefill does not set bPwdChange or
        // clear the password.
        try {
            initControl();
            helper = ClientUtils.getWJLoginHelper();// 初始化SDK


            setNameAndPwd();
            pwdChange();
            click();
            initJDLoginReceiver();

            RxBus.register(this);
            registerRxBusV2();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Calls toMainActivity whenever an EventToMain arrives. The disposable is stored under this
     * activity so onDestroy can drop it with unSubscribe, and errors are ignored.
     */
    private void registerRxBusV2() {
        Disposable disposable = RxBusV2.getInstance().doSubscribe(EventToMain.class, new Consumer<EventToMain>() {
            @Override
            public void accept(EventToMain eventToMain) throws Exception {
                toMainActivity();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
        RxBusV2.getInstance().addSubscription(this, disposable);
    }

    /**
     * Records the page view, then, if needCheckA2 is set and the SDK already holds both an A2 and
     * user info, treats the user as logged in. It broadcasts index 0 when backIndexFlag is true
     * and finishes unless type is 5.
     */
    @Override
    public void onResume() {
        TrackUtil.saveNewJDPV("Login_Login");
        super.onResume();
        if (needCheckA2) {
            if (ClientUtils.getWJLoginHelper().isExistsA2() && ClientUtils.getWJLoginHelper().isExistsUserInfo()) {


                if (backIndexFlag) {
                    Intent i = new Intent();
                    i.setAction("com.b2b:setCurrentIndex");
                    i.putExtra("index", 0);
                    sendBroadcast(i);
                }
                if (type != 5) {
                    finish();
                }
            }
        }

    }

    // 自动填写账号密码
    private void setNameAndPwd() {

        // Prefills the saved account with the cursor at its end. The password becomes DEFUALPWD
        // when the SDK needs no password and is cleared otherwise; with no saved account both
        // fields are left alone.
        String account = helper.getUserAccount();
        if (account != null) {
            nameText.setText(account);
            nameText.setSelection(account.length());
            if (!helper.isNeedPwdInput()) {
                pswdText.setText(DEFUALPWD);
            } else {
                pswdText.setText("");
            }
        }
    }

    // 登录事件接口
    private void click() {


        // After checkInput passes, shows the progress bar and starts one of two SDK logins, both
        // reporting to onLoginCallback. Any exception thrown while starting hides the bar again so
        // the button is usable.
        btnLogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (checkInput()) {
                        brefcheckcode = false;
                        showBar(true);
                        boolean saveUserInfo = chkRememberPswd.isChecked();
                        // A user-edited password, or an SDK that demands one, forces a password
                        // login; otherwise the prefilled session is reused through quickLogin.
                        if (bPwdChange || helper.isNeedPwdInput()) {
                            String userName = nameText.getText().toString().trim();
                            // The trimmed password is sent as the SDK's 32-character MD5 hex,
                            // never as plain text.
                            String userPwd = MD5.encrypt32(pswdText.getText()
                                    .toString().trim());
                            // 验证码
                            if (mPicDataInfo != null) {
                                String authCode = autoCodeText.getText().toString().trim();
                                mPicDataInfo.setAuthCode(authCode);
                            }
                            SoftInputWindowUtils.hideInputWindow(btnLogin, AppConfig.getCurActivity());
                            // mPicDataInfo may be null here, meaning no check code is sent. When
                            // it is non-null, the typed code was stored in it just above.
                            helper.JDLoginWithPassword(userName, userPwd, mPicDataInfo, saveUserInfo, onLoginCallback);

                        } else {
                            SoftInputWindowUtils.hideInputWindow(btnLogin, AppConfig.getCurActivity());
                            helper.quickLogin(onLoginCallback);
                        }
                    }
                } catch (Exception e) {
                    showBar(false);
                    e.printStackTrace();
                }

            }
        });

        // 刷新验证码事件
        imageViewAutoCode.setOnClickListener(new View.OnClickListener() {
            // Tapping the code image fetches a new one, but only while a code is currently
            // required. Without mPicDataInfo the tap does nothing.
            public void onClick(View v) {
                try {
                    if (mPicDataInfo != null) {
                        brefcheckcode = true;
                        showBar(true);
                        // The auth code is set to "0" before the refresh request and replaced with
                        // the user's input at the next login.
                        mPicDataInfo.setAuthCode("0");
                        helper.refreshImageCode(mPicDataInfo,
                                new OnRefreshCheckCodeCallback() {

                                    @Override
                                    public void onSuccess(final PicDataInfo info) {
                                        post(new Runnable() {

                                            @Override
                                            public void run() {
                                                showBar(false);
                                            }
                                        });
                                        // The returned info replaces the old one. A null result
                                        // leaves mPicDataInfo null, so the row stays as it was but
                                        // checkInput stops asking for a code.
                                        mPicDataInfo = info;
                                        if (info != null) {
                                            autoLayout.setVisibility(View.VISIBLE);
                                            my_share_line_11.setVisibility(View.VISIBLE);


                                            // Decodes the image bytes from the new info and shows
                                            // them.
                                            byte[] b = mPicDataInfo.getsPicData();
                                            Bitmap bm = BitmapFactory.decodeByteArray(b, 0, b.length);
                                            imageViewAutoCode.setImageBitmap(bm);
                                        }
                                    }

                                    @Override
                                    public void onError(String msg) {
                                        post(new Runnable() {

                                            @Override
                                            public void run() {
                                                showBar(false);

                                            }
                                        });
                                        ToastUtils.showToast(LoginActivity.this, msg);
                                    }

                                    @Override
                                    public void onFail(FailResult fail) {
                                        post(new Runnable() {

                                            @Override
                                            public void run() {
                                                showBar(false);
                                            }
                                        });
                                        // 需要后台重新下发刷新验证码数据
                                        if (fail.getReplyCode() == 17) {
                                            // Reply codes 17 and 18 get the same handling: the
                                            // check-code state is cleared and its row hidden, so
                                            // the next login goes without a code.
                                            mPicDataInfo = null;
                                            autoLayout.setVisibility(View.GONE);
                                            my_share_line_11.setVisibility(View.GONE);
                                        }
                                        if (fail.getReplyCode() == 18) {
                                            mPicDataInfo = null;

                                            autoLayout.setVisibility(View.GONE);
                                            my_share_line_11.setVisibility(View.GONE);

                                        }
                                        ToastUtils.showToast(LoginActivity.this, fail.getMessage());
                                    }
                                });
                    }
                } catch (Exception e) {

                    showBar(false);
                }
            }
        });

        // Opens registration with request code 10. onActivityResult uses the result to fill the
        // account field with the returned phone number.
        registerTxt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(LoginActivity.this, RegistActivity.class);
                LoginActivity.this.startActivityForResult(i, 10);
            }
        });

    }

    /**
     * Builds an id from the given prefix plus the current millisecond count, for example prefix
     * "a" at time 123 gives "a123". A null prefix gives just "123".
     */
    private String buildTransaction(final String type) {

        return type == null ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
    }

    /**
     * Returns null without showing anything when the context is an Activity that is finishing.
     * Otherwise it shows and returns the dialog, with the given view, title and two buttons.
     */
    public static AlertDialog showAlert(Context context, String title, View view, String positiveText, String negativeText, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener
    ) {
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);

        builder.setView(view);
        builder.setPositiveButton(positiveText, positiveListener);
        builder.setNegativeButton(negativeText, negativeListener);
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Attaches focus and text listeners to both fields. The clear icons appear only while a field
     * is focused or non-empty, and editing the account throws away a prefilled password.
     */
    private void pwdChange() {

        // Both focus listeners require focus and non-empty text, so tabbing away from a filled
        // field hides its clear icon.
        nameText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && nameText.getText() != null && nameText.getText().toString().length() > 0) {
                    zhanghu_cloed.setVisibility(View.VISIBLE);
                } else {
                    zhanghu_cloed.setVisibility(View.GONE);
                }
            }
        });
        pswdText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && pswdText.getText() != null && pswdText.getText().toString().length() > 0) {
                    passs_cloed.setVisibility(View.VISIBLE);
                } else {
                    passs_cloed.setVisibility(View.GONE);
                }
            }
        });
        // The text listener shows the icon for any non-empty text, even if the field is not
        // focused.
        nameText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    return;
                }
                if (s.length() > 0) {
                    zhanghu_cloed.setVisibility(View.VISIBLE);
                } else {
                    zhanghu_cloed.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the account changes before any password edit, the password is cleared.
                // Clearing it fires the password watcher, which sets bPwdChange, so this clearing
                // happens only once and the next login must use a typed password.
                if (!bPwdChange) {
                    pswdText.setText("");
                }
            }
        });
        pswdText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    return;
                }
                if (s.length() > 0) {
                    passs_cloed.setVisibility(View.VISIBLE);
                } else {
                    passs_cloed.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Set on every password change, including clears made by code after the watchers
                // are attached.
                bPwdChange = true;
            }
        });

    }

    /**
     * Request code 10 is registration: the account becomes the returned phone number and the
     * password is cleared. For any other request code, an OK result with data is treated as an
     * authorization result and passed to toApp.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            if (resultCode == RESULT_OK && data != null) {
                String name = data.getStringExtra("phoneNum");
                nameText.setText(name);
                nameText.setSelection(name.length());
                pswdText.setText("");
            }
        } else {

            if (resultCode == RESULT_OK && data != null) {
                toApp(data);// 授权登录
            }
        }
    }

    /**
     * Logs in by binding the account with the "token" extra. On success it toasts and routes
     * onward with toMainActivity, skipping the account-state check the other logins go through.
     */
    private void toApp(Intent data) {
        final String validationtoken = data.getStringExtra("token");

        helper.bindAccountLogin(validationtoken, new OnCommonCallback() {

            @Override
            public void onSuccess() {
                showBar(false);
                ToastUtils.showToast("登录成功");
                toMainActivity();
            }

            // The SDK's error text is parsed as JSON, and only a non-null "errMsg" is shown. Text
            // that is not JSON is printed and nothing is shown to the user.
            @Override
            public void onError(String error) {
                showBar(false);
                try {
                    JSONObject o = new JSONObject(error);
                    String errMsg = null;
                    if (!o.isNull("errMsg")) {
                        errMsg = o.getString("errMsg");
                    }

                    if (errMsg != null) {
                        ToastUtils.showToast(errMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(FailResult fail) {
                ToastUtils.showToast(fail.getMessage());

            }
        });
    }

    /**
     * Looks up the views and wires the title bar, show-password toggle, clear icons, recovery link
     * and privacy notice. The one-click login entry and its divider are shown only when the
     * shopping app is installed.
     */
    private void initControl() {
        // jDLoginDividerLine is a field declared further down. It is assigned here before its
        // visibility is set below.
        jDLoginDividerLine = findViewById(R.id.jd_login_divider_line);
        jDLogin = findViewById(R.id.jd_login);
        jDLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TrackUtil.saveJDClick("zgb_201705101|27");
                TrackUtil.saveNewJDPV("Login_One-ClickLogin");
                jdLogin();
            }
        });
        if (this.isJdAppInstalled()) {
            jDLoginDividerLine.setVisibility(View.VISIBLE);
            jDLogin.setVisibility(View.VISIBLE);
        } else {
            jDLoginDividerLine.setVisibility(View.GONE);
            jDLogin.setVisibility(View.GONE);
        }
        findMM = (TextView) findViewById(R.id.dingdannum);
        // The recovery link opens the password-recovery page in the H5 container under the title
        // "找回密码".
        findMM.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String url = "https://login.example/cgi-bin/m/mfindpwd?show_title=0&appid=YOUR_APP_ID&returnurl=http%3A//wjlogina?status%3Dtrue%26action%3Dlogin";
                H5ContainerHelper.getInstance().toM(url, "找回密码", false, false, 0);

            }
        });
        nameText = (EditText) findViewById(R.id.name);
        pswdText = (EditText) findViewById(R.id.pswd);
        btnLogin = (Button) findViewById(R.id.login);
        chkRememberPswd = (CheckBox) findViewById(R.id.chkRememberPswd);
        autoLayout = (RelativeLayout) findViewById(R.id.autoCodeLayout);
        autoCodeText = (EditText) findViewById(R.id.autoCode);
        imageViewAutoCode = (ImageView) findViewById(R.id.imageViewAutoCode);
        btnrefcheckcode = (Button) findViewById(R.id.btnrefcheckcode);
        loginpbar = (RelativeLayout) findViewById(R.id.progressBar_layout);

        registerTxt = (TextView) findViewById(R.id.tvRegister);

        showPswd = (ImageView) findViewById(R.id.showPswd);
        my_share_line_11 = findViewById(R.id.my_share_line_11);
        zhanghu_cloed = (ImageView) findViewById(R.id.zhanghu_cloed);
        passs_cloed = (ImageView) findViewById(R.id.passs_cloed);

        TextView model_text = (TextView) findViewById(R.id.tv_title_model_text);
        model_text.setText("登录");
        zhanghu_cloed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                nameText.setText("");
            }
        });
        passs_cloed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pswdText.setText("");
            }
        });
        showPswd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap flips between visible plain text and the masked password input type,
                // and swaps the eye icon to match.
                ispassword = !ispassword;
                if (ispassword) {
                    showPswd.setImageResource(R.drawable.bt_my_mima_on);
                    pswdText.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    showPswd.setImageResource(R.drawable.bt_my_mima_off);
                    pswdText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        // The title-bar back arrow runs the same steps as the hardware back key.
        findViewById(R.id.ib_title_model_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backAction();
                finish();
            }
        });


        privacyNotice = (TextView) findViewById(R.id.privacy_notice);
        // Builds "登录即代表您已经同意" followed by a grey, underlined policy name. Tapping the name opens
        // privacyUrl in the web view route without requiring login. updateDrawState keeps the link
        // grey instead of the default link colour.
        SpannableStringBuilder privacyNoticeSpan = new SpanUtils().append("登录即代表您已经同意").append("示例隐私政策").setForegroundColor(Color.parseColor("#666666"))
                .setUnderline().setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));
                        Bundle bundle = new Bundle();
                        bundle.putString("url", privacyUrl);
                        bundle.putBoolean("isAdd", true);
                        bundle.putString("title", "示例隐私政策");
                        ARouter.getInstance().build("/app/webview").with(bundle).withBoolean("needLogin", false).navigation();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#666666"));
                        ds.clearShadowLayer();
                    }
                }).create();
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        privacyNotice.setMovementMethod(LinkMovementMethod.getInstance());
        privacyNotice.setText(privacyNoticeSpan);
    }


    /**
     * Checks, in order, a non-empty trimmed account, a non-empty trimmed password, and a check
     * code if mPicDataInfo is set. The first failure shows a toast and returns false, so only one
     * message appears per tap.
     */
    private boolean checkInput() {

        String userName = nameText.getText().toString().trim();
        if (userName == null || userName.equals("")) {
            ToastUtils.showToast(this, "掌柜您填下账户哈");
            nameText.setFocusable(true);
            return false;
        }
        String userPwd = pswdText.getText().toString().trim();
        if (userPwd == null || userPwd.equals("")) {
            ToastUtils.showToast(this, "掌柜您填下密码哈");
            pswdText.setFocusable(true);
            return false;
        }
        String authCode = autoCodeText.getText().toString().trim();
        // The code is required only while mPicDataInfo is non-null.
        if (mPicDataInfo != null && (authCode == null || authCode.equals(""))) {
            ToastUtils.showToast(this, "请输入验证码");
            autoCodeText.setFocusable(true);
            return false;
        }
        return true;
    }


    // 登录回调
    OnLoginCallback onLoginCallback = new OnLoginCallback() {

        // Shared result handler for the password and quick logins. Success hides the bar and moves
        // on to the server account-state check instead of routing at once.
        @Override
        public void onSuccess() {
            post(new Runnable() {

                @Override
                public void run() {
                    showBar(false);
                }
            });

            // Routing waits for parseCheckState, which runs after the account-state request
            // returns.
            checkUserAccountState();
        }

        @Override
        public void onError(String error) {
            post(new Runnable() {

                @Override
                public void run() {
                    showBar(false);
                }
            });
            // Same errMsg-only JSON handling as in toApp; a non-JSON error shows nothing.
            try {
                JSONObject o = new JSONObject(error);
                String errMsg = null;
                if (!o.isNull("errMsg")) {
                    errMsg = o.getString("errMsg");
                }
                if (errMsg != null) {
                    ToastUtils.showToast(errMsg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Handles a failed login that may bring a check code. Reply code 7 goes through the times
        // counter, and any other code shows the message as a toast.
        @Override
        public void onFail(FailResult fail, PicDataInfo checkAccountInfo) {
            showBar(false);
            try {
                String msg = fail.getMessage();
                // A non-null info makes the code row visible with the decoded image. A null one
                // clears the requirement, though the row's visibility is left unchanged.
                mPicDataInfo = checkAccountInfo;// 保存参数，供二次使用
                // 判断验证码是否需要输入
                if (checkAccountInfo != null) {

                    autoLayout.setVisibility(View.VISIBLE);
                    my_share_line_11.setVisibility(View.VISIBLE);
                    byte[] b = mPicDataInfo.getsPicData();
                    Bitmap bm = BitmapFactory.decodeByteArray(b, 0, b.length);
                    imageViewAutoCode.setImageBitmap(bm);
                }

                // Codes 8 and "other" both just toast the message. Only 7 differs, for example
                // failures one and two show "账号不存在" with times going to 1 and 2, and failure three
                // offers registration and resets times to 0.
                if (fail.getReplyCode() == 8) {
                    ToastUtils.showToast(LoginActivity.this, msg);
                } else if (fail.getReplyCode() == 7) {
                    if (times < 2) {
                        times++;
                        showDialog(LoginActivity.this, "确定", "您输入的账号不存在，请核对后重试。", "");
                    } else {
                        times = 0;
                        showDialog(LoginActivity.this, "确定", "需要注册一个新账号吗？", "toRegist");
                    }

                } else {
                    ToastUtils.showToast(LoginActivity.this, msg);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // 账号检测接口返回失败
        @Override
        public void onFail(FailResult fail, JumpResult jumpResult, PicDataInfo checkAccountInfo) {
            // Failure that carries a jump target. It updates the check code like the two-argument
            // onFail, then offers the SMS verification page through showControl.
            showBar(false);
            try {
                String msg = fail.getMessage();
                mPicDataInfo = checkAccountInfo;// 保存参数，供二次使用

                // 判断验证码是否需要输入
                if (checkAccountInfo != null) {

                    autoLayout.setVisibility(View.VISIBLE);
                    my_share_line_11.setVisibility(View.VISIBLE);
                    byte[] b = mPicDataInfo.getsPicData();
                    Bitmap bm = BitmapFactory.decodeByteArray(b, 0, b.length);
                    imageViewAutoCode.setImageBitmap(bm);
                }

                String url = "url:" + jumpResult.getUrl();
                String t = jumpResult.getToken();
                if (t != null) {
                    url += ", jumpToken:";
                    url += t;
                }

                // The raw URL and token from the jump result are passed on, and jumpFengkongM adds
                // the query string later if the user agrees.
                showControl(jumpResult.getUrl(), jumpResult.getToken(), fail.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    };

    /**
     * Routes after a successful login, then finishes in every case. A target whose name contains
     * "HomeActivity" is reached by broadcasting tab index 0. Any other target is started by class
     * name in this app's package, with the original extras plus needback=true.
     */
    public void toMainActivity() {
        if (loginIntentObj != null) {
            if (loginIntentObj.getActivity().contains("HomeActivity")) {
                Intent i = new Intent();
                i.setAction("com.b2b:setCurrentIndex");
                i.putExtra("index", 0);
                sendBroadcast(i);
            } else {
                Intent intent = new Intent();
                // If this screen had no extras, bundle is null and the target is started without
                // any.
                intent.setComponent(new ComponentName(getApplicationContext().getPackageName(), loginIntentObj.getActivity()));
                if (bundle != null) {
                    bundle.putBoolean("needback", true);
                    intent.putExtras(bundle);
                }
                startActivity(intent);
            }
        }

        finish();
    }

    /**
     * Asks the server about the account just logged in, sending the SDK's current account and A2.
     * The reply is handled by Datalinstener.
     */
    private void checkUserAccountState() {
        UserAccountRequest.checkUserState(new Datalinstener(), this, this.helper.getUserAccount(), helper.getA2());
    }

    /**
     * Network listener for the account-state request. A JSON body is parsed through post; a
     * response with no JSON does nothing, and a network error shows a generic toast.
     */
    public class Datalinstener implements HttpGroup.OnCommonListener {

        @Override
        public void onReady(HttpGroup.HttpSettingParams params) {
        }

        @Override
        public void onEnd(HttpGroup.HttpResponse response) {

            final JSONObjectProxy jsonObjectProxy = response.getJSONObject();
            if (jsonObjectProxy != null) {
                post(new Runnable() {
                    public void run() {

                        parseCheckState(jsonObjectProxy);
                    }
                });
            }
        }

        @Override
        public void onError(HttpGroup.HttpError error) {
            ToastUtils.showToast("网络开小差了！");
        }
    }

    /**
     * Reads data.success, which defaults to false, and data.zgb_bpin_key. The bpin is saved even
     * when it is null, and a non-empty one also posts EventRefresh.
     */
    private void parseCheckState(JSONObjectProxy jsonObjectProxy) {
        try {

            JSONObject data = null;
            if (jsonObjectProxy != null) {

                if (!jsonObjectProxy.isNull("data")) {
                    data = jsonObjectProxy.getJSONObject("data");
                }

                if (data != null) {
                    boolean success = false;
                    if (!data.isNull("success")) {
                        success = data.getBoolean("success");
                    }
                    String zgb_bpin_key = null;
                    if (!data.isNull("zgb_bpin_key")) {
                        zgb_bpin_key = data.getString("zgb_bpin_key");
                    }
                    // A non-empty bpin triggers a refresh event regardless of whether success is
                    // true.
                    if (!TextUtils.isEmpty(zgb_bpin_key)) {
                        EventBus.getDefault().post(new EventRefresh());
                    }
                    JdAuthConfig.setCurBpin(zgb_bpin_key);

                    // On success, clears the login-info state flag and bundles the response plus
                    // every routing extra into LoginParamsInfo. It then asks for the first page of
                    // 10 shops for the current bpin, and QueryShopListener carries the flow on
                    // from there.
                    if (success) {
                        ClientUtils.setLoginInfoState(false);
                        dataObj = data;
                        LoginParamsInfo info = new LoginParamsInfo();
                        info.dataObj = dataObj;
                        info.type = type;
                        info.weburl = weburl;
                        info.from = from;
                        info.isLoginWithCallBackToM = isLoginWithCallBackToM;
                        info.imUrl = imUrl;
                        info.imTitle = imTitle;
                        info.imIsAdd = imIsAdd;
                        info.isLoginCallBackSkuNativeJIM = isLoginCallBackSkuNativeJIM;
                        info.skuId = skuId;
                        info.skuName = skuName;
                        info.skuPrice = skuPrice;
                        info.skuImagePath = skuImagePath;
                        info.isLoginCallBackOrderNativeJIM = isLoginCallBackOrderNativeJIM;
                        info.orderId = orderId;
                        info.orderValue = orderValue;
                        info.orderTime = orderTime;
                        info.orderUrl = orderUrl;
                        CommonAPI.getShopData(new QueryShopListener(0, this, info), this, JdAuthConfig.getCurBpin(), 1, 10, false);
                        return;
                    } else {


                        // A false success logs out and returns, so the "please retry" toast below
                        // is not shown.
                        LoginUserBase.logout((IMyActivity) AppConfig.getCurActivity());
                        return;
                    }
                } else {

                    LoginUserBase.logout((IMyActivity) AppConfig.getCurActivity());
                }
            } else {

                LoginUserBase.logout((IMyActivity) AppConfig.getCurActivity());
            }
            // Reached only when the response or its data object is missing, after logging out.
            ToastUtils.showToast("登录失败，请重试");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables the refresh button labelled "刷新", or disables it and shows "请稍候".
     */
    private void setButtonStatus(boolean ena) {
        btnrefcheckcode.setEnabled(ena);
        btnrefcheckcode.setClickable(ena);
        if (ena) {
            btnrefcheckcode.setText("刷新");
        } else {
            btnrefcheckcode.setText("请稍候");
        }
    }

    /**
     * Only the first back-key event runs backAction and is consumed. Held-key repeats and all
     * other keys fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            backAction();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Optionally broadcasts a switch to tab 0 and, when the global close flag is set, a close
     * request for the pay screen. It always posts PressBackLoginEvent and finishes.
     */
    private void backAction() {
        if (backIndexFlag || backhome) {
            Intent i = new Intent();
            i.setAction("com.b2b:setCurrentIndex");
            i.putExtra("index", 0);
            sendBroadcast(i);
        }
        if (CommonVariables.CLOSE_LAST_ACTIVITY){
            Intent i = new Intent();
            i.setAction("actPayCloseAction");
            sendBroadcast(i);
        }
        EventBus.getDefault().post(new PressBackLoginEvent());
        finish();
    }

    /**
     * Static, so each new instance's receiver registration overwrites it with its own time. Older
     * instances still alive then hold a different curretRegistjdToken and ignore the broadcast.
     */
    private static long registjdToken = 0; // 注册登录广播时的token

    // 获取最新的返回数据,添加广播监听
    private BroadcastReceiver jdResponseReceiver;
    /**
     * Token stamped on this instance when its receiver was registered.
     */
    private long curretRegistjdToken;


    // 进度条显示
    private void showBar(boolean val) {
        // While the bar shows, both the login and refresh buttons are disabled, which blocks a
        // second request until a callback hides the bar.
        if (val) {
            btnLogin.setEnabled(false);
            btnrefcheckcode.setEnabled(false);
            loginpbar.setVisibility(View.VISIBLE);
        } else {
            loginpbar.setVisibility(View.GONE);
            btnLogin.setEnabled(true);
            btnrefcheckcode.setEnabled(true);

        }
    }

    /**
     * Uses btnOk as the dialog title, not as the button label. The positive button starts
     * registration with request code 10 when tag is "toRegist", and otherwise just dismisses.
     */
    private void showDialog(Context context, String btnOk, String msg, String tag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(btnOk);
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if ("toRegist".equals(tag)) {
                    Intent i = new Intent(LoginActivity.this, RegistActivity.class);
                    LoginActivity.this.startActivityForResult(i, 10);
                } else {
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    // 商城 app 一键登录
    private View jDLoginDividerLine;

    /**
     * Adds appid, token and returnurl parameters to the given address, for example url "U", app id
     * 5 and token "T" give "U?appid=5&token=T&returnurl=…". The values are appended as given.
     */
    private String jumpFengkongM(String url, String token) {
        String appID = String.valueOf(ClientUtils.getClientInfo().getDwAppID());
        String returnUrl = "openApp.fengkongfinish://communication";
        StringBuilder sb = new StringBuilder();
        String u = sb.append(url).append("?").append("appid=").append(appID).append("&").append("token=").append(token).append("&").append("returnurl=").append(returnUrl).toString();
        return u;
    }

    /**
     * Shows a non-cancelable confirmation dialog containing the failure message. Confirming opens
     * the verification page in the H5 container under the title "短信验证".
     */
    private void showControl(final String url, final String token, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        final AlertDialog myDialog = builder.create();
        myDialog.show();
        Window window = myDialog.getWindow();
        // The custom layout is set on the window after show(), because AlertDialog installs its
        // own content when it is first shown and would replace a layout set earlier.
        window.setContentView(R.layout.dialog_cancel_order);
        TextView tvDialogTipText = (TextView) window.findViewById(R.id.tv_dialog_tip_text);
        tvDialogTipText.setSingleLine(false);
        tvDialogTipText.setText(msg);
        TextView BtnYes = (TextView) window.findViewById(R.id.btn_dialog_del_yes);
        BtnYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                myDialog.dismiss();
                H5ContainerHelper.getInstance().toM(jumpFengkongM(url, token), "短信验证", true, false, 0);
            }
        });

        TextView BtnCel = (TextView) window.findViewById(R.id.btn_dialog_del_cancel);
        BtnCel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                myDialog.cancel();
            }
        });
    }

    /**
     * 判断商城 app 是否安装
     *
     * @return
     */
    private boolean isJdAppInstalled() {
        // Asks the login SDK, using the application context, whether the shopping app is
        // installed. Its result decides whether the one-click entry is shown.
        return WJLoginHelper.isJdAppInstalled(MyApplication.getInstance().getApplicationContext());
    }

    /**
     * 启动商城 app 登录
     */
    private void jdLogin() {

        // Too old an app version only gets a long toast. Otherwise the SDK verifies the app
        // signature for the third-party login link.
        if (!WJLoginHelper.isJdAppSupportAPI(AppConfig.getContext())) {
            Toast.makeText(this, "抱歉，您安装的示例商城版本过低，请更新示例商城app", Toast.LENGTH_LONG).show();
        } else {
            // Nothing happens here on success. thirdLogin runs only once the receiver from
            // initJDLoginReceiver gets a thirdToken.
            helper.checkAppSign("jdLogin.openApp.jdMobile://virtual?action=thirdPartyLogin", new CheckAppSignCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(String message) {
                    Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFail(FailResult fail) {
                    Toast.makeText(LoginActivity.this, fail.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * Registers the one-click login receiver once per instance and stamps it with the current
     * time. A broadcast with a non-empty thirdToken starts thirdLogin, and an empty one shows
     * "授权登录失败".
     */
    private void initJDLoginReceiver() {
        if (jdResponseReceiver == null) {
            jdResponseReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (curretRegistjdToken != registjdToken) {
                        return;  // 通过比较token判断是否是最新回调给页面的通知，防止回调的结果混乱显示操作引发的结果
                    }
                    thirdToken = intent.getStringExtra("thirdToken");
                    if (!TextUtils.isEmpty(thirdToken)) {
                        thirdLogin();
                    } else {
                        Toast.makeText(LoginActivity.this, "授权登录失败", Toast.LENGTH_SHORT).show();
                    }
                }
            };

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.jd.wjloginclient.jdloginreceiver");
            // Both the static and instance tokens get the same value, so this instance's receiver
            // answers until another instance registers.
            curretRegistjdToken = registjdToken = System.currentTimeMillis();
            this.registerReceiver(jdResponseReceiver, intentFilter);
        }
    }

    /**
     * Logs in with the token from the receiver. Success shows a toast, runs the same account-state
     * check as a password login and then clears the token.
     */
    private void thirdLogin() {
        helper.loginWithToken(thirdToken, new LoginWithTokenCallback() {

            @Override
            public void onSuccess() {
                Log.i("OtherAppInterface", "授权登录成功");
                Toast.makeText(LoginActivity.this, "授权登录成功", Toast.LENGTH_SHORT).show();
                checkUserAccountState();
                thirdToken = null;
            }

            @Override
            public void onError(String msg) {
                Log.i("OtherAppInterface", "授权登录 error");
                Toast.makeText(LoginActivity.this, "授权登录 error=" + msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(FailResult fail) {
                Log.i("OtherAppInterface", "授权登录" + fail.getMessage());
                Toast.makeText(LoginActivity.this, "授权登录 fail=" + fail.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Unregisters the bus subscriptions and the receiver. Any exception is ignored so
     * super.onDestroy always runs.
     */
    @Override
    public void onDestroy() {
        try {
            RxBus.unregister(this);
            RxBusV2.getInstance().unSubscribe(this);
            if (jdResponseReceiver != null) {
                this.unregisterReceiver(jdResponseReceiver);
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Finish hook from the base class; this screen simply closes.
     */
    @Override
    public void onEventFinish() {
        finish();
    }

    /**
     * Static, so the last request handed over by an EventHttpRequest is kept across instances
     * until it is replaced.
     */
    public static HttpGroup.HttpRequest httpRequest;

    public static void setHttpRequest(HttpGroup.HttpRequest to_httpRequest) {
        httpRequest = to_httpRequest;
    }

    /**
     * Stores the request carried by the event so a later EventConnection can retry it.
     */
    public void onEventMainThread(EventHttpRequest req) {
        setHttpRequest(req.httpRequest);
    }

    /**
     * Retries the stored request, if any, by clearing its error list, marking it as needing a
     * connection and calling its connection handler.
     */
    public void onEventMainThread(EventConnection eventConnection) {
        if (null != httpRequest) {
            httpRequest.clearErrorList();
            httpRequest.isNeedConnection = true;
            httpRequest.needConnectionHandler();
        }
    }

    /**
     * Sends the handler an empty message after 60000 ms (one minute).
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            handler.sendMessageDelayed(new Message(), 60000L);
        }
    };
    /**
     * Any message it receives re-enables the refresh button and restores its "刷新" label.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setButtonStatus(true);
        }
    };
}
