/*
 * Holds one received goods line of an inbound submission: identifiers, quantity, supply price and
 * optional supplier and production-date extras. It is the innermost level, collected in lists by
 * ReceiveWaybillParam.
 */
package com.jd.psi.http.input;

import java.math.BigDecimal;

/**
 * @desc 待入库商品提交
 */
public class ReceiveGoodsParam {

    private String goodsNo;
    private String barcode;
    /**
     * Boxed, so an unset quantity is null rather than 0.
     */
    private Integer qty;
    private BigDecimal supplyPrice;
    // 扩展选项
    private String productionDate;
    private String supplierName;
    private String supplierNo;

    /**
     * Neither constructor assigns status, so it is null until setStatus is called.
     */
    private Integer status;

    public ReceiveGoodsParam() {
    }

    /**
     * Leaves productionDate and status null; set them afterwards if they are needed.
     */
    public ReceiveGoodsParam(final String goodsNo, final String barcode, final Integer qty, final BigDecimal supplyPrice,
                             final String supplierName, final String supplierNo) {
        this.goodsNo = goodsNo;
        this.barcode = barcode;
        this.qty = qty;
        this.supplyPrice = supplyPrice;
        this.supplierName = supplierName;
        this.supplierNo = supplierNo;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public Integer getQty() {
        return qty;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
    }

    public BigDecimal getSupplyPrice() {
        return supplyPrice;
    }

    public void setSupplyPrice(BigDecimal supplyPrice) {
        this.supplyPrice = supplyPrice;
    }

    public String getProductionDate() {
        return productionDate;
    }

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    /**
     * These accessor names differ from the fields they touch. getSupplier/setSupplier read and
     * write supplierName, and getSupplyNo/setSupplyNo read and write supplierNo. Renaming a field
     * or an accessor must keep each pair matched.
     */
    public String getSupplier() {
        return supplierName;
    }

    public void setSupplier(String supplier) {
        this.supplierName = supplier;
    }

    public String getSupplyNo() {
        return supplierNo;
    }

    public void setSupplyNo(String supplyNo) {
        this.supplierNo = supplyNo;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
