/* Stand-in for the POS device SDK's DataCallbackStub (the device's binder callback): not available here. */
package com.renletro.core;

import android.os.Binder;
import android.os.RemoteException;

public abstract class DataCallbackStub extends Binder {
    public abstract void onData(byte[] data) throws RemoteException;
}
