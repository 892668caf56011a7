/*
 * Wraps an add-to-cart response: a top-level code and a nested Data built from the "data" object,
 * which itself reads success, message and cart.isSuccess. The getters for code and both flags
 * first defer to the Robust PatchProxy. Otherwise they replace a missing value with 0 or false, so
 * callers get no null from them. A null JSON object leaves both code and data null.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AddCart {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Integer code;
    private Data data;

    public AddCart(JSONObjectProxy jo) {
        if (jo != null) {
            // Data is built even when "data" is absent, since its constructor accepts null;
            // getData is then non-null with all fields unset.
            JSONObjectProxy jData = jo.getJSONObjectOrNull("data");
            setCode(jo.getIntOrNull("code"));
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
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7018, new Class[0], Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Returns the boxed value as is; a response without "code" yields 0 rather than null.
        if (this.code != null) {
            return this.code;
        }
        return 0;
    }

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Read from the nested "cart" object, separately from the top-level success flag.
         */
        private Boolean isSuccess;
        private Boolean success;
        private String message;

        public Data(JSONObjectProxy jo) {
            if (jo != null) {
                setSuccess(jo.getBooleanOrNull("success"));
                setMessage(jo.getStringOrNull("message"));
                // Without a "cart" object isSuccess stays null, and getIsSuccess then reports
                // false.
                JSONObjectProxy jCars = jo.getJSONObjectOrNull("cart");
                if (jCars != null) {
                    setIsSuccess(jCars.getBooleanOrNull("isSuccess"));
                }
            }
        }

        public Boolean getSuccess() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7019, new Class[0], Boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            } else if (this.success != null) {
                return this.success;
            } else {
                return false;
            }
        }

        public void setSuccess(Boolean success) {
            this.success = success;
        }

        public Boolean getIsSuccess() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7020, new Class[0], Boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            } else if (this.isSuccess != null) {
                return this.isSuccess;
            } else {
                return false;
            }
        }

        public void setIsSuccess(Boolean isSuccess) {
            this.isSuccess = isSuccess;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

}
