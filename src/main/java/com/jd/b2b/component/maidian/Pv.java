/*
 * Holds one parsed report result: a return code, error codes and message, and paired Int and Sz
 * integers for g2, g3, g4 and wifi. The constructor copies each value from a JSONObjectProxy
 * through the setters, and leaves every field null when the object itself is null. Each integer
 * getter first asks PatchProxy, through the shared static changeQuickRedirect, whether a patch
 * supplies the result. Otherwise it returns the stored field, with a default in place of null.
 */
package com.jd.b2b.component.maidian;

import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Pv {
    /**
     * Shared by all instances and passed to every PatchProxy.proxy call below; when that call
     * reports isSupported, the getter returns the proxy's result and never reads its field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept as a nullable Integer; getRet maps null to -1, while the other integer getters map null
     * to 0.
     */
    Integer ret;
    Integer reportErrCode;
    Integer errCode;
    String reportErrMsg;

    Integer g2Int;
    Integer g2Sz;

    Integer g3Int;
    Integer g3Sz;

    Integer g4Int;
    Integer g4Sz;

    Integer wifiInt;
    Integer wifiSz;

    /**
     * With a null jsonObj the constructor returns before any setter, so every field stays null and
     * the getters yield their defaults: -1 for ret, 0 for the other integers and null for
     * reportErrMsg.
     */
    public Pv(JSONObjectProxy jsonObj) {
        if (jsonObj == null) {
            return;
        }

        // Each setter writes only its own field, so the order of these calls does not matter; a
        // value read as null is stored as null and turned into a default only on read.
        setRet(jsonObj.getIntOrNull("ret"));
        setG3Int(jsonObj.getIntOrNull("g3Int"));
        setReportErrCode(jsonObj.getIntOrNull("reportErrCode"));
        setG4Int(jsonObj.getIntOrNull("g4Int"));
        setG2Sz(jsonObj.getIntOrNull("g2Sz"));
        setG4Sz(jsonObj.getIntOrNull("g4Sz"));
        setErrCode(jsonObj.getIntOrNull("errCode"));
        setG2Int(jsonObj.getIntOrNull("g2Int"));
        setG3Sz(jsonObj.getIntOrNull("g3Sz"));
        setWifiInt(jsonObj.getIntOrNull("wifiInt"));
        setWifiSz(jsonObj.getIntOrNull("wifiSz"));
        setReportErrMsg(jsonObj.getStringOrNull("reportErrMsg"));
    }


    /**
     * Example: a JSON object without ret leaves the field null and this returns -1, while a stored
     * 0 returns 0, so callers can tell a missing ret from zero.
     */
    public Integer getRet() {
        // The proxy gets no arguments, this instance, the shared redirect and Integer as return
        // type; a supported result is cast to Integer and returned in place of the field.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1640, new Class[0],
                Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return ret == null ? -1 : ret;
    }

    public void setRet(Integer ret) {
        this.ret = ret;
    }

    public Integer getG3Int() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1641, new Class[0],
                Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Unlike getRet, a null field and a stored 0 both return 0 here, so callers cannot tell a
        // missing g3Int from zero.
        return g3Int != null ? g3Int : 0;
    }

    public void setG3Int(Integer g3Int) {
        this.g3Int = g3Int;
    }

    public Integer getReportErrCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1642, new Class[0],
                Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return reportErrCode != null ? reportErrCode : 0;
    }

    public void setReportErrCode(Integer reportErrCode) {
        this.reportErrCode = reportErrCode;
    }

    public Integer getG4Int() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1643, new Class[0],
                Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return g4Int != null ? g4Int : 0;
    }

    public void setG4Int(Integer g4Int) {
        this.g4Int = g4Int;
    }

    public Integer getG2Sz() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1644, new Class[0],
                Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return g2Sz != null ? g2Sz : 0;
    }

    public void setG2Sz(Integer g2Sz) {
        this.g2Sz = g2Sz;
    }

    public Integer getG4Sz() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1645, new Class[0],
                Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return g4Sz != null ? g4Sz : 0;
    }

    public void setG4Sz(Integer g4Sz) {
        this.g4Sz = g4Sz;
    }

    public Integer getErrCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1646, new Class[0],
                Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return errCode != null ? errCode : 0;
    }

    public void setErrCode(Integer errCode) {
        this.errCode = errCode;
    }

    public Integer getG2Int() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1647, new Class[0],
                Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return g2Int != null ? g2Int : 0;
    }

    public void setG2Int(Integer g2Int) {
        this.g2Int = g2Int;
    }

    public Integer getG3Sz() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1648, new Class[0],
                Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return g3Sz != null ? g3Sz : 0;
    }

    public void setG3Sz(Integer g3Sz) {
        this.g3Sz = g3Sz;
    }

    public Integer getWifiInt() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1649, new Class[0],
                Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return wifiInt != null ? wifiInt : 0;
    }

    public void setWifiInt(Integer wifiInt) {
        this.wifiInt = wifiInt;
    }

    /**
     * Goes through no patch proxy and applies no default, so this can return null.
     */
    public String getReportErrMsg() {
        return reportErrMsg;
    }

    public void setReportErrMsg(String reportErrMsg) {
        this.reportErrMsg = reportErrMsg;
    }

    public Integer getWifiSz() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1650, new Class[0],
                Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return wifiSz != null ? wifiSz : 0;
    }

    public void setWifiSz(Integer wifiSz) {
        this.wifiSz = wifiSz;
    }
}
