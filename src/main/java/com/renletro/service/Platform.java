package com.renletro.service;

/**
 * The same device link as ServiceContext, under the names the older managers call.
 */
public final class Platform extends ServiceContext {
    Platform() {
    }

    public boolean isReady() {
        return isBound();
    }

    public boolean isSupported() {
        return isBound();
    }

    public String getAppId() {
        return getClientInfo();
    }
}
