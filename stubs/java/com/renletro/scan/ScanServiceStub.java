/* Stand-in for the POS device SDK's ScanServiceStub (the device's binder service): not available here. */
package com.renletro.scan;

import android.os.IBinder;
import android.os.IInterface;

public abstract class ScanServiceStub {
    public static final String DESCRIPTOR = "com.renletro.scan.IScanService";

    /** The service the binder holds locally, or null when it holds none. */
    public static IScanService asInterface(IBinder binder) {
        if (binder == null) return null;
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof IScanService ? (IScanService) local : null;
    }
}
