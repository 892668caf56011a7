/*
 * Public-field holder for an invoice's ids, current billing type and selectable billing types.
 */
package com.jd.b2b.invoice.data;

import com.jd.b2b.modle.InvoiceType;

import java.util.List;

public class VatInvoiceInfo {
    public long id;
    public long addressId;
    public int billingType;
    public String billingTypeName;

    public List<InvoiceType> billingTypes;
}
