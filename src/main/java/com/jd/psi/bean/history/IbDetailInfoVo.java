/*
 * Serializable view object with fields for both a received goods line and an order-level summary,
 * so one instance can stand for either. Two of its constructors fill only one part. One sets
 * orderStatus alone; the four-argument one sets the order money totals, the waybill and the
 * creation time, leaving every goods field null. All other state moves through plain getters and
 * setters; isLast is also a public field.
 */
package com.jd.psi.bean.history;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class IbDetailInfoVo implements Serializable{
    /**
     * Static, so it is not part of any instance's serialized state.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //图片地址
    private String imgUrl;
    //商品编码
    private String goodsNo;
    //京东编号
    private String dpGoodsNo;
    //商品名称
    private String goodsName;
    //品牌
    private String brand;
    //供应商编码
    private String supplierNo;
    //供应商名称
    private String supplierName;
    //供货单价
    private BigDecimal supplyPrice;
    //未收数量,已收数量
    private Integer unReceiveQty, receiveQty;

    /**
     * Public and defaulting to false; isLast() and setLast read and write this same field, so
     * callers may use either path.
     */
    public boolean isLast=false;//是否为末尾一项

    private String waybillCode; //订单号
    private BigDecimal totalReceiveMoney;//已上架商品总额
    /**
     * Date is mutable and the getter returns the stored reference, so a caller that changes the
     * returned Date changes this object too.
     */
    private Date createTime; //下单时间

    /**
     * A boxed Byte that starts as null, so code comparing it to a status value must handle the
     * unset case first.
     */
    private Byte orderStatus; //订单状态

    private Integer skuQty; //结算商品件数

    private BigDecimal totalMoney;//订单总额
    private BigDecimal itemSpec;//升装规格
    private Integer standard;//标准规格
    private String salesUnit;//销售单元


    public String getSalesUnit() {
        return salesUnit;
    }

    public void setSalesUnit(String salesUnit) {
        this.salesUnit = salesUnit;
    }

    /**
     * 箱单 1  单 0
     */
    private Integer noStandardType;

    public Integer getNoStandardType() {
        return noStandardType;
    }

    public void setNoStandardType(Integer noStandardType) {
        this.noStandardType = noStandardType;
    }

    public IbDetailInfoVo() {
    }

    /**
     * Builds an item holding only the order status; every other field is null and isLast is false.
     */
    public IbDetailInfoVo(Byte orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Mind the argument order: totalMoney comes before totalReceiveMoney, and both are BigDecimal,
     * so swapped arguments still compile and silently store the wrong totals.
     */
    public IbDetailInfoVo(BigDecimal totalMoney,BigDecimal totalReceiveMoney, String waybillCode, Date createTime){
        this.waybillCode = waybillCode;
        this.totalReceiveMoney = totalReceiveMoney;
        this.createTime = createTime;
        this.totalMoney = totalMoney;
    }

    public BigDecimal getTotalReceiveMoney() {
        return totalReceiveMoney;
    }

    public void setTotalReceiveMoney(BigDecimal totalReceiveMoney) {
        this.totalReceiveMoney = totalReceiveMoney;
    }

    public String getWaybillCode() {
        return waybillCode;
    }

    public void setWaybillCode(String waybillCode) {
        this.waybillCode = waybillCode;
    }

    public Byte getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Byte orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public BigDecimal getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(BigDecimal totalMoney) {
        this.totalMoney = totalMoney;
    }

    public Integer getReceiveQty() {
        return receiveQty;
    }


    public void setReceiveQty(Integer receiveQty) {
        this.receiveQty = receiveQty;
    }

    public Integer getUnReceiveQty() {
        return unReceiveQty;
    }

    public void setUnReceiveQty(Integer unReceiveQty) {
        this.unReceiveQty = unReceiveQty;
    }

    public Integer getSkuQty() {
        return skuQty;
    }

    public void setSkuQty(Integer skuQty) {
        this.skuQty = skuQty;
    }


    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSupplierNo() {
        return supplierNo;
    }

    public void setSupplierNo(String supplierNo) {
        this.supplierNo = supplierNo;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public BigDecimal getSupplyPrice() {
        return supplyPrice;
    }

    public void setSupplyPrice(BigDecimal supplyPrice) {
        this.supplyPrice = supplyPrice;
    }

    public String getDpGoodsNo() {
        return dpGoodsNo;
    }

    public void setDpGoodsNo(String dpGoodsNo) {
        this.dpGoodsNo = dpGoodsNo;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public BigDecimal getItemSpec() {
        return itemSpec;
    }

    public void setItemSpec(BigDecimal itemSpec) {
        this.itemSpec = itemSpec;
    }

    public Integer getStandard() {
        return standard;
    }

    public void setStandard(Integer standard) {
        this.standard = standard;
    }
}
