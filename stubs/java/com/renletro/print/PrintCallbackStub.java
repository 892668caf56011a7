/* Stand-in for the POS device SDK's PrintCallbackStub (the device's binder callback): not available here. */
package com.renletro.print;

import android.os.Binder;
import android.os.RemoteException;

public abstract class PrintCallbackStub extends Binder {
    public abstract void onResult(int resultCode, String text) throws RemoteException;
}
