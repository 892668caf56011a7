package com.jd.b2b.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs over the timed-sale pages: like PagerSlidingTabStrip, but each tab shows the time of
 * its sale from the title list rather than the page title, and a tab can be selected directly.
 */
public class PagerSlidingTabStripTime extends PagerSlidingTabStrip {

    private final List<String> titles = new ArrayList<String>();

    public PagerSlidingTabStripTime(Context context) {
        super(context);
    }

    public PagerSlidingTabStripTime(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The times shown on the tabs, in page order. */
    public void setTitleList(List<String> titleList) {
        titles.clear();
        if (titleList != null) {
            titles.addAll(titleList);
        }
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        ViewGroup tabs = (ViewGroup) getChildAt(0);
        for (int i = 0; tabs != null && i < tabs.getChildCount() && i < titles.size(); i++) {
            ((TextView) tabs.getChildAt(i)).setText(titles.get(i));
        }
    }

    /** Marks the tab at position as the selected one. */
    public void selectItem(int position) {
        ViewGroup tabs = (ViewGroup) getChildAt(0);
        for (int i = 0; tabs != null && i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? 0xFFE4393C : 0xFF333333);
        }
    }
}
