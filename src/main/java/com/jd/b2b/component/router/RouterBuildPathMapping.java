package com.jd.b2b.component.router;

import java.util.HashMap;
import java.util.Map;

/**
 * The router paths that waited for a sign-in, by the request code the sign-in screen was started
 * with (55000 to 55500); the screens open the path once the sign-in returns.
 */
public class RouterBuildPathMapping {
    public static final int FIRST_CODE = 55000;
    public static final int LAST_CODE = 55500;
    public static final Map<Integer, String> routerPathMap = new HashMap<Integer, String>();

    /** Keeps the path under a free request code and gives that code. */
    public static synchronized int requestCodeFor(String path) {
        for (Map.Entry<Integer, String> entry : routerPathMap.entrySet()) {
            if (entry.getValue().equals(path)) {
                return entry.getKey();
            }
        }
        int code = FIRST_CODE + routerPathMap.size() % (LAST_CODE - FIRST_CODE + 1);
        routerPathMap.put(code, path);
        return code;
    }
}
