/*
 * Thin wrappers over Glide's request builder. Each one starts Glide with the given context, loads
 * a path or URL and puts the result into the ImageView. Depending on the method, it adds sizing, a
 * circle transform, a placeholder or a listener.
 */
package com.jd.lib.icssdk.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.jd.lib.icssdk.widget.GlideCircleTransform;

/**
 * Pictures of the chat loaded with Glide: local files at a size, avatars in a circle, and
 * network pictures and GIFs with a listener.
 */
public class ImageLoaderUtils {
    public static final int IMAGE_WIDTH = 300;
    public static final int IMAGE_HRIGHT = 300;

    public static void displayLocalImage(Context context, String path, ImageView view, int width, int height) {
        // override fixes the decode size and centerCrop fills it, trimming the longer side.
        Glide.with(context).load(path).override(width, height).centerCrop().into(view);
    }

    public static void displayCircleImage(Activity activity, String url, ImageView view, int viewId) {
        Glide.with(activity).load(url).transform(new GlideCircleTransform(activity)).into(view);
    }

    public static void displayImage(Activity activity, String url, ImageView view, int placeholder,
                                    RequestListener<String, GlideDrawable> listener) {
        Glide.with(activity).load(url).placeholder(placeholder).listener(listener).into(view);
    }

    /**
     * skipCache true bypasses Glide's memory cache so the GIF is decoded again; the disk cache is
     * still used.
     */
    public static void displayGifImg(ImageView view, String url, boolean skipCache,
                                     RequestListener<String, GlideDrawable> listener) {
        Glide.with(view.getContext()).load(url).skipMemoryCache(skipCache).listener(listener).into(view);
    }
}
