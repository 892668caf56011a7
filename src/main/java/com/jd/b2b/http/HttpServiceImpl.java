/*
 * Builds HTTP requests for named server function ids and queues them on the calling activity. Each
 * request method fills a new HttpSetting with the function id, effect value, notify and error
 * flags, cache flags and, where given, a JSON body built from a map. It then adds the setting to
 * the activity's asynchronous pool, so results arrive later on a listener. Most methods pass the
 * caller's listener through. getGisLocation and getSystemConfig instead use the two private
 * listeners at the bottom, which write responses into preferences, FeatureSwitch, CommonVariables
 * and B2bApp.catnum. Callers obtain the object only through the lazily created singleton, and
 * every public method first lets a loaded Robust patch replace it.
 */
package com.jd.b2b.http;

import android.text.TextUtils;

import com.jd.b2b.app.B2bApp;
import com.jd.b2b.component.businessmodel.ServerConfig;
import com.jd.b2b.component.util.FeatureSwitch;
import com.jd.b2b.component.variable.CommonVariables;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.B2BAppResponse;
import com.jd.b2b.modle.GisLocation;
import com.jd.b2b.request.GisLocationRequest;
import com.google.gson.Gson;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.HttpGroup.HttpError;
import com.weltetia.common.utils.HttpGroup.HttpResponse;
import com.weltetia.common.utils.HttpGroup.HttpSetting;
import com.weltetia.common.utils.HttpGroup.HttpSettingParams;
import com.weltetia.common.utils.HttpGroup.OnCommonListener;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.PreferenceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class HttpServiceImpl implements HttpService {

    /**
     * A loaded patch sets this to redirect methods of this class. While it is unset, every method
     * runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the one instance. It is created at most once, inside the class lock in getInstance.
     */
    private static HttpServiceImpl sInstance;

    /**
     * Uses double-checked locking. The unlocked test skips the lock once the instance exists, and
     * the locked test stops two racing threads from both constructing one.
     */
    public static HttpServiceImpl getInstance() {
        // Because this method is static, no receiver is passed and the static flag is true.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4647, new Class[0], HttpServiceImpl.class);
        if (proxyResult.isSupported) {
            return (HttpServiceImpl) proxyResult.result;
        }
        if (sInstance == null) {
            synchronized (HttpServiceImpl.class) {
                if (sInstance == null) {
                    sInstance = new HttpServiceImpl();
                }
            }
        }
        return sInstance;
    }

    /**
     * The constructor is private so that instances come only from getInstance.
     */
    private HttpServiceImpl() {
    }

    /**
     * gis定位
     *
     * @param context
     */
    @Override
    public void getGisLocation(MyActivity context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4648, new Class[]{MyActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpSetting httpSetting = new HttpSetting();
        // This request runs in the background: the user is not notified, network errors are not
        // flagged, and the effect value is 1 instead of the 0 most calls here use.
        httpSetting.setNotifyUser(false);
        httpSetting.setFunctionId("one.gisLocation");
        httpSetting.setEffect(1);
        httpSetting.setNetError(false);
        // The shared GIS listener saves the returned location ids, and the caller receives no
        // callback.
        httpSetting.setListener(mGisListener);
        httpSetting.setForeverCache(false);
        // The request body comes from GisLocationRequest rather than from a caller-supplied map.
        httpSetting.setJsonParams(new GisLocationRequest().getjson());
        context.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * SystemConfig
     *
     * @param context
     */
    @Override
    public void getSystemConfig(MyActivity context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4649, new Class[]{MyActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setNotifyUser(true);
        httpSetting.setFunctionId("one.serverconfig");
        httpSetting.setEffect(0);
        // The response is handled by the shared config listener, which updates global switches and
        // URLs. Callers get no callback of their own.
        httpSetting.setListener(mSystemConfiListener);
        httpSetting.setForeverCache(false);
        context.getHttpGroupaAsynPool().add(httpSetting);
    }

    @Override
    public void getSearchKeyword(MyActivity activity, HttpGroup.OnCommonListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, listener}, this, changeQuickRedirect, false, 4650, new Class[]{MyActivity.class, HttpGroup.OnCommonListener.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setNotifyUser(true);
        httpSetting.setFunctionId("one.searchKeyword");
        httpSetting.setEffect(0);
        httpSetting.setListener(listener);
        httpSetting.setForeverCache(false);
        activity.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * @param activity
     * @param listener
     * @param noCache  是否不使用缓存
     */
    @Override
    public void getModuleData(MyActivity activity, HttpGroup.OnCommonListener listener, boolean noCache) {
        // The boolean is passed to the proxy as a Byte of 1 or 0, while the signature array still
        // declares it as a primitive boolean.
        if (PatchProxy.proxy(new Object[]{activity, listener, new Byte(noCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4651, new Class[]{MyActivity.class, HttpGroup.OnCommonListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setNotifyUser(true);
        httpSetting.setFunctionId("one.homepage");
        // noCache true sends effect 0, and false sends effect 1. getMySettingsConfig uses the same
        // values, but its flag has the opposite sense (cache true sends 1).
        if (noCache) {
            httpSetting.setEffect(0);
        } else {
            httpSetting.setEffect(1);
        }
        httpSetting.setNetError(true);
        httpSetting.setListener(listener);
        httpSetting.setForeverCache(false);
        // This response is also kept in a local file cache for
        // FeatureSwitch.OFFLINE_DATA_CACHE_TIME. The second-kill, local-best-sale and recommend
        // requests do the same, but the similar-product request does not.
        httpSetting.setLocalFileCache(true);
        httpSetting.setLocalFileCacheTime(FeatureSwitch.OFFLINE_DATA_CACHE_TIME);
        activity.getHttpGroupaAsynPool().add(httpSetting);
    }

    @Override
    public void getNewUserData(MyActivity activity, HttpGroup.OnCommonListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, listener}, this, changeQuickRedirect, false, 4652, new Class[]{MyActivity.class, HttpGroup.OnCommonListener.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setNotifyUser(true);
        httpSetting.setFunctionId("one.newusersku");
        httpSetting.setEffect(1);
        httpSetting.setNetError(true);
        httpSetting.setListener(listener);
        httpSetting.setForeverCache(false);
        activity.getHttpGroupaAsynPool().add(httpSetting);
    }

    @Override
    public void getSecondKillData(MyActivity activity, HttpGroup.OnCommonListener listener, String functionId, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{activity, listener, functionId, map}, this, changeQuickRedirect, false, 4653, new Class[]{MyActivity.class, HttpGroup.OnCommonListener.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setNotifyUser(true);
        // A null or empty functionId falls back to one.secondkill. For example, passing "" sends
        // one.secondkill, while passing "a.b" sends a.b. The next three methods follow the same
        // pattern with their own defaults.
        if (TextUtils.isEmpty(functionId)) {
            httpSetting.setFunctionId("one.secondkill");
        } else {
            httpSetting.setFunctionId(functionId);
        }
        httpSetting.setEffect(0);
        httpSetting.setNetError(false);
        // The map's entries are copied into a new JSONObject, which becomes the request body.
        httpSetting.setJsonParams(new JSONObject(map));
        httpSetting.setListener(listener);
        httpSetting.setForeverCache(false);
        httpSetting.setLocalFileCache(true);
        httpSetting.setLocalFileCacheTime(FeatureSwitch.OFFLINE_DATA_CACHE_TIME);
        activity.getHttpGroupaAsynPool().add(httpSetting);
    }

    @Override
    public void getLocalBestSaleData(MyActivity activity, HttpGroup.OnCommonListener listener, String functionId, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{activity, listener, functionId, map}, this, changeQuickRedirect, false, 4654, new Class[]{MyActivity.class, HttpGroup.OnCommonListener.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setNotifyUser(true);
        if (TextUtils.isEmpty(functionId)) {
            // This is the default used when the caller gives no functionId.
            httpSetting.setFunctionId("one.localbestsale");
        } else {
            httpSetting.setFunctionId(functionId);
        }
        httpSetting.setEffect(0);
        httpSetting.setNetError(false);
        httpSetting.setJsonParams(new JSONObject(map));
        httpSetting.setListener(listener);
        httpSetting.setForeverCache(false);
        httpSetting.setLocalFileCache(true);
        httpSetting.setLocalFileCacheTime(FeatureSwitch.OFFLINE_DATA_CACHE_TIME);
        activity.getHttpGroupaAsynPool().add(httpSetting);
    }

    @Override
    public void getRecommendProductData(MyActivity activity, HttpGroup.OnCommonListener listener, String functionId, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{activity, listener, functionId, map}, this, changeQuickRedirect, false, 4655, new Class[]{MyActivity.class, HttpGroup.OnCommonListener.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setNotifyUser(true);
        if (TextUtils.isEmpty(functionId)) {
            // This is the default used when the caller gives no functionId.
            httpSetting.setFunctionId("one.recommendsku");
        } else {
            httpSetting.setFunctionId(functionId);
        }
        httpSetting.setEffect(0);
        httpSetting.setNetError(false);
        httpSetting.setJsonParams((new JSONObject(map)));
        httpSetting.setListener(listener);
        httpSetting.setForeverCache(false);
        httpSetting.setLocalFileCache(true);
        httpSetting.setLocalFileCacheTime(FeatureSwitch.OFFLINE_DATA_CACHE_TIME);
        activity.getHttpGroupaAsynPool().add(httpSetting);
    }

    @Override
    public void getSimilarProductData(MyActivity activity, HttpGroup.OnCommonListener listener, String functionId, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{activity, listener, functionId, map}, this, changeQuickRedirect, false, 4656, new Class[]{MyActivity.class, HttpGroup.OnCommonListener.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setNotifyUser(true);
        if (TextUtils.isEmpty(functionId)) {
            // This is the default used when the caller gives no functionId.
            httpSetting.setFunctionId("one.similarsku");
        } else {
            httpSetting.setFunctionId(functionId);
        }
        httpSetting.setEffect(0);
        httpSetting.setNetError(false);
        httpSetting.setJsonParams(new JSONObject(map));
        httpSetting.setListener(listener);
        // Unlike the three requests above, this one sets no local file cache, so nothing is stored
        // for offline use.
        httpSetting.setForeverCache(false);
        activity.getHttpGroupaAsynPool().add(httpSetting);
    }

    @Override
    public void getHomeAnimationData(MyActivity activity, HttpGroup.OnCommonListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, listener}, this, changeQuickRedirect, false, 4657, new Class[]{MyActivity.class, HttpGroup.OnCommonListener.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setNotifyUser(true);
        // This is a fixed function id with no body, and the caller's listener handles the
        // response.
        httpSetting.setFunctionId("one.homeanimation");
        httpSetting.setEffect(0);
        httpSetting.setNetError(false);
        httpSetting.setListener(listener);
        httpSetting.setForeverCache(false);
        activity.getHttpGroupaAsynPool().add(httpSetting);
    }

    @Override
    public void getHomePageForwordConfig(MyActivity activity, HttpGroup.OnCommonListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, listener}, this, changeQuickRedirect, false, 4658, new Class[]{MyActivity.class, HttpGroup.OnCommonListener.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setNotifyUser(true);
        // This is a fixed function id with no body, and the caller's listener handles the
        // response.
        httpSetting.setFunctionId("one.indexForword");
        httpSetting.setEffect(0);
        httpSetting.setNetError(false);
        httpSetting.setListener(listener);
        httpSetting.setForeverCache(false);
        activity.getHttpGroupaAsynPool().add(httpSetting);
    }

    @Override
    public void getMySettingsConfig(MyActivity activity, HttpGroup.OnCommonListener listener, boolean cache) {
        if (PatchProxy.proxy(new Object[]{activity, listener, new Byte(cache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4659, new Class[]{MyActivity.class, HttpGroup.OnCommonListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId("one.myconfig");
        httpSetting.setNetError(true);
        httpSetting.setListener(listener);
        // cache true sends effect 1, and false sends effect 0.
        if (cache) {
            httpSetting.setEffect(1);
        } else {
            httpSetting.setEffect(0);
        }
        httpSetting.setForeverCache(false);
        activity.getHttpGroupaAsynPool().add(httpSetting);
    }


    @Override
    public void accessNewFeature(MyActivity activity, HttpGroup.OnCommonListener listener, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{activity, listener, map}, this, changeQuickRedirect, false, 4660, new Class[]{MyActivity.class, HttpGroup.OnCommonListener.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpSetting httpSetting = new HttpSetting();
        // The caller's map is sent as the JSON body of a fixed function id.
        httpSetting.setFunctionId("one.memberCommon");
        httpSetting.setNetError(true);
        httpSetting.setListener(listener);
        httpSetting.setNetError(true);
        httpSetting.setEffect(0);
        httpSetting.setForeverCache(false);
        httpSetting.setJsonParams(new JSONObject(map));
        activity.getHttpGroupaAsynPool().add(httpSetting);
    }

    @Override
    public void getConfirmTaskCard(MyActivity activity, HttpGroup.OnCommonListener listener, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{activity, listener, map}, this, changeQuickRedirect, false, 4661, new Class[]{MyActivity.class, HttpGroup.OnCommonListener.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setNotifyUser(true);
        // The caller's map is sent as the JSON body. Network errors are not flagged here, unlike
        // accessNewFeature.
        httpSetting.setFunctionId("one.confirmTaskCard");
        httpSetting.setEffect(0);
        httpSetting.setNetError(false);
        httpSetting.setJsonParams(new JSONObject(map));
        httpSetting.setListener(listener);
        httpSetting.setForeverCache(false);
        activity.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * Applies the server config response to global state. onReady and onError are empty, so a
     * failed request leaves every earlier value as it was.
     */
    private OnCommonListener mSystemConfiListener = new OnCommonListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onEnd(HttpResponse response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4663, new Class[]{HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            JSONObjectProxy jsonObject = response.getJSONObject();
            if (jsonObject != null) {
                // Gson maps the whole response onto B2BAppResponse only to read the five feature
                // switches that follow.
                B2BAppResponse switches = new Gson().fromJson(jsonObject.toString(), B2BAppResponse.class);
                FeatureSwitch.FINGER_PRINT_SWITCH = switches.fingerPrintSwitch();
                FeatureSwitch.JIM_NATIVE_SWITCH = switches.ddSdk2Switch();
                FeatureSwitch.SEARCH_SPEECH_SWITCH = switches.searchSpeechSwitch();
                FeatureSwitch.LIULV_SWITCH = switches.liulvSwitch();
                FeatureSwitch.POP_DD_SWITCH = switches.popDdSwitch();
                // The same JSON is wrapped again by ServerConfig to reach the name/value list and
                // the SKU maximum.
                ServerConfig serverConfig = new ServerConfig(jsonObject);
                if (serverConfig.getData() != null) {
                    if (serverConfig.getData().getServerConfigslist() != null) {
                        ArrayList<ServerConfig.ServerConfigs> list = serverConfig.getData().getServerConfigslist();
                        // Each entry is matched by name. Null entries and unknown names are
                        // skipped, and when a name appears twice the later entry wins.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i) == null) {
                                continue;
                            }
                            // registerAgreementUrl and zgburl are copied even when their value is
                            // empty. The keys after them keep their old value when the value is
                            // empty.
                            if ("registerAgreementUrl".equals(list.get(i).getName())) {
                                CommonVariables.PROTOCOL_Url_JD = list.get(i).getValue();
                            } else if ("zgburl".equals(list.get(i).getName())) {
                                CommonVariables.PROTOCOL_Url_JD_ZGB = list.get(i).getValue();
                            } else if ("moneyurl".equals(list.get(i).getName())) {
                                if (!TextUtils.isEmpty(list.get(i).getValue())) {
                                    CommonVariables.moneyurl = list.get(i).getValue();
                                }
                            } else if ("zgbindex".equals(list.get(i).getName())) {
                                if (!TextUtils.isEmpty(list.get(i).getValue())) {
                                    // Empty values are filtered out above, so nothing is saved for
                                    // them. A value that does not parse leaves index at 0, which
                                    // is then saved. For example, "3" saves 3.
                                    int index = 0;
                                    try {
                                        index = Integer.parseInt(list.get(i).getValue());
                                    } catch (Exception e) {
                                        // 非数字时保存 0
                                    }
                                    PreferenceUtil.saveInt(CommonVariables.zgbindex, index);
                                }
                            } else if ("zgb_bbc_setting_url".equals(list.get(i).getName())) {
                                if (!TextUtils.isEmpty(list.get(i).getValue())) {
                                    CommonVariables.zgb_bbc_setting_url = list.get(i).getValue();
                                }
                            }
                        }
                        // This step is reached only when the list exists. A positive maximum
                        // replaces catnum, and zero or a negative value resets it to 500. For
                        // example, 300 gives 300 and 0 gives 500.
                        if (serverConfig.getData().getSkuMaxNum() > 0) {
                            B2bApp.catnum = serverConfig.getData().getSkuMaxNum();
                        } else {
                            B2bApp.catnum = 500;
                        }
                    }
                }
            }
        }

        @Override
        public void onReady(HttpSettingParams params) {

        }

        @Override
        public void onError(HttpError error) {

        }
    };

    /**
     * Saves cid, ctid, pid and tid to preferences, but only when data is present and its success
     * flag is true. Otherwise the previously saved ids stay.
     */
    private OnCommonListener mGisListener = new OnCommonListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onEnd(HttpResponse response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4662, new Class[]{HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            JSONObjectProxy jsonObject = response.getJSONObject();
            if (jsonObject != null) {
                GisLocation gis = new GisLocation(jsonObject);
                if (gis.getData() != null) {
                    // A response with success false saves none of the four ids, so they are never
                    // written partly.
                    if (gis.getData().getSuccess()) {
                        PreferenceUtil.saveInt("cid", gis.getData().getCid());
                        PreferenceUtil.saveInt("ctid", gis.getData().getCtid());
                        PreferenceUtil.saveInt("pid", gis.getData().getPid());
                        PreferenceUtil.saveInt("tid", gis.getData().getTid());
                    }
                }
            }
        }

        @Override
        public void onReady(HttpSettingParams params) {

        }

        @Override
        public void onError(HttpError error) {

        }
    };

}
