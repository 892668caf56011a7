/*
 * Declares the requests the chat screens send to the core service. These cover registering a
 * callback binder, reading core state, time difference and cert, syncing cached contacts and
 * groups, and updating settings. The service implements the nested Stub, and a screen that holds
 * the service's binder calls asInterface to get the same object back as this interface. Values too
 * complex for a plain parameter travel wrapped in IPCWrappedData.
 */
package jd.cdyjy.jimcore.core.push;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Calls from the chat screens into the core service. The service and the screens run in one
 * process, so the binder hands back its local object.
 */
public interface AIDLServerCore extends IInterface {

    /**
     * The binder passed here is expected to be an AIDLClientReceiver.Stub, so the core can later
     * reach it through AIDLClientReceiver.Stub.asInterface.
     */
    void registerReceiverClient(IBinder b) throws RemoteException;

    void unregisterReceiverClient(IBinder b) throws RemoteException;

    void testObj(IPCWrappedData v) throws RemoteException;

    void openSessionDlg(String to, String groupKind) throws RemoteException;

    void cancelNotification(int key) throws RemoteException;

    void showMainUI(boolean v) throws RemoteException;

    int getCoreState() throws RemoteException;

    long syncTimeDiff() throws RemoteException;

    String getCert() throws RemoteException;

    void updateMySetting(IPCWrappedData data) throws RemoteException;

    void syncDbCacheContactInfo(String uid) throws RemoteException;

    void syncDbCacheGroups(String uid) throws RemoteException;

    void syncDbCacheTempGroups(String groupId) throws RemoteException;

    void syncDbCacheRecentContacts(String uid) throws RemoteException;

    void updateContactOpt(String uid, boolean star, int source) throws RemoteException;

    void updateGroupKind(String groupId, String groupKind) throws RemoteException;

    void updateGroupName(String groupId, String groupName) throws RemoteException;

    void copyTestData(int groupNum, int uidSize) throws RemoteException;

    int getConnectErrorTime() throws RemoteException;

    void copyDatabase() throws RemoteException;

    void getErpDetailInfo(String uid, boolean paidIn, String mark, boolean full, boolean orderRealValue) throws RemoteException;

    void getErpDetailInfo2(List<String> uids, boolean paidIn, String mark, boolean full, boolean orderRealValue) throws RemoteException;

    abstract class Stub extends Binder implements AIDLServerCore {
        private static final String DESCRIPTOR = "jd.cdyjy.jimcore.core.push.AIDLServerCore";

        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface find it again.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Resolution is purely local. It returns the Stub attached with this descriptor in the
         * current process, or null for a null binder or one without that interface.
         */
        public static AIDLServerCore asInterface(IBinder b) {
            return b == null ? null : (AIDLServerCore) b.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
