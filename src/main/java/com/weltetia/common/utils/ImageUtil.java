/*
 * Turns image URLs into bitmaps. loadImageWithUrl answers from the digest's cache when it can;
 * otherwise it queues a GET on the given HttpGroup, decodes the response bytes with createBitmap
 * bounded by the digest's width and height, caches the result and reports. setViewImage wraps that
 * in a listener that posts the bitmap into an ImageView through the activity and forwards every
 * event to an optional caller listener. inflate builds views from the application object.
 */
package com.weltetia.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.weltetia.common.MyApplication;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.cache.GlobalImageCache;

/** Layout inflation and image loading: an image URL is fetched through an HttpGroup and decoded. */
public class ImageUtil {

    /**
     * The inflater comes from the application, so no activity is needed; with a non-null root the
     * inflated view is attached to root and root is returned.
     */
    public static View inflate(int resource, ViewGroup root) {
        return LayoutInflater.from(MyApplication.getInstance()).inflate(resource, root);
    }

    /** Where a bitmap is decoded from. */
    public static class InputWay {
        /**
         * Encoded image bytes; left null, createBitmap returns null.
         */
        private byte[] byteArray;

        public byte[] getByteArray() {
            return byteArray;
        }

        public void setByteArray(byte[] byteArray) {
            this.byteArray = byteArray;
        }
    }

    /** Hears how a load goes; onSuccess and onError come on the loading thread. */
    public interface ImageLoadListener {
        void onStart(GlobalImageCache.BitmapDigest bitmapDigest);

        void onProgress(GlobalImageCache.BitmapDigest bitmapDigest, long progress, long max);

        void onSuccess(GlobalImageCache.BitmapDigest bitmapDigest, Bitmap bitmap);

        void onError(GlobalImageCache.BitmapDigest bitmapDigest);
    }

    /** Decodes the bytes, scaled down by powers of two to fit maxW x maxH (0 = no bound). */
    public static Bitmap createBitmap(InputWay inputWay, int maxW, int maxH) {
        byte[] bytes = inputWay.getByteArray();
        if (bytes == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        int sample = 1;
        // The sample doubles while one more halving still leaves width at least maxW or height at
        // least maxH. Example: 4000x3000, maxW 1000, maxH 0: 4000/2=2000 gives 2, 4000/4=1000
        // gives 4, 4000/8=500 stops, so the result is 1000 wide. With both bounds 0 the sample
        // stays 1.
        while ((maxW > 0 && options.outWidth / (sample * 2) >= maxW) || (maxH > 0 && options.outHeight / (sample * 2) >= maxH)) {
            sample *= 2;
        }
        // New options clear inJustDecodeBounds, so this pass decodes real pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /** Gives the cached bitmap at once, else fetches the URL through the group. */
    public static void loadImageWithUrl(HttpGroup httpGroup, final GlobalImageCache.BitmapDigest bitmapDigest, final ImageLoadListener listener) {
        // A cache hit calls onSuccess at once on the caller's thread, with no onStart.
        Bitmap cached = bitmapDigest.getCached();
        if (cached != null) {
            listener.onSuccess(bitmapDigest, cached);
            return;
        }
        // An empty URL or missing group also fails at once, on the caller's thread.
        if (TextUtils.isEmpty(bitmapDigest.getUrl()) || httpGroup == null) {
            listener.onError(bitmapDigest);
            return;
        }
        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setUrl(bitmapDigest.getUrl());
        setting.setPost(false);
        setting.setListener(new HttpGroup.OnAllListener() {
            public void onStart() {
                listener.onStart(bitmapDigest);
            }

            public void onProgress(long progress, long max) {
                listener.onProgress(bitmapDigest, progress, max);
            }

            // Decoding runs here, on whatever thread the group calls back on; null data or bytes
            // that don't decode become onError, and nothing is cached.
            public void onEnd(HttpGroup.HttpResponse response) {
                InputWay inputWay = new InputWay();
                inputWay.setByteArray(response.getData());
                Bitmap bitmap = createBitmap(inputWay, bitmapDigest.getWidth(), bitmapDigest.getHeight());
                if (bitmap == null) {
                    listener.onError(bitmapDigest);
                    return;
                }
                // The bitmap is stored through the digest before any listener hears of it.
                bitmapDigest.cache(bitmap);
                listener.onSuccess(bitmapDigest, bitmap);
            }

            public void onError(HttpGroup.HttpError error) {
                listener.onError(bitmapDigest);
            }
        });
        // The request is only queued here; the group decides when it runs.
        httpGroup.add(setting);
    }

    /** Loads the URL into the view (on the activity's thread), then tells the listener. */
    public static void setViewImage(IMyActivity activity, ImageView imageView, HttpGroup httpGroup, String url, ImageLoadListener listener) {
        setViewImage(activity, imageView, httpGroup, new GlobalImageCache.BitmapDigest(url), listener);
    }

    /**
     * The activity must be non-null, since onSuccess posts through it; the caller's listener may
     * be null.
     */
    static void setViewImage(final IMyActivity activity, final ImageView imageView, HttpGroup httpGroup, GlobalImageCache.BitmapDigest digest, final ImageLoadListener listener) {
        loadImageWithUrl(httpGroup, digest, new ImageLoadListener() {
            public void onStart(GlobalImageCache.BitmapDigest bitmapDigest) {
                if (listener != null) {
                    listener.onStart(bitmapDigest);
                }
            }

            public void onProgress(GlobalImageCache.BitmapDigest bitmapDigest, long progress, long max) {
                if (listener != null) {
                    listener.onProgress(bitmapDigest, progress, max);
                }
            }

            public void onSuccess(GlobalImageCache.BitmapDigest bitmapDigest, final Bitmap bitmap) {
                // The view is set in a posted Runnable, but the caller's listener is told right
                // away, so it may hear onSuccess before the bitmap is shown.
                activity.post(new Runnable() {
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
                if (listener != null) {
                    listener.onSuccess(bitmapDigest, bitmap);
                }
            }

            public void onError(GlobalImageCache.BitmapDigest bitmapDigest) {
                if (listener != null) {
                    listener.onError(bitmapDigest);
                }
            }
        });
    }
}
