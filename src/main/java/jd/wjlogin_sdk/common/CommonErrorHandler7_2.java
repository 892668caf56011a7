/*
 * Sends a request error to the OnCommonCallback, then records it with -1, 7 and 2, sharing the
 * first code 7 with the QR code error handlers.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.request.OnRequestErrorListener;

/**
 * OnCommonCallback error handler reporting codes 7 and 2 through reportLoginStep.
 */
public final class CommonErrorHandler7_2 implements OnRequestErrorListener {
    final WJLoginHelper helper;

    final OnCommonCallback callback;

    CommonErrorHandler7_2(WJLoginHelper helper, OnCommonCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onError(String error) {
        // Null check guards only the callback; reportLoginStep is reached for each error.
        if (this.callback != null) {
            this.callback.onError(error);
        }
        WJLoginHelper.reportLoginStep(this.helper, (byte) -1, (short) 7, (short) 2);
    }
}
