/*
 * Serializable line of an inbound receipt, held in IbMainInfoVo's detail list, with goods
 * identity, ordered and received quantities, supply price and spec data. Apart from accessors its
 * only logic is toString. toString first defers to PatchProxy and otherwise prints a subset of the
 * fields.
 */
package com.jd.psi.bean.history;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 入库单明细
 *
 */
public class IbDetailVo implements Serializable {
    /**
     * Static, so it is left out of the serialized state.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * //图片地址
     */
    private String imgUrl;
    /**
     * //商品编码
     */
    private String goodsNo;
    /**
     * //京东编号
     */
    private String dpGoodsNo;
    /**
     * //商品名称
     */
    private String goodsName;
    /**
     * //品牌
     */
    private String brand;
    private Integer qty;

    private Integer noStandardType;

    //未收数量,已收数量
    private Integer unReceiveQty, receiveQty;//已收数量

    //供货单价 下单价格
    private BigDecimal supplyPrice;

    //1 升装 2 箱装
    private BigDecimal itemSpec;
    private Integer standard;
    private String salesUnit;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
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

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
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

    public String getDpGoodsNo() {
        return dpGoodsNo;
    }

    public void setDpGoodsNo(String dpGoodsNo) {
        this.dpGoodsNo = dpGoodsNo;
    }

    public BigDecimal getSupplyPrice() {
        return supplyPrice;
    }

    public void setSupplyPrice(BigDecimal supplyPrice) {
        this.supplyPrice = supplyPrice;
    }

    public Integer getQty() {
        return qty;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
    }

    public Integer getNoStandardType() {
        return noStandardType;
    }

    public void setNoStandardType(Integer noStandardType) {
        this.noStandardType = noStandardType;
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

    public String getSalesUnit() {
        return salesUnit;
    }

    public void setSalesUnit(String salesUnit) {
        this.salesUnit = salesUnit;
    }

    @Override
    public String toString() {
        // When the proxy reports isSupported, its string is returned as is; otherwise the string
        // is built from the fields below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8607, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        // Only the image, the two codes, the name, the brand and the two receive counts are
        // printed. qty, noStandardType, supplyPrice, itemSpec, standard and salesUnit are left
        // out, so log lines built from this will not show them. A null string field prints as the
        // text null inside its quotes, e.g. imgUrl='null'.
        return "IbDetailVo{" +
                "imgUrl='" + imgUrl + '\'' +
                ", goodsNo='" + goodsNo + '\'' +
                ", dpGoodsNo='" + dpGoodsNo + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", brand='" + brand + '\'' +
                ", receiveQty=" + receiveQty +
                ", unReceiveQty=" + unReceiveQty +
                '}';
    }
}
