/*
 * Passes a failed token login to a LoginWithTokenCallback, then records the step through
 * reportLoginStep with -1, 14 and 5, sharing the first code 14 with the app-sign check.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.LoginWithTokenCallback;
import jd.wjlogin_sdk.util.request.OnRequestErrorListener;

public final class LoginWithTokenErrorHandler implements OnRequestErrorListener {
    final WJLoginHelper helper;

    final LoginWithTokenCallback callback;

    LoginWithTokenErrorHandler(WJLoginHelper helper, LoginWithTokenCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onError(String error) {
        // Without a callback only the notice is skipped; the report runs for each error.
        if (this.callback != null) {
            this.callback.onError(error);
        }
        WJLoginHelper.reportLoginStep(this.helper, (byte) -1, (short) 14, (short) 5);
    }
}
