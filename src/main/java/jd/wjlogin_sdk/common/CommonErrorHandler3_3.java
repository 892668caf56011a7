/*
 * Error listener for an OnCommonCallback request that reports codes -1, 3 and 3; it matches
 * CommonErrorHandler3_2 except for the last value.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.request.OnRequestErrorListener;

public final class CommonErrorHandler3_3 implements OnRequestErrorListener {
    final WJLoginHelper helper;

    final OnCommonCallback callback;

    CommonErrorHandler3_3(WJLoginHelper helper, OnCommonCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onError(String error) {
        // With no callback, the error text is not shown anywhere by this class, yet the step
        // report still fires.
        if (this.callback != null) {
            // The callback sees the error before reportLoginStep runs.
            this.callback.onError(error);
        }
        WJLoginHelper.reportLoginStep(this.helper, (byte) -1, (short) 3, (short) 3);
    }
}
