/*
 * Plain data holder for one top banner, filled by Gson from the topBanner array of the list
 * response. Unlike the training video entity, its start and end times stay strings. can_see keeps
 * its default of 0 when the reply omits it.
 */
package com.jd.b2b.me.btblive.btlist.bean;

public class EntityLiveTopBanner {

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
    public String created;
    public String creator;


    public String levelNames;
    public int status;
    public String statusStr;
    public String defImgUrl;
    public String isBanner;
    public String bannerImgUrl;
    public String linkAddress;
    public String roomId;

    public int playType;

    public String demandId;
    public String peopleCount;

    public String timeImg;
    public int can_see = 0;
    public String videoStartTime;
    public String videoEndTime;
}
