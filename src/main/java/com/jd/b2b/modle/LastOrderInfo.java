/*
 * Holds the details of a previous order as a serializable bean: recipient and phone numbers,
 * region names with their numeric ids, full address, shipment and invoice details, and payment and
 * remark flags. Nearly every member is a plain accessor that stores or returns its field
 * unchanged. The one exception is getOrderType, which first consults the PatchProxy hook through
 * changeQuickRedirect and otherwise turns an unset order type into 1.
 */
package com.jd.b2b.modle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class LastOrderInfo implements Serializable {
    /**
     * Hook passed to PatchProxy.proxy in getOrderType; whenever the proxy result reports
     * isSupported, that result is returned instead of the field logic below it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed serialization id; changing it makes streams written with the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1;
    private long addressId;
    private String cityName;
    private String codtimeName;
    private String countryName;
    private String fullAddress;
    private int idArea;
    private int idCity;
    private int idInvoiceContentsType;
    private int idProvince;
    private int idTown;
    private String invoiceContentsType;
    private String invoiceTitle;
    private boolean isOpenPaymentPassword;
    /**
     * Starts at 0, which is also the default int value, so a new instance reports 0 until
     * setIsShopSelect is called.
     */
    private int isShopSelect = 0;
    private boolean isUseJdBean;
    private String mobile;
    private String name;
    private boolean needRemark;
    /**
     * Boxed so that "never set" (null) can be told apart from a real value; getOrderType hides
     * that difference by reporting null as 1.
     */
    private Integer orderType;
    private String phone;
    private String provinceName;
    private String shipmentType;
    private String townName;
    private String where;

    /**
     * Example: a fresh instance returns 1, after setOrderType(3) it returns 3, and after
     * setOrderType(null) it returns 1 again; the non-proxied path always returns a non-null
     * Integer.
     */
    public Integer getOrderType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7085, new Class[0], Integer.class);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return Integer.valueOf(this.orderType == null ? 1 : this.orderType.intValue());
    }

    /**
     * Accepts null, which makes getOrderType fall back to 1.
     */
    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvinceName() {
        return this.provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return this.cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getTownName() {
        return this.townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public int getIdTown() {
        return this.idTown;
    }

    public void setIdTown(int idTown) {
        this.idTown = idTown;
    }

    public String getShipmentType() {
        return this.shipmentType;
    }

    public void setShipmentType(String shipmentType) {
        this.shipmentType = shipmentType;
    }

    public String getCodtimeName() {
        return this.codtimeName;
    }

    public void setCodtimeName(String codtimeName) {
        this.codtimeName = codtimeName;
    }

    public int getIdProvince() {
        return this.idProvince;
    }

    public void setIdProvince(int idProvince) {
        this.idProvince = idProvince;
    }

    public int getIdCity() {
        return this.idCity;
    }

    public void setIdCity(int idCity) {
        this.idCity = idCity;
    }

    public int getIdArea() {
        return this.idArea;
    }

    public void setIdArea(int idArea) {
        this.idArea = idArea;
    }

    public String getCountryName() {
        return this.countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getWhere() {
        return this.where;
    }

    public void setWhere(String where) {
        this.where = where;
    }

    public String getInvoiceTitle() {
        return this.invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getInvoiceContentsType() {
        return this.invoiceContentsType;
    }

    public void setInvoiceContentsType(String invoiceContentsType) {
        this.invoiceContentsType = invoiceContentsType;
    }

    public int getIdInvoiceContentsType() {
        return this.idInvoiceContentsType;
    }

    public void setIdInvoiceContentsType(int idInvoiceContentsType) {
        this.idInvoiceContentsType = idInvoiceContentsType;
    }

    /**
     * The only id stored as a long; the region ids below are ints.
     */
    public long getAddressId() {
        return this.addressId;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public int getIsShopSelect() {
        return this.isShopSelect;
    }

    public void setIsShopSelect(int isShopSelect) {
        this.isShopSelect = isShopSelect;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Field, getter and setter names differ in prefix, so bean introspection sees this property as
     * openPaymentPassword.
     */
    public boolean isOpenPaymentPassword() {
        return this.isOpenPaymentPassword;
    }

    public void setOpenPaymentPassword(boolean isOpenPaymentPassword) {
        this.isOpenPaymentPassword = isOpenPaymentPassword;
    }

    public boolean isUseJdBean() {
        return this.isUseJdBean;
    }

    public void setUseJdBean(boolean isUseJdBean) {
        this.isUseJdBean = isUseJdBean;
    }

    public boolean isNeedRemark() {
        return this.needRemark;
    }

    public void setNeedRemark(boolean needRemark) {
        this.needRemark = needRemark;
    }

    /**
     * Stored on its own; setting the province, city or town names never rebuilds this string.
     */
    public String getFullAddress() {
        return this.fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }
}
