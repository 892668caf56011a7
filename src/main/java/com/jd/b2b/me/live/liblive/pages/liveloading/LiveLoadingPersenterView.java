/*
 * Lets LiveLoadingPersenter reach its host activity and report a live detail lookup's error or
 * success.
 */
package com.jd.b2b.me.live.liblive.pages.liveloading;

import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.me.live.liblive.response.ResponseLiveDetail;

public interface LiveLoadingPersenterView {
    MyActivity getMyActivity();

    void onLiveDetailError(String message);

    void onLiveDetailSucess(ResponseLiveDetail.LiveDetail liveDetail);
}
