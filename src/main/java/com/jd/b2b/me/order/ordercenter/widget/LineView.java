/*
 * A custom view that strokes one dashed line along its top or left edge. The line is horizontal
 * when the view is wider than tall and vertical otherwise. Every constructor ends in init, which
 * sets up a red 2dp anti-aliased stroke and a default dash pattern. onSizeChanged stores the size
 * that onDraw reads. setLineAttribute replaces the color, stroke and dash, then invalidates the
 * view so the next draw uses them.
 */
package com.jd.b2b.me.order.ordercenter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.weltetia.common.utils.Log;

public class LineView extends View {

    private Context ct;
    private int width, height;
    private Path mPath;
    private Paint mPaint;
    /**
     * Used by init and as the fallback when setLineAttribute receives color 0, so a fully
     * transparent color can never be set through that method.
     */
    private int defaultColor = Color.RED;//默认颜色
    /**
     * Built in init and replaced by setLineAttribute; it is only attached to the paint inside
     * onDraw.
     */
    private PathEffect effects;

    //代码中实例化
    public LineView(Context context) {
        this(context, null);
    }

    //XML布局文件中引用时被调用
    public LineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ct = context;
        init();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    //初始化定义的变量
    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        //设置画笔
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(defaultColor);
        // Stroke width is converted from dp to pixels, but the dash intervals below are handed to
        // DashPathEffect unconverted, so they stay in raw pixels.
        mPaint.setStrokeWidth(dip2px(ct,2));


        //创建路径
        mPath = new Path();


        //路径填充笔，[]线长，间隔
        effects = new DashPathEffect(new float[]{4, 2}, 0);
    }

    /**
     * 设置初始配置
     */
    public void setLineAttribute(int colors, float stroke, float[] interv) {
        // Zero values fall back to defaults: color 0 gives red, stroke 0 gives 1dp (not the 2dp
        // set in init), and a null interval array gives 4 pixels on and 2 pixels off.
        colors = colors == 0 ? defaultColor : colors;
        stroke = stroke == 0 ? 1 : stroke;
        interv = interv == null ? new float[]{4, 2} : interv;

        effects = new DashPathEffect(interv, 0);
        mPaint.setStrokeWidth(dip2px(ct,stroke));
        mPaint.setColor(colors);

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {

        Log.i("xx", "onDraw");
        //宽度大于高度时画横线，否则画竖线
        mPath.reset();
        // Before the first onSizeChanged both sizes are 0, so 0 > 0 fails and a zero-length
        // vertical line is drawn.
        mPath.moveTo(0, 0);

        if (width > height) {
            mPath.lineTo(width, 0);
        }else {
            mPath.lineTo(0, height);
        }

        mPaint.setPathEffect(effects);
        //画Path
        canvas.drawPath(mPath, mPaint);
    }

    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example,
        // 2dp at density 1.5 gives 3.0 + 0.5, which truncates to 3, and 1dp at density 2.75 gives
        // 2.75 + 0.5, which truncates to 3.
        return (int) (dpValue * scale + 0.5f);
    }
}
