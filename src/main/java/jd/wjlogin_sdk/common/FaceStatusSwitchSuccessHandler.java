/*
 * Keeps a helper, a string and a FaceStatusSwitchCallback for one request and, on success, passes
 * them with the response text to WJLoginHelper.onFaceStatusSwitchSuccess.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.FaceStatusSwitchCallback;
import jd.wjlogin_sdk.util.request.OnRequestSuccessListener;

/**
 * Success listener for the face status switch; forwards to onFaceStatusSwitchSuccess with the stored arg.
 */
public final class FaceStatusSwitchSuccessHandler implements OnRequestSuccessListener {
    final WJLoginHelper helper;

    final String arg;

    final FaceStatusSwitchCallback callback;

    FaceStatusSwitchSuccessHandler(WJLoginHelper helper, String arg, FaceStatusSwitchCallback callback) {
        this.helper = helper;
        this.arg = arg;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String response) {
        // The callback is not null-checked here; any handling of a missing callback is up to
        // onFaceStatusSwitchSuccess.
        WJLoginHelper.onFaceStatusSwitchSuccess(this.helper, response, this.arg, this.callback);
    }
}
