/*
 * Top-level category SKU-list reply: a status code string and a CategorySkusData body, combined by
 * dataIsSucess into one flag.
 */
package com.jd.b2b.category.response;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ResponseCatgorySkus {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String code;
    public CategorySkusData data;

    public boolean dataIsSucess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1097, new Class[0], Boolean.TYPE);
        if(result.isSupported) {
            return ((Boolean)result.result).booleanValue();
        } else {
            // Success requires body present, code "0" and body success true; a missing body also
            // makes getMessage return an empty string.
            return this.data != null && this.code.equals("0")?this.data.success:false;
        }
    }

    public String getMessage() {
        return this.data != null?this.data.message:"";
    }
}
