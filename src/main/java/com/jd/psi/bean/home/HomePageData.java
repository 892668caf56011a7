/*
 * Groups three HomeDetailDataVo snapshots for the home page: today, yesterday and the current
 * month. Each starts null and is set on its own, so readers must check each one for null.
 */
package com.jd.psi.bean.home;

import com.meituan.robust.ChangeQuickRedirect;

public class HomePageData {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Getters and setters pass references, so changing a returned HomeDetailDataVo changes the one
     * stored here.
     */
    private HomeDetailDataVo todayData;
    private HomeDetailDataVo yesterdayData;
    private HomeDetailDataVo curMonthData;      //本月

    public HomeDetailDataVo getTodayData() {
        return todayData;
    }

    public void setTodayData(HomeDetailDataVo todayData) {
        this.todayData = todayData;
    }

    public HomeDetailDataVo getYesterdayData() {
        return yesterdayData;
    }

    public void setYesterdayData(HomeDetailDataVo yesterdayData) {
        this.yesterdayData = yesterdayData;
    }

    public HomeDetailDataVo getCurMonthData() {
        return curMonthData;
    }

    public void setCurMonthData(HomeDetailDataVo curMonthData) {
        this.curMonthData = curMonthData;
    }
}
