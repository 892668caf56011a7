/*
 * Holds one goods line in public fields and is marked for Parceler; the IbGoods$$Parcelable
 * wrapper reads and writes those fields directly. Two constructors copy a product from
 * SiteGoodsPageData or SiteGoods, reusing the stock quantity for both qty and stockQty and
 * starting receiveQty and unReceiveQty at -1. Equality and hashing depend only on goodsNo, so
 * instances with the same goodsNo match in sets and maps. Most accessors are plain. getQtyNum,
 * getUnBoxType and getUnboxGoodNo substitute a default for a missing value, and these three plus
 * equals and hashCode first defer to PatchProxy.
 */
package com.jd.psi.bean.importgoods;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class IbGoods {
	/**
	 * Static hook passed to every PatchProxy.proxy call in this class; when a call reports
	 * isSupported, its result replaces the method body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public String goodsNo;             // 商品编码
	public String goodsName;           // 商品名称
	public String barcode;             // 商品条形码
	public BigDecimal goodsPrice;      // 实收单价
	/**
	 * Purchase price, taken directly from SiteGoodsPageData or from the first entry of the
	 * SiteGoods supply price list.
	 */
	public BigDecimal goodsSupplyPrice;
	public String supplier;            //供应商
	public String brand;               // 品牌
	/**
	 * Neither copying constructor sets this; it changes only through setSupplierNo or direct
	 * assignment.
	 */
	public String supplierNo;
	public String goodsPic;            // 商品图片
	public Integer qty;                // 实收数量
	public Integer receiveQty;         //实收数量，盘点商品
	/**
	 * Starts at -1 in both copying constructors, like receiveQty.
	 */
	public Integer unReceiveQty;
	public Integer brandCode;          //品牌编码
	//商品拆箱，有：unBoxSkuId、unBoxSkuNum、canUnBoxing三个参数
	public String unBoxSkuId;            //拆箱对应的商品编码
	public Integer unBoxSkuNum;        //拆箱拆箱对应商品的最小数量
	public Boolean canUnBoxing;        //是否可拆箱
	public Integer unBoxType; // 拆箱方式，1，商品拆成商品，2.链接拆成商品
	/**
	 * Nested object read by getUnboxGoodNo and written by the parcel wrapper through its own
	 * wrapper.
	 */
	public UnboxGoodsVo unboxGoodsVo;

	public Boolean unboxed;       //已拆箱
	public Integer dataSource; //数据来源 2  线下入库

	public String outSkuId; // 商品SkuId
	public String productionDate; // 生产日期
	public Integer stockQty;// 库存
	public Integer status; // 商品状态 2=上架   3=锁定   4=下架     5=删除
	public Integer auditStatus; //商品状态 0=待发布 1=待审核 2=已审核 3=已驳回
	public Integer isForbidSaleWords; // 0公共能售 1不能售（敏感词）

	public String scanNo;    //聚合码

	/**
	 * The parcel reader needs this: it creates an empty instance and then assigns each field.
	 */
	public IbGoods() {
	}

	public IbGoods(SiteGoodsPageData siteGoodsPageData) {
		this.goodsNo = siteGoodsPageData.getGoodsNo();
		this.goodsName = siteGoodsPageData.getGoodsName();
		this.barcode = siteGoodsPageData.getBarcode();
		this.goodsPrice = siteGoodsPageData.getRetailPrice();
		this.goodsSupplyPrice = siteGoodsPageData.getPurchasePrice();
		this.brand = siteGoodsPageData.getBrand();
		this.goodsPic = siteGoodsPageData.getPictureUrl();
		// qty and stockQty both take getStockQty, so they start equal; supplier is not set by this
		// constructor.
		this.qty = siteGoodsPageData.getStockQty();
		this.receiveQty = -1;
		this.unReceiveQty = -1;
		this.brandCode = siteGoodsPageData.getBrandCode();
		this.unBoxSkuId = siteGoodsPageData.getUnBoxSkuId();
		this.unBoxSkuNum = siteGoodsPageData.getUnBoxSkuNum();
		this.canUnBoxing = siteGoodsPageData.getCanUnBoxing();
		this.unboxed = siteGoodsPageData.getUnboxed();
		this.unBoxType = siteGoodsPageData.getUnBoxType();
		this.unboxGoodsVo = siteGoodsPageData.getUnboxGoodsVo();
		this.stockQty = siteGoodsPageData.getStockQty();
		this.status = siteGoodsPageData.getStatus();
		this.auditStatus = siteGoodsPageData.getAuditStatus();
		this.isForbidSaleWords = siteGoodsPageData.getIsForbidSaleWords();
	}

	public IbGoods(SiteGoods siteGoods) {
		this.goodsNo = siteGoods.getGoodsNo();
		this.goodsName = siteGoods.getGoodsName();
		this.barcode = siteGoods.getBarcode();
		this.goodsPrice = siteGoods.getRetailPrice();

		List<GoodsSupplyPrice> goodsSupplyPriceList = siteGoods.getGoodsSupplyPriceList();
		// Only the first supply price entry is used, and only when the list is non-empty and that
		// entry is non-null; otherwise goodsSupplyPrice and supplier stay null.
		if (goodsSupplyPriceList != null && goodsSupplyPriceList.size() > 0) {
			GoodsSupplyPrice goodsSupplyPrice = goodsSupplyPriceList.get(0);
			if (goodsSupplyPrice != null) {
				this.goodsSupplyPrice = goodsSupplyPrice.getPurchasePrice();
				this.supplier = goodsSupplyPrice.getSupplyName();
			}
		}

		this.brand = siteGoods.getBrand();
		this.goodsPic = siteGoods.getPictureUrl();
		this.qty = siteGoods.getStockQty();
		this.receiveQty = -1;
		this.unReceiveQty = -1;
		this.brandCode = siteGoods.getBrandCode();
		this.unBoxSkuId = siteGoods.getUnBoxSkuId();
		this.unBoxSkuNum = siteGoods.getUnBoxSkuNum();
		// Unlike the SiteGoodsPageData constructor, this one does not copy unboxed, so it stays
		// null.
		this.canUnBoxing = siteGoods.getCanUnBoxing();
		this.unBoxType = siteGoods.getUnBoxType();
		this.unboxGoodsVo = siteGoods.getUnboxGoodsVo();
		this.stockQty = siteGoods.getStockQty();
		this.status = siteGoods.getStatus();
		this.auditStatus = siteGoods.getAuditStatus();
		this.isForbidSaleWords = siteGoods.getIsForbidSaleWords();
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

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public BigDecimal getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(BigDecimal goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public BigDecimal getGoodsSupplyPrice() {
		return goodsSupplyPrice;
	}

	public void setGoodsSupplyPrice(BigDecimal goodsSupplyPrice) {
		this.goodsSupplyPrice = goodsSupplyPrice;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getSupplier() {
		return supplier;
	}

	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}

	public String getSupplierNo() {
		return supplierNo;
	}

	public void setSupplierNo(String supplierNo) {
		this.supplierNo = supplierNo;
	}

	public String getGoodsPic() {
		return goodsPic;
	}

	public void setGoodsPic(String goodsPic) {
		this.goodsPic = goodsPic;
	}

	public Integer getQty() {
		return qty;
	}

	/**
	 * Unless patched, returns qty as an int with null mapped to 0, so a null qty gives 0 and a qty
	 * of 3 gives 3.
	 */
	public int getQtyNum() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8619, new Class[0], int.class);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		if (qty != null) {
			return qty;
		}
		return 0;
	}

	public void setQty(Integer qty) {
		this.qty = qty;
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

	@Override
	public boolean equals(Object o) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 8620, new Class[]{Object.class}, boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}

		// The same reference is equal; an object of a different class, subclasses included, never
		// is.
		if (this == o) return true;

		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		if (o instanceof IbGoods) {

			IbGoods ibGoods = (IbGoods) o;

			// With a goodsNo only goodsNo is compared, so two instances with goodsNo "A" are equal
			// even if every other field differs; with a null goodsNo this falls to Object.equals,
			// which is false here because the same-reference case has already returned.
			return goodsNo != null ? goodsNo.equals(ibGoods.goodsNo) : super.equals(o);
		}

		return false;
	}

	@Override
	public int hashCode() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8621, new Class[0], int.class);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// Mirrors equals, using the hash of goodsNo when present and the identity hash otherwise,
		// so equal objects share a hash; change both methods together.
		return goodsNo != null ? goodsNo.hashCode() : super.hashCode();
	}

	public Integer getBrandCode() {
		return brandCode;
	}

	public void setBrandCode(Integer brandCode) {
		this.brandCode = brandCode;
	}

	public String getUnBoxSkuId() {
		return unBoxSkuId;
	}

	public void setUnBoxSkuId(String unBoxSkuId) {
		this.unBoxSkuId = unBoxSkuId;
	}

	public Integer getUnBoxSkuNum() {
		return unBoxSkuNum;
	}

	public void setUnBoxSkuNum(Integer unBoxSkuNum) {
		this.unBoxSkuNum = unBoxSkuNum;
	}

	public Boolean getCanUnBoxing() {
		return canUnBoxing;
	}

	public void setCanUnBoxing(Boolean canUnBoxing) {
		this.canUnBoxing = canUnBoxing;
	}

	public Boolean getUnboxed() {
		return unboxed;
	}

	public void setUnboxed(Boolean unboxed) {
		this.unboxed = unboxed;
	}

	public Integer getDataSource() {
		return dataSource;
	}

	public void setDataSource(Integer dataSource) {
		this.dataSource = dataSource;
	}

	public String getOutSkuId() {
		return outSkuId;
	}

	public void setOutSkuId(String outSkuId) {
		this.outSkuId = outSkuId;
	}

	public String getProductionDate() {
		return productionDate;
	}

	public void setProductionDate(String productionDate) {
		this.productionDate = productionDate;
	}

	public Integer getUnBoxType() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8622, new Class[0], Integer.class);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// Returns 0 for a null unBoxType but leaves the field null, so the parcel wrapper, which
		// reads the field directly, still writes the null marker.
		if (unBoxType == null) {
			return 0;
		}
		return unBoxType;
	}

	public void setUnBoxType(Integer unBoxType) {
		this.unBoxType = unBoxType;
	}

	public UnboxGoodsVo getUnboxGoodsVo() {
		return unboxGoodsVo;
	}

	public void setUnboxGoodsVo(UnboxGoodsVo unboxGoodsVo) {
		this.unboxGoodsVo = unboxGoodsVo;
	}

	public Integer getStockQty() {
		return stockQty;
	}

	public void setStockQty(Integer stockQty) {
		this.stockQty = stockQty;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getUnboxGoodNo() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8623, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Empty string when there is no nested UnboxGoodsVo; otherwise whatever that object's
		// getGoodsNo returns.
		if (unboxGoodsVo != null) {
			return unboxGoodsVo.getGoodsNo();
		}
		return "";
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
