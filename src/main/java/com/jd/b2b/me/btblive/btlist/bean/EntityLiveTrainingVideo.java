/*
 * One training video parsed from the response's trainingVideos array, reported to the list as a
 * LIVE_ITEM entry. Its start and end times are long epoch milliseconds that getVedioStartString
 * turns into display text, while getLevelNames masks missing level text.
 */
package com.jd.b2b.me.btblive.btlist.bean;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class EntityLiveTrainingVideo implements BaseBeanLiveItem {
    public String id;
    public String syllabus;
    public String videoType;
    public int courseType;
    public String videoTitle;
    public String imgUrl;
    public String mqVideoUrl;
    public String articleUrl;

    public String videoIntroduce;

    public String palyCount;
    public String peopleCount;
    public String readCount;
    public String created;
    public String creator;


    public String levelNames;
    public int status;
    public String statusStr;
    public String defImgUrl;
    public String isBanner;
    public String linkAddress;
    public String roomId;

    public int playType;


    public String timeImg;
    public int can_see = 0;
    public long videoStartTime;
    public long videoEndTime;



    /**
     * Null, empty and the literal text "null" are treated alike and return an empty string, so
     * callers never receive null here.
     */
    public String getLevelNames() {
        if ( !TextUtils.isEmpty(levelNames) && !levelNames.equals("null")){
            return levelNames;
        }
        return "";
    }


    public int getEnumLivePagers() {
        return EnumLivePagers.LIVE_ITEM;
    }

    public void updateDate(ArrayList<EntityLiveTopBanner> bannerList) {

    }

    public int getPlayType(){
        return  playType;
    }

    /**
     * Formats in the device's default time zone as date, hours and minutes, then appends " 开始". A
     * new formatter is built per call because SimpleDateFormat instances must not be shared
     * between threads.
     */
    public String getVedioStartString(){
        SimpleDateFormat sdf = new  SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(new Date(videoStartTime)) +" 开始";
    }
}
