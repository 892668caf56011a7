/*
 * Opens React Native module pages from bundles, urls and openapp uris, choosing between a web
 * page, an openapp jump and a native activity that loads a downloaded jsbundle. The bundle and
 * intent entry points, and the storage-host branch of startJDReactCommonPage, go through
 * startClassPluginActivity or straight to startReactActivity. startClassPluginActivity checks
 * availability and download status and may queue a download. startReactActivity waits for login
 * when "needLogin" is set, then performStartReactActivity puts the bundle path into "pluginPath"
 * and starts the intent. whenUnavailable is the shared fallback, and every public method is static
 * synchronized, so calls run one at a time on the class lock.
 */
package com.weltetia.common.jdreactFramework.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.weltetia.common.jdreactFramework.JDReactConstant;
import com.weltetia.common.jdreactFramework.JDReactHelper;
import com.weltetia.common.jdreactFramework.download.PluginDownloadInfo;
import com.weltetia.common.jdreactFramework.download.PluginListener;
import com.weltetia.common.jdreactFramework.download.PluginUpdateInfo;
import com.weltetia.common.jdreactFramework.download.PluginVersion;
import com.weltetia.common.jdreactFramework.download.ReactNativeFileManager;
import com.weltetia.common.jdreactFramework.download.ReactNativeUpdate;
import com.weltetia.common.jdreactFramework.download.ReactNativeUpdateManager;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Set;

public class ReactActivityUtilsHelperExt {

    private static final String TAG = ReactActivityUtilsHelperExt.class.getSimpleName();


