/*
 * Main message handler of the channel page, stored in the activity's handler field. Network
 * listeners send to it, so view work runs on the thread that created the activity. Message 0 ends
 * the pull-to-refresh and rebuilds every module view, and 102 reloads the page data. 103 drops one
 * spike view, 106 rebuilds the tab pager, and 107 opens the page for a clicked element.
 */
package com.jd.b2b.cms.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jd.b2b.cms.HttpUtilCMS;
import com.jd.b2b.cms.modul.Elements;
import com.jd.b2b.cms.modul.HomeObj;
import com.jd.b2b.cms.modul.SpikeElement;
import com.jd.b2b.modle.WareInfoListEntity;
import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;

import org.json.JSONException;

class ChannelCMSActivity$4 extends Handler {

    final ChannelCMSActivity activity;

    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
        // Sent by ModelDatalinstener and ProductListener once data has arrived. refreshComplete is
        // called even when the load came from onCreate and no pull was in progress.
        case 0:
            activity.pullScrollview.refreshComplete();
            activity.addContainerView();
            break;
        case 100: {
            Bundle data = message.getData();
            if (data != null) {
                data.getSerializable("module");
                JSONObjectProxy jsonObj = (JSONObjectProxy) message.obj;
                if (jsonObj != null) {
                    JSONArrayPoxy dataArr = jsonObj.getJSONArrayOrNull("data");
                    // A missing "data" array counts as length 0, so the loop does not run.
                    int length = dataArr == null ? 0 : dataArr.length();
                    for (int i = 0; i < length; i++) {
                        try {
                            JSONObjectProxy json = dataArr.getJSONObject(i);
                            new SpikeElement(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            break;
        }
        case 101: {
            WareInfoListEntity wareInfoListEntity = (WareInfoListEntity) message.obj;
            if (wareInfoListEntity != null && wareInfoListEntity.getWareInfoList() != null) {
            }
            break;
        }
        case 102:
            // Uses empty params with the same flags as the pull handler $1, so the page reloads
            // its default data.
            HttpUtilCMS.getHomePageData(new ChannelCMSActivity$ModelDatalinstener(activity), activity, "", true, false);
            break;
        // Sent by SpikeListener on failure. The spike view registered under the module id in
        // spikeMap leaves the container; a missing module, map entry or view leaves the page as it
        // is.
        case 103: {
            Bundle data = message.getData();
            if (data != null) {
                HomeObj.Modules model = (HomeObj.Modules) data.getSerializable("module");
                View view = null;
                if (model != null && activity.spikeMap != null) {
                    view = activity.spikeMap.get(model.getModuleId() + "");
                }
                if (view != null) {
                    activity.container.removeView(view);
                }
            }
            break;
        }
        case 106:
            // setSlidingPager removes any current tab pager and builds a new one from
            // pagerSlidingMap at the end of the container.
            activity.setSlidingPager(message.arg1);
            break;
        // This message is EVENTCLICK. Unlike the others it carries its Bundle in obj, not in its
        // data, with the keys "elements" and "module", so obj must hold a Bundle.
        case 107: {
            Bundle bundle = (Bundle) message.obj;
            Elements elements = (Elements) bundle.getSerializable("elements");
            HomeObj.Modules modules = (HomeObj.Modules) bundle.getSerializable("module");
            activity.startPage(modules, elements);
            break;
        }
        default:
            break;
        }
    }

    ChannelCMSActivity$4(ChannelCMSActivity channelcmsactivity) {
        this.activity = channelcmsactivity;
    }
}
