package com.jd.b2b.me.auth.bean;

import java.util.List;

/**
 * The places that match a typed shop address: code, and data.addressAssociateList.
 */
public class AssociateAddrBean {
    private String code;
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<AddressAssociateListBean> addressAssociateList;

        public List<AddressAssociateListBean> getAddressAssociateList() {
            return addressAssociateList;
        }
    }
}
