/*
 * Holds one supplier's price for a good: supplier number and name, purchase price and a production
 * batch string. It is Serializable and marked @Parcel, and GoodsSupplyPrice$$Parcelable reads and
 * writes its public fields directly.
 */
package com.jd.psi.bean.importgoods;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.math.BigDecimal;

import org.parceler.Parcel;

/**
 * 供应价格
 */
@Parcel
public class GoodsSupplyPrice implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Leaves all fields null. The parcel reader uses it before filling in the fields.
     */
    public GoodsSupplyPrice() {

    }

    /**
     * Sets only the name and price; supplyNo and produceDate stay null.
     */
    public GoodsSupplyPrice(String supplyName, BigDecimal purchasePrice) {
        this.supplyName = supplyName;
        this.purchasePrice = purchasePrice;
    }

    //供应商编号
    public String supplyNo;

    //供应商名称
    public String supplyName;

    //采购价
    public BigDecimal purchasePrice;

    //生产批号
    public String produceDate;

    public String getSupplyNo() {
        return supplyNo;
    }

    public void setSupplyNo(String supplyNo) {
        this.supplyNo = supplyNo;
    }

    public String getSupplyName() {
        return supplyName;
    }

    public void setSupplyName(String supplyName) {
        this.supplyName = supplyName;
    }

    public BigDecimal getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(BigDecimal purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public String getProduceDate() {
        return produceDate;
    }

    public void setProduceDate(String produceDate) {
        this.produceDate = produceDate;
    }
}
