/*
 * Holds one shop address as Gson reads it from the server's JSON. Gson fills the public and the
 * private fields alike, and any field missing from the JSON keeps its Java default: null, 0 or
 * false. The object is passed between screens as one JSON string in the Parcel, so the only
 * field-by-field rule is Gson's mapping of field names.
 */
package com.jd.b2b.component.businessmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * A shop address of the signed-in account: the shop's contact, its area ids and names, its review
 * status, and the salesman that serves it. Read from the server's JSON by Gson.
 */
public class AddressInfo implements Parcelable {
    /**
     * A few fields are public as well as having getters and setters, so callers may read them
     * either way; both ways reach the same field.
     */
    public String id;
    public String name;
    public String mobile;
    /**
     * The area ids are ints, so an id missing from the JSON reads as 0, not as null.
     */
    private int provinceId;
    private String provinceName;
    private int cityId;
    private String cityName;
    private int countyId;
    private String countyName;
    private int townId;
    private String townName;
    private String addressDetail;
    public String fullAddress;
    /**
     * The numeric status and its text are separate fields from the server; nothing here derives
     * one from the other.
     */
    public int status;
    public String statusStr;
    private String showStatusStr;
    private boolean addressDefault;
    private boolean canUpdate;
    private boolean hasChanged;
    public String bpin;
    private String tips;
    private String salesmanName;
    public String salesmanErp;
    /** The shop that the account works in now. */
    public boolean isSelectionStore;
    public String storeName;
    public String storeBussinessName;
    public boolean isShowFpButton;
    public boolean isShowEditButton;
    public String storeBusinessType;
    public boolean isShowQhdzButton;
    public String storeId;
    public String appAreaId;
    private String salesmanErpSource;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getCountyId() {
        return countyId;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public int getTownId() {
        return townId;
    }

    public void setTownId(int townId) {
        this.townId = townId;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getShowStatusStr() {
        return showStatusStr;
    }

    public void setShowStatusStr(String showStatusStr) {
        this.showStatusStr = showStatusStr;
    }

    public boolean isAddressDefault() {
        return addressDefault;
    }

    public void setAddressDefault(boolean addressDefault) {
        this.addressDefault = addressDefault;
    }

    public boolean isCanUpdate() {
        return canUpdate;
    }

    public void setCanUpdate(boolean canUpdate) {
        this.canUpdate = canUpdate;
    }

    public boolean isHasChanged() {
        return hasChanged;
    }

    public void setHasChanged(boolean hasChanged) {
        this.hasChanged = hasChanged;
    }

    public String getBpin() {
        return bpin;
    }

    public void setBpin(String bpin) {
        this.bpin = bpin;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    public String getSalesmanErp() {
        return salesmanErp;
    }

    public void setSalesmanErp(String salesmanErp) {
        this.salesmanErp = salesmanErp;
    }

    public String getSalesmanErpSource() {
        return salesmanErpSource;
    }

    public void setSalesmanErpSource(String salesmanErpSource) {
        this.salesmanErpSource = salesmanErpSource;
    }

    /** Goes between screens whole, as its JSON. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object is written as one string, and CREATOR reads back exactly one string, so
        // the two must stay matched. Gson skips static fields, so CREATOR is not written. By
        // default Gson leaves out null fields, and reading fills them back as null. For example,
        // provinceId 12 with name null is written as JSON holding "provinceId":12 and no "name",
        // and is read back the same.
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        // 0 because the Parcel holds only a string and no file descriptors.
        return 0;
    }

    public static final Creator<AddressInfo> CREATOR = new Creator<AddressInfo>() {
        @Override
        public AddressInfo createFromParcel(Parcel source) {
            // Gson builds the object from the JSON, so fields missing from the string get their
            // defaults. The getters and setters take no part in this.
            return new Gson().fromJson(source.readString(), AddressInfo.class);
        }

        @Override
        public AddressInfo[] newArray(int size) {
            // Android calls this for arrays of the type. The slots start as null.
            return new AddressInfo[size];
        }
    };
}
