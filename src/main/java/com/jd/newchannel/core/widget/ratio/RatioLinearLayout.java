/*
 * Measures a LinearLayout so its sides keep the ratio given to setRatio. One side is taken from
 * the parent's measure spec and the other is computed from it, and both go on as exact sizes.
 * Until a mode and two positive ratios are set, it measures like a plain LinearLayout.
 */
package com.jd.newchannel.core.widget.ratio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jd.newchannel.core.widget.ratio.delegate.RatioDatumMode;

/**
 * A LinearLayout whose sides keep a ratio: with DATUM_WIDTH the measured width gives the height.
 */
public class RatioLinearLayout extends LinearLayout {
    private RatioDatumMode mode;
    private float widthRatio;
    private float heightRatio;

    public RatioLinearLayout(Context context) {
        super(context);
    }

    public RatioLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(RatioDatumMode mode, float widthRatio, float heightRatio) {
        this.mode = mode;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        // A new ratio changes the measured size, so a new layout pass is requested.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A zero or negative ratio would divide by zero or give a negative size, so such values
        // fall back to normal measuring.
        if (mode == null || widthRatio <= 0 || heightRatio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        if (mode == RatioDatumMode.DATUM_WIDTH) {
            // Only the spec's size is used, whatever its mode. E.g. width 300 at 16:9 gives 300 ×
            // 9 / 16 = 168.75, cast down to 168.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (width * heightRatio / widthRatio);
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            // Reached for DATUM_HEIGHT, the only other mode. E.g. height 90 at 16:9 gives width 90
            // × 16 / 9 = 160.
            int height = MeasureSpec.getSize(heightMeasureSpec);
            int width = (int) (height * widthRatio / heightRatio);
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }
}
