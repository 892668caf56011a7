/*
 * Process-wide singleton holding the host's ILibVedioSDK so library code can reach it through
 * getInstance().getLibVedioSDK(); the getter returns null until setLibVedioSDK has been called.
 */
package com.jd.b2b.me.live.libvedio.ltmp;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LibVedioManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile lets the unsynchronised first null check in getInstance see a fully constructed
     * object.
     */
    private volatile static LibVedioManager instance;

    private ILibVedioSDK libVedioSDK;

    public static LibVedioManager getInstance() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 6341, new Class[]{}, LibVedioManager.class);
        if (proxy.isSupported) {
            return (LibVedioManager) proxy.result;
        } else {
            // Double-checked locking: the lock is taken only while instance is still null, and the
            // second check stops two racing threads from each creating one.
            if (instance == null) {
                synchronized (LibVedioManager.class) {
                    if (instance == null) {
                        instance = new LibVedioManager();
                    }
                }
            }
            return instance;
        }

    }

    public ILibVedioSDK getLibVedioSDK() {
        return libVedioSDK;
    }

    public void setLibVedioSDK(ILibVedioSDK libVedioSDK) {
        this.libVedioSDK = libVedioSDK;
    }
}
