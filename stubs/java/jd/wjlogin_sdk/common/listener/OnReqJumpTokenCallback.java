/* Stand-in for the sign-in service SDK (wjlogin): callback type of WJLoginHelper. */
package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.FailResult;

public interface OnReqJumpTokenCallback {
    void onSuccess(String url, String token);
    void onError(String message);
    void onFail(FailResult failResult);
}
