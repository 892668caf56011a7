/*
 * Carries one goods receipt line as request parameters on top of the shared AppParam fields: goods
 * number, unit price, quantity received, production date and the supplier's name and number. The
 * setters and getters store and return values as given, with no checks.
 */
package com.jd.psi.bean.goods;

import com.jd.psi.bean.common.AppParam;
import java.math.BigDecimal;

public class StorageRecord extends AppParam {
    private Long id;
    private String goodsNo;
    /**
     * BigDecimal keeps the price exact for money arithmetic. It stays null until set.
     */
    private BigDecimal goodPrice;
    /**
     * Boxed, so an unset quantity is null rather than 0.
     */
    private Integer receiveQty;
    /**
     * Stored as the string the caller gives. Nothing here parses or checks a date format.
     */
    private String produceDate;
    private String supplierName;
    private String supplierNo;

    public void setId(Long id) {
        this.id = id;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public void setGoodPrice(BigDecimal goodPrice) {
        this.goodPrice = goodPrice;
    }

    public void setReceiveQty(Integer receiveQty) {
        this.receiveQty = receiveQty;
    }

    public void setProduceDate(String produceDate) {
        this.produceDate = produceDate;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setSupplierNo(String supplierNo) {
        this.supplierNo = supplierNo;
    }

    public Long getId() {
        return id;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public BigDecimal getGoodPrice() {
        return goodPrice;
    }

    public Integer getReceiveQty() {
        return receiveQty;
    }

    public String getProduceDate() {
        return produceDate;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getSupplierNo() {
        return supplierNo;
    }
}
