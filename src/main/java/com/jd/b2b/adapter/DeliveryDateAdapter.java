/*
 * Lists calendar days as rows that show the month and day, plus the weekday in brackets when the
 * week number is valid. The row at index spos is highlighted. Callers move the highlight with
 * setSpos, read it with getSpos and must refresh the list themselves. The date-select listener is
 * only stored and returned; the adapter itself never calls it.
 */
package com.jd.b2b.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.util.DateUtils;
import com.jd.b2b.vo.CalendarDay;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @description: 配送日历
 */

public class DeliveryDateAdapter extends BaseAdapter {
    /**
     * Replaced by reference in the constructor and in setData; the initial empty list is only used
     * if neither runs.
     */
    public List<CalendarDay> arrayList = new ArrayList<>();
    private Context mcontext;
    private LayoutInflater inflater;
    private OnDateSelectListener onDateSelectListener;
    /**
     * Starts at 0, so the first day is highlighted until setSpos is called.
     */
    private int spos = 0;

    public DeliveryDateAdapter(List<CalendarDay> list, Context mcontext) {
        this.arrayList = list;
        this.mcontext = mcontext;
        this.inflater = LayoutInflater.from(mcontext);
    }

    /**
     * Stores the new list without redrawing; the caller must notify the list.
     */
    public void setData(ArrayList<CalendarDay> list) {
        this.arrayList = list;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public CalendarDay getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        final CalendarDay calendarDate = arrayList.get(position);
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_delivery_date, null);
            holder.textView = (TextView) view.findViewById(R.id.item_delivery_date_tv);
            holder.deliveryDateRl = (RelativeLayout) view.findViewById(R.id.item_delivery_date_rl);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The row text is cleared when no date string is present.
        if (!TextUtils.isEmpty(calendarDate.getDateStr())) {
            Date date = DateUtils.str2date(calendarDate.getDateStr(), "yyyy-MM-dd");
            String dateText = "";
            if (date != null) {
                dateText = DateUtils.date2str(date, "M月dd日");
            }
            // Only week numbers 1 to 7 are looked up in weekNameMapping and appended in brackets
            // after a space; any other value shows the date alone.
            if (calendarDate.getWeek() > 0 && calendarDate.getWeek() <= 7) {
                String week = "[" + DateUtils.weekNameMapping.get(calendarDate.getWeek()) + "]";
                holder.textView.setText(dateText + " " + week);
            } else {
                holder.textView.setText(dateText);
            }
        } else {
            holder.textView.setText("");
        }
        // Both branches set the text colour and the background, so a recycled row loses a
        // highlight from an earlier position. Unselected rows get a transparent background.
        if (spos == position) {
            holder.textView.setTextColor(Color.parseColor("#ff5745"));
            holder.deliveryDateRl.setBackgroundColor(mcontext.getResources().getColor(R.color.white));
        } else {
            holder.textView.setTextColor(Color.parseColor("#333333"));
            holder.deliveryDateRl.setBackgroundColor(mcontext.getResources().getColor(R.color.transparent));
        }
        return view;
    }

    private class ViewHolder {
        RelativeLayout deliveryDateRl;
        TextView textView;
    }

    public OnDateSelectListener getOnDateSelectListener() {
        return onDateSelectListener;
    }

    public void setOnDateSelectListener(OnDateSelectListener onDateSelectListener) {
        this.onDateSelectListener = onDateSelectListener;
    }

    public int getSpos() {
        return spos;
    }

    /**
     * Only records the index; the highlight moves once the list is redrawn.
     */
    public void setSpos(int spos) {
        this.spos = spos;
    }

    /**
     * Receives an int; nothing in this adapter invokes it.
     */
    public interface OnDateSelectListener {
        void onDateSelect(int i);
    }
}
