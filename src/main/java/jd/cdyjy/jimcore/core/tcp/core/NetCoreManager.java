package jd.cdyjy.jimcore.core.tcp.core;

import android.text.TextUtils;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.ipc_global.CoreState;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.core.tcp.UserInfo;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.core.utils.NetworkConstantEvn;
import jd.cdyjy.jimcore.ics.utils.SharedPreferencesUtil;

/**
 * Opens the connection, runs the auth exchange through the core model and sends packets. The
 * server is the host and port stored under "chat_tcp_host" and "chat_tcp_port", else
 * TcpConstant.TCP_DEFAULT and PORT_DEFAULT.
 */
public class NetCoreManager {
    private static final String TAG = NetCoreManager.class.getSimpleName();

    private final ICoreContext mCoreContext;
    private final PersistentConnectionListener mListener;
    private volatile NetCoreConnection mConnection;
    private volatile boolean mAuth;
    private volatile UserInfo mMyInfo;

    public NetCoreManager(ICoreContext coreContext, PersistentConnectionListener listener) {
        mCoreContext = coreContext;
        mListener = listener;
    }

    public AbstractCoreModel getCoreModel() {
        return mCoreContext.getCoreMode();
    }

    public NetCoreConnection getConnection() {
        return mConnection;
    }

    public boolean isConnected() {
        NetCoreConnection conn = mConnection;
        return conn != null && conn.isConnected();
    }

    public boolean isAuth() {
        return mAuth && isConnected();
    }

    public void setAuth(boolean auth) {
        mAuth = auth;
    }

    public UserInfo getMyInfo() {
        return mMyInfo;
    }

    public void setMyInfo(UserInfo info) {
        mMyInfo = info;
    }

    /** Connects on its own thread, then reports 1027 (connected) or 1032 (failed) to the service. */
    public void startConnect() {
        CoreState.Connecting();
        new Thread(new Runnable() {
            @Override
            public void run() {
                App.getAppContext();
                String host = SharedPreferencesUtil.getString("chat_tcp_host", TcpConstant.TCP_DEFAULT);
                int port = SharedPreferencesUtil.getInt("chat_tcp_port", TcpConstant.PORT_DEFAULT);
                NetCoreConnection conn = new NetCoreConnection(NetCoreManager.this, getCoreModel(), mListener);
                try {
                    if (TextUtils.isEmpty(host)) {
                        throw new java.io.IOException("no chat host");
                    }
                    conn.connect(host, port);
                    mConnection = conn;
                    CoreState.Connected();
                    mCoreContext.sendHandlerMessage(1027);
                } catch (Exception e) {
                    LogUtils.e(TAG, "startConnect: " + e);
                    mCoreContext.sendHandlerMessage(1032);
                }
            }
        }, "core-connect").start();
    }

    /** Sends the auth packet and waits for its answer; the service hears of the outcome. */
    public void startAuth(UserInfo user) {
        AbstractCoreModel model = getCoreModel();
        Object result = null;
        try {
            result = model.doActionAuth(user, NetworkConstantEvn.AUTH_TIMEOUT);
        } catch (InterruptedException e) {
            LogUtils.e(TAG, "startAuth: " + e);
        }
        if (model.doActionCheckAuthResult(user, result)) {
            mCoreContext.onLoginSucceedListener(user, result);
        } else {
            mCoreContext.onLoginFailedListener(result);
        }
    }

    public void disconnectRunOnExecutorService() {
        NetCoreConnection conn = mConnection;
        mConnection = null;
        mAuth = false;
        if (conn != null) {
            conn.close();
        }
    }

    /**
     * Writes a packet. A packet that may not or cannot go now is kept for resending and, when the
     * model wants it, marked failed.
     */
    public boolean sendMessage(Packet packet) {
        AbstractCoreModel model = getCoreModel();
        NetCoreConnection conn = mConnection;
        model.processSendPacket(packet);
        if (conn == null || !conn.isConnected() || !model.checkBeforeSendPacketAuthority(packet)) {
            model.addResendPacket(packet);
            model.acceptProcessSendFailedPacket(packet);
            return false;
        }
        // the wait for the answer starts first, so that an answer that comes at once ends it
        model.addTimeoutHandleMessage(packet);
        try {
            conn.write(model.castToSocketStream(packet));
            return true;
        } catch (Exception e) {
            LogUtils.e(TAG, "sendMessage: " + e);
            model.removeTimeoutHandleMessage("client_heartbeat".equals(packet.type) ? AbstractCoreModel.HEARTBEAT_TIMEOUT_KEY : packet.id);
            model.addResendPacket(packet);
            model.acceptProcessSendFailedPacket(packet);
            return false;
        }
    }
}
