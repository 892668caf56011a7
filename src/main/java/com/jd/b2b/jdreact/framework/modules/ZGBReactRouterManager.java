/*
 * Bridge module that lets JavaScript open native screens and close the current one. For module
 * "login" it registers a local broadcast receiver and starts LoginActivity; when a
 * LOGIN_RESULT_ACTION broadcast arrives, its boolean result is sent to JavaScript as a
 * LoginReminder event. For "webView" it opens redirectUrl in WebViewActivity, first exchanging it
 * for a jump-token URL when the app's login helper has user info and an A2 value. popAnimated
 * closes the current activity through back handling or finish, and module names other than these
 * two are ignored.
 */
package com.jd.b2b.jdreact.framework.modules;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.login.LoginActivity;
import com.jd.b2b.webview.WebViewActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import jd.wjlogin_sdk.common.listener.OnReqJumpTokenCallback;
import jd.wjlogin_sdk.model.FailResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ZGBReactRouterManager extends ReactContextBaseJavaModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ZGBReactRouterManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ZGBReactRouterManager";
    }


    /**
     * Created on the first login request and reused afterwards; the same instance is registered
     * again for each later request.
     */
    private BroadcastReceiver receiver;
    @ReactMethod
    public void routeToNativeModule(String module, ReadableMap params, Callback callback){
        if (!PatchProxy.proxy(new Object[]{module, params, callback}, this, changeQuickRedirect, false, 5142, new Class[]{String.class, ReadableMap.class, Callback.class}, void.class).isSupported) {
            try {
                if ("login".equals(module)){
                    if(receiver == null) {
                         receiver = new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context context, Intent intent) {
                                if (!PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 5147, new Class[]{Context.class, Intent.class}, void.class).isSupported) {
                                    String action = intent.getAction();
                                    if("LOGIN_RESULT_ACTION".equals(action)) {
                                        // A broadcast without the result extra is reported to
                                        // JavaScript as false.
                                        boolean result = intent.getBooleanExtra("result", false);
                                        loginCallback(result);
                                    }
                                    // The receiver unregisters itself after any broadcast it
                                    // receives, so each registration delivers at most one
                                    // LoginReminder.
                                    LocalBroadcastManager.getInstance(getCurrentActivity()).unregisterReceiver(receiver);
                                }
                            }
                        };
                    }
                    // Registering before the login screen starts makes sure a listener is already
                    // in place when the result broadcast is sent.
                    LocalBroadcastManager.getInstance(getCurrentActivity()).registerReceiver(receiver, new IntentFilter("LOGIN_RESULT_ACTION"));
                    Intent intent = new Intent(getReactApplicationContext(), LoginActivity.class);
                    // This module reads the login outcome only from the broadcast registered
                    // above.
                    getReactApplicationContext().startActivityForResult(intent,0, null);
                } else if("webView".equals(module)){
                    String redirectUrl = params.getString("redirectUrl");
                    // The token exchange is tried only when a helper exists and holds both user
                    // info and A2; otherwise the raw URL opens directly in a new task.
                    if(B2bApp.helper != null && B2bApp.helper.isExistsUserInfo() && B2bApp.helper.isExistsA2()) {
                        toCreateUrl(redirectUrl);
                    }else {
                        WebViewActivity.gotoActivityNewTask(getReactApplicationContext(),redirectUrl,"",true);
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    /**
     * Wraps the broadcast outcome as {result: status}, and JavaScript must subscribe to the
     * LoginReminder event name to receive it.
     */
    private void loginCallback(boolean status){
        if (!PatchProxy.proxy(new Object[]{new Byte(status ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5143, new Class[]{boolean.class}, void.class).isSupported) {
            WritableMap map = Arguments.createMap();
            map.putBoolean("result",status);
            sendEvent(getReactApplicationContext(),"LoginReminder",map);
        }
    }

    /**
     * Emits through RCTDeviceEventEmitter, the channel JavaScript listens on with the device event
     * emitter; params may be null.
     */
    private void sendEvent(ReactContext reactContext,
                                  String eventName,
                                  @Nullable WritableMap params) {
        if (!PatchProxy.proxy(new Object[]{reactContext, eventName, params}, this, changeQuickRedirect, false, 5144, new Class[]{ReactContext.class, String.class, WritableMap.class}, void.class).isSupported) {
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        }
    }

    @ReactMethod
    public void popAnimated(boolean animated){
        if (!PatchProxy.proxy(new Object[]{new Byte(animated ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5145, new Class[]{boolean.class}, void.class).isSupported) {
            try {
                // An animated pop goes through onBackPressed so the activity's own back handling
                // runs, while a non-animated one calls finish directly; a null current activity
                // throws and is only printed.
                if(animated) {
                    getCurrentActivity().onBackPressed();
                }else{
                    getCurrentActivity().finish();
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the JSON payload {"action":"to","to":toUrl} to the login helper to obtain a jump
     * token, then opens the resulting URL in a new WebViewActivity task.
     */
    private void toCreateUrl(final String toUrl){
        if (!PatchProxy.proxy(new Object[]{toUrl}, this, changeQuickRedirect, false, 5146, new Class[]{String.class}, void.class).isSupported) {
            JSONObject tokenParam = new JSONObject();
            try{
                tokenParam.put("action","to");
                tokenParam.put("to",toUrl);
                B2bApp.helper.reqJumpToken(tokenParam.toString(), new OnReqJumpTokenCallback() {
                    @Override
                    public void onSuccess(String url, String tokenKey) {
                        if (!PatchProxy.proxy(new Object[]{url, tokenKey}, this, changeQuickRedirect, false, 5148, new Class[]{String.class, String.class}, void.class).isSupported) {
                            try {
                                String jumpUrl = url + "?wjmpkey=" + tokenKey + "&to=" + URLEncoder.encode(toUrl, "utf-8");
                                WebViewActivity.gotoActivityNewTask(getReactApplicationContext(), jumpUrl, "", true);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Neither onFail nor onError opens a page or reports anything back to
                    // JavaScript.
                    @Override
                    public void onFail(FailResult failResult) {

                    }

                    @Override
                    public void onError(String jdError) {

                    }
                });
            }catch (JSONException e) {
            e.printStackTrace();
            }
        }
    }
}
