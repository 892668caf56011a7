/*
 * Keeps a goods' identity, prices, stock and sales figures, category, supplier prices and unboxing
 * links on top of the AppParam fields. Every field has a getter, but only name, barcode, brand,
 * picture, retail price, stock, sales unit and supply price list have setters. The nested Builder
 * writes the private fields directly and hands back its one instance from build(). unBoxType,
 * unboxGoodsVo, status, auditStatus and isForbidSaleWords have neither a setter nor a Builder
 * method, so only code outside these methods fills them.
 */
package com.jd.psi.bean.importgoods;

import com.jd.psi.bean.common.AppParam;

import java.math.BigDecimal;
import java.util.List;

/**
 * A goods of the shop as the inventory server sends and takes it; built through {@link Builder}
 * for add and update requests.
 */
public class SiteGoods extends AppParam {
    /**
     * Public and without a setter, so it is written directly or through Builder.goodsNo.
     */
    public String goodsNo;
    public String goodsName;
    private String barcode;
    private String brand;
    private Integer brandCode;
    private String color;
    private String pictureUrl;
    private BigDecimal retailPrice;
    private BigDecimal wholesalePrice;
    /**
     * purchasePrice, saleQty and saleAmount are public fields. Any code can write them directly,
     * even though the class offers only getters for them.
     */
    public BigDecimal purchasePrice;
    private Integer stockQty;
    public Integer saleQty;
    public BigDecimal saleAmount;
    private String salesUnit;
    /**
     * A boxed Byte. It can be set only through the Builder.
     */
    private Byte srcPlatform;
    private String platformGoodsNo;
    private Integer categoryNo;
    private String categoryName;
    /**
     * The list reference is stored as given, so later changes to the caller's list show here.
     */
    private List<GoodsSupplyPrice> goodsSupplyPriceList;
    private String unBoxSkuId;
    private Integer unBoxSkuNum;
    /**
     * canUnBoxing and unboxed are boxed Booleans with three states. A caller that tests them as a
     * plain boolean must handle null first, or unboxing throws.
     */
    private Boolean canUnBoxing;
    private Boolean unboxed;
    private Integer unBoxType;
    private UnboxGoodsVo unboxGoodsVo;
    /**
     * status, auditStatus and isForbidSaleWords are boxed, so null means not given rather than 0.
     */
    private Integer status;
    private Integer auditStatus;
    private Integer isForbidSaleWords;
    private Integer dataSource;
    private String outSkuId;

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

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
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

    public Integer getStockQty() {
        return stockQty;
    }

    public void setStockQty(Integer stockQty) {
        this.stockQty = stockQty;
    }

    public Integer getSaleQty() {
        return saleQty;
    }

    public BigDecimal getSaleAmount() {
        return saleAmount;
    }

    public String getSalesUnit() {
        return salesUnit;
    }

    public void setSalesUnit(String salesUnit) {
        this.salesUnit = salesUnit;
    }

    public Byte getSrcPlatform() {
        return srcPlatform;
    }

    public String getPlatformGoodsNo() {
        return platformGoodsNo;
    }

    public List<GoodsSupplyPrice> getGoodsSupplyPriceList() {
        return goodsSupplyPriceList;
    }

    public void setGoodsSupplyPriceList(List<GoodsSupplyPrice> goodsSupplyPriceList) {
        this.goodsSupplyPriceList = goodsSupplyPriceList;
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

    public Integer getAuditStatus() {
        return auditStatus;
    }

    public Integer getIsForbidSaleWords() {
        return isForbidSaleWords;
    }

    public Integer getCategoryNo() {
        return categoryNo;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public Integer getDataSource() {
        return dataSource;
    }

    public String getOutSkuId() {
        return outSkuId;
    }

    /**
     * Fills one SiteGoods through chained calls. Each method sets one field on the shared instance
     * and returns this builder, so calls can come in any order and a later call overwrites an
     * earlier one.
     */
    public static class Builder {
        /**
         * Created once per Builder. Every build() returns this same object, so changes made after
         * build() still reach the goods already handed out.
         */
        private final SiteGoods goods = new SiteGoods();

        public Builder goodsNo(String goodsNo) {
            goods.goodsNo = goodsNo;
            return this;
        }

        public Builder goodsName(String goodsName) {
            goods.goodsName = goodsName;
            return this;
        }

        public Builder barcode(String barcode) {
            goods.barcode = barcode;
            return this;
        }

        public Builder brand(String brand) {
            goods.brand = brand;
            return this;
        }

        /**
         * One of the fields with no setter on SiteGoods, like color, wholesalePrice,
         * platformGoodsNo, the category fields and the unbox fields. The Builder is the only
         * method path that sets them.
         */
        public Builder brandCode(Integer brandCode) {
            goods.brandCode = brandCode;
            return this;
        }

        public Builder color(String color) {
            goods.color = color;
            return this;
        }

        public Builder pictureUrl(String pictureUrl) {
            goods.pictureUrl = pictureUrl;
            return this;
        }

        public Builder retailPrice(BigDecimal retailPrice) {
            goods.retailPrice = retailPrice;
            return this;
        }

        public Builder wholesalePrice(BigDecimal wholesalePrice) {
            goods.wholesalePrice = wholesalePrice;
            return this;
        }

        public Builder purchasePrice(BigDecimal purchasePrice) {
            goods.purchasePrice = purchasePrice;
            return this;
        }

        public Builder stockQty(Integer stockQty) {
            goods.stockQty = stockQty;
            return this;
        }

        public Builder saleQty(Integer saleQty) {
            goods.saleQty = saleQty;
            return this;
        }

        public Builder saleAmount(BigDecimal saleAmount) {
            goods.saleAmount = saleAmount;
            return this;
        }

        public Builder salesUnit(String salesUnit) {
            goods.salesUnit = salesUnit;
            return this;
        }

        /**
         * Takes a Byte, so an int literal needs a cast, as in srcPlatform((byte) 1).
         */
        public Builder srcPlatform(Byte srcPlatform) {
            goods.srcPlatform = srcPlatform;
            return this;
        }

        public Builder platformGoodsNo(String platformGoodsNo) {
            goods.platformGoodsNo = platformGoodsNo;
            return this;
        }

        public Builder categoryNo(Integer categoryNo) {
            goods.categoryNo = categoryNo;
            return this;
        }

        public Builder categoryName(String categoryName) {
            goods.categoryName = categoryName;
            return this;
        }

        /**
         * Keeps the caller's list itself, not a copy.
         */
        public Builder goodsSupplyPriceList(List<GoodsSupplyPrice> goodsSupplyPriceList) {
            goods.goodsSupplyPriceList = goodsSupplyPriceList;
            return this;
        }

        public Builder unBoxSkuId(String unBoxSkuId) {
            goods.unBoxSkuId = unBoxSkuId;
            return this;
        }

        public Builder unBoxSkuNum(Integer unBoxSkuNum) {
            goods.unBoxSkuNum = unBoxSkuNum;
            return this;
        }

        public Builder canUnBoxing(Boolean canUnBoxing) {
            goods.canUnBoxing = canUnBoxing;
            return this;
        }

        public Builder unboxed(Boolean unboxed) {
            goods.unboxed = unboxed;
            return this;
        }

        /**
         * dataSource and outSkuId have getters but no setters, so only these two Builder methods
         * set them.
         */
        public Builder dataSource(Integer dataSource) {
            goods.dataSource = dataSource;
            return this;
        }

        public Builder outSkuId(String outSkuId) {
            goods.outSkuId = outSkuId;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy. SiteGoods fields never given stay null.
         */
        public SiteGoods build() {
            return goods;
        }
    }
}
