/*
 * Keeps two strings and an OnPhoneNumLoginCallback for one phone-number login request and, on
 * success, hands them with the response text to WJLoginHelper.onPhoneNumLoginSuccess.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnPhoneNumLoginCallback;
import jd.wjlogin_sdk.util.request.OnRequestSuccessListener;

public final class PhoneNumLoginSuccessHandler implements OnRequestSuccessListener {
    final WJLoginHelper helper;

    final String firstArg;

    final String secondArg;

    final OnPhoneNumLoginCallback callback;

    /**
     * Both values are plain strings in the order firstArg, secondArg, so the compiler cannot catch
     * a swapped pair; callers must pass them in this order.
     */
    PhoneNumLoginSuccessHandler(WJLoginHelper helper, String firstArg, String secondArg, OnPhoneNumLoginCallback callback) {
        this.helper = helper;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String response) {
        // The response goes second, between firstArg and secondArg; swapping them shifts every
        // value onPhoneNumLoginSuccess receives.
        WJLoginHelper.onPhoneNumLoginSuccess(this.helper, this.firstArg, response, this.secondArg, this.callback);
    }
}
