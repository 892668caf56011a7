/*
 * Adds a phone-number check to the inherited input row: the user asks for a code, types it, and
 * confirms it with the server. Both buttons share one click listener that calls
 * obtainVerificationCode or confirmVerificationCode. Their network callbacks go through
 * parseResponse, which posts a Message to mHandler. The handler then shows toasts, updates the
 * error tip view and sets isPhoneNumValid. The lookups in initVerificationCodeViews expect the
 * layout from inflateLayout to already be attached to this view when the constructor runs.
 */
package com.jd.b2b.auth.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.component.widget.CountDownButton;
import com.jd.b2b.frame.MyActivity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 认证中有获取验证码的输入框
 */
public class AuthInputEditWithVerificationCodeLayout extends AuthInputEditLayout {
    private CountDownButton mObtainCodeButton;
    private EditText mEnterCodeEditText;
    private Button mConfirmCodeButton;
    private View mConfirmCodeLayout;
    /**
     * Values 100–102 in Message.what give the outcome. 103 (send) and 104 (confirm) tag which
     * request produced it, carried in obj on success and in arg1 on failure.
     */
    private static final int VALIDATE_CODE_SUCCESS = 100;
    private static final int VALIDATE_CODE_FAILURE = 101;
    private static final int VALIDATE_CODE_SERVER_ERROR = 102;
    private static final int VALIDATE_SEND = 103;
    private static final int VALIDATE_RECEIVE = 104;
    /**
     * Becomes true after a confirmed code or a server "500" result. Nothing in this class sets it
     * back to false.
     */
    private boolean isPhoneNumValid = false;
    private TextView mPhoneNumErrorTipsView;
    /**
     * Built without a Looper argument, so it handles messages on the looper of the thread that
     * created this view. Every view change below runs there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case VALIDATE_CODE_SUCCESS:
                    try {
                        // parseResponse stores the tag as a boxed Integer; String.valueOf followed
                        // by parseInt recovers it. For example, obj 104 marks the number valid and
                        // locks the fields.
                        int what = Integer.parseInt(String.valueOf(msg.obj));
                        if (what == VALIDATE_SEND) {
                            ToastUtils.showToast("验证码已发送");
                        } else if (what == VALIDATE_RECEIVE) {
                            isPhoneNumValid = true;
                            disableVerificationCodeViews();
                            ToastUtils.showToast("手机号验证成功");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after the try block, so the tip is hidden for both send and confirm
                    // success, even if the parse fails.
                    mPhoneNumErrorTipsView.setVisibility(View.GONE);
                    break;
                case VALIDATE_CODE_FAILURE:
                    // Only a failed send resets the countdown button, so the user can request a
                    // new code. A failed confirm leaves it as it is.
                    if (msg.arg1 == VALIDATE_SEND) {
                        mObtainCodeButton.reset(true);
                    }
                    mPhoneNumErrorTipsView.setVisibility(View.VISIBLE);
                    mPhoneNumErrorTipsView.setText(String.valueOf(msg.obj));
                    break;
                // A "500" result code counts as valid, and the code views are hidden, so the step
                // is skipped rather than blocked.
                case VALIDATE_CODE_SERVER_ERROR:
                    isPhoneNumValid = true;
                    ToastUtils.showToast(String.valueOf(msg.obj));
                    setHiddenVerificationCodeViews(true);
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Both branches read the phone field's text at click time, not a stored copy.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm_verification_code:
                    confirmVerificationCode(getEdittext().getText().toString(), mEnterCodeEditText
                            .getText().toString());
                    break;
                case R.id.btn_get_verification_code:
                    obtainVerificationCode(getEdittext().getText().toString());
                    break;

                default:
                    break;
            }
        }
    };
    private MyActivity mMyActivity;

    /**
     * mMyActivity stays null unless the context is a MyActivity. In that case
     * confirmVerificationCode returns early, while obtainVerificationCode still passes null on.
     */
    public AuthInputEditWithVerificationCodeLayout(Context context, String hintValue,
                                                   String titleValue, String defaultValue, int maxLength) {
        super(context, hintValue, titleValue, defaultValue, maxLength);
        initVerificationCodeViews();
        if (context instanceof MyActivity) {
            mMyActivity = (MyActivity) context;
        }
    }

