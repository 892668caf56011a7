/* Stand-in for the POS device SDK's IPhotographService (the device's binder service): not available here. */
package com.renletro.photograph;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPhotographService extends IInterface {
    void setCallback(PhotographCallbackStub callback) throws RemoteException;
}
