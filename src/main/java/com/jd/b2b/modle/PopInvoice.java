/*
 * A Serializable holder for invoice title and tip text. Its constructor copies the two values from
 * a JSONObjectProxy, and plain accessors expose them afterwards.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class PopInvoice implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed serialVersionUID lets Java serialization read stored instances back after compatible
     * changes to the class. Changing this value makes previously serialized PopInvoice objects
     * fail to deserialize.
     */
    private static final long serialVersionUID = -2917588888373445922L;

    /**
     * With null input, or with a key absent, the matching field stays null. No default text is
     * substituted.
     */
    public PopInvoice(JSONObjectProxy jsonObjectProxy){
        if(jsonObjectProxy != null){
            this.setInvoiceTitle(jsonObjectProxy.getStringOrNull("invoiceTitle"));
            this.setInvoiceTip(jsonObjectProxy.getStringOrNull("invoiceTip"));
        }
    }

    /**
     * 发票抬头
     */
    private String invoiceTitle;
    /**
     * Like the title, this field has no initializer, so it is null until the constructor or
     * setInvoiceTip assigns it.
     */
    private String invoiceTip;

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getInvoiceTip() {
        return invoiceTip;
    }

    public void setInvoiceTip(String invoiceTip) {
        this.invoiceTip = invoiceTip;
    }
}
