package com.jd.b2b.component.widget.pullrefresh;

import android.view.View;

/**
 * Decides whether a pull may refresh and starts the refresh.
 */
public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
