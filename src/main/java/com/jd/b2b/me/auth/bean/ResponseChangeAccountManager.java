/*
 * Wraps a response code and a BaseResponseData payload and reports success or a message from them,
 * falling back to false or an empty string when the payload is null.
 */
package com.jd.b2b.me.auth.bean;

import com.jd.b2b.modle.BaseResponseData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ResponseChangeAccountManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String code;
    public BaseResponseData data;

    /**
     * Gives true only when data is present, code equals "0" and data.isSucess is set; for example
     * code "1" returns false whatever isSucess holds.
     */
    public boolean dataIsSucess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5702, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (data != null && code.equals("0")) {
            return data.isSucess;
        } else {
            return false;
        }
    }

    /**
     * Reads the message from data, so it returns "" when there is no payload.
     */
    public String getMessage() {
        if (data != null) {
            return data.message;
        } else {
            return "";
        }
    }
}
