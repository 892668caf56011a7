/*
 * Data body of a category goods-list reply, wrapped by ResponseCategoryGoodsList: brand, category
 * and ware lists plus paging counters, of which only pageCount is explicitly initialised, to zero.
 */
package com.jd.b2b.category.response;

import com.jd.b2b.category.entity.EntityBrand;
import com.jd.b2b.category.entity.EntityCategoryInfo;
import com.jd.b2b.modle.WareInfo;

import java.util.ArrayList;

public class CategoryInfoData {

	public boolean success;
	public String message;
	public ArrayList<EntityBrand> brandList;
	public ArrayList<EntityCategoryInfo> categoryInfos;//分类列表
	public ArrayList<WareInfo> wareInfoList;//商品列表
	public long currentTime;
	public int page;
	public int pageSize;
    public int isNoStock;
	public int pageCount = 0;
	
}
