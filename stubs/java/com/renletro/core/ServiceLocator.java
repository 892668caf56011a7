/* Stand-in for the POS device SDK's ServiceLocator: the device's registry of binder services by name.
   No device is attached here, so it holds only what the device side has added. */
package com.renletro.core;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

public class ServiceLocator {
    private static final Map<String, IBinder> services = new HashMap<>();

    /** The device side publishes a service under its name. */
    public static void addService(String name, IBinder binder) {
        services.put(name, binder);
    }

    public IBinder getService(String name) throws RemoteException {
        return services.get(name);
    }
}
