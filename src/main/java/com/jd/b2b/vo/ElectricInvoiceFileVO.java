/*
 * Serializable value object for the result of an electronic-invoice request: a success flag with
 * its error message, two invoice address strings (one for the PNG form) and a server timestamp. It
 * only stores and returns values through getters and setters, with no validation or derived state.
 */
package com.jd.b2b.vo;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class ElectricInvoiceFileVO implements Serializable {
    /**
     * Static hook of the Robust hot-patch library, shared by the class; being static, it is not
     * written out when an instance is serialized.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 错误信息
     */
    private String message;

    /**
     * 接口调用是否成功（true：成功；false:失败）
     */
    private boolean success;

    /**
     * 电子发票的地址（png类型）
     */
    private String electricInvoicePNG;

    /**
     * 服务器当前时间（时间戳）
     */
    private Long currentTime;

    /**
     * 电子发票的地址
     */
    private String electricInvoice;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getElectricInvoicePNG() {
        return electricInvoicePNG;
    }

    public void setElectricInvoicePNG(String electricInvoicePNG) {
        this.electricInvoicePNG = electricInvoicePNG;
    }

    public Long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(Long currentTime) {
        this.currentTime = currentTime;
    }

    public String getElectricInvoice() {
        return electricInvoice;
    }

    public void setElectricInvoice(String electricInvoice) {
        this.electricInvoice = electricInvoice;
    }

    /**
     * The primitive flag defaults to false, so an instance whose setter never ran reads as a
     * failed call.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
