package jd.cdyjy.jimcore.core.tcp.core;

import jd.cdyjy.jimcore.core.ipc_global.CoreState;
import jd.cdyjy.jimcore.core.utils.LogUtils;

/**
 * Tells the service when the connection breaks, so that it logs in again (1028).
 */
public class PersistentConnectionListener {
    private final ICoreContext mCoreContext;

    public PersistentConnectionListener(ICoreContext coreContext) {
        mCoreContext = coreContext;
    }

    public void connectionClosedOnError(Exception e) {
        LogUtils.e("PersistentConnectionListener", "connectionClosedOnError: " + e);
        CoreState.Disconnect();
        mCoreContext.sendHandlerMessage(1028);
    }
}
