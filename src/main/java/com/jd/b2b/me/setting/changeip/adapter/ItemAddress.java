/*
 * Holds one selectable address entry. isSelect is not taken by the constructor and starts false.
 */
package com.jd.b2b.me.setting.changeip.adapter;

public class ItemAddress {

    public String address;
    public String addressTitle;
    public boolean isHttp;
    public boolean isTest;
    public boolean isSelect;

    public ItemAddress(String address, String addressTitle, boolean isTest, boolean isHttp) {
        this.address = address;
        this.addressTitle = addressTitle;
        this.isTest = isTest;
        this.isHttp = isHttp;
    }

}
