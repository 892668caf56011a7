/* Stand-in for the POS device SDK's AuthorizationServiceStub (the device's binder service): not available here. */
package com.renletro.authorize;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AuthorizationServiceStub {
    public static final String DESCRIPTOR = "com.renletro.authorize.AuthorizationService";

    /** The service the binder holds locally, or null when it holds none. */
    public static AuthorizationService asInterface(IBinder binder) {
        if (binder == null) return null;
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof AuthorizationService ? (AuthorizationService) local : null;
    }
}
