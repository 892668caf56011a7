/*
 * Exercises the app's push side: AutoRunSerVice is started through Robolectric, and messages and
 * tokens come in through the push client's own entry points. Results are read from Robolectric's
 * shadows of the notification manager, the application's started activities and its broadcasts.
 * The third test instead wraps the back end's one.binging handler to watch the binding that
 * signing in sends.
 */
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

import android.widget.EditText;

import com.jd.b2b.R;
import com.jd.b2b.host.AppHost;
import com.jd.b2b.login.LoginActivity;
import com.jd.b2b.shoppingcart.BuySteps;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A push message reaches the app's receiver, shows a notification, and the notification opens its target. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {
    @Test
    public void pushMessageNotificationOpensTheGoodsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The service is created and given a start command (flags 0, start id 1) before the
        // message is delivered.
        Robolectric.buildService(AutoRunSerVice.class).create().startCommand(0, 1);
        // The app is in front, so the message opens its target directly.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, "com.jd.b2b.frame.MainFrameActivity");
        // The activity manager's task list is replaced by a single task whose top activity is the
        // main frame.
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        // What the push client does with a message from the push server.
        JdPushInterface.notifyMessage(app, 7, "新品上架", "矿泉水到货了", "{\"protocol\":1,\"skuId\":\"100001\"}");
        // Runs the main looper so work posted by the message finishes before the notification is
        // looked up.
        ShadowLooper.idleMainLooper();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by 7, the id passed with the message.
        Notification notification = Shadows.shadowOf(manager).getNotification(7);
        assertEquals("新品上架", Shadows.shadowOf(notification).getContentTitle().toString());

        // Sending the content intent does what a tap on the notification would.
        notification.contentIntent.send();
        ShadowLooper.idleMainLooper();
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.jd.b2b.activity.ProductDetailActivity", opened.getComponent().getClassName());
        // The skuId extra must carry the value from the message's JSON payload.
        assertEquals("100001", opened.getStringExtra("skuId"));
    }

    /** The push service hands its device token to the app's own receiver, which keeps it; no other app gets it. */
    @Test
    public void deviceTokenGoesToTheAppAlone() {
        Application app = RuntimeEnvironment.getApplication();
        com.lorvidor.utils.PushPreferenceUtil.init(app);
        // The token is stored in the push preferences before the service starts, so the service
        // has one to send.
        com.lorvidor.utils.PushPreferenceUtil.putString("devicetoken", "dt-100");
        Robolectric.buildService(AutoRunSerVice.class).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        Intent sent = null;
        // Keeps the last broadcast with the send_devicetoken action; earlier matches are
        // overwritten.
        for (Intent intent : Shadows.shadowOf(app).getBroadcastIntents()) {
            sent = "com.jd.send_devicetoken".equals(intent.getAction()) ? intent : sent;
        }
        // A package set on the intent limits its delivery to the app itself.
        assertEquals(app.getPackageName(), sent.getPackage());
        // The token must also end up in the app's common preferences under the same key.
        assertEquals("dt-100", com.weltetia.common.utils.PreferenceUtil.getString("devicetoken"));
    }

    /** Signing in sends the push client's binding of the user to the back end, which accepts it. */
    @Test
    public void signingInBindsTheUserForPush() throws Exception {
        AppHost.start("com.jd.b2b.frame.MainFrameActivity", "");
        // A CopyOnWriteArrayList lets the handler append while the loop below reads isEmpty
        // without locking.
        List<String> users = new CopyOnWriteArrayList<>();
        stubs.backend.BackendServer.Handler binging = AppHost.server().handler("one.binging");
        // The wrapper returns the original handler's answer unchanged and only notes the request's
        // user and the answer's code.
        AppHost.server().register("one.binging", request -> {
            com.google.gson.JsonElement answer = binging.handle(request);
            users.add(request.user + " " + answer.getAsJsonObject().get("code").getAsString());
            return answer;
        });
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.name)).setText("shopowner");
        ((EditText) login.findViewById(R.id.pswd)).setText("secret123");
        login.findViewById(R.id.login).performClick();
        // Up to 300 rounds of idling and running services, ending as soon as one binding has been
        // noted.
        for (int i = 0; i < 300 && users.isEmpty(); i++) {
            BuySteps.idle();
            AppHost.runServices();
        }
        // Exactly one binding is expected, for shopowner, with code 0.
        assertEquals("[shopowner 0]", users.toString());
    }
}
