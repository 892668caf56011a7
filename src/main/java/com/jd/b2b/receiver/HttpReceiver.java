/*
 * Listens for Wi-Fi state and connectivity broadcasts. Whenever a connection comes up, it resets
 * the shared timeage field on the application singleton to 0; disconnections are only logged. Both
 * branches read the NetworkInfo extra and branch on its type and connected flag.
 */
package com.jd.b2b.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.weltetia.common.MyApplication;
import com.weltetia.common.utils.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 网络监听
 */
public class HttpReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Robust patch dispatch with method id 7426. If an installed patch reports that it handled
        // the call, the body below is skipped.
        if (PatchProxy.proxy(new Object[]{context,intent},this,changeQuickRedirect,false,7426,new Class[]{Context.class,Intent.class},Void.TYPE).isSupported){
            return;
        }
        if (intent == null) {
            return;
        }
        if (intent.getAction().equals("android.net.wifi.STATE_CHANGE")) {
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (networkInfo.isConnected()) {
                MyApplication.getInstance().timeage = 0;
                Log.i("AutoReceiver", "Wifi is connected: " + networkInfo);
                Log.i("HttpGroup", "Response 1 response: " + "Wifi is connected");
                //wifi连接上了
            }
        } else if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // CONNECTIVITY_CHANGE covers all network types, so the type and connected flag split
            // it into three cases. A connected Wi-Fi network matches none of them here; Wi-Fi
            // connects are handled only in the STATE_CHANGE branch above.
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI && !networkInfo.isConnected()) {
                //wifi连接断开了
                Log.i("AutoReceiver", "Wifi is disconnected: " + networkInfo);
            } else if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI && !networkInfo.isConnected()) {
                Log.i("AutoReceiver", "not Wifi is disconnected: " + networkInfo);
            } else if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI && networkInfo.isConnected()) {
                //mobile网络连接上了
                MyApplication.getInstance().timeage = 0;
                Log.i("AutoReceiver", "not Wifi is connected: " + networkInfo);
                Log.i("HttpGroup", "Response 1 response: " + "not Wifi is connected");
            }
        }
    }
}
