/*
 * Holds the outcome of a company payment: account and bank details, serial and payment numbers,
 * message, notice and a string map of response values. All members are plain accessors with no
 * parsing or checks, so each field stays null until its setter runs.
 */
package com.jd.b2b.modle;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

public class CompanyPayResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String account;
    private String accountName;
    private String bankName;
    private String bankSerialNO;
    private String payMsg;
    private String payNO;
    private String payNotice;
    /**
     * Stored by reference, so changes made to the map after setPayResponse show through
     * getPayResponse.
     */
    private Map<String, String> payResponse;

    public Map<String, String> getPayResponse() {
        return this.payResponse;
    }

    public void setPayResponse(Map<String, String> payRes) {
        this.payResponse = payRes;
    }

    public String getAccountName() {
        return this.accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBankName() {
        return this.bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankSerialNO() {
        return this.bankSerialNO;
    }

    public void setBankSerialNO(String bankSerialNO) {
        this.bankSerialNO = bankSerialNO;
    }

    public String getPayNO() {
        return this.payNO;
    }

    public void setPayNO(String payNO) {
        this.payNO = payNO;
    }

    public String getPayMsg() {
        return this.payMsg;
    }

    public void setPayMsg(String payMsg) {
        this.payMsg = payMsg;
    }

    public String getPayNotice() {
        return this.payNotice;
    }

    public void setPayNotice(String payNotice) {
        this.payNotice = payNotice;
    }
}
