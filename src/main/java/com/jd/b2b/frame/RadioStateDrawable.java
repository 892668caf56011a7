/*
 * Draws one tab button: the constructor decodes a bitmap from a raw resource, and draw scales it
 * to the icon dimensions, centered in the static width. When a StateController with a non-null
 * number is set, draw adds a rounded badge with that number at the icon's right edge. When a
 * TabShowNew reports its red point, it also draws a small dot there. The static width is shared by
 * every instance and should be set before the first draw.
 */
package com.jd.b2b.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

import com.jd.b2b.R;
import com.jd.b2b.component.util.DensityUtil;

public class RadioStateDrawable extends Drawable {
    public static final int SHADE_GRAY = 0;
    public static final int SHADE_BLUE = 1;
    public static final int SHADE_MAGENTA = 2;
    public static final int SHADE_YELLOW = 3;
    public static final int SHADE_GREEN = 4;
    public static final int SHADE_RED = 5;
    public static final int SHADE_ORANGE = 6;

    /**
     * The icon's left edge is (width - iconWidth) / 2; width 216 and icon width 60 give 78, while
     * the default 0 gives -30.
     */
    public static int width = 0;
    public static int screen_width = 0;
    private Bitmap bitmap;

    private String label;
    private boolean highlight;
    Context context;
    private TabBarButton.StateController stateController;
    private TabBarButton.TabShowNew tabShowNew;


    /**
     * Delegates with a label offset of 0.
     */
    public RadioStateDrawable(Context context, int resId, String label, boolean highlightBG, int shadeType) {
        this(context, resId, label, highlightBG, shadeType, 0);
    }

    public RadioStateDrawable(Context context, int resId, String label, boolean highlightBG, int shadeType,
                              int shadeLabelOffset) {
        this.highlight = highlightBG;
        this.context = context;
        this.label = label;
        // The stream is closed in the finally block even if decoding throws;
        // BitmapFactory.decodeStream returns null for data it cannot decode.
        InputStream is = context.getResources().openRawResource(resId);
        try {
            bitmap = BitmapFactory.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {

        // Dimensions are read on every draw, so the icon follows the current resources.
        int tabIconWidth = context.getResources().getDimensionPixelSize(R.dimen.main_navigation_bottom_icon_width);
        int tabIconHeight = context.getResources().getDimensionPixelSize(R.dimen.main_navigation_bottom_icon_height);

        int x = (RadioStateDrawable.width - tabIconWidth) / 2;
        canvas.drawColor(0x00000000);
        // A null source rect scales the whole bitmap into this destination box.
        Rect dstRect = new Rect(x, 0, x + tabIconWidth, tabIconHeight);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawBitmap(bitmap, null, dstRect, paint);

        // The badge appears only while the controller returns a non-null number string.
        if (stateController != null && stateController.getNum() != null) { // 显示购物车数量

            String num = stateController.getNum();

            int offset = DensityUtil.dip2px(context, 8);
            // The badge is centered on the icon's right edge; width 216 and icon width 60 give 108
            // + 30 = 138, with integer division.
            float numX = RadioStateDrawable.width / 2 + tabIconWidth / 2;
            float numY = offset + DensityUtil.dip2px(context, 5);

            float stringsWidth = 0;//字符串在canvas内宽度
            // Per-character widths are summed with the same paint settings used by drawText below,
            // so the measured width matches the drawn text.
            float[] widths = new float[num.length()];//单个字符宽度
            Paint numPaint = new Paint();
            numPaint.setColor(Color.WHITE);
            numPaint.setStyle(Paint.Style.FILL);
            numPaint.setTextSize(DensityUtil.dip2px(context, 13));//测量字符宽度需要与底部drawString一致
            numPaint.setTypeface(Typeface.DEFAULT_BOLD);
            numPaint.setFakeBoldText(true);
            numPaint.setTextAlign(Paint.Align.CENTER);
            numPaint.setAntiAlias(true);
            numPaint.getTextWidths(num, widths);
            for (int i = 0; i < widths.length; i++) {
                stringsWidth = stringsWidth + widths[i];
            }

            Paint.FontMetrics fm = numPaint.getFontMetrics();
            float stringHeight = fm.descent - fm.top;//文字高度

            // Adds 10 dp of padding, then the max keeps the pill at least as wide as it is tall;
            // at density 3 a 20 px number gives 20 + 30 = 50, while a 60 px text height would
            // widen it to 60.
            float bgWidth = stringsWidth + DensityUtil.dip2px(context, 10);

            bgWidth = Math.max(stringHeight, bgWidth);//背景宽都不能小于背景高度


            Paint circlePaint = new Paint();
            circlePaint.setAntiAlias(true);//抗锯齿

            RectF rectF = new RectF();
            rectF.left = numX - bgWidth / 2;
            // The pill is one text height tall and centered 4 dp above the text baseline numY.
            rectF.top = numY - DensityUtil.dip2px(context, 4) - stringHeight / 2;
            rectF.right = rectF.left + bgWidth;
            rectF.bottom = rectF.top + stringHeight;

            // Corner radii of half the height give fully rounded ends.
            float rx = stringHeight / 2;
            float ry = stringHeight / 2;
            // The start and end colors are the same, so the fill is uniform from top to bottom.
            Shader mShader = new LinearGradient(0, 0, 0, stringHeight,
                    0xffff5745, 0xffff5745, Shader.TileMode.CLAMP);

            circlePaint.setStyle(Paint.Style.FILL);
            circlePaint.setShader(mShader);

            canvas.drawRoundRect(rectF, rx, ry, circlePaint);

            // A 2 dp white stroke is drawn over the fill, and the number is drawn last so it stays
            // on top of both.
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setShader(null);
            circlePaint.setColor(0xffffffff);
            circlePaint.setStrokeWidth(DensityUtil.dip2px(context, 2));
            canvas.drawRoundRect(rectF, rx, ry, circlePaint);
            canvas.drawText(num, numX, numY, numPaint);
        }

        //标签--new
        if (tabShowNew != null && tabShowNew.getIsShowRedPoint()) {
            Paint numPaint = new Paint();
            numPaint.setStrokeWidth(4.0f);
            numPaint.setAntiAlias(true);
            numPaint.setStyle(Paint.Style.FILL);

            // The dot shares the badge's horizontal center, sits 4 dp from the top with a 2.5 dp
            // radius, and is drawn after the badge so it lies over it.
            float x1 = RadioStateDrawable.width / 2 + tabIconWidth / 2;
            float y1 = (float) DensityUtil.dip2px(context, 4);

            numPaint.setColor(0xFFFC2B13);
            canvas.drawCircle(x1, y1, (float) DensityUtil.dip2px(context, 2.5f), numPaint);
        }
    }

    public void setStateController(TabBarButton.StateController sc) {
        this.stateController = sc;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    /**
     * Returning 0 equals PixelFormat.UNKNOWN.
     */
    @Override
    public int getOpacity() {
        return 0;
    }

    public TabBarButton.TabShowNew getTabShowNew() {
        return tabShowNew;
    }

    public void setTabShowNew(TabBarButton.TabShowNew tabShowNew) {
        this.tabShowNew = tabShowNew;
    }
}
