package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for React Native (com.facebook.react): its JavaScript engine and renderer are native
 * code that cannot run on this host. Only the members the app calls; no JavaScript runs.
 */
public class ReactInstanceManager {
    private final Application application;
    private final String jsBundleFile;
    private final List<ReactPackage> packages;
    private ReactApplicationContext reactContext;
    private final List<NativeModule> nativeModules = new ArrayList<>();
    private DefaultHardwareBackBtnHandler backBtnHandler;

    public interface ReactInstanceProgressListener {
        void onReactContextInitialized(ReactContext context);
    }

    ReactInstanceManager(Application application, String jsBundleFile, List<ReactPackage> packages) {
        this.application = application;
        this.jsBundleFile = jsBundleFile;
        this.packages = packages;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    /** Makes the page's context and the packages' native modules (there is no JavaScript to run). */
    public void createReactContextInBackground() {
        if (reactContext == null) {
            reactContext = new ReactApplicationContext(application);
            for (ReactPackage reactPackage : packages) {
                nativeModules.addAll(reactPackage.createNativeModules(reactContext));
            }
        }
    }

    public ReactContext getCurrentReactContext() {
        return reactContext;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
        backBtnHandler = handler;
        createReactContextInBackground();
        reactContext.onHostResume(activity);
    }

    public void onHostPause() {
    }

    public void onHostDestroy() {
        if (reactContext != null) {
            reactContext.onHostDestroy();
        }
    }

    /** No JavaScript handles Back, so the page's own Back runs. */
    public void onBackPressed() {
        if (backBtnHandler != null) {
            backBtnHandler.invokeDefaultOnBackPressed();
        }
    }
}
