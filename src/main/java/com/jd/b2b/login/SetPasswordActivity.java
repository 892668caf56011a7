/*
 * Lets a user set a login password for the phone number passed in, then checks the account state
 * and either completes login or routes to authentication. onCreate binds the views, and click()
 * wires the back, submit, show-password, log-in-now and forgot-password controls. Submitting a
 * password of at least six characters calls setLoginPassword on the login helper. On success,
 * UserAccountRequest.checkUserState is sent with the helper's account and A2 value, and its reply
 * reaches parseCheckState through Datalinstener. Most methods first ask the Robust PatchProxy
 * whether a patch takes the call, and run their own body only when none does.
 */
package com.jd.b2b.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jd.b2b.component.base.CompatibleBaseActivity;
import com.jd.b2b.component.base.H5ContainerHelper;
import com.jd.b2b.component.request.UserAccountRequest;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.component.util.RefreshUtil;
import com.lorvidor.utils.TrayUtils;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.FailResult;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPasswordActivity extends CompatibleBaseActivity {
    /**
     * Static hook read by each PatchProxy.proxy call; when an installed Robust patch reports
     * isSupported, the guarded method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private CheckBox showPswd;
    private EditText mPwdEditText;
    private Button mRegisterButton;
    private WJLoginHelper helper;
    private TextView forget_pwd, login_now;
    /**
     * Account name passed to setLoginPassword, taken from the launching intent's phoneNumber
     * extra.
     */
    private String phoneNumber;
    private ImageView back;
    private TextView title;
    private TextView tips;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                5543, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.setpasswordword);
            // Shared login helper; it also supplies the account and A2 value that are later sent
            // with the state check.
            helper = ClientUtils.getWJLoginHelper();
            if (getIntent() != null) {
                // The launching intent is expected to carry a phoneNumber extra; its string form
                // becomes the account the new password is set for.
                phoneNumber = getIntent().getSerializableExtra("phoneNumber").toString();
            }

            title = findViewById(R.id.tv_title_model_text);
            back = findViewById(R.id.ib_title_model_back);
            title.setText("请设置登录密码");
            showPswd = findViewById(R.id.set_showPswd);
            mPwdEditText = findViewById(R.id.set_editText1);
            mRegisterButton = findViewById(R.id.complete);
            login_now = findViewById(R.id.login_now);
            forget_pwd = findViewById(R.id.forget_pwd);
            tips = findViewById(R.id.tips);
            // Listeners are attached only after every view above has been looked up, since click()
            // dereferences each of them.
            click();
        }
    }

    private void click() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5544, new Class[0], Void.TYPE).isSupported) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5548, new Class[]{View.class}, Void.TYPE).isSupported) {
                        finish();
                    }

                }
            });

            mRegisterButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5549, new Class[]{View.class}, Void.TYPE).isSupported) {
                        String password = mPwdEditText.getText().toString();
                        int length = password.length();
                        // The hint below the field is refreshed on every submit. Empty input gets
                        // the fill-in prompt, and any other input gets the full password rule
                        // text, whether or not it passes.
                        if (length == 0) {
                            tips.setText("密码在此请填写");
                        } else {
                            tips.setText("密码由6~20位字母、数字或半角符号组成，不能是10位以下纯数字/字母/半角符号，字母需区分大小写");
                        }
                        // Only length is checked here. For example, "abc12" (5 characters) shows
                        // the toast and sends nothing, while "abc123" (6 characters) goes on to
                        // setLoginPassword.
                        if (length < 6) {
                            //密码长度不达标
                            ToastUtils.showToast("密码不能小于六位数");
                            return;
                        }

                        // Asynchronous request; the callback below decides what follows.
                        helper.setLoginPassword(phoneNumber, password, new OnCommonCallback() {
                            @Override
                            public void onSuccess() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5550, new Class[0], Void.TYPE).isSupported) {
                                    ToastUtils.showToast(SetPasswordActivity.this, "注册成功");
                                    // After the password is set, the account state is checked; the
                                    // reply arrives in Datalinstener.onEnd and is handled by
                                    // parseCheckState.
                                    UserAccountRequest.checkUserState(new Datalinstener(), SetPasswordActivity.this, helper.getUserAccount(), helper.getA2());
                                }
                            }

                            @Override
                            public void onFail(FailResult failResult) {
                                if (!PatchProxy.proxy(new Object[]{failResult}, this, changeQuickRedirect, false, 5551, new Class[]{FailResult.class}, Void.TYPE).isSupported) {
                                    // On failure only the message is shown, and the user stays on
                                    // this screen and can submit again.
                                    ToastUtils.showToast(failResult.getMessage());
                                }
                            }

                            @Override
                            public void onError(String message) {
                                if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 5552, new Class[]{String.class}, Void.TYPE).isSupported) {
                                    ToastUtils.showToast(SetPasswordActivity.this, message);
                                }
                            }
                        });
                    }
                }
            });

            showPswd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (!PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5553, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        // Checked shows the password as visible text. Unchecked masks it again with
                        // text-class password input.
                        if (isChecked) {
                            mPwdEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        } else {
                            mPwdEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        }
                    }

                }
            });

            login_now.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5554, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Opens the login screen and finishes this one, so back does not return
                        // here.
                        Intent intent = new Intent(SetPasswordActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            });
            forget_pwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5555, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Opens the find-password page inside the app's H5 container instead of
                        // starting a native screen.
                        H5ContainerHelper.getInstance().toM("https://passport.example/cgi-bin/m/mfindpwd?show_title=0&appid=YOUR_APP_ID&returnurl=http%3A//wjlogina?status%3Dtrue%26action%3Dlogin", "找回密码", false, false, 0);
                    }

                }
            });
        }

    }

    /**
     * Reads data.success and data.authenticate from the state-check reply. Success with
     * authenticate other than "1" completes login; a missing value defaults to "-1" and counts as
     * that case. Success with "1" sends the user to authentication. Any other result, including a
     * missing data object or success false, shows the failure toast.
     */
    private void parseCheckState(JSONObjectProxy jsonState) {
        if (!PatchProxy.proxy(new Object[]{jsonState}, this, changeQuickRedirect, false, 5545,
                new Class[]{JSONObjectProxy.class}, Void.TYPE).isSupported) {
            try {
                boolean success = false;
                String authenticate = "-1";
                if (jsonState != null) {
                    JSONObject jsonObject = jsonState.isNull("data") ? null : jsonState
                            .getJSONObject("data");
                    if (jsonObject != null) {
                        success = jsonObject.isNull("success") ? false : jsonObject
                                .getBoolean("success");
                        if (success) {
                            String msg = "";
                            authenticate = jsonObject.isNull("authenticate") ? "-1" : jsonObject.getString("authenticate");
                            // Example: authenticate "0" or absent ("-1") takes this branch; only
                            // "1" goes to the else branch.
                            if (!"1".equals(authenticate)) {
                                ToastUtils.showToast("登录成功");
                                // Clears the login-info state flag and flags a refresh before the
                                // wskey value is stored.
                                ClientUtils.setLoginInfoState(false);
                                RefreshUtil.setRefresh();
                                // The A2 value is stored under wskey_action in Tray storage, and
                                // the wskey action is broadcast, only when the helper is
                                // available.
                                if (ClientUtils.getWJLoginHelper() != null) {
                                    String wskey = ClientUtils.getWJLoginHelper().getA2();
                                    Intent broadCast = new Intent();
                                    TrayUtils.put("wskey_action", wskey);
                                    broadCast.setAction("com.jd.receive.wskey");
                                    sendBroadcast(broadCast);
                                }
                            } else {
                                msg = jsonObject.getString("msg");
                                ToastUtils.showToast(msg);
                                Bundle pageBundle = new Bundle();
                                // backIndexFlag false is passed to the authentication page, which
                                // is reached by its ARouter path; this screen then finishes.
                                pageBundle.putBoolean("backIndexFlag", false);
                                ARouter.getInstance().build("/app/authentication").with(pageBundle).navigation();
                                finish();
                            }
                            // Both success branches return here, so the failure toast below is
                            // reached only when data is missing or success is false.
                            return;
                        }
                    }
                }
                ToastUtils.showToast("登录失败，请重试");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Delegates to gotoAuthentication when no patch takes the call.
     */
    private void toMainActivity() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5546, new Class[0], Void.TYPE).isSupported) {
            gotoAuthentication();
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5547, new Class[0], Void.TYPE).isSupported) {
            // Records a page view under Login_SetPassword each time the screen resumes, before the
            // base class's onResume runs.
            TrackUtil.saveNewJDPV("Login_SetPassword");
            super.onResume();
        }

    }

    /**
     * Receives the state-check response. onEnd reads the JSON body and hands the parse to the
     * activity's post queue, where a null body is skipped. onReady and onError have empty bodies.
     */
    class Datalinstener implements HttpGroup.OnCommonListener {

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }

        @Override
        public void onEnd(HttpGroup.HttpResponse response) {
            if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5556, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                // The body is read on the callback's own thread; only the parseCheckState call is
                // posted.
                final JSONObjectProxy jsonObjectProxy = response.getJSONObject();
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5557, new Class[0], Void.TYPE).isSupported) {
                            if (jsonObjectProxy != null) {
                                parseCheckState(jsonObjectProxy);

                            }
                        }

                    }
                });
            }

        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {

        }
    }
}
