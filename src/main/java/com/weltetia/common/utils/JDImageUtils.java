package com.weltetia.common.utils;

import android.widget.ImageView;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.cache.GlobalImageCache;

/** Shows an image URL in an ImageView, through the activity's request group. */
public class JDImageUtils {

    public static void setViewImage(IMyActivity activity, ImageView imageView, String url) {
        setViewImage(activity, imageView, url, 0, 0, true);
    }

    /** width/height bound the decoded size (0 = none). */
    public static void setViewImage(IMyActivity activity, ImageView imageView, String url, int width, int height, boolean keepRatio) {
        if (activity == null || imageView == null) {
            return;
        }
        GlobalImageCache.BitmapDigest digest = new GlobalImageCache.BitmapDigest(url);
        digest.setWidth(width);
        digest.setHeight(height);
        ImageUtil.setViewImage(activity, imageView, activity.getHttpGroupaAsynPool(), digest, null);
    }

    public static void setViewImage(IMyActivity activity, ImageView imageView, HttpGroup httpGroup, String url, ImageUtil.ImageLoadListener listener) {
        ImageUtil.setViewImage(activity, imageView, httpGroup, url, listener);
    }

    /** For a view that is not an ImageView: only loads the URL; the listener shows the bitmap. */
    public static void setViewImage(IMyActivity activity, android.view.View view, HttpGroup httpGroup, String url, ImageUtil.ImageLoadListener listener) {
        if (view instanceof ImageView) {
            setViewImage(activity, (ImageView) view, httpGroup, url, listener);
        } else if (listener != null) {
            ImageUtil.loadImageWithUrl(httpGroup, new GlobalImageCache.BitmapDigest(url), listener);
        }
    }
}
