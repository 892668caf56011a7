/*
 * Global switches and settings held in public static mutable fields, so any code can read or
 * reassign them at runtime. Each value shown is only its starting default, and nothing
 * synchronizes access to the fields.
 */
package com.jd.b2b.component.util;

import java.util.ArrayList;

public abstract class FeatureSwitch {
    // 切换指纹功能开关
    public static boolean FINGER_PRINT_SWITCH = false;
    // 即时通讯使用原生版本开关
    public static boolean JIM_NATIVE_SWITCH = false;
    // 搜索语音
    public static boolean SEARCH_SPEECH_SWITCH = false;
    // 流量黑卡
    public static boolean LIULV_SWITCH = false;
    public static boolean POP_DD_SWITCH = false;
    // 价格展示开关，默认true
    public static boolean IS_SHOW_PRICE = true;
    // 是否跳转到JShop
    public static boolean IS_GO_JSHOP = false;
    //是否显示分类引导
    public static boolean IS_SHOW_CATEGORY_GUIDE = false;
    //工作台 全部功能跳转的url
    public static String SHOP_URL = "https://zgb.m.jd.com/shopHome.html";

    // 进销存最大金额
    public static String JXC_MAX_PRICE = "";
    public static String JXC_MAX_PRICE_WEN_AN = "";

    public static boolean IS_HTTPDNS_SWITCH = false;

    public static String SWITCH_APP_ICON = "";

    //允许访问的网址
    public static ArrayList<String> ALLOW_ACCESS_WEBSITE = new ArrayList<String>();

    //离线数据缓存时间 10分钟
    public static long OFFLINE_DATA_CACHE_TIME = 600000;
}
