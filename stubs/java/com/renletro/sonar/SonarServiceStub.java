/* Stand-in for the POS device SDK's SonarServiceStub (the device's binder service): not available here. */
package com.renletro.sonar;

import android.os.IBinder;
import android.os.IInterface;

public abstract class SonarServiceStub {
    public static final String DESCRIPTOR = "com.renletro.sonar.ISonarService";

    /** The service the binder holds locally, or null when it holds none. */
    public static ISonarService asInterface(IBinder binder) {
        if (binder == null) return null;
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof ISonarService ? (ISonarService) local : null;
    }
}
