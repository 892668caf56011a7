/*
 * Wraps LocalBroadcastManager so shop-switch and login events travel as in-process intents, not
 * system-wide broadcasts. Senders call sendSwitchShop, and screens pair each register call with
 * the matching unregister call on the same receiver instance. Every method first asks the Robust
 * PatchProxy whether changeQuickRedirect redirects it, and if so returns without running its own
 * body.
 */
package com.jd.b2b.component.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.jd.newchannel.core.config.AppConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BroadCastUtils {

    /**
     * 切换门店的广播
     */
    public static final String SWITCH_SHOP_ITEM = "com.jd.b2b.SWITCH_SHOP_ITEM";
    /**
     * 获取门店列表的广播
     */
    public static final String ACQUIRE_SHOP_LIST = "com.jd.b2b.ACQUIRE_SHOP_LIST";
    /**
     * Stays null until the Robust runtime assigns it; while it is null, each PatchProxy.proxy
     * check reports unsupported and the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 发送切换门店的广播
     */
    public static void sendSwitchShop() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 1866, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The AppConfig context is enough because LocalBroadcastManager.getInstance keys its
        // singleton on the application context, so this reaches receivers registered through any
        // activity context.
        LocalBroadcastManager.getInstance(AppConfig.getContext()).sendBroadcast(new Intent(SWITCH_SHOP_ITEM));
    }

    /**
     * 注册切换门店的广播
     */
    public static void registerSwitchShopBroadcast(Context context, BroadcastReceiver receiver) {
        if (PatchProxy.proxy(new Object[]{context, receiver}, null, changeQuickRedirect, true, 1867, new Class[]{Context.class, BroadcastReceiver.class}, Void.TYPE).isSupported) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter(SWITCH_SHOP_ITEM);
        // A receiver registered twice gets one delivery per registration, so each register call
        // needs its own unregister call.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
    }

    /**
     * 注销切换门店的广播
     */
    public static void unRegisterSwitchShopBroadcast(Context context, BroadcastReceiver receiver) {
        if (PatchProxy.proxy(new Object[]{context, receiver}, null, changeQuickRedirect, true, 1868, new Class[]{Context.class, BroadcastReceiver.class}, Void.TYPE).isSupported) {
            return;
        }
        // unregisterReceiver removes the receiver from every action it was registered for, so this
        // also drops a login registration that used the same receiver.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /**
     * 注册监听登录广播
     */
    public static void registerLoginBroadcast(Context context, BroadcastReceiver receiver) {
        if (PatchProxy.proxy(new Object[]{context, receiver}, null, changeQuickRedirect, true, 1869, new Class[]{Context.class, BroadcastReceiver.class}, Void.TYPE).isSupported) {
            return;
        }
        // The action string is written inline rather than as a constant, so a sender must use
        // exactly this text.
        IntentFilter intentFilter = new IntentFilter("com.jd.b2b.LOGIN_ACTION");
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
    }

    /**
     * 注销监听登录广播
     */
    public static void unRegisterLoginBroadcast(Context context, BroadcastReceiver receiver) {
        if (PatchProxy.proxy(new Object[]{context, receiver}, null, changeQuickRedirect, true, 1870, new Class[]{Context.class, BroadcastReceiver.class}, Void.TYPE).isSupported) {
            return;
        }
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
