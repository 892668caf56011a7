/*
 * Clips drawing to a rounded rectangle covering the whole view before the ImageView draws its
 * image. A radius of zero or less leaves drawing unchanged.
 */
package com.jd.b2b.component.widget.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose corners are rounded by the given radius in pixels.
 */
public class RoundAngleImageView extends ImageView {

    private float radius;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundAngleImageView(Context context) {
        super(context);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRoundWidthAndHeight(int radius) {
        // The value is used as pixels for both corner radii; the redraw applies the new clip.
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius > 0) {
            path.reset();
            rect.set(0, 0, getWidth(), getHeight());
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
            // Clipping before super.onDraw limits the image to the rounded shape. The path is
            // rebuilt on every draw, so it follows size changes.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
