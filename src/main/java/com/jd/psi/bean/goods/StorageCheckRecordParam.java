/*
 * Request bean for a stock-check record, carrying goods identity, spec, unit, remark and price
 * fields on top of those of AppParam. The @Parcel annotation pairs it with
 * StorageCheckRecordParam$$Parcelable, which reads and writes these public fields directly rather
 * than through the accessors.
 */
package com.jd.psi.bean.goods;

import com.jd.psi.bean.common.AppParam;
import com.meituan.robust.ChangeQuickRedirect;

import java.math.BigDecimal;

import org.parceler.Parcel;

/**
 * 库存盘点记录
 *
 */
@Parcel
public class StorageCheckRecordParam extends AppParam {

	public static ChangeQuickRedirect changeQuickRedirect;
	public String goodsNo;
	public Integer standard;
	public String salesUnit;
	public BigDecimal itemSpec;
	public String remark;
	public BigDecimal avgPurchasePrice;

	/**
	 * The wrapper's read needs this no-argument constructor: it builds an empty instance and then
	 * assigns each field.
	 */
	public StorageCheckRecordParam() {
	}

	public String getGoodsNo() {
		return goodsNo;
	}

	public void setGoodsNo(String goodsNo) {
		this.goodsNo = goodsNo;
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

	public BigDecimal getItemSpec() {
		return itemSpec;
	}

	public void setItemSpec(BigDecimal itemSpec) {
		this.itemSpec = itemSpec;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public BigDecimal getAvgPurchasePrice() {
		return avgPurchasePrice;
	}

	public void setAvgPurchasePrice(BigDecimal avgPurchasePrice) {
		this.avgPurchasePrice = avgPurchasePrice;
	}
}
