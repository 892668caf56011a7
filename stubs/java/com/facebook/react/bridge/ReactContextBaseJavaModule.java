package com.facebook.react.bridge;

import android.app.Activity;

/*
 * Stand-in for React Native (com.facebook.react): its JavaScript engine and renderer are native
 * code that cannot run on this host. Only the members the app calls; no JavaScript runs.
 */
public abstract class ReactContextBaseJavaModule implements NativeModule {
    private final ReactApplicationContext reactContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        return reactContext;
    }

    protected final Activity getCurrentActivity() {
        return reactContext.getCurrentActivity();
    }
}
