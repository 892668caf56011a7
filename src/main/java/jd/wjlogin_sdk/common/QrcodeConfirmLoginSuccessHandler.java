/*
 * Holds a helper, a string and an OnQrcodeConfirmLoginCallback from construction and, once QR
 * confirm login succeeds, forwards them with the response text to
 * WJLoginHelper.onQrcodeConfirmLoginSuccess.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnQrcodeConfirmLoginCallback;
import jd.wjlogin_sdk.util.request.OnRequestSuccessListener;

/**
 * Success listener for QR confirm login; the stored arg goes to onQrcodeConfirmLoginSuccess beside the response.
 */
public final class QrcodeConfirmLoginSuccessHandler implements OnRequestSuccessListener {
    final WJLoginHelper helper;

    final String arg;

    final OnQrcodeConfirmLoginCallback callback;

    QrcodeConfirmLoginSuccessHandler(WJLoginHelper helper, String arg, OnQrcodeConfirmLoginCallback callback) {
        this.helper = helper;
        this.arg = arg;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String response) {
        // The callback is passed unchecked, so how a null one is treated depends on
        // onQrcodeConfirmLoginSuccess.
        WJLoginHelper.onQrcodeConfirmLoginSuccess(this.helper, response, this.arg, this.callback);
    }
}
