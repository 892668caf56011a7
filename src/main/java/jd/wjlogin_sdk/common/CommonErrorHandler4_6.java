package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.request.OnRequestErrorListener;

/**
 * Notifies an OnCommonCallback, then reports codes 4 and 6 through reportLoginStep.
 */
public final class CommonErrorHandler4_6 implements OnRequestErrorListener {
    final WJLoginHelper helper;

    final OnCommonCallback callback;

    CommonErrorHandler4_6(WJLoginHelper helper, OnCommonCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onError(String error) {
        // A null callback only skips this notification; reportLoginStep still runs for every error.
        if (this.callback != null) {
            this.callback.onError(error);
        }
        // Runs after the callback, so an exception thrown from onError skips it.
        WJLoginHelper.reportLoginStep(this.helper, (byte) -1, (short) 4, (short) 6);
    }
}
