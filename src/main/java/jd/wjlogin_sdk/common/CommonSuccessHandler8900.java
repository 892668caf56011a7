/*
 * Keeps a helper, a string and an OnCommonCallback for one request and, on success, passes them
 * with the response to WJLoginHelper.onCommonSuccess8900.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.request.OnRequestSuccessListener;

/**
 * Forwards an OnCommonCallback response to onCommonSuccess8900 together with the arg captured at
 * construction.
 */
public final class CommonSuccessHandler8900 implements OnRequestSuccessListener {
    final WJLoginHelper helper;

    final String arg;

    final OnCommonCallback callback;

    CommonSuccessHandler8900(WJLoginHelper helper, String arg, OnCommonCallback callback) {
        this.helper = helper;
        this.arg = arg;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String response) {
        // The order is helper, response, stored arg, callback; the response comes from the request
        // layer, the rest was fixed when the handler was built.
        WJLoginHelper.onCommonSuccess8900(this.helper, response, this.arg, this.callback);
    }
}
