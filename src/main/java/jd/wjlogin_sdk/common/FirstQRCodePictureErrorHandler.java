/*
 * Error listener for the first QR code picture request: it passes the error to an
 * OnReqQRCodePictureCallback and reports the step with -1, 7 and 1.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnReqQRCodePictureCallback;
import jd.wjlogin_sdk.util.request.OnRequestErrorListener;

/**
 * Uses the same codes, 7 and 1, as SecondQRCodePictureErrorHandler, so reportLoginStep receives
 * identical values from both.
 */
public final class FirstQRCodePictureErrorHandler implements OnRequestErrorListener {
    final WJLoginHelper helper;

    final OnReqQRCodePictureCallback callback;

    FirstQRCodePictureErrorHandler(WJLoginHelper helper, OnReqQRCodePictureCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onError(String error) {
        // The callback hears of the error before the report; with a null callback the report still
        // runs, so logging does not depend on a caller listening.
        if (this.callback != null) {
            this.callback.onError(error);
        }
        WJLoginHelper.reportLoginStep(this.helper, (byte) -1, (short) 7, (short) 1);
    }
}
