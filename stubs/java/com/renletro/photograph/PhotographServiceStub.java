/* Stand-in for the POS device SDK's PhotographServiceStub (the device's binder service): not available here. */
package com.renletro.photograph;

import android.os.IBinder;
import android.os.IInterface;

public abstract class PhotographServiceStub {
    public static final String DESCRIPTOR = "com.renletro.photograph.IPhotographService";

    /** The service the binder holds locally, or null when it holds none. */
    public static IPhotographService asInterface(IBinder binder) {
        if (binder == null) return null;
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof IPhotographService ? (IPhotographService) local : null;
    }
}
