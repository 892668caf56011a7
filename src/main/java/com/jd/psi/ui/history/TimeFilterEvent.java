/*
 * Immutable record of a chosen time filter, a type code plus start and end date strings, set once
 * in the constructor and only read through the getters.
 */
package com.jd.psi.ui.history;

public class TimeFilterEvent {
    private int timeType;
    private String startDate;
    private String endDate;

    public TimeFilterEvent(int timeType, String startDate, String endDate) {
        this.timeType = timeType;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public int getTimeType() {
        return timeType;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
