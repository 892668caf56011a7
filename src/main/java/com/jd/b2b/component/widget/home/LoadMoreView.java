package com.jd.b2b.component.widget.home;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Footer of a LoadMoreRecyclerView: one line that says the next page is loading, or that there
 * is nothing more.
 */
public class LoadMoreView extends LinearLayout {

    private final TextView mTvLoadMore;

    public LoadMoreView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        mTvLoadMore = new TextView(context);
        mTvLoadMore.setTextColor(0xFF999999);
        addView(mTvLoadMore);
    }

    public TextView getmTvLoadMore() {
        return mTvLoadMore;
    }
}
