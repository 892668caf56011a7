package com.facebook.react.bridge;

/*
 * Stand-in for React Native (com.facebook.react): its JavaScript engine and renderer are native
 * code that cannot run on this host. Only the members the app calls; no JavaScript runs.
 */
public interface ReadableMap {
    String getString(String name);
}
