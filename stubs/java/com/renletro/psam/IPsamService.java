/* Stand-in for the POS device SDK's IPsamService (the device's binder service): not available here. */
package com.renletro.psam;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPsamService extends IInterface {
    void register(String clientInfo) throws RemoteException;
}
