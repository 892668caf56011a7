/*
 * Center-crops the incoming bitmap to the requested size. It then paints the result through a
 * shader into a new bitmap of that size, inside a rectangle whose corners have the stored radius.
 */
package com.jd.b2b.component.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Crops the image to the view's size and rounds its corners by a radius in dp.
 */
public class CornersTransform extends BitmapTransformation {
    private final float radius;

    public CornersTransform(Context context, float radiusDp) {
        super(context);
        // Stored in pixels: 4 dp at density 3 gives a radius of 12.
        radius = radiusDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(null, toTransform, outWidth, outHeight);
        // A newly created bitmap starts transparent, so the area outside the rounded corners stays
        // see-through.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The pixel radius goes into Glide's cache key, so different radii are cached apart.
        return "CornersTransform(" + radius + ")";
    }
}
