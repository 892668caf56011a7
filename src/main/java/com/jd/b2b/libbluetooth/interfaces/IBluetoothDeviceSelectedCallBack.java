/*
 * One call hands over the Bluetooth device that was picked.
 */
package com.jd.b2b.libbluetooth.interfaces;

import android.bluetooth.BluetoothDevice;

public interface IBluetoothDeviceSelectedCallBack {
    void selectDevice(BluetoothDevice device);
}
