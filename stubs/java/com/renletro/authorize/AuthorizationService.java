/* Stand-in for the POS device SDK's AuthorizationService (the device's binder service): not available here. */
package com.renletro.authorize;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AuthorizationService extends IInterface {
    void register(AuthorizationCallbackStub callback) throws RemoteException;
}
