/*
 * Carries one goods item's catalogue, price, stock, sales, return and unboxing data as public
 * fields. It is marked @Parcel and Serializable so it can travel as a Parcel and through Java
 * serialization. SiteGoodsDetail$$Parcelable reads and writes these fields directly rather than
 * through the accessors, so renaming, retyping or adding a field needs the matching change in both
 * its write and read. The getters and setters only return or replace field values.
 * getProfitRateString is the one derived view, turning profitRate into a percent string.
 */
package com.jd.psi.bean.goods;

import com.jd.psi.bean.importgoods.GoodsSupplyPrice;
import com.jd.psi.bean.importgoods.UnboxGoodsVo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.parceler.Parcel;

/**
 * 商品信息
 */
@Parcel
public class SiteGoodsDetail implements Serializable {

    /**
     * Patch hook checked by getProfitRateString through PatchProxy; when the result's isSupported
     * is false, the normal formatting runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 审核状态
     */
    public Integer auditStatus;
    /**
     * 是否敏感词
     */
    public Integer isForbidSaleWords;
    /**
     * 商品编号
     */
    public String goodsNo;
    /**
     * 商品条形码
     */
    public String barcode;
    /**
     * 商品名称
     */
    public String goodsName;

    /**
     * 图片
     */
    public String pictureUrl;
    /**
     * 品牌
     */
    public String brand;
    /**
     * 颜色
     */
    public String color;

    /**
     * 库存数量
     */
    public Integer stockQty;

    /**
     * 销售单位
     */
    public String salesUnit;
    /**
     * 零售价
     */
    public BigDecimal retailPrice;

    /**
     * 批发价
     */
    public BigDecimal wholesalePrice;

    /**
     * 来源平台
     */
    public Byte srcPlatform;

    /**
     * 平台商品编码
     */
    public String platformGoodsNo;

    /**
     * 销售金额
     */
    public BigDecimal saleAmount;
    /**
     * 商品库存金额
     */
    public BigDecimal stockAmount;

    /**
     * Supplier price entries. Null and empty are told apart in the parcel (-1 versus 0), and both
     * survive a round trip.
     */
    public ArrayList<GoodsSupplyPrice> goodsSupplyPriceList;

    /**
     * 利润率
     */
    public BigDecimal profitRate;

    /**
     * 可拆箱SKU
     */
    public String unBoxSkuId;

    /**
     * 可拆箱SKU数量
     */
    public int unBoxSkuNum;

    /**
     * 是否可拆箱
     */
    public boolean canUnBoxing;

    /**
     * 是否已拆箱
     */
    public boolean unboxed;

    /**
     * Receive detail entries, parcelled like goodsSupplyPriceList: the size first, or -1 for null,
     * then one nested record each.
     */
    public ArrayList<ReceiveDetailResultVo> receiveDetailList;

    /** 品牌编码 */
    public Integer brandCode;

    /** 进价 */
    public BigDecimal purchasePrice;

    /** 分类编码 */
    public Integer categoryNo;
    /** 分类名 */
    public String categoryName;

    /** 信息完整度 */
    public BigDecimal infoIntegrity;

    /** 用户pin */
    public String pin;

    /** 站点 */
    public Integer siteNo;

    /** 销售数量 */
    public Integer saleQty;

    /** 净销售数量 */
    public BigDecimal saleNetNum;

    /** 净销售金额 */
    public BigDecimal saleNetAmount;

    /** 退货金额 */
    public BigDecimal returnSaleAmount;

    /** 退货数量 */
    public BigDecimal returnNumNew;

    /** 销售数量 */
    public BigDecimal saleQtyNew;

    /** 商品当前库存 */
    public BigDecimal stockQtyNew;

    /** 标准规格 */
    public Integer standard;

    /** 可售天数 */
    public BigDecimal daysForSale;

    /** 拆箱类型 */
    public Integer unBoxType;

