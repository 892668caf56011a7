/*
 * Trims a LinearLayout's children to rounded corners, each with its own radius. dispatchDraw draws
 * the children into an offscreen layer. Each corner helper then paints the area between the view's
 * corner and a quarter circle with a DST_OUT paint, erasing those pixels before the layer is put
 * back. A corner with radius 0 stays square. The view's own background is drawn before
 * dispatchDraw, outside the layer, so it is not trimmed.
 */
package com.jd.b2b.me.vip.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jd.b2b.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 圆角 LinearLayout
 */
public class RoundAngleLinearLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Radii in pixels; each falls back to roundCorner, and all stay 0 when the view is built
     * without attributes.
     */
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;
    private Paint roundPaint;
    private Paint imagePaint;

    public RoundAngleLinearLayout(Context context) {
        this(context, null);
    }

    public RoundAngleLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleLinearLayout);
            // roundCorner sets every corner at once, and a per-corner attribute overrides it:
            // roundCorner 8dp with topLeftRadius 0 keeps the top-left corner square.
            float defaultRadius = a.getDimension(R.styleable.RoundAngleLinearLayout_roundCorner, 0);
            topLeftRadius = a.getDimension(R.styleable.RoundAngleLinearLayout_topLeftRadius, defaultRadius);
            topRightRadius = a.getDimension(R.styleable.RoundAngleLinearLayout_topRightRadius, defaultRadius);
            bottomLeftRadius = a.getDimension(R.styleable.RoundAngleLinearLayout_bottomLeftRadius, defaultRadius);
            bottomRightRadius = a.getDimension(R.styleable.RoundAngleLinearLayout_bottomRightRadius, defaultRadius);
            a.recycle();
        }
        roundPaint = new Paint();
        roundPaint.setColor(Color.WHITE);
        roundPaint.setAntiAlias(true);
        roundPaint.setStyle(Paint.Style.FILL);
        // DST_OUT keeps the destination only where the source is transparent, so every pixel this
        // paint covers is erased; only its alpha matters, not the white.
        roundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        imagePaint = new Paint();
        // The layer paint has no transfer mode, so the finished layer is composited normally.
        imagePaint.setXfermode(null);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 6839, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }
        // The offscreen layer confines the erasing to the children's pixels; without it DST_OUT
        // would also cut through whatever is already drawn beneath the view.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), imagePaint, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        // Children must be drawn before the corners, since DST_OUT removes only what is already in
        // the layer.
        super.dispatchDraw(canvas);
        drawTopLeft(canvas);
        drawTopRight(canvas);
        drawBottomLeft(canvas);
        drawBottomRight(canvas);
        canvas.restore();
    }

    // 各角用 DST_OUT 画出角外区域，将其从图层中挖掉
    private void drawTopLeft(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 6840, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }
        // The path runs from r down the left edge up to the corner, right to r along the top, then
        // back along the quarter circle of the 2r square; with r 10 it is the sliver between the
        // corner and the circle centered at (10, 10).
        if (topLeftRadius > 0) {
            Path path = new Path();
            path.moveTo(0, topLeftRadius);
            path.lineTo(0, 0);
            path.lineTo(topLeftRadius, 0);
            // Starts at -90 degrees, the point (r, 0), and sweeps 90 degrees counterclockwise to
            // the point (0, r), where close ends the shape.
            path.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -90, -90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    private void drawTopRight(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 6841, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }
        if (topRightRadius > 0) {
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - topRightRadius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, topRightRadius);
            // Starts at 0 degrees, the point (width, r), and sweeps back to the top edge point
            // (width - r, 0), mirroring the top-left shape.
            path.arcTo(new RectF(width - topRightRadius * 2, 0, width, topRightRadius * 2), 0, -90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    private void drawBottomLeft(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 6842, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }
        if (bottomLeftRadius > 0) {
            int height = getHeight();
            Path path = new Path();
            path.moveTo(0, height - bottomLeftRadius);
            path.lineTo(0, height);
            path.lineTo(bottomLeftRadius, height);
            // Starts at 90 degrees, the point (r, height), and sweeps to 180 degrees, the left
            // edge point (0, height - r).
            path.arcTo(new RectF(0, height - bottomLeftRadius * 2, bottomLeftRadius * 2, height), 90, 90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    private void drawBottomRight(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 6843, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }
        if (bottomRightRadius > 0) {
            int height = getHeight();
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - bottomRightRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - bottomRightRadius);
            // Starts at 0 degrees, the point (width, height - r), and sweeps to 90 degrees, the
            // bottom edge point (width - r, height).
            path.arcTo(new RectF(width - bottomRightRadius * 2, height - bottomRightRadius * 2, width, height), 0, 90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }
}
