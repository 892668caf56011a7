/*
 * Shared codes and mutable static sizes for the live feature. The six size fields stay 0 until
 * LibLiveSDK.initSDK sets them to full screen, one third and one quarter. The string codes
 * identify user types, and the int codes classify comment entries; those codes skip 6.
 */
package com.jd.b2b.me.live.liblive;

public class LiveConstant {

    /**
     * The same 0 and 1 values appear as liveActivity.screen in LibLiveSDK, with 0 portrait and 1
     * landscape.
     */
    public static final int LIVE_STATUS_VER = 0;
    public static final int LIVE_STATUS_HOR = 1;

    public static int width_screen_ver ;
    public static int height_screen_ver ;

    public static int width_not_full_ver ;
    public static int height_not_full_ver ;

    public static int width_window_ver ;
    public static int height_window_ver ;

    /**
     * Not final, so code elsewhere can reassign it at runtime.
     */
    public static String liveroomUrl = "rtmp://BIZID.liveplay.myqcloud.com/live/BIZID_";

    public static final String USERTYPE_HYJJ = "zgb_1";//会员经理
    public static final String USERTYPE_GWDR = "zgb_2";//购物答人
    public static final String USERTYPE_NORMAL = "zgb_0";//普通用户
    public static final String USERTYPE_HYJJ_SYSTEM_MSG="zgb_11";
    public static final String USERTYPE_GWDR_SYSTEM_MSG="zgb_22";

    public static final int COMMENT_TYPE_VIEWER_COMMING = 0;//游客进入
    public static final int COMMENT_TYPE_MESSAGE = 1;//自己的消息
    public static final int COMMENT_TYPE_VIEWER_MESSAGE = 2;//普通用户评论消息
    public static final int COMMENT_TYPE_VIEWER_MESSAGE_HUOYANJIGNJING = 3;//会员经理评价消息
    public static final int COMMENT_TYPE_VIEWER_MESSAGE_GOUWUDAREN = 4;//购物达人评论消息
    public static final int COMMENT_TYPE_LIVER_MESSAGE = 5;//主播发出的消息

    public static final int COMMENT_TYPE_SYSTEM_MESSAGE = 7;//系统消息

}
