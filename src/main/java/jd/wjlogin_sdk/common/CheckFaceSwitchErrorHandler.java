/*
 * Tells a CheckFaceSwitchCallback about a failed face switch check, then logs the failure through
 * WJLoginHelper.reportLoginStep with -1, 15 and 3.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.CheckFaceSwitchCallback;
import jd.wjlogin_sdk.util.request.OnRequestErrorListener;

public final class CheckFaceSwitchErrorHandler implements OnRequestErrorListener {
    final WJLoginHelper helper;

    final CheckFaceSwitchCallback callback;

    CheckFaceSwitchErrorHandler(WJLoginHelper helper, CheckFaceSwitchCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onError(String error) {
        // With no callback, only the notice is skipped; the step is still reported.
        if (this.callback != null) {
            this.callback.onError(error);
        }
        WJLoginHelper.reportLoginStep(this.helper, (byte) -1, (short) 15, (short) 3);
    }
}
