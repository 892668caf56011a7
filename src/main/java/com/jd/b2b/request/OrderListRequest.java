/*
 * Builds paged order-list request bodies. The operate code is fixed per instance, "71" unless the
 * constructor supplies another, and both getjson overloads write it first. The longer overload
 * adds a date range and a filter type. Page and page size are sent as strings.
 */
package com.jd.b2b.request;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;

public class OrderListRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Default operate code kept when the no-argument constructor is used; the other constructor
     * replaces it, and nothing changes it after construction.
     */
    private String operate = "71";

    public OrderListRequest() {

    }

    public OrderListRequest(String operate) {
        this.operate = operate;
    }

    public JSONObjectProxy getjson(int page, int pagesize, String orderStatus) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(page), new Integer(pagesize), orderStatus}, this, changeQuickRedirect, false, 7522, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, JSONObjectProxy.class);
        if (result.isSupported) {
            return (JSONObjectProxy) result.result;
        }
        JSONObjectProxy json = new JSONObjectProxy();
        try {
            json.put("operate", operate);
            // page and pagesize are sent as decimal strings, e.g. page 2 and pagesize 20 become
            // "2" and "20".
            json.put("page", page + "");
            json.put("pagesize", pagesize + "");
            json.put("orderStatus", orderStatus);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return json;
    }

    /**
     * Same as the three-argument form plus startDate, endDate and filterType, which are passed
     * through as the given strings.
     */
    public JSONObjectProxy getjson(int page, int pagesize, String orderStatus, String startDate, String endDate, String filterType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(page), new Integer(pagesize), orderStatus, startDate, endDate, filterType}, this, changeQuickRedirect, false, 7523, new Class[]{Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, String.class}, JSONObjectProxy.class);
        if (result.isSupported) {
            return (JSONObjectProxy) result.result;
        }
        JSONObjectProxy json = new JSONObjectProxy();
        try {
            json.put("operate", operate);
            json.put("page", page + "");
            json.put("pagesize", pagesize + "");
            json.put("orderStatus", orderStatus);
            json.put("startDate", startDate);
            json.put("endDate", endDate);
            json.put("orderStatus", orderStatus);
            json.put("filterType", filterType);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return json;
    }
}
