/* Stand-in for the POS device SDK's LedService (the device's binder service): not available here. */
package com.renletro.led;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface LedService extends IInterface {
}
