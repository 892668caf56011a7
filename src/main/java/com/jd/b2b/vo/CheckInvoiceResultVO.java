package com.jd.b2b.vo;

import java.io.Serializable;

/**
 * The result of checking an invoice's title and tax number; message tells why it failed.
 */
public class CheckInvoiceResultVO implements Serializable {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
