package com.iflytek.cloud;

/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a voice service that can't be had here.
 */
public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** The description, with the error code after it when withCode is set. */
    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + " (" + errorCode + ")" : getMessage();
    }
}
