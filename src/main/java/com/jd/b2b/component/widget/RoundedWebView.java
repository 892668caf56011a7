/*
 * Draws a WebView with rounded corners by erasing its corners after the page content is drawn.
 * onSizeChanged caches the view's width and height and a corner radius from
 * ScreenUtils.dip2px(10). onDraw lets WebView draw first, then fills everything outside a rounded
 * rectangle of that size with a paint that clears pixels to transparent.
 */
package com.jd.b2b.component.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.jd.newchannel.core.utils.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RoundedWebView extends WebView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * Radius, width and height are set only in onSizeChanged, so they stay 0 until the first size
     * change.
     */
    private int radius;
    private int width;  // 宽度
    private int height; // 高度

    public RoundedWebView(Context context) {
        super(context);
        initialize(context);
    }


    public RoundedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }


    public RoundedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /**
     * 初始化
     * @param context 上下文
     */
    private void initialize(Context context) {
        this.context = context;
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), new Integer(oldWidth), new Integer(oldHeight)}, this, changeQuickRedirect, false, 2927, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        this.width = width;
        this.height = height;
        // Set here rather than in initialize, so it is recomputed on every size change even though
        // it does not depend on the size.
        this.radius = ScreenUtils.dip2px(10.0F);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2928, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // The web content is drawn first so that the clearing path below erases its corners
        // instead of being painted over.
        super.onDraw(canvas);

        Path path = new Path();
        // INVERSE_WINDING fills the outside of the path, so only the corner areas beyond the
        // rounded rectangle are touched and the inside stays as drawn.
        path.setFillType(Path.FillType.INVERSE_WINDING);

        // The WebView canvas is translated by the scroll offset. The rectangle follows getScrollX
        // and getScrollY so the corners stay on screen. For example, at scrollY 500 the rectangle
        // spans 500 to 500 + height.
        RectF rectF = new RectF(getScrollX(), getScrollY(), getScrollX() + width, getScrollY() + height);    // 核心部分
        path.addRoundRect(rectF, radius, radius, Path.Direction.CW);

        // Drawing the inverse path with the clearing paint sets those corner pixels to fully
        // transparent; a new Path and Paint are built on each draw.
        canvas.drawPath(path, createPorterDuffClearPaint());
    }

    /**
     * 圆角效果实现
     * @return 画笔
     */
    private Paint createPorterDuffClearPaint() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2929, new Class[0], Paint.class);
        if (proxyResult.isSupported) {
            return (Paint) proxyResult.result;
        }
        Paint paint = new Paint();
        paint.setColor(0x00000000);  // 设置画笔颜色（透明）
        paint.setStyle(Paint.Style.FILL);  // 设置画笔样式
        paint.setAntiAlias(true);    // 设置抗锯齿

        // With CLEAR mode the destination pixels become transparent whatever the paint colour is;
        // anti-aliasing softens the curved edge of the cleared area.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR)); // 设置混合模式
        return paint;
    }
}
