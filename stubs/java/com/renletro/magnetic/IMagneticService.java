/* Stand-in for the POS device SDK's IMagneticService (the device's binder service): not available here. */
package com.renletro.magnetic;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IMagneticService extends IInterface {
    void register(String clientInfo) throws RemoteException;
    byte[] read() throws RemoteException;
}
