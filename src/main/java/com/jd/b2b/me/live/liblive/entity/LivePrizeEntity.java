/*
 * Groups one appointment record with its list of prize records, plus status, success flag, message
 * and server time.
 */
package com.jd.b2b.me.live.liblive.entity;

import com.jd.b2b.modle.live.LiveAppointmentRecordEntity;

import java.util.ArrayList;

public class LivePrizeEntity {
    public LiveAppointmentRecordEntity liveAppointmentRecord;
    public ArrayList<LiveAppointmentPrizeRecordEntity> liveAppointmentPrizeRecords;
    public String message; //提示信息
    public int status;
    public long currentTime; //系统时间
    public boolean success;
}
