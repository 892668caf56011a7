/*
 * Redraws an image as a same-sized ARGB_8888 bitmap with rounded corners, for use as a Glide
 * bitmap transformation. The corner radius is given in dp and turned into pixels once, in the
 * constructor. transform passes the source to roundCrop, which takes a target bitmap from Glide's
 * pool when one is available. getId adds the rounded radius to the cache key, so transforms with
 * different radii are cached apart.
 */
package com.jd.b2b.me.live.liblive.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GlideRoundTransform extends BitmapTransformation {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Corner radius in pixels. It stays 0 until the two-argument constructor sets it.
     */
    private float radius = 0f;

    public GlideRoundTransform(Context context) {
        // Defaults to a 4 dp radius.
        this(context, 4);
    }

    public GlideRoundTransform(Context context, int dp) {
        super(context);
        // Uses the system display density rather than the context's. For example, density 3.0 and
        // 4 dp give a 12 px radius.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // If the patch proxy reports the call as supported, its result is returned instead of
        // running the body below; every method here opens with the same guard.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pool, toTransform, new Integer(outWidth), new Integer(outHeight)}, this, changeQuickRedirect, false, 6251, new Class[]{BitmapPool.class, Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }

        // outWidth and outHeight are not used, so the output always keeps the source's size.
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pool, source}, this, changeQuickRedirect, false, 6252, new Class[]{BitmapPool.class, Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }

        // A null source yields null rather than a bitmap.
        if (source == null) return null;

        // The pool can return null when it holds no bitmap of this size and config, so a new
        // bitmap is created in that case.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The CLAMP shader fills the rounded rectangle with the source's pixels at their original
        // positions. Only that shape is drawn, so the four corner areas are left untouched.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // The same radius on both axes gives circular rather than elliptical corners.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6253, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // The radius is rounded for the key. For example, 12.0 px gives the class name followed by
        // "12".
        return getClass().getName() + Math.round(radius);
    }
}
