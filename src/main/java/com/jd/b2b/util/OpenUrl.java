/*
 * Turns an incoming URI into an in-app navigation. OpenApp URL-decodes the URI, getParameter takes
 * the text after the first "params=" as a JSON string, and tojson reads its "des" field to choose
 * a screen to start or a URL to pass to a MyActivity. The boolean result is false when there is no
 * parameter text, when the JSON cannot be handled, or when a login request carries its own URL
 * without reload; any other "des" value, known or not, gives true. tojson also copies a "source"
 * field into StatisticsReportUtil.source, which is shared static state. mtojson opens the login
 * screen on its own.
 */
package com.jd.b2b.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jd.b2b.activity.PaySuccessActivity;
import com.jd.b2b.activity.ProductDetailActivity;
import com.jd.b2b.activity.ShoppingCartActivity;
import com.jd.b2b.activity.TopNewsActivity;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.login.LoginActivity;
import com.jd.zxing.client.android.CaptureActivity;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.StatisticsReportUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Hashtable;

import org.json.JSONObject;

public class OpenUrl {

    /**
     * Passes an empty current URL, so a login request without its own URL gets a return URL built
     * from "" plus reload=true.
     */
    public static boolean OpenApp(String uri, Activity act) {
        return OpenApp(uri, act, "");
    }



