/*
 * Drives the login screen: it fills in the saved account from the WJLoginHelper that ClientUtils
 * returns, checks the fields, and sends either a password login with an MD5 of the password or a
 * quick login, both reporting to one shared OnLoginCallback. A failed login may return a picture
 * captcha, kept in mPicDataInfo, which shows the captcha row and makes the code field required.
 * The login and refresh buttons are disabled while a request runs and re-enabled by its callbacks.
 * On success it can hand RESULT_OK back, opens AuthenticationActivity and finishes. A jump-token
 * path builds a URL, loads it in a new WebView and reads a sid from the URLs it loads.
 */
package com.jd.b2b.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.activity.AuthenticationActivity;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.util.UrlUtils;
import com.weltetia.common.utils.ToastUtils;

import java.util.Hashtable;

import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.common.listener.OnRefreshCheckCodeCallback;
import jd.wjlogin_sdk.common.listener.OnReqJumpTokenCallback;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.JumpResult;
import jd.wjlogin_sdk.model.PicDataInfo;
import jd.wjlogin_sdk.util.MD5;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统一登录
 */
public class LoginActivity11111111 extends MyActivity implements OnClickListener {

    /**
     * Written into the password field when the helper reports that no password input is needed, so
     * the field is not empty and checkInput passes; the fixed text is never sent, because that
     * case takes quickLogin.
     */
    private static final String DEFUALPWD = "1234567890123456";
    private RelativeLayout layout_login_titlebar;
    private EditText et_autoCode, et_login_uname;
    ImageView imageViewAutoCode;
    private Button btn_login_confirm, btnrefcheckcode;
    private TextView tv_login_go_register, tv_login_find_password;
    RelativeLayout layout_autoCodeLayout;
    EditText et_login_upword;
    /**
     * True once the password field's text has changed after the watchers were attached; it makes
     * loginClick use a password login instead of quickLogin.
     */
    boolean bPwdChange = false;
    private WJLoginHelper loginHelper;
    /**
     * Non-null means the server asked for a picture captcha: checkInput then requires et_autoCode,
     * and loginClick copies the typed code into it before sending.
     */
    PicDataInfo mPicDataInfo;
    private ImageView pwdstate;
    private boolean isshowpassword = false;
    boolean needResult;// 是否需要登陆结果
    /**
     * Points at the most recently created instance; set in initData and cleared in onDestroy.
     */
    public static LoginActivity11111111 instance = null;
    /**
     * Filled by checkUrl from the "sid=" parameter of a URL the WebView loads.
     */
    String sid = "";
    /**
     * towebnext acts only when this is non-null and non-empty.
     */
    private String weburl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginform);
        init();
    }

    /**
     * Order matters: setNameAndPwd (inside initData) fills the fields before pwdChange attaches
     * its watchers, so filling them in does not clear the password or set bPwdChange.
     */
    private void init() {
        initView();
        initData();
        pwdChange();
    }

    private void initView() {
        layout_login_titlebar = (RelativeLayout) findViewById(R.id.layout_login_titlebar);
        TextView tv_titleName = (TextView) layout_login_titlebar
                .findViewById(R.id.textView_titleName);
        ImageView iv_titleBack = (ImageView) layout_login_titlebar
                .findViewById(R.id.iv_titleBack);
        tv_titleName
                .setText("登录");
        iv_titleBack.setOnClickListener(this);
        layout_autoCodeLayout = (RelativeLayout) findViewById(R.id.layout_autoCodeLayout);
        et_autoCode = (EditText) findViewById(R.id.et_autoCode);
        imageViewAutoCode = (ImageView) findViewById(R.id.imageViewAutoCode);
        btnrefcheckcode = (Button) findViewById(R.id.btnrefcheckcode);
        btnrefcheckcode.setOnClickListener(this);
        btn_login_confirm = (Button) findViewById(R.id.btn_login_confirm);
        et_login_uname = (EditText) findViewById(R.id.et_login_uname);
        et_login_upword = (EditText) findViewById(R.id.et_login_upword);
        btn_login_confirm.setOnClickListener(this);
        tv_login_go_register = (TextView) findViewById(R.id.tv_login_go_register);
        tv_login_go_register.setOnClickListener(this);
        tv_login_find_password = (TextView) findViewById(R.id.tv_login_find_password);
        tv_login_find_password.setOnClickListener(this);
        pwdstate = (ImageView) findViewById(R.id.pwdstate);
        pwdstate.setOnClickListener(this);
    }

    private void initData() {
        loginHelper = ClientUtils.getWJLoginHelper();
        instance = this;
        needResult = getIntent().getBooleanExtra("needResult", false);
        setNameAndPwd();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Clears the static reference only if it still points here, so a newer instance that has
        // already replaced it is not cleared by this one's teardown.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void setNameAndPwd() {
        if (loginHelper != null && loginHelper.isExistsUserInfo()) {
            String account = loginHelper.getUserAccount();
            et_login_uname.setText(account);
            Editable etd = et_login_uname.getText();
            // Puts the cursor after the last character of the filled-in account, e.g. at position
            // 8 for an eight-character name.
            Selection.setSelection(etd, account.length());
            if (!loginHelper.isNeedPwdInput()) {
                et_login_upword.setText(DEFUALPWD);
            } else {
                et_login_upword.setText("");
            }
        }
    }

    private void pwdChange() {
        // Editing the account clears the password only while bPwdChange is false. The clearing
        // setText("") fires the password watcher, which sets bPwdChange, so only the first account
        // edit clears it and later edits leave the password alone.
        et_login_uname.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                if (!bPwdChange) {
                    et_login_upword.setText("");
                }
            }
        });

        et_login_upword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Any change counts, including a clear made by the account watcher, so after it
                // loginClick always sends the field's text through the password path.
                bPwdChange = true;
            }
        });
    }

    private void loginClick() {
        try {
            if (checkInput()) {
                showBar(true);
                // The password path is taken when the user touched the password or the helper
                // demands one; otherwise the saved session is used through quickLogin and the
                // fixed password text in the field is ignored.
                if (bPwdChange || loginHelper.isNeedPwdInput()) {
                    String uname = et_login_uname.getText().toString().trim();
                    // The trimmed password is hashed with the SDK's MD5.encrypt32 before sending,
                    // so surrounding spaces are not part of the password.
                    String upwdmd5 = MD5.encrypt32(et_login_upword.getText().toString().trim());
                    if (mPicDataInfo != null) {
                        String authcode = et_autoCode.getText().toString().trim();
                        mPicDataInfo.setAuthCode(authcode);
                    }
                    loginHelper.JDLoginWithPassword(uname, upwdmd5, mPicDataInfo, true, onLoginCallback);
                } else {
                    loginHelper.quickLogin(onLoginCallback);
                }
            }
        } catch (Exception e) {
            // Re-enables the buttons that showBar(true) disabled, so an exception thrown while
            // sending the request does not leave the screen locked.
            showBar(false);
            Log.e("info", e.toString());
        }
    }

    private void refCheckCodeClick() {
        try {
            // Refreshing works only while a captcha is active; without mPicDataInfo the button
            // does nothing.
            if (mPicDataInfo != null) {
                showBar(true);
                mPicDataInfo.setAuthCode("0");
                loginHelper.refreshImageCode(mPicDataInfo,
                        new OnRefreshCheckCodeCallback() {

                            public void onSuccess(PicDataInfo picDataInfo) {
                                showBar(false);
                                // The returned info replaces the old one, and its image bytes are
                                // decoded and shown in the captcha row.
                                mPicDataInfo = picDataInfo;
                                if (mPicDataInfo != null) {
                                    layout_autoCodeLayout
                                            .setVisibility(View.VISIBLE);
                                    byte[] bis = mPicDataInfo.getsPicData();
                                    Bitmap bitmap = BitmapFactory
                                            .decodeByteArray(bis, 0,
                                                    bis.length);
                                    imageViewAutoCode.setImageBitmap(bitmap);
                                }
                            }

                            public void onFail(FailResult arg0) {
                                showBar(false);
                                // On reply code 17 or 18 the captcha is dropped and its row
                                // hidden, so checkInput no longer asks for a code; every failure
                                // still shows the server message.
                                if (arg0.getReplyCode() == 17) {
                                    mPicDataInfo = null;
                                    layout_autoCodeLayout.setVisibility(View.GONE);
                                }
                                if (arg0.getReplyCode() == 18) {
                                    mPicDataInfo = null;
                                    layout_autoCodeLayout.setVisibility(View.GONE);
                                }
                                ToastUtils.showToast(arg0.getMessage());
                            }

                            public void onError(String message) {
                                showBar(false);
                                ToastUtils.showToast(message);
                            }
                        });
            }
        } catch (Exception e) {
            showBar(false);
        }

    }

    /**
     * Shared by password and quick login; each result path calls showBar(false) to re-enable the
     * buttons, except the three-argument onFail, which has an empty body.
     */
    OnLoginCallback onLoginCallback = new OnLoginCallback() {
        @Override
        public void onError(String message) {
            showBar(false);
            ToastUtils.showToast(message);
        }

        @Override
        public void onFail(FailResult failResult, JumpResult arg1, PicDataInfo picDataInfo) {

        }

        @Override
        public void onFail(final FailResult failResult,
                           final PicDataInfo picDataInfo) {
            showBar(false);
            Log.i("info", "======onFail==message=====" + failResult.getMessage() + "===code==" + failResult.getReplyCode() + "=====limittime====" + failResult.getDwLimitTime());
            try {
                String tipText = failResult.getMessage();
                byte code = failResult.getReplyCode();
                // Takes whatever captcha the failure carries, including null, so a failure without
                // a captcha stops checkInput from requiring a code, though the row is not hidden
                // here.
                mPicDataInfo = picDataInfo;
                if (mPicDataInfo != null) {
                    layout_autoCodeLayout.setVisibility(View.VISIBLE);
                    byte[] bis = mPicDataInfo.getsPicData();
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
                    imageViewAutoCode.setImageBitmap(bitmap);
                }
                ToastUtils.showToast(tipText);
            } catch (Exception e) {
                Log.i("info", "====抛异常了===" + e);
                e.printStackTrace();
            }
        }

        @Override
        public void onSuccess() {
            showBar(false);
            submitLogRec();
            ToastUtils.showToast("登录成功");

            if (ClientUtils.getWJLoginHelper().isExistsA2() && ClientUtils.getWJLoginHelper().isExistsUserInfo()) {
                if ("".equals(sid)) {
                }
            }
            // Hands the launching intent back with RESULT_OK only when the caller passed the
            // "needResult" extra as true.
            if (needResult) {
                setResult(RESULT_OK, getIntent());
            }

            startRealNameActivity();//跳转至实名认证页面
            finish();
            LoginActivity11111111.this.overridePendingTransition(R.anim.tabhost_anim_left_in,
                    R.anim.tabhost_anim_right_out);

        }

    };

    /**
     * Checks in order account, password, then captcha code (only when mPicDataInfo is set),
     * stopping at the first empty field after trimming with its own toast, so a blank-only entry
     * counts as empty.
     */
    private boolean checkInput() {
        boolean value = false;
        String username = et_login_uname.getText().toString().trim();
        if (username == null || username.equals("")) {
            ToastUtils.showToast(getString(R.string.register_uname_isnull));
            et_login_uname.setFocusable(true);
            return value;
        }
        String pwd = et_login_upword.getText().toString().trim();
        if (pwd == null || pwd.equals("")) {
            ToastUtils.showToast(getString(R.string.register_pwd_isnull));
            et_login_upword.setFocusable(true);
            return value;
        }
        if (mPicDataInfo != null) {
            String coder = et_autoCode.getText().toString().trim();
            if (coder == null || coder.equals("")) {
                ToastUtils.showToast(getString(R.string.activity_login_imagecode_isnull));
                et_autoCode.setFocusable(true);
                return value;
            }
        }
        return true;
    }

    //跳转至实名认证页面
    final void startRealNameActivity() {
        Intent intent = new Intent(this, AuthenticationActivity.class);
        startActivity(intent);
    }

    @Override
    public void hideSoftInput() {
        try {
            // getCurrentFocus can return null when no view has focus; the resulting exception is
            // swallowed so the login click still goes on.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    private void backAction() {
        finish();
        overridePendingTransition(R.anim.tabhost_anim_left_in,
                R.anim.tabhost_anim_right_out);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backAction();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backAction();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titleBack:
                backAction();
                break;
            case R.id.pwdstate:
                // Switches the password field between visible and masked text input.
                isshowpassword = !isshowpassword;
                if (isshowpassword) {
                    et_login_upword
                            .setInputType(InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    et_login_upword.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.btn_login_confirm:
                hideSoftInput();
                loginClick();
                break;
            case R.id.btnrefcheckcode:
                refCheckCodeClick();
                break;
            case R.id.tv_login_go_register:
                Intent i = new Intent(getApplicationContext(), RegisterInputActivity1111.class);
                startActivity(i);
                overridePendingTransition(R.anim.tabhost_anim_right_in,
                        R.anim.tabhost_anim_left_out);
                break;
        }
    }

    /**
     * true disables both the login and captcha-refresh buttons for the duration of a request;
     * false enables them again.
     */
    final void showBar(boolean showBar) {
        if (showBar) {
            btn_login_confirm.setEnabled(false);
            btnrefcheckcode.setEnabled(false);
        } else {
            btn_login_confirm.setEnabled(true);
            btnrefcheckcode.setEnabled(true);
        }
    }

    private Handler handlerAd = new Handler() {
        // Any message sent to this handler finishes the activity, whatever its content.
        public void handleMessage(Message msg) {
            finish();
        }
    };

    @Override
    public void gotoWeb(String url) {
    }

    final void towebnext() {
        if (weburl != null && !"".equals(weburl)) {
            Hashtable<String, String> otherParams = new Hashtable<String, String>();
            gotoWeb(UrlUtils.getHtmlUrl(weburl, otherParams));
        }
    }

    private void submitLogRec() {
    }

    private void toWebActivity(String url) {
    }

	private void toCreateUrl(String url) throws JSONException {
        final String productUrl = url;
        JSONObject params = new JSONObject();
        params.put("action", "to");
        params.put("to", productUrl);
        params.put("app", "jdapp");
        String jmpParams = params.toString();
        ClientUtils.getWJLoginHelper().reqJumpToken(jmpParams,
                new OnReqJumpTokenCallback() {

                    @Override
                    public void onSuccess(String jumpUrlbase, String wjmpKey) {
                        String jumpUrl = jumpUrlbase + "?wjmpkey=" + wjmpKey + "&to=" + productUrl;
                        WebView webView = new WebView(LoginActivity11111111.this);
                        webView.loadUrl(jumpUrl);
                        webView.setWebViewClient(new Client(LoginActivity11111111.this));
                    }

                    @Override
                    public void onFail(FailResult failResult) {
                        showBar(false);
                    }

                    @Override
                    public void onError(String message) {
                        showBar(false);
                    }
                });
    }

    class Client extends WebViewClient {
        private final LoginActivity11111111 activity;

        public Client(LoginActivity11111111 activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each URL the page wants to open is scanned for a sid, and the default handling of
            // the URL then applies.
            activity.checkUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            showBar(false);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            showBar(false);
            // Once the page finishes loading the activity finishes, then towebnext may open the
            // web follow-up.
            finish();
            towebnext();
        }
    }

    /**
     * Takes the text after the first "sid=" up to the next "&", or to the end when there is none:
     * "x?sid=ab12&y=1" gives sid "ab12", "x?sid=ab12" gives "ab12". Returns false in every case.
     */
    final boolean checkUrl(String url) {
        if (url != null && url.indexOf("sid=") >= 0) {
            String temp = url.substring(url.indexOf("sid=") + 4);
            if (temp != null) {
                if (temp.indexOf("&") >= 0) {
                    sid = temp.substring(0, temp.indexOf("&"));
                } else if (temp.indexOf("&") < 0) {
                    sid = temp;
                }
                if (sid != null && !"".equals(sid)) {
                }
            }
        }
        return false;
    }
}
