package com.jd.lib.icssdk;

import java.io.IOException;

import okhttp3.callback.JsonCallBack;

/**
 * An HTTP answer of the chat taken as its JSON text: onResponse, or onNetworkError when the
 * network failed, or onError for any other failure. T names what the text holds.
 */
public abstract class dataCallback<T> extends JsonCallBack<String> {

    public void onResponse(String json) {
    }

    public void onNetworkError() {
    }

    public void onError(Exception e) {
    }

    @Override
    public void success(String json) {
        onResponse(json);
    }

    @Override
    public void fail(Exception e) {
        if (e instanceof IOException) {
            onNetworkError();
        } else {
            onError(e);
        }
    }
}
