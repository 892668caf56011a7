package com.weltetia.jdma;

import android.app.Activity;
import android.content.Context;

import com.weltetia.jdma.common.utils.JsonUtil;
import com.weltetia.jdma.core.SdkManager;
import com.weltetia.jdma.db.ReportDatabase;
import com.weltetia.jdma.minterface.ClickInterfaceParam;
import com.weltetia.jdma.minterface.ExposureInterfaceParam;
import com.weltetia.jdma.minterface.InterfaceParam;
import com.weltetia.jdma.minterface.MaInitCommonInfo;
import com.weltetia.jdma.minterface.OrderInterfaceParam;
import com.weltetia.jdma.minterface.PvInterfaceParam;

import java.util.UUID;

/**
 * The analytics calls of the app: each report is stored and then uploaded in batches by the
 * quick reporter; the session and page parameters are kept for the web pages.
 */
public class JDMaInterface {
    private static String sessionId = UUID.randomUUID().toString();
    private static String mtaContent = "";
    private static String externalMPageParam = "";
    private static String internalMPageParam = "";

    public static boolean sendClickData(Context context, MaInitCommonInfo info, ClickInterfaceParam param) {
        return report(context, info, param, "cl");
    }

    public static boolean sendPvData(Context context, MaInitCommonInfo info, PvInterfaceParam param) {
        return report(context, info, param, "pv");
    }

    public static boolean sendExposureData(Context context, MaInitCommonInfo info, ExposureInterfaceParam param) {
        return report(context, info, param, "ep");
    }

    public static boolean sendOrderData(Context context, MaInitCommonInfo info, OrderInterfaceParam param) {
        return report(context, info, param, "od");
    }

    /** Stores the report for upload; false when there is nothing to report. */
    private static boolean report(Context context, MaInitCommonInfo info, InterfaceParam param, String type) {
        if (context == null || param == null) {
            return false;
        }
        SdkManager manager = SdkManager.getInstance();
        manager.init(context, info);
        java.util.HashMap<String, String> record = param.toRecord(type);
        record.put("sid", sessionId);
        ReportDatabase.getInstance(context).insert("quick_log", JsonUtil.toJson(record));
        manager.getQuickReporter().increaseCount(1);
        manager.getQuickReporter().scheduleReport();
        return true;
    }

    /** Page lifecycle: the session lives as long as the app, so nothing changes here. */
    public static void onResume(Activity activity) {
    }

    public static void onPause() {
    }

    /**
     * The session the web pages join, as the JSON object their user agent is built from: the
     * device's session id (uid, psn), the sequence and page count, the system and app versions,
     * and the keys of the union data the pages handed in (when that is a JSON object).
     */
    public static String getSessionInfo(Context context) {
        org.json.JSONObject info = new org.json.JSONObject();
        try {
            try {
                if (mtaContent.startsWith("{")) {
                    org.json.JSONObject union = new org.json.JSONObject(mtaContent);
                    for (java.util.Iterator<String> keys = union.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        info.put(key, union.opt(key));
                    }
                }
            } catch (org.json.JSONException e) {
                // a union that is no JSON object leaves its keys out
            }
            info.put("uid", sessionId);
            info.put("psn", sessionId);
            info.put("psq", "1");
            info.put("pv", "1");
            info.put("osp", "android");
            info.put("osv", android.os.Build.VERSION.RELEASE);
            info.put("apv", context == null ? "" : context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            // an unknown package leaves the app version out
        }
        return info.toString();
    }

    public static void setSessionInfo(Context context, String union) {
        mtaContent = union == null ? "" : union;
    }

    public static void setMtaContent4Inside(String content) {
        mtaContent = content == null ? "" : content;
    }

    public static void setExternalMPageParam(String param) {
        externalMPageParam = param == null ? "" : param;
    }

    public static void setInternalMPageParam(String param) {
        internalMPageParam = param == null ? "" : param;
    }

    public static String getInternalMPageParam() {
        return internalMPageParam;
    }
}
