/* Stand-in for the sign-in service SDK (wjlogin): callback type of WJLoginHelper. */
package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.FailResult;

public interface OnGetMessagePwdExpireTimeCallback {
    void onSuccess(int expireTime);
    void onError(String message);
    void onFail(FailResult failResult);
}
