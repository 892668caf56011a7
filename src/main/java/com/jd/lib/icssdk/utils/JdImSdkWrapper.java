/*
 * Starts up and tears down the IM SDK's app-wide state through static helpers. registerReceive and
 * unregisterReceive attach and detach the same two static receiver instances on the application
 * context, so each unregister pairs with an earlier register. clearCache deletes cached images and
 * audio files. quit and quitForKickOut run nearly the same logout sequence: cancel notifications,
 * send an offline packet built from the current pin and aid, stop the TCP service and the message
 * service, clear settings, account, tracking preferences and database rows, null pin and aid, then
 * close the database. Each step sits in its own try block, so one failure is logged and the
 * remaining steps still run.
 */
package com.jd.lib.icssdk.utils;

import android.content.Context;
import android.content.IntentFilter;

import com.jd.lib.icssdk.broadcast.InputMethodChangedReceiver;
import com.jd.lib.icssdk.broadcast.NotificationClickReceiver;
import com.jd.lib.icssdk.core.MessageReceiverService;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.tcp.MyAccountInfo;
import jd.cdyjy.jimcore.core.tcp.NotifyUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.ics.AppSetting;
import jd.cdyjy.jimcore.ics.utils.Notifier;
import jd.cdyjy.jimcore.tcp.ServiceManager;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.MessageFactory;
import jd.cdyjy.jimcore.tools.CorePrefUtils;

/**
 * JD IM SDK包装
 */
public class JdImSdkWrapper
{
    /**
     * Tag passed to every LogUtils call in this class.
     */
    private static final String TAG = "JdImSdkWrapper";

    /**
     * 有通知栏使用的消息广播处理
     */
    private static NotificationClickReceiver sNotificationClickReceiver = new NotificationClickReceiver();

    /**
     * 输入法改变广播
     */
    private static InputMethodChangedReceiver sInputMethodChangedReceiver = new InputMethodChangedReceiver();


