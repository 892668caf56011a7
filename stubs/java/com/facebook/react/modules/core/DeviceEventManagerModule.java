package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

/*
 * Stand-in for React Native (com.facebook.react): its JavaScript engine and renderer are native
 * code that cannot run on this host. Only the members the app calls; no JavaScript runs.
 */
public class DeviceEventManagerModule {
    /** The JavaScript side's event emitter. */
    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }
}
