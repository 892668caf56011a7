/* Stand-in for the POS device SDK's LedServiceStub (the device's binder service): not available here. */
package com.renletro.led;

import android.os.IBinder;
import android.os.IInterface;

public abstract class LedServiceStub {
    public static final String DESCRIPTOR = "com.renletro.led.LedService";

    /** The service the binder holds locally, or null when it holds none. */
    public static LedService asInterface(IBinder binder) {
        if (binder == null) return null;
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof LedService ? (LedService) local : null;
    }
}
