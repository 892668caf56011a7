/* Stand-in for the POS device SDK's DataServiceStub (the device's binder service): not available here. */
package com.renletro.core;

import android.os.IBinder;
import android.os.IInterface;

public abstract class DataServiceStub {
    public static final String DESCRIPTOR = "com.renletro.core.DataService";

    /** The service the binder holds locally, or null when it holds none. */
    public static DataService asInterface(IBinder binder) {
        if (binder == null) return null;
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof DataService ? (DataService) local : null;
    }
}
