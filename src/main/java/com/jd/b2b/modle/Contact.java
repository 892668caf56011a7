/*
 * Wraps a contact-info response: a top-level code plus a Data whose phone and time text come from
 * the object nested at data.contact. getCode first defers to the Robust PatchProxy and maps a
 * missing code to 0. A null JSON object leaves code and data null; otherwise the constructor
 * always builds data, even when "data" is absent.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Contact {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Integer code;
    private Data data;

    public Contact(JSONObjectProxy jo) {
        if (jo != null) {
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
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7054, new Class[0], Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A code of 0 from the JSON and a missing code look the same to callers.
        if (this.code != null) {
            return this.code;
        }
        return 0;
    }

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String contactTel;
        private String contactTime;

        /**
         * Reads two levels deep: both fields stay null unless data and data.contact are both
         * objects, e.g. {"data":{"contact":{"contactTel":"x"}}} sets only contactTel.
         */
        public Data(JSONObjectProxy jo) {
            if (jo != null) {
                JSONObjectProxy jContact = jo.getJSONObjectOrNull("contact");
                if (jContact != null) {
                    setContactTel(jContact.getStringOrNull("contactTel"));
                    setContactTime(jContact.getStringOrNull("contactTime"));
                }
            }
        }

        public String getContactTel() {
            return this.contactTel;
        }

        public void setContactTel(String contactTel) {
            this.contactTel = contactTel;
        }

        public String getContactTime() {
            return this.contactTime;
        }

        public void setContactTime(String contactTime) {
            this.contactTime = contactTime;
        }
    }
}
