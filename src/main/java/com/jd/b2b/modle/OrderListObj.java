/*
 * Root of a parsed order-list response. It stores the top-level code, then builds
 * OrderListObj$Data, which may replace that code, so the setCode call has to come before the Data
 * constructor.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONObjectProxy;

public class OrderListObj{
	private Integer code;
	private OrderListObj$Data data;
	
	public OrderListObj(JSONObjectProxy obj) {
		if (obj != null){
		JSONObjectProxy	dataObject=obj.getJSONObjectOrNull("data");
		setCode(obj.getIntOrNull("code"));
		data=new OrderListObj$Data(this, dataObject);
		}
	}

	public void setData(OrderListObj$Data data){
		this.data = data;
	}

	public OrderListObj$Data getData(){
		return this.data;
	}

	public void setCode(Integer code){
		this.code = code;
	}

	public Integer getCode(){
	return code == null?0:code;
	}

}
