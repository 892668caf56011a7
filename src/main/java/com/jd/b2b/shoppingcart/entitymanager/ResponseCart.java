/*
 * Wraps a cart response, holding a status code string and its payload; dataIsSucess decides
 * whether the payload can be used.
 */
package com.jd.b2b.shoppingcart.entitymanager;

import com.jd.b2b.shoppingcart.entity.ShoppingCartDate;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ResponseCart {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String code;
    public ShoppingCartDate data;

    public boolean dataIsSucess() {
        boolean result;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7916, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Success needs a non-null payload, a code exactly equal to "0", and the payload's own
        // success flag, so a code of "00" or " 0" fails.
        if (this.data == null || !this.code.equals("0")) {
            result = false;
        } else {
            result = this.data.success;
        }
        return result;
    }
}
