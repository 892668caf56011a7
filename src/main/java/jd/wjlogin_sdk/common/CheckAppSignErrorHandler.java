/*
 * Passes a failed app-sign check request on to the caller's CheckAppSignCallback, then records the
 * failure through WJLoginHelper.reportLoginStep with the fixed values -1, 14 and 1.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.CheckAppSignCallback;
import jd.wjlogin_sdk.util.request.OnRequestErrorListener;

public final class CheckAppSignErrorHandler implements OnRequestErrorListener {
    final WJLoginHelper helper;

    final CheckAppSignCallback callback;

    CheckAppSignErrorHandler(WJLoginHelper helper, CheckAppSignCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onError(String error) {
        // A null callback skips only this notice; the step report below runs for each error.
        if (this.callback != null) {
            this.callback.onError(error);
        }
        WJLoginHelper.reportLoginStep(this.helper, (byte) -1, (short) 14, (short) 1);
    }
}
