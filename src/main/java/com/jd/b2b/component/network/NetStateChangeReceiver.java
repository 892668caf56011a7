/*
 * Turns the system's connectivity broadcasts into calls on the observers registered in one static
 * list. Each broadcast checks the active network, and every observer gets either onNetDisconnected
 * or onNetConnected with the network type.
 */
package com.jd.b2b.component.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the system's connectivity broadcasts and tells each registered observer (the open
 * screens) whether the network went away or which kind it now is.
 */
public class NetStateChangeReceiver extends BroadcastReceiver {
    /**
     * The list is static, so all receiver instances share it. Observers stay in it until they
     * unregister.
     */
    private static final List<NetStateChangeObserver> observers = new ArrayList<NetStateChangeObserver>();

    public static void registerObserver(NetStateChangeObserver observer) {
        // Null observers and ones already in the list are ignored, so each observer is called at
        // most once per broadcast.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void unregisterObserver(NetStateChangeObserver observer) {
        observers.remove(observer);
    }

    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No active network, or one that is not connected yet, counts as no network.
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.NETWORK_WIFI : NetworkType.NETWORK_MOBILE;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The receiver ignores broadcasts with any other action.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        NetworkType type = getNetworkType(context);
        // The loop walks a copy of the list, so an observer may register or unregister inside its
        // callback without breaking the loop.
        for (NetStateChangeObserver observer : new ArrayList<NetStateChangeObserver>(observers)) {
            if (type == NetworkType.NETWORK_NO) {
                observer.onNetDisconnected();
            } else {
                observer.onNetConnected(type);
            }
        }
    }
}
