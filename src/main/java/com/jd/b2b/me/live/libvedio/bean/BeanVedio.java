/*
 * Serializable value object carrying what a player needs for one video: source, stream address,
 * cover image, play type, start offset, status, title, room id and a nested BeanVedioMsg. getTest
 * builds a sample instance with only the stream, cover and play type set.
 */
package com.jd.b2b.me.live.libvedio.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class BeanVedio implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    //跳转来源
    public String from;
    //视频地址
    public String url;
    //视频预览图，开始播放时显示
    public String url_start;
    //视频播放类型 默认为0
    public int playType = 0;
    //视频开始的时间
    public int seekTime;
    public int status;
    public String vedio_title;
    public String vedio_roomId;
    public BeanVedioMsg beanVedioMsg;


    //只供测试时使用
    public static BeanVedio getTest() {
        // A hot-fix redirect in changeQuickRedirect that reports support replaces the whole body;
        // otherwise a fresh sample is built.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 6340, new Class[]{}, BeanVedio.class);
        if (proxy.isSupported) {
            return  (BeanVedio) proxy.result;
        } else {
            // from, seekTime, status, the title, the room id and beanVedioMsg keep their defaults
            // (null or 0).
            BeanVedio beanVedio = new BeanVedio();
            beanVedio.url = "https://media.w3.org/2010/05/sintel/trailer.mp4";
            beanVedio.url_start = "http://f.hiphotos.baidu.com/image/pic/item/279759ee3d6d55fbafc24de067224f4a21a4ddeb.jpg";
            beanVedio.playType = 0;
            return   beanVedio;
        }
    }
}
