/*
 * Builds request settings for three kinds of calls and queues each one on the calling activity's
 * asynchronous pool; the caller's listener is handed each result. Every request is set up the same
 * way: the user is notified, effect is 1 and forever cache is off, and the two plain requests also
 * turn net error off. One variant sends a caller-supplied map as JSON, one sends seckill paging
 * fields under the function id one.seckillSkus, and one sends a SKU list built by getjson plus an
 * action and an activity id. Every method first asks the Robust patch redirect whether a patch
 * handles the call, and does nothing further when it does.
 */
package com.jd.b2b.home.utils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.component.util.SkipToMyshopBiz;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EveryDayHttpRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sends the map's entries as the JSON body under the given function id. A null map skips
     * setJsonParams entirely rather than sending an empty object.
     */
    public static void httpRequest(Map<String, String> param, IMyActivity activity, String functionId,
                                   HttpGroup.OnCommonListener listener) {
        if (!PatchProxy.proxy(new Object[]{param, activity, functionId, listener},
                null, changeQuickRedirect, true, 4530, new Class[]{Map.class, IMyActivity.class, String.class, HttpGroup.OnCommonListener.class}, Void.TYPE).isSupported) {
            HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
            httpSetting.setNotifyUser(true);
            httpSetting.setFunctionId(functionId);
            httpSetting.setEffect(1);
            httpSetting.setNetError(false);
            if (param != null) {
                httpSetting.setJsonParams(new JSONObject(param));
            }
            httpSetting.setListener(listener);
            httpSetting.setForeverCache(false);
            // Queuing on the activity's pool is the last step, so every field of the setting is
            // filled in before the pool takes it.
            activity.getHttpGroupaAsynPool().add(httpSetting);
        }
    }

    public static void secKillSkusRequest(int actId, int page, int pageSize, int isNoStock, IMyActivity activity, HttpGroup.OnCommonListener listener) {
        if (!PatchProxy.proxy(new Object[]{new Integer(actId), new Integer(page), new Integer(pageSize), new Integer(isNoStock), activity, listener}, null, changeQuickRedirect, true, 4531, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, IMyActivity.class, HttpGroup.OnCommonListener.class}, Void.TYPE).isSupported) {
            HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
            httpSetting.setNotifyUser(true);
            httpSetting.setFunctionId("one.seckillSkus");
            httpSetting.setEffect(1);
            httpSetting.setNetError(false);
            httpSetting.putJsonParam("actId", actId);
            httpSetting.putJsonParam("page", page);
            httpSetting.putJsonParam("pageSize", pageSize);
            httpSetting.putJsonParam("isNoStock", isNoStock);
            httpSetting.setListener(listener);
            httpSetting.setForeverCache(false);
            activity.getHttpGroupaAsynPool().add(httpSetting);
        }
    }

    public static void httpRequest(String action, ArrayList<String> skuList, int actId, IMyActivity activity, String
            functionId, HttpGroup.OnCommonListener listener) {
        // Besides the patch redirect, nothing is queued when SkipToMyshopBiz.isSkipBybPin(false)
        // returns true, so the listener gets no callback in that case.
        if (!PatchProxy.proxy(new Object[]{action, skuList, new Integer(actId), activity, functionId, listener}, null, changeQuickRedirect, true, 4532, new Class[]{String.class, ArrayList.class, Integer.TYPE, IMyActivity.class, String.class, HttpGroup.OnCommonListener.class}, Void.TYPE).isSupported && !SkipToMyshopBiz.isSkipBybPin(false)) {
            HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
            httpSetting.setNotifyUser(true);
            httpSetting.setFunctionId(functionId);
            httpSetting.setEffect(1);
            httpSetting.setListener(listener);
            httpSetting.setForeverCache(false);
            httpSetting.setJsonParams(getjson(skuList));
            // The skus object is installed first and action and actId are put afterwards, so all
            // three keys are meant to share one body; for example, skus ["1","2"], action "add"
            // and actId 7 give the keys skus, action and actId.
            httpSetting.putJsonParam("action", action);
            httpSetting.putJsonParam("actId", actId);
            activity.getHttpGroupaAsynPool().add(httpSetting);
        }
    }

    /**
     * Copies the SKU strings, in list order, into a JSON array under the key skus; ["100","200"]
     * gives skus = ["100","200"], and an empty list gives an empty array. If put throws
     * JSONException, the trace is printed and the object is returned without the skus key.
     */
    private static JSONObjectProxy getjson(ArrayList<String> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 4533, new Class[]{ArrayList.class}, JSONObjectProxy.class);
        if (proxy.isSupported) {
            return (JSONObjectProxy) proxy.result;
        }
        JSONObjectProxy jsonObject = new JSONObjectProxy();
        try {
            JSONArray skuArray = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                skuArray.put(list.get(i));
            }
            jsonObject.put("skus", skuArray);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return jsonObject;
    }
}