    /**
     * 注册广播
     */
    public static void registerReceive()
    {
        LogUtils.d(TAG, ">>> registerReceive() called");
        // When the application context is null, neither receiver is registered, but both log lines
        // still run.
        Context context = App.getAppContext();
        if (null != context)
        {
            // Each receiver gets its own try block, so a failure registering the first does not
            // stop the second from registering.
            try
            {
                IntentFilter filter = new IntentFilter();
                // The receiver gets only broadcasts carrying this custom action string.
                filter.addAction("jd.im.sdk.notification.send.jd_xtl");
                context.registerReceiver(sNotificationClickReceiver, filter);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            try
            {
                IntentFilter filter = new IntentFilter();
                // This is the system broadcast sent when the input method changes.
                filter.addAction("android.intent.action.INPUT_METHOD_CHANGED");
                context.registerReceiver(sInputMethodChangedReceiver, filter);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        LogUtils.d(TAG, ">>> registerReceive() returned: ");
    }

    /**
     * Reverses registerReceive. Android throws IllegalArgumentException when unregistering a
     * receiver that is not registered. Here that exception is caught and logged, so calling this
     * without a prior register, or twice, only writes error logs.
     */
    public static void unregisterReceive()
    {
        LogUtils.d(TAG, ">>> unregisterReceive() called");
        Context context = App.getAppContext();
        if (null != context)
        {
            try
            {
                context.unregisterReceiver(sNotificationClickReceiver);
            }
            catch (Exception e)
            {
                LogUtils.e(TAG, "JdImSdkWrapper.unregisterReceive() >>><<< :", e);
            }

            try
            {
                context.unregisterReceiver(sInputMethodChangedReceiver);
            }
            catch (Exception e)
            {
                LogUtils.e(TAG, "JdImSdkWrapper.unregisterReceive() >>><<< :", e);
            }
        }

        LogUtils.d(TAG, ">>> unregisterReceive() returned: ");
    }

    /**
     * 清除所有缓存文件
     */
    public static void clearCache()
    {
        LogUtils.d(TAG, ">>> clearCache() called");
        FileUtils.removeAllImageCache();
        FileUtils.removeAllAudioFile();
        LogUtils.d(TAG, ">>> clearCache() returned: ");
    }

    /**
     * 退出登录
     */
    public static void quit()
    {
        LogUtils.d(TAG, ">>> quit()");
        try
        {
            // Notifications are cancelled first, before the connection and services are torn down.
            new Notifier(App.getAppContext()).cancel();
        }
        catch (Exception e)
        {
            LogUtils.e(TAG, e.toString());
        }

        // The offline packet reads MyInfo.mMy.pin and aid, so it must be built before those fields
        // are nulled further down. It is also sent before stopServiceAndQuitIt runs in the next
        // block.
        try
        {
            //通知服务端下线
            BaseMessage baseMessage = MessageFactory.createTcpUpOffLine(MyInfo.mMy.pin, MyInfo.mMy.aid);
            ServiceManager.getInstance().sendPacket(baseMessage);
        }
        catch (Exception e)
        {
            LogUtils.e(TAG, "JdImSdkWrapper.Jdquit() >>><<< :", e);
        }

        try
        {
            ServiceManager.getInstance().stopServiceAndQuitIt();
        }
        catch (Exception e)
        {
            LogUtils.e(TAG, "JdImSdkWrapper.Jdquit() >>><<< :", e);
        }

        //2. 停止消息接收服务
        try
        {
            // Stops the message receiving service using the application context.
            MessageReceiverService.stopMsgService(App.getAppContext());
        }
        catch (Exception e)
        {
            LogUtils.e(TAG, "JdImSdkWrapper.Jdquit() >>><<< :", e);
        }

        try
        {
            // Clears the AppSetting singleton's settings. This runs after both services have been
            // stopped.
            AppSetting.getInst().clear();
        }
        catch (Exception e)
        {
            LogUtils.e(TAG, "JdImSdkWrapper.Jdquit() >>><<< :", e);
        }

        try
        {
            //清除登录信息
            MyAccountInfo.clear();
        }
        catch (Exception e)
        {
            LogUtils.e(TAG, "JdImSdkWrapper.Jdquit() >>><<< :", e);
        }

        // Removes the stored "request_tracker" preference entry.
        try
        {
            //清除请求追踪信息
            CorePrefUtils.remove("request_tracker");
        }
        catch (Exception e)
        {
            LogUtils.e(TAG, "JdImSdkWrapper.Jdquit() >>><<< :", e);
        }

        // Deletes the tracking rows from the database. This must run before DbHelper.close at the
        // end of the method.
        try
        {
            //清除db中埋点信息
            DbHelper.deleteAllTrackerInfo();
        }
        catch (Exception e)
        {
            LogUtils.e(TAG, "JdImSdkWrapper.Jdquit() >>><<< :", e);
        }

        // Pin and aid are nulled only after every step that reads them has run. The next login has
        // to set them again.
        MyInfo.mMy.pin = null;
        MyInfo.mMy.aid = null;

        try
        {
            //清除缓存
            NotifyUtils.clear();
        }
        catch (Exception e)
        {
            LogUtils.e(TAG, "JdImSdkWrapper.Jdquit() >>><<< :", e);
        }

        try
        {
            //清除登录信息
            MyAccountInfo.clear();
        }
        catch (Exception e)
        {
            LogUtils.e(TAG, "JdImSdkWrapper.Jdquit() >>><<< :", e);
        }

        try
        {
            // The database is closed last, after every step that reads or deletes its rows.
            DbHelper.close();
        }
        catch (Exception e)
        {
            LogUtils.e(TAG, "JdImSdkWrapper.Jdquit() >>><<< :", e);
        }

        LogUtils.d(TAG, "<<< quit() returned: ");
    }

    /**
     * 被踢下线退出登录
     */
    public static void quitForKickOut()
    {
        // Runs the same teardown as quit, with two differences. The database is closed before
        // NotifyUtils.clear, and MyAccountInfo is cleared once instead of twice.
        LogUtils.d(TAG, ">>> quitForKickOut() called");
        //1. 结束网络连接
        try
        {
            new Notifier(App.getAppContext()).cancel();
        }
        catch (Exception e)
        {
            LogUtils.e(TAG, "JdImSdkWrapper.quitForKickOut() >>><<< :", e);
        }

        try
        {
            //通知服务端下线
            BaseMessage baseMessage = MessageFactory.createTcpUpOffLine(MyInfo.mMy.pin, MyInfo.mMy.aid);
            // As in quit, the offline packet uses the current pin and aid and is sent before the
            // service is stopped and those fields are nulled.
            ServiceManager.getInstance().sendPacket(baseMessage);
        }
        catch (Exception e)
        {
            LogUtils.e(TAG, "JdImSdkWrapper.quitForKickOut() >>><<< :", e);
        }

        try
        {
            ServiceManager.getInstance().stopServiceAndQuitIt();
        }
        catch (Exception e)
        {
            LogUtils.e(TAG, "JdImSdkWrapper.quitForKickOut() >>><<< :", e);
        }

        //2. 停止消息接收服务
        try
        {
            MessageReceiverService.stopMsgService(App.getAppContext());
        }
        catch (Exception e)
        {
            LogUtils.e(TAG, "JdImSdkWrapper.quitForKickOut() >>><<< :", e);
        }

        try
        {
            AppSetting.getInst().clear();
        }
        catch (Exception e)
        {
            LogUtils.e(TAG, "JdImSdkWrapper.quitForKickOut() >>><<< :", e);
        }

        try
        {
            //清除登录信息
            MyAccountInfo.clear();
        }
        catch (Exception e)
        {
            LogUtils.e(TAG, "JdImSdkWrapper.quitForKickOut() >>><<< :", e);
        }

        try
        {
            //清除请求追踪信息
            CorePrefUtils.remove("request_tracker");
        }
        catch (Exception e)
        {
            LogUtils.e(TAG, "JdImSdkWrapper.quitForKickOut() >>><<< :", e);
        }

        try
        {
            //清除db中埋点信息
            DbHelper.deleteAllTrackerInfo();
        }
        catch (Exception e)
        {
            LogUtils.e(TAG, "JdImSdkWrapper.quitForKickOut() >>><<< :", e);
        }

        // These assignments come after the tracking cleanup and before the database is closed.
        MyInfo.mMy.pin = null;
        MyInfo.mMy.aid = null;

        try
        {
            // In this method the database is closed before NotifyUtils.clear runs, so clearing the
            // notification cache happens with the database already closed.
            DbHelper.close();
        }
        catch (Exception e)
        {
            LogUtils.e(TAG, "JdImSdkWrapper.quitForKickOut() >>><<< :", e);
        }

        try
        {
            //清除缓存
            NotifyUtils.clear();
        }
        catch (Exception e)
        {
            LogUtils.e(TAG, "JdImSdkWrapper.quitForKickOut() >>><<< :", e);
        }

        // The method logs its return even if some steps failed, because every failure was caught
        // and logged above.
        LogUtils.d(TAG, "<<< quitForKickOut() returned: ");
    }
}
