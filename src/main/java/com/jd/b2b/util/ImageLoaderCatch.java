/*
 * An image-load listener that, on success, posts the bitmap to the given Handler's thread, where
 * it is added to the caller's list and shown in the view; start, error and progress events are
 * ignored.
 */
package com.jd.b2b.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.weltetia.common.utils.ImageUtil.ImageLoadListener;
import com.weltetia.common.utils.cache.GlobalImageCache.BitmapDigest;

import java.util.ArrayList;

public class ImageLoaderCatch implements ImageLoadListener {
    ImageView mPiclayout;
    private Handler handler;
    ArrayList<Bitmap> bitmaps;

    public ImageLoaderCatch(ImageView mPiclayout, Handler handler, ArrayList<Bitmap> bitmaps) {
        this.mPiclayout = mPiclayout;
        this.handler = handler;
        this.bitmaps = bitmaps;
    }

    @Override
    public void onStart(BitmapDigest task) {

    }

    @Override
    public void onSuccess(BitmapDigest task, final Bitmap bitmap) {
        // If the view, bitmap, handler or list is null, the bitmap is dropped and nothing is shown
        // or recorded.
        if (mPiclayout != null && bitmap != null && handler != null&& bitmaps != null) {

            handler.post(new Runnable() {
                @Override
                public void run() {
                    bitmaps.add(bitmap);
                    mPiclayout.setImageBitmap(bitmap);
                }
            });

        }
    }

    @Override
    public void onError(BitmapDigest task) {

    }

    @Override
    public void onProgress(BitmapDigest task, long progress, long max) {

    }
}
