/*
 * Builds a date-range panel with start and end text fields and a confirm button, inflated from
 * R.layout.invoice_select_time_layout into this LinearLayout. Tapping either field records its id
 * in clickIndex and shows one shared DatePickerDialog. The dialog's callback formats the chosen
 * date as yyyy-MM-dd and stores it in tempStart or tempEnd according to that id. Confirming checks
 * that both dates are set and the start is not later than the end, then passes both strings to
 * OnTimeSelectedListener and dismisses the PopupWindow given through setwin.
 */
package com.jd.b2b.invoice.timeselect;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.util.DateUtils;
import com.jd.b2b.component.view.DoubleDatePickerDialog;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Calendar;
import java.util.Date;

/**
 * 发票listpopwindow选择时间
 */
public class SelectTimeView extends LinearLayout implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Activity activity;
    /**
     * Chosen dates as yyyy-MM-dd strings, or null until set; they start from the constructor
     * arguments.
     */
    private String tempStart;
    private String tempEnd;
    private TextView startTxt;
    private TextView endTxt;
    private TextView sureBtn;

    /**
     * Today's date with a 0-based month, filled in initView and used as the dialog's starting
     * date.
     */
    private int year;
    private int month;
    private int day;
    private DatePickerDialog doubleDatePickerDialog;
    /**
     * Id of the last tapped date field; it is 0 until a field is tapped, and then the dialog
     * callback updates neither date.
     */
    private int clickIndex;
    private PopupWindow win;

    OnTimeSelectedListener onTimeSelectedListener;

    public SelectTimeView(Activity activity, String tempStart, String tempEnd) {
        super(activity);
        // attachToRoot true adds the layout's views under this view, which the findViewById calls
        // in initView rely on.
        LayoutInflater.from(activity).inflate(R.layout.invoice_select_time_layout, this, true);
        this.activity = activity;
        this.tempStart = tempStart;
        this.tempEnd = tempEnd;
        initView();
        // Runs after initView because it needs sureBtn.
        setSureBtnState();
    }

    private void initView() {

        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4861, new Class[0], Void.TYPE).isSupported) {
            sureBtn = (TextView) findViewById(R.id.sure_btn);
            startTxt = (TextView) findViewById(R.id.start_time);
            endTxt = (TextView) findViewById(R.id.end_time);

            if (tempStart != null) {
                startTxt.setText(tempStart);
            }

            if (tempEnd != null) {
                endTxt.setText(tempEnd);
            }

            sureBtn.setOnClickListener(this);
            startTxt.setOnClickListener(this);
            endTxt.setOnClickListener(this);


            Calendar current = Calendar.getInstance();
            year = current.get(Calendar.YEAR);
            month = current.get(Calendar.MONTH);
            day = current.get(Calendar.DAY_OF_MONTH);


            // Created once and shared by both fields, so it opens on whichever date was last
            // picked, not on the text currently in the field.
            doubleDatePickerDialog = new DatePickerDialog(activity, 0,
                    new DoubleDatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            if (!PatchProxy.proxy(new Object[]{view, new Integer(year), new Integer(monthOfYear), new Integer(dayOfMonth)}, this, changeQuickRedirect, false, 4864, new Class[]{DatePicker.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                                // monthOfYear arrives 1-based from the dialog, so picker month
                                // index 2 is written as 03; the zero padding matches the
                                // yyyy-MM-dd pattern parsed on confirm.
                                String date = String.format("%04d-%02d-%02d", year,
                                        monthOfYear, dayOfMonth);

                                if (clickIndex == R.id.start_time) {
                                    tempStart = date;
                                    startTxt.setText(tempStart);
                                    setSureBtnState();
                                } else if (clickIndex == R.id.end_time) {
                                    tempEnd = date;
                                    endTxt.setText(tempEnd);
                                    setSureBtnState();
                                }

                            }
                        }

                    }, year, month, day, true);
            // 最早可选日期：一年前的明天
            Calendar precalendar = Calendar.getInstance();
            // Calendar.add rolls over fields, so adding a day to the last day of a month gives the
            // first of the next; the result becomes the dialog's lower bound, keeping the current
            // time of day.
            precalendar.add(Calendar.YEAR, -1);
            precalendar.add(Calendar.DAY_OF_MONTH, 1);
            doubleDatePickerDialog.setPreTime(precalendar);
        }
    }

    private void setSureBtnState() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4862, new Class[0], Void.TYPE).isSupported) {
            // Only the background changes; the button stays clickable and onClick repeats the null
            // check.
            if (tempStart != null && tempEnd != null) {
                sureBtn.setBackgroundResource(R.drawable.select_time_sure_bg);
            } else {
                sureBtn.setBackgroundResource(R.drawable.select_time_unsure_bg);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4863, new Class[]{View.class}, Void.TYPE).isSupported) {
            switch (v.getId()) {
                case R.id.start_time:
                    clickIndex = R.id.start_time;
                    doubleDatePickerDialog.show();
                    break;
                case R.id.end_time:
                    clickIndex = R.id.end_time;
                    doubleDatePickerDialog.show();
                    break;
                case R.id.sure_btn:
                    if (tempStart != null && tempEnd != null) {
                        // Parsed with the same pattern the dialog callback writes; equal dates
                        // pass because the test is strictly greater.
                        Date startDate = DateUtils.str2date(tempStart, "yyyy-MM-dd");
                        Date endDate = DateUtils.str2date(tempEnd, "yyyy-MM-dd");
                        if (startDate.getTime() > endDate.getTime()) {
                            ToastUtils.showToast("起始时间不能大于结束时间");
                        } else {
                            // The listener and the popup are both optional; the popup is dismissed
                            // after the listener runs.
                            if (onTimeSelectedListener != null) {
                                onTimeSelectedListener.onTimeSelected(tempStart, tempEnd);
                            }
                            if (win != null) {
                                win.dismiss();
                            }
                        }
                    } else {
                        ToastUtils.showToast("请选择时间");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Popup dismissed after a valid confirm; it may stay null.
     */
    public void setwin(PopupWindow win) {
        this.win = win;
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener onTimeSelectedListener) {
        this.onTimeSelectedListener = onTimeSelectedListener;
    }

    /**
     * Receives the start and end strings, with start not later than end by the check in onClick.
     */
    public interface OnTimeSelectedListener {
        /**
         * 获取选择的日期
         *
         * @param startDate
         * @param endDate
         */
        void onTimeSelected(String startDate, String endDate);
    }
}
