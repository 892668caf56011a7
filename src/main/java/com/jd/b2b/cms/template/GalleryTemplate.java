/*
 * Builds an auto-rotating image gallery with indicator dots for a list of elements. The
 * constructor only inflates the layout chosen by the module number and finds the gallery; nothing
 * is bound until updateADList runs. updateADList sizes the gallery and calls setGunDong, which
 * attaches an adapter, the dots and a five-second rotation timer. The timer posts each selection
 * change through the handler supplied at construction.
 */
package com.jd.b2b.cms.template;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jd.b2b.R;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.cms.adapter.GunDongAdapter;
import com.jd.b2b.cms.modul.Elements;
import com.jd.b2b.widget.GunDongGallery;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GalleryTemplate extends LinearLayout {

	private Context mContext;
	List<Elements> list;
	private GunDongGallery gallery;
	private Timer autoGallery;
	Handler autoGalleryHandler;

	public GalleryTemplate(Context context) {
		super(context);
	}

	public GalleryTemplate(Context context, List<Elements> list, int moudleName, Handler mHandler) {
		super(context);
		this.mContext = context;
		this.list = list;
		this.autoGalleryHandler =mHandler;
		LayoutInflater.from(this.mContext).inflate(getTemplateId(moudleName),
				this, true);
		gallery = (GunDongGallery) findViewById(R.id.cms_gallery);

	}

	private int getTemplateId(int moudleName) {
		int id = 0;
		// Only 31 is mapped; any other number leaves id as 0.
		switch (moudleName) {
		case 31:
			id = R.layout.cms_template_gallery;
			break;
		}
		return id;
	}

	public void updateADList() {

		// With a null list nothing is bound and no timer starts.
		if (list != null) {

			// The height keeps a 350:720 ratio to the screen width: a width of 1080 gives 1080 *
			// 350 / 720 = 525.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, B2bApp.width * 350 / 720);

			gallery.setLayoutParams(lp);

			LinearLayout ll = (LinearLayout) findViewById(R.id.cms_gallery_points);
			setGunDong(gallery, ll);

		}
	}

	private void setGunDong(final GunDongGallery AD_Gallery, final LinearLayout ll) {
		AD_Gallery.setAdapter(new GunDongAdapter(list, mContext,ll));
		AD_Gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (id != -1) {
					int pos = (int) id % list.size();
					list.get(pos);
				}
			}
		});
		// Dots are rebuilt from scratch on each call: one 22x22 view with 10 side margins per
		// element, the first marked selected.
		ll.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			ImageView imageView = new ImageView(mContext);
			android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
					22, 22);
			lp.leftMargin = 10;
			lp.rightMargin = 10;
			imageView.setLayoutParams(lp);
			if (i == 0) {
				imageView
						.setBackgroundResource(R.drawable.cms_point_selected);
			} else {
				imageView.setBackgroundResource(R.drawable.cms_point_normal);
			}
			ll.addView(imageView);
		}

		// 出发动画轮播
		if (autoGallery != null) {
			autoGallery.cancel();
			autoGallery = null;
		}
		// A single element does not rotate.
		if (list.size() > 1) {
			autoGallery = new Timer();
			autoGallery.schedule(new TimerTask() {

				int gallerypisition = 0;

				@Override
				public void run() {
					// The next position is taken from the current selection on the timer thread,
					// and the selection itself is set on the handler's thread.
					gallerypisition = AD_Gallery
							.getSelectedItemPosition() + 1;
					autoGalleryHandler.post(new Runnable() {

						@Override
						public void run() {
							AD_Gallery.setSelection(gallerypisition);
						}
					});
				}
			}, 5000, 5000);
		}

	}
}
