/*
 * Plain holder for one list row's three title strings, icon URL and price.
 */
package com.jd.b2b.lib.ui.dialog.adapter.bean;

public class BeanItemListView {
	public String mTitle, mTitle_second, mTitle_third, mUrl_icon;
	public String price;

}
