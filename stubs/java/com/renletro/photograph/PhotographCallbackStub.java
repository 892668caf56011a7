/* Stand-in for the POS device SDK's PhotographCallbackStub (the device's binder callback): not available here. */
package com.renletro.photograph;

import android.os.Binder;
import android.os.RemoteException;

public abstract class PhotographCallbackStub extends Binder {
    public abstract void onResult(int resultCode, String path) throws RemoteException;
}
