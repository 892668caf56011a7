package com.lorvidor.api;

import android.content.Context;
import android.content.Intent;

import com.lorvidor.net.http.HttpRequest;
import com.lorvidor.net.http.onRequestListener;
import com.lorvidor.service.AutoRunSerVice;
import com.lorvidor.utils.GlobalInfo;
import com.lorvidor.utils.PushPreferenceUtil;
import com.lorvidor.utils.TrayUtils;

/**
 * Entry of the push client: starts and stops the push service and hands it requests.
 */
public class JdPushApiManager {
    private static Context context;

    /** Called by the push service with itself, so that requests go through it. */
    public static void init(Context pushContext) {
        context = pushContext;
        PushPreferenceUtil.setContext(pushContext.getApplicationContext());
        TrayUtils.init(pushContext.getApplicationContext());
    }

    public static Context getContext() {
        return context;
    }

    /** Starts the push service with an action (start, keep alive, device or user binding). */
    public static void startService(Context context, String action) {
        Intent intent = new Intent(context, AutoRunSerVice.class);
        intent.setAction(action);
        context.startService(intent);
    }

    /** The user has signed in: bind the user to this device. */
    public static void onWsKeyReceived(Context context) {
        startService(context, GlobalInfo.ACTION_BIND_USER);
    }

    /** The user has signed out: unbind the user from this device. */
    public static void onUserLogout(Context context) {
        startService(context, GlobalInfo.ACTION_UNBIND_USER);
    }

    /** The push switch; on unless it was turned off. */
    public static boolean isPushOpen() {
        return PushPreferenceUtil.getBoolean(GlobalInfo.PUSH_SWITCH_KEY);
    }

    public static void stopPush(Context context) {
        context.stopService(new Intent(context, AutoRunSerVice.class));
    }

    /** Sends an HTTP request through the running push service, with the user's key. */
    public static void sendRequest(HttpRequest request, onRequestListener listener) {
        if (context instanceof AutoRunSerVice) {
            ((AutoRunSerVice) context).sendRequest(request, listener);
        }
    }
}
