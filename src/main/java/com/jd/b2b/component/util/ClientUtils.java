/*
 * Builds the device and app description that the WJLogin SDK receives, and keeps one shared
 * WJLoginHelper. getWJLoginHelper creates the helper lazily from getClientInfo on its first call.
 * setDevleop then switches the helper's develop flag and takes effect only once the helper exists.
 * getClientInfo gathers values from DeviceUtils, Build, TelephonyManager and CommonBase, and
 * passes the device strings through spilitSubString before stripping their spaces.
 */
package com.jd.b2b.component.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.jd.newchannel.core.config.AppConfig;
import com.weltetia.common.MyApplication;
import com.weltetia.common.utils.CommonBase;
import com.weltetia.common.utils.PreferenceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.model.ClientInfo;

public class ClientUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ClientInfo clientInfo;
    private static WJLoginHelper helper;

    /**
     * 获取客户端信息.
     *
     * @return the client info
     */
    public synchronized static ClientInfo getClientInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 1882, new Class[0], ClientInfo.class);
        if (proxy.isSupported) {
            return (ClientInfo) proxy.result;
        }
        // A fresh object is built on every call and replaces the static field, so values such as
        // the SIM number are read again each time instead of cached.
        clientInfo = new ClientInfo();
        clientInfo.setDwAppID((short) 384);
        clientInfo.setClientType("android");
        clientInfo.setOsVer(DeviceUtils.getSysVersion());
        clientInfo.setDwAppClientVer(DeviceUtils.getVersionName(AppConfig.getContext()));
        // Height comes first: when screenHeight is 1920 and screenWidth is 1080, the result is
        // "1920*1080".
        clientInfo.setScreen(DeviceUtils.screenHeight + "*" + DeviceUtils.screenWidth);
        clientInfo.setAppName("示例店铺助手");
        clientInfo.setArea("SHA");
        clientInfo.setUuid(DeviceUtils.pkUUId(AppConfig.getContext()));
        clientInfo.setDwGetSig(1);
        clientInfo.setDeviceId(CommonBase.getDeviceId());
        clientInfo.setSimSerialNumber(getSimSerialNumber());
        // Truncation happens before spaces are removed, so a 30-character manufacturer string with
        // two spaces ends up 28 characters long.
        clientInfo.setDeviceBrand(spilitSubString(Build.MANUFACTURER, 30).replaceAll(" ", ""));
        clientInfo.setDeviceModel(spilitSubString(Build.MODEL, 30).replaceAll(" ", ""));
        clientInfo.setDeviceName(spilitSubString(Build.PRODUCT, 30).replaceAll(" ", ""));
        clientInfo.setReserve("");
        return clientInfo;
    }


    /**
     * 获取Sim序列号.
     *
     * @return the sim serial number
     */
    public static String getSimSerialNumber() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 1883, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String simserialNumber = "";
        try {
            TelephonyManager tm = (TelephonyManager) AppConfig.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // A null result and any exception, such as a SecurityException when the phone-state
            // permission is missing, both become an empty string, so this body never returns null.
            simserialNumber = tm.getSimSerialNumber();
            if (simserialNumber == null) {
                simserialNumber = "";
            }
        } catch (Exception e) {
            simserialNumber = "";
        }
        return simserialNumber;
    }

    /**
     * 截字符串，防空，防长度溢出.
     *
     * @param str    the str
     * @param maxLen the max len
     * @return the string
     */
    private static String spilitSubString(String str, int maxLen) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, new Integer(maxLen)}, null, changeQuickRedirect, true, 1884, new Class[]{String.class, Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // null and strings no longer than maxLen come back unchanged; "ABCDEF" with maxLen 4
            // becomes "ABCD".
            if (null != str && str.length() > maxLen) {
                return str.substring(0, maxLen);
            }
        } catch (Exception e) {
        }
        return str;
    }


    public synchronized static WJLoginHelper getWJLoginHelper() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 1885, new Class[0], WJLoginHelper.class);
        if (proxy.isSupported) {
            return (WJLoginHelper) proxy.result;
        }
        try {

            // This method and getClientInfo are static synchronized and share the class lock, so
            // concurrent first calls store at most one helper.
            if (helper == null) {
                helper = new WJLoginHelper(MyApplication.getInstance().getApplicationContext(), getClientInfo());
                // A new helper always starts in develop mode 0, and a setDevleop call made before
                // this point is lost because it found no helper.
                helper.setDevelop(0);
                helper.createGuid();
            }

        } catch (Exception e) {

        }

        // Construction errors are swallowed and leave helper null, so this can return null and the
        // next call tries to create the helper again.
        return helper;
    }

    public static void setDevleop(boolean isTest) {
        if (PatchProxy.proxy(new Object[]{new Byte(isTest ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1886, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing until getWJLoginHelper has created the helper; true maps to develop mode 1
        // and false to 0.
        if (helper != null) {
            if (isTest) {
                helper.setDevelop(1);
            } else {
                helper.setDevelop(0);
            }
        }

    }

    public static void setLoginInfoState(boolean state) {
        if (PatchProxy.proxy(new Object[]{new Byte(state ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1887, new Class[]{boolean.class}, Void.TYPE).isSupported) return;
        // Saves the flag through PreferenceUtil under the NEED_DELETE_LOGIN_INFO key.
        PreferenceUtil.saveBoolean("NEED_DELETE_LOGIN_INFO",state);
    }
}
