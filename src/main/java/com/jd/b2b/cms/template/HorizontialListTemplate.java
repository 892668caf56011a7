/*
 * Renders a list of elements as a row of inflated item views, each with an image, a name and a
 * price, inside the layout's cms_horizontial_gallery container. The constructor stores the list
 * and inflates the frame. Items appear only once updateADList runs, either on the stored list or
 * on a new one passed in.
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

public class HorizontialListTemplate extends LinearLayout {

	private Context mContext;
	private LinearLayout gallery;
	private List<Elements> list;

	public HorizontialListTemplate(Context context) {
		super(context);
	}

	public HorizontialListTemplate(Context context,List<Elements> list) {
		super(context);
		this.mContext = context;
		this.list = list;
		LayoutInflater.from(this.mContext).inflate(
				R.layout.cms_template_horizontial_list, this, true);
		gallery = (LinearLayout) findViewById(R.id.cms_horizontial_gallery);
	}
	
	
	private int getTemplateId(int moudleName) {
		return R.layout.cms_template_horizontial_list;
	}


	public void updateADList(List<Elements> list) {
		// Replaces the stored list and rebuilds at once; passing null keeps the current item
		// views.
		this.list = list;
		updateADList();

	}

	/**
	 * Existing item views are removed and one item view is added for each element of list.
	 */
	public void updateADList() {
		// A null list skips the removal as well, so the previous items remain.
		if (list != null) {
			gallery.removeAllViews();
			int size = list.size();
			for (int i = 0; i < size; i++) {
				// Inflated with the gallery as parent but not attached, so its layout params suit
				// the gallery before addView.
				View view = LayoutInflater.from(mContext).inflate(R.layout.cms_horizontial_list_item, gallery, false);
				ImageView iv = (ImageView) view.findViewById(R.id.cms_item_image);
				Elements elements = list.get(i);
				// mContext must be a MyActivity for this cast.
				JDImageUtils.setViewImage(((MyActivity) mContext), iv, elements.getImgUrl());
				
				TextView titile = (TextView) view.findViewById(R.id.cms_item_title);
				titile.setText(elements.getName());
				TextView price = (TextView) view.findViewById(R.id.cms_item_price);
				String priceString = elements.getJdPrice();
				// With no price, both the title and the price are hidden, leaving only the image.
				if (priceString != null && !priceString.equals("")) {
					price.setText(priceString);
				} else {
					titile.setVisibility(View.GONE);
					price.setVisibility(View.GONE);
				}
				gallery.addView(view);
			}
		}
		
	}

}
