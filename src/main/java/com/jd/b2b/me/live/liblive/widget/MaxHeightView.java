/*
 * A FrameLayout that limits its own measured height. The constructors read two optional XML
 * attributes, a ratio and an absolute height, and init() then turns them into one pixel cap. The
 * cap is the ratio times the default display's height, or the smaller of that and the absolute
 * height. onMeasure trims the parent's height size to this cap and passes it on to FrameLayout
 * with the original mode unchanged. initAttrs must run before init, because init reads the fields
 * it sets.
 */
package com.jd.b2b.me.live.liblive.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.jd.b2b.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 最大高度视图
 *
 */
public class MaxHeightView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fraction of the screen height used as the cap; stays 0.6 unless the ratio attribute is set.
     */
    private float mMaxRatio = DEFAULT_MAX_RATIO;
    /**
     * Holds the raw attribute value until init runs, then the final cap in pixels; a value of 0 or
     * less means no absolute height was given.
     */
    private float mMaxHeight = DEFAULT_MAX_HEIGHT;
    private static final float DEFAULT_MAX_RATIO = 0.6f;
    private static final float DEFAULT_MAX_HEIGHT = 0f;

    //region 初始化函数

    public MaxHeightView(Context context) {
        super(context);
        init();
    }

    public MaxHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        init();
    }

    public MaxHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        init();
    }
    //endregion

    //region 自定义属性
    private void initAttrs(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 6308, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView);
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; ++i) {
            int attr = typedArray.getIndex(i);
            // 1: 最大高度占屏幕比例, 0: 最大高度
            if (attr == 1) {
                mMaxRatio = typedArray.getFloat(attr, DEFAULT_MAX_RATIO);
            } else if (attr == 0) {
                // getDimension converts units such as dp into pixels.
                mMaxHeight = typedArray.getDimension(attr, DEFAULT_MAX_HEIGHT);
            }
        }
        // The TypedArray is returned to its pool, so it must not be read after this line.
        typedArray.recycle();
    }
    //endregion

    //region 初始化数据
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // For example, with a 2000 px screen and ratio 0.6 the screen limit is 1200; no height
        // gives 1200, 1500 gives 1200, and 800 gives 800.
        if (mMaxHeight <= 0) {
            mMaxHeight = mMaxRatio * getScreenHeight(getContext());
        } else {
            mMaxHeight = Math.min(mMaxHeight, mMaxRatio * getScreenHeight(getContext()));
        }
    }
    //endregion

    //region 测量高度
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 6310, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // All three mode branches apply the same clamp, so only the size changes; with a 1200 px
        // cap, AT_MOST 1800 becomes AT_MOST 1200, and the cast drops any fractional pixel.
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int realHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            if (!(realHeightSize <= mMaxHeight)) {
                realHeightSize = (int) mMaxHeight;
            }
        }
        if (mode == MeasureSpec.UNSPECIFIED) {
            if (!(realHeightSize <= mMaxHeight)) {
                realHeightSize = (int) mMaxHeight;
            }
        }
        if (mode == MeasureSpec.AT_MOST) {
            if (!(realHeightSize <= mMaxHeight)) {
                realHeightSize = (int) mMaxHeight;
            }
        }
        // Because the mode is kept, an EXACTLY spec still forces the child to exactly the clamped
        // height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(realHeightSize, mode));
    }
    //endregion

    //region 获取屏幕高度
    private int getScreenHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6311, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Read only once, from init, so the cap stays fixed for the view's lifetime.
        return wm.getDefaultDisplay().getHeight();
    }
    //endregion


}
