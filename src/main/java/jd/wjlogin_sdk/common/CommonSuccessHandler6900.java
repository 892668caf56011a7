/*
 * Carries a helper, a string and an OnCommonCallback set at construction and, when the request
 * succeeds, passes them with the response text to WJLoginHelper.onExitLoginSuccess.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.request.OnRequestSuccessListener;

/**
 * Forwards the response, the arg captured at construction and the callback to onExitLoginSuccess.
 */
public final class CommonSuccessHandler6900 implements OnRequestSuccessListener {
    final WJLoginHelper helper;

    final String arg;

    final OnCommonCallback callback;

    CommonSuccessHandler6900(WJLoginHelper helper, String arg, OnCommonCallback callback) {
        this.helper = helper;
        this.arg = arg;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String response) {
        // No null check on the callback here; any handling of a missing callback rests with
        // onExitLoginSuccess.
        WJLoginHelper.onExitLoginSuccess(this.helper, response, this.arg, this.callback);
    }
}
