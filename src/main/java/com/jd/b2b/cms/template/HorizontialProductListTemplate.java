/*
 * Renders a list of elements as a row of product item views, each showing an image, a name and an
 * optional price. The views go inside the cms_horizontial_gallery container of the inflated frame.
 * The list is set by the constructor or by updateADList(List), and item views are created only by
 * updateADList().
 */
package com.jd.b2b.cms.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.cms.modul.Elements;
import com.jd.b2b.frame.MyActivity;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

public class HorizontialProductListTemplate extends LinearLayout {

	private Context mContext;
	private LinearLayout gallery;
	private List<Elements> list;

	public HorizontialProductListTemplate(Context context) {
		super(context);
	}

	public HorizontialProductListTemplate(Context context, List<Elements> list) {
		super(context);
		this.mContext = context;
		this.list = list;
		LayoutInflater.from(this.mContext).inflate(
				R.layout.cms_template_horizontial_list,
				this, true);
		gallery = (LinearLayout) findViewById(R.id.cms_horizontial_gallery);
	}

	private int getTemplateId(int moudleName) {
		return R.layout.cms_template_horizontial_list;
	}

	public void updateADList(List<Elements> list) {
		// Replaces the stored list and rebuilds right away; null clears the row.
		this.list = list;
		updateADList();

	}

	/**
	 * Earlier item views are removed before the current list's items are added.
	 * mContext must be a MyActivity.
	 */
	public void updateADList() {
		// Removal comes before the null check, so a null list leaves the row empty.
		gallery.removeAllViews();
		if (list != null) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				// Uses the product item layout; inflating against gallery without attaching gives
				// the view gallery's layout params before it is added.
				View view = LayoutInflater.from(mContext).inflate(
						R.layout.cms_horizontial_product_item, gallery, false);
				ImageView iv = (ImageView) view
						.findViewById(R.id.cms_item_image);
				// Each element must be non-null, because its fields are read directly.
				Elements elements = list.get(i);
				JDImageUtils.setViewImage(((MyActivity) mContext), iv, elements.getImgUrl());

				TextView titile = (TextView) view.findViewById(R.id.cms_item_title);
				titile.setText(elements.getName());
				TextView price = (TextView) view.findViewById(R.id.cms_item_price);
				String priceString = elements.getJdPrice();
				// An empty or missing price hides only the price view, and the name stays visible.
				if (priceString != null && !priceString.equals("")) {
					price.setText(priceString);
				} else {
					price.setVisibility(View.GONE);
				}
				gallery.addView(view);
			}
		}
	}
}
