package com.jd.b2b.modle.live;

import java.io.Serializable;

/**
 * Every field is a String, appointTime included, and enterTime can arrive as null.
 */
public class LiveAppointmentRecordEntity implements Serializable {
    /**
     * id : 3Fo-zYIB_w2ey7MCXClP
     * appointTime : 2018-06-11 14:07:38
     * activityId : 1
     * enterTime : null
     * isSendPrize : 此处是否需要发送中奖信息
     * isSendMsg : 此处是否需要发送测试信息
     * prizeSendTime : 此处中将时间
     * msgSendTime : 此处是推送时间
     */

    public String id;
    public String cpin;
    public String appointTime;
    public String bpin;
    public String activityId;
    public String enterTime;
    public String isSendPrize;
    public String isSendMsg;
    public String prizeSendTime;
    public String msgSendTime;
}
