/*
 * Generic response whose data type extends BaseResponseData. Unless a Robust patch answers first,
 * dataIsSucess is true only when code is exactly "0", data is non-null and data.isSucess is set.
 */
package com.jd.b2b.modle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BaseResponse<T extends BaseResponseData> {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String code;

    public T data;

    public boolean dataIsSucess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7029, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (this.data == null || !"0".equals(this.code)) {
            return false;
        } else {
            return this.data.isSucess;
        }
    }
}
