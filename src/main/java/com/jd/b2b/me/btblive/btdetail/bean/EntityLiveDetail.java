package com.jd.b2b.me.btblive.btdetail.bean;

/**
 * 视频详情
 */
public class EntityLiveDetail {


}
