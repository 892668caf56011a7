package com.jd.psi.bean;

/**
 * Payment way codes of a sale order, as the sales history names them.
 */
public class JdPaymentType {
    public static final Byte WEIXIN = 1;
    public static final Byte JDPAY = 2;
    public static final Byte BANKCARD = 3;
    public static final Byte CASH = 4;
    public static final Byte OTHER = 6;
}
