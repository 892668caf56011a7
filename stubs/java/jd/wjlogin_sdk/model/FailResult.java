/* Stand-in for the sign-in service SDK (wjlogin): a refused request, with the service's reply code. */
package jd.wjlogin_sdk.model;

public class FailResult {
    private byte replyCode;
    private String message;
    private int dwLimitTime;

    public FailResult(int replyCode, String message, int dwLimitTime) {
        this.replyCode = (byte) replyCode;
        this.message = message;
        this.dwLimitTime = dwLimitTime;
    }

    public byte getReplyCode() {
        return replyCode;
    }

    public String getMessage() {
        return message;
    }

    /** Seconds to wait before the same request may be sent again. */
    public int getDwLimitTime() {
        return dwLimitTime;
    }
}
