package com.jd.b2b.libbluetooth.interfaces;

import android.app.Application;

/**
 * What the app hands to the Bluetooth library: its toasts and the application.
 */
public interface IBluetoothSDK {
    void showToast(String str);

    Application getApp();
}
