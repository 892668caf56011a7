/* Stand-in for the sign-in service SDK (wjlogin): callback type of WJLoginHelper. */
package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.PicDataInfo;
import jd.wjlogin_sdk.model.BindResult;

public interface CheckImageCodeAndPhoneNumCallBack {
    void onSuccess();
    void onError(String message);
    void onFail(FailResult failResult, PicDataInfo picDataInfo);
    void onFail(FailResult failResult, PicDataInfo picDataInfo, BindResult bindResult);
}
