/*
 * Exposes the core process's AIDLServerCore binder to a client process and keeps a handle to the
 * client's AIDLClientReceiver callback, so core code can push state back. A client gets the stub
 * from binder(), then calls registerReceiverClient with its own receiver binder. That call stores
 * mClientBinder and links a death recipient, which clears it and notifies the IBinderServiceEvent
 * listener. The static proxy* methods reach the receiver through the static mMe, set by the
 * constructor and cleared by destory, so they only reach a client after an instance exists and a
 * client has registered. Several incoming server calls read or write static state in MyInfo,
 * CoreState and ServerTime.
 */
package jd.cdyjy.jimcore.tools;

import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.Toast;

import java.io.File;
import java.util.List;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.ipc_global.CoreState;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.ipc_global.ServerTime;
import jd.cdyjy.jimcore.core.push.AIDLClientReceiver;
import jd.cdyjy.jimcore.core.push.AIDLServerCore;
import jd.cdyjy.jimcore.core.push.IBinderServiceEvent;
import jd.cdyjy.jimcore.core.push.IPCWrappedData;
import jd.cdyjy.jimcore.core.tcp.NotifyUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

/**
 * AIDL 远程接口
 */

public class BinderProxyService {
    public static final String TAG = BinderProxyService.class.getSimpleName();

    /**
     * Notified from the death recipient when the registered client process dies; set once by the
     * constructor.
     */
    IBinderServiceEvent mListener;

    /**
     * One shared recipient instance, so the same object handed to linkToDeath can later be handed
     * to unlinkToDeath.
     */
    private LinkerDiedListener mLinkerDiedListener = new LinkerDiedListener();

    /**
     * Remote callback into the client: null until registerReceiverClient succeeds, and null again
     * after unregister or client death. The static proxies read it through clientPorxyer.
     */
    private AIDLClientReceiver mClientBinder;

    /**
     * Registers this instance as the static mMe, so constructing another instance replaces the
     * target of every static proxy method.
     */
    public BinderProxyService(IBinderServiceEvent l) {
        mListener = l;
        mMe = this;
    }

    /**
     * Clears the static reference whichever instance is current; afterwards clientPorxyer returns
     * null and the proxies end in their catch blocks.
     */
    public void destory() {
        mMe = null;
    }

    private final class LinkerDiedListener implements IBinder.DeathRecipient {

        /**
         * Runs on a binder thread when the client's process dies; mClientBinder is cleared before
         * the listener is told, so proxies stop targeting the dead binder.
         */
        @Override
        public void binderDied() {
            LogUtils.d(TAG, "DeathRecipient.call.binderDied->thread id->" + Thread.currentThread().getId());
            mClientBinder = null;

            mListener.onClientDied();
        }
    }

    /**
     * Hands out the stub below; clients holding this binder call its methods across processes.
     */
    public IBinder binder() {
        return mCoreServer;
    }

