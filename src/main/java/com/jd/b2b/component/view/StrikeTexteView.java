/*
 * Draws a horizontal line through the middle of a TextView, behind its text. Each constructor
 * builds the line Paint once. setStrikeLineStoke changes the line width later and asks for a
 * redraw, and onDraw paints the line before the text.
 */
package com.jd.b2b.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 文本中间划线
 */
public class StrikeTexteView extends TextView {

    public static ChangeQuickRedirect changeQuickRedirect;//补丁注入
    private Paint paint;

    public StrikeTexteView(Context context) {
        super(context);
        initPaint();
    }

    public StrikeTexteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public StrikeTexteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2625, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The line color is read once here and onDraw never re-reads it, so a later text color
        // change leaves the line in its old color.
        paint = new Paint();
        paint.setColor(getCurrentTextColor());
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Default line width is 3 pixels until setStrikeLineStoke replaces it.
        paint.setStrokeWidth(3);
    }

    public void setStrikeLineStoke(float strokeWidth) {
        if (PatchProxy.proxy(new Object[]{new Float(strokeWidth)}, this, changeQuickRedirect, false, 2626, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (paint != null) {
            paint.setStrokeWidth(strokeWidth);
            postInvalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2627, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // The line spans the full view width at half the view height, so a 40 px tall view gets it
        // at y = 20; drawing it before super.onDraw puts the text on top.
        float width = getWidth();
        float height = getHeight();
        canvas.drawLine(0, height / 2, width, height / 2, paint);
        super.onDraw(canvas);
    }
}
