/* Stand-in for the POS device SDK's LatticePrintServiceStub (the device's binder service): not available here. */
package com.renletro.print;

import android.os.IBinder;
import android.os.IInterface;

public abstract class LatticePrintServiceStub {
    public static final String DESCRIPTOR = "com.renletro.print.ILatticePrintService";

    /** The service the binder holds locally, or null when it holds none. */
    public static ILatticePrintService asInterface(IBinder binder) {
        if (binder == null) return null;
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof ILatticePrintService ? (ILatticePrintService) local : null;
    }
}
