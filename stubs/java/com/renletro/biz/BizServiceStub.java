/* Stand-in for the POS device SDK's BizServiceStub (the device's binder service): not available here. */
package com.renletro.biz;

import android.os.IBinder;
import android.os.IInterface;

public abstract class BizServiceStub {
    public static final String DESCRIPTOR = "com.renletro.biz.BizService";

    /** The service the binder holds locally, or null when it holds none. */
    public static IBizService asInterface(IBinder binder) {
        if (binder == null) return null;
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof IBizService ? (IBizService) local : null;
    }
}
