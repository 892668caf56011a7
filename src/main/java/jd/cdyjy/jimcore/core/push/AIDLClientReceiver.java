/*
 * Declares the calls the core service makes back into the chat screens. The nested Stub ties an
 * implementation to a fixed descriptor through attachInterface. A client side registers its Stub's
 * binder with the core, and asInterface turns a binder back into this interface.
 */
package jd.cdyjy.jimcore.core.push;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Calls from the core service back into the chat screens (same process, local binder).
 */
public interface AIDLClientReceiver extends IInterface {

    void setCoreState(int state) throws RemoteException;

    void setTimeDiff(long timeDiff) throws RemoteException;

    void setPresenceStatus(String id, String status) throws RemoteException;

    void setCert(String cert) throws RemoteException;

    boolean isSwitching() throws RemoteException;

    String switchMsgId() throws RemoteException;

    void stopCoreServer() throws RemoteException;

    void reLoadUserInfo() throws RemoteException;

    abstract class Stub extends Binder implements AIDLClientReceiver {
        private static final String DESCRIPTOR = "jd.cdyjy.jimcore.core.push.AIDLClientReceiver";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * This only uses queryLocalInterface, so it returns the object attached under DESCRIPTOR
         * in this process. A null binder gives null, and so does any binder without that local
         * interface.
         */
        public static AIDLClientReceiver asInterface(IBinder b) {
            return b == null ? null : (AIDLClientReceiver) b.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
