/*
 * Builds a popup body for choosing an order date range and an order-type filter. The constructor
 * stores the initial start, end and filter, then calls initView to wire the widgets and a
 * DoubleDatePickerDialog. It then calls setSureBtnState to style the confirm button and
 * resetFilterView to highlight the current tab. Tapping a date field records which field was
 * tapped in clickIndex and opens the shared dialog, whose result goes back to that field.
 * Confirming checks that both dates exist and that start is not after end, then broadcasts the
 * range and filter, calls the callback and dismisses the window given to setwin.
 */
package com.jd.b2b.component.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.util.DateUtils;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Calendar;
import java.util.Date;

public class SelectTimeView extends LinearLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView sureBtn;
    private TextView startTxt;
    private TextView endTxt;
    /**
     * Three mutually exclusive filter tabs, which onClick maps to filterType values 0, 1 and 2.
     */
    private TextView all_order, normal_order, sp_order;
    private PopupWindow win;
    private Activity activity;
    /**
     * Selected dates as year, month and day joined by hyphens. Null means not chosen yet, which
     * gives the confirm button its unset style and blocks confirming.
     */
    private String tempStart;
    private String tempEnd;
    /**
     * Holds the view id of the date field tapped last, so the single dialog knows which field its
     * result belongs to. It starts at 0, which matches neither id, so a result that arrives before
     * any tap is dropped.
     */
    private int clickIndex;
    private int maxDays;
    private int year;
    private int month;
    private int day;
    /**
     * Defaults to 0, the all_order tab, and is replaced only by a non-empty constructor argument.
     * It must parse as an integer because resetFilterView passes it to Integer.parseInt.
     */
    private String filterType = "0";
    private DoubleDatePickerDialog doubleDatePickerDialog;
    private Handler handler;
    private SelectTimeCallback selectTimeCallback;

    public interface SelectTimeCallback {
        void onConfirm(String start, String end, String filterType);
    }

    public SelectTimeView(Activity context, String start, String end, String filterTypeVal, SelectTimeCallback selectTimeCallback) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.select_time_layout, this, true);
        this.activity = context;
        this.tempStart = start;
        this.tempEnd = end;
        // A null or empty argument keeps the default 0 instead of storing an empty string that
        // parseInt would reject.
        if (!TextUtils.isEmpty(filterTypeVal)) {
            this.filterType = filterTypeVal;
        }
        this.selectTimeCallback = selectTimeCallback;
        // The order matters. setSureBtnState and resetFilterView style views that initView looks
        // up, so they must run after it.
        initView();
        setSureBtnState();
        resetFilterView();
    }

    private void initView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2574, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid (new Object[0], this, changeQuickRedirect, false, 2574, new Class[0], Void.TYPE);
        } else {
            sureBtn = (TextView) findViewById(R.id.sure_btn);
            startTxt = (TextView) findViewById(R.id.start_time);
            endTxt = (TextView) findViewById(R.id.end_time);

            all_order = (TextView) findViewById(R.id.all_order);
            normal_order = (TextView) findViewById(R.id.normal_order);
            sp_order = (TextView) findViewById(R.id.sp_order);
            all_order.setOnClickListener(this);
            normal_order.setOnClickListener(this);
            sp_order.setOnClickListener(this);

            // Null initial dates leave the fields showing their layout text, and setSureBtnState
            // then keeps the confirm button in its unset style.
            if (tempStart != null)
                startTxt.setText(tempStart);
            if (tempEnd != null)
                endTxt.setText(tempEnd);
            sureBtn.setOnClickListener(this);
            startTxt.setOnClickListener(this);
            endTxt.setOnClickListener(this);
            // Today's date, read once here, seeds the dialog's initial selection for both fields.
            Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            doubleDatePickerDialog = new DoubleDatePickerDialog(activity, 0,
                    new DoubleDatePickerDialog.OnDateSetListener() {
                        public ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {
                            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, new Integer(year), new Integer(monthOfYear), new Integer(dayOfMonth)}, this, changeQuickRedirect, false, 2579, new Class[]{DatePicker.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                                PatchProxy.accessDispatchVoid (new Object[]{view, new Integer(year), new Integer(monthOfYear), new Integer(dayOfMonth)}, this, changeQuickRedirect, false, 2579, new Class[]{DatePicker.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                                return;
                            }
                            // The picker values are joined as they are, so no zero padding is
                            // added. Confirming later parses this text with the pattern
                            // yyyy-MM-dd.
                            String select_date = year + "-" + monthOfYear + "-" + dayOfMonth;
                            // Both fields share one dialog, so the clickIndex set in onClick
                            // decides which date is replaced. Each update re-evaluates the confirm
                            // button's style.
                            if (clickIndex == R.id.start_time) {
                                tempStart = select_date;
                                startTxt.setText(tempStart);
                                setSureBtnState();
                            } else if (clickIndex == R.id.end_time) {
                                tempEnd = select_date;
                                endTxt.setText(tempEnd);
                                setSureBtnState();
                            }

                        }
                    }, year, month, day, true);
        }

    }

    /**
     * This only changes the look. The button stays clickable while a date is null, so onClick
     * repeats the null check itself.
     */
    private void setSureBtnState() {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2575, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2575, new Class[0], Void.TYPE);
        }else{
            if (tempStart != null && tempEnd != null) {
                sureBtn.setBackgroundResource(R.drawable.select_time_sure_bg);
            } else {
                sureBtn.setBackgroundResource(R.drawable.select_time_unsure_bg);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 2576, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid (new Object[]{view}, this, changeQuickRedirect, false, 2576, new Class[]{View.class}, Void.TYPE);
            return ;
        }
        // Date fields open the dialog, tab clicks change filterType and restyle the tabs, and
        // sure_btn validates before publishing the result.
        switch (view.getId()) {
            case R.id.start_time:
                clickIndex = R.id.start_time;
                doubleDatePickerDialog.show();
                break;
            case R.id.end_time:
                clickIndex = R.id.end_time;
                doubleDatePickerDialog.show();
                break;
            case R.id.sure_btn:
                // A toast reports the missing date, and the popup stays open.
                if (tempStart == null || tempEnd == null) {
                    ToastUtils.showToast("请选择时间");
                    return;
                }
                Date startTime = DateUtils.str2date(tempStart, "yyyy-MM-dd");
                Date endeTime = DateUtils.str2date(tempEnd, "yyyy-MM-dd");
                // Equal start and end dates pass. Only a start later than the end is rejected,
                // again with a toast and without dismissing.
                if (startTime.getTime() > endeTime.getTime()) {
                    ToastUtils.showToast("起始时间不能大于结束时间");
                    return;
                }
                // The result goes out two ways with the same three values: a broadcast and the
                // direct callback. Both happen before the window closes.
                sendBroadCast();
                if (selectTimeCallback != null) {
                    selectTimeCallback.onConfirm(tempStart, tempEnd, filterType);
                }
                if (win != null) {
                    win.dismiss();
                }
                break;
            case R.id.all_order:
                filterType = "0";
                resetFilterView();
                break;
            case R.id.normal_order:
                filterType = "1";
                resetFilterView();
                break;
            case R.id.sp_order:
                filterType = "2";
                resetFilterView();
                break;
        }

    }

    /**
     * The intent names only an action and carries extras, so receivers registered for that action
     * decide whether the start, end and filterType are used.
     */
    private void sendBroadCast() {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2577, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2577, new Class[0], Void.TYPE);
        }else{
            Intent intent = new Intent();
            intent.putExtra("start", tempStart);
            intent.putExtra("end", tempEnd);
            intent.putExtra("filterType", filterType);
            intent.setAction("android:b2b:ORDERCENTER_TIMEFILTER");
            activity.sendBroadcast(intent);
        }
    }

    /**
     * Until the host passes its PopupWindow here, a valid confirm still broadcasts and calls back
     * but leaves the popup showing.
     */
    public void setwin(PopupWindow win) {
        this.win = win;
    }


    private void resetFilterView() {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2578, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2578, new Class[0], Void.TYPE);
        }else{
            // One tab gets the checked background and white text, and the other two get the
            // unchecked look. A value outside 0 to 2 matches no case and leaves the current
            // styling unchanged.
            switch (Integer.parseInt(filterType)) {
                case 0:
                    all_order.setBackgroundResource(R.drawable.bg_select_order_tab_check);
                    all_order.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    normal_order.setBackgroundResource(R.drawable.bg_select_order_tab_uncheck);
                    normal_order.setTextColor(ContextCompat.getColor(activity, R.color.font_presell_black));
                    sp_order.setBackgroundResource(R.drawable.bg_select_order_tab_uncheck);
                    sp_order.setTextColor(ContextCompat.getColor(activity, R.color.font_presell_black));
                    break;
                case 1:
                    all_order.setBackgroundResource(R.drawable.bg_select_order_tab_uncheck);
                    all_order.setTextColor(ContextCompat.getColor(activity, R.color.font_presell_black));
                    normal_order.setBackgroundResource(R.drawable.bg_select_order_tab_check);
                    normal_order.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    sp_order.setBackgroundResource(R.drawable.bg_select_order_tab_uncheck);
                    sp_order.setTextColor(ContextCompat.getColor(activity, R.color.font_presell_black));
                    break;
                case 2:
                    all_order.setBackgroundResource(R.drawable.bg_select_order_tab_uncheck);
                    all_order.setTextColor(ContextCompat.getColor(activity, R.color.font_presell_black));
                    normal_order.setBackgroundResource(R.drawable.bg_select_order_tab_uncheck);
                    normal_order.setTextColor(ContextCompat.getColor(activity, R.color.font_presell_black));
                    sp_order.setBackgroundResource(R.drawable.bg_select_order_tab_check);
                    sp_order.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    break;
            }
        }

    }


}
