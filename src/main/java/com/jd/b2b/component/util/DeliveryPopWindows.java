/*
 * Shows a full-screen popup with a list of delivery days and a list of time ranges for the chosen
 * day. The constructor inflates the layout and sets up the window, then initPopView drops disabled
 * ranges, finds the preselected day and range, and binds both adapters. Tapping a day swaps the
 * time list; tapping a range reports both positions to OnSelectListener and closes the window.
 * selectDatePos and selectTimePos keep the preselection found at setup, and setDate reruns the
 * whole setup with new days.
 */
package com.jd.b2b.component.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jd.b2b.R;
import com.jd.b2b.adapter.DeliveryDateAdapter;
import com.jd.b2b.adapter.DeliveryTimeAdapter;
import com.jd.b2b.vo.CalendarDay;
import com.jd.b2b.vo.TimeRange;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Iterator;
import java.util.List;

/**
 * 配送时间选择框
 */
public class DeliveryPopWindows extends PopupWindow {

    private Context mContext;
    private View mRootView;

    private ListView dateLv;
    private ListView timeLv;

    private List<CalendarDay> mCalendarDayList;
    private List<TimeRange> mTimeRangeList;

    private DeliveryDateAdapter dataAdapter;
    private DeliveryTimeAdapter timeAdapter;

    private ImageView closeIv;

    /**
     * Day and range indices found preselected by initPopView; they index the filtered range lists,
     * and taps never change them.
     */
    private int selectDatePos;
    private int selectTimePos;
    /**
     * 选择监听
     */
    private OnSelectListener onSelectListener;


    /**
     * The context must be non-null; the day list may be null, in which case no adapter is bound
     * until setDate supplies days.
     */
    public DeliveryPopWindows(Context context, List<CalendarDay> calendarDayList) {
        super();
        mContext = context;
        mCalendarDayList = calendarDayList;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRootView = mInflater.inflate(R.layout.layout_order_delivery_popwindow, null);
        //设置弹出窗体的View
        this.setContentView(mRootView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可获取焦点
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.anim_bottom_pop_window);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Must run after setContentView, because initPopView looks up every view inside mRootView.
        initPopView();
    }


