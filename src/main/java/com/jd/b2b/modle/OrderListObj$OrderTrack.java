/*
 * Holds one order-tracking message read from a JSON object: the constructor copies text, ids,
 * types and two timestamps through the proxy getters. Numeric getters turn null into 0, while
 * String getters can return null. The fields are package-private, so classes in this package can
 * read them directly and bypass those defaults.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONObjectProxy;

public class OrderListObj$OrderTrack {
	final OrderListObj outer;


	String content;
	Long creationTime;
	Integer messageType;
	String operator;
	Integer systemType;
	String title;
	Long msgTime;
	String orderId;

	public OrderListObj$OrderTrack(OrderListObj outer,JSONObjectProxy obj) {
		this.outer = outer;
		if (obj != null){
	  	setContent(obj.getStringOrNull("content"));
			setCreationTime(obj.getLongOrNull("creationTime"));
			setMessageType(obj.getIntOrNull("messageType"));
			setOperator(obj.getStringOrNull("operator"));
			setSystemType(obj.getIntOrNull("systemType"));
			setTitle(obj.getStringOrNull("title"));
			setOrderId(obj.getStringOrNull("orderId"));
			setMsgTime(obj.getLongOrNull("msgTime"));
		}

	}


	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}


	public Long getCreationTime() {
		// The int literal 0 is widened to long and boxed by the conditional, so a null timestamp
		// returns 0L.
		return creationTime == null ? 0 : creationTime;
	}

	public void setCreationTime(Long creationTime) {
		this.creationTime = creationTime;
	}


	public Integer getMessageType() {
		return messageType == null ? 0 : messageType;
	}

	public void setMessageType(Integer messageType) {
		this.messageType = messageType;
	}


	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}


	public Integer getSystemType() {
		return systemType == null ? 0 : systemType;
	}

	public void setSystemType(Integer systemType) {
		this.systemType = systemType;
	}


	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}


	public Long getMsgTime() {
		return msgTime == null ? 0 : msgTime;
	}

	public void setMsgTime(Long msgTime) {
		this.msgTime = msgTime;
	}


	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

}
