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
}
