/*
 * Keeps one shared UnEnableShopManager that carries a single boolean, isRequest. Callers read and
 * write it through isRequest() and setRequest(), and it starts as false.
 */
package com.jd.b2b.component.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UnEnableShopManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static UnEnableShopManager instance;
    private boolean isRequest = false;

    public static UnEnableShopManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 2379, new Class[0], UnEnableShopManager.class)) {
            return (UnEnableShopManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 2379, new Class[0], UnEnableShopManager.class);
        }
        // The instance is created on the first call and returned from then on.
        if (instance == null) {
            synchronized (UnEnableShopManager.class) {
                instance = new UnEnableShopManager();
            }
        }
        return instance;
    }

    public boolean isRequest() {
        return isRequest;
    }

    public void setRequest(boolean request) {
        isRequest = request;
    }
}
