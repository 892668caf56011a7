/*
 * Assembles a page-view parameter object through chained setters that each return the builder.
 * Setting the current or previous page id writes it into two fields of the wrapped object. When
 * the id is non-empty, it also looks up a description in a page mapping table and stores it on the
 * builder rather than in the object. Extra key-value entries go into a map created on demand
 * unless setMap supplies one, and build() returns the same object the setters keep changing.
 */
package com.jd.b2b.component.tracker;

import android.text.TextUtils;

import com.jd.b2b.component.maidian.PVMappingUtils;
import com.weltetia.jdma.minterface.PvInterfaceParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class PvInterfaceParamBuilder {
    /**
     * Static hook for the PatchProxy calls; a call that reports isSupported returns its result and
     * skips the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    PvInterfaceParam pvInterfaceParam = new PvInterfaceParam();

    //补充额外字段
    public String pageNameDesc;
    /**
     * Filled from the mapping table by setPageId and setLastPageId, or set directly; the latest
     * call that sets a description wins.
     */
    public String lastPageNameDesc;

    public PvInterfaceParamBuilder() {
    }

    public PvInterfaceParamBuilder(String pageId) {
        this();
        setPageId(pageId);
    }

    public PvInterfaceParamBuilder(String pageId, String pageNameDesc) {
        this();
        setPageId(pageId);
        // Called after setPageId so the given description replaces the looked-up one, even if it
        // is null.
        setPageNameDesc(pageNameDesc);
    }

    public String getPageId() {
        return pvInterfaceParam.page_id;
    }

    public PvInterfaceParamBuilder setPageId(String page_name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{page_name}, this, changeQuickRedirect, false, 1801, new Class[]{String.class}, PvInterfaceParamBuilder.class);
        if (result.isSupported) {
            return (PvInterfaceParamBuilder) result.result;
        }
        pvInterfaceParam.page_name = page_name;
        pvInterfaceParam.page_id = page_name;
        // An empty or null id skips the lookup and keeps any earlier pageNameDesc.
        if (!TextUtils.isEmpty(page_name)) {
            setPageNameDesc(PVMappingUtils.pvMap.get(page_name));
        }
        return this;
}

    public PvInterfaceParamBuilder setPageNameDesc(String pageNameDesc) {
        this.pageNameDesc = pageNameDesc;
        return this;
    }

    public PvInterfaceParamBuilder setPageParam(String page_param) {
        pvInterfaceParam.page_param = page_param;
        return this;
    }

    public PvInterfaceParamBuilder setLastPageId(String lastPageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{lastPageName}, this, changeQuickRedirect, false, 1802, new Class[]{String.class}, PvInterfaceParamBuilder.class);
        if (result.isSupported) {
            return (PvInterfaceParamBuilder) result.result;
        }
        pvInterfaceParam.lastPageName = lastPageName;
        // lastPageName and lastPage always hold the same value.
        pvInterfaceParam.lastPage = lastPageName;
        if (!TextUtils.isEmpty(lastPageName)) {
            setLastPageNameDesc(PVMappingUtils.pvMap.get(lastPageName));
        }
        return this;
    }

    public PvInterfaceParamBuilder setLastPageNameDesc(String lastPageNameDesc) {
        this.lastPageNameDesc = lastPageNameDesc;
        return this;
    }

    public PvInterfaceParamBuilder setLastPageParam(String lastPage_param) {
        pvInterfaceParam.lastPage_param = lastPage_param;
        return this;
    }

    public PvInterfaceParamBuilder setMap(HashMap<String, String> map) {
        pvInterfaceParam.map = map;
        return this;
    }

    public PvInterfaceParamBuilder addMapPosId(String posId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{posId}, this, changeQuickRedirect, false, 1803, new Class[]{String.class}, PvInterfaceParamBuilder.class);
        if (result.isSupported) {
            return (PvInterfaceParamBuilder) result.result;
        }
        return addMapParam("pos_id", posId);
    }

    public PvInterfaceParamBuilder addMapParam(String key, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 1804, new Class[]{String.class, String.class}, PvInterfaceParamBuilder.class);
        if (result.isSupported) {
            return (PvInterfaceParamBuilder) result.result;
        }
        // After setMap, entries go into the supplied map itself; a later setMap drops entries
        // added here.
        if (pvInterfaceParam.map == null) {
            pvInterfaceParam.map = new HashMap<>();
        }
        pvInterfaceParam.map.put(key, value);
        return this;
    }

    public PvInterfaceParamBuilder setSkuId(String sku) {
        pvInterfaceParam.sku = sku;
        return this;
    }

    public PvInterfaceParamBuilder setOrdId(String ord) {
        pvInterfaceParam.ord = ord;
        return this;
    }

    public PvInterfaceParamBuilder setShopId(String shp) {
        pvInterfaceParam.shp = shp;
        return this;
    }

    /**
     * No copy is made, so changes through this builder after build() reach the returned object.
     */
    public PvInterfaceParam build() {
        return pvInterfaceParam;
    }

}
