/*
 * Gson target for the detail reply: a code plus a data block with server time, success, message
 * and one training video.
 */
package com.jd.b2b.me.btblive.btdetail.bean;

import com.jd.b2b.me.btblive.btlist.bean.EntityLiveTrainingVideo;

public class ResponseLiveDetail {

    public String code;


    public LiveDetailData data;


    public class LiveDetailData {
        public long currentTime;
        public boolean success;
        public String message;

        public EntityLiveTrainingVideo trainingVideo;
    }



}
