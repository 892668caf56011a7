package com.jd.b2b.libbluetooth.interfaces;

import android.app.Activity;
import android.bluetooth.BluetoothSocket;

/**
 * A print job: the screen that asks for it, and the writer that prints once the printer's socket is connected.
 */
public interface IBluetoothPrintCallBack {
    Activity getActivity();

    void printBlueText(BluetoothSocket bluetoothSocket);
}
