package com.weltetia.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.weltetia.common.MyApplication;

/** Device identity for reports: the Android id and the Wi-Fi MAC address. */
public class CommonBase {

    /** Hears the MAC address once it is read. */
    public interface MacAddressListener {
        void setMacAddress(String macAddress);
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        try {
            return Settings.Secure.getString(MyApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
    }

    /** Reads the MAC address on a worker thread and hands it (or null) to the listener. */
    public static void getLocalMacAddress(final MacAddressListener listener) {
        new Thread(new Runnable() {
            @SuppressLint("HardwareIds")
            public void run() {
                String mac = null;
                try {
                    WifiManager wifi = (WifiManager) MyApplication.getInstance().getApplicationContext()
                            .getSystemService(Context.WIFI_SERVICE);
                    WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
                    mac = info == null ? null : info.getMacAddress();
                } catch (Exception e) {
                    Log.e("CommonBase", "mac address", e);
                }
                listener.setMacAddress(mac);
            }
        }).start();
    }
}
