/*
 * Holds constants for broadcast action names, intent extra and preference keys, socket connection
 * state codes, timing intervals and default host addresses, plus two mutable static fields. Only
 * deprecatedValue and requestQueue can change at run time; they start as null.
 */
package com.lorvidor.utils;

/**
 * 与服务进程无关的常用信息
 */
public class GlobalInfo {

    /**
     * Equal to the platform's boot-completed broadcast action string.
     */
    public final static String ACTION_BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";

    /*
        android 发送的广播信息
     */

    public static final String ACTION_RETRY_CONNECT_SOCKET = "com.jd.push_retry_connet_socket";
    public static final String ACTION_KEEP_ALIVE = "com.jd.push.ACTION_KEEP_ALIVE";
    public static final String ACTION_UUID_SYNCHRONIZE = "uuid_synchronize";
    public static final String ACTION_RECEIVE_PARAMETER = "com.jd.receive.parameter";
    public static final String ACTION_RECEIVE_WSKEY = "com.jd.receive.wskey";
    public static final String ACTION_SEND_DEVICETOKEN = "com.jd.send_devicetoken";
    public final static String VERSION = "1.0";
    public static final String APP_UUID = "YOUR_APP_UUID";

    /**
     * The values rise from closed through opening to opened, and STATE_UNKNOWN sits below all of
     * them at -1.
     */
    public final static int STATE_CLOSED = 0; // socket连接关闭
    public final static int STATE_OPENING = 1; // socket正在连接
    public final static int STATE_OPENED = 2; // socket连接打开
    public final static int STATE_UNKNOWN = -1; // 初始状态

    /**
     * 1000 * 60 * 3 = 180000 ms between sends.
     */
    public final static int KEEP_ALIVE_INTERVAL_MS = 1000 * 60 * 3;// 3分钟发送一次心跳包
    /**
     * 1000 * 59 = 59000 ms, one second short of a minute.
     */
    public final static int RETRY_INTERVAL_MS = 1000 * 59;// 失败重试间隔
    /**
     * Written as host:port with port 80, so a reader must split on the colon.
     */
    public final static String SOCKET_ADDRESS_DEFAULT = "push.example:80"; // 已服务器端为准
    public final static String HTTP_HOST_DEFAULT = "gateway.example";

    public final static String ACTION_HTTP_CONNECT = "http_connect_action";
    public final static String ACTION_START_SERVICE = "start_service_action";

    public final static String HTTP_ENTITY_KEY = "httpEntity";

    public final static String PUSH_SWITCH_KEY = "push_switch";//推送开关
    public final static String PUSH_DEVELOP_KEY = "push_devleop";//推送环境

    public static final String ACTION_DEVICE_BIND = "devicebind_action";//设备绑定broadcast action
    public static final String ACTION_BIND_USER = "binging_user_action";//用户绑定设备broadcast action
    public final static String ACTION_UNBIND_USER = "unbinging_user_action";//用户解除绑定设备broadcast action
    public static final String DEVICE_TOKEN_KEY = "devicetoken";
    /**
     * Fallback error code when no more specific one is given.
     */
    public final static int ERROR_CODE_DEFAULT = 99;

    public static final String ACTION_WSKEY = "wskey_action";
    public static final String UUID_EXTRA_KEY = "uuid";
    public static final String UUID_KEY = "uuid_key";
    public static final String SOCKET_ADDRESS_KEY = "socket_address_key";
    public static final String HTTP_ADDRESS_KEY = "http_address_key";
    public static final String PUSH_LOG_MODE_KEY = "push_log_mode";

    @Deprecated
    /** The device fingerprint sent with each request, when the app has one. */
    public static String deprecatedValue = null;
    /**
     * A String field, not a queue object; it stays null until some code assigns it.
     */
    public static String requestQueue = null;
}
