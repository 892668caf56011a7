/*
 * Draws one horizontal indicator line under a row of equal-width tabs, placed by the current tab
 * index plus a fractional scroll offset. Styling is read once from XML attributes in the
 * constructors, and the paint is then built from those values, so initByAttribute must run before
 * initPaint. Callers report a settled page through setCurrentNum and an in-progress scroll through
 * setOffset; both store state and invalidate, and onDraw turns that state into line coordinates.
 * Each non-trivial method first asks PatchProxy whether a redirect handles the call, and runs its
 * own body only when none does.
 */
package com.jd.b2b.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.jd.b2b.framework.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * viewpager 下划线 tab
 */

public class PagerSlidingTabView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 指示线颜色
    private int indicatorColor;
    // 指示线长度
    private float indicatorWidth;
    // 指示线粗细
    private float indicatorHeight;
    // 指示线两端是否为圆
    private boolean isLineRound;
    // 画笔
    private Paint indicatorPaint;
    // 指示线左侧到所在 tab 左端的距离
    private float mIndicatorOffset;
    // tab 数量
    private int mTabNum;
    // 当前 tab 序号
    private int mCurrentNum;
    // viewpager 滑动偏移量
    private float mViewPagerOffset;
    // 每个 tab 宽度
    private float mTabWidth;
    // 指示线长度默认值
    private float default_indicator_width;
    // 指示线 height
    private float default_indicator_height;
    // indicator 默认颜色
    private final int default_indicator_color = 0xFFFF5745;


    public PagerSlidingTabView(Context context) {
        this(context, null);
    }

    public PagerSlidingTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so attribute reading and paint setup run once per
     * instance.
     */
    public PagerSlidingTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initByAttribute(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * This constructor calls the four-argument super instead of chaining, so it repeats both init
     * steps in the same order.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PagerSlidingTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initByAttribute(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * 初始化布局属性
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr attr
     */
    private void initByAttribute(Context context, AttributeSet attrs, int defStyleAttr) {
        // The defaults are converted to pixels first so that they match the pixel values
        // getDimension returns for XML attributes.
        if (!PatchProxy.proxy(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, 8235, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE).isSupported) {
            default_indicator_width = dip2px(70);
            default_indicator_height = dip2px(2);
            // Passing 0 as defStyleRes means only the XML attributes, the theme and defStyleAttr
            // supply values.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabView,
                    defStyleAttr, 0);
            if (a != null) {
                indicatorColor = a.getColor(R.styleable.PagerSlidingTabView_indicatorLineColor, default_indicator_color);
                indicatorWidth = a.getDimension(R.styleable.PagerSlidingTabView_indicatorLineWidth, default_indicator_width);
                indicatorHeight = a.getDimension(R.styleable.PagerSlidingTabView_indicatorLineHeight, default_indicator_height);
                isLineRound = a.getBoolean(R.styleable.PagerSlidingTabView_lineRound, false);
                // A tab count of 0 keeps onDraw from drawing anything until setTabNum supplies a
                // count.
                mTabNum = a.getInt(R.styleable.PagerSlidingTabView_tabNum, 0);
                a.recycle();
            } else {
                indicatorColor = default_indicator_color;
                indicatorWidth = default_indicator_height;
                indicatorHeight = default_indicator_height;
                isLineRound = false;
                mTabNum = 0;
            }
        }
    }

    /**
     * 设置画笔
     */
    private void initPaint() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8236, new Class[0], Void.TYPE).isSupported) {
            // With STROKE style and a stroke width equal to indicatorHeight, drawLine yields a bar
            // that thick; a ROUND cap adds half that height beyond each end.
            indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            indicatorPaint.setColor(indicatorColor);
            indicatorPaint.setAntiAlias(true);
            indicatorPaint.setStrokeWidth(indicatorHeight);
            indicatorPaint.setStyle(Paint.Style.STROKE);
            if (isLineRound) {
                indicatorPaint.setStrokeCap(Paint.Cap.ROUND);
            }
        }
    }

    /**
     * 设置tab数目
     * @param num 个数
     */
    public void setTabNum(int num) {
        // Nothing is invalidated here, so the new count is used at the next redraw.
        mTabNum = num;
    }

    /**
     * 设置当前 tab
     *
     * @param current 当前 tab num
     */
    public void setCurrentNum(int current) {
        if (!PatchProxy.proxy(new Object[]{new Integer(current)}, this, changeQuickRedirect, false, 8237, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            mCurrentNum = current;
            // Clearing the offset snaps the line to the start position of the chosen tab.
            mViewPagerOffset = 0.0f;
            invalidate();
        }
    }

    /**
     * offset 改变
     *
     * @param position          position
     * @param positionOffsetPix positionOffsetPix
     */
    public void setOffset(int position, float positionOffsetPix) {
        // Zero offsets are ignored, so a settled page reaches the view only through setCurrentNum.
        // onDraw adds the offset to the tab index, so it is treated as a fraction of one tab
        // width.
        if (!PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffsetPix)}, this, changeQuickRedirect, false, 8238, new Class[]{Integer.TYPE, Float.TYPE}, Void.TYPE).isSupported && positionOffsetPix != 0.0f) {
            mCurrentNum = position;
            mViewPagerOffset = positionOffsetPix;
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8239, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            super.onDraw(canvas);

            // The tab check also keeps the width division below from dividing by zero.
            if (mTabNum != 0 && indicatorWidth != 0) {

                // The tab width and centring offset are computed on the first draw with tabs and
                // then kept for later frames.
                if (mTabWidth == 0) {
                    // This is integer division, so for a 1080 px view with 3 tabs the result is
                    // 360; a 210 px line then gets an offset of (360 - 210) / 2 = 75.
                    mTabWidth = getWidth() / mTabNum;
                    mIndicatorOffset = (mTabWidth - indicatorWidth) / 2f;
                }

                // For example, with tab 1 and offset 0.5 this gives 360 * 1.5 + 75 = 615, and
                // right becomes 825, so the line is halfway between tabs 1 and 2.
                float left = mTabWidth * (mCurrentNum + mViewPagerOffset) + mIndicatorOffset;
                float right = left + indicatorWidth;
                // y is the centre of the stroke, so the bar's top edge sits exactly at the top
                // padding.
                float y = getPaddingTop() + (indicatorHeight / 2f);
                canvas.drawLine(left, y, right, y, indicatorPaint);
            }
        }
    }

    private int dip2px(float dpValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(dpValue)}, this, changeQuickRedirect, false, 8240, new Class[]{Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel, for example 70 dp at density
        // 2.75 gives 192.5 + 0.5, which becomes 193.
        return (int) (dpValue * scale + 0.5f);
    }
}
