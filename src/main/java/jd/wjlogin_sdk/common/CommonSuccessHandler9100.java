/*
 * Stores a helper, a string and an OnCommonCallback and, when the request succeeds, sends them
 * with the response text to WJLoginHelper.onCommonSuccess9100.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.request.OnRequestSuccessListener;

/**
 * Same shape as the other CommonSuccessHandler classes; only the onCommonSuccess9100 target differs.
 */
public final class CommonSuccessHandler9100 implements OnRequestSuccessListener {
    final WJLoginHelper helper;

    final String arg;

    final OnCommonCallback callback;

    CommonSuccessHandler9100(WJLoginHelper helper, String arg, OnCommonCallback callback) {
        this.helper = helper;
        this.arg = arg;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String response) {
        // The fields are final, so each instance forwards the same arg and callback for its single
        // request.
        WJLoginHelper.onCommonSuccess9100(this.helper, response, this.arg, this.callback);
    }
}
