/*
 * Handles the deep link that comes back after a third-party login and finishes straight away. On
 * each resume it reads the launching intent, and acts only if the URI host is "virtual" and the
 * intent has an action. It takes a token and an action from the "params" query value, which may be
 * JSON or comma-separated key=value pairs, or else from plain query parameters. A token with
 * action thirdPartyLogin is broadcast, limited to this app's package, to the login receiver
 * action. Otherwise, if the login helper has no A2 or no user info, a retry toast is shown.
 */
package com.jd.b2b.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jd.b2b.component.util.ClientUtils;
import com.jd.newchannel.core.config.AppConfig;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class InterfaceActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receivers must register for exactly this action to get the broadcast, which carries the
     * token in the "thirdToken" extra.
     */
    public static final String BROADCAST_FROM_JINGDONGLOGIN = "com.jd.wjloginclient.jdloginreceiver";//广播名
    /**
     * Uses host "virtual" and action thirdPartyLogin, the same values dispatchJumpRequest and
     * parserData check for.
     */
    public static final String RETURN_URL = "jdLogin.openApp.jdMobile://virtual?action=thirdPartyLogin";//登录成功返回跳转
    private static final String HOST_VIRTUAL = "virtual";
    private static final String HOST_ACTION = "thirdPartyLogin";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5412, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                return;
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Parsing runs on resume rather than on create, and finish() follows unconditionally, so
        // the activity never stays on screen whatever the link contained.
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5413, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            dispatchJumpRequest(this, getIntent());
            finish();
        }
    }

    /**
     * 第三方登录回调，解析跳转数据
     *
     * @param context 上下文
     * @param intent  启动当前页面的intent
     */
    public void dispatchJumpRequest(Context context, Intent intent) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 5414, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            Uri data = intent.getData();
            // All three conditions must hold: a URI, a non-empty intent action, and a host equal
            // to "virtual" (case-sensitive); any other intent is dropped silently.
            if (data != null && !TextUtils.isEmpty(intent.getAction()) && "virtual".equals(data.getHost())) {
                parserData(data);
            }
        }
    }

    /**
     * 解析事件
     */
    private void parserData(Uri uri) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 5415, new Class[]{Uri.class}, Void.TYPE).isSupported) {
            // If the query has no params key this is null. parseParamsJsonFromString then throws a
            // NullPointerException at startsWith, the catch below sets jsonObject to null, and
            // token and action come from plain query parameters instead.
            String params = uri.getQueryParameter("params"); //pop格式处理
            JSONObject jsonObject = null;
            try {
                jsonObject = parseParamsJsonFromString(params);
                // The fallback re-reads params from the raw URI string. The start index is the
                // position of "params=" plus 7, that string's length, and the substring runs to
                // the end of the URI, so any text after params is included.
                if (jsonObject == null || jsonObject.length() < 1) {
                    String uriStr = uri.toString();
                    String subStr = uriStr.substring(uriStr.indexOf("params=") + 7, uriStr.length());
                    // Only text that still begins with "{%22", an encoded brace and quote, is
                    // URL-decoded; text already starting with a plain "{" goes to the parser
                    // unchanged.
                    if (subStr.startsWith("{%22")) {//是否decode过了
                        subStr = URLDecoder.decode(subStr, "utf-8");//decode处理
                    }
                    jsonObject = parseParamsJsonFromString(subStr);
                }
            } catch (Exception e) {
                jsonObject = null;
            }
            String token;
            String action;
            if (jsonObject != null) {
                // optString returns an empty string for a missing key, so a JSON object without
                // token or action fails the isEmpty checks below.
                token = jsonObject.optString("token");
                action = jsonObject.optString("action");
            } else {
                token = uri.getQueryParameter("token");
                action = uri.getQueryParameter("action");
            }
            // The action is compared ignoring case, and setPackage keeps the broadcast inside this
            // app's own package.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(action) && action.equalsIgnoreCase("thirdPartyLogin")) {
                Intent intentRefresh = new Intent(BROADCAST_FROM_JINGDONGLOGIN);
                intentRefresh.putExtra("thirdToken", token);
                intentRefresh.setPackage(AppConfig.getContext().getPackageName());
                AppConfig.getContext().sendBroadcast(intentRefresh);
            } else if (!ClientUtils.getWJLoginHelper().isExistsA2() || !ClientUtils.getWJLoginHelper().isExistsUserInfo()) {
                ToastUtils.showToast("一键登录失败，请重试");
            }
        }
    }

    /**
     * a=1,b=2,c={"":}转化成json
     */
    private static JSONObject parseParamsJsonFromString(String paramStr) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paramStr}, null, changeQuickRedirect, true, 5416, new Class[]{String.class}, JSONObject.class);
            if (proxy.isSupported) {
                return (JSONObject) proxy.result;
            }
        }
        // Input starting with "{" is parsed as JSON and stays this empty object if parsing fails.
        // Other input is split on commas, then on "=". For example
        // "token=abc,action=thirdPartyLogin" gives {"token":"abc","action":"thirdPartyLogin"}. A
        // pair without "=" is skipped, "a=b=c" keeps only "b", and an empty string yields an empty
        // object. A null argument throws at startsWith, since that check sits outside the try
        // blocks.
        JSONObject jsonObject = new JSONObject();
        if (!paramStr.startsWith("{")) {
            try {
                if (!TextUtils.isEmpty(paramStr)) {
                    String[] pairs = paramStr.trim().split(",");
                    int length = pairs.length;
                    for (int i = 0; i < length; i++) {
                        String[] keyValue = pairs[i].trim().split("=");
                        if (keyValue.length >= 2) {
                            try {
                                jsonObject.put(keyValue[0], keyValue[1]);
                            } catch (JSONException e) {
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        } else {
            try {
                jsonObject = new JSONObject(paramStr);
            } catch (JSONException e) {
            }
        }
        return jsonObject;
    }
}
