/*
 * Holds a reply's status, appointFlag, success flag, message and server time together with one
 * appointment info record.
 */
package com.jd.b2b.me.live.liblive.entity;

import com.jd.b2b.modle.live.LiveAppointmentInfoEntity;

public class YuyueEntity {

    public int status;
    public int appointFlag;
    public boolean success;
    public long currentTime;
    public String message; //提示信息

    public LiveAppointmentInfoEntity liveAppointmentRecord;

}
