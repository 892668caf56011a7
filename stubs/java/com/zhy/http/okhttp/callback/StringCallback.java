package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/**
 * Stand-in part of okhttputils: the answer of a request, a body string or an error.
 */
public abstract class StringCallback {
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
