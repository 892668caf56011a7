/*
 * Tells an OnRefreshCheckCodeCallback that refreshing the check code failed, then reports the step
 * with -1, 2 and 7, sharing the first code 2 with CommonErrorHandler2_12.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnRefreshCheckCodeCallback;
import jd.wjlogin_sdk.util.request.OnRequestErrorListener;

public final class RefreshCheckCodeErrorHandler implements OnRequestErrorListener {
    final WJLoginHelper helper;

    final OnRefreshCheckCodeCallback callback;

    RefreshCheckCodeErrorHandler(WJLoginHelper helper, OnRefreshCheckCodeCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onError(String error) {
        // A null callback skips only the notice; the report still runs.
        if (this.callback != null) {
            this.callback.onError(error);
        }
        WJLoginHelper.reportLoginStep(this.helper, (byte) -1, (short) 2, (short) 7);
    }
}
