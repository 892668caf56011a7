package com.jd.b2b.component.businessmodel;

/**
 * The list of the account's shops as the server sends it: code, and data with the shops, their
 * count and a tip to show above them.
 */
public class ShopAddressDataInfo {
    public String code;
    public AddressDataInfo data;
}
