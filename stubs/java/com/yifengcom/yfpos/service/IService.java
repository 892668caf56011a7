/* Stand-in for com.yifengcom.yfpos.service.IService (the Yifeng POS terminal's binder service): not available here. */
package com.yifengcom.yfpos.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IService extends IInterface {
    byte[] rfidOpenEx(int timeout) throws RemoteException;

    byte[] rfidApduEx(byte[] command, int mode) throws RemoteException;

    void rfidCloseEx() throws RemoteException;

    abstract class Stub extends Binder implements IService {
        private static final String DESCRIPTOR = "com.yifengcom.yfpos.service.IService";

        /** The service the binder holds locally, or null when it holds none. */
        public static IService asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IService ? (IService) local : null;
        }
    }
}
