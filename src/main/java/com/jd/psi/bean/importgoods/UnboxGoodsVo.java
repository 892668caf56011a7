/*
 * Value object for a goods item and the item it is split into, with the per-piece split quantity,
 * stock, sales unit, prices and picture. @Parcel lets Parceler carry it through
 * UnboxGoodsVo$$Parcelable, which reads and writes the public fields directly rather than these
 * accessors. Every accessor is plain field access except getPurchasePrice, which turns a missing
 * price into zero.
 */
package com.jd.psi.bean.importgoods;

import com.jd.psi.bean.common.AppParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;

import org.parceler.Parcel;

/**
 * The parcel wrapper also writes operate and siteNo, which are not declared here and so come from
 * AppParam.
 */
@Parcel
public class UnboxGoodsVo extends AppParam {
    /**
     * Static hook handed to PatchProxy in getPurchasePrice.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String goodsNo; // 商品编号
    public String unboxGoodNo; // 拆零后商品编号
    /**
     * Nullable; the parcel wrapper keeps null distinct from 0 with a marker int.
     */
    public Integer unboxNum; // 单件拆零数量
    public String barcode; // 条码
    public String goodsName; // 商品名称
    /**
     * Nullable, and carried through a parcel with the same null marker as unboxNum.
     */
    public Integer stockQty; // 卖场存货
    public String salesUnit; // 销售单位
    public BigDecimal salePrice; // 销售价格
    public BigDecimal purchasePrice;  // 采购价格
    public String goodsPic; // 商品图片

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public String getUnboxGoodNo() {
        return unboxGoodNo;
    }

    public void setUnboxGoodNo(String unboxGoodNo) {
        this.unboxGoodNo = unboxGoodNo;
    }

    public Integer getUnboxNum() {
        return unboxNum;
    }

    public void setUnboxNum(Integer unboxNum) {
        this.unboxNum = unboxNum;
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

    public BigDecimal getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(BigDecimal salePrice) {
        this.salePrice = salePrice;
    }

    /**
     * A null field gives a new zero BigDecimal on each call, so callers can do arithmetic without
     * a null check; the field itself stays null, and since the parcel wrapper reads the field,
     * null still travels as null.
     */
    public BigDecimal getPurchasePrice() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8634, new Class[0], BigDecimal.class);
        if (result.isSupported) {
            return (BigDecimal) result.result;
        }
        if (purchasePrice == null) {
            return new BigDecimal(0);
        }
        return purchasePrice;
    }

    public void setPurchasePrice(BigDecimal purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }
}
