/*
 * Collects string key-value pairs for a tracking event and turns them into a JSON object string.
 * An instance either wraps a map passed in or starts with a new one. The add methods put entries
 * into that map, build() returns it, and buildJson() serializes it. The static buildJson overloads
 * wrap a given map in a builder so other classes can serialize a map in one call.
 */
package com.jd.b2b.component.tracker;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

import org.json.JSONObject;

public class ParamMapBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private HashMap<String ,String> map_params;

    public ParamMapBuilder(){
        this(null);
    }
    /**
     * The given map is kept, not copied, so added entries also appear in the caller's map; a null
     * map is replaced by a new empty one, so map_params is never null after construction.
     */
    public ParamMapBuilder(HashMap<String ,String> map_params){
        this.map_params = map_params;
        if(this.map_params == null){
            this.map_params = new HashMap<>();
        }
    }

    public ParamMapBuilder addMapParam(String key,String value){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 1795, new Class[]{String.class, String.class}, ParamMapBuilder.class);
        if (result.isSupported) {
            return (ParamMapBuilder) result.result;
        }
        // A repeated key overwrites the earlier value.
        this.map_params.put(key,value);
        return this;
    }

    public ParamMapBuilder addSkuId(String skuId){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{skuId}, this, changeQuickRedirect, false, 1796, new Class[]{String.class}, ParamMapBuilder.class);
        if (result.isSupported) {
            return (ParamMapBuilder) result.result;
        }
        return addMapParam("sku_id",skuId);
    }
    public ParamMapBuilder addPosId(String posId){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{posId}, this, changeQuickRedirect, false, 1797, new Class[]{String.class}, ParamMapBuilder.class);
        if (result.isSupported) {
            return (ParamMapBuilder) result.result;
        }
        return addMapParam("pos_id",posId);
    }

    public ParamMapBuilder addShopId(String shopId){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shopId}, this, changeQuickRedirect, false, 1798, new Class[]{String.class}, ParamMapBuilder.class);
        if (result.isSupported) {
            return (ParamMapBuilder) result.result;
        }
        return addMapParam("shop_id",shopId);
    }

    public HashMap<String ,String> build(){
        return map_params;
    }

    public String buildJson(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1799, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // No entries gives "" rather than "{}". For example, {sku_id=12} becomes {"sku_id":"12"},
        // with key order following HashMap iteration rather than insertion.
        if(map_params !=null && map_params.size()>0){
            try {
                JSONObject object = new JSONObject();
                for (String key : map_params.keySet()) {
                    object.put(key,map_params.get(key));
                }
                return object.toString();

            } catch (Exception e) {
                // A failure while building the JSON is only logged, and the method falls through
                // to return "".
                e.printStackTrace();
            }
        }
        return "";
    }

    /** The same JSON, for callers that hold the parameters as a Map. */
    public static String buildJson(java.util.Map<String,String> map){
        // The conditional's type is HashMap, so this calls the HashMap overload instead of itself;
        // null passes through and yields "".
        return buildJson(map == null ? null : new HashMap<String,String>(map));
    }

    public static String buildJson(HashMap<String,String> map){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 1800, new Class[]{HashMap.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ParamMapBuilder builder = new ParamMapBuilder(map);
        return builder.buildJson();
    }
}
