/*
 * Serializable description of one live broadcast and its anchor, with a static builder that fills
 * fixed sample values.
 */
package com.jd.b2b.me.live.liblive.entity;

import java.io.Serializable;

public class LiveBean implements Serializable {
    public String nickName;
    public String title;

    public String pin;
    public String brand;
    public String anchorImgUrl;
    /**
     * Defaults to an empty string, so a bean made with the no-argument constructor has a non-null
     * cover and room address.
     */
    public String liveImage = "";// 直播封面

    public String liveId;
    public String liveroomUrl = "";
    public int live_sttus = 0; // 直播状态

    //test data
    public static LiveBean getTestBean() {

        LiveBean bean = new LiveBean();
        bean.live_sttus = 0;
        bean.pin="test_pin";
        bean.nickName="test_nick";
        bean.liveId="135637";
        // The play address appends liveId to a fixed prefix, so liveId must be assigned first;
        // with liveId 135637 the address ends in BIZID_135637.
        bean.liveroomUrl = "rtmp://BIZID.liveplay.myqcloud.com/live/BIZID_" + bean.liveId;
        bean.brand = "奥克斯空调";
        bean.title = "萌萌君的时尚搭配丨搭配小技巧";
        bean.anchorImgUrl = "https://cdn.example/live/jfs/t3202/187/1404746409/1602/c6f39507/57cd06ecNc29e305e.png";
        bean.liveImage = "https://cdn.example/live/jfs/t14515/32/2266281898/243316/66b7a90/5a9cffc3N227bc84c.jpg";
        return bean;
    }
}
