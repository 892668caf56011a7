package com.jd.b2b.vo;

import java.io.Serializable;

/**
 * A delivery time window of a day ("09:00-15:00"), whether it can still be booked, and whether
 * it is the chosen one.
 */
public class TimeRange implements Serializable {
    private String timeRange;
    private boolean enable;
    private boolean selected;

    public String getTimeRange() {
        return timeRange;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isSelected() {
        return selected;
    }
}
