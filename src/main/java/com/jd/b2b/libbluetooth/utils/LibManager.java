package com.jd.b2b.libbluetooth.utils;

import com.jd.b2b.libbluetooth.interfaces.IBluetoothSDK;

/**
 * Holds the app's listener given to LibBluetoothSDK.initLibBluetoothSDK.
 */
public class LibManager {
    private static final LibManager INSTANCE = new LibManager();
    private IBluetoothSDK iBluetoothSDKListener;

    public static LibManager getInstance() {
        return INSTANCE;
    }

    public IBluetoothSDK getiBluetoothSDKListener() {
        return iBluetoothSDKListener;
    }

    public void setiBluetoothSDKListener(IBluetoothSDK iBluetoothSDKListener) {
        this.iBluetoothSDKListener = iBluetoothSDKListener;
    }

    /** Shows a toast through the app's listener, when one is set. */
    public static void toast(String text) {
        if (INSTANCE.iBluetoothSDKListener != null) {
            INSTANCE.iBluetoothSDKListener.showToast(text);
        }
    }
}
