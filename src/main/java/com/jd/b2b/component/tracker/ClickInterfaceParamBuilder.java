/*
 * Assembles a click-event parameter object step by step through chained setters, each of which
 * returns the builder. Event and page ids are written into the wrapped object. Setting a non-empty
 * id also looks up a readable description in a mapping table and keeps it on the builder, not in
 * the object. Map entries either replace the whole map or are added one at a time into a map
 * created on demand, and build() hands back the same object the setters keep changing.
 */
package com.jd.b2b.component.tracker;

import android.text.TextUtils;

import com.jd.b2b.component.maidian.EventMappingUtils;
import com.jd.b2b.component.maidian.PVMappingUtils;
import com.weltetia.jdma.minterface.ClickInterfaceParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class ClickInterfaceParamBuilder {
    /**
     * Static hook handed to each PatchProxy.proxy call below; when a call reports isSupported, its
     * result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    ClickInterfaceParam clickInterfaceParam = new ClickInterfaceParam();

    //补充额外字段
    public String eventNameDesc;
    /**
     * Both descriptions are filled by setEventId and setPageId from the mapping tables, or set
     * directly, and the latest call that sets one overwrites the earlier value.
     */
    public String pageNameDesc;

    public ClickInterfaceParamBuilder() {
    }

    public ClickInterfaceParamBuilder(String eventId, String pageId) {
        this();
        setEventId(eventId).setPageId(pageId);
    }

    public ClickInterfaceParamBuilder(String eventId, String eventNameDesc, String pageId, String pageNameDesc) {
        // Runs after the id setters, so the explicit descriptions replace the looked-up ones, even
        // when they are null.
        this(eventId, pageId);
        this.eventNameDesc = eventNameDesc;
        this.pageNameDesc = pageNameDesc;
    }

    public ClickInterfaceParamBuilder setEventId(String event_id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event_id}, this, changeQuickRedirect, false, 1789, new Class[]{String.class}, ClickInterfaceParamBuilder.class);
        if (result.isSupported) {
            return (ClickInterfaceParamBuilder) result.result;
        }
        clickInterfaceParam.event_id = event_id;
        // An empty or null id skips the lookup, leaving any earlier eventNameDesc in place.
        if (!TextUtils.isEmpty(event_id)) {
            setEventNameDesc(EventMappingUtils.eventMap.get(event_id));
        }
        return this;
    }

    public ClickInterfaceParamBuilder setEventNameDesc(String eventNameDesc) {
        this.eventNameDesc = eventNameDesc;
        return this;
    }

    public ClickInterfaceParamBuilder setEventParam(String event_param) {
        clickInterfaceParam.event_param = event_param;
        return this;
    }

    public ClickInterfaceParamBuilder setEventParam(HashMap<String, String> map) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 1790, new Class[]{HashMap.class}, ClickInterfaceParamBuilder.class);
        if (result.isSupported) {
            return (ClickInterfaceParamBuilder) result.result;
        }
        // A null or empty map yields an empty string rather than "{}", since
        // ParamMapBuilder.buildJson returns "" when there are no entries.
        clickInterfaceParam.event_param = ParamMapBuilder.buildJson(map);
        return this;
    }

    public ClickInterfaceParamBuilder setPageId(String page_name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{page_name}, this, changeQuickRedirect, false, 1791, new Class[]{String.class}, ClickInterfaceParamBuilder.class);
        if (result.isSupported) {
            return (ClickInterfaceParamBuilder) result.result;
        }
        clickInterfaceParam.page_name = page_name;
        // The same value goes into both page_name and page_id, so setting one always sets both.
        clickInterfaceParam.page_id = page_name;
        if (!TextUtils.isEmpty(page_name)) {
            setPageNameDesc(PVMappingUtils.pvMap.get(page_name));
        }
        return this;
    }

    public ClickInterfaceParamBuilder setPageNameDesc(String pageNameDesc) {
        this.pageNameDesc = pageNameDesc;
        return this;
    }

    public ClickInterfaceParamBuilder setMap(HashMap<String, String> map) {
        clickInterfaceParam.map = map;
        return this;
    }

    public ClickInterfaceParamBuilder setSkuId(String sku) {
        clickInterfaceParam.sku = sku;
        return this;
    }

    public ClickInterfaceParamBuilder setOrdId(String ord) {
        clickInterfaceParam.ord = ord;
        return this;
    }

    public ClickInterfaceParamBuilder setShopId(String shop) {
        clickInterfaceParam.shop = shop;
        return this;
    }

    public ClickInterfaceParamBuilder addMapPosId(String posId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{posId}, this, changeQuickRedirect, false, 1792, new Class[]{String.class}, ClickInterfaceParamBuilder.class);
        if (result.isSupported) {
            return (ClickInterfaceParamBuilder) result.result;
        }
        return addMapParam("pos_id", posId);
    }

    public ClickInterfaceParamBuilder addMapStrategyId(String strategyId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strategyId}, this, changeQuickRedirect, false, 1793, new Class[]{String.class}, ClickInterfaceParamBuilder.class);
        if (result.isSupported) {
            return (ClickInterfaceParamBuilder) result.result;
        }
        return addMapParam("strategy_id", strategyId);
    }

    public ClickInterfaceParamBuilder addMapParam(String key, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 1794, new Class[]{String.class, String.class}, ClickInterfaceParamBuilder.class);
        if (result.isSupported) {
            return (ClickInterfaceParamBuilder) result.result;
        }
        // The map is created on first use; after setMap, entries go into the caller's map itself,
        // and a later setMap discards entries added here.
        if (clickInterfaceParam.map == null) {
            clickInterfaceParam.map = new HashMap<>();
        }
        clickInterfaceParam.map.put(key, value);
        return this;
    }

    /**
     * Returns the live object rather than a copy, so setter calls after build() still change it.
     */
    public ClickInterfaceParam build() {
        return clickInterfaceParam;
    }
}
