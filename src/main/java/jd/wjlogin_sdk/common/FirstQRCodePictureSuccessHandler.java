/*
 * Stores a helper, a string and an OnReqQRCodePictureCallback at construction and, when the
 * picture request succeeds, forwards them with the response to
 * WJLoginHelper.onReqQRCodePictureSuccess.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnReqQRCodePictureCallback;
import jd.wjlogin_sdk.util.request.OnRequestSuccessListener;

/**
 * Success path for the first QR picture request; shares onReqQRCodePictureSuccess with
 * SecondQRCodePictureSuccessHandler.
 */
public final class FirstQRCodePictureSuccessHandler implements OnRequestSuccessListener {
    final WJLoginHelper helper;

    final String arg;

    final OnReqQRCodePictureCallback callback;

    FirstQRCodePictureSuccessHandler(WJLoginHelper helper, String arg, OnReqQRCodePictureCallback callback) {
        this.helper = helper;
        this.arg = arg;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String response) {
        // The order is helper, response, stored arg, callback, and
        // SecondQRCodePictureSuccessHandler uses it too, so both requests are processed alike.
        WJLoginHelper.onReqQRCodePictureSuccess(this.helper, response, this.arg, this.callback);
    }
}
