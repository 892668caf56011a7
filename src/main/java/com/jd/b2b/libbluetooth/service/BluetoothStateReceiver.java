/*
 * Listens for Bluetooth adapter state changes and shows a toast while the adapter turns on or off.
 */
package com.jd.b2b.libbluetooth.service;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jd.b2b.libbluetooth.utils.LibManager;

/**
 * Tells the user when Bluetooth is being turned on or off.
 */
public class BluetoothStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives -1, which matches no case, so nothing is shown. The final ON and
        // OFF states are ignored as well, so each change toasts once.
        switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)) {
            case BluetoothAdapter.STATE_TURNING_ON:
                LibManager.toast("蓝牙已开启");
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                LibManager.toast("蓝牙已关闭");
                break;
        }
    }
}
