package com.renletro.service;

import android.util.Log;

import com.renletro.core.ServiceLocator;
import com.renletro.core.ServiceManager;

/**
 * The link to the device's service registry: every device manager looks its binder service up
 * here and reports through it what the device lacks.
 */
public class ServiceContext {
    private static final String TAG = "ServiceContext";
    /** The client that registers with the device services: this app. */
    private static final String CLIENT_INFO = "com.jd.b2b";
    private static ServiceContext instance;
    private final ServiceManager serviceManager = new ServiceManager();

    public static synchronized Object getInstance() {
        if (instance == null) {
            instance = new Platform();
        }
        return instance;
    }

    public boolean isBound() {
        return serviceManager != null;
    }

    public ServiceLocator getServiceLocator() {
        return serviceManager;
    }

    public ServiceManager getServiceManager() {
        return serviceManager;
    }

    public String getClientInfo() {
        return CLIENT_INFO;
    }

    public void reportError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public void reportUnavailable(String className) {
        Log.e(TAG, className + " unavailable");
    }
}
