/*
 * Shows the clear icon as the right compound drawable while the input is focused, focusable and
 * not empty, rechecking on text and focus changes; lifting a touch over the icon empties the text.
 * Focus news comes through EditableTextView's hook and is passed on to an optional extra listener.
 */
package com.jd.psi.wedgit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jd.psi.R;

/**
 * An input with a clear button at its end while it has focus and text.
 */
public class ClearEditText extends EditableTextView {
    private final Drawable clearDrawable;
    private OnFocusChangeListener focusChangeListener;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = getResources().getDrawable(R.drawable.psi_clear_input);
        // setCompoundDrawables draws nothing without bounds, so they are set once to the icon's
        // own size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showClear(hasFocus());
            }
        });
    }

    /** Also told of this input's focus changes. */
    public void setFocusChangeListener(OnFocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    @Override
    protected void onFocusChanged(boolean hasFocus) {
        showClear(hasFocus);
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(this, hasFocus);
        }
    }

    private void showClear(boolean show) {
        Drawable[] drawables = getCompoundDrawables();
        // The other three drawables are kept; isFocusable() keeps the icon off once
        // setEditable(false) has made the input read-only.
        setCompoundDrawables(drawables[0], drawables[1],
                show && isFocusable() && getText().length() > 0 ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area starts an icon's width in from the right padding: with width 300, padding
        // 20 and a 40-wide icon, x above 240 clears; the touch still reaches the EditText
        // afterwards.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
