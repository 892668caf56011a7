/*
 * Holds one order parsed from a JSON object. The constructor copies the scalar fields through the
 * proxy's OrNull getters, builds a nested amount object, an optional tracking object and a list of
 * line items, and hands its outer OrderListObj reference to each of them. All parsing happens
 * inside one try block, so an exception stops it partway and the fields not yet reached stay null.
 * Every Integer getter turns a null field into 0, while the String, Long and object getters return
 * the stored value, null included.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;

import java.util.ArrayList;

public class OrderListObj$CetusOrderList {
	/**
	 * 订单id
	 */
	private String orderId;
	/**
	 * 订单创建时间
	 */
	private Long dateSubmit;
	/**
	 * 订单状态
	 */
	private Integer orderState;
	private Integer yn;
	/**
	 * 订单pin
	 */
	private String pin;
	/**
	 * 父订单id
	 */
	private Integer parentId;
	private String shouldPayStr;

	/**
	 * 收货人
	 */
	private String customerName;

	/**
	 * 应付金额
	 */
	private OrderListObj$ShouldPay shouldPay;

	/**
	 * 支付方式
	 */
	private Integer paymentType;

	private ArrayList<OrderListObj$CetusOrderWareList> cetusOrderWareList;
	/**
	 * 订单类型
	 */
	private Integer orderType;
	/**
	 * 退款状态
	 */
	private Integer refundStatus;

	/**
	 * 订单状态文本
	 */
	private String orderStateStr;

	private Integer evaluateStatus;

	private String refundStatusStr;

	/**
	 * 支付方式文本
	 */
	private String paymentTypeStr;

	/**
	 * 订单跟踪
	 */
	private OrderListObj$OrderTrack orderTrack;

	/**
	 * Set once in the constructor. This class never reads it; it only passes the same reference on
	 * to the objects it builds.
	 */
	final OrderListObj outer;

	/**
	 * With a null obj only outer is set, so every getter that has no default returns null,
	 * including getCetusOrderWareList.
	 */
	public OrderListObj$CetusOrderList(OrderListObj outer,JSONObjectProxy obj) {
		this.outer = outer;
		if (obj != null){
			try
			{
			setOrderId(obj.getStringOrNull("orderId"));
			setDateSubmit(obj.getLongOrNull("dateSubmit"));
			setOrderState(obj.getIntOrNull("orderState"));
			setYn(obj.getIntOrNull("yn"));
			setPin(obj.getStringOrNull("pin"));
			setParentId(obj.getIntOrNull("parentId"));
			setShouldPayStr(obj.getStringOrNull("shouldPayStr"));
			setCustomerName(obj.getStringOrNull("customerName"));
			JSONObjectProxy shouldPayObject=	obj.getJSONObjectOrNull("shouldPay");
			// An amount object is built here even when shouldPay is missing. When the looked-up
			// value is null, that object reports getCent 0 and getCurrency null.
			setShouldPay(new OrderListObj$ShouldPay(outer,shouldPayObject));
			setPaymentType(obj.getIntOrNull("paymentType"));
			// The list is created before the array is inspected. Once parsing gets this far, a
			// missing or empty orderWareList still leaves an empty list, not null.
			cetusOrderWareList = new ArrayList<OrderListObj$CetusOrderWareList>();
			// The array is read from the key orderWareList, which differs from this field's name.
			JSONArrayPoxy cetusOrderWareListArray=obj.getJSONArrayOrNull("orderWareList");
			if(cetusOrderWareListArray!=null){
				if(cetusOrderWareListArray.length()>0){
					cetusOrderWareList.clear();
					// Items are added in array order, one per element, so a three-element array
					// yields a list of size 3.
					for(int i=0;i<cetusOrderWareListArray.length();i++){
						JSONObjectProxy	cetusOrderWareListObj=cetusOrderWareListArray.getJSONObject(i);
						OrderListObj$CetusOrderWareList	childObj = new OrderListObj$CetusOrderWareList(outer,cetusOrderWareListObj);
						cetusOrderWareList.add(childObj);
					}
				}
			}
			setOrderType(obj.getIntOrNull("orderType"));
			setRefundStatus(obj.getIntOrNull("refundStatus"));
			setOrderStateStr(obj.getStringOrNull("orderStateStr"));
			setRefundStatusStr(obj.getStringOrNull("refundStatusStr"));
			setPaymentTypeStr(obj.getStringOrNull("paymentTypeStr"));
			setEvaluateStatus(obj.getIntOrNull("evaluateStatus"));
			// Unlike shouldPay, the tracking object is only built when the key holds a non-null
			// value, so getOrderTrack can return null.
			if(!obj.isNull("orderTrack")){
				JSONObjectProxy orderTrackObj=obj.getJSONObjectOrNull("orderTrack");
				setOrderTrack(new OrderListObj$OrderTrack(outer,orderTrackObj));
			}
			}catch (Exception e){
			    // The trace is printed and the exception is not rethrown, so the caller gets back
			    // a partly filled object.
			    e.printStackTrace();
			}
			}


}
	
	public Integer getEvaluateStatus() {
		// A null status reads as 0, so callers cannot tell an absent value from a real 0.
		return evaluateStatus == null ? 0 : evaluateStatus;
	}

	public void setEvaluateStatus(Integer evaluateStatus) {
		this.evaluateStatus = evaluateStatus;
	}
	
	public String getShouldPayStr() {
		return shouldPayStr;
	}

	public void setShouldPayStr(String shouldPayStr) {
		this.shouldPayStr = shouldPayStr;
	}
	public OrderListObj$OrderTrack getOrderTrack() {
		return orderTrack;
	}

	public void setOrderTrack(OrderListObj$OrderTrack orderTrack) {
		this.orderTrack = orderTrack;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public Long getDateSubmit() {
		// There is no default here: a missing submit time comes back as null, unlike the Integer
		// getters.
		return dateSubmit;
	}

	public void setDateSubmit(Long dateSubmit) {
		this.dateSubmit = dateSubmit;
	}

	public void setOrderState(Integer orderState) {
		this.orderState = orderState;
	}

	public Integer getOrderState() {
		return orderState == null ? 0 : orderState;
	}

	public void setYn(Integer yn) {
		this.yn = yn;
	}

	public Integer getYn() {
		return yn == null ? 0 : yn;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getPin() {
		return pin;
	}
	
	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public Integer getParentId() {
		return parentId == null ? 0 : parentId;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setShouldPay(OrderListObj$ShouldPay shouldPay) {
		this.shouldPay = shouldPay;
	}

	public OrderListObj$ShouldPay getShouldPay() {
		return shouldPay;
	}

	public void setPaymentType(Integer paymentType) {
		this.paymentType = paymentType;
	}

	public Integer getPaymentType() {
		return paymentType == null ? 0 : paymentType;
	}

	public void setCetusOrderWareList(
			ArrayList<OrderListObj$CetusOrderWareList> cetusOrderWareList) {
		this.cetusOrderWareList = cetusOrderWareList;
	}

	/**
	 * Returns the stored list itself, so changes made through it affect this order.
	 */
	public ArrayList<OrderListObj$CetusOrderWareList> getCetusOrderWareList() {
		return cetusOrderWareList;
	}

	public void setOrderType(Integer orderType) {
		this.orderType = orderType;
	}

	public Integer getOrderType() {
		return orderType == null ? 0 : orderType;
	}

	public void setRefundStatus(Integer refundStatus) {
		this.refundStatus = refundStatus;
	}

	public Integer getRefundStatus() {
		return refundStatus == null ? 0 : refundStatus;
	}

	public void setOrderStateStr(String orderStateStr) {
		this.orderStateStr = orderStateStr;
	}

	public String getOrderStateStr() {
		return orderStateStr;
	}

	public void setRefundStatusStr(String refundStatusStr) {
		this.refundStatusStr = refundStatusStr;
	}

	public String getRefundStatusStr() {
		return refundStatusStr;
	}

	public void setPaymentTypeStr(String paymentTypeStr) {
		this.paymentTypeStr = paymentTypeStr;
	}

	public String getPaymentTypeStr() {
		return paymentTypeStr;
	}


}
