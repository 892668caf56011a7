/*
 * Loads imageUrl with Glide. In getHttpImage, before showing the picture as the view's image or
 * background, it sets the view's height so the bitmap keeps its aspect ratio at the view's current
 * width. The alpha overload dims the view and then delegates, while displayImage loads straight
 * into any view without resizing.
 */
package com.jd.b2b.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class ImageLoader {
    ImageView mPiclayout;
    private Activity activity;
    private int width;
    private String imageUrl;
    private ViewGroup.LayoutParams mParams;

    public ImageLoader(ImageView mPiclayout, Activity activity, String imageUrl, int width, ViewGroup.LayoutParams mParams) {
        this.mPiclayout = mPiclayout;
        this.activity = activity;
        this.width = width;
        this.imageUrl = imageUrl;
        this.mParams = mParams;
    }


    public void getHttpImage(final boolean isBack) {
        //获取网络图片
        try {
            // Nothing loads without a URL, an activity and a nonzero width; the width field is
            // used only as this guard.
            if (TextUtils.isEmpty(imageUrl) || activity == null || width == 0) {
                return;
            }
            Glide.with(activity)
                    .load(imageUrl)
                    .asBitmap().into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                @Override
                public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                    int imageWidth = resource.getWidth();
                    int imageHeight = resource.getHeight();
                    ViewGroup.LayoutParams params = mPiclayout.getLayoutParams();
                    // Height follows the view's laid-out width: a 720 px view and a 360×200 bitmap
                    // give 720/360×200 = 400, while a view not yet laid out has width 0 and gets
                    // height 0.
                    int height = (int) (((float) mPiclayout.getWidth() / imageWidth) * imageHeight);
                    params.height = height;
                    mPiclayout.setLayoutParams(params);

                    if (isBack) {
                        android.graphics.drawable.Drawable drawable = new BitmapDrawable(resource);
                        // setBackground exists from API 16; older systems take the
                        // setBackgroundDrawable call.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            mPiclayout.setBackground(drawable);
                        } else {
                            mPiclayout.setBackgroundDrawable(drawable);
                        }
                    } else {
                        mPiclayout.setImageBitmap(resource);
                    }


                }
            });
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
        }
    }

    /** As getHttpImage; the picture of an expired item (isExpired 1) shows faded. */
    public void getHttpImage(boolean isBack, int isExpired) {
        mPiclayout.setAlpha(isExpired == 1 ? 0.5f : 1f);
        getHttpImage(isBack);
    }

    /** Loads imageUrl into the given view as it is, without resizing the view. */
    public void displayImage(ImageView view) {
        if (!TextUtils.isEmpty(imageUrl) && activity != null) {
            Glide.with(activity).load(imageUrl).into(view);
        }
    }
}
