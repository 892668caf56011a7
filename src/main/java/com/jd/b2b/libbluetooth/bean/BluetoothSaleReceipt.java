/*
 * A plain holder: each getter returns its field as stored and each setter stores its argument with
 * no checks, parsing or copying. Fields never set stay null, except orderPayType, which stays 0.
 */
package com.jd.b2b.libbluetooth.bean;

import java.util.List;

/**
 * A receipt to print: the H5 page's order JSON, or an inventory receiving order.
 */
public class BluetoothSaleReceipt {
    private String storeTypeName;
    private String siteName;
    private String orderNo;
    private String orderCreateTime;
    private String payWay;
    /**
     * A number beside the text payWay; this class relates the two in no way.
     */
    private int orderPayType;
    /**
     * Counts and money amounts are strings, kept exactly as given; nothing here parses, sums or
     * rounds them, so they need not agree with goods.
     */
    private String totalNum;
    private String totalPrice;
    private String discount;
    private String custAmount;
    private String paidAmount;
    private String address;
    private String tel;
    private String customerName;
    /**
     * Null until setGoods is called; a reader must handle null as well as an empty list.
     */
    private List<BluetoothSaleReceiptDetail> goods;

    public String getStoreTypeName() {
        return storeTypeName;
    }

    public void setStoreTypeName(String storeTypeName) {
        this.storeTypeName = storeTypeName;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public int getOrderPayType() {
        return orderPayType;
    }

    public void setOrderPayType(int orderPayType) {
        this.orderPayType = orderPayType;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getCustAmount() {
        return custAmount;
    }

    public void setCustAmount(String custAmount) {
        this.custAmount = custAmount;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public List<BluetoothSaleReceiptDetail> getGoods() {
        return goods;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up through getGoods.
     */
    public void setGoods(List<BluetoothSaleReceiptDetail> goods) {
        this.goods = goods;
    }
}
