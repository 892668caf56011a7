/*
 * Builds and queues the "one.login" request that checks a user account, sending the account as
 * "userName". getHttpSetting turns on notify-user, sets effect to 1 and turns off the permanent
 * cache. checkUserState then adds the function id, the listener and the params, and queues the
 * setting on the activity's async pool.
 */
package com.jd.b2b.request;

import com.jd.b2b.frame.MyActivity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.HttpGroup.HttpSetting;
import com.weltetia.common.utils.JSONObjectProxy;

import org.json.JSONException;

/**
 * 用户信息相关类
 *
 */
public class UserAccountRequest {

    /**
     * 检查用户是否存在json封装
     */
    public static JSONObjectProxy checkUserAccountJson(String account, String password) {
        JSONObjectProxy jsonParam = null;
        try {
            jsonParam = new JSONObjectProxy();
            jsonParam.put("userName", (account));
        } catch (JSONException e) {
            e.printStackTrace();
            // A failed put gives null params, and checkUserState still queues the request with
            // them.
            jsonParam = null;
        }
        return jsonParam;
    }


    /**
     * Unlike the cart setting, this one leaves the net-error flag unset.
     */
    public static HttpSetting getHttpSetting() {
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setNotifyUser(true);
        httpSetting.setEffect(1);
        httpSetting.setForeverCache(false);
        return httpSetting;
    }

    /**
     * 检查用户状态
     */
    public static void checkUserState(HttpGroup.OnCommonListener listener, MyActivity activity, String account, String password) {
        HttpGroup.HttpSetting httpSetting = getHttpSetting();
        httpSetting.setFunctionId("one.login");
        httpSetting.setListener(listener);
        httpSetting.setJsonParams(checkUserAccountJson(account, password));
        activity.getHttpGroupaAsynPool().add(httpSetting);
    }

}
