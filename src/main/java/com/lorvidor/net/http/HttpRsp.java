package com.lorvidor.net.http;

/**
 * statusCode is either a real HTTP status such as 200 or one of the negative STATUS_* codes, which
 * can't clash with HTTP statuses.
 */
public class HttpRsp {

    /**
     * data[]
     */
    public byte[] data;

    /**
     * http status - such as 200,500
     */
    public int statusCode;

    /**
     * success or failure, such as "OK" , "Not Found"
     */
    public String message;

    /**
     * success
     */
    public static int STATUS_OK = 200;

    /**
     * http request failure
     */
    public static int STATUS_ERROR = -100;
    /**
     * 网络错误等
     */
    public static int STATUS_NETWORK_ERROR = -99;

    /**
     * server error
     */
    public static int STATUS_SERVER_ERROR = -98;

    /**
     * analysis error
     */
    public static int STATUS_PARSE_ERROR = -97;

    /**
     * 超时
     */
    public static int STATUS_TIMEOUT = -90;

    /**
     * 未知错误
     */
    public static int STATUS_UNKNOWN_ERROR = -80;
}
