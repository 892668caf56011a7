/*
 * Pairs a drawable or other resource id with a title for one home page entry. Both values are
 * fixed at construction, since there are no setters.
 */
package com.jd.psi.bean.home;

public class HomePageAction {
    private int resId;
    private String title;

    public HomePageAction(int resId, String title) {
        this.resId = resId;
        this.title = title;
    }

    public int getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }
}
