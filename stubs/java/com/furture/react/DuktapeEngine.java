package com.furture.react;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Duktape JavaScript engine binding that the old home page scripts run on (an
 * embedded engine with native code that can't be had here). It keeps the Java objects registered
 * with it; scripts and calls into scripts run nothing and return null.
 */
public class DuktapeEngine {

    private final Map<String, Object> registered = new HashMap<String, Object>();

    public void init() {
    }

    public void register(String name, Object value) {
        registered.put(name, value);
    }

    public Object execute(String script) {
        return null;
    }

    public Object call(Object target, String method, Object... args) {
        return null;
    }

    public void destory() {
        registered.clear();
    }
}
