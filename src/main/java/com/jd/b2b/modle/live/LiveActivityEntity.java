/*
 * Serializable live-activity model that holds server fields for one broadcast, status constants
 * for activityStatus, and getTest, which builds a sample activity currently on air. The sample's
 * pull address is built from LiveConstant.liveroomUrl and the room id, so it depends on that
 * shared constant.
 */
package com.jd.b2b.modle.live;

import com.jd.b2b.me.live.liblive.LiveConstant;

import java.io.Serializable;

public class LiveActivityEntity implements Serializable {
    /**
     * These are values for activityStatus; 10 (pause) is not listed in the field comment below.
     */
    public static int LIVE_STATUS_YUGAO = 0;
    public static int LIVE_STATUS_LIVING = 1;
    public static int LIVE_STATUS_LIVE_OVER = 2;
    public static int LIVE_STATUS_LIVE_LUBO = 3;
    public static int LIVE_STATUS_LIVE_LUZHISHIBAI = 4;
    public static int LIVE_STATUS_LIVE_PAUSE = 10;

    /**
     * id : c66d03ca62ea4fe1930a3663407e03a6
     * roomId : 135693
     * pullAddress : 1
     * videoAddress : 1
     * title : 1
     * content : 1
     * cpin : 1
     * brandId : 1
     * brandName : 1
     * mainImg : 1
     * skus : 1
     * skusNum : 1
     * auditStatus : 1
     * timeBegin : 1527820599000
     * timeEnd : 1527820599000
     * screen : 1
     * activityStatus 直播播出情况(0预告，1直播中，2直播结束，3录播,4.录制失败)
     */

    public String id;
    public String roomId;
    public String pullAddress;
    public String videoAddress;
    public String title;
    public String content;
    public String cpin;
    public String brandId;
    public String brandName;
    public String mainImg;
    public String skus;
    public int skusNum;
    public String auditStatus;
    /**
     * This is primitive, so an absent value reads as 0, unlike timeEnd.
     */
    public long timeBegin;
    /**
     * It is boxed so it can be null, as getTest sets it; unboxing a null value into a long throws
     * NullPointerException.
     */
    public Long timeEnd;
    public int screen;
    public int activityStatus;

    /**
     * Fills only the fields needed to show a live item; videoAddress, auditStatus and other fields
     * stay null.
     */
    public static LiveActivityEntity getTest() {
        LiveActivityEntity entity = new LiveActivityEntity();
        entity.id = "1";
        entity.roomId = "135693";
        entity.mainImg = "https://images.example/live/sample_cover.jpg";
        entity.title = "测试";
        entity.content = "预告预告预告";
        entity.cpin = "sample_pin";
        entity.brandId = "1";
        entity.brandName = "海飞丝";
        entity.skusNum = 10;
        entity.skus = "111,222,333";
        // The start time is the current moment, so each call gives a different timeBegin.
        entity.timeBegin = System.currentTimeMillis();
        entity.timeEnd = null;
        entity.screen = 0;
        entity.activityStatus = LIVE_STATUS_LIVING;
        // The room id is concatenated directly onto the prefix, for example liveroomUrl followed
        // by "135693", with no separator added.
        entity.pullAddress = LiveConstant.liveroomUrl + entity.roomId;
        return entity;
    }

}
