/* Stand-in for the POS device SDK's ScanCallbackStub (the device's binder callback): not available here. */
package com.renletro.scan;

import android.os.Binder;
import android.os.RemoteException;

public abstract class ScanCallbackStub extends Binder {
    public abstract void onResult(int resultCode, String text) throws RemoteException;
}
