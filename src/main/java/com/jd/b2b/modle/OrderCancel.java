/*
 * Turns an order-cancel response from a JSONObjectProxy into objects. The outer object supplies
 * code, and its "data" object goes to the nested Data constructor, which reads cancelOrder,
 * success and message. getCode and getCancelOrder turn a missing value into 0 or false. getSuccess
 * and getMessage return null when the key is absent. Both getters with defaults first offer a
 * Robust patch the chance to supply the result.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class OrderCancel {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Integer code;

    private Data data;

    /**
     * With null input nothing is set: data stays null and getCode() returns 0. With non-null
     * input, Data is always built, even when "data" is missing; in that case all of its fields
     * stay null.
     */
    public OrderCancel(JSONObjectProxy jsonObjectProxy){
        if(jsonObjectProxy != null){
            JSONObjectProxy dataObj = jsonObjectProxy.getJSONObjectOrNull("data");
            this.setCode(jsonObjectProxy.getIntOrNull("code"));
            this.data = new Data(dataObj);
        }
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7117, new Class[]{}, Integer.class);
        if(proxyResult.isSupported){
            return (Integer)proxyResult.result;
        }
        // A missing or null code is reported as 0, so callers cannot tell an absent code from an
        // explicit 0.
        return code != null ? code : 0;
    }

    public static class Data{
        public static ChangeQuickRedirect changeQuickRedirect;
        private Boolean cancelOrder;
        /**
         * success stays boxed and has no default. getSuccess returns null when the key is absent,
         * unlike getCancelOrder.
         */
        private Boolean success;
        private String message;

        public Data(JSONObjectProxy jsonObjectProxy){
            if(jsonObjectProxy != null){
                this.setCancelOrder(jsonObjectProxy.getBooleanOrNull("cancelOrder"));
                this.setSuccess(jsonObjectProxy.getBooleanOrNull("success"));
                this.setMessage(jsonObjectProxy.getStringOrNull("message"));
            }
        }

        public Boolean getCancelOrder() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7118, new Class[]{}, Boolean.class);
            if(proxyResult.isSupported){
                return (Boolean)proxyResult.result;
            }
            // An absent cancelOrder reads as false, so a response without the flag is treated as
            // "not cancelled".
            return cancelOrder != null ? cancelOrder : false;
        }

        public void setCancelOrder(Boolean cancelOrder) {
            this.cancelOrder = cancelOrder;
        }

        public Boolean getSuccess() {
            return success;
        }

        public void setSuccess(Boolean success) {
            this.success = success;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
