/*
 * Holds one action parsed from a JSON object: type, title, order and intent. The constructor
 * copies each key through JSONObjectProxy's null-returning getters, so absent keys leave fields
 * null, and getOrder maps a missing order to 0. getOrder and setOrder first offer the call to the
 * Robust PatchProxy, and when it reports the call as supported its result is used and the body is
 * skipped.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class ActionsBean implements Serializable {

    /**
     * Static Robust redirect shared by all instances; PatchProxy consults it to decide whether a
     * proxied method is taken over.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -1265221419645090320L;
    private String type;
    private String title;
    private Integer order;
    private String intent;

    public ActionsBean(JSONObjectProxy jo) {
        if (jo != null) {
            setType(jo.getStringOrNull("type"));
            setTitle(jo.getStringOrNull("title"));
            // setOrder takes an int, so a missing order is skipped here rather than unboxed, which
            // would throw on null.
            Integer order = jo.getIntOrNull("order");
            if (order != null) {
                setOrder(order);
            }
            setIntent(jo.getStringOrNull("intent"));
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getOrder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7016, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // order stays null when the JSON had no order key, so {"type":"x"} gives getOrder() == 0.
        if (this.order != null) {
            return this.order.intValue();
        }
        return 0;
    }

    public void setOrder(int order) {
        if (PatchProxy.proxy(new Object[]{new Integer(order)}, this, changeQuickRedirect, false, 7017, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.order = order;
    }

    public String getIntent() {
        return intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }


}