    /**
     * Server side of AIDLServerCore; its methods run on binder threads of this process when the
     * client calls them.
     */
    private final AIDLServerCore.Stub mCoreServer =
            new AIDLServerCore.Stub() {

                @Override
                public void registerReceiverClient(IBinder b) throws RemoteException {
                    // asInterface returns null only when b is null; otherwise it gives a proxy, or
                    // the local object if the receiver lives in this process.
                    mClientBinder = AIDLClientReceiver.Stub.asInterface(b);
                    LogUtils.d(TAG, "mCoreServer.call.registerReceiverClient->thread id->" + Thread.currentThread().getId());
                    LogUtils.d(TAG, "mCoreServer mClientBinder=" + mClientBinder);
                    // Only a non-null receiver is linked; linkToDeath throws RemoteException if
                    // the client has already died, and that exception goes back to the caller.
                    if (mClientBinder != null) {
                        b.linkToDeath(mLinkerDiedListener, 0);
                    }

                }

                @Override
                public void unregisterReceiverClient(IBinder b) {
                    // Passes the same recipient object used in linkToDeath, which the unlink needs
                    // in order to match the earlier registration.
                    b.unlinkToDeath(mLinkerDiedListener, 0);
                    mClientBinder = null;
                }

                @Override
                public void testObj(IPCWrappedData v) {
                    LogUtils.d(TAG, "mCoreServer ojb.val=" + v.toString());
                    // Expects the wrapped payload to be a TbChatMessages; any other type makes
                    // this cast throw ClassCastException.
                    TbChatMessages msg = (TbChatMessages) v.getData();
                    LogUtils.d(TAG, "mCoreServer msg.val=" + msg.toString());
                }

                @Override
                public void openSessionDlg(String mTo, String mGroupKind) {
                    LogUtils.d(TAG, String.format(TAG + ".openSessionDlg(mTo='%s',mGroupKind='%s')", mTo, mGroupKind));
                    // Records in MyInfo which session and group kind the client currently has
                    // open.
                    MyInfo.setChattingSession(mTo, mGroupKind);
                }

                @Override
                public void cancelNotification(int key) {
                    NotifyUtils.getInst().cancelForID(key);
                }

                @Override
                public void showMainUI(boolean v) {
                    // The client reports whether its main UI is visible; kept as a static flag in
                    // MyInfo.
                    MyInfo.mMainUiShowing = v;
                }

                @Override
                public int getCoreState() {
                    return CoreState.currentState();
                }

                @Override
                public long syncTimeDiff() {
                    // Returns the stored offset between server and local clock;
                    // proxySyncServerTime pushes the same value in the other direction.
                    return ServerTime.mTimeDiff;
                }

                @Override
                public String getCert() throws RemoteException {
                    return "";
                }

                @Override
                public void updateMySetting(IPCWrappedData data) {
                }

                @Override
                public void syncDbCacheContactInfo(String uid) throws RemoteException {
                }

                @Override
                public void syncDbCacheGroups(String uid) throws RemoteException {
                }

                @Override
                public void syncDbCacheTempGroups(String groupId) throws RemoteException {
                }

                @Override
                public void syncDbCacheRecentContacts(String uid) throws RemoteException {
                    LogUtils.d(TAG, "#syncCache#removeRecentContacts." + "uid=" + uid);
                }

                @Override
                public void updateContactOpt(String uid, boolean star, int source) throws RemoteException {
                    LogUtils.d(TAG, "#syncCache#syncContactOpt." + "uid=" + uid + "  # add=" + star + "  # which=" + source);
                }

                @Override
                public void updateGroupKind(String groupId, String groupKind) throws RemoteException {
                }

                @Override
                public void updateGroupName(String groupId, String groupName) throws RemoteException {
                }

                @Override
                public void copyTestData(int groupNum, int uidSiZe) throws RemoteException {
                }

                @Override
                public int getConnectErrorTime() throws RemoteException {
                    return 0;
                }

                @Override
                public void copyDatabase() {
                    try {

                        // Path is the external storage root joined with the database file name.
                        String sourceFilePath = Environment.getExternalStorageDirectory() + "/timline.db";

                        File dest = new File(sourceFilePath);
                        // The file is removed only if it exists.
                        if (dest != null && dest.exists()) {
                            dest.delete();
                        }

                    } catch (Exception e) {
                        e.toString();
                        // Any failure is shown to the user as a long toast built with the
                        // application context.
                        Toast.makeText(App.getAppContext(), e.toString(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void getErpDetailInfo(String uid, boolean bPaidIn, String mark, boolean bFull, boolean bOrderRealValue) {
                }

                @Override
                public void getErpDetailInfo2(List<String> uids, boolean isPaidIn, String mark, boolean isFull, boolean isOrderRealValue) {
                    if (uids != null && !uids.isEmpty()) {
                    }
                }
            };

    private static BinderProxyService mMe;

    /**
     * Returns the registered receiver, or null when there is no instance or no registered client;
     * synchronized on the class.
     */
    private static synchronized AIDLClientReceiver clientPorxyer() {
        if (mMe == null || mMe.mClientBinder == null) {
            return null;
        } else {
            return mMe.mClientBinder;
        }
    }

    /**
     * With no registered client the null return makes the call throw; the catch only logs it, so
     * the push is dropped rather than queued.
     */
    public static void proxySetCoreState() {
        try {
            // Pushes the current core state, read from CoreState.mState, to the client.
            clientPorxyer().setCoreState(CoreState.mState);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, "proxySetCoreState.exception->" + e.toString());
        }
    }

    public static void proxySyncServerTime() {
        try {
            // Sends the same ServerTime.mTimeDiff value that syncTimeDiff returns to callers.
            clientPorxyer().setTimeDiff(ServerTime.mTimeDiff);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, "proxySyncServerTime.exception->" + e.toString());
        }
    }

    public static void proxySetCert() {
    }

    public static void proxySetPresenceStatus(String status, String tag) {
    }

    public static void proxyStopCoreServer() {
        try {
            clientPorxyer().stopCoreServer();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, "proxyStopCoreServer.exception->" + e.toString());
        }
    }

    public static void proxyReLoadUserInfo() {
        try {
            clientPorxyer().reLoadUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, "proxyReLoadUserInfo.exception->" + e.toString());
        }
    }

    /**
     * Returns false both when the client answers false and when no client is registered or the
     * remote call fails.
     */
    public static boolean proxyIsSwitching() {
        boolean result = false;
        try {
            result = clientPorxyer().isSwitching();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, "proxyReLoadUserInfo.exception->" + e.toString());
        }
        return result;
    }

    /**
     * Returns null when no client is registered or the remote call fails, so callers must handle
     * null.
     */
    public static String proxySwitchMsgId() {
        String result = null;
        try {
            result = clientPorxyer().switchMsgId();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, "proxyReLoadUserInfo.exception->" + e.toString());
        }
        return result;
    }
}
