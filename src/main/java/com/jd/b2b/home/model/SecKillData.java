/*
 * Data for the seckill block: a SeckillTimeBean window, SeckillSwitch entry settings, start and
 * end times, current and now times, a success flag and the WareInfoList wares. Getters and setters
 * store and return values unchanged; nothing here derives any state from the times.
 */
package com.jd.b2b.home.model;

import java.util.List;

public class SecKillData {

    /**
     * module : {"timeBegin":0,"timeEnd":0}
     * currentTime : 0
     * seckillSwitch : {"config":0,"more":"","toFunc":"","inProcessTitle":"","expiredTitle":"","waitBeginTitle":"","slogan":""}
     * startTime : 0
     * endTime : 0
     * wareInfoList : [{"jdPrice":"0.00","hideNum":"0","wareId":0,"wname":""}]
     */

    private SeckillTimeBean module;
    /**
     * currentTime and nowTime are separate fields; this class neither syncs nor compares them.
     */
    private long currentTime;
    private SeckillSwitch seckillSwitch;
    /**
     * startTime and endTime sit beside module.timeBegin and module.timeEnd; no code here
     * reconciles the two windows.
     */
    private long startTime;
    private long endTime;
    private List<WareInfoList> wareInfoList;
    /**
     * Read through isSuccess, unlike HomeData and NewUserReduceData, which expose getSuccess.
     */
    private boolean success;
    private long nowTime;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public SeckillTimeBean getModule() {
        return module;
    }

    public void setModule(SeckillTimeBean module) {
        this.module = module;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setSeckillSwitch(SeckillSwitch seckillSwitch) {
        this.seckillSwitch = seckillSwitch;
    }

    public SeckillSwitch getSeckillSwitch() {
        return seckillSwitch;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setWareInfoList(List<WareInfoList> wareInfoList) {
        this.wareInfoList = wareInfoList;
    }

    public List<WareInfoList> getWareInfoList() {
        return wareInfoList;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    public long getNowTime() {
        return nowTime;
    }
}
