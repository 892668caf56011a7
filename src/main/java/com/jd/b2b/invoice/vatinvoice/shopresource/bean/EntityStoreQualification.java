/*
 * Holds a store's qualification record: company and store names, licence and authorization letter
 * images, audit status and auditor, and the update lock that canChangeItem reads.
 */
package com.jd.b2b.invoice.vatinvoice.shopresource.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class EntityStoreQualification {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String appAreaId;
    public int auditStatus;
    public String auditor;
    public String authLetterImg;
    public String bpin;
    public String busiLicImg;
    // 不等于0时不允许更新(cannotUpdate)
    public int cannotUpdate;
    public String companyName;
    public String corporation;
    public String cpin;
    public String created;
    public String modified;
    public String storeId;
    public String storeName;

    /**
     * Returns true only when cannotUpdate is exactly 0, so 1 and -1 both give false.
     */
    public boolean canChangeItem(){
        return cannotUpdate == 0;
    }
}
