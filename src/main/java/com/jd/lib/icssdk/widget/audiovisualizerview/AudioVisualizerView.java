/*
 * Draws a full-height bar, centered horizontally, whose width is proportional to the last volume,
 * clamped to 0..240.
 */
package com.jd.lib.icssdk.widget.audiovisualizerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the loudness of voice input as a bar, from 0 to 240.
 */
public class AudioVisualizerView extends View {
    private static final int MAX = 240;
    private final Paint mPaint = new Paint();
    private int mVolume;

    public AudioVisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF2F80ED);
    }

    public void setVolume(int volume) {
        // Clamping keeps the bar inside the view: 300 becomes 240 (full width) and -5 becomes 0
        // (no bar). invalidate schedules a redraw.
        mVolume = Math.max(0, Math.min(MAX, volume));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a view 480 wide and volume 120: w is 240, so the bar runs from 120 to 360.
        float w = getWidth() * mVolume / (float) MAX;
        canvas.drawRect((getWidth() - w) / 2, 0, (getWidth() + w) / 2, getHeight(), mPaint);
    }
}
