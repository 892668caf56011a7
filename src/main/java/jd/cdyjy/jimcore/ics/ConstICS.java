/*
 * Holds shared constants for the chat SDK: app and client identifiers, entry source names, local
 * page and remote service URLs, request tags, service command ids with their extra keys, broadcast
 * actions and preference keys. Most are compile-time finals, but TEMP_VENDERID and
 * IM_INTENT_ACTION are mutable statics shared across the process.
 */
package jd.cdyjy.jimcore.ics;

public class ConstICS {
    public static final String FROM_APPID = "xtl.customer";
    public static final String TO_APPID = "jd.waiter";


    public static final String CLIENT_TYPE = "android";


    public static final String LAN = "zh_CN";
    public static final String DEFUALT_PROVER = "smart_android_4.0";
    public static final String DEFUALT_TEMPLATE_SOURCE = "jimitwo_service_smart_sdk";


    /**
     * jd入口 私人订制
     */
    public static final String JD_JINRONG = "jr_sdk_personal";
    /**
     * These sdk_ strings match the entry names that the field comments in
     * IpcTransferObject.UnifiedEntry refer to, such as sdk_jd, sdk_order and sdk_item.
     */
    public static final String JD_ENTRY = "sdk_jd";
    /**
     * 商品入口
     */
    public static final String PRODUCT_ENTRY = "sdk_item";
    /**
     * 店铺入口
     */
    public static final String SHOP_ENTRY = "sdk_shop";
    /**
     * 订单呼叫客服入口
     */
    public static final String JD_ORDER_ENTRY = "sdk_order";
    /**
     * 最近一次会话进入
     */
    public static final String RECENT_ENTRY = "sdk_recent";

    /**
     * pop订单入口
     */
    public static final String POP_ORDER_ENTRY = "sdk_order_pop";


    //直供宝
    public static final String JD_ZGB = "jd_m_andriod_zgb";

    public static final String JD_VENDERID = "1";



    public static final String FILE_PREFIX = "file:///";


    public static final String DEFUALT_CHATTING_WEBURL = FILE_PREFIX+"android_asset/smart-static-package/index.html";

    public static final String DEFUALT_CHATLIST_WEBURL = FILE_PREFIX+"android_asset/smart-static-package/list.html";



    /**
     * Its last path segment equals OKHTTP_TAG_SMARTQUERY, and GET_TEMPLATE_URL ends in
     * OKHTTP_TAG_TEMPLATE. Changing the ending of either URL therefore means changing its tag as
     * well.
     */
    public static final String REQUEST_SMART_QUERY_URL = "https://log.example/log/sqsdk.do";

    public static final String CHECK_STATIC_PACKAGE_VERSION_URL = "https://cdn.example/ucc/smartSdk/staticFileVersion.htm";


    public static final String GET_TEMPLATE_URL = "https://cdn.example/proxy/jimiTemplate/template/getTemplate.action";

    /**
     * Contains one %s, so it is filled with String.format and a single argument, which becomes the
     * path segment before /package/.
     */
    public  static final String DOWNlODAD_STATIC_PACKAGE_URL = "https://static.example/smart-sdk/build/%s/package/smart-static-package.zip";

    /**
     * Not final and null until assigned; one value is shared across the whole process.
     */
    public static String TEMP_VENDERID;

    public static final String SOFTINPUT_HEIGHT = "softInputHeight";

    public static final String STATIC_PACKAGE_VERSION = "softPackageVersion";

    public static final String SMART_ANDROID = "smart_android";
    public final static String PRO_VERSION = "4.1";

    //静态资源包的名称
    public final static String SMART_STATIC_PACKAGE = "smart-static-package.zip";



    //okhttp，外部调用 "http://xxxx/api" 这就是tag，方便使用tag方式来取消网络请求


    //聊天记录、会话列表接口
    public static final String OKHTTP_TAG_CHATINFO = "api.do";


