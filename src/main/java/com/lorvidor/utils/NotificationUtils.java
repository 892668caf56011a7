/*
 * Posts a fixed placeholder notification whose tap opens a set activity of another package, named
 * by explicit component. On Android O and later it first registers the "default" channel and binds
 * the builder to it, since there a notification needs a channel to be shown. Each call uses id 1,
 * so a repeat call replaces the earlier notification instead of adding another.
 */
package com.lorvidor.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.app.NotificationChannel;
import android.os.Build;

/**
 * 提供Notification工具类
 */
public class NotificationUtils {
    public static void showDefaultNotification(Context context){
        /**
         * 创建一个状态栏实例，一个NotificationBuilder构造出一个Notification实例对象；
         */
        NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        //使用Builder类构造Notification
        Notification.Builder mBuilder = new Notification.Builder(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists adds no second one, so repeated calls
            // keep a single "default" channel.
            mNotifyManager.createNotificationChannel(new NotificationChannel("default", "Default", NotificationManager.IMPORTANCE_DEFAULT));
            mBuilder.setChannelId("default");
        }

        //创建通知的Builder操作
        mBuilder.setSmallIcon(android.R.drawable.btn_star_big_on)
                .setTicker("This is ticker text").setWhen(System.currentTimeMillis());

        //设置下拉状态栏显示的内容及点击时的事件处理
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                "com.jd.b2b",
                "com.jd.b2b.activity.SplashActivity"));
        // With request code 0 and an equal intent each call gets the same PendingIntent;
        // FLAG_IMMUTABLE is passed only from API 23, where the constant exists.
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);

        //设置下拉状态栏的标题和内容
        mBuilder.setContentTitle("This is content title");
        mBuilder.setContentText("This is content text");
        mBuilder.setContentIntent(mPendingIntent);

        //发布一个通知
        Notification mNotifycation = mBuilder.build();
        // Set on the built Notification, this asks for the system default sound, vibration and
        // lights.
        mNotifycation.defaults = Notification.DEFAULT_ALL;////与其他用户设置相符合
        mNotifyManager.notify( /*通知常量*/ 0x1, mNotifycation);

    }
}
