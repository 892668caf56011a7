package com.jd.b2b.component.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.activity.PaySuccessActivity;
import com.jd.b2b.activity.ProductDetailActivity;
import com.jd.b2b.activity.ScanCodeActivity;
import com.jd.b2b.activity.TopNewsActivity;
import com.jd.b2b.component.base.ActivityCollector;
import com.jd.b2b.component.base.H5ContainerHelper;
import com.jd.b2b.component.router.LoginNavCallback;
import com.jd.b2b.component.tracker.TrackUtils;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.home.activity.HomeActivity;
import com.jd.b2b.jdreact.client.JDReactMainActivity;
import com.jd.b2b.login.LoginActivity;
import com.jd.b2b.me.auth.activity.MyShopActivity;
import com.jd.b2b.me.btblive.btdetail.LiveDetailActivity;
import com.jd.b2b.me.live.liblive.pages.livehistory.LiveHistoryLandActivity;
import com.jd.b2b.me.live.liblive.pages.livepage.LivePlayLandActivity;
import com.jd.b2b.shoppingcart.ShoppingCartActivity;
import com.jd.newchannel.core.config.AppConfig;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.StatisticsReportUtil;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 解析外跳协议
 */
public class OpenUrl {
    /**
     * Checked by every PatchProxy.proxy call below. When a patch for that method is present, the
     * call reports isSupported and the patch's result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 1.0解析JSON
     * 2.0采用路由
     */
    public static boolean OpenApp(String link, Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{link, activity}, null, changeQuickRedirect, true, 2247, new Class[]{String.class, Activity.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Delegates with an empty string as the page url; the login branches of tojson pass that
        // url to UrlUtils.getHtmlUrl.
        return OpenApp(link, activity, "");
    }

    public static boolean OpenApp(String link, Activity activity, String url) {
        // Starts as the raw link, so if decoding throws, the undecoded text is still parsed.
        String result = link;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{link, activity, url}, null, changeQuickRedirect, true, 2248, new Class[]{String.class, Activity.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (!TextUtils.isEmpty(link)) {
            try {
                // Turns %XX escapes and '+' into characters. A malformed escape such as a lone '%'
                // throws IllegalArgumentException, which is caught here.
                result = URLDecoder.decode(link, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e2) {
                ThrowableExtension.printStackTrace(e2);
            }
            return tojson(getParameter(result), activity, url, result);
        } else {
            // A null or empty link opens nothing and reports false.
            return false;
        }
    }

    public static void mtojson(Activity activity, String url) {
        if (!PatchProxy.proxy(new Object[]{activity, url}, null, changeQuickRedirect, true, 2249, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            // Same screen and extras as the reload case of the "login" branch in tojson: type 5,
            // and a url built from the given url plus a reload=true entry.
            Intent intent = new Intent(activity, LoginActivity.class);
            Bundle bundle = new Bundle();
            Hashtable<String, String> hashtable = new Hashtable<>();
            hashtable.put("reload", "true");
            bundle.putString("url", UrlUtils.getHtmlUrl(url, hashtable));
            bundle.putInt("type", 5);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * 1.0方案
     *
     * @param body     json字符串
     */
    public static boolean tojson(String body, Activity activity, String url, String link) {
        // Optional numeric "templateType", 0 when absent; only the brandlist branch passes it on.
        int templateType;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{body, activity, url, link}, null, changeQuickRedirect, true, 2250, new Class[]{String.class, Activity.class, String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (!TextUtils.isEmpty(body)) {
            try {
                // Text after "params=" that is not valid JSON throws here and is caught at the
                // bottom. Nothing opens in that case, and the ARouter fallback is not reached.
                JSONObjectProxy json = new JSONObjectProxy(new JSONObject(body));

                String m_param = json.getStringOrNull("m_param");
                if (m_param != null) {
                    // Handed to tracking before dispatch, so it applies whatever "des" is.
                    TrackUtils.setExternalMPageParam(m_param);
                }

                json.getStringOrNull("category");
                String des = json.getStringOrNull("des");
                String source = json.getStringOrNull("source");
                String toFunc = json.getStringOrNull("toFunc");
                String toBody = json.getStringOrNull("body");
                String title = json.getStringOrNull("title");
                // getIntOrNull is read twice; a missing or non-integer value gives 0.
                if (json.getIntOrNull("templateType") == null) {
                    templateType = 0;
                } else {
                    templateType = json.getIntOrNull("templateType").intValue();
                }
                if (source != null) {
                    // A static field, so the value stays for later reports until another link
                    // carries a source. A link without a source leaves the previous one in place.
                    StatisticsReportUtil.source = source;
                }
                // Each known "des" value is handled below. A null or unknown "des" falls to the
                // ARouter branch at the end with the whole body.
                if ("toast".equals(des)) {
                    // The toast text comes from the "body" field.
                    ToastUtils.showToast(toBody);
                } else if ("paySuccess".equals(des)) {
                    String orderId = json.getStringOrNull("orderId");
                    Intent intent = new Intent(activity, PaySuccessActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else if ("productdetail".equals(des)) {
                    String skuId = json.getStringOrNull("skuId");
                    Intent intent = new Intent(activity, ProductDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("skuId", skuId);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else if ("shoppingcart".equals(des)) {
                    Intent intent = new Intent(activity, ShoppingCartActivity.class);
                    intent.putExtra("needback", true);
                    activity.startActivity(intent);
                } else if ("index".equals(des)) {
                    Intent intent = new Intent();
                    // Only a broadcast is sent here; what happens depends on the receiver
                    // registered for this action.
                    intent.setAction("com.b2b:setCurrentIndex");
                    intent.putExtra("index", 0);
                    activity.sendBroadcast(intent);
                } else if ("mystorescan".equals(des)) {
                    // 扫一扫
                    Intent intent = new Intent(activity, ScanCodeActivity.class);
                    // Marks the scan as started from 102, unlike the "scan" branch, which uses 101
                    // and waits for a result.
                    intent.putExtra("from", 102);
                    activity.startActivity(intent);
                } else if ("mystorelist".equals(des)) {
                    MyShopActivity.startSelfActivity(activity, 0, false);
                } else if ("activity".equals(des)) {
                    // 除了活动 都走统一外跳逻辑
                    String huodong_url = json.getStringOrNull("url");
                    // A missing or empty "url" does nothing and returns false.
                    if (!TextUtils.isEmpty(huodong_url)) {
                        try {
                            // MyActivity hosts open the page themselves. Any other activity goes
                            // through the H5ContainerHelper singleton, after the live-page check.
                            if (activity instanceof MyActivity) {
                                ((MyActivity) activity).toMWithLogin(huodong_url, "", true, 0, false);
                            } else {
                                // 如果当前如果是直播页，且点击 直播活动 的外跳
                                if (huodong_url.indexOf("/live.html") != -1
                                        && (AppConfig.getCurActivity() instanceof HomeActivity
                                        ? ActivityCollector.getInstance().hasActivity("LivePlayLandActivity")
                                        || ActivityCollector.getInstance().hasActivity("LiveHistoryLandActivity")
                                        || ActivityCollector.getInstance().hasActivity("LiveDetailActivity")
                                        : AppConfig.getCurActivity() instanceof LivePlayLandActivity
                                        || AppConfig.getCurActivity() instanceof LiveHistoryLandActivity
                                        || AppConfig.getCurActivity() instanceof LiveDetailActivity)) {
                                    // Skips opening a live.html page when a live page is already
                                    // up. With HomeActivity current, any of the three live
                                    // activities known to ActivityCollector counts; otherwise only
                                    // the current activity itself is checked. Returning true
                                    // reports the link as handled.
                                    return true;
                                }
                                H5ContainerHelper.getInstance().toMWithLogin(huodong_url, "", true, 0, false);
                            }
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                } else if ("login".equals(des)) {
                    String url_body = json.getStringOrNull("url");
                    // An absent "reload" counts as false.
                    Boolean reload = json.getBooleanOrNull("reload");
                    if (reload == null) {
                        reload = false;
                    }
                    boolean handled = true;
                    Intent intent = new Intent(activity, LoginActivity.class);
                    Bundle bundle = new Bundle();
                    // Example: {"des":"login","reload":true} or a missing "url" opens login with
                    // the caller's url plus reload=true and returns true.
                    // {"des":"login","url":"u"} opens login on "u" and returns false.
                    if (reload || TextUtils.isEmpty(url_body)) {
                        Hashtable<String, String> hashtable = new Hashtable<>();
                        hashtable.put("reload", "true");
                        bundle.putString("url", UrlUtils.getHtmlUrl(url, hashtable));
                    } else {
                        bundle.putString("url", url_body);
                        handled = false;
                    }
                    // Type 5 matches mtojson, so both paths open the login screen the same way.
                    bundle.putInt("type", 5);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    return handled;
                } else if ("scan".equals(des)) {
                    // 扫一扫
                    Intent intent = new Intent(activity, ScanCodeActivity.class);
                    intent.putExtra("from", 101);
                    // Request code 101 sends the scan result to this activity's onActivityResult.
                    activity.startActivityForResult(intent, 101);

                } else if ("brandlist".equals(des)) {
                    // Missing toFunc, body or title fields are put into the bundle as null
                    // strings; the body is passed on as "toParams".
                    Intent intent = new Intent(activity, TopNewsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("toFunc", toFunc);
                    bundle.putString("toParams", toBody);
                    bundle.putString("title", title);
                    bundle.putInt("templateType", templateType);
                    bundle.putInt("type", 1);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else if ("react".equals(des)) {
                    Intent intent = new Intent(activity, JDReactMainActivity.class);
                    // If a JDReactMainActivity is already in the task, CLEAR_TOP removes the
                    // activities above it instead of stacking a new copy on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                } else {
                    // The route path is cut from the link, and the whole JSON body travels as the
                    // "params" string. LoginNavCallback receives the navigation outcome.
                    ARouter.getInstance().build(getRouterBuildPath(link))
                            .withString("params", body)
                            .navigation(activity, new LoginNavCallback());
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else {
            try {
                ARouter.getInstance().build(getRouterBuildPath(link))
                        .navigation(activity, new LoginNavCallback());
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return false;
    }

    /**
     * @param action 可能得参数
     */
    private static String getParameter(String action) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{action}, null, changeQuickRedirect, true, 2251, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            if (TextUtils.isEmpty(action)) {
                return "";
            }
            int index = action.indexOf("params=");
            // Needs at least one character after "params=", so a link ending in "params=" gives
            // "".
            if (index > -1 && action.length() > "params=".length() + index) {
                // Takes everything after the first "params=", including any later "&key=value"
                // parts.
                return action.substring(index + "params=".length());
            }
            return "";
        } catch (Exception e2) {
            ThrowableExtension.printStackTrace(e2);
        }
        return "";
    }

    public static Map<String, String> URLRequestParams(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 2252, new Class[]{String.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        // Example: "p.html?x=1&y&z=" gives {x=1, y="", z=""}. "z=" splits to just ["z"] because
        // split drops trailing empty strings.
        Map<String, String> result = new HashMap<>();
        try {
            String truncateUrl = TruncateUrlPage(url);
            if (truncateUrl == null) {
                return new HashMap();
            }
            // Values are not URL-decoded. In "k=a=b" only "a" is kept, because split on '=' gives
            // three parts and only the first two are read.
            String[] urls = truncateUrl.split("[&]");
            for (String param : urls) {
                if (!TextUtils.isEmpty(param)) {
                    String[] p = param.split("[=]");
                    if (!(p == null || p.length <= 0)) {
                        if (p.length > 1) {
                            // A repeated key keeps its last value. "=v" stores v under the empty
                            // key.
                            result.put(p[0], p[1]);
                        } else if (!TextUtils.isEmpty(p[0])) {
                            result.put(p[0], "");
                        }
                    }
                }
            }
        } catch (Exception e2) {
        }
        // If anything throws, the pairs collected so far are returned.
        return result;
    }

    private static String TruncateUrlPage(String urls) {
        String ret = null;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{urls}, null, changeQuickRedirect, true, 2253, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // Splits on '?' and keeps only the text between the first and second '?'. "?a=1" still
            // works, since its first part is empty.
            String[] strAry = urls.trim().split("[?]");
            // A URL without '?' gives null, so URLRequestParams returns an empty map.
            if (urls.trim().length() > 1 && strAry.length > 1 && strAry[1] != null) {
                ret = strAry[1];
            }
            return ret;
        } catch (Exception e2) {
            // A null url throws inside the try and also ends as null.
            return null;
        }
    }

    private static String getRouterBuildPath(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 2254, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String buildPath = "";
        try {
            // Without "?params=", everything after the scheme becomes the path.
            String pattern = "openapp.jdb2bmobile://(.*)";
            if (url.toLowerCase().indexOf("?params=") > -1) {
                // The greedy first group stops at the last "?params=" in the link.
                pattern = "openapp.jdb2bmobile://(.*)[?]params=(.*)";
            }
            Matcher matcher = Pattern.compile(pattern).matcher(url.toLowerCase());
            if (matcher.matches()) {
                buildPath = matcher.group(1);
            }
        } catch (Exception e2) {
            ThrowableExtension.printStackTrace(e2);
        }
        // No match, or a null url, gives "/".
        return "/" + buildPath;
    }
}
