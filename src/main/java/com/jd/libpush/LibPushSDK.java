package com.jd.libpush;

import android.content.Context;
import android.content.Intent;

import com.lorvidor.api.JdPushApiManager;
import com.lorvidor.utils.GlobalInfo;
import com.lorvidor.utils.PushPreferenceUtil;
import com.weltetia.common.utils.StatisticsReportUtil;

/**
 * The app's push module over the push client. Binding the signed-in user happens when the client
 * gets the user's key (the com.jd.receive.wskey broadcast that follows bindClientId); unbinding
 * happens at once.
 */
public class LibPushSDK {
    /**
     * Readies the push client for the binding that the user's key starts: the device's push
     * service (no server here) hands it the id the device registers with, the app's device uuid.
     */
    public static void bindClientId(Context context, String pin) {
        PushPreferenceUtil.init(context);
        context.sendBroadcast(new Intent(GlobalInfo.ACTION_RECEIVE_PARAMETER)
                .putExtra(GlobalInfo.UUID_KEY, StatisticsReportUtil.readDeviceUUID()));
    }

    /** Unbinds the user from this device's push channel. */
    public static void unBindClientId(Context context, String pin) {
        PushPreferenceUtil.init(context);
        JdPushApiManager.onUserLogout(context);
    }
}
