package com.weltetia.common.jdreactFramework.preload;

import android.os.Bundle;

/** A JS module to show: its bundle name, its module key and the properties it starts with. */
public class JDReactModuleEntity {
    private final String bundleName;
    private final String moduleName;
    private final Bundle launchOptions;

    public JDReactModuleEntity(String bundleName, String moduleName, Bundle launchOptions) {
        this.bundleName = bundleName;
        this.moduleName = moduleName;
        this.launchOptions = launchOptions;
    }

    public String getBundleName() {
        return bundleName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public Bundle getLaunchOptions() {
        return launchOptions;
    }
}
