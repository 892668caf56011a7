package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.request.OnRequestErrorListener;

/**
 * Unlike the CommonErrorHandler classes, this neither checks the callback nor calls reportLoginStep
 * directly.
 */
public final class DelegatingCommonErrorHandler implements OnRequestErrorListener {
    final WJLoginHelper helper;

    final OnCommonCallback callback;

    DelegatingCommonErrorHandler(WJLoginHelper helper, OnCommonCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    // The error text is ignored; the helper handles the failure itself.
    @Override
    public final void onError(String error) {
        // A null callback is passed through; any null check belongs to onExitLoginError.
        WJLoginHelper.onExitLoginError(this.helper, this.callback);
    }
}
