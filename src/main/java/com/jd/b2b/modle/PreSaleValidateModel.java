/*
 * Holds a presale validation result: a string code and a data object carrying a success flag and a
 * message.
 */
package com.jd.b2b.modle;

public class PreSaleValidateModel {
    public String code;
    public PreSaleValidateDate data;

    public class PreSaleValidateDate {
        public boolean success;
        public String message;
    }
}
