/*
 * Glide bitmap transformation for shop-certification previews. Portrait images pass through
 * unchanged. Landscape and square images are center-cropped to the aspect ratio of the stored
 * maximum width and height, keeping the source height. The constructor stores those bounds, the
 * image type and a paint. transform builds the crop, hands the unused pooled bitmap back to the
 * pool and draws the crop onto a new bitmap. getId adds the image type to the cache key.
 */
package com.jd.b2b.invoice.vatinvoice.shopresource.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.jd.b2b.invoice.vatinvoice.shopresource.bean.ShopResourceImageType;
import com.weltetia.common.utils.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ShopImageTransformation extends BitmapTransformation {
    /**
     * Hook that the Robust patch system consults through PatchProxy at the start of each method
     * below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private float maxWidth;
    private float maxHeight;
    private ShopResourceImageType imageType;
    private Paint mPaint;
    public ShopImageTransformation(Context context,float maxWidth,float maxHeight,ShopResourceImageType imageType) {
        super(context);
        this.mContext = context;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.imageType = imageType;
        mPaint = new Paint();
    }

    public ShopImageTransformation(BitmapPool pool) {
        super(pool);
    }

    /**
     * 对bitmap变化
     * @param pool
     * @param toTransform
     * @param outWidth
     * @param outHeight
     * @return
     */
    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

        // When a runtime patch handles this method, its result is returned and the body below is
        // skipped.
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{pool, toTransform, Integer.valueOf(outWidth), Integer.valueOf(outHeight)} ,this,changeQuickRedirect,false,5004, new Class[]{BitmapPool.class, Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (localPatchProxyResult.isSupported) {
            return (Bitmap)localPatchProxyResult.result;
        }
        if (toTransform == null) return null;

        int sourceWidth = toTransform.getWidth();
        int sourceHeight = toTransform.getHeight();

        Log.i("xx","transform          outWidth:" + outWidth +",outHeight:" +outHeight);
        // outWidth and outHeight are only logged; the result size comes from the stored bounds and
        // the source height.
        if (sourceWidth < sourceHeight){
            return toTransform;
        }else {
            // Width follows the bound ratio at the source height; with bounds 1000x500 and a
            // 800x600 source the crop is 2.0 * 600 = 1200 wide and 600 high.
            int resultWidth = (int) (((float)maxWidth /(float) maxHeight ) * sourceHeight);
            Bitmap result = pool.get(resultWidth,sourceHeight, Bitmap.Config.ARGB_8888);

            Bitmap outBitmap = TransformationUtils.centerCrop(result, toTransform, resultWidth, sourceHeight);
            // Gives the pooled bitmap back when centerCrop did not draw into it, recycling it if
            // the pool refuses it.
            if (result != null && result != outBitmap && !pool.put(result)) {
                result.recycle();
            }

            // The crop is copied into a bitmap created outside the pool, and that copy is returned
            // to Glide.
            Bitmap target = Bitmap.createBitmap(resultWidth, sourceHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(target);
            canvas.drawBitmap(outBitmap, 0, 0, mPaint);
            return target;
        }
    }

    @Override
    public String getId() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5005,new Class[0],String.class);
        if (localPatchProxyResult.isSupported) {
            return (String)localPatchProxyResult.result;
        }
        // The key varies only by image type, so cached results with different bounds but the same
        // type share one id.
        return "ShopImageTransformation"+imageType;
    }
}
