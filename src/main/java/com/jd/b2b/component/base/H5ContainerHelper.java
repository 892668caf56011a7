/*
 * Opens in-app web pages and dispatches app-scheme links to native routes. toMWithLogin and
 * toLoginWithCallBackToM trim the URL, can append device parameters from getMap, and then branch
 * on whether the login helper reports user info and an A2 value. With a session, toCreateUrl
 * either opens allow-listed URLs directly or first asks the login SDK for a jump token and wraps
 * the URL around it. Without a session, the request goes to the login route or to toM. toM is the
 * one place that builds the web-view Bundle and navigates to "/app/webview". Every method first
 * hands its arguments to PatchProxy and returns the proxy's result instead of running its body
 * when isSupported is set.
 */
package com.jd.b2b.component.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.component.router.LoginNavCallback;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.component.util.DeviceUtils;
import com.jd.b2b.component.util.FeatureSwitch;
import com.jd.b2b.component.util.UrlUtils;
import com.jd.b2b.framework.R;
import com.jd.newchannel.core.config.AppConfig;
import com.weltetia.common.MyApplication;
import com.weltetia.common.config.CVBConfig;
import com.weltetia.common.utils.NetUtils;
import com.weltetia.common.utils.PreferenceUtil;
import com.weltetia.common.utils.StatisticsReportUtil;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jd.wjlogin_sdk.common.listener.OnReqJumpTokenCallback;
import jd.wjlogin_sdk.model.FailResult;

import org.json.JSONException;
import org.json.JSONObject;

public class H5ContainerHelper {
    /**
     * Shared by every PatchProxy.proxy call in this class; the anonymous token callback keeps its
     * own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile is needed so a thread that skips the lock in getInstance still sees a fully
     * constructed helper.
     */
    private volatile static H5ContainerHelper helper = null;

