/*
 * Holds the texts for each invoice kind, electric, paper and VAT, plus two title strings, as a
 * Serializable bean whose fields are null until set.
 */
package com.jd.b2b.modle;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the runtime derives one from the class shape and a field change
 * makes older serialized copies unreadable.
 */
public class InvoiceMessage implements Serializable {

    private String electric;            //电子普通发票文案
    private String normal;                //普通发票(纸质)文案
    private String vat;                    //增值税文案
    private String top;                    //文案标题，自营
    private String vatFocus;            //文案标题，他营

    public String getElectric() {
        return electric;
    }

    public void setElectric(String electric) {
        this.electric = electric;
    }

    public String getNormal() {
        return normal;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public String getVat() {
        return vat;
    }

    public void setVat(String vat) {
        this.vat = vat;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getVatFocus() {
        return vatFocus;
    }

    public void setVatFocus(String vatFocus) {
        this.vatFocus = vatFocus;
    }
}
