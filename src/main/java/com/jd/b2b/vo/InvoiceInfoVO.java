/*
 * Serializable holder for invoice options: the chosen invoice type, title and content, the
 * personal and company alternatives, a taxpayer number, and the list of selectable content
 * entries. Each field is independent. Setting one never updates another, so any agreement between
 * the selected values and the option fields must be kept by whoever fills the object.
 */
package com.jd.b2b.vo;

import com.jd.b2b.modle.SimpleInvoiceEntity;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class InvoiceInfoVO implements Serializable {
    /**
     * Static Robust patch hook; as a static field it is left out of the serialized state.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * declare the type of invoice.
     */
    private int selectedTypeId;

    /**
     * the selected title of the invoice.
     */
    private String selectedTitle;
    /**
     * Nothing in this class compares these ids with selectedTypeId; matching the selected type to
     * personal or company is left to the code that uses them.
     */
    private int personalTypeId;
    private int companyTypeId;
    /**
     * the selected option's id of invoice content.
     */
    private int selectedContentId;

    /**
     * the selected option's name of invoice content.
     */
    private String selectedContent;

    /**
     * the option of personal type.
     */
    private String personalTitle;

    /**
     * the option of company type.
     */
    private String companyTitle;

    /**
     * the taxpayers identify number with company.
     */
    private String taxpayerIdentity;

    /**
     * the selectable invoice-content list.
     */
    private List<SimpleInvoiceEntity> invoiceContents;

    public int getSelectedTypeId() {
        return selectedTypeId;
    }

    public void setSelectedTypeId(int selectedTypeId) {
        this.selectedTypeId = selectedTypeId;
    }

    public String getSelectedTitle() {
        return selectedTitle;
    }

    public void setSelectedTitle(String selectedTitle) {
        this.selectedTitle = selectedTitle;
    }

    public int getCompanyTypeId() {
        return companyTypeId;
    }

    public void setCompanyTypeId(int companyTypeId) {
        this.companyTypeId = companyTypeId;
    }

    public int getPersonalTypeId() {
        return personalTypeId;
    }

    public void setPersonalTypeId(int personalTypeId) {
        this.personalTypeId = personalTypeId;
    }

    public int getSelectedContentId() {
        return selectedContentId;
    }

    public void setSelectedContentId(int selectedContentId) {
        this.selectedContentId = selectedContentId;
    }

    public String getPersonalTitle() {
        return personalTitle;
    }

    public void setPersonalTitle(String personalTitle) {
        this.personalTitle = personalTitle;
    }

    public String getCompanyTitle() {
        return companyTitle;
    }

    public void setCompanyTitle(String companyTitle) {
        this.companyTitle = companyTitle;
    }

    public String getTaxpayerIdentity() {
        return taxpayerIdentity;
    }

    public void setTaxpayerIdentity(String taxpayerIdentity) {
        this.taxpayerIdentity = taxpayerIdentity;
    }

    public List<SimpleInvoiceEntity> getInvoiceContents() {
        return invoiceContents;
    }

    /**
     * Stores the caller's list reference as given. Later changes to that list, or to the list
     * returned by the getter, show up in this object.
     */
    public void setInvoiceContents(List<SimpleInvoiceEntity> invoiceContents) {
        this.invoiceContents = invoiceContents;
    }

    public String getSelectedContent() {
        return selectedContent;
    }

    public void setSelectedContent(String selectedContent) {
        this.selectedContent = selectedContent;
    }
}