    /** 拆箱信息 */
    public UnboxGoodsVo unboxGoodsVo;

    /** 非标品类型 */
    public Integer noStandardType;

    /** 商品状态 */
    public Integer status;

    /**
     * Boxed Integer getters such as this one may return null, because the fields default to null;
     * callers that unbox the value must check for null first.
     */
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

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Integer getStockQty() {
        return stockQty;
    }

    public void setStockQty(Integer stockQty) {
        this.stockQty = stockQty;
    }

    public String getSalesUnit() {
        return salesUnit;
    }

    public void setSalesUnit(String salesUnit) {
        this.salesUnit = salesUnit;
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

    public void setWholesalePrice(BigDecimal wholesalePrice) {
        this.wholesalePrice = wholesalePrice;
    }

    /**
     * Boxed Byte, so null can be told apart from 0; the parcel wrapper writes it with a presence
     * marker and a single byte.
     */
    public Byte getSrcPlatform() {
        return srcPlatform;
    }

    public void setSrcPlatform(Byte srcPlatform) {
        this.srcPlatform = srcPlatform;
    }

    public String getPlatformGoodsNo() {
        return platformGoodsNo;
    }

    public void setPlatformGoodsNo(String platformGoodsNo) {
        this.platformGoodsNo = platformGoodsNo;
    }

    public BigDecimal getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(BigDecimal saleAmount) {
        this.saleAmount = saleAmount;
    }

    public BigDecimal getStockAmount() {
        return stockAmount;
    }

    public void setStockAmount(BigDecimal stockAmount) {
        this.stockAmount = stockAmount;
    }

    /**
     * Returns the field itself, so edits made through the returned list change this bean; nothing
     * is copied.
     */
    public ArrayList<GoodsSupplyPrice> getGoodsSupplyPriceList() {
        return goodsSupplyPriceList;
    }

    /**
     * Stores the given reference without copying, so later changes by the caller show up here and
     * in any later parcel write.
     */
    public void setGoodsSupplyPriceList(ArrayList<GoodsSupplyPrice> goodsSupplyPriceList) {
        this.goodsSupplyPriceList = goodsSupplyPriceList;
    }

    public BigDecimal getProfitRate() {
        return profitRate;
    }

    /**
     * Formats profitRate as a percent with two decimals, rounding half up. Example: 0.12345 times
     * 100 is 12.34500, scaled to 12.35, giving "12.35%". profitRate must be non-null, since
     * multiply is called on it directly.
     */
    public String getProfitRateString() {
        // When the proxy result reports isSupported, its result is cast to String and returned in
        // place of the computed text.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8590, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // setScale(2) always yields exactly two decimal places, so whole percentages still print
        // with .00; for example 0.2 becomes "20.00%".
        return profitRate.multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP) + "%";
    }

    public void setProfitRate(BigDecimal profitRate) {
        this.profitRate = profitRate;
    }

    public String getUnBoxSkuId() {
        return unBoxSkuId;
    }

    public void setUnBoxSkuId(String unBoxSkuId) {
        this.unBoxSkuId = unBoxSkuId;
    }

    /**
     * Primitive int that defaults to 0 and can never be null, unlike the boxed count fields.
     */
    public int getUnBoxSkuNum() {
        return unBoxSkuNum;
    }

    public void setUnBoxSkuNum(int unBoxSkuNum) {
        this.unBoxSkuNum = unBoxSkuNum;
    }

    /**
     * Primitive flag that defaults to false; the parcel wrapper writes it as 1 or 0.
     */
    public boolean isCanUnBoxing() {
        return canUnBoxing;
    }

    public void setCanUnBoxing(boolean canUnBoxing) {
        this.canUnBoxing = canUnBoxing;
    }

    public boolean isUnboxed() {
        return unboxed;
    }

    public void setUnboxed(boolean unboxed) {
        this.unboxed = unboxed;
    }

