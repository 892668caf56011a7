/*
 * Wraps a cart-count response: the top-level code plus a Data holding cartNum from the "data"
 * object. getCode first defers to the Robust PatchProxy and returns 0 when code is missing. A null
 * JSON object leaves both code and data null.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CarNum {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Integer code;
    private Data data;

    public CarNum(JSONObjectProxy jo) {
        if (jo != null) {
            JSONObjectProxy jData = jo.getJSONObjectOrNull("data");
            setCode(jo.getIntOrNull("code"));
            // Data accepts a null object, so data is set whenever jo is non-null.
            setData(new Data(jData));
        }
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return this.data;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7032, new Class[0], Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (this.code != null) {
            return this.code;
        }
        return 0;
    }

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Kept as the raw string; null when "cartNum" is absent.
         */
        private String cartNum;

        public Data(JSONObjectProxy jo) {
            if (jo != null) {
                setCartNum(jo.getStringOrNull("cartNum"));
            }
        }

        public String getCartNum() {
            return this.cartNum;
        }

        public void setCartNum(String cartNum) {
            this.cartNum = cartNum;
        }
    }
}
