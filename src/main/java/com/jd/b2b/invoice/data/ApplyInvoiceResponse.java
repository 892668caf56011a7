/*
 * Result of submitting an invoice application: a success flag and a message.
 */
package com.jd.b2b.invoice.data;

public class ApplyInvoiceResponse {

    public boolean success;
    public String message;
}