    public static boolean OpenApp(String uri, Activity act, String currentUrl) {
        boolean enable = false;
        if (!TextUtils.isEmpty(uri)) {
            try {
                // The URI is decoded before searching for "params=", so an encoded key and JSON
                // body such as "params%3D%7B...%7D" are found. If decoding fails, the raw URI is
                // used as it is.
                uri = URLDecoder.decode(uri, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            String params = getParameter(uri);
            // getParameter returns "" rather than null when nothing is found, so in practice the
            // emptiness test decides this, and OpenApp returns false.
            if (params != null && !TextUtils.isEmpty(params)) {
                enable = tojson(params, act, currentUrl);
            }
        }
        return enable;
    }
    /**
     * 跳转到登录界面
     */
    public static void mtojson(Activity act, String url){
        // Uses the same login extras as the "login" branch of tojson (a "url" with reload=true
        // added, and type 5), but always forces the reload parameter onto the given url.
        Intent it = new Intent(act, LoginActivity.class);
        Bundle b = new Bundle();
        Hashtable<String, String> params=new Hashtable<String,String>();
        params.put("reload","true");
        url = UrlUtils.getHtmlUrl(url, params);
        b.putString("url", url);
        b.putInt("type", 5);
        it.putExtras(b);
        act.startActivity(it);
    }
    /*
	 * url传过来的是解析后的字符串
	 * */
    public static boolean tojson(String data, Activity act, String currentUrl) {
        // Starts as true, so "index", unknown "des" values and branches that start nothing still
        // report success. Only an exception or the login branch sets it to false.
        boolean enable = true;
        String des = "";
        String url = "";
        Intent it = null;
        try {
            boolean isempty = TextUtils.isEmpty(data);
            if (!isempty) {
                JSONObject js = new JSONObject(data);
                JSONObjectProxy jsonObjectProxy = new JSONObjectProxy(js);

                // 以下是拆包获取各type值
                jsonObjectProxy.getStringOrNull("category");
                des = jsonObjectProxy.getStringOrNull("des");
                String source = jsonObjectProxy.getStringOrNull("source");

                //获取下一步操作的调用方法
                String toFunc = jsonObjectProxy.getStringOrNull("toFunc");
                //获取下一步操作的调用参数
                String body = jsonObjectProxy.getStringOrNull("body");
                //获取下一步操作的标题值
                String title = jsonObjectProxy.getStringOrNull("title");
                //获取模版的类型
                Integer templateTypeInteger = jsonObjectProxy.getIntOrNull("templateType");
                // A missing "templateType" becomes 0 before it goes into the brand-list extras.
                int templateType = templateTypeInteger == null ? 0 : templateTypeInteger;

                // The shared source is overwritten only when the JSON has one, so a JSON without
                // "source" keeps the previous value.
                if (source != null) {
                    StatisticsReportUtil.source = source;
                }

                //直接打开paysuccess页面
                if ("paySuccess".equals(des)) {
                    // A missing "orderId" is passed on as null in the extras.
                    String orderId = jsonObjectProxy.getStringOrNull("orderId");
                    it = new Intent(act, PaySuccessActivity.class);
                    Bundle bd = new Bundle();
                    bd.putString("orderId", orderId);
                    it.putExtras(bd);
                    act.startActivity(it);

                } else if ("productdetail".equals(des)) { // 直接打开商品详情
                    String skuId = jsonObjectProxy.getStringOrNull("skuId");
                    it = new Intent(act, ProductDetailActivity.class);
                    Bundle bd2 = new Bundle();
                    bd2.putString("skuId", skuId);
                    it.putExtras(bd2);
                    act.startActivity(it);

                } else if ("shoppingcart".equals(des)) { // 打开购物车
                    it = new Intent(act, ShoppingCartActivity.class);
                    it.putExtra("needback", true);
                    act.startActivity(it);

                }
                else if ("index".equals(des)) {
                    // 首页：不做处理
                }
                // 打开普通链接
                else if ("activity".equals(des)) {
                    url = jsonObjectProxy.getStringOrNull("url");
                    if (!TextUtils.isEmpty(url)) {
                        try {
                            // Prefers the calling activity. Otherwise it falls back to the
                            // application's current MyActivity, and if there is none, nothing is
                            // opened. Errors here are caught locally, so enable stays true.
                            if (act instanceof MyActivity) {
                                ((MyActivity) act).toMWithLogin(url, "", true, 0,false);
                            } else {
                                if (B2bApp.getInstance().getCurrentMyActivity() != null)
                                    ((MyActivity) B2bApp.getInstance().getCurrentMyActivity()).toMWithLogin(url, "", true, 0,false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                //      调登录
                else if ("login".equals(des)) {
                    url = jsonObjectProxy.getStringOrNull("url");
                    Boolean reloadBool = jsonObjectProxy.getBooleanOrNull("reload");
                    boolean reload = reloadBool == null ? false : reloadBool;
                    it = new Intent(act, LoginActivity.class);
                    Bundle b = new Bundle();
                    // An empty url or reload=true makes login return to currentUrl with
                    // reload=true added. For example, {"des":"login","url":"u"} starts login with
                    // "u" unchanged and then returns false.
                    if (TextUtils.isEmpty(url) || reload) {
                        Hashtable<String, String> params = new Hashtable<String, String>();
                        params.put("reload", "true");
                        //不传url的时候表示登录成功后需要刷新当前颁面
                        url = UrlUtils.getHtmlUrl(currentUrl, params);
                    } else {
                        enable = false;
                    }
                    b.putString("url", url);
                    b.putInt("type", 5);
                    it.putExtras(b);
                    act.startActivity(it);
                    // Returns at once, so the login branch is the only one that can report false
                    // without an exception.
                    return enable;
                }
                else if ("scan".equals(des)) {
                    it = new Intent(act, CaptureActivity.class);
                    it.putExtra("from", 101);
                    //跳转到扫码界面
                    act.startActivityForResult(it, 101);
                } else if ("brandlist".equals(des)) {
                    it = new Intent(act, TopNewsActivity.class);
                    Bundle bd = new Bundle();
                    bd.putString("toFunc", toFunc);
                    bd.putString("toParams", body);
                    bd.putString("title", title);
                    bd.putInt("templateType", templateType);
                    bd.putInt("type", 1);
                    it.putExtras(bd);
                    act.startActivity(it);

                }
            }
        } catch (Exception e) {
            // Invalid JSON, a missing field read or a failure to start an activity lands here and
            // the call reports false.
            e.printStackTrace();
            enable = false;
        }
        return enable;

    }
    private static String getParameter(String uri) {
        try {
            String params = "";
            if (TextUtils.isEmpty(uri)) {
                return params;
            }
            String key = "params=";
            int idx = uri.indexOf(key);
            // The key must be followed by at least one character. A URI ending in "params=" gives
            // "".
            if (idx < 0 || uri.length() <= key.length() + idx)
                return params;

            params = uri.substring(key.length() + idx);

            return params;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 取出url中?后面的参数部分
     */
    private static String TruncateUrlPage(String strURL)

    {
        // Returns the text between the first and second '?', or null when there is no '?', when
        // nothing follows it, or when the input is null, because the exception is swallowed. For
        // example, "a?b=1" gives "b=1" and "a?b?c" gives "b".
        String strAllParam = null;

        try {
            strURL = strURL.trim();

            // The character class "[?]" makes split treat '?' literally instead of as a regex
            // quantifier.
            String[] arrSplit = strURL.split("[?]");

            if (strURL.length() > 1) {

                if (arrSplit.length > 1) {

                    if (arrSplit[1] != null) {

                        strAllParam = arrSplit[1];

                    }

                }

            }

        } catch (Exception e) {

        }

        return strAllParam;

    }
}
