/*
 * Captures a helper, a string and a CheckAppSignCallback when the request is set up, and later
 * hands them with the response text to WJLoginHelper.onCheckAppSignSuccess.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.CheckAppSignCallback;
import jd.wjlogin_sdk.util.request.OnRequestSuccessListener;

/**
 * Success listener for the app-sign check; forwards the response and stored arg to onCheckAppSignSuccess.
 */
public final class CheckAppSignSuccessHandler implements OnRequestSuccessListener {
    final WJLoginHelper helper;

    final String arg;

    final CheckAppSignCallback callback;

    /**
     * All fields are final, so one instance serves one request with a fixed arg and callback; this
     * class does no parsing or null checks itself.
     */
    CheckAppSignSuccessHandler(WJLoginHelper helper, String arg, CheckAppSignCallback callback) {
        this.helper = helper;
        this.arg = arg;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String response) {
        WJLoginHelper.onCheckAppSignSuccess(this.helper, response, this.arg, this.callback);
    }
}
