/*
 * Screen titled for registration that offers to go to login or to unbind the phone number it was
 * given. onCreate loads the layout, initView reads the phoneNum extra and finds the views, and
 * setEvent attaches one shared click listener that dispatches by view id. Choosing unbind opens a
 * confirmation dialog. Confirming calls unBindPhoneNum on the login helper: success broadcasts
 * UNBIND and closes the screen, while errors and failures are shown as toasts.
 */
package com.jd.b2b.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jd.b2b.component.base.CompatibleBaseActivity;
import com.jd.b2b.component.util.ClientUtils;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.common.listener.OnGetMessagePwdExpireTimeCallback;
import jd.wjlogin_sdk.model.FailResult;

public class UnbindActivity extends CompatibleBaseActivity {
    /**
     * Static Robust hook; when a patch reports isSupported for a call, that method's own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView toLoginTxt;
    private TextView toUnbindTxt;
    private ImageView back;
    private EditText msgCodeET;
    private WJLoginHelper helper;
    /**
     * Number to unbind, read from the phoneNum extra and passed as is to unBindPhoneNum.
     */
    private String phoneNum;
    private TextView title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5558, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.unbind);
            // initView must run before setEvent, which attaches listeners to the views that
            // initView finds.
            initView();
            setEvent();
        }

    }

    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5559, new Class[0], Void.TYPE).isSupported) {
            phoneNum = getIntent().getStringExtra("phoneNum");
            helper = ClientUtils.getWJLoginHelper();
            msgCodeET = (EditText) findViewById(R.id.regist_autoCode);
            title = (TextView) findViewById(R.id.tv_title_model_text);
            title.setText("注册");
            toLoginTxt = (TextView) findViewById(R.id.tologin);
            toUnbindTxt = (TextView) findViewById(R.id.tounbind);
            back = (ImageView) findViewById(R.id.ib_title_model_back);
        }

    }

    private void setEvent() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5560, new Class[0], Void.TYPE).isSupported) {
            back.setOnClickListener(listener);
            toLoginTxt.setOnClickListener(listener);
            toUnbindTxt.setOnClickListener(listener);
        }

    }

    /**
     * Shared by the back, to-login and unbind views, with the clicked view's id choosing the
     * action. As a field initializer it exists from construction, before setEvent uses it.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5564, new Class[]{View.class}, Void.TYPE).isSupported) {
                if (v.getId() == R.id.ib_title_model_back) {
                    finish();
                } else if (v.getId() == R.id.tologin) {
                    // Opens the login screen by its ARouter path without finishing this screen.
                    ARouter.getInstance().build("/login/main").navigation();
                } else if (v.getId() == R.id.tounbind) {
                    //解绑请求
                    showDialog(UnbindActivity.this);//提示对话框
                }
            }
        }
    };

    private void unbind() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5561, new Class[0], Void.TYPE).isSupported) {
            // The result arrives asynchronously; the int passed to onSuccess is not used.
            helper.unBindPhoneNum(phoneNum, new OnGetMessagePwdExpireTimeCallback() {
                @Override
                public void onSuccess(int i) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 5565, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        Intent intent = new Intent();
                        // Broadcasts the UNBIND action, then closes this screen.
                        intent.setAction("UNBIND");
                        sendBroadcast(intent);
                        finish();
                    }
                }

                @Override
                public void onError(String s) {
                    if (!PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 5566, new Class[]{String.class}, Void.TYPE).isSupported) {
                        ToastUtils.showToast(s);
                    }
                }

                @Override
                public void onFail(FailResult failResult) {
                    if (!PatchProxy.proxy(new Object[]{failResult}, this, changeQuickRedirect, false, 5567, new Class[]{FailResult.class}, Void.TYPE).isSupported) {
                        String msg = failResult.getMessage();
                        // Reply codes 23, 31 and every other code all show the returned message in
                        // the same way.
                        if (failResult.getReplyCode() == 23) {
                            ToastUtils.showToast(msg);
                        } else if (failResult.getReplyCode() == 31) {
                            ToastUtils.showToast(msg);
                        } else {
                            ToastUtils.showToast(msg);
                        }
                    }
                }
            });
        }
    }

    /**
     * 解绑提示对话框
     */
    private void showDialog(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5562, new Class[]{Context.class}, Void.TYPE).isSupported) {
            // show() runs first so the dialog's window exists; its content is then replaced with
            // the custom layout, and the confirm and cancel views are looked up in that window.
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.show();
            Window window = alertDialog.getWindow();
            window.setContentView(R.layout.unbind_dialog_layout);
            TextView toUnbind = (TextView) window.findViewById(R.id.unbind);
            TextView toCancel = (TextView) window.findViewById(R.id.cancel);

            toUnbind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5568, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // unbind() only starts the request, and the dialog is dismissed at once,
                        // before any result arrives.
                        unbind();
                        alertDialog.dismiss();
                    }
                }
            });

            toCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5569, new Class[]{View.class}, Void.TYPE).isSupported) {
                        alertDialog.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Because this method returns a value, a patch's result is read from PatchProxyResult and
        // returned in place of the body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 5563, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Back finishes the screen, and the key event is still passed on to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
