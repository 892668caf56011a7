/*
 * Pairs a short code with an English message for each failure kind the SDK reports. The exception
 * classes carry one of these and use its toString as their own message.
 */
package logo;

/**
 * 自定义的错误码
 *
 */
public enum ErrorCode {

    /** 未知错误 */
    UNKNOWN_ERROR("NO01", "unknown"),

    /** HTTP状态码错误 */
    STATE_ERROR("SO01", "response error"),

    /** JSON无法解析返回的数据 */
    JSON_FORMAT_ERROR("S002", "server json format error."),

    /** http请求后服务器返回空值 */
    SERVER_NULL_ERROR("S003", "server return null"),

    /** 请求超时 */
    TIMEOUT_ERROR("C001", "timeout"),

    /** 无法连接服务器 */
    NO_CONNECT_ERROR("C002", "no connect"),

    /** 加载jni错误 */
    JNI_LOAD_ERROR("C003", "jni load error"),

    /** 客户端侦测到app被篡改 */
    TAMPER_ERROR("C004", "tamper error"),

    /** 尚未初始化sdk */
    INIT_ERROR("C005", "init unfinished"),

    /** 存储失败 */
    STORE_ERROR("C006", "store error"),

    /** 采集信息失败 */
    COLLECT_ERROR("C007", "collect error"),

    RETRY_SUCCESS("M001", "retry success");

    private String code;
    private String message;

    /**
     * The constructor goes through the setters, so code and message are set the same way whether
     * at creation or later.
     */
    private ErrorCode(String code, String message) {
        setCode(code);
        setMessage(message);
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns this so calls can be chained, as LogoStateException does with
     * setCode(...).setMessage(...).
     */
    public ErrorCode setCode(String code) {
        this.code = code;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public ErrorCode setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public String toString() {
        // Formats as the code in brackets followed by the message, for example TIMEOUT_ERROR gives
        // "[C001]timeout".
        StringBuilder sb = new StringBuilder();
        sb.append("[").append(code).append("]").append(message);
        return sb.toString();
    }
}
