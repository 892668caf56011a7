/*
 * Error listener for requests that report back through an OnCommonCallback; it forwards the error
 * text and records the failed step with -1, 2 and 12.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.request.OnRequestErrorListener;

/**
 * Notifies an OnCommonCallback, then reports codes 2 and 12 through reportLoginStep.
 */
public final class CommonErrorHandler2_12 implements OnRequestErrorListener {
    final WJLoginHelper helper;

    final OnCommonCallback callback;

    CommonErrorHandler2_12(WJLoginHelper helper, OnCommonCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onError(String error) {
        // The callback is told first, so it runs before reportLoginStep; a null callback skips
        // only this part.
        if (this.callback != null) {
            this.callback.onError(error);
        }
        WJLoginHelper.reportLoginStep(this.helper, (byte) -1, (short) 2, (short) 12);
    }
}
