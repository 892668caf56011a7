package com.jd.b2b.component.request;

import com.jd.b2b.component.util.ClientUtils;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.HttpGroup;

/**
 * The account checks of the component layer ("one.login"), for any IMyActivity: whether the
 * signed-in user is known and the shop it works in, and whether this is its first login.
 */
public class UserAccountRequest {

    public static void checkUserState(HttpGroup.OnCommonListener listener, IMyActivity activity, String account, String a2) {
        HttpGroup.HttpSetting httpSetting = com.jd.b2b.request.UserAccountRequest.getHttpSetting();
        httpSetting.setFunctionId("one.login");
        httpSetting.setListener(listener);
        httpSetting.setJsonParams(com.jd.b2b.request.UserAccountRequest.checkUserAccountJson(account, a2));
        activity.getHttpGroupaAsynPool().add(httpSetting);
    }

    public static void checkFirstLogin(IMyActivity activity, HttpGroup.OnCommonListener listener) {
        checkUserState(listener, activity, ClientUtils.getWJLoginHelper().getUserAccount(), ClientUtils.getWJLoginHelper().getA2());
    }
}
