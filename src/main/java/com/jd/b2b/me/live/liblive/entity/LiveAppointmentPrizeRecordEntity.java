/*
 * Serializable record of one prize: what the prize is, its coupon or bean amounts, its image, and
 * how sending it went. A static method builds sample lists of these records.
 */
package com.jd.b2b.me.live.liblive.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class LiveAppointmentPrizeRecordEntity implements Serializable {
    public String id;
    public String activityId;
    public String prizeName;
    public int prizeType;

    public int resourceId;
    public String beansNum;
    public String couponQuota;
    public String couponDiscount;
    public String couponUrl;

    public String prizeImg;
    public String sendResult;// 发送结果说明
    public String sendTime;// 发送时间
    public String recordId;

    public String sendStatus;
    public String prizeId;

    /**
     * Builds three sample records in a fixed order. Each sets prizeName, and only the last two set
     * prizeImg, so every other field stays null or zero. The local variable is reassigned, but
     * each add stores a new instance, so the list holds three distinct objects.
     */
    public static ArrayList<LiveAppointmentPrizeRecordEntity> getTestData() {
        ArrayList<LiveAppointmentPrizeRecordEntity> list = new ArrayList<>();

        LiveAppointmentPrizeRecordEntity entity = new LiveAppointmentPrizeRecordEntity();
        entity.prizeName = "直播预约奖励";
        list.add(entity);

        entity = new LiveAppointmentPrizeRecordEntity();
        entity.prizeImg = "https://img-blog.csdn.net/20160111112334066?imageView2/5/w/120/h/120";
        entity.prizeName = "直播预约奖励1111";
        list.add(entity);

        entity = new LiveAppointmentPrizeRecordEntity();
        entity.prizeImg = "https://media.example/babel/jfs/t26452/294/2294594248/99325/f9c19824/5c04f99aN99bca7c0.jpg";
        entity.prizeName = "直播预2222221111";
        list.add(entity);

        return list;
    }
}
