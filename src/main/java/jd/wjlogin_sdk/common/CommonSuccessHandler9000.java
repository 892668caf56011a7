/*
 * Success listener that hands the response, along with the helper, string and OnCommonCallback
 * stored at construction, to WJLoginHelper.onCommonSuccess9000.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.request.OnRequestSuccessListener;

/**
 * Forwards to onCommonSuccess9000; otherwise the same as the 8900, 9100 and 9200 success handlers.
 */
public final class CommonSuccessHandler9000 implements OnRequestSuccessListener {
    final WJLoginHelper helper;

    final String arg;

    final OnCommonCallback callback;

    CommonSuccessHandler9000(WJLoginHelper helper, String arg, OnCommonCallback callback) {
        this.helper = helper;
        this.arg = arg;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String response) {
        // Nothing is checked or changed here, so null values reach onCommonSuccess9000 unchanged.
        WJLoginHelper.onCommonSuccess9000(this.helper, response, this.arg, this.callback);
    }
}
