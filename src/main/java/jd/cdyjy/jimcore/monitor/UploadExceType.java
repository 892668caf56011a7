/*
 * Integer codes for upload failure kinds: timeout, HTTP error, no response and runtime exception.
 */
package jd.cdyjy.jimcore.monitor;

public interface UploadExceType {
    /**
     * 表示请求超时情况
     */
    int OVERTIME = 1;
    /**
     * 表示http请求异常
     */
    int ERROR = 2;
    int NO_RESPONSE = 3;
    /**
     * 表示java运行中出现的异常情况
     */
    int EXCEPTION = 4;
}
