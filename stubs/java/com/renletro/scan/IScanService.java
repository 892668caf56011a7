/* Stand-in for the POS device SDK's IScanService (the device's binder service): not available here. */
package com.renletro.scan;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IScanService extends IInterface {
}
