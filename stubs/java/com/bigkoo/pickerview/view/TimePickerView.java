/*
 * Stand-in for the pickerview library's time picker (com.bigkoo.pickerview), which no package
 * registry here serves: a date picker with cancel and confirm buttons, shown in a dialog or over
 * the activity.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final LinearLayout content;
    private final DatePicker datePicker;
    private Dialog dialog;
    private FrameLayout overlay;

    public TimePickerView(Context context, final OnTimeSelectListener selectListener,
                          final OnTimeSelectChangeListener changeListener, boolean isDialog, int cancelColor, int submitColor) {
        this.context = context;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setTextColor(cancelColor);
        final Button submit = new Button(context);
        submit.setText("确定");
        submit.setTextColor(submitColor);
        buttons.addView(cancel);
        buttons.addView(submit);
        content.addView(buttons);
        datePicker = new DatePicker(context);
        Calendar now = Calendar.getInstance();
        // Starts on today's date and shows only a year-month-day DatePicker. The library instead
        // uses wheels that follow the type given to the builder, and that type never reaches this
        // stub.
        datePicker.init(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int day) {
                        if (changeListener != null) {
                            changeListener.onTimeSelectChanged(selected());
                        }
                    }
                });
        content.addView(datePicker);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectListener.onTimeSelect(selected(), submit);
                dismiss();
            }
        });
        if (isDialog) {
            dialog = new Dialog(context);
            overlay = new FrameLayout(context);
            overlay.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            dialog.setContentView(overlay);
        }
    }

    private java.util.Date selected() {
        Calendar calendar = Calendar.getInstance();
        // Clearing first leaves hour, minute, second and millisecond at zero, so every Date given
        // to the listeners is local midnight of the picked day. The library takes the time from
        // its wheels when the type shows them.
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        return calendar.getTime();
    }

    /** The dialog the picker shows in, or null when it shows over the activity. */
    public Dialog getDialog() {
        return dialog;
    }

    /** The picker's own view, placed inside its container. */
    public ViewGroup getDialogContainerLayout() {
        return content;
    }

    /** Shows the picker. */
    public void show() {
        if (dialog != null) {
            dialog.show();
        } else {
            overlay = new FrameLayout(context);
            overlay.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            ((ViewGroup) ((Activity) context).getWindow().getDecorView()).addView(overlay);
        }
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }
}
