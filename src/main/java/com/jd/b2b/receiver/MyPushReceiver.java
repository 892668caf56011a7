/*
 * Turns push broadcasts into notifications and navigation. A NOTIFICATION_RECEIVED broadcast is
 * shown as a system notification. Tapping it sends the same extras back to this receiver as
 * NOTIFICATION_OPENED, which opens the page described by the EXTRA_EXTRA JSON, either directly or
 * through the splash route when the app is in the background. A separate action stores a device
 * token in preferences.
 */
package com.jd.b2b.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvidor.api.JdPushApiManager;
import com.lorvidor.api.JdPushInterface;
import com.lorvidor.utils.LogUtils;
import com.lorvidor.utils.StatisticsReport;
import com.weltetia.common.utils.PreferenceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 推送消息接受广播器
 */
public class MyPushReceiver extends BroadcastReceiver {
    private final static String TAG = "NetMgr";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context,intent},this,changeQuickRedirect,false,7427,new Class[]{Context.class,Intent.class},Void.TYPE).isSupported){
            return;
        }
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if ("com.jd.push.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtils.logDebug(TAG, "---ACTION_NOTIFICATION_RECEIVED---");
                doOnReceive(context, bundle);
            } else if ("com.jd.push.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtils.logDebug(TAG, "---ACTION_NOTIFICATION_OPENED---");
                doClickNoti(context, bundle);

            } else if ("com.jd.push.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtils.logDebug(TAG, "---ACTION_MESSAGE_RECEIVED---");
            }
        }
        // This is checked outside the bundle test, so the token is saved even when the intent has
        // no other extras. If the devicetoken extra is absent, getStringExtra returns null and
        // null is what gets saved.
        if ("com.jd.send_devicetoken".equals(intent.getAction())) {
            PreferenceUtil.saveString("devicetoken", intent.getStringExtra("devicetoken"));
        }
    }

    /**
     * 收到通知弹出notification
     */
    private void doOnReceive(Context context, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{context,bundle},this,changeQuickRedirect,false,7428,new Class[]{Context.class,Bundle.class},Void.TYPE).isSupported){
            return;
        }
        // getInt yields 0 when EXTRA_NOTIFICATION_ID is absent, so every payload without an id
        // shares notification id 0.
        int id = bundle.getInt("EXTRA_NOTIFICATION_ID");
        String title = bundle.getString("EXTRA_NOTIFICATION_TITLE");
        String content = bundle.getString("EXTRA_NOTIFICATION_CONTENT");
        LogUtils.logDebug(TAG, "id=" + id);
        LogUtils.logDebug(TAG, "title=" + title);
        LogUtils.logDebug(TAG, "content=" + content);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // The tap intent carries all the push extras and is aimed back at this receiver's
        // NOTIFICATION_OPENED branch. Because of the package-name category, only receivers whose
        // filter lists that category match it.
        intent.setAction("com.jd.push.android.intent.NOTIFICATION_OPENED");
        intent.addCategory(context.getPackageName());
        // The notification id is used as the request code, so there is one PendingIntent per id.
        // FLAG_UPDATE_CURRENT overwrites the extras of an earlier one with the same id, so a
        // repeated id opens the latest payload.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        JdPushInterface.showNotification(context, id, title, content, pendingIntent);
    }

    /**
     * 处理notification点击
     */
    public void doClickNoti(Context context, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{context,bundle},this,changeQuickRedirect,false,7429,new Class[]{Context.class,Bundle.class},Void.TYPE).isSupported){
            return;
        }
        String exParams = "";
        try {
            // A missing EXTRA_EXTRA key gives null here, not the empty default.
            exParams = bundle.getString("EXTRA_EXTRA");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // In the background, the raw JSON string goes to the splash route as pushExtra, with
        // NEW_TASK because it is started outside an activity. In the foreground, PushUtils parses
        // it and starts the target page directly.
        if (!StatisticsReport.isAppInForeground(JdPushApiManager.getContext())) {
            Bundle pushBundle = new Bundle();
            pushBundle.putString("pushExtra", exParams);
            ARouter.getInstance().build("/app/splash").with(pushBundle).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
        } else {
            PushUtils.doPush(context, exParams);
        }
    }


}
