/*
 * Schedules a repeating alarm that starts the given service class once per interval, first firing
 * one interval from now.
 */
package com.lorvidor.daemon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Keeps the push service alive: an alarm starts it again every interval.
 */
public class Daemon {
    public static void start(Context context, Class<?> serviceClass, int intervalSeconds) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // With request code 0 and the same intent, a later call yields the same PendingIntent and
        // setRepeating replaces the earlier alarm instead of adding one.
        PendingIntent restart = PendingIntent.getService(context, 0, new Intent(context, serviceClass),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long interval = intervalSeconds * 1000L;
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + interval, interval, restart);
    }
}
