/*
 * Lays out a list of ad elements as rows of fixed-size images inside a given container, using one
 * horizontal LinearLayout per row. Each image is loaded from its element's imgUrl through the
 * context, which must be an IMyActivity.
 */
package com.jd.b2b.cms.template;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jd.b2b.app.B2bApp;
import com.jd.b2b.cms.modul.Elements;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

public class ADGridView {
	public Context mContext;

	public ADGridView(Context context) {
		mContext = context;
	}

	public void initGridView(LinearLayout mContainerView,
			List<Elements> adList, int column, int itemw, int itemh) {
		int width = B2bApp.width;

		final int linemax = column;
		// The row count is size / column + 1: 7 items in 3 columns give 3 rows.
		int line = adList.size() / linemax + 1;
		int adListSize = adList.size();
		int adListPosition = 0;

		for (int i = 0; i < line; i++) {
			LinearLayout linearLayout = new LinearLayout(mContext);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			int linesize = 0;
			// A row holds column items unless fewer remain; for 7 items in 3 columns, the third
			// row (i = 2) gets 7 - 6 = 1.
			if (adListSize - linemax * i > linemax) {
				linesize = linemax;
			} else {
				linesize = adListSize - linemax * i;
			}

			for (int j = 0; j < linesize; j++) {
				ImageView view = new ImageView(mContext);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						itemw, itemh);
				if (adList.size() > adListPosition) {
					final Elements elements = adList.get(adListPosition);
					// A null element still gets an empty ImageView, so later items keep their grid
					// position.
					if (elements != null) {
						JDImageUtils.setViewImage(((IMyActivity) mContext), view, elements.getImgUrl());
						view.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

							}
						});
					}
				}
				// Advanced for every cell, filled or not, so it tracks the absolute index in
				// adList.
				adListPosition++;
				linearLayout.addView(view, layoutParams);

			}
			mContainerView.addView(linearLayout);

		}

	}
}
