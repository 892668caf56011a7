package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnQrcodeConfirmLoginCallback;
import jd.wjlogin_sdk.util.request.OnRequestErrorListener;

/**
 * Unlike QrcodeConfirmLoginErrorHandler, this never calls reportLoginStep; an error only reaches the
 * callback, if one exists.
 */
public final class SilentQrcodeConfirmLoginErrorHandler implements OnRequestErrorListener {
    final WJLoginHelper helper;

    final OnQrcodeConfirmLoginCallback callback;

    SilentQrcodeConfirmLoginErrorHandler(WJLoginHelper helper, OnQrcodeConfirmLoginCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onError(String error) {
        if (this.callback != null) {
            this.callback.onError(error);
        }
    }
}
