/* Stand-in for the POS device SDK's IBizService (the device's business-provider binder service): not available here. */
package com.renletro.biz;

import android.os.RemoteException;

public interface IBizService extends BizService {
    void register(String clientInfo, BizCallbackStub callback) throws RemoteException;
}
