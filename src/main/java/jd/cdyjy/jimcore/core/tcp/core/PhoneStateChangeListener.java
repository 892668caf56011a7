package jd.cdyjy.jimcore.core.tcp.core;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * When mobile data comes back while the core is not signed in, the service logs in again (1091).
 */
public class PhoneStateChangeListener extends PhoneStateListener {
    private final ICoreContext mCoreContext;

    public PhoneStateChangeListener(ICoreContext coreContext) {
        mCoreContext = coreContext;
    }

    @Override
    public void onDataConnectionStateChanged(int state) {
        if (state == TelephonyManager.DATA_CONNECTED && !mCoreContext.isAuth()) {
            mCoreContext.sendHandlerMessage(1091);
        }
    }
}
