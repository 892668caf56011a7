/*
 * Holds a helper, a string and a CheckFaceSwitchCallback from construction and, once the request
 * succeeds, passes them with the response to WJLoginHelper.onCheckFaceSwitchSuccess.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.CheckFaceSwitchCallback;
import jd.wjlogin_sdk.util.request.OnRequestSuccessListener;

/**
 * Success listener for the face switch check; forwards the response and stored arg to onCheckFaceSwitchSuccess.
 */
public final class CheckFaceSwitchSuccessHandler implements OnRequestSuccessListener {
    final WJLoginHelper helper;

    final String arg;

    final CheckFaceSwitchCallback callback;

    CheckFaceSwitchSuccessHandler(WJLoginHelper helper, String arg, CheckFaceSwitchCallback callback) {
        this.helper = helper;
        this.arg = arg;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String response) {
        // The callback is passed through unchecked, so any null handling is up to
        // onCheckFaceSwitchSuccess.
        WJLoginHelper.onCheckFaceSwitchSuccess(this.helper, response, this.arg, this.callback);
    }
}
