/*
 * Carries a helper, a string and a PeopleFaceLoginCallback from construction and, on a successful
 * face login request, passes them with the response to WJLoginHelper.onPeopleFaceLoginSuccess.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.PeopleFaceLoginCallback;
import jd.wjlogin_sdk.util.request.OnRequestSuccessListener;

/**
 * Success listener for face login; the response and stored arg go to onPeopleFaceLoginSuccess.
 */
public final class PeopleFaceLoginSuccessHandler implements OnRequestSuccessListener {
    final WJLoginHelper helper;

    final String arg;

    final PeopleFaceLoginCallback callback;

    PeopleFaceLoginSuccessHandler(WJLoginHelper helper, String arg, PeopleFaceLoginCallback callback) {
        this.helper = helper;
        this.arg = arg;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String response) {
        // Nothing is checked here, so null values reach onPeopleFaceLoginSuccess unchanged.
        WJLoginHelper.onPeopleFaceLoginSuccess(this.helper, response, this.arg, this.callback);
    }
}
