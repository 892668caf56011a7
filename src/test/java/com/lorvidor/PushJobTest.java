package com.lorvidor;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.lorvidor.api.JdPushInterface;
import com.lorvidor.service.AutoRunSerVice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** A push message reaches the app's receiver, shows a notification, and the notification opens its target. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {
    @Test
    public void pushMessageNotificationOpensTheGoodsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(AutoRunSerVice.class).create().startCommand(0, 1);
        // The app is in front, so the message opens its target directly.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, "com.jd.b2b.frame.MainFrameActivity");
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        // What the push client does with a message from the push server.
        JdPushInterface.notifyMessage(app, 7, "新品上架", "矿泉水到货了", "{\"protocol\":1,\"skuId\":\"100001\"}");
        ShadowLooper.idleMainLooper();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = Shadows.shadowOf(manager).getNotification(7);
        assertEquals("新品上架", Shadows.shadowOf(notification).getContentTitle().toString());

        notification.contentIntent.send();
        ShadowLooper.idleMainLooper();
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.jd.b2b.activity.ProductDetailActivity", opened.getComponent().getClassName());
        assertEquals("100001", opened.getStringExtra("skuId"));
    }
}
