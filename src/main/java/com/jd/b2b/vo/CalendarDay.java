package com.jd.b2b.vo;

import java.io.Serializable;
import java.util.List;

/**
 * A day that an order can be delivered on: its date ("yyyy-MM-dd"), its weekday (1 Monday to 7 Sunday) and its time
 * windows.
 */
public class CalendarDay implements Serializable {
    private String dateStr;
    private int week;
    private List<TimeRange> timeRangeList;

    public String getDateStr() {
        return dateStr;
    }

    public int getWeek() {
        return week;
    }

    public List<TimeRange> getTimeRangeList() {
        return timeRangeList;
    }
}
