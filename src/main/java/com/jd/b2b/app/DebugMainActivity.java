/*
 * Shows a debug screen reporting the server environment and login state, with buttons to change
 * the server address, log in or out with preset accounts, force a crash, and open routed pages or
 * an editable H5 URL. onCreate binds the views and calls initEnv, which reads the saved address to
 * set the status label and the account names; onClick then dispatches each button. Quick login
 * runs fastLogin, whose success callback calls checkUserAccountState, whose HTTP response reaches
 * parseCheckState through post. The status and IstestAddress fields set in initEnv feed later
 * label updates and fastLogin's password choice.
 */
package com.jd.b2b.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.R;
import com.jd.b2b.component.base.CompatibleBaseActivity;
import com.jd.b2b.component.base.H5ContainerHelper;
import com.jd.b2b.component.config.JdAuthConfig;
import com.jd.b2b.component.eventobject.EventRefresh;
import com.jd.b2b.component.eventobject.EventReload;
import com.jd.b2b.component.request.UserAccountRequest;
import com.jd.b2b.component.router.LoginNavCallback;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.component.util.PermissionHelper;
import com.jd.b2b.component.util.RefreshUtil;
import com.jd.b2b.frame.MainFrameActivity;
import com.jd.b2b.me.setting.changeip.ChangeIpActivity;
import com.jd.lib.icssdk.JDIcsSdkWrapper;
import com.jd.libpush.LibPushSDK;
import com.jd.newchannel.core.config.AppConfig;
import com.weltetia.common.config.Configuration;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.PreferenceUtil;
import com.weltetia.common.utils.StatisticsReportUtil;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.event.EventBus;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.JumpResult;
import jd.wjlogin_sdk.model.PicDataInfo;
import jd.wjlogin_sdk.util.MD5;

import org.json.JSONObject;

