/*
 * A NestedScrollWebView drawn with rounded corners. The view records its size in onSizeChanged.
 * After the page content is drawn, onDraw erases every pixel outside a rounded rectangle matching
 * the visible area. The background is made transparent so the erased corners show whatever lies
 * behind the view.
 */
package com.jd.b2b.component.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.jd.newchannel.core.utils.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NestedRoundedWebView extends NestedScrollWebView {

    private Context context;
    private int width;
    private int height;
    private int radius;
    public static ChangeQuickRedirect changeQuickRedirect;

    public NestedRoundedWebView(Context context) {
        super(context);
        initialize(context);
    }

    public NestedRoundedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    /**
     * Called from both constructors after the superclass is built.
     */
    private void initialize(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2754, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        // 需要将WebView的背景设置为透明
        setBackgroundColor(Color.TRANSPARENT);//0x00000000
    }

    @Override
    public void onSizeChanged(int w, int h, int ow, int oh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(ow), new Integer(oh)}, this, changeQuickRedirect, false, 2755, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, ow, oh);
        // Width and height are kept for onDraw; before the first size change both are 0, so the
        // rectangle is empty.
        width = w;
        height = h;
        // 圆角半径为 10dp
        radius = ScreenUtils.dip2px(10.0f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2756, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        Path pathOffset = new Path();
        // 制定一个填充类型：反向填充，只作用于圆角矩形之外的区域
        pathOffset.setFillType(Path.FillType.INVERSE_WINDING);
        // The canvas in onDraw is shifted by the scroll offset, so the rectangle starts at
        // getScrollY to follow the visible viewport; with scrollY 500 and height 800 it spans 500
        // to 1300.
        RectF rectF = new RectF(0, getScrollY(), width, getScrollY() + height);
        pathOffset.addRoundRect(rectF, radius, radius, Path.Direction.CW);// 添加一个圆角矩形作为轮廓
        // A new Path and Paint are built on every draw.
        canvas.drawPath(pathOffset, createPorterDuffClearPaint());//通过Paint画在画布上
    }

    /**
     * 设置画笔画出的效果为透明
     */
    private Paint createPorterDuffClearPaint() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2757, new Class[0], Paint.class);
        if (result.isSupported) {
            return (Paint) result.result;
        }
        Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // CLEAR sets the covered pixels to fully transparent whatever the paint colour, and
        // anti-aliasing smooths the curved edges.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        return paint;
    }
}
