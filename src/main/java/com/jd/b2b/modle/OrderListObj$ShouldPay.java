/*
 * Holds an amount as an integer cent value plus a currency string, copied from a JSON object in
 * the constructor. With a null object both stay null, so getCent reports 0 and getCurrency reports
 * null.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONObjectProxy;

public class OrderListObj$ShouldPay {
	final OrderListObj outer;

	/**
	 * 分
	 */
	private Integer cent;
	/**
	 * 货币
	 */
	private String currency;

	public OrderListObj$ShouldPay(OrderListObj outer,JSONObjectProxy obj) {
		this.outer = outer;
		if (obj != null){
		
			setCent(obj.getIntOrNull("cent"));
			setCurrency(obj.getStringOrNull("currency"));
		}
	}

	public void setCent(Integer cent){
		this.cent = cent;
	}

	public Integer getCent(){
		return this.cent == null?0:this.cent;
	}

	public void setCurrency(String currency){
		this.currency = currency;
	}

	public String getCurrency(){
		return this.currency;
	}

}