    @Override
    public void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.auth_et_with_verfification_code_layout_item,
                this, true);
    }

    /**
     * State 1 shows getErrorTips() in the tip view and state 2 hides it; any other value changes
     * nothing.
     */
    @Override
    public void setState(int state) {
        switch (state) {
            case 1:
                mPhoneNumErrorTipsView.setVisibility(View.VISIBLE);
                mPhoneNumErrorTipsView.setText(getErrorTips());
                break;
            case 2:
                mPhoneNumErrorTipsView.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * Hiding also hides the error tip. Showing again leaves the tip's visibility as it was.
     */
    private void setHiddenVerificationCodeViews(boolean isHidden) {
        int visibility = isHidden ? View.GONE : View.VISIBLE;
        mObtainCodeButton.setVisibility(visibility);
        mEnterCodeEditText.setVisibility(visibility);
        mConfirmCodeButton.setVisibility(visibility);
        mConfirmCodeLayout.setVisibility(visibility);
        if (isHidden) {
            mPhoneNumErrorTipsView.setVisibility(visibility);
        }
    }

    /**
     * Called after a successful confirm. It makes both the phone field and the code field
     * unfocusable so the checked number can no longer be edited.
     */
    private void disableVerificationCodeViews() {
        mObtainCodeButton.reset(false);
        mConfirmCodeButton.setEnabled(false);
        mEnterCodeEditText.setFocusable(false);
        mEnterCodeEditText.setFocusableInTouchMode(false);
        if (getEdittext() != null) {
            getEdittext().setFocusable(false);
            getEdittext().setFocusableInTouchMode(false);
        }
    }

    private void initVerificationCodeViews() {
        mObtainCodeButton = findViewById(R.id.btn_get_verification_code);
        mEnterCodeEditText = findViewById(R.id.et_enter_verification_code);
        mConfirmCodeButton = findViewById(R.id.btn_confirm_verification_code);
        mConfirmCodeLayout = findViewById(R.id.confirm_verification_code_layout);
        mPhoneNumErrorTipsView = findViewById(R.id.phone_num_error_tips);
        mObtainCodeButton.setCountDownButtonClickListener(mOnClickListener);
        mConfirmCodeButton.setOnClickListener(mOnClickListener);

        // The confirm button is enabled only when both the code and the phone text are non-blank
        // after trimming. For example, code "  " with phone "138" keeps it disabled.
        mEnterCodeEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (getEdittext() == null || getEdittext().getText() == null) {
                    mConfirmCodeButton.setEnabled(false);
                } else if (TextUtils.isEmpty(s.toString().trim())
                        || TextUtils.isEmpty(getEdittext().getText().toString().trim())) {
                    mConfirmCodeButton.setEnabled(false);
                } else {
                    mConfirmCodeButton.setEnabled(true);
                }

            }
        });
        if (getEdittext() != null) {
            // The get-code button follows whether the phone field is blank after trimming.
            getEdittext().addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString().trim())) {
                        mObtainCodeButton.setEnabled(false);
                    } else {
                        mObtainCodeButton.setEnabled(true);
                    }
                }
            });
        }
    }

    /**
     * operate "1" asks the server to send a code. A network error posts a failure tagged
     * VALIDATE_SEND so the handler resets the countdown.
     */
    private void obtainVerificationCode(String phoneNum) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneNum);
        params.put("operate", "1");
        HttpUtil.validateCode(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                Message message = mHandler.obtainMessage();
                message.what = VALIDATE_CODE_FAILURE;
                message.obj = "验证码获取失败，请重试";
                message.arg1 = VALIDATE_SEND;
                mHandler.sendMessage(message);
            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                parseResponse(httpResponse, VALIDATE_SEND);
            }
        }, mMyActivity, params);
    }

    /**
     * operate "2" checks the typed code. onError posts nothing, so a network error here gives the
     * user no feedback.
     */
    private void confirmVerificationCode(String phoneNum, String code) {
        if (mMyActivity == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneNum);
        params.put("validatecode", code);
        params.put("operate", "2");
        HttpUtil.validateCode(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                parseResponse(httpResponse, VALIDATE_RECEIVE);
            }
        }, mMyActivity, params);
    }

    /**
     * Walks response → data → success. If any level is missing, it returns without posting. On
     * failure, it posts only if "message" is non-empty, and the message type depends on
     * resultCode. For example, {data:{success:false,resultCode:"500",message:"x"}} posts
     * VALIDATE_CODE_SERVER_ERROR with obj "x"; resultCode "400" would post VALIDATE_CODE_FAILURE
     * instead.
     */
    private void parseResponse(HttpGroup.HttpResponse httpResponse, int validateState) {
        JSONObjectProxy mJSONObject = httpResponse.getJSONObject();
        if (mJSONObject == null) {
            return;
        }
        JSONObjectProxy data = mJSONObject.getJSONObjectOrNull("data");
        if (data == null) {
            return;
        }
        Boolean isSuccess = data.getBooleanOrNull("success");
        if (isSuccess == null) {
            return;
        }
        if (isSuccess == Boolean.TRUE) {
            Message message = mHandler.obtainMessage();
            message.what = VALIDATE_CODE_SUCCESS;
            message.obj = validateState;
            mHandler.sendMessage(message);
        } else {
            String resultCode = data.getStringOrNull("resultCode");
            String tips = data.getStringOrNull("message");
            if (!TextUtils.isEmpty(tips)) {
                Message message = mHandler.obtainMessage();
                message.what = "500".equals(resultCode) ? VALIDATE_CODE_SERVER_ERROR : VALIDATE_CODE_FAILURE;
                message.obj = tips;
                message.arg1 = validateState;
                mHandler.sendMessage(message);
            }
        }
    }

    /**
     * Cancels the countdown so it does not keep running after the view leaves the window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mObtainCodeButton != null) {
            mObtainCodeButton.cancel();
        }
    }

    /**
     * Lets the hosting form check whether the number passed verification, or whether verification
     * was skipped by a server error.
     */
    public boolean isPhoneNumValid() {
        return isPhoneNumValid;
    }
}
