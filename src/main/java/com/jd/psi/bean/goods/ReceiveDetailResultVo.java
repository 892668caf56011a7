/*
 * Holds one goods-receiving record as public mutable fields with matching accessors, and can
 * travel through Java serialization or, because of Parceler's @Parcel annotation, through the
 * ReceiveDetailResultVo$$Parcelable wrapper. Most accessors just read or assign a field.
 * getCurrentStockNum and getStockType instead substitute a default for null, and they first let a
 * Robust patch supply the result through PatchProxy. The parcel helper reads and writes the fields
 * directly, so those defaults never reach a parcel.
 */
package com.jd.psi.bean.goods;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.math.BigDecimal;

import org.parceler.Parcel;

/**
 * 收货
 **/
@Parcel
    public class ReceiveDetailResultVo implements Serializable {
        /**
         * Passed to the PatchProxy.proxy calls in getCurrentStockNum and getStockType; a proxy
         * result flagged isSupported replaces their normal return value.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 主键id
         */
        public Long id;
        /**
         * 门店id
         */
    public Integer shopId;
        /**
         * 收货单号
         */
    public Long receiveNo;
        /**
         * 运单号
         */
    public String waybillCode;
        /**
         * 维度:商品编号
         */
    public String skuId;
        /**
         * 商品货号
         */
    public String goodsNo;
        /**
         * 商品名称
         */
    public String goodsName;
        /**
         * 品牌id
         */
    public Long brandId;
        /**
         * 品牌名称
         */
    public String brandName;
        /**
         * upc编号
         */
    public String upcCode;
        /**
         * 收货数量
         */
    public Integer receiveQty;
        /**
         * 供应商编号
         */
    public String supplierNo;
        /**
         * 供应商名称
         */
    public String supplierName;
        /**
         * 售价
         */
    public BigDecimal goodPrice;
        /**
         * sku个数
         */
    public Integer skuQty;
        /**
         * 图片
         */
    public String imgUrl;
        /**
         * 生产日期
         */
    public String produceDate;
        /**
         * 前台创建时间
         */
    public String createTime;
        /**
         * 单位规格
         */
    public BigDecimal itemSpec;
        /**
         * 目标库存
         */
    public BigDecimal targetStockNum;
        /**
         * 现在库存
         */
    public BigDecimal currentStockNum;
        /**
         * 规则
         */
    public Integer stockType;
        /**
         *  备注
         */
    public String remark;

        /**
         * 箱入数和操作箱名
         */
    public BoxConvertVo  boxConvertVo;
        /**
         * 是否已经保存
         */
        public boolean  isEdit = false;

    /**
     * A primitive int, so it starts at 0 rather than null and the parcel helper writes it without
     * a presence marker.
     */
    public int unBoxSkuNum;

        /**
         * Its getter returns the field as it is, null included, unlike getCurrentStockNum, which
         * replaces null with zero.
         */
        public BigDecimal changeStock;


        /**
         * A plain string with no default; null stays null through the getter and through
         * parceling.
         */
        public String salesUnit;

        /**
         * A nullable Integer; when it is null, the parcel helper writes only a -1 marker for it.
         */
        public Integer noStandardType;

        /**
         * A nullable Integer, parceled with the same -1 / 1 presence marker as the other boxed
         * numbers.
         */
        public Integer standard;


        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public Integer getShopId() {
            return shopId;
        }

        public void setShopId(Integer shopId) {
            this.shopId = shopId;
        }

        public Long getReceiveNo() {
            return receiveNo;
        }

        public void setReceiveNo(Long receiveNo) {
            this.receiveNo = receiveNo;
        }

        public String getWaybillCode() {
            return waybillCode;
        }

        public void setWaybillCode(String waybillCode) {
            this.waybillCode = waybillCode;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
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

        public Long getBrandId() {
            return brandId;
        }

        public void setBrandId(Long brandId) {
            this.brandId = brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getUpcCode() {
            return upcCode;
        }

        public void setUpcCode(String upcCode) {
            this.upcCode = upcCode;
        }

        public Integer getReceiveQty() {
            return receiveQty;
        }

        public void setReceiveQty(Integer receiveQty) {
            this.receiveQty = receiveQty;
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

        public BigDecimal getGoodPrice() {
            return goodPrice;
        }

        public void setGoodPrice(BigDecimal goodPrice) {
            this.goodPrice = goodPrice;
        }

        public Integer getSkuQty() {
            return skuQty;
        }

        public void setSkuQty(Integer skuQty) {
            this.skuQty = skuQty;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getProduceDate() {
            return produceDate;
        }

        public void setProduceDate(String produceDate) {
            this.produceDate = produceDate;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public BigDecimal getItemSpec() {
            return itemSpec;
        }

        public void setItemSpec(BigDecimal itemSpec) {
            this.itemSpec = itemSpec;
        }

        public BigDecimal getTargetStockNum() {
            return targetStockNum;
        }

        public void setTargetStockNum(BigDecimal targetStockNum) {
            this.targetStockNum = targetStockNum;
        }

        /**
         * Callers get a value they can do arithmetic on even when the stock is unknown, while the
         * field itself stays null.
         */
        public BigDecimal getCurrentStockNum() {
            // When a patch claims this call, its result is returned in place of the logic below.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8583,
                    new Class[0], BigDecimal.class);
            if (result.isSupported) {
                return (BigDecimal) result.result;
            }
            // For example, with currentStockNum set to 12.5 this returns 12.5, and with it null
            // this returns a new BigDecimal of 0; the new object is created on each call, and the
            // field is left unchanged.
            if(null != currentStockNum){
                return currentStockNum;
            }else {
                return new BigDecimal(0);
            }
        }

        public void setCurrentStockNum(BigDecimal currentStockNum) {
            this.currentStockNum = currentStockNum;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Returns the stock type, or -1 when it is unset, so callers never have to unbox a null
         * Integer.
         */
        public Integer getStockType() {
            // When a patch claims this call, its Integer is returned in place of the logic below.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8584,
                    new Class[0], Integer.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }

            // For example, stockType = 2 returns 2, while null returns -1, which callers have to
            // treat as "no value" rather than as a real type.
            if(null != stockType){
                return stockType;
            }else {
                return -1;
            }
        }

        public void setStockType(Integer stockType) {
            this.stockType = stockType;
        }

        public BoxConvertVo getBoxConvertVo() {
            return boxConvertVo;
        }

        public void setBoxConvertVo(BoxConvertVo boxConvertVo) {
            this.boxConvertVo = boxConvertVo;
        }

        /**
         * Reads the primitive field directly, so an instance that was never marked reports false.
         */
        public boolean isEdit() {
            return isEdit;
        }

        /**
         * The parameter name differs from the field, so no this. prefix is needed to assign it.
         */
        public void setEdit(boolean edit) {
            isEdit = edit;
        }

        /**
         * Returns 0 when the value was never set, because the field is a primitive.
         */
        public int getUnBoxSkuNum() {
            return unBoxSkuNum;
        }

        public void setUnBoxSkuNum(int unBoxSkuNum) {
            this.unBoxSkuNum = unBoxSkuNum;
        }

        public BigDecimal getChangeStock() {
            return changeStock;
        }

        public void setChangeStock(BigDecimal changeStock) {
            this.changeStock = changeStock;
        }

        public String getSalesUnit() {
            return salesUnit;
        }

        public void setSalesUnit(String salesUnit) {
            this.salesUnit = salesUnit;
        }

        public Integer getNoStandardType() {
            return noStandardType;
        }

        public void setNoStandardType(Integer noStandardType) {
            this.noStandardType = noStandardType;
        }

        public Integer getStandard() {
            return standard;
        }

        public void setStandard(Integer standard) {
            this.standard = standard;
        }


    }
