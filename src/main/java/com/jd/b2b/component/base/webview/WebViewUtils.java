/*
 * Static helpers used by the web screens: wrapping a URL with a jump token, setting default
 * cookies, deciding which URLs the app handles natively, building the user agent and opening
 * login. getURL is the central dispatcher. It tests the URL against schemes, a query action and
 * path fragments in a fixed order, performs the matching app action, and returns whether the
 * WebView must skip loading. createUrl is asynchronous and answers through ICreateUrl. None of the
 * methods keep state between calls.
 */
package com.jd.b2b.component.base.webview;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.jd.b2b.R;
import com.jd.b2b.activity.ProductDetailActivity;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.component.util.DeviceUtils;
import com.jd.b2b.component.util.FeatureSwitch;
import com.jd.b2b.component.util.OpenUrl;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.login.LoginActivity;
import com.jd.b2b.me.btblive.btlist.LiveListActivity;
import com.jd.b2b.me.live.liblive.pages.liveloading.LiveLoadingActivity;
import com.jd.b2b.shop.pages.ShopActivity;
import com.weltetia.common.utils.StatisticsReportUtil;
import com.weltetia.common.utils.ToastUtils;
import com.weltetia.jdma.JDMaInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnReqJumpTokenCallback;
import jd.wjlogin_sdk.model.FailResult;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewUtils {

    /**
     * Sends a payload with action "to" and the target URL to the login helper's jump-token
     * request, then reports the URL to load through iCreateUrl. A JSONException or encoding
     * failure means the callback is never invoked.
     */
    public static void createUrl(final String toUrl, final ICreateUrl iCreateUrl) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "to");
            jsonObject.put("to", toUrl);
            ClientUtils.getWJLoginHelper().reqJumpToken(jsonObject.toString(), new OnReqJumpTokenCallback() {
                @Override
                public void onSuccess(String url, String wjmpKey) {
                    try {
                        String loadurl = url + "?" + "wjmpkey=" + wjmpKey
                                + "&to=" + URLEncoder.encode(toUrl, "utf-8");
                        if (iCreateUrl != null) {
                            iCreateUrl.onLoadUrl(loadurl);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(FailResult failResult) {
                    if (iCreateUrl != null) {
                        // Falls back to the unwrapped target so the page still opens when no token
                        // is issued; onError does the same.
                        iCreateUrl.onLoadUrl(toUrl);
                    }
                }

                @Override
                public void onError(String s) {
                    if (iCreateUrl != null) {
                        iCreateUrl.onLoadUrl(toUrl);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables cookies and clears the WebView cache, including disk files. It then writes a cv
     * cookie holding the app version name, passed through spilitSubString with 20, to two cookie
     * domains and finally syncs.
     */
    public static void setDefCookie(WebView webView) {
        CookieSyncManager mCookieSyncManager = CookieSyncManager.createInstance(webView.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        webView.clearCache(true);
        Map<String, String> headers = new HashMap();
        //add app version
        headers.put("cv", StatisticsReportUtil.spilitSubString(
                StatisticsReportUtil.getSoftwareVersionName(), 20));
        // The map holds only the cv entry, and the loop writes each entry to both domains as a
        // key=value cookie.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            cookieManager.setCookie(".portal.example/", key + "=" + value);
            cookieManager.setCookie(".partner.example/",
                    key + "=" + value);
        }
        mCookieSyncManager.sync();
    }

    /**
     * Puts str on the clipboard through the plain-text setText call and confirms with a toast.
     */
    private static void copy(final Context context, String str) {
        ClipboardManager ClipMan = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipMan.setText(str);
        ToastUtils.showToast("您的数据复制好嗽");
    }

    /**
     * Returns true when the app acted on the URL and the WebView must not load it, false when the
     * WebView should load it. Any exception in the matching, including a host activity that is not
     * a MyActivity, yields false.
     */
    public static boolean getURL(Fragment fragment, String url) {

        try {

            String action = "";
            // Path and action checks use this lower-cased copy, so they ignore case. The tel, copy
            // and login-page prefix checks use the original url, so they are case-sensitive.
            final String l_url = url.toLowerCase();
            Uri uri = null;
            // If parsing throws, action stays empty and uri stays null; the branches that need uri
            // test it for null and return true.
            try {
                uri = Uri.parse(l_url);
                action = uri.getQueryParameter("action");
            } catch (Exception e) {

            }

            if (url.startsWith("telephone:")
                    || url.startsWith("tel:")) {
                // Takes the text after the first colon, so tel:12345 dials 12345. Control then
                // reaches the final return true.
                String phone = url.substring(url.indexOf(":") + 1);
                DeviceUtils.toPhone(fragment.getActivity(), phone);
            } else if (url.startsWith("copy:")) {

                String copyStr = url.substring(url.indexOf(":") + 1);

                copy(fragment.getActivity(), copyStr);

            } else if (l_url.startsWith("openapp.jdb2bmobile")) {

                OpenUrl.OpenApp(url, fragment.getActivity(), "");

            } else {
                // action is read from the lower-cased URL, so action=LOGIN also matches here. The
                // cast means a host of any other activity type throws into the outer catch.
                if (!TextUtils.isEmpty(action)
                        && ("login".equals(action))) {


                    ((MyActivity) fragment.getActivity()).toLogin();
                    fragment.getActivity().finish();

                } else if (l_url.startsWith("openapp.fengkongfinish")){

                    if (uri == null) {
                        return true;
                    }
                    // Parsed again from the original url so that query values keep their case for
                    // the token exchange.
                    uri = Uri.parse(url);

                    String params= uri.getQueryParameter("params");
                    if (TextUtils.isEmpty(params)){
                        String query = uri.getQuery();
                        return true;
                    }

                    // params only has to mention status and safe_token; the values themselves are
                    // read as top-level query parameters of the URL.
                    if (params.contains("status")&&params.contains("safe_token")){

                        String status = uri.getQueryParameter("status");
                        String safe_token = uri.getQueryParameter("safe_token");
                        if (status == null || "".equals("status") || safe_token == null || "".equals(safe_token)) {
                            return true;
                        }

                        // Boolean.valueOf is true only for the text true in any case, so any other
                        // status skips the token exchange.
                        if (Boolean.valueOf(status)){

                            // The activity is captured before the asynchronous call so that the
                            // success callback finishes this same activity.
                            final Activity activity = fragment.getActivity();
                            ClientUtils.getWJLoginHelper().h5BackToApp(safe_token, new OnCommonCallback() {
                                @Override
                                public void onSuccess() {
                                    ToastUtils.showToast("风险解除成功，可以登录啦~");
                                    activity.finish();
                                }

                                @Override
                                public void onFail(FailResult failResult) {
                                    ToastUtils.showToast("风险解除失败，请重试");
                                }

                                @Override
                                public void onError(String s) {
                                    ToastUtils.showToast("风险解除失败，请重试");
                                }
                            });
                        }


                    }
                    // This branch always claims the URL, whether or not the token exchange was
                    // started.
                    return true;


                }else if (url.startsWith("http://passport.m.portal.example/user/login.action")
                        || url.startsWith("https://passport.m.portal.example/user/login.action")) {
                    String u = "";
                    if (url.indexOf("returnurl") > 0) {
                        u = url.substring(url.indexOf("returnurl=") + "returnurl=".length());
                    }

                    try {
                        // URLDecoder throws on a malformed percent sequence; in that case the raw
                        // text is passed on.
                        u = URLDecoder.decode(u,"utf-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    OpenUrl.mtojson(fragment.getActivity(), u);
                    return true;

                } else if (l_url.indexOf("/detail.html") != -1) {

                    if (uri == null) {
                        return true;
                    }
                    // id comes from the lower-cased URL, so the product detail screen receives it
                    // in lower case, or null when it is absent.
                    String id = uri.getQueryParameter("id");


                    Intent intent = new Intent(fragment.getActivity(), ProductDetailActivity.class);


                    Bundle bundle = new Bundle();
                    bundle.putString("skuId", id);
                    intent.putExtras(bundle);

                    fragment.getActivity().startActivity(intent);
                    return true;

                } else if (l_url.indexOf("/live.html") != -1) {
                    // activityid is looked up in the already lower-cased URL. An empty result
                    // shows a toast and closes the host instead of opening the live screen.
                    String liveId = com.jd.b2b.webview.WebViewUtils.getValueByName(l_url.toLowerCase(), "activityid");
                    if (TextUtils.isEmpty(liveId)) {
                        ToastUtils.showToast("未找到视频");
                        fragment.getActivity().finish();
                        return true;
                    }

                    LiveLoadingActivity.gotoActivity(fragment.getActivity(), liveId);
                    fragment.getActivity().finish();
                    return true;
                }

                // the login action and unmatched urls still go through the list and shop checks
                if (l_url.indexOf("video_list.html") != -1) {
                    // Opens the list with an empty argument and closes the host; control then
                    // reaches the final return true.
                    LiveListActivity.gotoActivity(fragment.getActivity(), "");
                    fragment.getActivity().finish();
                } else {
                    // Shop pages are intercepted only when IS_GO_JSHOP is on and a venderid is
                    // found in the decoded URL. Otherwise the WebView loads the page itself.
                    if (FeatureSwitch.IS_GO_JSHOP
                            && (l_url.indexOf("shop_home.html") != -1 || l_url.indexOf("shophome.html") != -1)) {
                        String url_decode = URLDecoder.decode(l_url.toLowerCase(),"utf-8");
                        String venderid = com.jd.b2b.webview.WebViewUtils.getValueByName(url_decode, "venderid");
                        if (!TextUtils.isEmpty(venderid)) {
                            ShopActivity.gotoActivity(fragment.getActivity(), venderid);
                            fragment.getActivity().finish();
                            return true;
                        }
                    }
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Reached by the tel, copy, openapp and video list branches, all of which claim the URL.
        return true;
    }

    /**
     * Builds the agent from the app version name and the analytics session JSON and appends the
     * WebView's default agent at the end. If package lookup or JSON parsing throws, the short
     * fallback in uaString is returned without the default agent.
     */
    public static String getUA(Activity activity,WebView mWebView){

        String uuid = JDMaInterface.getSessionInfo(activity);
        StringBuffer sb_ua=new StringBuffer();
        String uaString="jdzgbapp;jdapp";
        try {
            String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(),0).versionName;
            JSONObject jsonObject=new JSONObject(uuid);
            // optString returns an empty string for a missing key, so an absent field still
            // produces its segment, for example /psn; for a missing psn.
            String psn = jsonObject.optString("psn");
            String psq = jsonObject.optString("psq");
            String pv = jsonObject.optString("pv");
            String uid = jsonObject.optString("uid");
            String adk = jsonObject.optString("adk");
            String ads = jsonObject.optString("ads");
            String usc = jsonObject.optString("usc");
            String ucp = jsonObject.optString("ucp");
            String umd = jsonObject.optString("umd");
            String utr = jsonObject.optString("utr");
            String jdv = jsonObject.optString("jdv");
            String pap = jsonObject.optString("pap");
            String osp = jsonObject.optString("osp");
            String apv = jsonObject.optString("apv");
            String osv = jsonObject.optString("osv");
            String network = jsonObject.optString("network");
            // Order: app tags, android, version name, OS release and uid, then each session field
            // as /name followed by value and ;, then ref/ with the activity class, then the
            // default agent. Example: psn abc appends /psnabc;.
            sb_ua
                    .append("jdzgbapp;")
                    .append("jdapp;")
                    .append("android;")
                    .append(versionName + ";")
                    .append(Build.VERSION.RELEASE + ";")
                    .append(uid + ";")
                    .append("/"+"psn"+psn+";")
                    .append("/"+"psq"+psq+";")
                    .append("/"+"pv"+pv+";")
                    .append("/"+"uid"+uid+";")
                    .append("/"+"adk"+adk+";")
                    .append("/"+"ads"+ads+";")
                    .append("/"+"usc"+usc+";")
                    .append("/"+"ucp"+ucp+";")
                    .append("/"+"umd"+umd+";")
                    .append("/"+"utr"+utr+";")
                    .append("/"+"jdv"+jdv+";")
                    .append("/"+"pap"+pap+";")
                    .append("/"+"osp"+osp+";")
                    .append("/"+"apv"+apv+";")
                    .append("/"+"osv"+osv+";")
                    .append("/"+"network"+network+";")
                    .append("ref/"+activity.getClass().getName()+";")
                    .append(mWebView.getSettings()
                    .getUserAgentString());

            uaString = sb_ua.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uaString;
    }


    /**
     * Starts the login screen from the fragment and plays the slide-from-right transition on its
     * activity. The fragment must be attached, because getActivity is used without a check.
     */
    public static void toLogin(Fragment fragment){

        Intent intent = new Intent(fragment.getContext(),LoginActivity.class);
        fragment.startActivity(intent);

        //添加右滑动画
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

    }

    /**
     * Callback for createUrl that receives either the token-wrapped URL or the original target.
     */
    public interface ICreateUrl{
        void onLoadUrl(String url);
    }

}
