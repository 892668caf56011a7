/* Stand-in for the POS device SDK's BeepServiceStub (the device's binder service): not available here. */
package com.renletro.beep;

import android.os.IBinder;
import android.os.IInterface;

public abstract class BeepServiceStub {
    public static final String DESCRIPTOR = "com.renletro.beep.BeepService";

    /** The service the binder holds locally, or null when it holds none. */
    public static BeepService asInterface(IBinder binder) {
        if (binder == null) return null;
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof BeepService ? (BeepService) local : null;
    }
}
