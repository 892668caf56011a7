/*
 * Holds app-wide values as static fields: string keys, table column names, status and result
 * codes, page sizes and the app id. Most are final. returnurl, the city keys and the image domain
 * fields are not final, so any code can reassign them, and every later reader sees the new value.
 */
package com.jd.b2b.app;

//app 常量
public class Constant
{
    //使用的APPID
    public static final short APPID = 101;
    public static String returnurl = "http://appnative.closed.example";
    public static final int PAGESIZE = 10;
    public static final String STATUS = "status";//返回状态码
    public static final String URL = "url";//返回地址
    public static final String RESULTCODE = "resultCode";//返回结果码
    /**
     * Held as the string "0", so it matches only a string code; the int SUCCESS below has the same
     * digit but a different type.
     */
    public static final String RESULTSUCCESS = "0";//成功状态码
    public static final String OS = "Android";//操作系统
    public static final int SELECTED = 2;//已选择的城市
    public static final int SUCCESS = 0;//0:登录成功
    public static final int FAILER = 1;//1:登录失败

    public static String CURR_CITY_ID = "curr_city_id";//已定位的当前城市
    public static String CURR_CITY_NAME = "curr_city_name";//已定位的当前城市

    public static String LOCATION_CITY_ID = "location_city_id";//定位的区域
    public static String LOCATION_CITY_NAME = "location_city_name";//定位的区域

    public static final String ORDERCENTER_TIMEFILTER = "android:b2b:ORDERCENTER_TIMEFILTER";

    public static final String CURRENTTIME = "currentTime";
    public static final String FindPWD_Url="https://passport.shop.example/findloginpassword/fillAccountName.action";//找回密码地址


    public static final String TABLE_FASTPINCHE = "fastpinche";//快速拼车
    /**
     * The latitude column name has the same text as LATITUDE below, while LONGITUDE below differs
     * in case from this longitude column name.
     */
    public static final String TABLE_FASTPINCHE_LONGITUDE = "longitude";
    public static final String TABLE_FASTPINCHE_LATITUDE = "latitude";
    public static final String TABLE_FASTPINCHE_NICKNAME = "nickname";
    public static final String TABLE_FASTPINCHE_ID = "id";

    public static final String LATITUDE="latitude";//纬度
    public static final String LONGITUDE= "Longitude";//经度
    /**
     * Non-final, so other code can assign these image paths at runtime.
     */
    public static String IMAGEDOMAIN4DAPAI = "";//大牌传过来的图片路径
    public static String IMAGEDOMAIN4CHAOHUI = "";//超惠
    public static String IMAGEDOMAIN4SHENGHUO = "";//生活

    public static final String LOCATION_NAME = "loction_name";
    public static final int CHECKINMAP = 1;

    public static final int COSTRANGE = 1;

    public static final int PAGESIZE_DAPAI = 59;

    public static final String NEARBY = "nearby";
    public static final String CHAOHUI = "chaohui";//超惠
    public static final String SHENGHUO = "shenghuo";//生活
    public static final String DAPAI = "dapai";//大牌
    public static final String WODE = "wode";//我的

    public static final String imageDomain ="imageDomain";//主键

    public static final String LOCATIONBROADCAST = "com.jd.jingpinhui:location";//业务类型 定位

    /**
     * NODATA has the same value as SELECTED above, so a check against 2 alone cannot tell the two
     * apart.
     */
    public static final int NODATA = 2;
    public static final int RECOMMAND_FAIL = 4;
    public static final int RECOMMAND_SUCCESS = 3;
}
