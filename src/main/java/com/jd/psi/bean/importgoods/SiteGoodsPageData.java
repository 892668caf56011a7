/*
 * A list-page form of a goods' fields, with no AppParam base and no builder. Setters exist only
 * for name, picture, retail and purchase price, stock, sale quantity and amount, and the three
 * status fields. Everything else is read-only here. Compared with SiteGoods it has no sales unit,
 * platform goods number, category, supply price list, data source or outer sku id.
 */
package com.jd.psi.bean.importgoods;

import java.math.BigDecimal;

public class SiteGoodsPageData {
    /**
     * Has no setter, so once the object is built the goods number can only be read.
     */
    private String goodsNo;
    private String goodsName;
    private String barcode;
    private String brand;
    private Integer brandCode;
    private String color;
    private String pictureUrl;
    private BigDecimal retailPrice;
    private BigDecimal wholesalePrice;
    /**
     * Retail and purchase prices can be changed here, but wholesalePrice cannot.
     */
    private BigDecimal purchasePrice;
    private Integer stockQty;
    private Integer saleQty;
    private BigDecimal saleAmount;
    /**
     * Spelled scrPlatform in both field and getter, while SiteGoods uses srcPlatform. Code that
     * pairs the two classes' fields by name sees different keys for this value.
     */
    private Byte scrPlatform;
    /**
     * The unbox fields have getters only, so they keep whatever they were filled with.
     */
    private String unBoxSkuId;
    private Integer unBoxSkuNum;
    private Boolean canUnBoxing;
    private Boolean unboxed;
    private Integer unBoxType;
    private UnboxGoodsVo unboxGoodsVo;
    /**
     * status, auditStatus and isForbidSaleWords are boxed and settable, so they may be cleared to
     * null.
     */
    private Integer status;
    private Integer auditStatus;
    private Integer isForbidSaleWords;

    public String getGoodsNo() {
        return goodsNo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getBrand() {
        return brand;
    }

    public Integer getBrandCode() {
        return brandCode;
    }

    public String getColor() {
        return color;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public BigDecimal getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(BigDecimal retailPrice) {
        this.retailPrice = retailPrice;
    }

    public BigDecimal getWholesalePrice() {
        return wholesalePrice;
    }

    public BigDecimal getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(BigDecimal purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public Integer getStockQty() {
        return stockQty;
    }

    public void setStockQty(Integer stockQty) {
        this.stockQty = stockQty;
    }

    public Integer getSaleQty() {
        return saleQty;
    }

    public void setSaleQty(Integer saleQty) {
        this.saleQty = saleQty;
    }

    public BigDecimal getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(BigDecimal saleAmount) {
        this.saleAmount = saleAmount;
    }

    public Byte getScrPlatform() {
        return scrPlatform;
    }

    public String getUnBoxSkuId() {
        return unBoxSkuId;
    }

    public Integer getUnBoxSkuNum() {
        return unBoxSkuNum;
    }

    public Boolean getCanUnBoxing() {
        return canUnBoxing;
    }

    public Boolean getUnboxed() {
        return unboxed;
    }

    public Integer getUnBoxType() {
        return unBoxType;
    }

    public UnboxGoodsVo getUnboxGoodsVo() {
        return unboxGoodsVo;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public Integer getIsForbidSaleWords() {
        return isForbidSaleWords;
    }

    public void setIsForbidSaleWords(Integer isForbidSaleWords) {
        this.isForbidSaleWords = isForbidSaleWords;
    }
}
