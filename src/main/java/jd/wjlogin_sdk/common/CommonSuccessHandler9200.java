/*
 * When a request succeeds, passes the response with the helper, string and OnCommonCallback
 * captured at construction to WJLoginHelper.onCommonSuccess9200.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.request.OnRequestSuccessListener;

/**
 * Forwards to onCommonSuccess9200 with the stored arg; same pattern as the 8900, 9000 and 9100 handlers.
 */
public final class CommonSuccessHandler9200 implements OnRequestSuccessListener {
    final WJLoginHelper helper;

    final String arg;

    final OnCommonCallback callback;

    CommonSuccessHandler9200(WJLoginHelper helper, String arg, OnCommonCallback callback) {
        this.helper = helper;
        this.arg = arg;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String response) {
        // The callback is not checked here; whether a null one is tolerated depends on
        // onCommonSuccess9200.
        WJLoginHelper.onCommonSuccess9200(this.helper, response, this.arg, this.callback);
    }
}
