/*
 * Shows a rotating list of short notices, sliding each one up and out as the next slides in from
 * below. Two stacked TextViews take turns: the parity of curTipIndex picks which one gets the next
 * tip and slides in, while the other slides out. Both animations start after a viewRemainTime
 * delay, so each tip stays visible for that long. When the incoming animation ends, the next step
 * is started again while isLoop is set, with steps less than a second apart skipped. Attaching and
 * detaching from the window resume and stop the loop, and a tap reports the tip that is shown in
 * the tapped view.
 */
package com.jd.newchannel.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.b2b.framework.R;
import com.jd.newchannel.core.utils.ScreenUtils;
import com.jd.newchannel.core.utils.SpanUtils;

import java.util.List;

/**
 * 轮播公告的view
 *
 */
public class LoopTipView extends FrameLayout {

    /**
     * One notice: its text, an optional leading image, and a URL handed back through the click
     * listener; the outer view reads img directly.
     */
    public static class TipItem {
        private String tip;
        private String toUrl;
        private Drawable img;

        public TipItem(String tip, String toUrl, Drawable img) {
            this.tip = tip;
            this.toUrl = toUrl;
            this.img = img;
        }

        public String getTip() {
            return tip;
        }

        public String getToUrl() {
            return toUrl;
        }
    }

    private TextView tv_tipOut;
    private TextView tv_tipIn;

    private Animation animOut;
    private Animation animIn;

    private List<TipItem> tipList;
    /**
     * Counts every tip taken so far: getNextTip uses it modulo the list size, and
     * updateTipAndPlayAnimation uses its parity to choose the incoming view.
     */
    private int curTipIndex = 0;

    private TextView currentView;
    private final static int ANIM_DURATION = 250;

    private final static int ANIM_DELAYED_MILLIONS = 4000;

    /**
     * Time of the last accepted loop step, used to drop steps that come less than 1000 ms apart.
     */
    private long lastTimeMills;

    // 是否循环播放
    private boolean isLoop;

    private OnTipViewClickListener listener;

    /**
     * Delay in ms before each slide starts, which is how long a tip stays visible; the default is
     * 4000.
     */
    private int viewRemainTime = ANIM_DELAYED_MILLIONS;

    private int textColor, textSize, drawablepadding, marginLeft;

    public interface OnTipViewClickListener {
        void onClick(TipItem tipItem);
    }

    /**
     * This overload takes a tip listener rather than a View.OnClickListener; it is read when one
     * of the text views is tapped.
     */
    public void setOnClickListener(OnTipViewClickListener listener) {
        this.listener = listener;
    }

    public LoopTipView(@NonNull Context context) {
        this(context, null);
    }

