/* Stand-in for the POS device SDK's BizService (the device's binder service): not available here. */
package com.renletro.biz;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface BizService extends IInterface {
    void register(String appId, BizInvokeCallbackStub callback) throws RemoteException;
}
