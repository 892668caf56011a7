package com.jd.b2b.component.businessmodel;

import org.json.JSONObject;

/**
 * What the login screen was opened for, handed to the listeners that finish the login: the
 * account check's data and where to go next (web page, chat, a product or an order).
 */
public class LoginParamsInfo {
    public JSONObject dataObj;
    public int type;
    public String weburl;
    public int from;
    public boolean isLoginWithCallBackToM;
    public String imUrl;
    public String imTitle;
    public boolean imIsAdd;
    public boolean isLoginCallBackSkuNativeJIM;
    public String skuId;
    public String skuName;
    public String skuPrice;
    public String skuImagePath;
    public boolean isLoginCallBackOrderNativeJIM;
    public String orderId;
    public String orderValue;
    public String orderTime;
    public String orderUrl;
}
