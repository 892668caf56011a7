/*
 * Lists what the core model, the connection manager and the connection call on the running
 * service. These calls cover handler messages, login outcomes, packet sending and collectors, and
 * running tasks off the caller's thread.
 */
package jd.cdyjy.jimcore.core.tcp.core;

import android.content.Context;
import android.os.Message;

import jd.cdyjy.jimcore.core.tcp.UserInfo;

/**
 * What the core model and the connection need from the service that runs them.
 */
public interface ICoreContext {
    Context getContext();

    void restart();

    void restart(Object user);

    void sendHandlerMessage(Message msg);

    void sendHandlerMessage(int what);

    void sendHandlerMessageDelayed(Message msg, long delay);

    AbstractCoreModel getCoreMode();

    void onLoginSucceedListener(UserInfo my, Object state);

    void onLoginFailedListener(Object state);

    PacketCollector createPacketCollector(IPacketFilter filter);

    boolean sendPacket(Object packet);

    boolean isAuth();

    boolean isConnected();

    void executeTask(Runnable task);
}
