package com.facebook.react.bridge;

import java.util.HashMap;

/*
 * Stand-in for React Native (com.facebook.react): its JavaScript engine and renderer are native
 * code that cannot run on this host. Only the members the app calls; no JavaScript runs.
 */
public class Arguments {
    /** A map kept in Java, as the bridge would hand it to JavaScript. */
    public static WritableMap createMap() {
        return new WritableMap() {
            private final HashMap<String, Object> values = new HashMap<>();

            @Override
            public String getString(String name) {
                Object value = values.get(name);
                return value == null ? null : value.toString();
            }

            @Override
            public void putString(String key, String value) {
                values.put(key, value);
            }

            @Override
            public void putBoolean(String key, boolean value) {
                values.put(key, value);
            }

            @Override
            public String toString() {
                return values.toString();
            }
        };
    }
}
