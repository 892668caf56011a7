/* Stand-in for the POS device SDK's PsamServiceStub (the device's binder service): not available here. */
package com.renletro.psam;

import android.os.IBinder;
import android.os.IInterface;

public abstract class PsamServiceStub {
    public static final String DESCRIPTOR = "com.renletro.psam.IPsamService";

    /** The service the binder holds locally, or null when it holds none. */
    public static IPsamService asInterface(IBinder binder) {
        if (binder == null) return null;
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof IPsamService ? (IPsamService) local : null;
    }
}
