package com.jd.b2b.component.util.image.listener;

import android.graphics.Bitmap;

/** Receives the bitmap of an image load, or the reason it failed. */
public interface BitmapImageLoaderListener {
    void onSuccess(Bitmap bitmap);

    void onError(Throwable error);
}
