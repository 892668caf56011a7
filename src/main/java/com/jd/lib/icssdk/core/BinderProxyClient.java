/*
 * Keeps a client link to the core chat service. The constructor starts NotificationService, binds
 * to it and registers for the core-start broadcast. On connection, the binder becomes an
 * AIDLServerCore, a callback binder is registered with it, and the listener is notified. The
 * callback binder writes pushed core state and server time difference into CoreState and
 * ServerTime. Static proxy methods reach the service through the latest constructed instance via
 * serverPorxyer, which requests a relogin and rebind when no core is connected. Each proxy logs
 * and swallows failures, and destroy undoes registration and binding.
 */
package com.jd.lib.icssdk.core;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.ipc_global.CoreState;
import jd.cdyjy.jimcore.core.ipc_global.ServerTime;
import jd.cdyjy.jimcore.core.push.AIDLClientReceiver;
import jd.cdyjy.jimcore.core.push.AIDLServerCore;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.tcp.NotificationService;
import jd.cdyjy.jimcore.tcp.ServiceManager;

public class BinderProxyClient {
    /** 类简单名 */
    static final String TAG = BinderProxyClient.class.getSimpleName();

    /**
     * Supplies the Context for every register, start, bind and unbind call, and receives
     * connection events. It is used on the constructor's first step, so it must be non-null.
     */
    IBinderClientEvent mListener;
    /**
     * Remote core interface. It is non-null only between onServiceConnected and
     * onServiceDisconnected, and isAlive and serverPorxyer treat it as the connected flag.
     */
    AIDLServerCore mCoreServer;
    /**
     * Shared instance read by the static proxies. It is set at the end of the constructor and
     * cleared by destroy, so a newer instance replaces an older one.
     */
    private static BinderProxyClient mMe; // ProxyClient main instance
    /**
     * Created on first registration. Once it is non-null, registerBCRCoreOnStart does not register
     * the receiver again on the same instance.
     */
    private IntentFilter mBCRCoreOnFilter;

    /**
     * Implemented by the owner. The three callbacks report binding and core-start events, and
     * context() is called each time a Context is needed.
     */
    public interface IBinderClientEvent {
        void onCoreConnected();

        void onCoreDisconnected();

        void onCoreStarted();

        Context context();
    }

    /**
     * Binding is requested before mMe is published. Static proxies called in between still see the
     * previous instance, or none, until the last line runs.
     */
    public BinderProxyClient(IBinderClientEvent listener) {
        LogUtils.d(TAG, "BinderProxyClient: BinderProxyClient():>>>");
        mListener = listener;
        // mCoreServer is still null here, so the service is always started and bound. The
        // connection result arrives later through mServiceConnection.
        startAndBindCoreServer();
        registerBCRCoreOnStart();
        mMe = this;
    }

    /** 注册Core启动广播 */
    private void registerBCRCoreOnStart() {
        LogUtils.d(TAG, "BinderProxyClient: registerBCRCoreOnStart:>>>");
        if (mBCRCoreOnFilter == null) {
            mBCRCoreOnFilter = new IntentFilter();
            mBCRCoreOnFilter.addAction("tl.action.OnCoreStart");
            try {
                // Registration failures are logged, not thrown, so construction continues without
                // core-start notifications.
                mListener.context().registerReceiver(mBCRCoreOnStart, mBCRCoreOnFilter);
            } catch (Throwable tt) {
                LogUtils.e(TAG, "BinderProxyClient: registerBCRCoreOnStart:>>><<<: ", tt);
            }
        }
    }

    /** 注销Core启动广播 */
    private void unregisterBCRCoreOnStart() {
        LogUtils.d(TAG, "BinderProxyClient: unregisterBCRCoreOnStart:>>>");
        try {
            // Any failure here, such as the receiver not being registered, is logged and ignored.
            mListener.context().unregisterReceiver(mBCRCoreOnStart);
            mBCRCoreOnStart = null;
        } catch (Throwable tt) {
            LogUtils.e(TAG, "BinderProxyClient: unregisterBCRCoreOnStart:>>><<<: ", tt);
        }
    }

