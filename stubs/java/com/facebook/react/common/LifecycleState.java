package com.facebook.react.common;

/*
 * Stand-in for React Native (com.facebook.react): its JavaScript engine and renderer are native
 * code that cannot run on this host. Only the members the app calls; no JavaScript runs.
 */
public enum LifecycleState {
    BEFORE_CREATE, BEFORE_RESUME, RESUMED
}
