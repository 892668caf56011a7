/*
 * Gathers analytics values. getMaInitCommonInfo fills a MaInitCommonInfo with site, device,
 * version, build, channel and device UUID. getJDClickCustomParams builds a string map of per-click
 * fields. Both only read static sources (login helper, SystemInfo, preferences, GlobalInfo) and
 * keep no state of their own, so they can be called in any order.
 */
package com.jd.b2b.component.util;

import com.jd.b2b.util.SystemInfo;
import com.lorvidor.utils.GlobalInfo;
import com.weltetia.common.MyApplication;
import com.weltetia.common.config.CVBConfig;
import com.weltetia.common.utils.PreferenceUtil;
import com.weltetia.common.utils.StatisticsReportUtil;
import com.weltetia.jdma.minterface.MaInitCommonInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class JDMaUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static MaInitCommonInfo getMaInitCommonInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2189, new Class[0], MaInitCommonInfo.class);
        if (result.isSupported) {
            return (MaInitCommonInfo) result.result;
        }
        MaInitCommonInfo maInitCommonInfo = new MaInitCommonInfo();
        maInitCommonInfo.site_id = "YOUR_SITE_ID";
        maInitCommonInfo.app_device = "android";
        // The version name passes through spilitSubString with a limit of 20 before it is stored.
        maInitCommonInfo.appv = StatisticsReportUtil.spilitSubString(StatisticsReportUtil.getSoftwareVersionName(), 20);
        // Numbers become strings by concatenation with "", so a version code of 120 is stored as
        // "120".
        maInitCommonInfo.appc = "" + StatisticsReportUtil.getSoftwareVersionCode();
        maInitCommonInfo.build = "" + CVBConfig.getInstance().getCVB();
        maInitCommonInfo.channel = StatisticsReportUtil.getChannelCode(MyApplication.getInstance());
        maInitCommonInfo.guid = StatisticsReportUtil.readDeviceUUID();
        return maInitCommonInfo;
    }

    public static HashMap<String, String> getJDClickCustomParams(String operatetype) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{operatetype}, null, changeQuickRedirect, true, 2190, new Class[]{String.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // cpin is added only when the login helper exists, holds user info, holds an A2 and has a
        // non-null pin; if any check fails the key is left out rather than set to null.
        if (ClientUtils.getWJLoginHelper() != null && ClientUtils.getWJLoginHelper().isExistsUserInfo() && ClientUtils.getWJLoginHelper().isExistsA2() && ClientUtils.getWJLoginHelper().getPin() != null) {
            hashMap.put("cpin", ClientUtils.getWJLoginHelper().getPin());
        }
        // A null or empty operatetype is omitted, so getJDClickCustomParams("") yields no
        // operatetype key.
        if (operatetype != null && operatetype.length() > 0) {
            hashMap.put("operatetype", operatetype);
        }
        if (SystemInfo.sVersionName != null) {
            hashMap.put("clientversion", SystemInfo.sVersionName);
        }
        hashMap.put("platform", "android");
        // The int stored under "pid" is written as text, e.g. 1 becomes "1".
        hashMap.put("provinceid", "" + PreferenceUtil.getInt("pid"));
        hashMap.put("uuid", StatisticsReportUtil.readDeviceUUID());
        if (GlobalInfo.deprecatedValue != null && GlobalInfo.deprecatedValue.length() > 0) {
            hashMap.put("finger", GlobalInfo.deprecatedValue);
        }
        // operatetime and createtime each read the clock separately, so the two values can differ
        // by a millisecond or more.
        hashMap.put("operatetime", "" + System.currentTimeMillis());
        hashMap.put("createtime", "" + System.currentTimeMillis());
        return hashMap;
    }
}
