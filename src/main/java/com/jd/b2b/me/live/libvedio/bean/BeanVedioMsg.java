/*
 * Serializable holder of client version, account, nickname and room fields for a video; appid
 * starts with a fixed default string.
 */
package com.jd.b2b.me.live.libvedio.bean;

import java.io.Serializable;

public class BeanVedioMsg implements Serializable {
    public String clientVersion;
    public String A2;
    public String pin;
    public String nickname;
    public String appid="YOUR_APP_ID";
    public String roomID;


}
