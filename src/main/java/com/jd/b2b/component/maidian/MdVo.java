/*
 * Holds one event record (a type code, several ids, a parameter string and a map of extra pairs)
 * and renders it as one comma-separated line through getMaiDianString. Type 0 is rendered as a
 * click led by eventId, and any other type as a page view led by pageId. The constructors set
 * every field at once, and only type, pin and eventId have setters, so the other fields are fixed
 * once the object is built.
 */
package com.jd.b2b.component.maidian;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * 数据埋点数据传递使用的对象.
 */
public class MdVo {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 事件类型 0:Click  其他:PV
    private int type;

    private String pin;

    // 事件ID
    private String eventId;

    // 事件参数
    private String eventParam;

    // 页面ID
    private String pageId;

    private String targetId;

    // 商品ID
    private String skuId;

    // 订单ID
    private String orderId;

    //扩展的私有参数
    private HashMap<String, String> paramMap;

    /**
     * Passes a null targetId, so a record built here never shows a targetId segment.
     */
    public MdVo(int type, String pin, String eventId, String eventParam,
                String pageId, String skuId, String orderId,
                HashMap<String, String> paramMap) {
        this(type, pin, eventId, eventParam, pageId, null, skuId, orderId, paramMap);
    }

    public MdVo(int type, String pin, String eventId, String eventParam,
                String pageId, String targetId, String skuId, String orderId,
                HashMap<String, String> paramMap) {
        super();
        this.type = type;
        this.pin = pin;
        this.eventId = eventId;
        this.eventParam = eventParam;
        this.pageId = pageId;
        this.targetId = targetId;
        this.skuId = skuId;
        this.orderId = orderId;
        // The map is stored by reference, so changes the caller makes to it later appear in the
        // rendered string.
        this.paramMap = paramMap;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getMaiDianString() {
        // When a proxied implementation reports isSupported, its string is returned and nothing
        // below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1622, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder stringBuilder = new StringBuilder("");
        // Click records always start with clickId, even when eventId is null, in which case the
        // text reads clickId=null.
        if (type == 0) {
            stringBuilder.append("clickId=").append(eventId);
            if (!TextUtils.isEmpty(pageId)) {
                stringBuilder.append(",pageId=").append(pageId);
            }
            if (!TextUtils.isEmpty(targetId)) {
                stringBuilder.append(",targetId=").append(targetId);
            }
        } else {
            // Page-view records print pageId unconditionally and ignore targetId; with pageId null
            // the line begins pageId=null.
            stringBuilder.append("pageId=").append(pageId);
        }
        // The remaining segments are added only when non-empty. For type 0, eventId e1, pageId p1,
        // skuId s1 and everything else null, the result is clickId=e1,pageId=p1,skuId=s1.
        if (!TextUtils.isEmpty(eventParam)) {
            stringBuilder.append(",eventParam=").append(eventParam);
        }
        if (!TextUtils.isEmpty(skuId)) {
            stringBuilder.append(",skuId=").append(skuId);
        }
        if (!TextUtils.isEmpty(orderId)) {
            stringBuilder.append(",orderId=").append(orderId);
        }
        if (paramMap != null && paramMap.size() > 0) {
            // Extra pairs follow in HashMap iteration order, which is unspecified, and pairs whose
            // value is null or empty are skipped.
            for (String key : paramMap.keySet()) {
                if (!TextUtils.isEmpty(paramMap.get(key))) {
                    stringBuilder.append("," + key + "=").append(paramMap.get(key));
                }
            }
        }
        return stringBuilder.toString();
    }
}
