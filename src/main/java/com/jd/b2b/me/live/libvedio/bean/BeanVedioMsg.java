package com.jd.b2b.me.live.libvedio.bean;

/**
 * A plain field holder. Every field except appid starts as null.
 */
public class BeanVedioMsg {
    public String clientVersion;
    public String A2;
    public String pin;
    public String nickname;
    public String appid="YOUR_APP_ID";
    public String roomID;


}
