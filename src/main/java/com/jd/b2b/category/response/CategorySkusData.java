/*
 * Data body of a category SKU-list reply, wrapped by ResponseCatgorySkus: a ware list with paging
 * counters and a timestamp.
 */
package com.jd.b2b.category.response;

import com.jd.b2b.modle.WareInfo;

import java.util.ArrayList;

public class CategorySkusData {

	public boolean success;
	public String message;
	public ArrayList<WareInfo> wareInfoList;//商品列表
	public long currentTime;
	public int page;
	public int pageSize;
    public int isNoStock;
	public int pageCount = 0;
	
}
