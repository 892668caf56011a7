package com.jd.libpush;

import android.content.Context;

import com.lorvidor.api.JdPushApiManager;
import com.lorvidor.utils.PushPreferenceUtil;

/**
 * The app's push module over the push client. Binding the signed-in user happens when the client
 * gets the user's key (the com.jd.receive.wskey broadcast that follows bindClientId); unbinding
 * happens at once.
 */
public class LibPushSDK {
    /** Readies the push client's settings for the binding that the user's key starts. */
    public static void bindClientId(Context context, String pin) {
        PushPreferenceUtil.init(context);
    }

    /** Unbinds the user from this device's push channel. */
    public static void unBindClientId(Context context, String pin) {
        PushPreferenceUtil.init(context);
        JdPushApiManager.onUserLogout(context);
    }
}
