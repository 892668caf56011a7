/* Stand-in for the POS device SDK's BeepService (the device's binder service): not available here. */
package com.renletro.beep;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface BeepService extends IInterface {
}