    public LoopTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before initTipFrame and initAnimation, because the text views
        // use the color, size and margin and the animations use viewRemainTime as their start
        // offset.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.loop_Textview);
        textColor = ta.getColor(R.styleable.loop_Textview_color, 0xff666666);
        textSize = ta.getInteger(R.styleable.loop_Textview_spSize, 14);
        drawablepadding = ta.getInteger(R.styleable.loop_Textview_dpDrawablePadding, 2);
        marginLeft = ta.getInteger(R.styleable.loop_Textview_dpMarginLeft, 0);
        viewRemainTime = ta.getInteger(R.styleable.loop_Textview_remainTime, ANIM_DELAYED_MILLIONS);
        ta.recycle();
        initTipFrame();
        initAnimation();
    }

    public void setTipList(List<TipItem> tipList) {
        this.tipList = tipList;
        curTipIndex = 0;
        // Fills tv_tipOut with tip 0 and moves the index to 1, so the step below takes its odd
        // branch: tv_tipOut slides out and tv_tipIn brings in tip 1. With zero or one tip, only
        // this first fill happens.
        updateTip(tv_tipOut);
        updateTipAndPlayAnimation();
    }

    private void initAnimation() {
        // Offsets are fractions of the view's own height: the outgoing view moves from 0 to -1 (up
        // out of sight), and the incoming view moves from 1 (just below) to 0.
        animOut = newAnimation(0f, -1f);
        animIn = newAnimation(1f, 0f);
        isLoop = true;
        animIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only the incoming animation has a listener, so each finished swap starts the
                // next one.
                if (isLoop) {
                    updateTipAndPlayAnimationWithCheck();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /***
     * 暂停动画
     */
    public void stopAnim() {
        // currentView is set only once a swap has run, so with fewer than two tips this does
        // nothing.
        if (isLoop && currentView != null) {
            isLoop = false;
            tv_tipIn.clearAnimation();
            tv_tipOut.clearAnimation();
            currentView.setVisibility(GONE);
        }
    }

    /***
     * 恢复动画
     */
    public void resumeAnim() {
        if (!isLoop && currentView != null) {
            isLoop = true;
            currentView.setVisibility(View.VISIBLE);
            // Stamping the time here makes the check skip any loop callback that arrives within a
            // second of the resume.
            lastTimeMills = System.currentTimeMillis();
            updateTipAndPlayAnimation();
        }
    }

    /**
     * Example with three tips after setTipList: index 2 is even, so tv_tipOut gets tip 2 (modulo
     * 3) and slides in while tv_tipIn slides out; the index then becomes 3 and the next step takes
     * the other branch. The view sliding out is brought to the front so it is drawn above the
     * incoming one.
     */
    private void updateTipAndPlayAnimation() {
        if (tipList != null && tipList.size() > 1) {
            if (curTipIndex % 2 == 0) {
                bringChildToFront(tv_tipIn);
                updateTip(tv_tipOut);
                tv_tipIn.startAnimation(animOut);
                tv_tipOut.startAnimation(animIn);
                currentView = tv_tipOut;
            } else {
                bringChildToFront(tv_tipOut);
                updateTip(tv_tipIn);
                tv_tipOut.startAnimation(animOut);
                tv_tipIn.startAnimation(animIn);
                currentView = tv_tipIn;
            }
        }
    }

    //限制更新频率
    private void updateTipAndPlayAnimationWithCheck() {
        if (System.currentTimeMillis() - lastTimeMills < 1000) {
            return;
        } else {
            lastTimeMills = System.currentTimeMillis();
        }
        updateTipAndPlayAnimation();
    }

    private void updateTip(TextView view) {
        final TipItem tipItem = getNextTip();
        if (tipItem == null) {
            return;
        }
        // The drawable needs bounds before it can be drawn in a span; its minimum size is used.
        if (tipItem.img != null) {
            tipItem.img.setBounds(0,
                    0,
                    tipItem.img.getMinimumWidth(),
                    tipItem.img.getMinimumHeight());
            view.setText(new SpanUtils().appendImage(tipItem.img, 2).appendSpace
                    (ScreenUtils.dip2px(drawablepadding)).append(tipItem.tip).create());
        } else {
            view.setText(tipItem.tip);
        }
        // The listener is replaced on each fill, so a tap reports the tip that view now shows.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(tipItem);
                }
            }
        });
    }

    private TipItem getNextTip() {
        if (tipList == null || tipList.isEmpty()) {
            return null;
        }

        // Post-increment with modulo wraps the list, e.g. size 3 and index 4 returns tip 1 and
        // leaves the index at 5.
        return tipList.get(curTipIndex++ % tipList.size());
    }

    private Animation newAnimation(float fromYValue, float toYValue) {
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                fromYValue, Animation.RELATIVE_TO_SELF, toYValue);
        anim.setDuration(ANIM_DURATION);
        // The start offset delays the slide, so the current tip stays in view for viewRemainTime
        // ms before it moves.
        anim.setStartOffset(viewRemainTime);
        anim.setInterpolator(new DecelerateInterpolator());
        return anim;
    }

    private void initTipFrame() {
        tv_tipOut = newTextView();
        tv_tipIn = newTextView();
        // tv_tipIn is added first, so tv_tipOut starts on top and shows the first tip.
        addView(tv_tipIn);
        addView(tv_tipOut);
    }

    private TextView newTextView() {
        TextView tv = new TextView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The margin attribute is passed through ScreenUtils.dip2px, and textSize goes to
        // setTextSize, which treats a plain number as sp.
        lp.setMargins(ScreenUtils.dip2px(marginLeft), 0, 0, 0);
        tv.setLayoutParams(lp);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(textColor);
        tv.setTextSize(textSize);
        return tv;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so no more swaps are started while the view is off screen;
        // onAttachedToWindow restarts it only if it was stopped this way.
        stopAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        resumeAnim();
    }
}