    /**
     * Starts JDReactNativeCommonActivity for the module named by the "modulename" extra of the bundle.
     *
     * @param context
     * @param bundle
     */
    public static synchronized void startJDReactCommonActivity(Context context,  final Bundle bundle) {
        // Targets a fixed activity component by package and class name; the bundle must be
        // non-null because getString is called on it, and its "modulename" extra picks the module.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.weltetia.app.mall",
                "com.weltetia.common.jdreactFramework.activities.JDReactNativeCommonActivity"));
        intent.putExtras(bundle);
        startClassPluginActivity(context, null, intent, bundle.getString("modulename"));
    }

    /**
     * The caller's intent keeps whatever component it already has; only the bundle's extras are
     * merged in before the common start path.
     */
    public static synchronized void startJDReactActivity(Context context, Intent intent, final Bundle bundle) {
        intent.putExtras(bundle);
        startClassPluginActivity(context, null, intent, bundle.getString("modulename"));
    }

    /**
     * Opens a page described by a url: storage urls force a download of the module,
     * other urls are opened as web page or as openapp jump.
     *
     * @param context
     * @param url
     * @param bundle
     */
    public static synchronized void startJDReactCommonPage(Context context,
                                                           String url, final Bundle bundle) {
        // A null or empty url does nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Log.e(TAG, "test log "+ url);
        Intent intent = new Intent();
        // The no-animation flag is copied (default false) only when both the bundle and the
        // helper's key are non-null.
        String key = JDReactHelper.newInstance().getUnableAnimationKey();
        if (bundle != null && key != null) {
            intent.putExtra(key,
                    bundle.getBoolean(key, false));
        }
        Uri uri = Uri.parse(url);
        // Query parameters are read from the raw url before any decoding, and these values are
        // what every branch below uses.
        String jdreactkey = uri.getQueryParameter("jdreactkey");
        String jdreactapp = uri.getQueryParameter("jdreactapp");
        String jdreactparam = uri.getQueryParameter("jdreactparam");
        // Only an http or https url on the storage host takes the force-download branch; every
        // other url, whatever its scheme, is decoded and opened as a web page or openapp jump.
        if(!(("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) && "storage.mall.example".equals(uri.getHost()))) {
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(jdreactkey)) {
                // With no jdreactkey the page is opened as web content, after every literal
                // occurrence of the text "jdreactkey" is removed from the url.
                String pageUrl = url.replaceAll("jdreactkey", "");
                JDReactHelper.newInstance().jumptoWebPage(context,
                        pageUrl, intent);
            } else {
                String appname = "";
                // The app name falls back to the module key when jdreactapp is absent or empty.
                if (TextUtils.isEmpty(jdreactapp)) {
                    appname = jdreactkey;
                } else {
                    appname = jdreactapp;
                }
                // A JSON payload is only built when the url gives no jdreactparam of its own. For
                // "?jdreactkey=M&rn_id=5&tags=[1,2]" the loop yields {"id":"5","tags":[1,2]}, with
                // entries in the order the name set returns them.
                if (TextUtils.isEmpty(jdreactparam)) {
                    // build a json object from the query parameters, "rn_" prefixes are dropped
                    Set<String> keys = uri.getQueryParameterNames();
                    String params = "{";
                    boolean hasparam = false;
                    for (String param : keys) {
                        String realparam = param;
                        String key1 = param;
                        if (TextUtils.isEmpty(key1)) {
                            continue;
                        }
                        // The "rn_" prefix is dropped only from the JSON key; the value is still
                        // looked up under the original name in realparam.
                        if (param.startsWith("rn_")) {
                            param = param.substring(3, param.length());
                        }
                        if (TextUtils.isEmpty(key1)) {
                            continue;
                        }
                        // The routing parameters jdreactkey and jdreactapp are kept out of the
                        // payload.
                        if (key1.equals("jdreactkey")) {
                            continue;
                        }
                        if (key1.equals("jdreactapp")) {
                            continue;
                        }
                        // A comma goes before every entry except the first, so the result stays a
                        // valid object list.
                        if (hasparam) {
                            params += ",";
                        }
                        hasparam = true;
                        // A value holding both "[" and "]" is inserted unquoted so it reads as a
                        // JSON array; any other value is wrapped in quotes as a string.
                        if (uri.getQueryParameter(key1) != null && uri.getQueryParameter(key1).contains("[") && uri.getQueryParameter(key1).contains("]")) {
                            params = params + "\"" + param + "\"" + ":" + uri.getQueryParameter(realparam);
                        } else {
                            params = params + "\"" + param + "\"" + ":" + "\"" + uri.getQueryParameter(realparam) + "\"";
                        }
                    }
                    params = params + "}";
                    jdreactparam = params;
                }
                // jdreactparam is spliced in raw as the "param" value, so it must already be JSON
                // object text, whether it came from the url or from the loop above.
                String openAppUrl2 = "openapp.jdmobile://virtual?params={\"category\":\"jump\",\"des\":\"jdreactcommon\",\"modulename\":\"" + jdreactkey + "\","
                        + "\"appname\":\"" + appname + "\",\"ishidden\":true,\"param\":" + jdreactparam + "}";
                intent.setData(Uri.parse(openAppUrl2));
                JDReactHelper.newInstance().jumpWithOpenapp(openAppUrl2, context);
            }

        }else {
            intent.setComponent(new ComponentName("com.weltetia.app.mall",
                    "com.weltetia.common.jdreactFramework.activities.JDReactNativeCommonActivity"));
            String downloadpath = url;
            String modulename = jdreactkey;
            if (modulename != null) {
                downloadpath = url.replaceAll("jdreactkey" + "=" + modulename, "");
            }
            if (jdreactapp != null) {
                downloadpath = downloadpath.replaceAll("app_name" + "=" + jdreactapp, "");
            }
            intent.putExtra("downloadpath", downloadpath);
            // The download status is read before any local copy is deleted below, and that earlier
            // value is what gets passed on.
            String status = ReactSharedPreferenceUtils.getDownLoadingStatus(jdreactkey);
            String appname = "";
            if (TextUtils.isEmpty(jdreactapp)) {
                appname = jdreactkey;
            } else {
                appname = jdreactapp;
            }
            // "pluginName" must be set, because startReactActivity returns without starting
            // anything when it is empty.
            intent.putExtra("modulename", jdreactkey);
            intent.putExtra("appname", appname);
            intent.putExtra("ishidden", true);
            intent.putExtra("pluginName", jdreactkey);
            if (!TextUtils.isEmpty(downloadpath)) {
                // The module's folder sits directly under the download root and is named after
                // jdreactkey.
                String newpath = JDReactConstant.ReactDownloadPath.getAbsolutePath() + File.separator + jdreactkey;
                File file = new File(newpath);
                // A key that resolves outside the download root, such as "../x", makes the method
                // return without deleting or starting anything.
                if (!isInsideDownloadPath(file)) {
                    return;
                }
                // An existing copy is deleted and reverseCurBakSP is called for the module, so the
                // forced download starts from an empty folder.
                if (file.exists()) {
                    ReactNativeUpdate.delete(file);
                    ReactSharedPreferenceUtils.reverseCurBakSP(jdreactkey);
                }
                // A synthetic update record with version "0.0", forced, pointing at the stripped
                // url, is queued as a debug force-download task.
                PluginDownloadInfo result = new PluginDownloadInfo();
                PluginUpdateInfo info = new PluginUpdateInfo();
                info.pluginUpdateName = modulename;
                info.pluginUpdateVersion = "0.0";
                info.pluginDownloadUrl = downloadpath;
                info.isItForceUpdate = "true";
                result.setPluginResult(info);
                ReactNativeUpdateManager.getInstance().addDebugForceDownloadTask(result);
                intent.putExtra("force_download_mode", true);
                // The activity is started right away, while the queued download is still pending.
                startReactActivity(context, null, intent, jdreactkey, status);
            }

        }
    }

    /**
     * Jumps with the given openapp uri, or with a test module uri when it is empty.
     */
    public static synchronized void startJDReactCommonModule(Context context, String uri) {
        Intent intent = new Intent();
        // An empty uri is replaced by a fixed openapp uri for a test module.
        if (TextUtils.isEmpty(uri)) {
            uri = "openapp.jdmobile://virtual?params={\"category\":\"jump\",\"des\":\"jdreactcommon\",\"modulename\":\"JDReactTest1Android\",\"appname\":\"MovieHomePage\",\"title\":\"bbbbbbbbbb\",\"param\":{\"sourceValue\":\"download\"}}";
        }
        intent.setData(Uri.parse(uri));
        JDReactHelper.newInstance().jumpWithOpenapp(uri, context);
    }

    /**
     * Opens the JDReactFaxian module.
     *
     * @param context
     * @param str     content of the "param" json object
     */
    public static synchronized void startJDReactNativeFaxianActivity(Context context, String str) {

        // An empty parameter string shows a toast and stops.
        if (TextUtils.isEmpty(str)) {
            JDReactHelper.newInstance().showShortToast("业务不存在");
            return;
        }
        Intent intent = new Intent();
        // str is placed inside braces, so it must be the body of a JSON object: "\"a\":1" gives
        // "param":{"a":1}.
        String uri = "openapp.jdmobile://virtual?params={\"category\":\"jump\",\"des\":\"jdreactcommon\",\"modulename\":\"JDReactFaxian\",\"appname\":\"JDReactFaxian\",\"ishidden\":true,\"param\":{" + str + "}}";
        intent.setData(Uri.parse(uri));
        JDReactHelper.newInstance().jumpWithOpenapp(uri, context);
    }

    /**
     * Fallback when a module cannot be started: opens the module's backup web page,
     * or shows a toast when there is none.
     */
    public static synchronized void whenUnavailable(Context context, Class<?> act, Intent intent, String modulename) {
        // This one module is started in a frame with "available" set to false instead of going to
        // a backup web page.
        if ("JDReactMovieHomePage".equals(modulename)) {
            intent.putExtra("available", false);
            JDReactHelper.newInstance().startActivityInFrameWithNoNavigation(intent, context);
            return;
        }

        // The backup url comes from the availability helper; when it is empty a toast is shown
        // instead.
        String url = ReactModuleAvailabilityUtils.getModuleBackupUrl(modulename);
        if (!TextUtils.isEmpty(url)) {
            Uri.Builder uriBuilder  = Uri.parse(url).buildUpon();
            String[] location = JDReactHelper.newInstance().getLocation();
            // Location is appended only when at least two entries exist, with index 0 as lng and
            // index 1 as lat.
            if (null != location && location.length >= 2) {
                uriBuilder.appendQueryParameter("lng", "" + location[0]);
                uriBuilder.appendQueryParameter("lat", "" + location[1]);
            }
            url = uriBuilder.toString();
            // The flight order page needs both "orderId" and "type" extras. They are appended with
            // "&" when the url already has a "?", for example
            // "...?lng=1&lat=2&orderId=7&businessType=3".
            if("JDReactFlightOrderDetail".equals(modulename)){
                String orderId = intent.getStringExtra("orderId");
                String businessType = intent.getStringExtra("type");
                if(TextUtils.isEmpty(orderId) || TextUtils.isEmpty(businessType)){
                    JDReactHelper.newInstance().showLongToast("业务暂时不可用，请稍后重试");
                    return;
                }
                url = url + (url.contains("?") ? "&" : "?") + "orderId=" + orderId +  "&businessType=" + businessType;
            }
            // The pay-success page replaces the url entirely, so the backup url and the location
            // parameters are dropped for this module.
            if("JDReactPaySuccess".equals(modulename)){
                String orderId = intent.getStringExtra("orderId");
                String orderPrice = intent.getStringExtra("orderPrice");
                if(TextUtils.isEmpty(orderId) || TextUtils.isEmpty(orderPrice)){
                    JDReactHelper.newInstance().showLongToast("业务暂时不可用，请稍后重试");
                    return;
                }
                url = "https://recharge.mall.example/payback.html?orderId="+orderId+"&orderPrice="+orderPrice;
            }
            JDReactHelper.newInstance().jumptoWebPage(context, url, intent);
        } else {
            JDReactHelper.newInstance().showLongToast("业务暂时不可用，请稍后重试");
        }
    }

    /**
     * Decision order: unavailable or empty module, then a storage-host download path forcing a
     * fresh download, then an unfinished status, and finally a direct start for "success" or
     * "none".
     */
    public static synchronized void startClassPluginActivity(Context context, Class<?> c, Intent intent, String modulename) {
        try {
            // "pluginName" is set first so that startReactActivity's empty check and
            // performStartReactActivity's lookup both see the module name.
            intent.putExtra("pluginName", modulename);
            if (!ReactModuleAvailabilityUtils.getModuleAvailability(modulename)) {
                whenUnavailable(context, c, intent, modulename);
            } else {
                if (TextUtils.isEmpty(modulename)) {
                    whenUnavailable(context, c, intent, modulename);
                } else {
                    String status = ReactSharedPreferenceUtils.getDownLoadingStatus(modulename);
                    // getExtras is non-null here because the "pluginName" extra was just added.
                    String downloadpath = intent.getExtras().getString("downloadpath", "");
                    Log.d(TAG, "The plugin download path is " + downloadpath);
                    // A download path on the storage host repeats the forced-download steps of
                    // startJDReactCommonPage for this module.
                    if (!TextUtils.isEmpty(downloadpath) && downloadpath.startsWith("http://storage.mall.example") || downloadpath.startsWith("https://storage.mall.example")) {
                        Log.d(TAG, "start to load the page");
                        String newpath = JDReactConstant.ReactDownloadPath.getAbsolutePath() + File.separator + modulename;
                        //delete first
                        File file = new File(newpath);
                        // Unlike startJDReactCommonPage, a path outside the download root goes to
                        // the fallback page instead of returning silently.
                        if (!isInsideDownloadPath(file)) {
                            whenUnavailable(context, c, intent, modulename);
                            return;
                        }
                        if (file.exists()) {
                            ReactNativeUpdate.delete(file);
                            ReactSharedPreferenceUtils.reverseCurBakSP(modulename);
                        }
                        PluginDownloadInfo result = new PluginDownloadInfo();
                        PluginUpdateInfo v_info = new PluginUpdateInfo();
                        v_info.pluginUpdateName = modulename;
                        v_info.pluginUpdateVersion = "0.0";
                        v_info.pluginDownloadUrl = downloadpath;
                        v_info.isItForceUpdate = "true";
                        result.setPluginResult(v_info);
                        ReactNativeUpdateManager.getInstance().addDebugForceDownloadTask(result);
                        intent.putExtra("force_download_mode", true);
                        startReactActivity(context, c, intent, modulename, status);
                    } else if (!"success".equals(status) && !"none".equals(status)) {
                        if (ReactNativeUpdateManager.getInstance().isItForceUpdate(modulename)) {
                            startReactActivity(context, c, intent, modulename, status);
                        } else if (status != null && status.equals("progressing")) {
                            startReactActivity(context, c, intent, modulename, status);
                        } else {
                            // download the module and record the result
                            ReactNativeUpdateManager.getInstance().addDownloadTask(modulename, new PluginListener() {
                                @Override
                                public void onDownloadProgressChanged(int progress) {
                                }

                                @Override
                                public void onFailure(String msg) {
                                        ReactSharedPreferenceUtils.putDownLoadingStatus(modulename, "failed");
                                }

                                @Override
                                public void onFinish(PluginUpdateInfo result) {
                                        ReactSharedPreferenceUtils.putDownLoadingStatus(modulename, "success");
                                }
                            });
                            startReactActivity(context, c, intent, modulename, status);
                        }
                    } else {
                        // Status "success" or "none" starts the page directly.
                        startReactActivity(context, c, intent, modulename, status);
                    }

                }
            }
        } catch (Exception e) {
            // Any exception in the steps above ends in the fallback page; an exception from the
            // fallback itself is only printed.
            try {
                ReactActivityUtilsHelperExt.whenUnavailable(context, c, intent, modulename);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    private static void startReactActivity(Context context, Class<?> c, Intent intent, String modulename, String status) {
        // The public paths never start from the backup path directly; forcefromCurrent becomes
        // true only inside performStartReactActivity.
        startReactActivity(context, c, intent, modulename, status, false);
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved first. The trailing
     * separator keeps a sibling such as ".../downloadX" from matching a root of ".../download". An
     * IOException counts as outside.
     */
    private static boolean isInsideDownloadPath(File file) {
        try {
            String base = JDReactConstant.ReactDownloadPath.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private static void startReactActivity(final Context context, final Class<?> c, final Intent intent, final String modulename, final String status, boolean forcefromCurrent) {
        // pages that need login are started after a successful login, or directly when no login is launched
        if (TextUtils.isEmpty(intent.getStringExtra("pluginName"))) {
            // An empty "pluginName" starts nothing.
            return;
        } else if (!intent.getBooleanExtra("needLogin", false)) {
            performStartReactActivity(context, c, intent, modulename, status, forcefromCurrent);
        } else {
            // launchLogin returning false means no login was shown, so the page starts
            // immediately. When login is shown, the page starts only from onSuccess, and nothing
            // starts if login never succeeds.
            boolean isSuccess = JDReactHelper.newInstance().launchLogin(context, new JDReactHelper.JDReactLoginCallback() {
                @Override
                public void onSuccess(String data) {
                    performStartReactActivity(context, c, intent, modulename, status, forcefromCurrent);   
                }
            });
            if (!isSuccess)
                performStartReactActivity(context, c, intent, modulename, status, forcefromCurrent);
        }
    }
    
    /**
     * @param c
     * @param intent
     * @param forcefromCurrent start with the plugin path even if no installed plugin dir was found
     */
    private static void performStartReactActivity(final Context context, Class<?> c, Intent intent, String modulename, String status, boolean forcefromCurrent) {
        String moduleNameKey = intent.getStringExtra("pluginName");
        String path = "";
        if (!TextUtils.isEmpty(moduleNameKey)) {
            PluginVersion pluginVersion = null;
            // The installed plugin directory, if any, decides between the branches below.
            pluginVersion = ReactNativeFileManager.getPluginDir(context, moduleNameKey);
            if (forcefromCurrent) {
                // With no installed directory the path points at "backup0" under the module's
                // download folder, e.g. <root>/M/backup0/M.jsbundle. "force" is set in both cases.
                if (pluginVersion == null || pluginVersion.pluginDir == null) {
                    path = JDReactConstant.ReactDownloadPath.getAbsolutePath() + File.separator + moduleNameKey + File.separator + "backup0";
                    intent.putExtra("pluginPath", path + File.separator + moduleNameKey + ".jsbundle");
                    intent.putExtra("force", true);
                } else {
                    intent.putExtra("pluginPath", pluginVersion.pluginDir + File.separator + moduleNameKey + ".jsbundle");
                    if (moduleNameKey != null && pluginVersion != null && !TextUtils.isEmpty(pluginVersion.pluginVersion)) {
                        intent.putExtra("version", pluginVersion.pluginVersion);
                    }
                    intent.putExtra("force", true);
                }

                try {
                    // A missing target activity is only printed, so the call ends quietly.
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
            } else if (pluginVersion != null && pluginVersion.pluginDir != null) {
                Log.d(TAG, "The plugin path is " + pluginVersion.pluginDir);
                // The normal case loads the installed jsbundle and passes its version when one is
                // known.
                intent.putExtra("pluginPath", pluginVersion.pluginDir + File.separator + moduleNameKey + ".jsbundle");
                if (moduleNameKey != null && pluginVersion != null && !TextUtils.isEmpty(pluginVersion.pluginVersion)) {
                    intent.putExtra("version", pluginVersion.pluginVersion);
                }
                try {
                    boolean update = ReactNativeUpdateManager.getInstance().isItForceUpdate(modulename);
                    if (update) {
                        // A forced update whose download failed or is still running asks the
                        // activity to download again.
                        if (status != null && (status.equals("failed") || status.equals("progressing"))) {
                            intent.putExtra("download_once_again", true);
                        }
                    }
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
            } else {
                // With no installed plugin, both debug and release builds go back into
                // startReactActivity with forcefromCurrent true. The "pluginName" check and the
                // login step run again before the backup-path branch above is reached.
                if (JDReactHelper.newInstance().isDebug()) {
                    startReactActivity(context, c, intent, modulename, status, true);
                } else {
                    try {
                        boolean update = ReactNativeUpdateManager.getInstance().isItForceUpdate(modulename);
                        // Release builds without a pending forced update flag the intent with
                        // "download_failed" before starting from the backup path.
                        if (!update) {
                            intent.putExtra("download_failed", true);
                        }
                        startReactActivity(context, c, intent, modulename, status, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

}
