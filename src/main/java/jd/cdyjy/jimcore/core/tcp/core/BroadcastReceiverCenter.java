/*
 * Reacts to system broadcasts on behalf of the core service. On a connectivity change it asks the
 * service to reconnect through handler message 1091. A time, date or timezone change is passed to
 * onBroadcastTimeChanged, and screen on and off update CoreState.mWasScreenOn.
 */
package jd.cdyjy.jimcore.core.tcp.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import jd.cdyjy.jimcore.core.ipc_global.CoreState;
import jd.cdyjy.jimcore.core.utils.NetworkUtils;

/**
 * System events for the core service: network back (log in again), clock changed, screen on/off.
 */
public class BroadcastReceiverCenter extends BroadcastReceiver {
    private final AbstractNotificationService mService;

    public BroadcastReceiverCenter(AbstractNotificationService service) {
        mService = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // Message 1091 is sent only when a network is available, the service is not already
            // authenticated and no connect attempt is under way. This stops repeated connectivity
            // broadcasts from starting a second attempt while one is in CONNECTING.
            if (NetworkUtils.isNetworkAvailable(context) && !mService.isAuth() && CoreState.currentState() != CoreState.CONNECTING) {
                mService.sendHandlerMessage(1091);
            }
        } else if (Intent.ACTION_TIME_CHANGED.equals(action) || Intent.ACTION_DATE_CHANGED.equals(action)
                || Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
            mService.onBroadcastTimeChanged();
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            CoreState.mWasScreenOn = true;
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            CoreState.mWasScreenOn = false;
        }
    }
}
