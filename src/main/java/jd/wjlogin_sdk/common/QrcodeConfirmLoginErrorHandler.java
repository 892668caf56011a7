/*
 * Error listener for QR confirm login that passes the error to an OnQrcodeConfirmLoginCallback and
 * records the failed step with -1, 7 and 4.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnQrcodeConfirmLoginCallback;
import jd.wjlogin_sdk.util.request.OnRequestErrorListener;

/**
 * Reporting counterpart of SilentQrcodeConfirmLoginErrorHandler: notifies the callback, then calls
 * reportLoginStep with 7 and 4.
 */
public final class QrcodeConfirmLoginErrorHandler implements OnRequestErrorListener {
    final WJLoginHelper helper;

    final OnQrcodeConfirmLoginCallback callback;

    QrcodeConfirmLoginErrorHandler(WJLoginHelper helper, OnQrcodeConfirmLoginCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onError(String error) {
        // The callback runs first and is optional; reportLoginStep runs after it for each error,
        // which is the part SilentQrcodeConfirmLoginErrorHandler leaves out.
        if (this.callback != null) {
            this.callback.onError(error);
        }
        WJLoginHelper.reportLoginStep(this.helper, (byte) -1, (short) 7, (short) 4);
    }
}
