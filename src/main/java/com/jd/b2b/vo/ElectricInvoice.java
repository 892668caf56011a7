package com.jd.b2b.vo;

/**
 * The choices of an electronic invoice: those of every invoice (InvoiceInfoVO), and the phone
 * and e-mail the invoice is sent to.
 */
public class ElectricInvoice extends InvoiceInfoVO {
    private String phone;
    private String email;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
