package com.jd.lib.icssdk.ui.adapter;

import android.view.View;

/**
 * The view holder of a VHAdapter row: finds the row's views once, then fills them per item.
 */
public abstract class VH {
    public abstract void setupViewItem(View view, int viewType);

    public abstract void fillViewItem(Object item, int position);
}
