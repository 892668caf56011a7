package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnGetMessagePwdExpireTimeCallback;
import jd.wjlogin_sdk.util.request.OnRequestErrorListener;

/**
 * Error listener for the same request; notifies the caller, then reports through reportLoginStep with
 * codes 4 and 7.
 */
public final class MessagePwdExpireErrorHandler implements OnRequestErrorListener {
    final WJLoginHelper helper;

    final OnGetMessagePwdExpireTimeCallback callback;

    MessagePwdExpireErrorHandler(WJLoginHelper helper, OnGetMessagePwdExpireTimeCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onError(String error) {
        if (this.callback != null) {
            this.callback.onError(error);
        }
        // Always runs, even with no callback, unless onError throws.
        WJLoginHelper.reportLoginStep(this.helper, (byte) -1, (short) 4, (short) 7);
    }
}
