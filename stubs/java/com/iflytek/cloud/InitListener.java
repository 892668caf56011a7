package com.iflytek.cloud;

/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a voice service that can't be had here.
 */
public interface InitListener {
    void onInit(int code);
}
