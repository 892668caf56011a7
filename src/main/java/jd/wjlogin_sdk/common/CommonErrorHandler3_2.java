/*
 * Passes a request error to an OnCommonCallback, if there is one, and then reports the step
 * through WJLoginHelper.reportLoginStep with -1, 3 and 2.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.request.OnRequestErrorListener;

public final class CommonErrorHandler3_2 implements OnRequestErrorListener {
    final WJLoginHelper helper;

    final OnCommonCallback callback;

    CommonErrorHandler3_2(WJLoginHelper helper, OnCommonCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onError(String error) {
        // The report at the end runs whether or not a callback is set.
        if (this.callback != null) {
            this.callback.onError(error);
        }
        WJLoginHelper.reportLoginStep(this.helper, (byte) -1, (short) 3, (short) 2);
    }
}
