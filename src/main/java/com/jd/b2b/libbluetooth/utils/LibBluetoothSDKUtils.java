package com.jd.b2b.libbluetooth.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LibBluetoothSDKUtils {
    private static final String PREFERENCES = "libbluetooth";
    private static final String KEY_DEVICES = "devices";

    /** True when Bluetooth is on; otherwise asks the user to turn it on (or says it is missing). */
    public static boolean checkBluetoothState(Activity activity) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            LibManager.toast("该设备不支持蓝牙");
            return false;
        }
        if (!adapter.isEnabled()) {
            activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            return false;
        }
        return true;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Remembers the printer last chosen, so that the next print goes to it directly. */
    public static void saveBluetoothDevecies(Context context, String address) {
        preferences(context).edit().putString(KEY_DEVICES, address).apply();
    }

    /** The remembered printers. */
    public static List<BluetoothDevice> getBluetoothDevecies(Context context) {
        List<BluetoothDevice> devices = new ArrayList<>();
        String address = preferences(context).getString(KEY_DEVICES, null);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (!TextUtils.isEmpty(address) && adapter != null && BluetoothAdapter.checkBluetoothAddress(address)) {
            devices.add(adapter.getRemoteDevice(address));
        }
        return devices;
    }

    /** The paired device that is also remembered, or null. */
    public static BluetoothDevice hasContinueDevices(List<BluetoothDevice> pairedDevices, List<BluetoothDevice> preference) {
        if (preference == null) {
            return null;
        }
        for (BluetoothDevice saved : preference) {
            for (BluetoothDevice paired : pairedDevices) {
                if (paired.getAddress().equals(saved.getAddress())) {
                    return paired;
                }
            }
        }
        return null;
    }

    /** Whether the list already holds a device with this address. */
    public static boolean hasAddItem(List<BluetoothDevice> devices, BluetoothDevice device) {
        for (BluetoothDevice item : devices) {
            if (item.getAddress().equals(device.getAddress())) {
                return true;
            }
        }
        return false;
    }

    /** Forgets the remembered printer. */
    public static void clearLibBlue(Context context) {
        preferences(context).edit().remove(KEY_DEVICES).apply();
    }
}
