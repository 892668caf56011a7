/*
 * Builds HttpSetting requests for CMS channel, commodity-pool, home-page and sign-in calls, and
 * queues each one on the calling activity's asynchronous pool. Results go to the OnCommonListener
 * passed in. Every method follows one order: create the setting, set the notify, effect, error and
 * cache flags, attach the listener, and add parameters as map entries or a JSON object. The
 * setting is queued last, so it is complete before it is added. Every method is static and void,
 * and the class holds no state between calls.
 */
package com.jd.b2b.cms;

import com.jd.b2b.frame.MyActivity;
import com.weltetia.common.utils.HttpGroup.HttpSetting;
import com.weltetia.common.utils.HttpGroup.OnCommonListener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtilCMS {

    /**
     * Requests the "channel" function with cid and app as map parameters; loadPic true selects
     * effect 0, and false selects effect 1.
     */
    public static void getModeldata(
            OnCommonListener listener, MyActivity activity,
            boolean loadPic, String app, String cid) {
        HttpSetting setting = new HttpSetting();
        setting.setNotifyUser(true);
        setting.setFunctionId("channel");
        if (loadPic) {
            setting.setEffect(0);
        } else {
            setting.setEffect(1);
        }
        setting.setNetError(true);
        setting.setListener(listener);
        setting.setForeverCache(false);
        try {
            setting.putMapParams("cid", cid);
            setting.putMapParams("app", app);
            // Queuing sits inside the try, so if putMapParams or add throws, the exception is only
            // printed and no request is queued.
            activity.getHttpGroupaAsynPool().add(setting);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static void getHomeProductList(
            OnCommonListener listener, MyActivity activity, int pid, int num,
            String apiName) {
        HttpSetting setting = new HttpSetting();
        setting.setNotifyUser(true);
        setting.setFunctionId("commodityPool");
        setting.setEffect(1);
        setting.setNetError(true);
        setting.setListener(listener);
        setting.setForeverCache(false);
        try {
            // The ints become strings by concatenation, so pid 12 and num 20 are sent as "12" and
            // "20"; apiName goes under the key "app".
            setting.putMapParams("pid", pid + "");
            setting.putMapParams("num", num + "");
            setting.putMapParams("app", apiName);
            activity.getHttpGroupaAsynPool().add(setting);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // pid holds several pool ids for the "commodityPools" call
    public static void getHomeProductLists(
            OnCommonListener listener, MyActivity activity, String pid, int num,
            String apiName) {
        HttpSetting setting = new HttpSetting();
        setting.setNotifyUser(true);
        setting.setFunctionId("commodityPools");
        setting.setEffect(1);
        setting.setNetError(true);
        setting.setListener(listener);
        setting.setForeverCache(false);
        try {
            // The whole string goes under the plural key "pids" unchanged; nothing here splits or
            // checks it.
            setting.putMapParams("pids", pid);
            setting.putMapParams("num", num + "");
            setting.putMapParams("app", apiName);
            activity.getHttpGroupaAsynPool().add(setting);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the same "commodityPool" function as getHomeProductList, but with a JSON object: pid
     * is a string, num stays a number, the name key is "appName" rather than "app", and effect is
     * fixed at 0.
     */
    public static void getModuleProductListData(
            OnCommonListener listener, MyActivity activity, String pid, int num,
            String appName) {
        HttpSetting setting = new HttpSetting();
        setting.setNotifyUser(true);
        setting.setFunctionId("commodityPool");
        setting.setListener(listener);
        setting.setEffect(0);
        setting.setForeverCache(false);
        setting.setNetError(true);
        setting.setListener(listener);
        JSONObject json = new JSONObject();
        try {
            json.put("pid", pid);
            json.put("num", num);
            json.put("appName", appName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached even after a JSONException, so the request may go out with only the keys put
        // before the failure.
        setting.setJsonParams(json);
        activity.getHttpGroupaAsynPool().add(setting);
    }


    // The url argument is not used; the home page is always loaded from a fixed address
    public static void getHomePageData(OnCommonListener listener,
			MyActivity activity, String url, boolean needLoadingView,boolean forcheCache) {
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(true);
		setting.setListener(listener);
            if (needLoadingView){
			    setting.setEffect(0);
            }else {
                setting.setEffect(1);
            }

		// Unlike the other methods, the forever-cache flag comes from the caller; setPost(false)
		// makes this a non-POST request.
		setting.setForeverCache(forcheCache);
		setting.setPost(false);
		setting.setNetError(true);
		setting.setListener(listener);
        // No function id is set, so this fixed URL is the only target.
        setting.setUrl("http://cms.example/interface/getActivityPublish?activityId=77");
		activity.getHttpGroupaAsynPool().add(setting);
	}

    /**
     * Sends "one.signin" with type as a numeric JSON member; setNetError is false here, where the
     * catalogue calls set it true.
     */
    public static void getQianDaoData(OnCommonListener listener,MyActivity activity,boolean needLoadingView,int type) {
        HttpSetting setting = new HttpSetting();
        setting.setNotifyUser(true);
        setting.setListener(listener);
        if (needLoadingView){
            setting.setEffect(0);
        }else {
            setting.setEffect(1);
        }
        setting.setFunctionId("one.signin");
        setting.setForeverCache(false);
        setting.setPost(false);
        setting.setNetError(false);
        JSONObject json=new JSONObject();
        try {
            json.put("type",type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setting.setJsonParams(json);
        setting.setListener(listener);
        activity.getHttpGroupaAsynPool().add(setting);
    }

    public static void getQianDaoData(OnCommonListener listener,MyActivity activity,boolean needLoadingView,Map<String,String> params) {
        HttpSetting setting = new HttpSetting();
        setting.setNotifyUser(true);
        setting.setListener(listener);
        if (needLoadingView){
            setting.setEffect(0);
        }else {
            setting.setEffect(1);
        }
        setting.setFunctionId("one.signin");
        setting.setForeverCache(false);
        setting.setPost(false);
        setting.setNetError(false);
       // Each map entry becomes a string member, so a type of "1" is sent as the string "1", where
       // the int overload sends the number 1.
       JSONObject jsonParams=new JSONObject(params);
        setting.setJsonParams(jsonParams);
        setting.setListener(listener);
        activity.getHttpGroupaAsynPool().add(setting);
    }
}
