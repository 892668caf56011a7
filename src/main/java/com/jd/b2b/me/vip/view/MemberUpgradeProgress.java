/*
 * Draws a circular progress gauge: an open ring with its gap at the bottom, a finished arc over an
 * unfinished track, a ring of dots every 13 degrees just outside it, the labels V.0 and V.4 beside
 * the two ends, and a level image inside the ring. Values come from XML attributes at construction
 * and from the setters afterwards. Each setter stores its value and calls invalidate, which
 * rebuilds every paint before asking for a redraw. onMeasure turns the size, stroke width and dot
 * radius into the arc and image rectangles and the label positions that onDraw reads. setProgress
 * also picks the level image from the progress and the isDown flag. Settings and progress
 * round-trip through a Bundle on save and restore.
 */
package com.jd.b2b.me.vip.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.jd.b2b.R;
import com.jd.newchannel.core.utils.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MemberUpgradeProgress extends View {
    /**
     * Read by PatchProxy.proxy in the guarded methods; when that call reports isSupported, the
     * method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bundle key for the parent View's state; the keys below each hold one saved setting.
     */
    private static final String INSTANCE_STATE = "saved_instance";

    private static final String INSTANCE_STROKE_WIDTH = "stroke_width";
    private static final String INSTANCE_TEXT_SIZE = "text_size";
    private static final String INSTANCE_TEXT_COLOR = "text_color";
    private static final String INSTANCE_PROGRESS = "progress";
    private static final String INSTANCE_MAX = "max";
    private static final String INSTANCE_FINISHED_STROKE_COLOR = "finished_stroke_color";
    private static final String INSTANCE_UNFINISHED_STROKE_COLOR = "unfinished_stroke_color";
    private static final String INSTANCE_ARC_ANGLE = "arc_angle";
    private static final String INSTANCE_DOT_RADIUS = "dot_radius";

    /**
     * 进度色
     */
    private final int default_finished_color = Color.rgb(255, 213, 81);
    /**
     * 非进度色
     */
    private final int default_unfinished_color = Color.rgb(240, 240, 240);
    /**
     * 文本颜色
     */
    private final int default_text_color = Color.rgb(207, 207, 207);
    private final int default_max = 100;
    /**
     * Sweep in degrees used when the arc-angle attribute is absent.
     */
    private final float default_arc_angle = 233.99998f;
    /**
     * 文本大小
     */
    private float default_text_size;
    /**
     * 进度条宽度
     */
    private float default_stroke_width;
    /**
     * 小圆点半径
     */
    private float default_dot_radius;
    /**
     * 大小圆重叠宽度
     */
    private float default_circle_overlap_width;

    protected Paint textPaint;
    protected Paint middleCirclePaint;
    private Paint paint;
    private Paint dotPaint;

    /**
     * Width of the progress arc
     */
    private float strokeWidth;

    /**
     * Text size
     */
    private float textSize;
    /**
     * Text color
     */
    private int textColor;
    /**
     * Half the measured width, used as both the x and the y of the center for dots and labels, so
     * those line up with the arc only when the view is square.
     */
    private float viewRadius;
    /**
     * Filled in onMeasure: progressRectF bounds the arc's centerline and levelRectF bounds the
     * level image; both stay empty until the first measure.
     */
    private RectF progressRectF = new RectF();
    private RectF levelRectF = new RectF();
    /**
     * The progress
     */
    private int progress = 0;
    /**
     * The maximum progress amount
     */
    private int max;
    /**
     * The color of the finished progress
     */
    private int finishedStrokeColor;
    /**
     * The color of the unfinished progress
     */
    private int unfinishedStrokeColor;
    /**
     * Sweep angle of the progress arc (in degrees)
     */
    private float arcAngle;

    /**
     * 小圆点半径
     */
    private float dotRadius;
    /**
     * 左边文字起始x坐标值
     */
    private float leftText_X;
    /**
     * 左右文字的y坐标值
     */
    private float text_Y;
    /**
     * 右边文字起始x坐标值
     */
    private float rightText_X;

    /**
     * Image drawn inside the ring; null until setProgress first runs initLevelBitmap, and onDraw
     * skips it while null or recycled.
     */
    private Bitmap curBitmap;
    // 记录当前的bitmap Res，防止多次加载
    private int curBitmapRes = 0;
    /**
     * 是否降级
     */
    private boolean isDown;


    public MemberUpgradeProgress(Context context) {
        this(context, null);
    }

    public MemberUpgradeProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemberUpgradeProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Fallback sizes are computed before the attributes are read, because initByAttributes
        // passes them as defaults.
        default_text_size = ScreenUtils.dip2px(12);
        default_stroke_width = ScreenUtils.dip2px(23);
        default_dot_radius = ScreenUtils.dip2px(3);
        default_circle_overlap_width = ScreenUtils.dip2px(6);
        final TypedArray attributes =
                context.getTheme().obtainStyledAttributes(attrs, R.styleable.MemberUpgradeProgress,
                        defStyleAttr, 0);

        initByAttributes(attributes);

        // Recycled only after every value has been copied into fields.
        attributes.recycle();

        // Built last because the paints read textColor, textSize and strokeWidth set above.
        initPainters();
    }

    public void initByAttributes(TypedArray attributes) {
        if (PatchProxy.proxy(new Object[]{attributes}, this, changeQuickRedirect, false, 6822,
                new Class[]{TypedArray.class}, void.class).isSupported) {
            return;
        }
        finishedStrokeColor = attributes.getColor(R.styleable.MemberUpgradeProgress_roundedpb_finished_stroke_color,
                default_finished_color);
        unfinishedStrokeColor = attributes.getColor(R.styleable.MemberUpgradeProgress_roundedpb_unfinished_stroke_color,
                default_unfinished_color);
        textColor = attributes.getColor(R.styleable.MemberUpgradeProgress_roundedpb_text_color,
                default_text_color);
        textSize = attributes.getDimension(R.styleable.MemberUpgradeProgress_roundedpb_text_size,
                default_text_size);
        arcAngle = attributes.getFloat(R.styleable.MemberUpgradeProgress_roundedpb_arc_angle,
                default_arc_angle);
        // setMax must come before setProgress, since setProgress clamps against the current max;
        // if the attribute is 0 or less, max keeps its field value 0 and a progress of 30 is
        // clamped to 0.
        setMax(attributes.getInt(R.styleable.MemberUpgradeProgress_roundedpb_max, default_max));
        // Without the attribute progress starts at 30, and setProgress already loads the matching
        // level image here.
        setProgress(attributes.getInt(R.styleable.MemberUpgradeProgress_roundedpb_progress, 30));
        // Read after setMax and setProgress have rebuilt the paints, so the stroke paint gets this
        // width only from the constructor's later initPainters call.
        strokeWidth = attributes.getDimension(
                R.styleable.MemberUpgradeProgress_roundedpb_stroke_width, default_stroke_width);
        dotRadius = attributes.getDimension(R.styleable.MemberUpgradeProgress_roundedpb_dot_radius,
                default_dot_radius);
    }

    /**
     * Creates new Paint objects on every call, so a reference to an older paint no longer reflects
     * changes. The stroke color set here is replaced in onDraw, and dotPaint gets its color per
     * dot.
     */
    public void initPainters() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6823, new Class[0], void.class).isSupported) {
            return;
        }
        textPaint = new TextPaint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

        paint = new Paint();
        paint.setColor(Color.rgb(240, 240, 240));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        middleCirclePaint = new Paint();
        middleCirclePaint.setColor(Color.rgb(255, 252, 233));
        middleCirclePaint.setAntiAlias(true);
        middleCirclePaint.setStyle(Paint.Style.FILL);
        middleCirclePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void invalidate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6824, new Class[0], void.class).isSupported) {
            return;
        }
        initPainters();
        super.invalidate();
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        if (PatchProxy.proxy(new Object[]{new Float(strokeWidth)}, this, changeQuickRedirect, false, 6825,
                new Class[]{float.class}, void.class).isSupported) {
            return;
        }
        // The paint picks up the new width, but the arc rectangles and label positions keep the
        // old inset until the next onMeasure.
        this.strokeWidth = strokeWidth;
        this.invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 6826,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Only the upper bound is enforced: with max 100, a value of 130 becomes 100, while a
        // negative value is stored as is.
        this.progress = progress;
        if (this.progress > getMax()) {
            this.progress = getMax();
        }
        // The image is chosen before invalidate so the redraw shows the image for the new
        // progress.
        initLevelBitmap();
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        if (PatchProxy.proxy(new Object[]{new Integer(max)}, this, changeQuickRedirect, false, 6827,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Values of 0 or less are ignored and the previous max stays. A new max does not re-clamp
        // a progress already stored.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        if (PatchProxy.proxy(new Object[]{new Float(textSize)}, this, changeQuickRedirect, false, 6828,
                new Class[]{float.class}, void.class).isSupported) {
            return;
        }
        // Label positions depend on text size but are recomputed only in onMeasure.
        this.textSize = textSize;
        this.invalidate();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(textColor)}, this, changeQuickRedirect, false, 6829,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        this.textColor = textColor;
        this.invalidate();
    }

    public int getFinishedStrokeColor() {
        return finishedStrokeColor;
    }

    public void setFinishedStrokeColor(int finishedStrokeColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(finishedStrokeColor)}, this, changeQuickRedirect, false, 6830,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        this.finishedStrokeColor = finishedStrokeColor;
        this.invalidate();
    }

    public int getUnfinishedStrokeColor() {
        return unfinishedStrokeColor;
    }

    public void setUnfinishedStrokeColor(int unfinishedStrokeColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(unfinishedStrokeColor)}, this, changeQuickRedirect, false, 6831,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        this.unfinishedStrokeColor = unfinishedStrokeColor;
        this.invalidate();
    }

    public float getArcAngle() {
        return arcAngle;
    }

    public void setArcAngle(float arcAngle) {
        if (PatchProxy.proxy(new Object[]{new Float(arcAngle)}, this, changeQuickRedirect, false, 6832,
                new Class[]{float.class}, void.class).isSupported) {
            return;
        }
        this.arcAngle = arcAngle;
        this.invalidate();
    }

    public float getDotRadius() {
        return dotRadius;
    }

    public void setDotRadius(float dotRadius) {
        // Unlike the other setters this does not call invalidate; the new radius shows after the
        // next measure and draw.
        this.dotRadius = dotRadius;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this,
                changeQuickRedirect, false, 6833, new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);


        // Inset of the arc's centerline from each edge: a dot's diameter, a 6 dp gap and half the
        // stroke. With dotRadius 3, a 6 px gap and strokeWidth 23 the inset is 6 + 6 + 11.5 =
        // 23.5, so a 200 px square gets an arc rectangle from 23.5 to 176.5.
        float progressDiff = dotRadius * 2 + ScreenUtils.dip2px(6) + strokeWidth / 2;

        progressRectF.set(progressDiff, progressDiff,
                width - progressDiff, height - progressDiff);

        viewRadius = width / 2f;

        // The image rectangle lies strokeWidth / 2 - overlap inside the arc's centerline, so its
        // edge runs under the stroke by the overlap width. With strokeWidth 23 and overlap 6 that
        // is 5.5 further in, and the arc drawn later covers this rim.
        float levelCircleDiff = strokeWidth / 2 - default_circle_overlap_width;
        levelRectF.set(progressRectF.left + levelCircleDiff, progressRectF.top + levelCircleDiff,
                progressRectF.right - levelCircleDiff, progressRectF.bottom - levelCircleDiff);


        // 计算左右文字的绘制坐标
        float angle = 270 - arcAngle / 2 - 10;
        // The label angle is 10 degrees before the arc's start. descent plus ascent is normally
        // negative, so subtracting it lowers the baseline by about the text height and places the
        // text below the computed point.
        float fontHeight = textPaint.descent() + textPaint.ascent();
        // The label point lies at radius viewRadius - dotRadius - strokeWidth / 2 from the center
        // along that angle.
        leftText_X = (float) (viewRadius + (viewRadius - dotRadius - strokeWidth / 2) * Math.cos(angle * Math.PI / 180));
        text_Y = (float) (viewRadius + (viewRadius - dotRadius - strokeWidth / 2) * Math.sin(angle * Math.PI / 180)) - fontHeight;
        // Mirrors the left label about the vertical center line, then shifts left by the width of
        // V.4 so that text ends at the mirrored point instead of starting there.
        rightText_X = width - leftText_X - textPaint.measureText("V.4");

    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 6834, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }
        super.onDraw(canvas);

        // The bitmap is drawn first so the arcs and dots paint over its rim; it is scaled to fill
        // levelRectF.
        if (curBitmap != null && !curBitmap.isRecycled()) {
            canvas.drawBitmap(curBitmap, null, levelRectF, middleCirclePaint);
        }

        // Canvas angles run clockwise from the positive x axis, so 270 points straight up and this
        // start centers the arc on the top with the gap at the bottom; arcAngle 240 runs from 150
        // to 390 degrees.
        float startAngle = 270 - arcAngle / 2;
        // The float cast avoids integer division: progress 30 of max 100 on a 240 degree arc
        // sweeps 72 degrees.
        float sweepAngle = ((float) progress / getMax()) * arcAngle;

        float finishedStartAngle = startAngle;
        // At progress 0 the finished arc has zero sweep and is drawn at 0.01 degrees instead of at
        // startAngle.
        if (progress == 0) {
            finishedStartAngle = 0.01f;
        }
        // The whole unfinished track goes first, then the finished arc on top, both with the same
        // width and round caps.
        paint.setColor(unfinishedStrokeColor);
        canvas.drawArc(progressRectF, startAngle, arcAngle, false, paint);
        paint.setColor(finishedStrokeColor);
        canvas.drawArc(progressRectF, finishedStartAngle, sweepAngle, false, paint);

        // Dots sit every 13 degrees from the start and include the end only if it lands on a step.
        // With start 150 and sweep 72, dots at 150, 163, 176, 189, 202 and 215 take the finished
        // color, and dots from 228 on stay unfinished.
        for (float degree = startAngle; degree <= startAngle + arcAngle; degree += 13) {
            if (progress > 0 && degree <= startAngle + sweepAngle) {
                dotPaint.setColor(finishedStrokeColor);
            } else {
                dotPaint.setColor(unfinishedStrokeColor);
            }
            paintDot(canvas, dotPaint, degree);
        }

        canvas.drawText("V.0", leftText_X, text_Y, textPaint);
        canvas.drawText("V.4", rightText_X, text_Y, textPaint);
    }

    private void paintDot(Canvas canvas, Paint paint, float degree) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, new Float(degree)}, this, changeQuickRedirect, false, 6835,
                new Class[]{Canvas.class, Paint.class, float.class}, void.class).isSupported) {
            return;
        }
        // Each dot's center is dotRadius inside the half-width, so in a square view the dots touch
        // the outer edge; progressDiff in onMeasure leaves room for this ring and the 6 dp gap.
        float x = (float) (viewRadius + (viewRadius - dotRadius) * Math.cos(degree * Math.PI / 180));
        float y = (float) (viewRadius + (viewRadius - dotRadius) * Math.sin(degree * Math.PI / 180));
        canvas.drawCircle(x, y, dotRadius, paint);
    }

    private void initLevelBitmap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6836, new Class[0], void.class).isSupported) {
            return;
        }
        int levelRes = getLevelRes();
        // A bitmap is decoded only when none is loaded or the chosen drawable changed, so repeated
        // setProgress calls within one level reuse the current image.
        if (curBitmap == null || curBitmapRes != levelRes) {
            curBitmap = BitmapFactory.decodeResource(getResources(),
                    levelRes);
        }

        curBitmapRes = levelRes;
    }

    /**
     * Maps raw progress to one of five images without scaling by max. A downgrade uses upper
     * bounds 2, 27, 52 and 77; otherwise lower bounds 20, 45, 70 and 95 apply. Progress 60 gives
     * lv3 when isDown and lv2 otherwise, while 25 gives lv1 in both cases.
     */
    public int getLevelRes() {
        int levelRes = R.drawable.levelchange_lv0;
        if (isDown) {
            if (progress <= 2) {
                levelRes = R.drawable.levelchange_lv0;
            } else if (progress <= 27) {
                levelRes = R.drawable.levelchange_lv1;
            } else if (progress <= 52) {
                levelRes = R.drawable.levelchange_lv2;
            } else if (progress <= 77) {
                levelRes = R.drawable.levelchange_lv3;
            } else {
                levelRes = R.drawable.levelchange_lv4;
            }
        } else {
            if (progress >= 95) {
                levelRes = R.drawable.levelchange_lv4;
            } else if (progress >= 70) {
                levelRes = R.drawable.levelchange_lv3;
            } else if (progress >= 45) {
                levelRes = R.drawable.levelchange_lv2;
            } else if (progress >= 20) {
                levelRes = R.drawable.levelchange_lv1;
            } else {
                levelRes = R.drawable.levelchange_lv0;
            }
        }
        return levelRes;
    }

    public void setDown(boolean down) {
        // Only stored; the image changes at the next setProgress, so this must be called before
        // setting progress to affect it.
        isDown = down;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6837,
                new Class[0], Parcelable.class);
        if (proxyResult.isSupported) {
            return (Parcelable) proxyResult.result;
        }
        // Wraps the parent's state together with each configurable value; isDown and the bitmap
        // are not saved, and the image is reloaded from progress on restore.
        final Bundle bundle = new Bundle();
        bundle.putParcelable(INSTANCE_STATE, super.onSaveInstanceState());
        bundle.putFloat(INSTANCE_STROKE_WIDTH, getStrokeWidth());
        bundle.putFloat(INSTANCE_TEXT_SIZE, getTextSize());
        bundle.putInt(INSTANCE_TEXT_COLOR, getTextColor());
        bundle.putInt(INSTANCE_PROGRESS, getProgress());
        bundle.putInt(INSTANCE_MAX, getMax());
        bundle.putInt(INSTANCE_FINISHED_STROKE_COLOR, getFinishedStrokeColor());
        bundle.putInt(INSTANCE_UNFINISHED_STROKE_COLOR, getUnfinishedStrokeColor());
        bundle.putFloat(INSTANCE_ARC_ANGLE, getArcAngle());
        bundle.putFloat(INSTANCE_DOT_RADIUS, getDotRadius());
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 6838,
                new Class[]{Parcelable.class}, void.class).isSupported) {
            return;
        }
        // Only a Bundle is unpacked; any other state goes straight to the parent.
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            // Fields are assigned directly rather than through the setters, so initPainters below
            // applies them to the paints.
            strokeWidth = bundle.getFloat(INSTANCE_STROKE_WIDTH);
            textSize = bundle.getFloat(INSTANCE_TEXT_SIZE);
            textColor = bundle.getInt(INSTANCE_TEXT_COLOR);
            // setMax runs first so the restored progress is clamped against the restored max;
            // setProgress also reloads the image using the current isDown.
            setMax(bundle.getInt(INSTANCE_MAX));
            setProgress(bundle.getInt(INSTANCE_PROGRESS));
            finishedStrokeColor = bundle.getInt(INSTANCE_FINISHED_STROKE_COLOR);
            unfinishedStrokeColor = bundle.getInt(INSTANCE_UNFINISHED_STROKE_COLOR);
            dotRadius = bundle.getFloat(INSTANCE_DOT_RADIUS);
            arcAngle = bundle.getFloat(INSTANCE_ARC_ANGLE);
            initPainters();
            // The parent receives its own nested state, not the Bundle.
            super.onRestoreInstanceState(bundle.getParcelable(INSTANCE_STATE));
            return;
        }
        super.onRestoreInstanceState(state);
    }
}
