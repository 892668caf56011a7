/*
 * A plain holder for a verification-code result, with four string fields and their getters and
 * setters.
 */
package com.jd.b2b.modle;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 功能描述：验证码返回结果
 */
public class PhoneCodeResult {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String agencyCode;
    private String txnStatus;
    private String asyncTxnSequenceId;
    /**
     * All four fields start null and change only through their setters. No constructor or parsing
     * code here fills them.
     */
    private String token;

    public String getTxnStatus() {
        return txnStatus;
    }

    public void setTxnStatus(String txnStatus) {
        this.txnStatus = txnStatus;
    }


    public String getAgencyCode() {
        return agencyCode;
    }

    public void setAgencyCode(String agencyCode) {
        this.agencyCode = agencyCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAsyncTxnSequenceId() {
        return asyncTxnSequenceId;
    }

    public void setAsyncTxnSequenceId(String asyncTxnSequenceId) {
        this.asyncTxnSequenceId = asyncTxnSequenceId;
    }
}
