package jd.cdyjy.jimcore.core.push;

import android.content.Context;
import android.os.IBinder;

/**
 * What the core service offers its binder proxy.
 */
public interface IBinderServiceEvent {
    void onClientDied();

    Context context();

    IBinder asBinder();
}
