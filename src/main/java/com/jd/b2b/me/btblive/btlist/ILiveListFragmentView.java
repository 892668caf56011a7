/*
 * Contract of a video list page: replace or append ResponseLiveList results, end load-more, show
 * the empty state, and supply the host activity.
 */
package com.jd.b2b.me.btblive.btlist;

import com.jd.b2b.me.btblive.btlist.bean.ResponseLiveList;
import com.weltetia.common.frame.IMyActivity;

public interface ILiveListFragmentView {

    void refreshComplete();

    void addData(ResponseLiveList responseLiveList);

    void loadMoreComplete();

    void showNoDate();

    void setDate(ResponseLiveList mResponse);

    IMyActivity getBaseActivity();
}
