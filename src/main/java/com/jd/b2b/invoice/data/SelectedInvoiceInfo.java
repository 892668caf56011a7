/*
 * Describes the invoice choice in effect: its type code and name, the VAT invoice details and the
 * mailing address, each held in a nested bean. All three classes implement Serializable, so the
 * whole object graph can be serialized together. The two getters expose the nested ids as strings.
 */
package com.jd.b2b.invoice.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class SelectedInvoiceInfo implements Serializable{

    /**
     * Static, so Java serialization leaves it out of the object's state.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public int selectedInvoiceType;
    public String selectedInvoiceTypeName;
    public SelectedVatInvoiceBean selectedVatInvoice;
    public SelectedInvoiceAddressBean selectedInvoiceAddress;

    public static class SelectedVatInvoiceBean implements Serializable{

        public long id;
        public String taxId;
        public String company;
        public String phone;
        public String bank;
        public String account;
        public String address;
        public int isValid;
        public int isApply;
        public String archivesId;
        public String creator;
        public long createDate;
        public String updater;
        public long updateDate;
        public String memberName;
        public int startRow;
        public int endRow;
        public int isAudit;
    }

    public static class SelectedInvoiceAddressBean implements Serializable{

        public long id;
        public String customerId;
        public String username;
        public String telephone;
        public int provinceNum;
        public String province;
        public int cityNum;
        public String city;
        public int countyNum;
        public String county;
        public int townsNum;
        public String towns;
        public String address;
        public int yn;
        public long updateDate;
    }

    /**
     * Returns the VAT invoice id as decimal text, so 18609857 becomes "18609857". Returns null
     * when no VAT invoice is selected. Returns "0" when one is present but the JSON gave no id,
     * since a long field defaults to 0.
     */
    public String getVatInvoiceId(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4749, new Class[0], String.class);
        if(result.isSupported){
            return (String)result.result;
        }
        if(this.selectedVatInvoice != null){
            return this.selectedVatInvoice.id + "";
        }
        return null;
    }

    /**
     * Works like getVatInvoiceId but for the address id, so the fixture's id 1 gives "1".
     */
    public String getVatAddressId(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4750, new Class[0], String.class);
        if(result.isSupported){
            return (String)result.result;
        }
        if(this.selectedInvoiceAddress != null){
            return this.selectedInvoiceAddress.id + "";
        }
        return null;
    }

}
