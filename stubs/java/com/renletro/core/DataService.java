/* Stand-in for the POS device SDK's DataService (the device's binder service): not available here. */
package com.renletro.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface DataService extends IInterface {
    void register(String appId, DataCallbackStub callback) throws RemoteException;
}
