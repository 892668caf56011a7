package com.jd.psi.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The edit / done button of a record: a click asks the listener to start or finish editing, and
 * the button turns when the listener agrees.
 */
public class OperateActionTextView extends TextView implements View.OnClickListener {
    public interface OnActionChangeListener {
        boolean onEdit(View v);

        boolean onFinish(View v);
    }

    private boolean editState;
    private OnActionChangeListener listener;

    public OperateActionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        setEditState(false);
    }

    public void setOnActionChangeListener(OnActionChangeListener listener) {
        this.listener = listener;
    }

    public void setEditState(boolean editState) {
        this.editState = editState;
        setText(editState ? "完成" : "编辑");
    }

    @Override
    public void onClick(View v) {
        if (listener != null && (editState ? listener.onFinish(v) : listener.onEdit(v))) {
            setEditState(!editState);
        }
    }
}
