package com.jd.b2b.lib.view.scrolltab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * The sliding line under a row of equal tabs, following the pager as it scrolls.
 */
public class ScllorTabView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int tabNum = 1;
    private float position;
    private int startColor = 0xFFFF3700;
    private int endColor = 0xFFFF3700;

    public ScllorTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The line's colours at its start and end. */
    public void setSelectedColor(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        invalidate();
    }

    public void setTabNum(int tabNum) {
        this.tabNum = Math.max(1, tabNum);
        invalidate();
    }

    public void setCurrentNum(int current) {
        setOffset(current, 0);
    }

    /** The pager's page and how far it has moved towards the next. */
    public void setOffset(int position, float offset) {
        this.position = position + offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() / (float) tabNum;
        float left = position * width;
        paint.setShader(new LinearGradient(left, 0, left + width, 0, startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawRect(left, 0, left + width, getHeight(), paint);
    }
}
