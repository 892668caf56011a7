/*
 * Callbacks a presenter uses to reach the video detail screen: host activity, loaded video data,
 * and error messages.
 */
package com.jd.b2b.me.btblive.btdetail;

import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.me.btblive.btlist.bean.EntityLiveTrainingVideo;

public interface ILiveDetailFragmentView {

    MyActivity getBaseActivity();

    void setVedioData(EntityLiveTrainingVideo mliveTrainingVideo);

    void showPageError(String message);
}
