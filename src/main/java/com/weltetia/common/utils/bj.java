package com.weltetia.common.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.common.utils.a.b;
import com.weltetia.common.utils.cache.GlobalImageCache;

/** Inflation and image loading (short name kept from its callers), as ImageUtil. */
public class bj {

    public static View a(int resource, ViewGroup root) {
        return ImageUtil.inflate(resource, root);
    }

    public static void a(HttpGroup httpGroup, final b task, final bl listener) {
        ImageUtil.loadImageWithUrl(httpGroup, task, new ImageUtil.ImageLoadListener() {
            public void onStart(GlobalImageCache.BitmapDigest digest) {
                listener.onStart(task);
            }

            public void onProgress(GlobalImageCache.BitmapDigest digest, long progress, long max) {
                listener.onProgress(task, (int) max, (int) progress);
            }

            public void onSuccess(GlobalImageCache.BitmapDigest digest, Bitmap bitmap) {
                listener.onSuccess(task, bitmap);
            }

            public void onError(GlobalImageCache.BitmapDigest digest) {
                listener.onError(task);
            }
        });
    }
}