    public static H5ContainerHelper getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1488, new Class[0], H5ContainerHelper.class);
        if (patchProxyResult.isSupported) {
            return (H5ContainerHelper) patchProxyResult.result;
        }
        // The outer null check avoids locking once the helper exists; the inner one stops two
        // threads that both passed the outer check from creating two instances.
        if (null == helper) {
            synchronized (H5ContainerHelper.class) {
                if (helper == null) {
                    helper = new H5ContainerHelper();
                }
            }
        }
        return helper;
    }

    /**
     * Builds a fresh Hashtable on every call; Hashtable throws NullPointerException on a null
     * value, so each getter here must return a non-null string.
     */
    public Hashtable<String, String> getMap() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1489, new Class[0], Hashtable.class);
        if (patchProxyResult.isSupported) {
            return (Hashtable) patchProxyResult.result;
        }
        WindowManager windowManager = (WindowManager) MyApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Hashtable<String, String> map = new Hashtable<String, String>();
        // Height comes first, so a portrait 1080x1920 display gives "1920*1080".
        map.put("s", display.getHeight() + "*" + display.getWidth());
        map.put("cv", StatisticsReportUtil.spilitSubString(StatisticsReportUtil.getSoftwareVersionName(), 20));
        map.put("cvb", CVBConfig.getInstance().getCVB());
        map.put("c", "android");
        map.put("ov", StatisticsReportUtil.spilitSubString(Build.VERSION.RELEASE, 12));
        // Spaces are stripped after spilitSubString runs, so a model such as "Pixel 5" is sent as
        // "Pixel5".
        String b = StatisticsReportUtil.spilitSubString(Build.MANUFACTURER, 12).replaceAll(" ", "");
        String m = StatisticsReportUtil.spilitSubString(Build.MODEL, 12).replaceAll(" ", "");
        map.put("b", b);
        map.put("m", m);
        map.put("nt", NetUtils.getNetworkType());
        map.put("p", StatisticsReportUtil.getChannelCode(MyApplication.getInstance()));
        map.put("uuid", StatisticsReportUtil.readDeviceUUID());
        map.put("an", "zgb");
        map.put("viewType", "m");
        map.put("imei", DeviceUtils.getDeviceId(AppConfig.getContext()));//IMEI 作为设备的唯一标识
        map.put("lon", PreferenceUtil.getString("lon"));//经度
        map.put("lat", PreferenceUtil.getString("lat"));//纬度

        return map;
    }

    public void toMWithLogin(String url, String title, boolean isAdd, int type, boolean isCanClose) {
        if (PatchProxy.proxy(new Object[]{url, title, new Byte(isAdd ? (byte) 1 : (byte) 0), new Integer(type), new Byte(isCanClose ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1490, new Class[]{String.class, String.class, Boolean.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same as the full overload with isLoad false and from 0.
        toMWithLogin(url, title, isAdd, false, type, isCanClose, 0);
    }

    public void toMWithLogin(String url, String title, boolean isAdd, int type, boolean isCanClose, int from) {
        if (PatchProxy.proxy(new Object[]{url, title, new Byte(isAdd ? (byte) 1 : (byte) 0), new Integer(type), new Byte(isCanClose ? (byte) 1 : (byte) 0), new Integer(from)}, this, changeQuickRedirect, false, 1491, new Class[]{String.class, String.class, Boolean.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same as the full overload with isLoad false.
        toMWithLogin(url, title, isAdd, false, type, isCanClose, from);
    }

    public void toMWithLogin(String url, String title, boolean isAdd, boolean isLoad, int type, boolean isCanClose, int from) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url, title, new Byte(isAdd ? (byte) 1 : (byte) 0), new Byte(isLoad ? (byte) 1 : (byte) 0), new Integer(type), new Byte(isCanClose ? (byte) 1 : (byte) 0), new Integer(from)}, this, changeQuickRedirect, false, 1492, new Class[]{String.class, String.class, Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // A null or empty URL does nothing at all.
        if (TextUtils.isEmpty(url)) return;
        url = url.trim();//去除url两端的空格
        // Scheme links are handled before parameters are appended, so they never get device fields
        // and never reach the web view.
        if (interceptJumpUrl(url)) return;
        if (isAdd) {
            // Parameters are appended before the login test, so both branches receive the
            // decorated URL.
            url = UrlUtils.getHtmlUrl(url, getMap());
        }
        // The user counts as logged in only when the helper is present and reports both user info
        // and an A2 value.
        if (ClientUtils.getWJLoginHelper() != null
                && ClientUtils.getWJLoginHelper().isExistsUserInfo()
                && ClientUtils.getWJLoginHelper().isExistsA2()) {
            // isadd is passed as false here because the parameters were already appended above.
            toCreateUrl(url, title, false, isLoad, isCanClose, from);
        } else {
            // With type 1 a logged-out user is sent to login and the URL is dropped; toLogin takes
            // no target, so the page does not open afterwards.
            if (type == 1) {
                toLogin();
            } else {
                // Any other type opens the page without a jump token.
                toM(url, title, isAdd, isCanClose, from);
            }
        }
    }

    public void toM(String url, String title, boolean isAdd, boolean isCanClose, int from) {
        if (PatchProxy.proxy(new Object[]{url, title, new Byte(isAdd ? (byte) 1 : (byte) 0), new Byte(isCanClose ? (byte) 1 : (byte) 0), new Integer(from)}, this, changeQuickRedirect, false, 1493, new Class[]{String.class, String.class, Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same as the full overload with isLoad false.
        toM(url, title, isAdd, false, isCanClose, from);
    }

    public void toM(String url, String title, boolean isAdd, boolean isLoad, boolean isCanClose, int from) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url, title, new Byte(isAdd ? (byte) 1 : (byte) 0), new Byte(isLoad ? (byte) 1 : (byte) 0), new Byte(isCanClose ? (byte) 1 : (byte) 0), new Integer(from)}, this, changeQuickRedirect, false, 1494, new Class[]{String.class, String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        if (TextUtils.isEmpty(url)) return;
        url = url.trim();//去除url两端的空格

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("isAdd", isAdd);
        bundle.putString("title", title);
        bundle.putBoolean("isCanClose", isCanClose);
        // One fixed title literal forces from to 6 and overrides whatever the caller passed.
        if ("价格举报".equals(title)) {
            bundle.putInt("from", 6);
        } else {
            bundle.putInt("from", from);
        }

        // needLogin false lets the router open the page without a login check; the current
        // activity and request code 0 are used for navigation.
        ARouter.getInstance()
                .build("/app/webview")
                .with(bundle)
                .withBoolean("needLogin", false)
                .navigation(AppConfig.getCurActivity(), 0);
    }

    /**
     * 拦截H5的跳转url
     */
    private boolean interceptJumpUrl(String url) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 1495, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // Decoding first lets percent-encoded links be recognised; if decoding fails, the raw URL
        // is used. URLDecoder also turns "+" into a space.
        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e1) {
            ThrowableExtension.printStackTrace(e1);
        }
        // The prefix test is case-insensitive through toLowerCase; any other URL returns false, so
        // the caller goes on to open it as a web page.
        if (url.toLowerCase().startsWith("openapp.jdb2bmobile://")) {
            // matches() needs the whole remainder to equal an action, so "react?params=x" skips
            // the four fixed actions and falls through to the generic parsing below.
            Matcher matcher = Pattern.compile("openapp.jdb2bmobile://(.*)", Pattern.CASE_INSENSITIVE).matcher(url);

            if (matcher.matches()) {
                String action = matcher.group(1);

                // Each of these four bare actions maps to one fixed native route with no
                // parameters.
                if ("memberBrandCenter".equals(action)) {

                    ARouter.getInstance().build("/app/brandguide").navigation();
                    return true;
                }

                if ("memberBrandActivity".equals(action)) {
                    ARouter.getInstance().build("/app/myactivities").navigation();
                    return true;
                }
                if ("react".equals(action)) {
                    ARouter.getInstance().build("/app/jdreact").navigation();
                    return true;
                }
                if ("lhc".equals(action)) {
                    ARouter.getInstance().build("/app/lhclist").navigation();
                    return true;
                }
            }
            try {
                // acap[0] is the route with a leading slash and acap[1] is the raw params text, or
                // null when the link has no "?params=".
                String[] acap = getActionAndParams(url);
                if (acap != null) {

                    if ("/app/webview".equals(acap[0]) && null != acap[1]) {
                        try {
                            JSONObject param = new JSONObject(acap[1]);
                            String needLogin = param.optString("needLogin");
                            String entryURL = param.optString("entryURL");
                            String title = param.optString("title");
                            String showClose = param.optString("showClose");
                            Bundle bundle = new Bundle();
                            bundle.putString("url", entryURL);
                            bundle.putString("title", title);
                            bundle.putBoolean("isCanClose", "1".equals(showClose));
                            bundle.putInt("from", 99);

                            // A needLogin of "1" navigates from the current activity with
                            // LoginNavCallback; any other value passes needLogin false so the page
                            // opens directly.
                            if ("1".equals(needLogin)) {

                                ARouter.getInstance()
                                        .build(acap[0])
                                        .with(bundle)
                                        .navigation(AppConfig.getCurActivity(), new LoginNavCallback());
                            } else {
                                ARouter.getInstance()
                                        .build(acap[0])
                                        .with(bundle)
                                        .withBoolean("needLogin", false)
                                        .navigation();
                            }
                            return true;
                        } catch (Exception t) {
                            // Bad JSON ends at return false, so the caller goes on with its own
                            // trimmed, undecoded URL.
                            ThrowableExtension.printStackTrace(t);
                        }

                    } else {
                        // Every other route, including "/app/webview" with no params, gets the
                        // params text unparsed under "params" and navigates through
                        // LoginNavCallback.
                        ARouter.getInstance()
                                .build(acap[0])
                                .withString("params", acap[1])
                                .navigation(AppConfig.getCurActivity(), new LoginNavCallback());
                        return true;
                    }
                }
            } catch (Exception t) {
                ThrowableExtension.printStackTrace(t);
            }
        }
        return false;
    }

    /**
     * 解析action和参数
     */
    private static String[] getActionAndParams(final String url) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 1496, new Class[]{String.class}, String[].class);
        if (patchProxyResult.isSupported) {
            return (String[]) patchProxyResult.result;
        }
        // If the URL does not match, both slots stay null.
        String[] actionAndParamsObject = new String[2];
        try {
            String pattenr = "openapp.jdb2bmobile://(.*)";
            // The lowercase search agrees with the case-insensitive regex, so "?PARAMS=" also
            // selects the two-group pattern.
            int index = url.toLowerCase().indexOf("?params=");
            if (index > -1) {
                pattenr = "openapp.jdb2bmobile://(.*)[?]params=(.*)";
            }

            Matcher matcher = Pattern.compile(pattenr, Pattern.CASE_INSENSITIVE).matcher(url);

            if (matcher.matches()) {
                actionAndParamsObject[0] = "/" + matcher.group(1);
                // Only the params pattern has a second group, so without "?params=" slot 1 stays
                // null and "react" yields "/react".
                if (matcher.groupCount() > 1) {
                    actionAndParamsObject[1] = matcher.group(2);
                }
            }
        } catch (Exception t) {
            ThrowableExtension.printStackTrace(t);
        }
        return actionAndParamsObject;
    }

    /**
     * 跳转登录界面
     */
    public void toLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1497, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Opens the login route with a slide transition and no extras.
        ARouter.getInstance()
                .build("/login/main")
                .withTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
                .navigation();
    }

    /**
     * 登录完成后跳转到H5页面
     */
    public void toLoginWithCallBackToM(String url, String title, boolean isAdd, boolean isCanClose, int from) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url, title, new Byte(isAdd ? (byte) 1 : (byte) 0), new Byte(isCanClose ? (byte) 1 : (byte) 0), new Integer(from)}, this, changeQuickRedirect, false, 1498, new Class[]{String.class, String.class, Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Uses the same login test as toMWithLogin, but skips scheme interception and has no type
        // switch.
        if (TextUtils.isEmpty(url)) return;
        url = url.trim();//去除url两端的空格
        if (isAdd)
            url = UrlUtils.getHtmlUrl(url.trim(), getMap());
        if (ClientUtils.getWJLoginHelper() != null
                && ClientUtils.getWJLoginHelper().isExistsUserInfo()
                && ClientUtils.getWJLoginHelper().isExistsA2()) {
            toCreateUrl(url, title, false, false, isCanClose, from);
        } else {
            // When logged out, the target is carried to the login route under im-prefixed keys,
            // together with a marker entry whose key and value are both "toLoginWithCallBackToM".
            Bundle bundle = new Bundle();
            bundle.putString("toLoginWithCallBackToM", "toLoginWithCallBackToM");
            bundle.putString("imUrl", url);
            bundle.putString("imTitle", title);
            bundle.putBoolean("imIsAdd", isAdd);
            bundle.putBoolean("imIsCanClose", isCanClose);
            bundle.putInt("from", from);

            ARouter.getInstance()
                    .build("/login/main")
                    .with(bundle)
                    .withTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
                    .navigation();
        }
    }

    /**
     * 生成需要跳转的url，白名单内的地址直接跳转，其余先获取跳转令牌
     *
     * @param toUrl    跳转的url地址
     */
    private void toCreateUrl(final String toUrl, final String title, final boolean isadd, final boolean isload, final boolean isCanClose, final int from) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{toUrl, title, new Byte(isadd ? (byte) 1 : (byte) 0), new Byte(isload ? (byte) 1 : (byte) 0), new Byte(isCanClose ? (byte) 1 : (byte) 0), new Integer(from)}, this, changeQuickRedirect, false, 1499, new Class[]{String.class, String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        //针对此短名白名单不做处理，直接跳转
        for (String mask : FeatureSwitch.ALLOW_ACCESS_WEBSITE) {
            if (toUrl.contains(mask)) {
                toM(toUrl, title, isadd, isload, isCanClose, from);
                return;
            }
        }

        // The token request body is {"action":"to","to":toUrl}. getWJLoginHelper is not
        // null-checked here, because both callers reach this point only after checking it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "to");
            jsonObject.put("to", toUrl);
            // The result comes back asynchronously; the page opens only in onSuccess.
            ClientUtils.getWJLoginHelper().reqJumpToken(jsonObject.toString(),
                    new OnReqJumpTokenCallback() {
                        public ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(String baseUrl, String jumpKey) {
                            if (PatchProxy.proxy(new Object[]{baseUrl, jumpKey}, this, changeQuickRedirect, false, 1501, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            String jumpUrl;
                            try {
                                // For example, baseUrl "B", jumpKey "K" and toUrl "a b" give
                                // "B?wjmpkey=K&to=a+b", since URLEncoder encodes a space as "+".
                                jumpUrl = baseUrl + "?wjmpkey=" + jumpKey + "&to=" + URLEncoder.encode(toUrl, "utf-8");
                                toM(jumpUrl, title, isadd, isload, isCanClose, from);
                            } catch (UnsupportedEncodingException e1) {
                                ThrowableExtension.printStackTrace(e1);
                            }
                        }

                        @Override
                        public void onFail(FailResult failResult) {
                            if (PatchProxy.proxy(new Object[]{failResult}, this, changeQuickRedirect, false, 1502, new Class[]{FailResult.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Both failure callbacks show the same message and open no page.
                            showHttpErrorToastOnNonMainThread();
                        }

                        @Override
                        public void onError(String errorStr) {
                            if (PatchProxy.proxy(new Object[]{errorStr}, this, changeQuickRedirect, false, 1503, new Class[]{String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            showHttpErrorToastOnNonMainThread();
                        }
                    });

        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void showHttpErrorToastOnNonMainThread() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1500, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows a fixed network-error message through ToastUtils; both token failure callbacks use
        // it.
        ToastUtils.showToast("您的网络在开小差哦");
    }
}
