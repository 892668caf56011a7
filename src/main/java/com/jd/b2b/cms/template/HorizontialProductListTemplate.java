package com.jd.b2b.cms.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
				2130903304,
				this, true);
		gallery = (LinearLayout) findViewById(2131166293);
	}

	private int getTemplateId(int moudleName) {
		return 2130903304;
	}

	public void updateADList(List<Elements> list) {
		this.list = list;
		updateADList();

	}

	/**
	 * Earlier item views are removed before the current list's items are added.
	 * mContext must be a MyActivity.
	 */
	public void updateADList() {
		gallery.removeAllViews();
		if (list != null) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				View view = LayoutInflater.from(mContext).inflate(
						2130903149, gallery, false);
				ImageView iv = (ImageView) view
						.findViewById(2131165798);
				Elements elements = list.get(i);
				JDImageUtils.setViewImage(((MyActivity) mContext), iv, elements.getImgUrl());

				TextView titile = (TextView) view.findViewById(2131165799);
				titile.setText(elements.getName());
				TextView price = (TextView) view.findViewById(2131165596);
				String priceString = elements.getJdPrice();
				// Unlike HorizontialListTemplate, a missing or empty price hides only the price
				// and keeps the title visible.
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
