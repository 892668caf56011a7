/* Stand-in for the sign-in service SDK (wjlogin): callback type of WJLoginHelper. */
package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.PicDataInfo;

public interface OnRefreshCheckCodeCallback {
    void onSuccess(PicDataInfo picDataInfo);
    void onError(String message);
    void onFail(FailResult failResult);
}