public class DebugMainActivity extends CompatibleBaseActivity implements View.OnClickListener {
    /**
     * Largest gap in milliseconds between two title taps that still counts as consecutive in
     * showAdvanceFunction; a gap of exactly 600 resets the count.
     */
    private static final long MIN_CLICK_INTERVAL = 600;
    /**
     * Robust hot-patch hook shared by every method here: each method first calls PatchProxy.proxy
     * with its own number, and when a loaded patch handles that method isSupported is true and the
     * original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private EditText bonusUrl;

    /**
     * Uses the activity that AppConfig reports as current both as the Intent context and as the
     * starter, so a current activity must exist when this is called.
     */
    public static void launch() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 884, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(AppConfig.getCurActivity(), (Class<?>) DebugMainActivity.class);
        AppConfig.getCurActivity().startActivity(intent);
    }

    private TextView env;
    private RadioButton account1;
    private RadioButton account2;
    private TextView tvUUID;
    /**
     * Set by initEnv from the saved address and prefixed to every env label; it stays empty when
     * the address matches none of the known hosts, which gives labels that start with ":".
     */
    private String status = "";
    /**
     * Read from preferences in initEnv; decides which account names are shown and which passwords
     * fastLogin sends.
     */
    private boolean IstestAddress;
    /**
     * Uptime of the previous title tap, compared with the next tap in showAdvanceFunction.
     */
    private long mLastClickTime;
    /**
     * Count of consecutive quick title taps; any slow tap resets it to 0.
     */
    private int mSecretNumber = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 885, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_main_layout);
        env = (TextView) findViewById(R.id.tv_env);
        account1 = (RadioButton) findViewById(R.id.account_1);
        account2 = (RadioButton) findViewById(R.id.account_2);
        bonusUrl = (EditText) findViewById(R.id.bonus_url);
        // Prefilled default that the user can edit; the bonus button reads whatever text is there
        // when it is tapped.
        bonusUrl.setText("http://h5pre.mall.example/red_packet.html?id=5&fullscreen");
        tvUUID = (TextView) findViewById(R.id.tv_uuid);
        tvUUID.setText("UUID:" + StatisticsReportUtil.readDeviceUUID());
        // Must come after the findViewById calls because initEnv writes into env, account1 and
        // account2.
        initEnv();

        findViewById(R.id.tv_title_model_text).setOnClickListener(this);
        findViewById(R.id.ib_title_model_back).setOnClickListener(this);
        findViewById(R.id.btn_jd_crash).setOnClickListener(this);
        findViewById(R.id.btn_change_ip).setOnClickListener(this);
        findViewById(R.id.btn_fast_login).setOnClickListener(this);
        findViewById(R.id.btn_fast_logout).setOnClickListener(this);
        findViewById(R.id.btn_jd_react).setOnClickListener(this);
        findViewById(R.id.btn_member_brand_activity).setOnClickListener(this);
        findViewById(R.id.btn_bonus).setOnClickListener(this);
    }

    private void initEnv() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 886, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The preference file and the key are both named "addressURL"; with nothing saved,
        // Configuration.TUAN_URL is used.
        SharedPreferences sharedPreferences = this.getSharedPreferences("addressURL", MODE_PRIVATE);
        String addressUrl = sharedPreferences.getString("addressURL", Configuration.TUAN_URL);
        IstestAddress = sharedPreferences.getBoolean("IstestAddress", false);

        // Only exact string matches count: an address with another port or scheme falls through
        // every branch and leaves status as the empty string.
        if (addressUrl.equals("online.mall.example")) {
            status = "线上";
        } else if (addressUrl.equals("pre.mall.example")) {
            status = "预发110";
        } else if (addressUrl.equals("pre1.mall.example")) {
            status = "预发43";
        } else if (addressUrl.equals("pre2.mall.example")) {
            status = "预发65";
        } else if (addressUrl.equals("192.168.202.139:8004")) {
            status = "测试8004";
        } else if (addressUrl.equals("192.168.202.139:8007")) {
            status = "测试8007";
        }

        // Counts as logged in only when both stored user info and the A2 token exist; if either is
        // missing, the logged-out label is shown.
        if (ClientUtils.getWJLoginHelper().isExistsUserInfo() && ClientUtils.getWJLoginHelper().isExistsA2()) {
            env.setText(status + ":" + "已登录" + ClientUtils.getWJLoginHelper().getUserAccount());
        } else {
            env.setText(status + ":" + "未登录");
        }


        // These texts are more than labels: fastLogin reads the checked button's text back as the
        // username.
        if (IstestAddress) {
            account1.setText("btest004");
            account2.setText("test_user3");
        } else {
            account1.setText("demo_user1");
            account2.setText("demo_user2");
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 887, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ids not listed fall to default and do nothing.
        switch (v.getId()) {
            case R.id.tv_title_model_text:
                showAdvanceFunction();
                break;
            case R.id.ib_title_model_back:
                onBackPressed();
                break;
            case R.id.btn_jd_crash:
                mockCrash();
                break;
            case R.id.btn_change_ip:
                ChangeIpActivity.gotoActivity(this);
                break;
            case R.id.btn_fast_login:
                fastLogin();
                break;
            case R.id.btn_fast_logout:
                fastLogout();
                break;
            case R.id.btn_jd_react:
                ARouter.getInstance().build("/app/jdreact").navigation();
                break;
            case R.id.btn_member_brand_activity:
                ARouter.getInstance().build("/app/brandguide").navigation(this, new LoginNavCallback());
                break;
            case R.id.btn_bonus:
                // Opens the URL currently typed in bonusUrl inside the H5 container, through its
                // login-requiring entry point.
                H5ContainerHelper.getInstance().toMWithLogin(bonusUrl.getText().toString(), "", true, 0, false);
                break;
            default:
                break;
        }
    }

    private void mockCrash() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 888, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Thrown straight from the click handler with nothing catching it, so it propagates out of
        // onClick.
        throw new RuntimeException("TEST");
    }

    private void fastLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 889, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String username;
        String pd;
        // If account1 is checked its name is used; in every other case, including neither button
        // checked, account2's name is used. Non-test addresses use a password per account, test
        // addresses one shared password.
        if (account1.isChecked()) {
            username = account1.getText().toString();
            if (!IstestAddress) {
                pd = "PASSWORD_1";
            } else {
                pd = "TEST_PASSWORD";
            }
        } else {
            username = account2.getText().toString();
            if (!IstestAddress) {
                pd = "PASSWORD_2";
            } else {
                pd = "TEST_PASSWORD";
            }
        }
        // The password is hashed with MD5.encrypt32 before it is sent; a successful login is then
        // confirmed with the server instead of being accepted directly.
        ClientUtils.getWJLoginHelper().JDLoginWithPassword(username, MD5.encrypt32(pd), null, false, new OnLoginCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 894, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Login success alone does not change the label; the label updates only after
                // checkUserAccountState's response gets through parseCheckState.
                checkUserAccountState();
            }

            @Override
            public void onError(String s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 895, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                ToastUtils.showToast(s);
            }

            @Override
            public void onFail(FailResult failResult, PicDataInfo picDataInfo) {
                if (PatchProxy.proxy(new Object[]{failResult, picDataInfo}, this, changeQuickRedirect, false, 896, new Class[]{FailResult.class, PicDataInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                ToastUtils.showToast(failResult.getMessage());
            }

            @Override
            public void onFail(FailResult failResult, JumpResult jumpResult, PicDataInfo picDataInfo) {
                if (PatchProxy.proxy(new Object[]{failResult, jumpResult, picDataInfo}, this, changeQuickRedirect, false, 897, new Class[]{FailResult.class, JumpResult.class, PicDataInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                ToastUtils.showToast(failResult.getMessage());
            }
        });
    }

    private void checkUserAccountState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 890, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends the account and the A2 token just stored by the login helper, so it must run after
        // login succeeds.
        UserAccountRequest.checkUserState(new HttpGroup.OnCommonListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Nothing is customised on the request before it is sent.
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 898, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                final JSONObjectProxy jsonObjectProxy = httpResponse.getJSONObject();
                // A response without a JSON body is ignored: no toast, no logout, and the label
                // stays unchanged.
                if (jsonObjectProxy != null) {
                    // The parse is deferred through post instead of running inside onEnd;
                    // jsonObjectProxy is final so the Runnable can capture it.
                    post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 900, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            parseCheckState(jsonObjectProxy);
                        }
                    });
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 899, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                    return;
                }
                ToastUtils.showToast(httpError.getMessage());
            }
        }, DebugMainActivity.this, ClientUtils.getWJLoginHelper().getUserAccount(), ClientUtils.getWJLoginHelper().getA2());
    }

    private void parseCheckState(JSONObjectProxy jsonObjectProxy) {
        if (PatchProxy.proxy(new Object[]{jsonObjectProxy}, this, changeQuickRedirect, false, 891, new Class[]{JSONObjectProxy.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (jsonObjectProxy != null) {
                boolean success = false;
                // Worked cases: missing or null "data" logs out and shows the failure toast;
                // "data" with "success": true keeps the session and updates the label; "data" with
                // "success" false or absent logs out.
                JSONObject jsonData = jsonObjectProxy.isNull("data") ? null : jsonObjectProxy.getJSONObject("data");
                if (jsonData != null) {
                    success = !jsonData.isNull("success") && jsonData.getBoolean("success");
                    String pin = jsonData.isNull("zgb_bpin_key") ? null : jsonData.getString("zgb_bpin_key");
                    // A non-empty pin posts EventRefresh, but setCurBpin below is called either
                    // way, so a missing pin is stored as null.
                    if (!TextUtils.isEmpty(pin)) {
                        EventBus.getDefault().post(new EventRefresh());
                    }
                    JdAuthConfig.setCurBpin(pin);
                    if (success) {
                        // The success path returns early so the failure toast at the end is
                        // skipped.
                        ClientUtils.setLoginInfoState(false);
                        ToastUtils.showToast("登录成功");
                        env.setText(status + ":" + "已登录" + ClientUtils.getWJLoginHelper().getUserAccount());
                        return;
                    }
                    // The cast needs the current activity to implement IMyActivity; otherwise the
                    // ClassCastException is caught below and no failure toast appears.
                    LoginUserBase.logout(((IMyActivity) AppConfig.getCurActivity()));
                } else {
                    LoginUserBase.logout(((IMyActivity) AppConfig.getCurActivity()));
                }
            } else {
                LoginUserBase.logout(((IMyActivity) AppConfig.getCurActivity()));
            }
            // Reached from all three failure branches, after logout.
            ToastUtils.showToast("登录失败，请重试");
        } catch (Exception e) {
            // Any JSON access error or cast failure ends here and is only logged.
            ThrowableExtension.printStackTrace(e);
        }
    }


    private void fastLogout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 892, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Local cleanup runs only on onSuccess; onFail and onError only show a toast and leave
        // local login data untouched.
        B2bApp.getInstance().logOut(new OnCommonCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 901, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The cleanup touches views, so runOnUiThread moves it onto the UI thread.
                runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 904, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        ToastUtils.showToast("退出登录成功");
                        env.setText(status + ":" + "未登录");
                        // Unbinds push using the pin that the login helper returns at this point.
                        LibPushSDK.unBindClientId(DebugMainActivity.this, ClientUtils.getWJLoginHelper().getPin());
                        CookieManager.getInstance().removeAllCookie();
                        PreferenceUtil.saveBoolean("NEED_DELETE_LOGIN_INFO", true);
                        RefreshUtil.setRefresh();
                        // Resets the cart badge count to 0 before redrawing the icon, so the icon
                        // shows the cleared count.
                        MainFrameActivity.carNum = 0;
                        MainFrameActivity.validatCartIcon();
                        // The stored pin and siteNo are overwritten with empty strings, not
                        // removed.
                        PreferenceUtil.saveString("pin", "");
                        PreferenceUtil.saveString("siteNo", "");
                        JdAuthConfig.clearBpin();
                        PermissionHelper.getInstance().clearPermissionData();
                        EventBus.getDefault().post(new EventReload());
                        // Quit comes last and is wrapped, so if it fails the error is only logged
                        // and all the earlier cleanup has already run.
                        try {
                            JDIcsSdkWrapper.quit();
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                });
            }

            @Override
            public void onFail(FailResult failResult) {
                if (PatchProxy.proxy(new Object[]{failResult}, this, changeQuickRedirect, false, 902, new Class[]{FailResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                ToastUtils.showToast(failResult.getMessage());
            }

            @Override
            public void onError(String s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 903, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                ToastUtils.showToast(s);
            }
        });
    }

    // Five quick taps on the title reveal the second account
    private void showAdvanceFunction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 893, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: taps at 0, 300, 600, 900, 1200 and 1500 ms after a long pause: the first tap
        // sets the count to 0 and each later 300 ms gap adds one, so the count reaches 5 and
        // account2 appears on the sixth tap. More quick taps push the count past 5 with no further
        // effect.
        long currentTime = SystemClock.uptimeMillis();
        long timeDelta = currentTime - mLastClickTime;
        mLastClickTime = currentTime;
        if (timeDelta < MIN_CLICK_INTERVAL) {
            mSecretNumber++;
            if (5 == mSecretNumber) {
                account2.setVisibility(View.VISIBLE);
            }
        } else {
            mSecretNumber = 0;
        }
    }
}
