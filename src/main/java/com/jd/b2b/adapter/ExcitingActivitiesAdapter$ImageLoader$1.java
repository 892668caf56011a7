/*
 * Sets a loaded bitmap as the square layout's background, and does nothing when either the layout
 * or the bitmap is null; it is posted so the view changes on the activity handler's thread.
 */
package com.jd.b2b.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class ExcitingActivitiesAdapter$ImageLoader$1 implements Runnable {
	final ExcitingActivitiesAdapter$ImageLoader loader;
	final Bitmap bitmap;

	ExcitingActivitiesAdapter$ImageLoader$1(ExcitingActivitiesAdapter$ImageLoader loader, Bitmap bitmap) {
		this.loader = loader;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		if(loader.mPiclayout != null && bitmap != null) {
			loader.mPiclayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}

	}
}
