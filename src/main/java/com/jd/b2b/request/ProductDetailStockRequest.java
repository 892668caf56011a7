/*
 * Builds a stock-check body for one sku at a four-level region (province, city, county, town) with
 * a quantity, sending every value as a string.
 */
package com.jd.b2b.request;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;

public class ProductDetailStockRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each long and the int quantity become decimal text, e.g. provinceId 1 and num 5 become "1"
     * and "5"; skuId + "" turns a null sku into the text "null" rather than leaving the key out.
     */
    public JSONObjectProxy getjson(long provinceId, long cityId, long countyId, long townId, String skuId, int num) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(provinceId), new Long(cityId), new Long(countyId), new Long(townId), skuId, new Integer(num)}, this, changeQuickRedirect, false, 7544, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, String.class, Integer.TYPE}, JSONObjectProxy.class);
        if (result.isSupported) {
            return (JSONObjectProxy) result.result;
        }
        JSONObjectProxy json = new JSONObjectProxy();
        try {
            json.put("provinceId", provinceId + "");
            json.put("cityId", cityId + "");
            json.put("countyId", countyId + "");
            json.put("townId", townId + "");
            json.put("skuId", skuId + "");
            json.put("num", num + "");
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return json;
    }
}
