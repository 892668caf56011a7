/*
 * Pull-to-refresh hooks for the channel page. A pull may start only when PtrDefaultHandler reports
 * that the activity's mScrollView can be pulled down; the content view passed in is not used for
 * that check. A started refresh reloads the page through a new ModelDatalinstener with empty
 * params, as onRefresh does.
 */
package com.jd.b2b.cms.activity;

import android.view.View;

import com.jd.b2b.cms.HttpUtilCMS;
import com.jd.b2b.component.widget.pullrefresh.PtrDefaultHandler;
import com.jd.b2b.component.widget.pullrefresh.PtrFrameLayout;
import com.jd.b2b.component.widget.pullrefresh.PtrHandler;

class ChannelCMSActivity$1 implements PtrHandler {

    final ChannelCMSActivity activity;

    ChannelCMSActivity$1(ChannelCMSActivity channelcmsactivity) {
        this.activity = channelcmsactivity;
    }

    public boolean checkCanDoRefresh(PtrFrameLayout ptrframelayout, View view, View view1) {
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrframelayout, activity.mScrollView, view1);
    }

    public void onRefreshBegin(PtrFrameLayout ptrframelayout) {
        HttpUtilCMS.getHomePageData(new ChannelCMSActivity$ModelDatalinstener(activity), activity, "", true, false);
    }
}
