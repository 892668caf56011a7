/*
 * Keeps a helper, a string and an OnRefreshCheckCodeCallback for one refresh request and, on
 * success, passes them with the response to WJLoginHelper.onRefreshCheckCodeSuccess.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnRefreshCheckCodeCallback;
import jd.wjlogin_sdk.util.request.OnRequestSuccessListener;

public final class RefreshCheckCodeSuccessHandler implements OnRequestSuccessListener {
    final WJLoginHelper helper;

    final String arg;

    final OnRefreshCheckCodeCallback callback;

    RefreshCheckCodeSuccessHandler(WJLoginHelper helper, String arg, OnRefreshCheckCodeCallback callback) {
        this.helper = helper;
        this.arg = arg;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String response) {
        // No null checks are made here; null values go through to onRefreshCheckCodeSuccess.
        WJLoginHelper.onRefreshCheckCodeSuccess(this.helper, response, this.arg, this.callback);
    }
}
