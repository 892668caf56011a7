/* Stand-in for the POS device SDK's ILatticePrintService (the device's binder service): not available here. */
package com.renletro.print;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ILatticePrintService extends IInterface {
    void submitPrint() throws RemoteException;
    void printText(String text, int format, int align, int size, int flags) throws RemoteException;
}
