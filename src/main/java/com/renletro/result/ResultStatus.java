package com.renletro.result;

/**
 * Code (0 success, negative failure) and message of a result.
 */
public class ResultStatus {
    public final int code;
    public final String message;

    public ResultStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