    //智能搜索接口
    public static final String OKHTTP_TAG_SMARTQUERY = "sqsdk.do";


    //模板接口
    public static final String OKHTTP_TAG_TEMPLATE = "getTemplate.action";




    //下面是ServiceCommand行为ID

    /**
     * 强制退出
     */
    public static final int SERVICE_COMMAND_STOPSELF = 2092;


    /**
     * SERVICE_COMMAND_INVALID, which is -1, differs from every command id defined here, so it can
     * stand as a default when no command is given.
     */
    public final static int SERVICE_COMMAND_LOGIN = 2036;
    public final static int SERVICE_COMMAND_LOGOUT = 2032;
    public final static int SERVICE_COMMAND_STOP = 2030;
    public final static int SERVICE_COMMAND_CANCEL_LOGIN = 2044;
    public final static int SERVICE_COMMAND_SEND_PACKET = 2060;


    public final static int SERVICE_COMMAND_CHECK_USER_STATE = 2308;


    public final static int SERVICE_COMMAND_ALEARM_CHECK_ALIVE = 3053;

    public final static int SERVICE_COMMAND_SYS_ACTION_USER_PRESENT = 3056;  //用户在前台的时，相关的动作
    public final static int SERVICE_COMMAND_RELOGIN = 2156;


    public static final String SERVICE_COMMAND_KEY = "command.key";
    public static final String SERVICE_COMMAND_PARAM_KEY = "command.param";

    public static  final int SERVICE_COMMAND_INVALID = -1;

    /**
     * 被其他端踢掉
     */
    public static final int SERVICE_COMMOND_LOGIN_AT_ANOTHER_DEVICE = 5;

    /**
     * Not final, so it can be reassigned at runtime, and every later reader sees the new value.
     */
    public static String IM_INTENT_ACTION = "android.intent.action.ics";  //JIMSdk的Intent .Action


    private static final int INCREATE_FROM_TCP_CONSTANT = 2028;

    /**
     * HOUR_TIME is 3,600,000 ms; HOUR_TIME_T is 15 × 60 × 1000 = 900,000 ms.
     */
    public final static long HOUR_TIME = 3600 * 1000L;
    public final static long HOUR_TIME_T = 15 * 60 * 1000L;



    /**
     * 下面是JD app 广播
     */
    /**
     * 收到消息的广播
     */
    public static final String ACTION_BROADCAST_PRODUCT_ASK = "com.jd.start.dd.productask";
    public static final String ACTION_BROADCAST_M_PRODUCT_ASK = "com.jd.start.dd.m.productask";
    public static final String ACTION_BROADCAST_NOTIFICATION_SEND = "jd.im.sdk.notification.send.jd_xtl";
    public static final String ACTION_BROADCAST_SHOP_ASK = "com.jd.start.dd.shopask";
    public static final String ACTION_BROADCAST_ORDER_ASK = "com.jd.start.dd.orderask";
    public static final String ACTION_BROADCAST_GLOBAL_ASK = "com.jd.start.dd.globalask";
    public static final String ACTION_BROADCAST_PRIVATE_ASK = "com.jd.start.dd.privateorderask";
    public static final String ACTION_BROADCAST_ENTRY_ASK= "com.jd.start.dd.entryask";


    /**
     * Same string as the platform's Intent.ACTION_INPUT_METHOD_CHANGED.
     */
    public static final String ACTION_BROADCAST_INPUT_METHOD_CHANGED = "android.intent.action.INPUT_METHOD_CHANGED";


    public static final String ACTION_BROADCAST_START_LOGOUT = "com.jd.start.jd.im.dd.logout";

    public static final String ACTION_BROADCAST_SERVICE_ASK = "com.jd.start.dd.customer.service.mgr";


    //登录成功之后，返回的token
    public static final String LOGIN_TOKEN = "LOGIN_TOKEN";


    public static final String NOTIFIER_TIME = "noti_time";



}
