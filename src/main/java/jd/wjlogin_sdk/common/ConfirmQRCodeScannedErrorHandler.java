/*
 * Tells an OnConfirmQRCodeScannedCallback that confirming a scanned QR code failed, then records
 * the step through reportLoginStep with -1, 7 and 3.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnConfirmQRCodeScannedCallback;
import jd.wjlogin_sdk.util.request.OnRequestErrorListener;

public final class ConfirmQRCodeScannedErrorHandler implements OnRequestErrorListener {
    final WJLoginHelper helper;

    final OnConfirmQRCodeScannedCallback callback;

    ConfirmQRCodeScannedErrorHandler(WJLoginHelper helper, OnConfirmQRCodeScannedCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onError(String error) {
        // A null callback skips only the notice; the report still runs for each error.
        if (this.callback != null) {
            this.callback.onError(error);
        }
        WJLoginHelper.reportLoginStep(this.helper, (byte) -1, (short) 7, (short) 3);
    }
}