    private void initPopView() {
        // When a hot patch reports this call as handled, the body is skipped; the same PatchProxy
        // guard precedes setDate and each listener body.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1944, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        closeIv = (ImageView) mRootView.findViewById(R.id.order_delivery_close_iv);

        closeIv.setOnClickListener(new View.OnClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1946, new Class[]{View.class}, Void.TYPE).isSupported) {
                    dismiss();
                }
            }
        });
        dateLv = (ListView) mRootView.findViewById(R.id.order_delivery_date_lv);
        timeLv = (ListView) mRootView.findViewById(R.id.order_delivery_time_lv);

        if (mCalendarDayList != null) {
            int datePos = 0;
            int timePos = 0;
            for (int i = 0; i < mCalendarDayList.size(); i++) {

                CalendarDay calendarDay = mCalendarDayList.get(i);
                if (calendarDay != null) {
                    List<TimeRange> timeRanges = calendarDay.getTimeRangeList();
                    // Disabled ranges are removed from each day's list, so timePos and every later
                    // tap index only enabled ranges.
                    Iterator<TimeRange> it = timeRanges.iterator();
                    while (it.hasNext()) {
                        TimeRange tr = it.next();
                        if (!tr.isEnable()) {
                            it.remove();
                        }
                    }
                    // Example: ranges [disabled, enabled and selected] become [selected], giving
                    // timePos 0. The break leaves only the inner loop, so when several days hold a
                    // selected range the last one wins; with none, both positions stay 0.
                    for (int j = 0; j < timeRanges.size(); j++) {
                        TimeRange timeRange = timeRanges.get(j);
                        if (timeRange != null && timeRange.isSelected()) {
                            timePos = j;
                            datePos = i;
                            break;
                        }
                    }
                }

            }

            selectDatePos = datePos;
            selectTimePos = timePos;

            dataAdapter = new DeliveryDateAdapter(mCalendarDayList, mContext);
            dateLv.setAdapter(dataAdapter);
            dateLv.setSelection(datePos);
            dataAdapter.setSpos(datePos);
            dataAdapter.notifyDataSetChanged();

            // The isEmpty check keeps get(0) off an empty list; timeAdapter then stays null until
            // a day tap creates it.
            if (!mCalendarDayList.isEmpty() && mCalendarDayList.get(datePos) != null) {
                mTimeRangeList = mCalendarDayList.get(datePos).getTimeRangeList();
                timeAdapter = new DeliveryTimeAdapter(mTimeRangeList, mContext);
                timeLv.setAdapter(timeAdapter);
                timeLv.setSelection(timePos);
                timeAdapter.setSpos(timePos);
                timeAdapter.notifyDataSetChanged();
            }
        }

        dateLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                if (!PatchProxy.proxy(new Object[]{arg0, view, new Integer(position), new Long(arg3)}, this, changeQuickRedirect, false, 1947, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    if (mCalendarDayList != null && !mCalendarDayList.isEmpty()) {
                        CalendarDay calendarDay = mCalendarDayList.get(position);
                        if (calendarDay != null) {
                            mTimeRangeList = calendarDay.getTimeRangeList();
                            Iterator<TimeRange> it = mTimeRangeList.iterator();
                            while (it.hasNext()) {
                                TimeRange tr = it.next();
                                if (!tr.isEnable()) {
                                    it.remove();
                                }
                            }

                            // The time adapter is created here when setup bound none; otherwise
                            // the tapped day's list is swapped into the existing one.
                            if (timeAdapter == null) {
                                timeAdapter = new DeliveryTimeAdapter(mTimeRangeList, mContext);
                                timeLv.setAdapter(timeAdapter);
                            } else {
                                timeAdapter.setData(mTimeRangeList);
                                timeAdapter.notifyDataSetChanged();
                            }

                            // Only the day that held the preselection gets its range highlight
                            // back; any other day shows none (-1) until a range is tapped.
                            if (selectDatePos == position) {
                                timeAdapter.setSpos(selectTimePos);
                            } else {
                                timeAdapter.setSpos(-1);
                            }
                        }
                    }
                    // The day highlight moves even when the tapped day is null, in which case the
                    // time list keeps the previous day's ranges.
                    dataAdapter.setSpos(position);
                    dataAdapter.notifyDataSetChanged();
                }
            }
        });

        timeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                if (!PatchProxy.proxy(new Object[]{arg0, view, new Integer(position), new Long(arg3)}, this, changeQuickRedirect, false, 1948, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    // The reported day comes from the date adapter's highlight, not selectDatePos,
                    // so a day tapped before the range is what the listener receives; a listener
                    // must be set before any range is tapped.
                    timeAdapter.setSpos(position);
                    timeAdapter.notifyDataSetChanged();
                    onSelectListener.onSelect(dataAdapter.getSpos(), timeAdapter.getSpos());
                    dismiss();
                }
            }
        });

        mRootView.setOnTouchListener(new View.OnTouchListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 1949, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Compares the touch height within mRootView with the top of the content block.
                // Example: with a top of 600, a release at y 300 dismisses; a release at 600 or
                // lower returns false, and every event other than a release is consumed.
                int t = mRootView.findViewById(R.id.order_delivery_ll).getTop();
                int y = (int) event.getY();
                // 抬起时点在内容区域上方则关闭
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < t) {
                        dismiss();
                        return true;
                    }
                    return false;
                }
                return true;
            }
        });

    }

    public OnSelectListener getOnSelectListener() {
        return onSelectListener;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Replaces the days and reruns the full setup: ranges are filtered again, new adapters are
     * bound and all click listeners are set anew.
     */
    public void setDate(List<CalendarDay> calendarDayList) {
        if (!PatchProxy.proxy(new Object[]{calendarDayList}, this, changeQuickRedirect, false, 1945, new Class[]{List.class}, Void.TYPE).isSupported) {
            mCalendarDayList = calendarDayList;
            initPopView();
        }
    }

    /**
     * Receives the day index and the index within that day's enabled ranges.
     */
    public interface OnSelectListener {
        void onSelect(int datePos, int timePos);
    }

    /**
     * Hot-patch redirect read by the PatchProxy guards of this class's own methods; each anonymous
     * listener holds its own field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
