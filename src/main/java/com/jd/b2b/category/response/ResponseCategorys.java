/*
 * Top-level category-list reply: a status code string and a CategorysData body, checked by
 * dataIsSucess and read by getMessage.
 */
package com.jd.b2b.category.response;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ResponseCategorys {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String code;
    public CategorysData data;

    public boolean dataIsSucess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1096, new Class[0], Boolean.TYPE);
        if(result.isSupported) {
            return ((Boolean)result.result).booleanValue();
        } else {
            // Unlike the sibling replies, the body's success flag is not consulted: code "0" with
            // any non-null body counts as success.
            return this.data != null && this.code.equals("0")?true:false;
        }
    }

    public String getMessage() {
        return this.data != null?this.data.message:"";
    }
}