    /** 销毁 */
    public void destroy() {
        LogUtils.d(TAG, "BinderProxyClient: destroy():>>>");
        // Unregistering runs before unbinding. Each step catches its own Throwable, so a failure
        // in one does not skip the other.
        unregisterBCRCoreOnStart();
        try {
            mListener.context().unbindService(mServiceConnection);
        } catch (Throwable tt) {
            LogUtils.e(TAG, "BinderProxyClient: destroy: unbindService:>>><<<: ", tt);
        }
        // Once mMe is cleared, serverPorxyer takes the relogin-and-rebind path until another
        // instance is constructed.
        mMe = null;
    }

    /** 启动 NotificationService , 绑定 AIDLServerCore/CoreServer */
    public void startAndBindCoreServer() {
        LogUtils.d(TAG, "BinderProxyClient: startAndBindCoreServer():>>>");
        LogUtils.d(
                TAG,
                "BinderProxyClient: startAndBindCoreServer() >>>>>>" + "  thread-name:"
                        + Thread.currentThread().getName() + ",thread id:"
                        + Thread.currentThread().getId()
        );
        // Start and bind are skipped while a core connection exists. After a disconnect, calling
        // this again binds with the same connection object.
        if (mCoreServer == null) {
            Intent itt = new Intent(mListener.context(), NotificationService.class);
            mListener.context().startService(itt);
            // BIND_AUTO_CREATE creates the service for the binding. The preceding startService
            // keeps it running after the client unbinds.
            mListener.context().bindService(itt, mServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /** ServiceConnection, 绑定 AIDLServerCore/CoreServer */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, final IBinder service) {
            LogUtils.d(TAG, "BinderProxyClient: ServiceConnection: onServiceConnected ,>>>");
            // The interface is stored before registering the client binder, because
            // proxyRegisterClient does nothing while mCoreServer is null.
            mCoreServer = AIDLServerCore.Stub.asInterface(service);
            proxyRegisterClient();
            proxyTestDataObj();
            // The listener hears of the connection only after the callback binder has been handed
            // to the service.
            mListener.onCoreConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.d(TAG, "BinderProxyClient: ServiceConnection: onServiceDisconnected ,>>>");
            // Clearing the interface makes isAlive false and routes static proxies to the
            // relogin-and-rebind path.
            mCoreServer = null;
            mListener.onCoreDisconnected();
        }
    };

    /** 接收Core启动广播 */
    private BCRCoreOnStart mBCRCoreOnStart = new BCRCoreOnStart();

    /**
     * BCRCoreOnStart
     * 收到Server发出的广播: tl.action.OnCoreStart, Core已准备好被访问
     */
    public class BCRCoreOnStart extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d(TAG, "BinderProxyClient: BCRCoreOnStart: onReceive, >>>");
            String action = intent.getAction();
            // Only the core-start action reaches the listener. This is a separate callback from
            // onCoreConnected.
            if (action.equals("tl.action.OnCoreStart")) {
                LogUtils.d(TAG, "BinderProxyClient: BCRCoreOnStart: onReceive, >>><<< tl.action.OnCoreStart");
                mListener.onCoreStarted();
            }
        }
    }

    /** mClientBinder, 定义客户端被Server回调的方法 */
    private final AIDLClientReceiver.Stub mClientBinder = new AIDLClientReceiver.Stub() {
        @Override
        public void setCoreState(int state) throws RemoteException {
            LogUtils.d(TAG, "BinderProxyClient: AIDLClientReceiver.Stub: setCoreState ,>>>");
            // The service calls these setters over Binder. They write process-wide static fields
            // that other code reads.
            CoreState.mState = state;
        }

        @Override
        public void setTimeDiff(long timeDiff) throws RemoteException {
            LogUtils.d(TAG, "BinderProxyClient: AIDLClientReceiver.Stub: setTimeDiff ,>>>");
            ServerTime.mTimeDiff = timeDiff;
        }

        @Override
        public void setPresenceStatus(String id, String status) {
            LogUtils.d(TAG, "BinderProxyClient: AIDLClientReceiver.Stub: setPresenceStatus ,>>>");
        }

        @Override
        public void setCert(String cert) throws RemoteException {
            LogUtils.d(TAG, "BinderProxyClient: AIDLClientReceiver.Stub: setCert ,>>>");
        }

        // Fixed answers: this client never reports a switch in progress and has no switch message
        // id.
        @Override
        public boolean isSwitching() throws RemoteException {
            return false;
        }

        @Override
        public String switchMsgId() throws RemoteException {
            return null;
        }

        @Override
        public void stopCoreServer() throws RemoteException {
            LogUtils.d(TAG, "BinderProxyClient: AIDLClientReceiver.Stub: stopCoreServer ,>>>");
        }

        @Override
        public void reLoadUserInfo() throws RemoteException {
            LogUtils.d(TAG, "BinderProxyClient: AIDLClientReceiver.Stub: reLoadUserInfo ,>>>");
        }
    };

    /**
     * True only while bound. It does not check that the remote process still responds.
     */
    public boolean isAlive() {
        return mCoreServer != null;
    }

    /** 服务代理 **/
    public synchronized static AIDLServerCore serverPorxyer() {
        // Returns the connected core when the shared instance has one. Otherwise it sends command
        // 128, asks MessageReceiverService to rebind, and returns null. Each caller's method call
        // on that null throws a NullPointerException, which the caller's catch logs. Because the
        // method is synchronized static, concurrent callers take turns, and each can trigger its
        // own relogin request.
        try {
            // mMe is read once into a local, so a concurrent destroy between the null check and
            // the field read cannot dereference null.
            BinderProxyClient me = mMe;
            if (me != null) {
                if (me.mCoreServer != null) {
                    return me.mCoreServer;
                }
            }
            LogUtils.d(TAG, "serverPorxyer.sendCommand(TcpConstant.SERVICE_COMMAND_RELOGIN)");
            // 128: 重新登录命令
            ServiceManager.getInstance().sendCommand(128);
            MessageReceiverService.rebind(App.getAppContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Hands mClientBinder to the service so it can call setCoreState, setTimeDiff and the other
     * callbacks. A RemoteException is logged and the client stays unregistered.
     */
    public void proxyRegisterClient() {
        LogUtils.d(TAG, "BinderProxyClient: proxyRegisterClient >>>");
        if (mCoreServer != null) {
            try {
                mCoreServer.registerReceiverClient(mClientBinder);
                LogUtils.d(TAG, "BinderProxyClient: proxyRegisterClient,success >>><<<");
            } catch (RemoteException t) {
                t.printStackTrace();
                LogUtils.e(TAG, "BinderProxyClient: proxyRegisterClient, exception: >>><<<", t);
            }
        } else {
            LogUtils.d(TAG, "BinderProxyClient: proxyRegisterClient, # mCoreServer is null >>><<<");
        }
    }

    public void proxyTestDataObj() {
        LogUtils.d(TAG, "BinderProxyClient: testDataObj >>><<<");
    }

    /** 更新时间差 */
    public static void proxyUpdateTimeDiff() {
        LogUtils.d(TAG, "BinderProxyClient: proxyUpdateTimeDiff >>><<<");
        try {
            // On any failure, including a null proxy, ServerTime.mTimeDiff keeps its previous
            // value.
            ServerTime.mTimeDiff = serverPorxyer().syncTimeDiff();
        } catch (Exception t) {
            t.printStackTrace();
            LogUtils.d(TAG, "proxyUpdateTimeDiff.exception->" + t.toString());
        }
    }

    public static void proxyUpdateCert() {
        LogUtils.d(TAG, "BinderProxyClient: proxyUpdateCert >>><<<");
    }

    public static int proxyUpdateCoreState() {
        // On failure -1 is returned and CoreState.mState is left unchanged. On success the fetched
        // state is both cached and returned.
        int state = -1;
        try {
            state = serverPorxyer().getCoreState();
            CoreState.mState = state;
        } catch (Exception t) {
            LogUtils.d(TAG, "proxyUpdateCoreState.exception->" + t.toString());
        }
        return state;
    }

    /**
     * Like the other proxies, this forwards the arguments unchanged and only logs failures, so
     * callers get no signal that the request was not sent.
     */
    public static void proxyGetErpDetailInfo(String pin, boolean needShowMsg, String appName, boolean hasChanged, boolean includeCurUser) {
        try {
            serverPorxyer().getErpDetailInfo(pin, needShowMsg, appName, hasChanged, includeCurUser);
        } catch (Exception t) {
            t.printStackTrace();
            LogUtils.d(TAG, "proxyGetErpDetailInfo.exception->" + t.toString());
        }
    }

    public static void proxyGetErpDetailInfo2(List<String> pins, boolean needShowMsg, String appName, boolean hasChanged, boolean includeCurUser) {
        try {
            serverPorxyer().getErpDetailInfo2(pins, needShowMsg, appName, hasChanged, includeCurUser);
        } catch (Exception t) {
            t.printStackTrace();
            LogUtils.d(TAG, "proxyGetErpDetailInfo2.exception->" + t.toString());
        }
    }

    public static void proxyCancelNotification(int id) {
        try {
            serverPorxyer().cancelNotification(id);
        } catch (Exception t) {
            t.printStackTrace();
            LogUtils.d(TAG, "proxyCancelNotification.exception->" + t.toString());
        }
    }

    /** 显示主UI */
    public static void proxyShowMainUI(boolean needShowMsg) {
        LogUtils.d(TAG, "BinderProxyClient: proxyShowMainUI >>><<<");
        try {
            serverPorxyer().showMainUI(needShowMsg);
        } catch (Exception t) {
            t.printStackTrace();
            LogUtils.d(TAG, "proxyShowMainUI.exception->" + t.toString());
        }
    }

    /** proxyOpenSessionDlg */
    public static void proxyOpenSessionDlg(String dialogKey, String senderPin) {
        LogUtils.d(TAG, "BinderProxyClient: proxyOpenSessionDlg >>><<<");
        try {
            serverPorxyer().openSessionDlg(dialogKey, senderPin);
        } catch (Exception t) {
            t.printStackTrace();
            LogUtils.d(TAG, "proxyOpenSessionDlg.exception->" + t.toString());
        }
    }

    /** clearOpenSessionKey */
    public static void clearOpenSessionKey() {
        LogUtils.d(TAG, "BinderProxyClient: clearOpenSessionKey >>><<<");
        try {
            // Calls openSessionDlg with a null key and a null sender, so the service decides what
            // that pair means.
            serverPorxyer().openSessionDlg(null, null);
        } catch (Exception t) {
            t.printStackTrace();
            LogUtils.d(TAG, "clearOpenSessionKey.exception->" + t.toString());
        }
    }

    /** proxyCopyDatabase */
    public static void proxyCopyDatabase() {
        LogUtils.d(TAG, "BinderProxyClient: proxyCopyDatabase >>><<<");
        try {
            serverPorxyer().copyDatabase();
        } catch (Exception t) {
            t.printStackTrace();
            LogUtils.d(TAG, "proxyCopyDatabase.exception->" + t.toString());
        }
    }

    /** proxyCopyTestData */
    public static void proxyCopyTestData(int from, int count) {
        LogUtils.d(TAG, "#syncCache#proxyCopyTestData");
        try {
            serverPorxyer().copyTestData(from, count);
        } catch (Exception t) {
            t.printStackTrace();
            LogUtils.d(TAG, "proxySyncDbCacheRecentContacts.exception->" + t.toString());
        }
    }
}