    /**
     * Like getGoodsSupplyPriceList, hands out the live list rather than a copy.
     */
    public ArrayList<ReceiveDetailResultVo> getReceiveDetailList() {
        return receiveDetailList;
    }

    public void setReceiveDetailList(ArrayList<ReceiveDetailResultVo> receiveDetailList) {
        this.receiveDetailList = receiveDetailList;
    }

    public Integer getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(Integer brandCode) {
        this.brandCode = brandCode;
    }

    public BigDecimal getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(BigDecimal purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public Integer getCategoryNo() {
        return categoryNo;
    }

    public void setCategoryNo(Integer categoryNo) {
        this.categoryNo = categoryNo;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public BigDecimal getInfoIntegrity() {
        return infoIntegrity;
    }

    public void setInfoIntegrity(BigDecimal infoIntegrity) {
        this.infoIntegrity = infoIntegrity;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public Integer getSiteNo() {
        return siteNo;
    }

    public void setSiteNo(Integer siteNo) {
        this.siteNo = siteNo;
    }

    public Integer getSaleQty() {
        return saleQty;
    }

    public void setSaleQty(Integer saleQty) {
        this.saleQty = saleQty;
    }

    public BigDecimal getSaleNetNum() {
        return saleNetNum;
    }

    public void setSaleNetNum(BigDecimal saleNetNum) {
        this.saleNetNum = saleNetNum;
    }

    public BigDecimal getSaleNetAmount() {
        return saleNetAmount;
    }

    public void setSaleNetAmount(BigDecimal saleNetAmount) {
        this.saleNetAmount = saleNetAmount;
    }

    public BigDecimal getReturnSaleAmount() {
        return returnSaleAmount;
    }

    public void setReturnSaleAmount(BigDecimal returnSaleAmount) {
        this.returnSaleAmount = returnSaleAmount;
    }

    public BigDecimal getReturnNumNew() {
        return returnNumNew;
    }

    public void setReturnNumNew(BigDecimal returnNumNew) {
        this.returnNumNew = returnNumNew;
    }

    /**
     * saleQtyNew is a BigDecimal kept separately from the Integer saleQty; neither setter updates
     * the other.
     */
    public BigDecimal getSaleQtyNew() {
        return saleQtyNew;
    }

    public void setSaleQtyNew(BigDecimal saleQtyNew) {
        this.saleQtyNew = saleQtyNew;
    }

    /**
     * The BigDecimal counterpart of stockQty, held in its own field; setting one leaves the other
     * unchanged.
     */
    public BigDecimal getStockQtyNew() {
        return stockQtyNew;
    }

    public void setStockQtyNew(BigDecimal stockQtyNew) {
        this.stockQtyNew = stockQtyNew;
    }

    public Integer getStandard() {
        return standard;
    }

    public void setStandard(Integer standard) {
        this.standard = standard;
    }

    public BigDecimal getDaysForSale() {
        return daysForSale;
    }

    public void setDaysForSale(BigDecimal daysForSale) {
        this.daysForSale = daysForSale;
    }

    public Integer getUnBoxType() {
        return unBoxType;
    }

    public void setUnBoxType(Integer unBoxType) {
        this.unBoxType = unBoxType;
    }

    /**
     * Returns the nested unboxing bean, which stays null until it is set; the parcel wrapper
     * writes it through its own wrapper.
     */
    public UnboxGoodsVo getUnboxGoodsVo() {
        return unboxGoodsVo;
    }

    public void setUnboxGoodsVo(UnboxGoodsVo unboxGoodsVo) {
        this.unboxGoodsVo = unboxGoodsVo;
    }

    public Integer getNoStandardType() {
        return noStandardType;
    }

    public void setNoStandardType(Integer noStandardType) {
        this.noStandardType = noStandardType;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Boxed, so passing null clears the status; it is then parcelled as the -1 marker and reads
     * back as null.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }
}
