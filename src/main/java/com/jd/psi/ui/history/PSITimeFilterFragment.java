/*
 * Shows a dialog where the user picks a time filter: one of four preset ranges, or a custom start
 * and end day chosen in a date wheel picker. showDialog packs the current choice into the
 * arguments, onCreateView styles the window, and initView restores the choice from those
 * arguments. onClick then updates timeType, startDate and endDate, which the preset buttons, the
 * picker callbacks and reset all share. Confirming posts a TimeFilterEvent on the default EventBus
 * and closes the dialog, so the caller learns the result only through that event.
 */
package com.jd.psi.ui.history;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jd.b2b.component.util.DateUtil;
import com.jd.psi.R;
import com.jd.psi.ui.inventory.filter.adapter.FilterTextView;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

import java.util.Date;

@SuppressLint("ValidFragment")
public class PSITimeFilterFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Hot-fix hook of the Robust library. When a patch is installed here, each PatchProxy.proxy
     * guard below can report support, and the method then returns early or returns the patched
     * result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filter kinds carried in timeType and in TimeFilterEvent. Only TODAY, YESTERDAY, WEEK and
     * MONTH map to a button, so CUSTOM leaves every button unselected.
     */
    public final static int TODAY = 1;
    public final static int YESTERDAY = 2;
    public final static int WEEK = 3;
    public final static int MONTH = 5;
    public final static int CUSTOM = 7;

    private View rootView;
    private FilterTextView today;
    private FilterTextView yesterday;
    private FilterTextView week;
    private FilterTextView month;
    private EditText beginTime;
    private EditText endTime;
    /**
     * The pending choice. It becomes CUSTOM once either date field is tapped, and it reaches
     * listeners only on confirm.
     */
    private int timeType;
    /**
     * Chosen days in yyyy-MM-dd form for the event. They are null after a preset, after reset or
     * before a pick, and otherwise start as whatever the caller passed in.
     */
    private String startDate;
    private String endDate;
    /**
     * Creates the dialog with the current filter as arguments so initView can restore it.
     * commitAllowingStateLoss does not throw if the activity state is already saved, but the added
     * dialog may then be lost when that state is restored.
     */
    public static void showDialog(FragmentActivity activity, int timeType, String startDate, String
            endDate) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(timeType), startDate, endDate}, null,
                changeQuickRedirect, true, 9352,
                new Class[]{FragmentActivity.class, int.class, String.class, String.class}, void.class)
                .isSupported) {
            return;
        }
        PSITimeFilterFragment fragment = new PSITimeFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("timeType", timeType);
        bundle.putString("startDate", startDate);
        bundle.putString("endDate", endDate);
        fragment.setArguments(bundle);
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, 9353, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
                View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // The no-title feature is requested before the layout is returned. The transparent
        // background lets the layout's own see-through area, which closes the dialog on tap, cover
        // the screen.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.AnimRightInAndOut);//动画
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//全透明
        // rootView must be set before initView, which finds every view through it.
        rootView = inflater.inflate(R.layout.psi_time_filter_popwindow_layout, container);
        initView();
        return rootView;
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9354, new Class[0], void.class)
                .isSupported) {
            return;
        }
        rootView.findViewById(R.id.transparent_layout).setOnClickListener(this);
        rootView.findViewById(R.id.confirm_btn).setOnClickListener(this);
        rootView.findViewById(R.id.reset_btn).setOnClickListener(this);

        today = (FilterTextView) rootView.findViewById(R.id.today);
        yesterday = (FilterTextView) rootView.findViewById(R.id.yesterday);
        week = (FilterTextView) rootView.findViewById(R.id.week);
        month = (FilterTextView) rootView.findViewById(R.id.month);
        beginTime = (EditText) rootView.findViewById(R.id.beginTime);
        endTime = (EditText) rootView.findViewById(R.id.endTime);

        today.setOnClickListener(this);
        yesterday.setOnClickListener(this);
        week.setOnClickListener(this);
        month.setOnClickListener(this);
        // Not focusable, so a tap opens the picker instead of the keyboard; the texts are only
        // written by code.
        beginTime.setFocusable(false);
        endTime.setFocusable(false);
        beginTime.setOnClickListener(this);
        endTime.setOnClickListener(this);

        // With showDialog the arguments always exist. A missing key gives 0 and null, which
        // selects no button.
        timeType = getArguments().getInt("timeType");
        startDate = getArguments().getString("startDate");
        endDate = getArguments().getString("endDate");

        beginTime.setText(startDate);
        endTime.setText(endDate);

        // Clears every button first. CUSTOM, 0 or any unknown value matches no case, so no button
        // stays selected.
        resetView();
        switch (timeType) {
            case TODAY:
                today.setSelect(true);
                break;
            case YESTERDAY:
                yesterday.setSelect(true);
                break;
            case WEEK:
                week.setSelect(true);
                break;
            case MONTH:
                month.setSelect(true);
                break;
        }
    }

    /**
     * Unselects all four preset buttons; callers then select one, or leave all off for CUSTOM.
     */
    private void resetView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9355, new Class[0], void.class)
                .isSupported) {
            return;
        }
        today.setSelect(false);
        yesterday.setSelect(false);
        week.setSelect(false);
        month.setSelect(false);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9356, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        int id = v.getId();
        // A preset replaces custom days: it selects its button, sets the type and clears both
        // dates, so only the type is sent.
        if (id == R.id.today) {
            resetView();
            today.setSelect(true);
            timeType = TODAY;
            clearSelectedDate();
        } else if (id == R.id.yesterday) {
            resetView();
            yesterday.setSelect(true);
            timeType = YESTERDAY;
            clearSelectedDate();
        } else if (id == R.id.week) {
            resetView();
            week.setSelect(true);
            timeType = WEEK;
            clearSelectedDate();
        } else if (id == R.id.month) {
            resetView();
            month.setSelect(true);
            timeType = MONTH;
            clearSelectedDate();
        } else if (id == R.id.transparent_layout) {
            dismiss();
        } else if (id == R.id.beginTime) {
            timeType = CUSTOM;
            resetView();
            popTimePicker(true);
        } else if (id == R.id.endTime) {
            timeType = CUSTOM;
            resetView();
            popTimePicker(false);
        } else if (id == R.id.reset_btn) {
            resetView();
            month.setSelect(true);
            timeType = MONTH;
            beginTime.setText("");
            endTime.setText("");
            startDate = null;
            endDate = null;
        } else if (id == R.id.confirm_btn) {
            // Only CUSTOM needs both days, while presets are posted with null dates. Cancelling
            // the picker leaves a date null, so confirm then shows a toast and keeps the dialog
            // open.
            if (timeType == CUSTOM && (startDate == null || endDate == null)) {
                ToastUtils.showToast("请选择正确的时间区间");
                return;
            }
            // Listeners on the default EventBus receive the type and the dashed dates; the dialog
            // closes only after posting.
            TimeFilterEvent event = new TimeFilterEvent(timeType, startDate, endDate);
            EventBus.getDefault().post(event);
            dismiss();
        }
    }


    /**
     * Empties both fields and both dates, so a preset never carries leftover custom days into the
     * event.
     */
    private void clearSelectedDate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9357, new Class[0], void.class)
                .isSupported) {
            return;
        }
        beginTime.setText("");
        endTime.setText("");
        startDate = null;
        endDate = null;
    }

    /**
     * Keeps two forms of the same day: the dashed form goes into the event and the dotted form is
     * shown. For example, a day is stored as yyyy-MM-dd but shown as yyyy.MM.dd.
     */
    private void onDateSelected(boolean isStart, Date date) {
        if (PatchProxy.proxy(new Object[]{new Byte(isStart ? (byte) 1 : (byte) 0), date}, this, changeQuickRedirect,
                false, 9358, new Class[]{boolean.class, Date.class}, void.class).isSupported) {
            return;
        }
        if (isStart) {
            startDate = DateUtil.parseDate(date, "yyyy-MM-dd");
            beginTime.setText(DateUtil.parseDate(date, "yyyy.MM.dd"));
        } else {
            endDate = DateUtil.parseDate(date, "yyyy-MM-dd");
            endTime.setText(DateUtil.parseDate(date, "yyyy.MM.dd"));
        }
    }

    /**
     * Builds a new picker on every tap and captures isStart, so the chosen day reaches the
     * matching field through onDateSelected.
     */
    private void popTimePicker(final boolean isStart) {
        if (PatchProxy.proxy(new Object[]{new Byte(isStart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                9359, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // The type array shows year, month and day wheels and hides hour, minute and second, so
        // only a day is picked.
        TimePickerView pickerView = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (PatchProxy.proxy(new Object[]{date, v}, this, changeQuickRedirect, false, 9360,
                        new Class[]{Date.class, View.class}, void.class).isSupported) {
                    return;
                }
                onDateSelected(isStart, date);
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    // Wheel movement is ignored; only the picker's submit reaches onTimeSelect.
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .setCancelColor(Color.parseColor("#999999"))
                .setSubmitColor(Color.parseColor("#ff5745"))
                .build();

        // isDialog(true) puts the picker in its own dialog. If the library provides that dialog,
        // its container is stretched to full width at the bottom and the window slides in from the
        // bottom; otherwise the picker shows with its defaults.
        Dialog mDialog = pickerView.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT, Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }

        pickerView.show();
    }
}
