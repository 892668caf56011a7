/* Stand-in for the POS device SDK's MagneticServiceStub (the device's binder service): not available here. */
package com.renletro.magnetic;

import android.os.IBinder;
import android.os.IInterface;

public abstract class MagneticServiceStub {
    public static final String DESCRIPTOR = "com.renletro.magnetic.IMagneticService";

    /** The service the binder holds locally, or null when it holds none. */
    public static IMagneticService asInterface(IBinder binder) {
        if (binder == null) return null;
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof IMagneticService ? (IMagneticService) local : null;
    }
}
