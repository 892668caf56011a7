package com.facebook.react;

import android.app.Application;

import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for React Native (com.facebook.react): its JavaScript engine and renderer are native
 * code that cannot run on this host. Only the members the app calls; no JavaScript runs.
 */
public class ReactInstanceManagerBuilder {
    private Application application;
    private String jsBundleFile;
    private final List<ReactPackage> packages = new ArrayList<>();

    public ReactInstanceManagerBuilder setApplication(Application application) {
        this.application = application;
        return this;
    }

    public ReactInstanceManagerBuilder setJSBundleFile(String jsBundleFile) {
        this.jsBundleFile = jsBundleFile;
        return this;
    }

    public ReactInstanceManagerBuilder addPackage(ReactPackage reactPackage) {
        packages.add(reactPackage);
        return this;
    }

    public ReactInstanceManagerBuilder setUseDeveloperSupport(boolean use) {
        return this;
    }

    public ReactInstanceManagerBuilder setInitialLifecycleState(LifecycleState state) {
        return this;
    }

    public ReactInstanceManager build() {
        return new ReactInstanceManager(application, jsBundleFile, packages);
    }
}
