/*
 * Builds the head of each upload from the common info that SdkManager holds at call time, plus the
 * OS version and device model. It also builds the JD-STD header from the site id and the app
 * version.
 */
package com.weltetia.jdma.data;

import android.content.Context;
import android.os.Build;

import com.weltetia.jdma.core.SdkManager;
import com.weltetia.jdma.minterface.MaInitCommonInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** The head of each upload: app and device, from the app's common info. */
public class ReportInfoProvider {
    private static ReportInfoProvider instance;

    /**
     * The context is not kept; the single instance is made lazily under the class lock.
     */
    public static synchronized ReportInfoProvider getInstance(Context context) {
        if (instance == null) {
            instance = new ReportInfoProvider();
        }
        return instance;
    }

    public JSONObject getBasicInfo() {
        MaInitCommonInfo info = SdkManager.getInstance().getCommonInfo();
        try {
            return new JSONObject()
                    .put("std", info.site_id)
                    .put("dvc", info.app_device)
                    .put("apv", info.appv)
                    .put("apc", info.appc)
                    .put("bld", info.build)
                    .put("chf", info.channel)
                    .put("uid", info.guid)
                    .put("osv", Build.VERSION.RELEASE)
                    .put("mdl", Build.MODEL);
        } catch (JSONException e) {
            // On a JSONException the head is null, so callers must handle a null result.
            return null;
        }
    }

    /** The JD-STD header: site and app version. */
    public String getStdHeader() {
        MaInitCommonInfo info = SdkManager.getInstance().getCommonInfo();
        // A null field shows as the text null: site 12 with no app version gives 12|null.
        return info.site_id + "|" + info.appv;
    }
}
