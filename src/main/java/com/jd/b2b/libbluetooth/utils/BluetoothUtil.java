/*
 * Lists the phone's bonded Bluetooth devices and narrows them to likely printers. The printer list
 * is built by filtering a fresh call to the paired list.
 */
package com.jd.b2b.libbluetooth.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;

public class BluetoothUtil {

    /** The devices paired with this phone; empty without an adapter. */
    public static List<BluetoothDevice> getPairedDevices() {
        // A new list on each call, so callers may change it freely, and it is empty when there is
        // no adapter.
        List<BluetoothDevice> devices = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The null check on the bonded set keeps addAll from receiving null.
        if (adapter != null && adapter.getBondedDevices() != null) {
            devices.addAll(adapter.getBondedDevices());
        }
        return devices;
    }

    /** Paired devices that are printers (imaging class), or whose class is unknown. */
    public static List<BluetoothDevice> getPairedPrinterDevices() {
        List<BluetoothDevice> printers = new ArrayList<>();
        for (BluetoothDevice device : getPairedDevices()) {
            BluetoothClass bluetoothClass = device.getBluetoothClass();
            // getMajorDeviceClass keeps only the major bits, so any imaging device passes, for
            // example a camera or scanner as well as a printer.
            if (bluetoothClass == null || bluetoothClass.getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
                printers.add(device);
            }
        }
        return printers;
    }
}
