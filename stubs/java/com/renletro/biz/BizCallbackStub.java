/* Stand-in for the POS device SDK's BizCallbackStub (the device's binder callback): not available here. */
package com.renletro.biz;

import android.os.Binder;
import android.os.RemoteException;
import java.util.List;

public abstract class BizCallbackStub extends Binder {
    public abstract void onString(String text) throws RemoteException;
    public abstract void onList(List list, int count) throws RemoteException;
}
