/*
 * Builds HttpGroup.HttpSetting requests for named gateway function ids and queues them on the
 * calling activity's async pool, where results go to the supplied OnCommonListener. Most public
 * methods fill a JSON object or a parameter map and hand off to one of two private operate
 * overloads. The JSON overload sends quietly, with no user notice, toast or network error notice.
 * The map overload notifies the user and can show the loading effect. A few methods build their
 * settings inline, and getVipCustomer creates its own pool so it needs no activity; in the methods
 * that take an activity, a null activity means nothing is queued.
 */
package com.jd.b2b.component.service;

import com.jd.b2b.component.config.JdAuthConfig;
import com.jd.b2b.component.util.ClientUtils;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 获取网络数据
 */
public class CommonAPI {


    /**
     * Passes null as the JSON parameters, so the request carries only the function id and the
     * quiet overload's settings.
     */
    public static void queryBombBoxMsg(IMyActivity imyActivity,
                                       HttpGroup.OnCommonListener onCommonListener) {
        operate(imyActivity, onCommonListener, "one.queryBombBoxMsg", null);
    }

    public static void queryUnReadMsgesCount(IMyActivity imyActivity,
                                             HttpGroup.OnCommonListener onCommonListener) {
        operate(imyActivity, onCommonListener, "one.queryUnReadMsgesCount",
                null);
    }

    /**
     * 已读某个消息
     */
    public static void readMsg(IMyActivity imyActivity, int msgId,
                               String msgtype) {
        // No listener is attached, so the read mark is sent without any result reaching the
        // caller.
        HttpGroup.OnCommonListener onCommonListener = null;
        // The id goes out as a string here, for example msgId 42 becomes "42", while
        // goSeeBombBoxMsg sends it as a number.
        operate(imyActivity, onCommonListener, "one.readMsg", getjson(
                String.valueOf(msgId), msgtype));

    }

    /**
     * 查看弹框消息
     *
     * @param msgId 消息 id
     */
    public static void goSeeBombBoxMsg(IMyActivity imyActivity, int msgId) {
        HttpGroup.OnCommonListener onCommonListener = null;
        // getjson(int) adds a fixed bombBoxnum of "1" next to the numeric msgId, and again no
        // listener receives the result.
        operate(imyActivity, onCommonListener, "one.goSeeBombBoxMsg",
                getjson(msgId));
    }

    /**
     * 删除用户认证.
     */
    public static void authDeleteRequest(
            HttpGroup.OnCommonListener onCommonListener, IMyActivity imyActivity) {
        Map<String, String> params = new HashMap<>();
        // The empty map becomes an empty JSON object in setParams, and passing true shows the
        // loading effect for this call.
        operate(onCommonListener, imyActivity, "one.userAuthDelete", params, true);
    }

    /**
     * 查询可用门店
     *
     * @param bPin 账号 pin
     */
    public static void getShopData(HttpGroup.OnCommonListener onCommonListener, IMyActivity imyActivity, String bPin, int page,
                                   int pageSize, boolean isEffect) {
        Map<String, Object> params = new HashMap<>();
        params.put("bpin", bPin);
        // "2" selects the paged store query on the shared one.storeAvailable function, while
        // switchShop sends "1" to the same function.
        params.put("operate", "2");
        // page and pageSize go in as Integer values, so they are serialized as JSON numbers rather
        // than strings.
        params.put("page", page);
        params.put("pageSize", pageSize);
        operate(onCommonListener, imyActivity, "one.storeAvailable", params, isEffect);
    }

    /**
     * 用户切换门店
     */
    public static void switchShop(HttpGroup.OnCommonListener onCommonListener, IMyActivity imyActivity, String bPin, String addressId, String meitanShopNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("bpin", bPin);
        params.put("operate", "1");
        params.put("addressId", addressId);
        // The shop number is sent under the key status.
        params.put("status", meitanShopNo);
        operate(onCommonListener, imyActivity, "one.storeAvailable", params, true);
    }

    /**
     * Quiet variant with effect 0 and no notice, toast or network error display; the setting is
     * built before the null check, so with a null activity it is simply dropped.
     */
    private static void operate(IMyActivity imyActivity,
                                HttpGroup.OnCommonListener onCommonListener, String functionId,
                                JSONObjectProxy jsonObjectProxy) {

        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setNotifyUser(false);
        httpSetting.setListener(onCommonListener);
        httpSetting.setFunctionId(functionId);
        httpSetting.setEffect(0);
        httpSetting.setForeverCache(false);
        httpSetting.setShowToast(false);
        httpSetting.setNetError(false);
        httpSetting.setJsonParams(jsonObjectProxy);
        if (null != imyActivity) {
            imyActivity.getHttpGroupaAsynPool().add(httpSetting);
        }
    }

