/* Stand-in for the POS device SDK's BizInvokeCallbackStub (the device's binder callback): not available here. */
package com.renletro.biz;

import android.os.Binder;
import android.os.RemoteException;

public abstract class BizInvokeCallbackStub extends Binder {
    public abstract void onResult(String className, String content, byte[] data) throws RemoteException;
    public abstract void onStatus(boolean isSuccess, String message) throws RemoteException;
}
