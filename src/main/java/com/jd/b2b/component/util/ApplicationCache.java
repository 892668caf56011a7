/*
 * Holds one process-wide map of named objects behind a lazily created singleton. put, get and
 * clear are synchronized on that single instance, so writes from one thread are seen by readers on
 * others. Values are stored as Object and the caller casts them back.
 */
package com.jd.b2b.component.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class ApplicationCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile together with the second null check inside the lock means only one instance is
     * created, even when threads race on the first getInstance call.
     */
    private static volatile ApplicationCache applicationCache;
    private HashMap<String, Object> map = new HashMap<>();

    public static ApplicationCache getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1849, new Class[0], ApplicationCache.class);
        if (result.isSupported) {
            return (ApplicationCache) result.result;
        }
        if (applicationCache == null) {
            synchronized (ApplicationCache.class) {
                if (applicationCache == null) {
                    applicationCache = new ApplicationCache();
                }
            }
        }
        return applicationCache;
    }

    public synchronized void put(String key, Object data) {
        if (!PatchProxy.proxy(new Object[]{key, data}, this, changeQuickRedirect, false, 1850, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            this.map.put(key, data);
        }
    }

    public synchronized Object get(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 1851, new Class[]{String.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        } else if (this.map.containsKey(key)) {
            return this.map.get(key);
        } else {
            return null;
        }
    }

    public synchronized void clear() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1852, new Class[0], Void.TYPE).isSupported) {
            // Removes every entry for all users of the shared instance at once.
            this.map.clear();
        }
    }
}
