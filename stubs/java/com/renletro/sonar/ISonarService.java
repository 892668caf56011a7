/* Stand-in for the POS device SDK's ISonarService (the device's binder service): not available here. */
package com.renletro.sonar;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISonarService extends IInterface {
}
