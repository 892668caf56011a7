package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnRegistJumpToMCallback;
import jd.wjlogin_sdk.util.request.OnRequestSuccessListener;

/**
 * Success listener for the RegistJumpToM request; hands the response and stored arg to
 * onRegistJumpToMSuccess.
 */
public final class RegistJumpToMSuccessHandler implements OnRequestSuccessListener {
    final WJLoginHelper helper;

    final String arg;

    final OnRegistJumpToMCallback callback;

    RegistJumpToMSuccessHandler(WJLoginHelper helper, String arg, OnRegistJumpToMCallback callback) {
        this.helper = helper;
        this.arg = arg;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String response) {
        // The callback is not checked here; any null handling rests with onRegistJumpToMSuccess.
        WJLoginHelper.onRegistJumpToMSuccess(this.helper, response, this.arg, this.callback);
    }
}
