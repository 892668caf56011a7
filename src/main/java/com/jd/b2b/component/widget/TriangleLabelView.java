/*
 * Paints a filled shape over the top-left half of the view, bounded by the line from the top-right
 * corner to the bottom-left corner. Inside it, a centred line of text is drawn, turned 45 degrees
 * so it rises to the right. Each setter stores its value or changes a paint, then asks for a
 * redraw.
 */
package com.jd.b2b.component.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A label in a triangle on the top left corner of a picture, its text along the diagonal.
 */
public class TriangleLabelView extends View {
    private final Paint trianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never null, because setPrimaryText turns null into empty text.
     */
    private String primaryText = "";
    private float corner;

    public TriangleLabelView(Context context) {
        this(context, null);
    }

    public TriangleLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trianglePaint.setColor(Color.parseColor("#e6b24a"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 10 sp: scaledDensity includes the user's font size setting.
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** Fills the triangle with the members' gold gradient. */
    public void setTrianglePaintShader(Context context) {
        // The gradient runs left to right across the view. Before layout the width is 0, so 100 px
        // is used instead.
        trianglePaint.setShader(new LinearGradient(0, 0, getWidth() > 0 ? getWidth() : 100, 0,
                Color.parseColor("#f2d08b"), Color.parseColor("#d9a244"), Shader.TileMode.CLAMP));
        invalidate();
    }

    /** Rounds the triangle's outer corner by corner pixels. */
    public void setTrianglePaintCorner(float corner) {
        this.corner = corner;
        invalidate();
    }

    public void setPrimaryText(String text) {
        primaryText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        Path path = new Path();
        // With corner c, the shape starts c along the top edge and ends c down the left edge, so
        // the top-left corner is cut off by a straight line; corner 0 gives a plain triangle.
        path.moveTo(corner, 0);
        path.lineTo(w, 0);
        path.lineTo(0, h);
        path.lineTo(0, corner);
        path.close();
        canvas.drawPath(path, trianglePaint);
        // Saving and restoring keeps the rotation from affecting anything drawn later on this
        // canvas.
        canvas.save();
        // The pivot (w/3, h/3) lies inside the triangle. Dropping the baseline by a third of the
        // text size centres the text roughly on it; 10 sp at scaledDensity 3 is 30 px, so the
        // baseline sits 10 px below the pivot.
        canvas.rotate(-45, w / 3, h / 3);
        canvas.drawText(primaryText, w / 3, h / 3 + textPaint.getTextSize() / 3, textPaint);
        canvas.restore();
    }
}
