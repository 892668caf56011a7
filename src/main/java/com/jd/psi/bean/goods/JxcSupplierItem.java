/*
 * One supplier, with its number, name and canEdit flag, held in JxcListSupplier's list. It is
 * Serializable so the list can be serialized as a whole.
 */
package com.jd.psi.bean.goods;

public class JxcSupplierItem implements java.io.Serializable {
    private String supplierNo;
    private String supplierName;
    private boolean canEdit;

    /**
     * Lets JSON libraries build an empty item and fill it through the setters; canEdit then starts
     * false.
     */
    public JxcSupplierItem() {
    }

    public JxcSupplierItem(String supplierNo, String supplierName, boolean canEdit) {
        this.supplierNo = supplierNo;
        this.supplierName = supplierName;
        this.canEdit = canEdit;
    }

    public String getSupplierNo() {
        return supplierNo;
    }

    public void setSupplierNo(String supplierNo) {
        this.supplierNo = supplierNo;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }
}
