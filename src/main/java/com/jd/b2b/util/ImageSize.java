/*
 * Loads imgUrl through ImageUtil on an asynchronous HttpGroup pool. On success it sizes the view
 * to a fixed width with the bitmap's aspect ratio before showing it. The view work runs on the
 * activity's UI thread and is skipped once the activity is finishing. Load errors and exceptions
 * or OutOfMemoryError raised while starting the load are ignored.
 */
package com.jd.b2b.util;
import com.jd.b2b.component.util.DensityUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jd.b2b.app.B2bApp;
import com.jd.b2b.frame.MyActivity;
import com.weltetia.common.utils.HttpGroupUtils;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.ImageUtil.ImageLoadListener;
import com.weltetia.common.utils.cache.GlobalImageCache.BitmapDigest;

public class ImageSize {

    public static void setImage(final String imgUrl, final MyActivity activity, final ImageView img, final Context context, final float value) {
        try {
            BitmapDigest task = new BitmapDigest(imgUrl);
            ImageUtil.loadImageWithUrl(HttpGroupUtils.getHttpGroupaAsynPool(5000),
                    task, new ImageLoadListener() {

                        @Override
                        public void onStart(BitmapDigest task) {

                        }

                        @Override
                        public void onSuccess(BitmapDigest task, final Bitmap bitmap) {
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (activity != null && !activity.isFinishing()) {
                                            int picWidth = bitmap.getWidth();
                                            int picHeight = bitmap.getHeight();
                                            int width;
                                            int height;
                                            // The width held by B2bApp, less value dp in pixels:
                                            // for example 1080 less 15 dp at 3× density (45 px) is
                                            // 1035.
                                            width = B2bApp.getInstance().width - DensityUtil.dip2px(context, value);

                                            // Integer arithmetic keeps the ratio: a 500×250 bitmap
                                            // at width 1035 gives 250×1035/500 = 517, with 517.5
                                            // truncated.
                                            height = (picHeight * width) / picWidth;

                                            // The view's layout params are replaced by new
                                            // LinearLayout params of exactly this size.
                                            LinearLayout.LayoutParams la = new LinearLayout.LayoutParams(width, height);
                                            img.setLayoutParams(la);
                                            img.setImageBitmap(bitmap);
                                        }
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
                    });
        } catch (OutOfMemoryError e) {
        }catch (Exception e){
        }
    }
}
