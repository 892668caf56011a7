/*
 * Holds one store address entry: contact name and mobile, region ids, full and detail text, status
 * with display strings, and the default and editability flags.
 */
package com.jd.b2b.invoice.vatinvoice.shopresource.bean;

public class EntityAddress {

    public boolean addressDefault;
    public String addressDetail;

    /**
     * Region ids mix types: the area and city ids are strings, while the province, county and town
     * ids are ints.
     */
    public String appAreaId;
    public String cityId;
    public int countyId;
    public String fullAddress;
    public boolean hasChanged;
    public boolean isCanUpdate;
    public String mobile;
    public String name;
    public int provinceId;
    public String showStatusStr;
    public int status;
    public String statusStr;
    public String storeId;
    public String storeName;
    public String tips;
    public int townId;
}
