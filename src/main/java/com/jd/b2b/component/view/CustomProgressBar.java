/*
 * Draws a row of three dots joined by lines. Dots and links up to the current step are red, and
 * the rest are grey. setProgress stores the step and asks for a redraw, and onDraw sizes
 * everything from the view's width and height.
 */
package com.jd.b2b.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The steps of a process as dots on a line; the steps up to the current one are marked.
 */
public class CustomProgressBar extends View {
    private static final int STEPS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public CustomProgressBar(Context context) {
        super(context);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The current step, from 1. */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is a quarter of the height, and the centres run from radius to width minus
        // radius. For width 300 and height 40: radius 10, step 140, centres at 10, 150 and 290.
        float radius = getHeight() / 4f;
        float cy = getHeight() / 2f;
        float step = (getWidth() - 2 * radius) / (STEPS - 1);
        for (int i = 0; i < STEPS; i++) {
            // i counts from 0 while progress counts from 1, so progress 2 colours dots 0 and 1 and
            // the link into dot 1.
            paint.setColor(i < progress ? Color.parseColor("#e4393c") : Color.parseColor("#cccccc"));
            float cx = radius + i * step;
            // Each line runs from the previous centre to this one, takes this dot's colour and is
            // half the radius wide.
            if (i > 0) {
                paint.setStrokeWidth(radius / 2);
                canvas.drawLine(cx - step, cy, cx, cy, paint);
            }
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
