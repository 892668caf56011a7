/*
 * Passes a failed phone-number login to an OnPhoneNumLoginCallback, then records the step with -1,
 * 11 and 2; the message-code error handler uses 11 and 1.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnPhoneNumLoginCallback;
import jd.wjlogin_sdk.util.request.OnRequestErrorListener;

public final class PhoneNumLoginErrorHandler implements OnRequestErrorListener {
    final WJLoginHelper helper;

    final OnPhoneNumLoginCallback callback;

    PhoneNumLoginErrorHandler(WJLoginHelper helper, OnPhoneNumLoginCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onError(String error) {
        // Without a callback only the notice is skipped; the report runs for each error.
        if (this.callback != null) {
            this.callback.onError(error);
        }
        WJLoginHelper.reportLoginStep(this.helper, (byte) -1, (short) 11, (short) 2);
    }
}
