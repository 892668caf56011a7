/*
 * Holds a parsed store-authorization reply: a code, plus a data block with a success flag, a
 * message and store info. The two accessors treat a missing data block as a failure with no
 * message, so callers can use them without checking for null.
 */
package com.jd.b2b.thirdbuiness.beiquan.auth.response;

import android.text.TextUtils;

import com.jd.b2b.thirdbuiness.beiquan.entity.EntityStoreAuthInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ResponseAuthStroe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public storeAuth data;
    public String code;

    public class storeAuth {
        public String message;
        public boolean success;
        public EntityStoreAuthInfo storeAuthInfo;

        public storeAuth() {
        }
    }

    /**
     * A null data block counts as failure, so this never throws on a reply that parsed without
     * data.
     */
    public boolean isSucess() {
        return this.data != null && this.data.success;
    }

    public String getMessage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8008, new Class[0], String.class);
        // Returns an empty string, never null, when data is absent or its message is null or
        // empty, unless a handling patch redirect supplies the value.
        return proxy.isSupported ? (String) proxy.result : (this.data == null || TextUtils.isEmpty(this.data.message)) ? "" : this.data.message;
    }
}
