/*
 * Holds a helper, a string and an OnGetMessagePwdExpireTimeCallback and, when the request
 * succeeds, passes them with the response text to WJLoginHelper.onUnBindPhoneNumSuccess.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnGetMessagePwdExpireTimeCallback;
import jd.wjlogin_sdk.util.request.OnRequestSuccessListener;

public final class MessagePwdExpireSuccessHandler implements OnRequestSuccessListener {
    final WJLoginHelper helper;

    final String arg;

    final OnGetMessagePwdExpireTimeCallback callback;

    MessagePwdExpireSuccessHandler(WJLoginHelper helper, String arg, OnGetMessagePwdExpireTimeCallback callback) {
        this.helper = helper;
        this.arg = arg;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String response) {
        // The callback type here is OnGetMessagePwdExpireTimeCallback, so the target method must
        // accept that type in this position.
        WJLoginHelper.onUnBindPhoneNumSuccess(this.helper, response, this.arg, this.callback);
    }
}
