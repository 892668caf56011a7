package com.jd.psi.common;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The inventory lists' thin grey line between rows.
 */
public class LocationDividerDecoration extends RecyclerViewDivider {

    public LocationDividerDecoration(Context context) {
        super(context, LinearLayoutManager.VERTICAL, 1, 0xffe3e3e3);
    }
}
