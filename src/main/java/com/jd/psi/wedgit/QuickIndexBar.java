/*
 * Spaces the letters evenly between the two paddings and maps a touch's y to a cell; entering a
 * new cell shows that letter in the text view and reports it once, while lifting or cancelling
 * hides the view, resets the index and reports onLetterGone. Until setLetters the list is empty,
 * so nothing draws or responds.
 */
package com.jd.psi.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A column of index letters: touching one names it to the listener and shows it in the given
 * text view until the finger leaves.
 */
public class QuickIndexBar extends View {
    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);

        void onLetterGone();
    }

    private String[] letters = new String[0];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView textView;
    private OnLetterChangedListener listener;
    private int paddingTop;
    private int paddingBottom;
    /**
     * Holds -1 while no letter is held; comparing against it stops repeat reports while the finger
     * stays inside one cell.
     */
    private int touchIndex = -1;

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF666666);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 12);
    }

    public void setLetters(String[] letters) {
        this.letters = letters;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    private float cellHeight() {
        // A 540-pixel view with paddings 20 and 40 and 24 letters gives (540 - 20 - 40) / 24 = 20
        // per cell; with no letters this is 0, which the touch code reads as no hit.
        return letters.length == 0 ? 0 : (getHeight() - paddingTop - paddingBottom) / (float) letters.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < letters.length; i++) {
            // Baselines fall 0.7 of a cell down, so with 20-pixel cells letter 2 sits at
            // paddingTop + 54.
            canvas.drawText(letters[i], getWidth() / 2f, paddingTop + cellHeight() * (i + 0.7f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            touchIndex = -1;
            if (textView != null) {
                textView.setVisibility(GONE);
            }
            if (listener != null) {
                listener.onLetterGone();
            }
            return true;
        }
        // The cast truncates toward zero, so a touch up to one cell above the letters still picks
        // the first one.
        int index = cellHeight() == 0 ? -1 : (int) ((event.getY() - paddingTop) / cellHeight());
        if (index != touchIndex && index >= 0 && index < letters.length) {
            touchIndex = index;
            if (textView != null) {
                textView.setText(letters[index]);
                textView.setVisibility(VISIBLE);
            }
            if (listener != null) {
                listener.onLetterChanged(letters[index]);
            }
        }
        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true;
    }
}
