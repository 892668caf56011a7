/*
 * Holds a user's order list. The constructor reads the count and pin, then turns each element of
 * the cetusOrderList array into an OrderListObj$CetusOrderList, passing the shared outer reference
 * down. Parsing sits in one try block, so an exception prints its trace and leaves the remaining
 * fields unset.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;

import java.util.ArrayList;

public class OrderListObj$OrderList{
	final OrderListObj outer;


	/**
	 * 用户订单数量
	 */
	private Integer num;
	private String pin;
	private ArrayList<OrderListObj$CetusOrderList> cetusOrderList;


	public OrderListObj$OrderList(OrderListObj outer,JSONObjectProxy obj) {
		this.outer = outer;
		if (obj != null){
			try
			{
	 		setNum(obj.getIntOrNull("num"));
			setPin(obj.getStringOrNull("pin"));
			 
			JSONArrayPoxy cetusOrderArray=obj.getJSONArrayOrNull("cetusOrderList");
			// The list is created before the array check, so a missing or empty array still gives
			// an empty list rather than null, unless obj itself was null.
			cetusOrderList =new ArrayList<OrderListObj$CetusOrderList>();

			if(cetusOrderArray!=null){
				if(cetusOrderArray.length()>0){
					cetusOrderList.clear();
					for(int i=0;i<cetusOrderArray.length();i++){
						JSONObjectProxy		cetusOrderObj=cetusOrderArray.getJSONObject(i);
						OrderListObj$CetusOrderList	childObj = new OrderListObj$CetusOrderList(outer,cetusOrderObj);
						cetusOrderList.add(childObj);
					}
				}
			}
			}catch (Exception e){
				    e.printStackTrace();
			}
		}
 
	}

	public void setNum(Integer num){
		this.num = num;
	}

	public Integer getNum(){
		return this.num == null?0:this.num;
	}

	public void setPin(String pin){
		this.pin = pin;
	}

	public String getPin(){
		return this.pin;
	}

	public void setCetusOrderList(ArrayList<OrderListObj$CetusOrderList> cetusOrderList){
		this.cetusOrderList = cetusOrderList;
	}

	public ArrayList<OrderListObj$CetusOrderList> getCetusOrderList(){
		return this.cetusOrderList;
	}

}
