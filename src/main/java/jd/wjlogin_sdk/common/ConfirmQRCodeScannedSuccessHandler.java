/*
 * Holds a helper, a string and an OnConfirmQRCodeScannedCallback from construction and, once the
 * request succeeds, passes them with the response to WJLoginHelper.onConfirmQRCodeScannedSuccess.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnConfirmQRCodeScannedCallback;
import jd.wjlogin_sdk.util.request.OnRequestSuccessListener;

/**
 * Success listener for confirming a scanned QR code; forwards to onConfirmQRCodeScannedSuccess with the stored arg.
 */
public final class ConfirmQRCodeScannedSuccessHandler implements OnRequestSuccessListener {
    final WJLoginHelper helper;

    final String arg;

    final OnConfirmQRCodeScannedCallback callback;

    ConfirmQRCodeScannedSuccessHandler(WJLoginHelper helper, String arg, OnConfirmQRCodeScannedCallback callback) {
        this.helper = helper;
        this.arg = arg;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String response) {
        // No null checks here, so a missing callback or arg reaches onConfirmQRCodeScannedSuccess
        // as is.
        WJLoginHelper.onConfirmQRCodeScannedSuccess(this.helper, response, this.arg, this.callback);
    }
}
