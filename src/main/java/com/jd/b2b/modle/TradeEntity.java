/*
 * Holds one service order as a plain mutable record: each getter returns exactly what its setter
 * stored, with no validation or conversion. Prices, counts, dates and most identifiers are kept as
 * strings, so nothing here parses or formats them. Only the shop id, order status, appointment id
 * and payment type are numbers. The class is Serializable, so each field, including the list of
 * CommonWareInfos, must stay serializable for an instance to be written.
 */
package com.jd.b2b.modle;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class TradeEntity implements Serializable {
	/**
	 * Robust hotfix hook; no method in this class passes it to PatchProxy, so its value has no
	 * effect on the behaviour shown here.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Fixed at 1, so Java serialization still accepts streams written before a field was added,
	 * and the new field reads back as its default; changing a field's type can make reading those
	 * older streams fail.
	 */
	private static final long serialVersionUID = 1L;
	private String orderId;// 订单号
	private String orderStatusName;
	private String storeName; // 分店名称
	private String serviceName; // 服务名称
	private String totalFee; // 服务总价格
	private String tradeType; // 交易类型 预约、消费
	private String validity; // 有效期
	private String appointTime;// 预约时间
	private String pay;// 订单价格
	private String orderPrice;// 支付费用 需要实际现在支付的费用
	private String ownPin;
	private String payablePrice;// 预付几折价格
	private String pid;
	private String serviceNum;// 服务数量（预付金额/服务单价）
	private String virtualType;
	/**
	 * Numeric status code kept beside orderStatusName; the two are set independently, and nothing
	 * in this class keeps them consistent.
	 */
	private int orderStatus;
	/**
	 * Primitive flags and ids default to false or 0 when never set, which cannot be told apart
	 * from an explicit false or 0.
	 */
	private boolean appointment;// true:已预约；false:未预约
	private boolean locBuy;// true：门店购买 false：APP或WEB购买
	private int shopId;// 门店id
	private boolean isconsume; //是否已消费
	private long appointmentId; //预约id
	private String mobile;
	private String barCodeUrl; //券码
	private String orderTime; //预约时间or消费时间
	private String codeStatusDesc; //券码status状态显示文案
	/**
	 * Stored as a raw int; this class defines no names or range checks for its values.
	 */
	private int idPaymentType;
	/**
	 * These accessors sit above the companyPayResult declaration, which Java allows because fields
	 * are resolved at class level, not in source order.
	 */
	public String getCompanyPayResult() {
		return companyPayResult;
	}
	public void setCompanyPayResult(String companyPayResult) {
		this.companyPayResult = companyPayResult;
	}
	private String companyPayResult; //是否为完成付款
	/**
	 * Stored and returned by reference, not copied, so changes made through the returned list show
	 * up in this object; writing an instance needs the list and every CommonWareInfos in it to be
	 * serializable, or NotSerializableException is thrown.
	 */
	private  List<CommonWareInfos> infos;

	
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public String getServiceName() {
		return serviceName;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public String getTotalFee() {
		return totalFee;
	}
	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}
	public String getTradeType() {
		return tradeType;
	}
	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}
	public String getValidity() {
		return validity;
	}
	public void setValidity(String validity) {
		this.validity = validity;
	}
	
	public String getAppointTime() {
		return appointTime;
	}
	public void setAppointTime(String appointTime) {
		this.appointTime = appointTime;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getPay() {
		return pay;
	}
	public void setPay(String pay) {
		this.pay = pay;
	}
	public String getOrderPrice() {
		return orderPrice;
	}
	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}
	public String getOwnPin() {
		return ownPin;
	}
	public void setOwnPin(String ownPin) {
		this.ownPin = ownPin;
	}
	public String getPayablePrice() {
		return payablePrice;
	}
	public void setPayablePrice(String payablePrice) {
		this.payablePrice = payablePrice;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getVirtualType() {
		return virtualType;
	}
	public void setVirtualType(String virtualType) {
		this.virtualType = virtualType;
	}
	public String getOrderStatusName() {
		return orderStatusName;
	}
	public void setOrderStatusName(String orderStatusName) {
		this.orderStatusName = orderStatusName;
	}
	public boolean isAppointment() {
		return appointment;
	}
	public void setAppointment(boolean appointment) {
		this.appointment = appointment;
	}
	public int getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}
	public boolean isLocBuy() {
		return locBuy;
	}
	public void setLocBuy(boolean locBuy) {
		this.locBuy = locBuy;
	}
	public int getShopId() {
		return shopId;
	}
	public void setShopId(int shopId) {
		this.shopId = shopId;
	}
	public long getAppointmentId() {
		return appointmentId;
	}
	public void setAppointmentId(long appointmentId) {
		this.appointmentId = appointmentId;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getServiceNum() {
		return serviceNum;
	}
	public void setServiceNum(String serviceNum) {
		this.serviceNum = serviceNum;
	}
	public boolean isIsconsume() {
		return isconsume;
	}
	public void setIsconsume(boolean isconsume) {
		this.isconsume = isconsume;
	}
	public String getBarCodeUrl() {
		return barCodeUrl;
	}
	public void setBarCodeUrl(String barCodeUrl) {
		this.barCodeUrl = barCodeUrl;
	}
	public String getOrderTime() {
		return orderTime;
	}
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
	public String getCodeStatusDesc() {
		return codeStatusDesc;
	}
	public void setCodeStatusDesc(String codeStatusDesc) {
		this.codeStatusDesc = codeStatusDesc;
	}
	public int getIdPaymentType() {
		return idPaymentType;
	}
	public void setIdPaymentType(int idPaymentType) {
		this.idPaymentType = idPaymentType;
	}
	/**
	 * Replaces the list reference outright; passing null makes getInfos return null.
	 */
	public void setInfos(List<CommonWareInfos> infos) {
		this.infos = infos;
	}
	public List<CommonWareInfos> getInfos() {
		return infos;
	}
}
