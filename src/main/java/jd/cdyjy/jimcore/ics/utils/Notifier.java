/*
 * Shows message notifications in the system tray under one fixed id, so each new one replaces the
 * last and cancel removes it. getInst creates one shared instance on first use, with whichever
 * Context arrives first. notify fills in a default title, text and time. It sets the configured
 * sound only when DateUtils.compareDatetimeBetween5Seconds returns false for the time stored under
 * "noti_time" in SharedPreferencesUtil. It attaches a broadcast carrying the userPin.
 */
package jd.cdyjy.jimcore.ics.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.R;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.ics.AppSetting;

public class Notifier {

    private static final String TAG = "Notifier";
    private static final int ID_NOTIFICATION = 1028;

    private Context context;
    private NotificationManager notificationManager;

    public static Notifier inst;

    /**
     * 获取单例实例
     *
     * @return
     */
    public static Notifier getInst() {
        if (inst == null) {
            synchronized (Notifier.class) {
                if (inst == null) {
                    inst = new Notifier(App.getAppContext());
                }
            }
        }
        return inst;
    }

    /**
     * 获取单例实例
     *
     * @param context
     * @return
     */
    public static Notifier getInst(Context context) {
        // The first call of either getInst form fixes the Context; later calls return that
        // instance and ignore their argument.
        if (inst == null) {
            synchronized (Notifier.class) {
                if (inst == null) {
                    inst = new Notifier(context);
                }
            }
        }
        return inst;
    }

    /**
     * 构造函数
     * @param context
     */
    public Notifier(Context context) {
        // The Context is kept for strings, resources and the PendingIntent; since the constructor
        // is public, instances can also be made outside getInst.
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 生成通知订阅号信息
     *
     * @param title
     * @param message
     * @param time
     * @param userPin
     */
    public void notify(String title, String message, String time, String userPin) {
        LogUtils.d(TAG, "notify()...");
        Notification notification;

        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.noti_remind);
        }
        if (TextUtils.isEmpty(message)) {
            message = context.getString(R.string.receive_new_msg);
        }
        if (TextUtils.isEmpty(time)) {
            // An empty time becomes the current milliseconds as digits. That text does not match
            // the pattern below, so the parse fails and the builder keeps its own timestamp.
            time = System.currentTimeMillis() + "";
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        try {
            // Only text in the yyyy-MM-dd HH:mm:ss form sets the shown time; SimpleDateFormat
            // parses it in the device's default time zone.
            builder.setWhen(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The stored time is refreshed only inside this branch. Calls made while the check returns
        // true neither set a sound nor move the stored time.
        if (!DateUtils.compareDatetimeBetween5Seconds(SharedPreferencesUtil.getString("noti_time", ""), DateUtils.getDateEN())) {
            // 记录上次推送消息的时间
            SharedPreferencesUtil.putString("noti_time", DateUtils.getDateEN());
            // 判断是否接收声音提示
            if (AppSetting.getInst().getIncomingMsgSoundNotifyFlag() == 1) {
                // Builds an android.resource URI from the package name and the raw resource id of
                // the bundled sound.
                String profile = "android.resource://" + context.getPackageName() + "/" + R.raw.jd_dongdong_sdk_notisound;
                LogUtils.d(TAG, "uri：" + profile);
                builder.setSound(Uri.parse(profile));
            }
        }

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notify and
        // replaces its extras, so tapping broadcasts the userPin from the latest call.
        Intent intent = new Intent("jd.im.sdk.notification.send.jd_xtl");
        intent.putExtra("userPin", userPin);
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        // Lights come from the defaults, and sound only from setSound above. The regex replaces
        // each "#E-" followed by s, b or j plus two digits, or by any two characters, with the
        // smiley string; e.g. "hi #E-s01" becomes "hi " followed by that string.
        notification = builder.setDefaults(Notification.DEFAULT_LIGHTS).setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(message.replaceAll("(#E\\-([sbj]\\d{2}|.{2}))", context.getString(R.string.smiley)))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.jd_ics_sdk_logo))
                .setSmallIcon(R.drawable.jd_ics_sdk_pic_girl114)
                .setTicker(message.replaceAll("(#E\\-([sbj]\\d{2}|.{2}))", context.getString(R.string.smiley)))
                .setContentIntent(pendingIntent).build();
        notificationManager.notify(ID_NOTIFICATION, notification);
    }

    /**
     * 取消通知
     */
    public void cancel() {
        notificationManager.cancel(ID_NOTIFICATION);
    }

    /**
     * 通知订阅号信息
     */
    public static class EntityNotification {
        public String title;
        public String message;
        public String url;
        public int count;
        public String time;


        @Override
        public String toString() {
            return "EntityNotification{" +
                    "title='" + title + '\'' +
                    ", message='" + message + '\'' +
                    ", url='" + url + '\'' +
                    ", count=" + count +
                    ", time='" + time + '\'' +
                    '}';
        }
    }
}
