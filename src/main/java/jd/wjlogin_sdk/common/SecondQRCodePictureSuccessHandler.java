/*
 * Stores a helper, a string and an OnReqQRCodePictureCallback at construction and, when the second
 * picture request succeeds, forwards them with the response to
 * WJLoginHelper.onReqQRCodePictureSuccess.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnReqQRCodePictureCallback;
import jd.wjlogin_sdk.util.request.OnRequestSuccessListener;

public final class SecondQRCodePictureSuccessHandler implements OnRequestSuccessListener {
    final WJLoginHelper helper;

    final String arg;

    final OnReqQRCodePictureCallback callback;

    /**
     * The fields are final, so each instance serves one request with a fixed arg and callback.
     */
    SecondQRCodePictureSuccessHandler(WJLoginHelper helper, String arg, OnReqQRCodePictureCallback callback) {
        this.helper = helper;
        this.arg = arg;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String response) {
        // Same onReqQRCodePictureSuccess entry and argument order as the first request.
        WJLoginHelper.onReqQRCodePictureSuccess(this.helper, response, this.arg, this.callback);
    }
}
