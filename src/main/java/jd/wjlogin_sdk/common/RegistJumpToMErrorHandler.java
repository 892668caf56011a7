/*
 * Passes a failed RegistJumpToM request to an OnRegistJumpToMCallback, then records the step
 * through reportLoginStep with -1, 4 and 9.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnRegistJumpToMCallback;
import jd.wjlogin_sdk.util.request.OnRequestErrorListener;

public final class RegistJumpToMErrorHandler implements OnRequestErrorListener {
    final WJLoginHelper helper;

    final OnRegistJumpToMCallback callback;

    RegistJumpToMErrorHandler(WJLoginHelper helper, OnRegistJumpToMCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onError(String error) {
        // Without a callback only the notice is skipped; the report runs for each error.
        if (this.callback != null) {
            this.callback.onError(error);
        }
        WJLoginHelper.reportLoginStep(this.helper, (byte) -1, (short) 4, (short) 9);
    }
}
