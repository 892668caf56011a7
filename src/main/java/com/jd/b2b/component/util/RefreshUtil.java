/*
 * Posts refresh notifications across the app. setRefresh and switchAddressSetRefresh each post an
 * EventRefresh on the default EventBus, send the local LOGIN_ACTION broadcast, then post a
 * LoginEvent. sendFirstLogin sends only a separate local broadcast. Each method does nothing when
 * PatchProxy supports the call.
 */
package com.jd.b2b.component.util;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.jd.b2b.component.eventobject.EventRefresh;
import com.jd.b2b.component.eventobject.LoginEvent;
import com.jd.newchannel.core.config.AppConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.event.EventBus;

public class RefreshUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Posts in this fixed order; the LoginEvent code, 1 here and 2 in switchAddressSetRefresh, is
     * the only difference between the two methods.
     */
    public static void setRefresh() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2278, new Class[0], Void.TYPE).isSupported) {
            EventBus.getDefault().post(new EventRefresh());
            notifyRefrshHomePageData();
            EventBus.getDefault().post(new LoginEvent(1));
        }
    }

    public static void switchAddressSetRefresh() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2279, new Class[0], Void.TYPE).isSupported) {
            EventBus.getDefault().post(new EventRefresh());
            notifyRefrshHomePageData();
            EventBus.getDefault().post(new LoginEvent(2));
        }
    }

    /**
     * Called only by the two refresh methods. LocalBroadcastManager delivers it only to receivers
     * registered in this app for that action.
     */
    private static void notifyRefrshHomePageData() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2280, new Class[0], Void.TYPE).isSupported) {
            LocalBroadcastManager.getInstance(AppConfig.getContext()).sendBroadcast(new Intent("com.jd.b2b.LOGIN_ACTION"));
        }
    }

    /**
     * Uses its own action string, so LOGIN_ACTION receivers are not triggered, and no EventBus
     * events are posted.
     */
    public static void sendFirstLogin() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2281, new Class[0], Void.TYPE).isSupported) {
            LocalBroadcastManager.getInstance(AppConfig.getContext()).sendBroadcast(new Intent("com.jd.b2b.LOGIN_ACTION_FIRST"));
        }
    }
}
