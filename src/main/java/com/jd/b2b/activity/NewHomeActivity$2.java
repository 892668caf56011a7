/*
 * Pull-to-refresh handler for the home screen. A pull is allowed only when PtrDefaultHandler finds
 * the activity's scroll view can be pulled down.
 */
package com.jd.b2b.activity;

import android.view.View;

import com.jd.b2b.component.widget.pullrefresh.PtrDefaultHandler;
import com.jd.b2b.component.widget.pullrefresh.PtrFrameLayout;
import com.jd.b2b.component.widget.pullrefresh.PtrHandler;
import com.jd.b2b.util.HttpUtil;

class NewHomeActivity$2 implements PtrHandler {
    final NewHomeActivity activity;

    NewHomeActivity$2(NewHomeActivity newHomeActivity) {
        this.activity = newHomeActivity;
    }

    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The test uses mScrollView instead of the content view passed in, so the scrolled
        // content, not the frame's child, decides whether a pull can start.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, this.activity.mScrollView, header);
    }

    /**
     * Requests the module data again, with NewHomeActivity.ModelDatalinstener handling the reply.
     */
    public void onRefreshBegin(PtrFrameLayout frame) {
        HttpUtil.getModeldata(new NewHomeActivity.ModelDatalinstener(this.activity), this.activity, true);
    }
}
