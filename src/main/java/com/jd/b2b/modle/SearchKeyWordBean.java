/*
 * Holds a search keyword entry built from JSON: the keyword text, a landing page, a type code and
 * an effect start/end pair.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class SearchKeyWordBean implements Serializable {
    private String keyword;
    private String landingPage;
    private long effectStartTime;
    private long effectEndTime;
    /**
     * Boxed so that an absent "type" key stays null here; getType turns that null into 1.
     */
    private Integer type;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reads only keyword, landingPage and type. effectStartTime and effectEndTime stay at the long
     * default of 0 until their setters are called.
     */
    public SearchKeyWordBean(JSONObjectProxy jsonObject) {
        if (jsonObject != null) {
            setKeyword(jsonObject.getStringOrNull("keyword"));
            setLandingPage(jsonObject.getStringOrNull("landingPage"));
            setType(jsonObject.getIntOrNull("type"));
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setLandingPage(String landingPage) {
        this.landingPage = landingPage;
    }

    public String getLandingPage() {
        return landingPage;
    }

    public void setEffectStartTime(long effectStartTime) {
        this.effectStartTime = effectStartTime;
    }

    public long getEffectStartTime() {
        return effectStartTime;
    }

    public void setEffectEndTime(long effectEndTime) {
        this.effectEndTime = effectEndTime;
    }

    public long getEffectEndTime() {
        return effectEndTime;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Unboxes type for callers and returns 1 when it is null, for example when the JSON had no
     * "type". A patch result, when supported, is returned first.
     */
    public int getType() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7234, new Class[0], Integer.TYPE);
        if (localPatchProxyResult.isSupported) {
            return ((Integer) localPatchProxyResult.result).intValue();
        }
        if (type == null) {
            return 1;
        }
        return type;
    }
}