    /**
     * @param showEffect 是否显示菊花
     */
    private static void operate(HttpGroup.OnCommonListener onCommonListener,
                                IMyActivity imyActivity, String functionId,
                                Map<String, ?> params, boolean showEffect) {
        // Checks the activity first, so no setting is built when there is no pool to queue it on.
        if (imyActivity == null) return;
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setFunctionId(functionId);
        httpSetting.setNotifyUser(true);
        // Maps the flag to the effect value: true gives 1, false gives 0, and the user is always
        // notified in this overload.
        httpSetting.setEffect(showEffect ? 1 : 0);
        httpSetting.setForeverCache(false);
        httpSetting.setListener(onCommonListener);
        httpSetting.setJsonParams(setParams(params));
        imyActivity.getHttpGroupaAsynPool().add(httpSetting);

    }

    /**
     * Copies every entry into a new JSONObjectProxy; if a put throws JSONException the trace is
     * printed and the object comes back holding the entries copied so far, while a null map throws
     * an uncaught NullPointerException.
     */
    private static JSONObjectProxy setParams(Map<String, ?> params) {
        JSONObjectProxy jsonObjectProxy = new JSONObjectProxy();
        try {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                jsonObjectProxy.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObjectProxy;
    }

    /*
     * 查询 VIP 客户信息，需已登录且有 bpin
     */
    public static void getVipCustomer(HttpGroup.OnCommonListener cmpliteListener) {
        // Returns without sending unless the login helper reports both an A2 value and user info
        // and the account has a bpin, in which case the listener never hears back.
        if (!ClientUtils.getWJLoginHelper().isExistsA2() || !ClientUtils.getWJLoginHelper().isExistsUserInfo()
                || !JdAuthConfig.isHasBpin()) {
            return;
        }
        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setNotifyUser(true);
        setting.setFunctionId("one.vipCustomer");
        setting.setEffect(0);
        setting.setForeverCache(false);
        setting.setListener(cmpliteListener);
        // Uses a fresh pool with group type 1000 instead of an activity's pool, so no activity has
        // to be passed in.
        HttpGroup.HttpGroupSetting groupSetting = new HttpGroup.HttpGroupSetting();
        groupSetting
                .setType(1000);
        HttpGroup.HttpGroupaAsynPool pool = new HttpGroup.HttpGroupaAsynPool(groupSetting);
        pool.add(setting);
    }


    private static JSONObjectProxy getjson(String msgId, String msgtype) {
        JSONObjectProxy json = new JSONObjectProxy();
        try {
            json.put("msgId", msgId);
            json.put("msgtype", msgtype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Catches any Exception rather than only JSONException, and the fixed bombBoxnum "1" goes with
     * every call.
     */
    private static JSONObjectProxy getjson(int msgId) {
        JSONObjectProxy json = new JSONObjectProxy();
        try {
            json.put("msgId", msgId);
            json.put("bombBoxnum", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Fetches with no parameters; protocolConfig and getCommonEntry do not notify the user,
     * whereas getConfig does.
     */
    public static void protocolConfig(HttpGroup.OnCommonListener onCommonListener, IMyActivity iMyActivity) {
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setNotifyUser(false);
        httpSetting.setFunctionId("one.protocolConfig");
        httpSetting.setEffect(0);
        httpSetting.setListener(onCommonListener);
        httpSetting.setForeverCache(false);
        if (null != iMyActivity) {
            iMyActivity.getHttpGroupaAsynPool().add(httpSetting);
        }
    }


    public static void getConfig(HttpGroup.OnCommonListener onCommonListener, IMyActivity iMyActivity) {
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setNotifyUser(true);
        httpSetting.setFunctionId("one.serverconfig");
        httpSetting.setEffect(0);
        httpSetting.setListener(onCommonListener);
        httpSetting.setForeverCache(false);
        if (null != iMyActivity) {
            iMyActivity.getHttpGroupaAsynPool().add(httpSetting);
        }
    }

    public static void getCommonEntry(HttpGroup.OnCommonListener onCommonListener, IMyActivity iMyActivity) {
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setNotifyUser(false);
        httpSetting.setFunctionId("one.commonEntry");
        httpSetting.setEffect(0);
        httpSetting.setListener(onCommonListener);
        httpSetting.setForeverCache(false);
        if (null != iMyActivity) {
            iMyActivity.getHttpGroupaAsynPool().add(httpSetting);
        }
    }

    /**
     * Each map entry becomes a JSON parameter through putJsonParam, and a null map throws before
     * the activity is checked.
     */
    public static void indexForword(HttpGroup.OnCommonListener onCommonListener, HashMap<String, String> hashMap, IMyActivity iMyActivity) {
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setNotifyUser(true);
        httpSetting.setFunctionId("one.indexForword");
        httpSetting.setEffect(0);
        for (String key : hashMap.keySet()) {
            httpSetting.putJsonParam(key, hashMap.get(key));
        }
        // Turns off the network error notice even though the user is notified.
        httpSetting.setNetError(false);
        httpSetting.setListener(onCommonListener);
        httpSetting.setForeverCache(false);
        if (null != iMyActivity) {
            iMyActivity.getHttpGroupaAsynPool().add(httpSetting);
        }
    }

}
