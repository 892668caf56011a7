package com.jd.b2b.me.auth.bean;

/**
 * One place that matches what is typed as the shop's address: its name and its address.
 */
public class AddressAssociateListBean {
    private String title;
    private String address;

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }
}
