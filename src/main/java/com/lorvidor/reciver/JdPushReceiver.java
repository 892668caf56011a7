/*
 * Handles the proxy notification broadcast. If the app has a receiver for the
 * NOTIFICATION_RECEIVED action under its own package category, the extras are re-broadcast to it.
 * Otherwise a notification is shown directly from the id, title and content extras. Intents with
 * no extras are ignored, whatever their action.
 */
package com.lorvidor.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.lorvidor.api.JdPushInterface;
import com.lorvidor.utils.LogUtils;

import java.util.List;

public class JdPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JdPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // A null extras bundle returns before the action is checked, so there is nothing to
        // forward or display.
        if (bundle == null) {
            return;
        } else if ("com.jd.push.android.intent.NOTIFICATION_RECEIVED_PROXY".equals(intent.getAction())) {
            LogUtils.logDebug(TAG, "---ACTION_NOTIFICATION_RECEIVED_PROXY---");
            // This query runs on every proxy broadcast, so registering or removing a receiver
            // takes effect on the next notification.
            if (isCustomReceiverRegistered(context)) {
                LogUtils.logDebug(TAG, "---isDoCustomOnReceive---" + bundle);
                forwardNotification(context, bundle);
            } else {
                LogUtils.logDebug(TAG, "---isDoCustomOnReceive--NOT-");
                JdPushInterface.showNotification(context,
                        bundle.getInt("EXTRA_NOTIFICATION_ID"),
                        bundle.getString("EXTRA_NOTIFICATION_TITLE"),
                        bundle.getString("EXTRA_NOTIFICATION_CONTENT"));
            }
        }
    }

    /***
     * 检查开发者项目中是否有注册自定义广播接收器
     */
    private boolean isCustomReceiverRegistered(Context context) {
        Intent pushIntent = new Intent();
        pushIntent.setAction("com.jd.push.android.intent.NOTIFICATION_RECEIVED");
        // The category is the package name, the same one forwardNotification adds, so only
        // receivers that declare it match the query.
        pushIntent.addCategory(context.getPackageName());

        /**
         * 该返回列表中包含所有可以接受截获的Intent的广播接收者信息
         */
        List<ResolveInfo> receivers = context.getPackageManager()
                .queryBroadcastReceivers(pushIntent,
                        PackageManager.GET_RESOLVED_FILTER);

        // Any single matching receiver is enough to switch from showing the notification locally
        // to forwarding.
        if (receivers.isEmpty()) {
            return false;
        }
        return true;
    }


    /***
     * 转发自定义广播
     */
    private void forwardNotification(Context context, Bundle extras) {
        Intent pushIntent = new Intent();
        pushIntent.putExtras(extras);
        pushIntent.setAction("com.jd.push.android.intent.NOTIFICATION_RECEIVED");

        String pkgName = context.getPackageName();
        pushIntent.addCategory(pkgName);
        // Receivers must hold the package-prefixed ".permission.PUSH_MESSAGE" permission to get
        // this broadcast.
        context.sendBroadcast(pushIntent, pkgName + ".permission.PUSH_MESSAGE");
    }
}
