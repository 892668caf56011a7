/*
 * Gson target for the video list reply. The presenter checks data.success, derives the page count
 * from trainingVideoCount and passes the whole object to the view.
 */
package com.jd.b2b.me.btblive.btlist.bean;

import java.util.ArrayList;

public class ResponseLiveList {
    public String code;
    public LiveData data;
    public class LiveData{

        public long currentTime;
        public boolean success;
        public int trainingVideoCount;
        public ArrayList<EntityVideoLable> allVideoLableList;
        public ArrayList<EntityLiveTopBanner> topBanner;
        public ArrayList<EntityLiveTrainingVideo> trainingVideos;

    }


}
