/*
 * Fetches an image by URL, then sizes an ImageView to B2bApp.width minus a margin and shows the
 * bitmap in it. setImage wraps the URL in a BitmapDigest and hands it to
 * ImageUtil.loadImageWithUrl. Only the success callback acts: it posts the sizing and display to
 * the activity's UI thread. The start, progress and error callbacks do nothing, and errors thrown
 * while starting the load are caught and dropped.
 */
package com.jd.b2b.component.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jd.b2b.app.B2bApp;
import com.jd.b2b.frame.MyActivity;
import com.weltetia.common.utils.HttpGroupUtils;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.cache.GlobalImageCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageSize {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 加载图片后按屏幕宽度减去边距设置宽度，高度按原图比例计算
     */
    public static void setImage(String url, final MyActivity mActivity, final ImageView imageView, final Context context, final float radius) {
        // When PatchProxy reports the call as supported, the redirected code replaces this body
        // and nothing is loaded.
        if (PatchProxy.proxy(new Object[]{url, mActivity, imageView, context, new Float(radius)}, null, changeQuickRedirect, true, 2157, new Class[]{String.class, MyActivity.class, ImageView.class, Context.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            GlobalImageCache.BitmapDigest bitmapDigest = new GlobalImageCache.BitmapDigest(url);
            ImageUtil.loadImageWithUrl(HttpGroupUtils.getHttpGroupaAsynPool(5000), bitmapDigest, new ImageUtil.ImageLoadListener() {
                @Override
                public void onStart(GlobalImageCache.BitmapDigest data) {
                }

                @Override
                public void onProgress(GlobalImageCache.BitmapDigest data, long progress, long max) {

                }

                @Override
                public void onSuccess(GlobalImageCache.BitmapDigest data, final Bitmap bitmap) {
                    // Without an activity there is no UI thread to post to, so the loaded bitmap
                    // is discarded.
                    if (mActivity != null) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again on the UI thread because the activity can start
                                // finishing between the load and this run.
                                if (mActivity == null || mActivity.isFinishing()) {
                                    return;
                                }
                                int width = bitmap.getWidth();
                                int height = bitmap.getHeight();
                                int radiusWidth = B2bApp.width - DensityUtil.dip2px(context, radius);
                                // The height keeps the bitmap's aspect ratio, and multiplying
                                // before dividing keeps integer precision. For example, width 1080
                                // minus a 40 px margin gives 1040, and a 500x250 bitmap then gets
                                // a height of 250*1040/500 = 520.
                                int radiusHeight = height * radiusWidth / width;
                                // LinearLayout params assume that the view's parent is a
                                // LinearLayout.
                                LinearLayout.LayoutParams linearParams0 = new LinearLayout.LayoutParams(radiusWidth, radiusHeight);
                                imageView.setLayoutParams(linearParams0);
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                }

                @Override
                public void onError(GlobalImageCache.BitmapDigest data) {

                }
            });
        } catch (OutOfMemoryError error) {

        } catch (Exception e) {

        }
    }
}
