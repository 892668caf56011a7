/*
 * Passes a failed message-code send to an OnSendMsgCodeCallback, then records the step with -1, 11
 * and 1 through WJLoginHelper.reportLoginStep.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnSendMsgCodeCallback;
import jd.wjlogin_sdk.util.request.OnRequestErrorListener;

public final class SendMsgCodeErrorHandler implements OnRequestErrorListener {
    final WJLoginHelper helper;

    final OnSendMsgCodeCallback callback;

    SendMsgCodeErrorHandler(WJLoginHelper helper, OnSendMsgCodeCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onError(String error) {
        // A null callback skips only the notice; the report still runs for each error.
        if (this.callback != null) {
            this.callback.onError(error);
        }
        WJLoginHelper.reportLoginStep(this.helper, (byte) -1, (short) 11, (short) 1);
    }
}
