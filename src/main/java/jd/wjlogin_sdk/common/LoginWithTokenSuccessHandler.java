package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.LoginWithTokenCallback;
import jd.wjlogin_sdk.util.request.OnRequestSuccessListener;

/**
 * Success listener for token login; the arg captured at construction goes to onLoginWithTokenSuccess with the
 * response.
 */
public final class LoginWithTokenSuccessHandler implements OnRequestSuccessListener {
    final WJLoginHelper helper;

    final String arg;

    final LoginWithTokenCallback callback;

    LoginWithTokenSuccessHandler(WJLoginHelper helper, String arg, LoginWithTokenCallback callback) {
        this.helper = helper;
        this.arg = arg;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String response) {
        // Order is response, arg, callback.
        WJLoginHelper.onLoginWithTokenSuccess(this.helper, response, this.arg, this.callback);
    }
}
