/*
 * Holds auditStatus and isForbidSaleWords, read-only; either is null when the answer leaves it
 * out.
 */
package com.jd.psi.bean.common;

public class PSIOnlineDetail {
    private Integer auditStatus;
    private Integer isForbidSaleWords;

    public Integer getAuditStatus() {
        return auditStatus;
    }

    public Integer getIsForbidSaleWords() {
        return isForbidSaleWords;
    }
}
