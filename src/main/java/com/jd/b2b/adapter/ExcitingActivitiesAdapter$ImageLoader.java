/*
 * Listens for one image load tied to one square layout. Only onSuccess acts: it posts a runnable
 * to the activity's handler that sets the bitmap as the layout's background. Start, progress and
 * error are ignored, so a failed load leaves the layout as it was.
 */
package com.jd.b2b.adapter;

import android.graphics.Bitmap;

import com.jd.b2b.widget.SquareLayout;
import com.weltetia.common.utils.ImageUtil.ImageLoadListener;
import com.weltetia.common.utils.cache.GlobalImageCache.BitmapDigest;

class ExcitingActivitiesAdapter$ImageLoader implements ImageLoadListener {
	SquareLayout mPiclayout;
	final ExcitingActivitiesAdapter adapter;

	public ExcitingActivitiesAdapter$ImageLoader(ExcitingActivitiesAdapter adapter, SquareLayout piclayout) {
		this.adapter = adapter;
		this.mPiclayout = piclayout;
	}
	@Override
	public void onStart(BitmapDigest request) {
	}
	@Override
	public void onSuccess(BitmapDigest request, final Bitmap bmp) {
		this.adapter.context.getHandler().post(new ExcitingActivitiesAdapter$ImageLoader$1(this, bmp));
	}
	@Override
	public void onError(BitmapDigest request) {
	}
	@Override
	public void onProgress(BitmapDigest request, long progress, long max) {
	}
}
