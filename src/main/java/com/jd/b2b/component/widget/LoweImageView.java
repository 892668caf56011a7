/*
 * An ImageView whose height follows its width through a fixed ratio read from XML attributes. When
 * the width spec is EXACTLY and the ratio is positive, onMeasure replaces the height spec with an
 * exact height of width divided by ratio, rounded. Otherwise the caller's height spec passes
 * through unchanged, so the view measures like a plain ImageView.
 */
package com.jd.b2b.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jd.b2b.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoweImageView extends ImageView {

    /**
     * Width-to-height ratio; 0, the default when the attribute is absent, turns the fixed ratio
     * off.
     */
    private float mRatio;


    public static ChangeQuickRedirect changeQuickRedirect;

    public LoweImageView(Context context) {
        this(context, null);
    }

    public LoweImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoweImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context c, AttributeSet set) {
        // When PatchProxy reports the call as supported, it returns here and the attribute is not
        // read.
        if (PatchProxy.proxy(new Object[]{c, set}, this, changeQuickRedirect, false, 2747, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray ta = c.obtainStyledAttributes(set, R.styleable.LoweImageView);
        // Index 0 is the first attribute of the LoweImageView styleable.
        mRatio = ta.getFloat(0, 0);
        ta.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 2748, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: an exact width of 300 with ratio 1.5 gives 300 / 1.5 + 0.5 = 200.5, truncated
        // to an exact height of 200.
        int heightSpec = (mode == MeasureSpec.EXACTLY && mRatio > 0) ? MeasureSpec.makeMeasureSpec((int) ((float) width / mRatio + 0.5f), MeasureSpec.EXACTLY) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

}
