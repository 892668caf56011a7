/* Stand-in for the POS device SDK's PrintServiceStub (the device's binder service): not available here. */
package com.renletro.print;

import android.os.IBinder;
import android.os.IInterface;

public abstract class PrintServiceStub {
    public static final String DESCRIPTOR = "com.renletro.print.IPrintService";

    /** The service the binder holds locally, or null when it holds none. */
    public static IPrintService asInterface(IBinder binder) {
        if (binder == null) return null;
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof IPrintService ? (IPrintService) local : null;
    }
}
