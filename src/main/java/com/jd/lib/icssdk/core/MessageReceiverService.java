/*
 * Runs a started background service that holds a BinderProxyClient link to a core service and
 * follows system network changes. onCreate builds the proxy, a single-thread executor and a
 * connectivity receiver, adjusts network parameters and registers the receiver; onDestroy
 * unregisters the receiver, destroys the proxy and shuts down the executor. Static helpers start
 * or stop the service, or send an integer command as an Intent extra. onStartCommand hands that
 * command to performCommand, and command 99 recreates the proxy if it is no longer alive. As the
 * proxy's event client, the service binds when the core starts, and on connection it reloads local
 * info and pushes time, certificate, state and UI updates through the proxy.
 */
package com.jd.lib.icssdk.core;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.core.utils.NetworkConstantEvn;

public class MessageReceiverService extends Service implements
        BinderProxyClient.IBinderClientEvent {
    // Debugging
    private static final String TAG = MessageReceiverService.class.getSimpleName();
    /**
     * A compile-time constant set to true, so the extra thread-name log lines in the static
     * helpers always run.
     */
    public static final boolean DEBUG = true;

    /**
     * 处理各种任务
     */
    private ExecutorService mSingleThreadExecutor;

    /**
     * Created in onCreate and replaced by binderProxyClient when it reports not alive; onDestroy
     * destroys it but leaves the field set.
     */
    private BinderProxyClient mClientProxy;

    /**
     * Created by registServiceNotifyBroadcast and set back to null by
     * unregistServiceNotifyBroadcast after a successful unregister.
     */
    private BCServiceNotify mServiceNotifyBroadcast;

    /**
     * 收听系统的网络连接变化广播
     */
    private BroadcastReceiver mConnectivityReceiver;

    public MessageReceiverService() {
        LogUtils.d(TAG, "MessageReceiverService: MessageReceiverService() >>>" + ",thread id->" + Thread.currentThread().getId());
    }

    /**
     * @param context Context
     */
    public static void startMsgService(Context context) {
        LogUtils.d(TAG, "MessageReceiverService: startMsgService >>>");
        if (DEBUG) {
            LogUtils.d(TAG, "MessageReceiverService: startMsgService() >>>>>>  thread-name:" + Thread.currentThread().getName() + ",thread id:" + Thread.currentThread().getId());
        }
        Intent intent = new Intent();
        // The component is named by a string, resolved against the given context's package.
        intent.setComponent(new ComponentName(context, "com.jd.lib.icssdk.core.MessageReceiverService"));
        // No "command.key" extra is set, so onStartCommand reads -1 and skips performCommand; this
        // call only creates the service, running onCreate if it is not already running.
        context.startService(intent);
        LogUtils.d(TAG, "MessageReceiverService: startMsgService <<<");
    }

    /**
     * @param context Context
     */
    public static void stopMsgService(Context context) {
        LogUtils.i(TAG, "MessageReceiverService.stopMsgService->");
        if (DEBUG) {
            LogUtils.d(TAG, "MessageReceiverService: stopMsgService() >>>>>>  thread-name:" + Thread.currentThread().getName() + ",thread id:" + Thread.currentThread().getId());
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, "com.jd.lib.icssdk.core.MessageReceiverService"));
        // If the service is running, stopService leads to onDestroy.
        context.stopService(intent);
    }

    /**
     * 发送控制命令
     *
     * @param context Context
     * @param command int
     */
    public static void sendCommand(Context context, int command) {
        if (DEBUG) {
            LogUtils.d(TAG, "sendCommand() >>>>>>  thread-name:" + Thread.currentThread().getName() + ",thread id:" + Thread.currentThread().getId());
        }
        // A SecurityException from startService is caught and dropped, so a refused start just
        // loses the command.
        try {
            Intent intent = new Intent(context, MessageReceiverService.class);
            // onStartCommand reads this key with a default of -1 and acts only on values of 0 or
            // more, so negative commands are ignored.
            intent.putExtra("command.key", command);
            context.startService(intent);
        } catch (SecurityException e) {
        }
    }

    /**
     * rebind
     */
    public static void rebind(Context context) {
        // 99: rebind command
        sendCommand(context, 99);
    }

    @Override
    public Context context() {
        // Hands the service itself to the proxy as its Context through the IBinderClientEvent
        // interface.
        return this;
    }

    @Override
    public void onCreate() {
        LogUtils.d(TAG, "MessageReceiverService: onCreate() >>>" + ",thread id->" + Thread.currentThread().getId());
        // Sets the global app context from this service only when none is set yet, so a process
        // started just for this service still has one.
        if (App.instance() == null) {
            App.setAppContext(getApplicationContext());
        }
        // The receiver must exist before registerConnectivityReceiver runs below, because it
        // registers this instance.
        mClientProxy = new BinderProxyClient(this);
        mConnectivityReceiver = new ConnectivityReceiver();
        mSingleThreadExecutor = Executors.newSingleThreadExecutor();
        // 调整网络化境
        NetworkConstantEvn.adjustNetworkEvnParameter(this);
        registerConnectivityReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.d(TAG, "MessageReceiverService: onStartCommand >>>");
        if ((intent != null)) {
            // Example: rebind() sends 99, so command is 99 and performCommand calls
            // binderProxyClient; a plain startMsgService has no extra, so it yields -1 and nothing
            // runs.
            int command = intent.getIntExtra("command.key", -1);
            if (command >= 0) {
                performCommand(intent, command);
            }
        }
        // START_NOT_STICKY: if the process is killed, the system does not restart the service
        // until startService is called again.
        return Service.START_NOT_STICKY;
    }

    /**
     * 处理控制命令.
     *
     * @param command
     */
    private void performCommand(final Intent intent, int command) {
        // Only 99 has an effect; any other value of 0 or more is accepted and ignored.
        if (99 == command) {
            binderProxyClient();
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.d(TAG, "MessageReceiverService: onDestroy >>>");
        // Unregistering is wrapped so that an error, such as a receiver that was never registered,
        // is swallowed and teardown continues.
        unregisterConnectivityReceiver();
        mClientProxy.destroy();
        // shutdown lets queued tasks finish but refuses new ones; executeServiceTasker checks
        // isShutdown before it submits.
        mSingleThreadExecutor.shutdown();
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.d(TAG, "MessageReceiverService: onBind >>>" + " thread id->" + Thread.currentThread().getId());
        // Returning null means a client calling bindService gets no IBinder from this service.
        return null;
    }

    @Override
    public void onRebind(Intent intent) {
        LogUtils.d(TAG, "MessageReceiverService: onRebind >>>");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtils.d(TAG, "MessageReceiverService: onUnbind >>>");
        // Returning true asks the system to call onRebind when clients bind again later.
        return true;
    }

    /* ---------------------------------------- Service ClientProxy ----------------------------------------*/

    private void binderProxyClient() {
        // Null only if onCreate has not run; otherwise the alive check below decides whether to
        // replace it.
        if (mClientProxy == null) {
            // 没有实例化过
            LogUtils.i(TAG, "binderProxyClient.newCreateInstance->" + "thread id->" + Thread.currentThread().getId());
            mClientProxy = new BinderProxyClient(this);
        } else {
            final boolean alive = mClientProxy.isAlive();
            if (!alive) {
                LogUtils.i(TAG, "binderProxyClient.not alive.destroy this one and recreate new one->" + "thread id->" + Thread.currentThread().getId());
                // The dead proxy is destroyed before it is replaced, so its resources are released
                // before a new one starts.
                mClientProxy.destroy();
                mClientProxy = new BinderProxyClient(this);
            } else {
                LogUtils.i(TAG, "binderProxyClient.the proxy is alive.->" + "thread id->" + Thread.currentThread().getId());
            }
        }
    }

    @Override
    public void onCoreDisconnected() {
        LogUtils.d(TAG, "MessageReceiverService: onCoreDisconnected >>>");
    }

    /**
     * 连接到了Core
     */
    @Override
    public void onCoreConnected() {
        LogUtils.d(TAG, "MessageReceiverService: onCoreConnected >>>");
        if (DEBUG) {
            LogUtils.d(TAG, "MessageReceiverService: onCoreConnected() >>>>>>  thread-name:" + Thread.currentThread().getName() + ",thread id:" + Thread.currentThread().getId());
        }

        // 首先更新对应的各数据信息
        MyInfo.loadMyInfo();// 获取本地信息
        // loadMyInfo runs first, so the MyInfo values read by the UI calls below are freshly
        // loaded; after it, the time offset, certificate and core state are pushed in that order.
        BinderProxyClient.proxyUpdateTimeDiff();// 更新时间差
        BinderProxyClient.proxyUpdateCert();// 更新证书信息
        BinderProxyClient.proxyUpdateCoreState();// 主动更新网络状态

        BinderProxyClient.proxyShowMainUI(MyInfo.mMainUiShowing);//依据设置刷新UI
        BinderProxyClient.proxyOpenSessionDlg(MyInfo.getChattingSessionKey(), MyInfo.getChattingSessionType());//依据设置，刷新Session Activity
    }

    @Override
    public void onCoreStarted() {
        LogUtils.d(TAG, "MessageReceiverService: onCoreStarted >>>");
        // Binds to the core server through the proxy once the core has started; a successful
        // connection then arrives as onCoreConnected.
        mClientProxy.startAndBindCoreServer();
    }


    /* ---------------------------------------- BroadcastReceiver----------------------------------------*/

    /**
     * 监听服务命令与数据包收发的广播
     */
    private class BCServiceNotify extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d(TAG, "BCServiceNotify: onReceive >>>");
            String action = intent.getAction();
            // A null or empty action is ignored.
            if (!TextUtils.isEmpty(action)) {
                if (action.equals(TcpConstant.BROADCAST_PACKET_RECEIVED)) {
                    LogUtils.d(TAG, "BCServiceNotify: onReceive: BROADCAST_PACKET_RECEIVED, >>><<<");
                    intent.getSerializableExtra("obj1");
                } else if (action.equals(TcpConstant.BROADCAST_PACKET_SEND)) {
                    LogUtils.d(TAG, "BCServiceNotify: onReceive: BROADCAST_PACKET_SEND, >>><<<");
                    intent.getSerializableExtra("obj1");
                } else if (action.equals(TcpConstant.BROADCAST_SERVICE_COMMAND)) {
                    LogUtils.d(TAG, "BCServiceNotify: onReceive: BROADCAST_SERVICE_COMMAND, >>><<<");
                    // A missing "what" extra gives -1, which matches no branch.
                    int notifyType = intent.getIntExtra("what", -1);
                    // 1024: 登录成功通知
                    if (1024 == notifyType) {
                        LogUtils.d(TAG, "BCServiceNotify: onReceive: NOTIFY_STATUS_LOGIN_SUCCESS, >>><<<");
                        // 首先更新对应的各数据信息
                        MyInfo.loadMyInfo();// 获取本地信息
                        BinderProxyClient.proxyUpdateTimeDiff();// 更新时间差
                        BinderProxyClient.proxyUpdateCert();// 更新证书信息
                        BinderProxyClient.proxyUpdateCoreState();// 主动更新网络状态
                    }
                }
            }
        }
    }

    /**
     * for BCServiceNotify
     */
    public void registServiceNotifyBroadcast() {
        LogUtils.d(TAG, "MessageReceiverService: registServiceNotifyBroadcast >>>");
        // Any earlier registration is removed first, so calling this twice does not leave two
        // registrations; after a successful unregister the field is null, so a new receiver is
        // built.
        unregistServiceNotifyBroadcast();
        try {
            if (mServiceNotifyBroadcast == null) {
                mServiceNotifyBroadcast = new BCServiceNotify();
            }
            IntentFilter filter = new IntentFilter();
            {
                filter.addAction(TcpConstant.BROADCAST_SERVICE_COMMAND);
                // 接收到数据包的返回通知
                filter.addAction(TcpConstant.BROADCAST_PACKET_RECEIVED);
                // 发送数据包
                filter.addAction(TcpConstant.BROADCAST_PACKET_SEND);
            }
            // Registration errors are caught and logged, not thrown to the caller.
            registerReceiver(mServiceNotifyBroadcast, filter);
        } catch (Exception e) {
            LogUtils.d(TAG, "registServiceNotifyBroadcast:" + "Exception:=" + e.toString());
        }
    }

    public void unregistServiceNotifyBroadcast() {
        LogUtils.d(TAG, "MessageReceiverService: unregistServiceNotifyBroadcast >>>");
        try {
            if (mServiceNotifyBroadcast != null) {
                unregisterReceiver(mServiceNotifyBroadcast);
                mServiceNotifyBroadcast = null;
            }
        } catch (Exception e) {
            LogUtils.d(TAG, "unregistServiceNotifyBroadcast:" + "Exception:=" + e.toString());
        }
    }

    /* ---------------------------------------- 额外工具函数----------------------------------------*/
    /**
     * 将多个任务放到线程中执行
     */
    private void executeServiceTasker(final Runnable runnable) {
        LogUtils.d(TAG, "MessageReceiverService: executeServiceTasker >>>");
        // Nothing runs if the executor is shut down or the runnable is null; if a running executor
        // still rejects the task, it runs on a new plain thread.
        if ((!mSingleThreadExecutor.isShutdown()) && (runnable != null)) {
            try {
                mSingleThreadExecutor.execute(runnable);
            } catch (RejectedExecutionException e) {
                new Thread(runnable).start();
            }
        }
    }

    private void sendExBroadcastCommand(int what, Object obj1, Object obj2) {
        LogUtils.d(TAG, "MessageReceiverService: sendExBroadcastCommand >>>");
        // Carries "what" plus optional "obj1" and "obj2", the same keys BCServiceNotify reads; a
        // non-null object that is not Serializable makes the cast throw ClassCastException.
        Intent intent = new Intent(TcpConstant.BROADCAST_SERVICE_COMMAND);
        intent.putExtra("what", what);
        if (obj1 != null) {
            intent.putExtra("obj1", (Serializable) obj1);
        }
        if (obj2 != null) {
            intent.putExtra("obj2", (Serializable) obj2);
        }
    }

    /**
     * for ConnectivityReceiver
     */
    IntentFilter mConnectivityReceiverFilter;

    private void registerConnectivityReceiver() {
        LogUtils.d(TAG, "MessageReceiverService: registerConnectivityReceiver >>>");
        // A non-null filter means the receiver is registered, so repeated calls register only
        // once.
        if (mConnectivityReceiverFilter == null) {
            mConnectivityReceiverFilter = new IntentFilter();
            mConnectivityReceiverFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(mConnectivityReceiver, mConnectivityReceiverFilter);
        }
    }

    private void unregisterConnectivityReceiver() {
        LogUtils.d(TAG, "MessageReceiverService: unregisterConnectivityReceiver >>>");
        try {
            // The flag is cleared before unregistering, so a later register call registers again
            // even if unregisterReceiver throws here, since that error is swallowed.
            mConnectivityReceiverFilter = null;
            unregisterReceiver(mConnectivityReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * 监听网络的变化
     */
    public class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Each connectivity change reruns the same network adjustment that onCreate does.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // 调整网络化境
                NetworkConstantEvn.adjustNetworkEvnParameter(MessageReceiverService.this);
            }
        }
    }
}
