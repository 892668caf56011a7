/*
 * Provides one Retrofit instance aimed at API.BASE_URL, with a default OkHttp client, RxJava2 call
 * adapters and Gson conversion.
 */
package com.jd.b2b.component.service;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * okhttpClient
 * <p/>
 * retrofit-rxjava2.0
 */
public class RetrofitClient {
    private RetrofitClient() {
    }

    public static Retrofit getInstance() {
        return ClientHolder.retrofit;
    }

    /**
     * The holder is loaded only on the first getInstance call, so the client is built once and
     * lazily, with class initialization running once even under concurrent first calls.
     */
    private static class ClientHolder {
        private static OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        private static Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(API.BASE_URL)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

}
