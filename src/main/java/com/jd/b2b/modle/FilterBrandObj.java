/*
 * Turns a brand filter JSON object into two brand lists: wholelist, built from sortBrandList as
 * named groups of brands, and showBrandList, built from showBrandList and ending, when parsing
 * finishes, in an extra all-brands entry whose id is -999. ListBean is the brand item both lists
 * use, and FilterBrandList pairs a group name with its ListBean items. Each parser skips null
 * array elements and catches any exception, printing it and keeping whatever fields were filled
 * before it.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterBrandObj implements Serializable {
	        public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

	private static final long serialVersionUID = -5497724525730431109L;
	private List<FilterBrandList> wholelist;// 全部品牌
	private List<ListBean> showBrandList;// 热门品牌
	/**
	 * No constructor here changes it; callers set it directly.
	 */
	public boolean promotionSearchFlag = false;// 用于标示是否是促销搜索

	public FilterBrandObj() {
	}

	public FilterBrandObj(JSONObjectProxy object) {
	   try {
		   if (object != null) {
				JSONArrayPoxy tempArray = object.getJSONArrayOrNull("sortBrandList");
				// Created before the array check, so a missing sortBrandList gives an empty list,
				// not null; a null object leaves both lists null.
				wholelist = new ArrayList<FilterBrandList>();
				if (tempArray != null) {
					for (int ix = 0; ix < tempArray.length(); ix++) {
						JSONObjectProxy temp = tempArray.getJSONObjectOrNull(ix);
						if (temp != null) {
							wholelist.add(new FilterBrandList(temp));
						}
					}
				}

				JSONArrayPoxy tempArray2 = object.getJSONArrayOrNull("showBrandList");;
				showBrandList = new ArrayList<ListBean>();
				if (tempArray2 != null) {
					for (int ix = 0; ix < tempArray2.length(); ix++) {
						JSONObjectProxy temp = tempArray2.getJSONObjectOrNull(ix);
						if (temp != null) {
							showBrandList.add(new ListBean(temp));
						}
					}
				}
				// Passing null skips all JSON reads, so this entry has only the name and id set
				// below; it goes after the parsed brands, so two hot brands give a list of three.
				ListBean lb2 = new ListBean(null);// 全部品牌
				lb2.setBrandName("全部品牌>");
				lb2.setBrandId(-999);
				showBrandList.add(lb2);
			}}catch(Exception e) {e.printStackTrace();}
	}

	public List<FilterBrandList> getWholelist() {
		return wholelist;
	}

	public void setWholelist(List<FilterBrandList> wholelist) {
		this.wholelist = wholelist;
	}

	public void setShowBrandList(List<ListBean> showBrandList) {
		this.showBrandList = showBrandList;
	}

	public List<ListBean> getShowBrandList() {
		return showBrandList;
	}

	public static class ListBean implements Serializable {
		        public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

		private static final long serialVersionUID = 2365877001299018912L;
		private Integer brandId;
		private String brandName;
		private String shortSpell;
		private String initials;// 品牌首字母
		/**
		 * Kept outside JSON parsing; starts false for every new item.
		 */
		public boolean isSelect = false;

		public ListBean(JSONObjectProxy object) {
			try {
				if (object != null) {
					// getIntOrNull may give null here, which setBrandId stores as is; getBrandId
					// later reports it as 0.
					this.setBrandId(object.getIntOrNull("brandId"));
					this.setBrandName(object.getStringOrNull("brandName"));
					this.setShortSpell(object.getStringOrNull("shortSpell"));

				}
			} catch (Exception e) {e.printStackTrace();}
		}

		public Integer getBrandId() {
			// Null maps to 0, so a brand without an id looks the same as id 0; the extra entry's
			// -999 differs from both.
			return brandId != null ? brandId : 0;
		}

		public void setBrandId(Integer brandId) {
			this.brandId = brandId;
		}
		public String getBrandName() {
			return brandName;
		}
		public void setBrandName(String brandName) {
			this.brandName = brandName;
		}
		public void setShortSpell(String shortSpell) {
			this.shortSpell = shortSpell;
		}
		public String getShortSpell() {
			return shortSpell;
		}
		public void setInitials(String initials) {
			this.initials = initials;
		}
		public String getInitials() {
			return initials;
		}

	}

	public static class FilterBrandList implements Serializable {
		        public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

		private static final long serialVersionUID = 3466414499202586517L;
		private String name;
		private List<ListBean> list;

		public FilterBrandList( JSONObjectProxy object) {
			try {
				if (object != null) {
					this.setName(object.getStringOrNull("name"));
					JSONArrayPoxy tempArray = object.getJSONArrayOrNull("list");
					// Unlike name, list becomes an empty list rather than null whenever the object
					// is non-null, even if the list key is missing.
					list = new ArrayList<ListBean>();
					if (tempArray != null) {
						for (int ix = 0; ix < tempArray.length(); ix++) {

							JSONObjectProxy temp = tempArray.getJSONObjectOrNull(ix);
							if (temp != null) {
								list.add(new ListBean(temp));
							}
						}
					}
				}} catch (Exception e) {e.printStackTrace();}
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public List<ListBean> getList() {
			return list;
		}
		public void setList(List<ListBean> list) {
			this.list = list;
		}

	}

}
