/*
 * Fills a fixed block layout of tagged ImageViews with images from a list of elements, matching
 * element i to the view tagged for i. Views are found once and cached by index in imgs.
 * updateADList can therefore be called again to reload images into the same views.
 */
package com.jd.b2b.cms.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jd.b2b.R;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.cms.modul.Elements;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.JDImageUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImgBlockView extends LinearLayout {

	private Context mContext;
	private List<Elements> adList;
	/**
	 * Caches the lookup result per index, including null when no view carries the tag, so a
	 * missing tag is not searched again.
	 */
	private Map<Integer, ImageView> imgs = new HashMap<Integer, ImageView>();
	private int width = B2bApp.width;

	public ImgBlockView(Context context) {
		super(context);
	}

	public ImgBlockView(Context context, List<Elements> adList) {
		super(context);
		this.mContext = context;
		this.adList = adList;
		// The block layout for 40 is always the one inflated.
		LayoutInflater.from(this.mContext).inflate(
				getTemplateId(40), this, true);
	}

	private int getTemplateId(int moudleName) {
		int id = 0;
		switch (moudleName) {
		case 40:
			id = R.layout.cms_img_block_40;
			break;
		case 50:
			id = R.layout.cms_img_block_50;
			break;
		}
		return id;
	}

	public void updateADList() {
		if (adList != null) {
			for (int i = 0; i < adList.size(); i++) {
				final Elements elements = adList.get(i);
				ImageView adView = null;
				// Null elements are skipped before any lookup, and their view is left untouched.
				if (elements != null) {
					if (imgs.containsKey(i)) {
						adView = imgs.get(i);
					} else {
						// image views in the layout are tagged "active0", "active1", ...
						adView = (ImageView) this.findViewWithTag("active" + i);
						imgs.put(i, adView);
					}
					// Elements beyond the number of tagged views are skipped.
					if (adView == null) {
						continue;
					}
					// A null url leaves whatever image the view already shows.
					if (elements.getImgUrl() != null) {
						JDImageUtils.setViewImage(((IMyActivity) mContext), adView,
								elements.getImgUrl(), 0, 0, true);

					}
				}

			}
		}
	}

}
