/*
 * Holds the paging block of an order-list response: it reads page, pageCount and the total amount,
 * builds the nested OrderList, and may overwrite the parent's code. It must be constructed after
 * OrderListObj has stored its own code, because it writes into that parent through outer.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONObjectProxy;

public class OrderListObj$Data{
	final OrderListObj outer;

	/**
	 * 页码数量
	 */
	private Integer pageCount;
	private Integer page;
	/**
	 * 所有订单总额
	 */
	private String orderTotalAmount;
	private OrderListObj$OrderList orderList;

	public OrderListObj$Data(OrderListObj outer,JSONObjectProxy obj) {
		this.outer = outer;
		if (obj != null){
		JSONObjectProxy orderListObject=	obj.getJSONObjectOrNull("orderList");
			// This runs after OrderListObj set the top-level code, so the code inside data
			// replaces it when present; if absent, the top-level code is kept.
			Integer dataCode = obj.getIntOrNull("code");
			if (dataCode != null) {
				this.outer.setCode(dataCode);
			}
			setPage(obj.getIntOrNull("page"));
			setPageCount(obj.getIntOrNull("pageCount"));
			setOrderTotalAmount(obj.getStringOrNull("orderTotalAmount"));
			// OrderList is built even when orderList is missing, so getOrderList is non-null
			// whenever the constructor got a non-null obj; with a null obj it stays null.
			orderList=new OrderListObj$OrderList(outer,orderListObject);
			}
	}

	public void setOrderList(OrderListObj$OrderList orderList){
		this.orderList = orderList;
	}

	public OrderListObj$OrderList getOrderList(){
		return this.orderList;
	}

	public Integer getPageCount() {
		return pageCount == null ? 0 : pageCount;
	}

	public void setPageCount(Integer pageCount) {
		this.pageCount = pageCount;
	}

	public void setPage(Integer page){
		this.page = page;
	}

	public Integer getPage(){
		return page == null?0:this.page;
	}

	public String getOrderTotalAmount() {
		return orderTotalAmount;
	}

	public void setOrderTotalAmount(String orderTotalAmount) {
		this.orderTotalAmount = orderTotalAmount;
	}

}
