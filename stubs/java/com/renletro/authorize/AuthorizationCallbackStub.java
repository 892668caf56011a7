/* Stand-in for the POS device SDK's AuthorizationCallbackStub (the device's binder callback): not available here. */
package com.renletro.authorize;

import android.os.Binder;
import android.os.RemoteException;

public abstract class AuthorizationCallbackStub extends Binder {
    public abstract void onResult(int result) throws RemoteException;
}
