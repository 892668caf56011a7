package com.jd.b2b.modle.live;

import java.io.Serializable;

public class LiveAppointmentInfoEntity implements Serializable {
    /**
     * id : 1
     * activityId : 1
     * isHasPrize : 是否抽奖 1是，0否
     * prizeTitle : 此处是中奖标题
     * prizeImg : 此处是中国图片
     * prizeInfo : 此处是中国内嵌
     * isSendPrize : 此处是否通知中奖
     * timeBegin : 此处预约抽奖时间
     * isSendMsg : 此处是否发送推送测试
     * prizeTimeEnd : 此处预约抽奖时间
     * prizeTimeBegin : 此处预约抽奖时间
     * isHasRecord : 此处是否预约
     */

    public String id;
    public String activityId;
    /**
     * isHasPrize is an int flag, 1 yes and 0 no; isSendPrize and isSendMsg are Strings, so compare
     * them as text.
     */
    public int isHasPrize;
    public String prizeTitle;
    public String prizeImg;
    public String prizeInfo;
    public String isSendPrize;
    public long timeBegin;
    public String isSendMsg;
    public long prizeTimeEnd;
    public long prizeTimeBegin;
    public int isHasRecord;
}
