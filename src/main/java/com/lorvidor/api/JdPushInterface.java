/*
 * Delivers a pushed message either as a broadcast to the app's own receiver or as a tray
 * notification that opens the launch activity or a given PendingIntent. Posting a notification
 * with an id that is already showing replaces it.
 */
package com.lorvidor.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Shows push messages: hands each to the app's receiver, or shows it as a notification.
 */
public class JdPushInterface {
    private static final String CHANNEL_ID = "jdpush";

    /** A push message arrived: the app's receiver gets it through the library's proxy receiver. */
    public static void notifyMessage(Context context, int msgId, String title, String content, String extra) {
        Intent intent = new Intent("com.jd.push.android.intent.NOTIFICATION_RECEIVED_PROXY");
        // Only components in this app's package receive the broadcast; the four extras carry the
        // arguments unchanged.
        intent.setPackage(context.getPackageName());
        intent.putExtra("EXTRA_NOTIFICATION_ID", msgId);
        intent.putExtra("EXTRA_NOTIFICATION_TITLE", title);
        intent.putExtra("EXTRA_NOTIFICATION_CONTENT", content);
        intent.putExtra("EXTRA_EXTRA", extra);
        context.sendBroadcast(intent);
    }

    /** A notification that opens the app. */
    public static void showNotification(Context context, int id, String title, String content) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            launch = new Intent();
        }
        // The id doubles as the request code, so each notification id has its own PendingIntent;
        // UPDATE_CURRENT refreshes one already pending for that id, and IMMUTABLE is required on
        // recent Android versions.
        showNotification(context, id, title, content, PendingIntent.getActivity(context, id, launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    /** A notification that fires the given intent when tapped. */
    public static void showNotification(Context context, int id, String title, String content, PendingIntent pendingIntent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Android 8 and later post only into a channel; creating the same channel id again leaves
        // an existing one in place.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // Falls back to a platform chat icon when the app declares none; auto-cancel removes the
        // notification once tapped.
        builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }
}
