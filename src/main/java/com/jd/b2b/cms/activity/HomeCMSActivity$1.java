/*
 * Pull-to-refresh handler for the home activity: a pull may start only when the activity's scroll
 * view can be pulled down, and each refresh fetches the home page data again through HttpUtilCMS
 * with a new ModelDatalinstener.
 */
package com.jd.b2b.cms.activity;

import android.view.View;

import com.jd.b2b.cms.HttpUtilCMS;
import com.jd.b2b.component.widget.pullrefresh.PtrDefaultHandler;
import com.jd.b2b.component.widget.pullrefresh.PtrFrameLayout;
import com.jd.b2b.component.widget.pullrefresh.PtrHandler;

class HomeCMSActivity$1 implements PtrHandler {
    final HomeCMSActivity activity;

    HomeCMSActivity$1(HomeCMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Tests activity.mScrollView, not the content view the frame passes in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.mScrollView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        HttpUtilCMS.getHomePageData(new HomeCMSActivity.ModelDatalinstener(activity), activity, "", true, false);
    }
}
