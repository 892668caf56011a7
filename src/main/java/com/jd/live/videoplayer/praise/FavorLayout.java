/*
 * Overlay that animates one floating heart per addFavor call. A new ImageView is pinned to the
 * bottom-right corner, moved upward and sideways while it fades, and removed when the animation
 * ends, so finished hearts do not pile up as children.
 */
package com.jd.live.videoplayer.praise;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * The praise layer of a live room: each addFavor() floats one heart up from the bottom right and
 * lets it fade out. The hearts are the room's praise pictures once setFavorBitmaps has them, else
 * plain coloured dots.
 */
public class FavorLayout extends RelativeLayout {
    private static final int[] COLORS = {Color.RED, Color.MAGENTA, 0xFFFF9800, 0xFF2196F3};
    private final Random random = new Random();
    private Bitmap[] bitmaps;

    public FavorLayout(Context context) {
        super(context);
    }

    public FavorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFavorBitmaps(Bitmap[] bitmaps) {
        this.bitmaps = bitmaps;
    }

    public void addFavor() {
        final ImageView heart = new ImageView(getContext());
        // A random praise picture is used when any are set; a null or empty array falls back to a
        // dot in one of the four COLORS.
        Bitmap bitmap = bitmaps == null || bitmaps.length == 0 ? null : bitmaps[random.nextInt(bitmaps.length)];
        // 28 dp converted to pixels; for example, density 3 gives 84 px.
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        if (bitmap != null) {
            heart.setImageBitmap(bitmap);
        } else {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(COLORS[random.nextInt(COLORS.length)]);
            heart.setImageDrawable(dot);
        }
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(ALIGN_PARENT_RIGHT);
        addView(heart, params);
        // The heart rises 80% of the layout's current height and drifts sideways within ±1.5 sizes
        // (±126 px at 84 px) over 2500 ms. With a height of 0 before layout, it does not rise.
        heart.animate().translationY(-getHeight() * 0.8f).translationX((random.nextFloat() - 0.5f) * size * 3)
                .alpha(0f).setDuration(2500).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeView(heart);
                    }
                }).start();
    }
}
