/*
 * Error listener for the second QR code picture request; it tells the OnReqQRCodePictureCallback
 * and reports -1, 7 and 1, the same values as the first request.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnReqQRCodePictureCallback;
import jd.wjlogin_sdk.util.request.OnRequestErrorListener;

public final class SecondQRCodePictureErrorHandler implements OnRequestErrorListener {
    final WJLoginHelper helper;

    final OnReqQRCodePictureCallback callback;

    SecondQRCodePictureErrorHandler(WJLoginHelper helper, OnReqQRCodePictureCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onError(String error) {
        // Since both picture handlers send identical codes, reportLoginStep cannot tell which
        // request failed.
        if (this.callback != null) {
            this.callback.onError(error);
        }
        WJLoginHelper.reportLoginStep(this.helper, (byte) -1, (short) 7, (short) 1);
    }
}
