/*
 * Shows a list of elements in a GridView through an ImageGridAdapter. The constructor inflates the
 * layout for the given module number and finds the grid. The adapter is attached only when
 * updateADList runs.
 */
package com.jd.b2b.cms.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.jd.b2b.R;
import com.jd.b2b.cms.adapter.ImageGridAdapter;
import com.jd.b2b.cms.modul.Elements;

import java.util.List;

public class ImgTemplate extends LinearLayout {

	private Context mContext;

	private GridView gridView;
	private List<Elements> list;

	public ImgTemplate(Context context) {
		super(context);
	}

	public ImgTemplate(Context context, List<Elements> list, int moudleName) {
		super(context);
		this.mContext = context;
		this.list = list;

		LayoutInflater.from(this.mContext).inflate(getTemplateId(moudleName),
				this, true);
		gridView = (GridView) findViewById(R.id.cms_img_grid);

	}

	private int getTemplateId(int moudleName) {
		int id = 0;
		// Only 31 maps to a layout; other numbers leave id as 0.
		switch (moudleName) {
		case 31:
			id = R.layout.cms_template_img;
			break;
		}
		return id;
	}

	public void updateADList() {
		if (list != null) {

			// A new adapter is built on each call; a null list keeps any adapter already set.
			ImageGridAdapter imageGridAdapter = new ImageGridAdapter(mContext,
					list);
			gridView.setAdapter(imageGridAdapter);

		}

	}

}
