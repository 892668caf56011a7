/*
 * Exposes two React Native bridge methods that reply through a node-style callback: on success the
 * callback gets null and then a result map, and on failure it gets only an error map built by
 * getErrorMap. appInfo reports the app version name, and adds env "beta" when the addressURL
 * preferences hold isOnlineAddress as false. loginInfo reports the login helper's A2 value under
 * wsKey. Each method body runs only when PatchProxy.proxy does not report the call as handled
 * through changeQuickRedirect.
 */
package com.jd.b2b.jdreact.framework.modules;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.component.util.DeviceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import jd.wjlogin_sdk.common.WJLoginHelper;

public class ZGBReactAccountManager extends ReactContextBaseJavaModule {

    /**
     * Static hook that every PatchProxy.proxy call in this class consults; while it yields no
     * supported result, the plain method bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ZGBReactAccountManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this exact string, so renaming it breaks callers in
        // the bundle.
        return "ZGBReactAccountManager";
    }

    @ReactMethod
    public void appInfo(Callback callback){
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 5139, new Class[]{Callback.class}, void.class).isSupported) {
            try {
               WritableMap writableMap = Arguments.createMap();
               writableMap.putString("version", DeviceUtils.getVersionName(getReactApplicationContext()));
               SharedPreferences addressURLP = getReactApplicationContext().getSharedPreferences("addressURL",Context.MODE_PRIVATE);
               // With a default of true, a missing key counts as online, so env is set only when
               // the flag was stored as false; otherwise the map has no env key at all.
               if (addressURLP != null && !addressURLP.getBoolean("isOnlineAddress",true)){
                   writableMap.putString("env","beta");
               }
               // A null first argument marks success for the JavaScript callback, while the error
               // paths pass the error map as the only argument.
               callback.invoke(null,writableMap);
             } catch (Exception e){
                WritableMap errorMap = getErrorMap("获取版本信息异常");
                callback.invoke(errorMap);
             }
        }
    }

    @ReactMethod
    public void loginInfo(Callback callback){
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 5140, new Class[]{Callback.class}, void.class).isSupported) {
            try{
                WJLoginHelper wjLoginHelper = ClientUtils.getWJLoginHelper();
                // A missing helper is reported as an error rather than as an empty wsKey.
                if (wjLoginHelper != null){
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putString("wsKey",wjLoginHelper.getA2());
                    callback.invoke(null,writableMap);
                } else {
                    WritableMap errorMap = getErrorMap("获取登录信息为空");
                    callback.invoke(errorMap);
                }
            } catch (Exception e){
                WritableMap errorMap = getErrorMap("获取登录信息异常");
                callback.invoke(errorMap);
            }
        }
    }

    /**
     * Builds the single-key {message} map that both failure paths pass as the callback's first
     * argument; a supported PatchProxy result is returned in its place.
     */
    private WritableMap getErrorMap(String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 5141, new Class[]{String.class}, WritableMap.class);
        if (result.isSupported) {
            return (WritableMap) result.result;
        } else {
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("message",message);
            return writableMap;
        }
    }
}
