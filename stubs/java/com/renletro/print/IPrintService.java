/* Stand-in for the POS device SDK's IPrintService (the device's binder service): not available here. */
package com.renletro.print;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPrintService extends IInterface {
    void register(String clientInfo) throws RemoteException;
    void setCallback(PrintCallbackStub callback) throws RemoteException;
    void printImage(byte[] png, int mode) throws RemoteException;
}
