package com.jd.psi.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/**
 * An input that can be switched between editing and showing its text, and that selects its
 * amount on focus when asked, so that typing replaces it.
 */
public class EditableTextView extends EditText {
    private boolean amountInputOptimization;

    public EditableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && amountInputOptimization) {
                    selectAll();
                }
                onFocusChanged(hasFocus);
            }
        });
    }

    /** Called after each focus change. */
    protected void onFocusChanged(boolean hasFocus) {
    }

    public void setAmountInputOptimization(boolean amountInputOptimization) {
        this.amountInputOptimization = amountInputOptimization;
        setSelectAllOnFocus(amountInputOptimization);
    }

    public void setEditable(boolean editable) {
        setFocusable(editable);
        setFocusableInTouchMode(editable);
        setCursorVisible(editable);
        if (!editable) {
            clearFocus();
        }
    }
}
