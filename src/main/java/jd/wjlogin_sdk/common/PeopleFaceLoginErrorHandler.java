/*
 * Tells a PeopleFaceLoginCallback that a face login request failed, then reports the step with -1,
 * 15 and 1; the face switch check uses 15 and 3.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.PeopleFaceLoginCallback;
import jd.wjlogin_sdk.util.request.OnRequestErrorListener;

public final class PeopleFaceLoginErrorHandler implements OnRequestErrorListener {
    final WJLoginHelper helper;

    final PeopleFaceLoginCallback callback;

    PeopleFaceLoginErrorHandler(WJLoginHelper helper, PeopleFaceLoginCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onError(String error) {
        // A null callback skips only this notice; the report still runs.
        if (this.callback != null) {
            this.callback.onError(error);
        }
        WJLoginHelper.reportLoginStep(this.helper, (byte) -1, (short) 15, (short) 1);
    }
}
