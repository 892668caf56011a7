/*
 * Callbacks that LiveNoticePersenter uses to report detail and yuyue results, plus the activity
 * whose async HTTP pool runs its requests.
 */
package com.jd.b2b.me.live.liblive.pages.livenotice;

import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.me.live.liblive.response.ResponseLiveDetail;

public interface LiveNoticePersenterView {


    void onLiveDetailSucess(ResponseLiveDetail.LiveDetail liveDetail);

    void onLiveDetailError(String activityId);

    void onYuyueEntitySucess(int type, long currentTime);

    void onYuyueError(int appointFlag);

    MyActivity getMyActivity();
}
