/*
 * Collects monitoring records (pin, api, error type, network, app and device details), stores them
 * through MonitorDao and uploads them in batches, with a single background HandlerThread running
 * the steps as a small state machine. Most putTrack overloads queue a SAVE_DATA message, which
 * writes the row and queues FIND_DATA on Wi-Fi or FIND_DATA_PRIORITY otherwise; the others build a
 * one-item TrackEntity and call uploadTask directly. A FIND message reads up to ten rows through
 * getTrackEntity and queues UPLOAD_DATA. The HTTP callbacks answer with UPLOAD_SUCCESS, which
 * deletes the rows and queues another FIND, or with UPLOAD_FAILURE, which leaves the rows for a
 * later trigger. mConcurrentHashMap holds the ids of rows in an unfinished upload, and the thread
 * quits itself when a FIND returns no rows, to be rebuilt by the next prepareThread.
 */
package jd.cdyjy.jimcore.monitor;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.tcp.MyAccountInfo;
import jd.cdyjy.jimcore.core.tcp.UserInfo;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.core.utils.TelephoneUtils;
import jd.cdyjy.jimcore.db.bean.MonitorEntity;
import jd.cdyjy.jimcore.db.dao.MonitorDao;
import jd.cdyjy.jimcore.http.HttpTaskRunner;
import jd.cdyjy.jimcore.http.entities.IepEventTrack;
import jd.cdyjy.jimcore.http.protocol.TBoEventTrack;
import jd.cdyjy.jimcore.ics.utils.DateUtils;
import jd.cdyjy.jimcore.ics.utils.NetUtil;

/**
 * 固定好数据之后再统一调用必要的API
 * <li> 1）、首先保存数据在本地 </li>
 * <li> 2）、判断当前网络情况 </li>
 * <li> 3）、读取本地数据策略 </li>
 * <li> 4）、上传数据 </li>
 * <li> 5）、删除上传成功的数据 </li>
 * <li> 6）、数据上传异常，等待下次重新上传 </li>
 */
public class MobTrack
{
    public static final String TAG = "MobTrack";
    /**
     * Keys are the mId of rows that belong to an upload still in progress, with the MonitorEntity
     * as value. getTrackEntity adds them and skips ids already present, so a second FIND pass
     * during an upload does not send the same row again. UPLOAD_SUCCESS and UPLOAD_FAILURE remove
     * them again. If an id is never removed, its row stays in the table but is never batched again
     * while the process lives.
     */
    private static ConcurrentHashMap mConcurrentHashMap = new ConcurrentHashMap();

    /**
     * The six what codes of the state machine. handleMessage acts only on positive values, and
     * hasPendingMessages checks exactly these six codes before the thread may quit.
     */
    private static final int SAVE_DATA = 0X01;
    private static final int FIND_DATA = 0X02;
    private static final int FIND_DATA_PRIORITY = 0X03;
    private static final int UPLOAD_DATA = 0X04;
    private static final int UPLOAD_SUCCESS = 0X05;
    private static final int UPLOAD_FAILURE = 0X06;

    /**
     * 提供监控服务
     */
    public static class MyHandlerThread extends HandlerThread
    {
        /**
         * mInstance and mHandler are set together in prepareThread and cleared together in
         * destroyThread. A null mHandler means no thread is running, and send and sendDelay use
         * that as their signal to prepare one.
         */
        static MyHandlerThread mInstance;
        static MyHandler mHandler;

        public MyHandlerThread()
        {
            super(TAG);
            LogUtils.d(TAG, "MyHandlerThread() ------>");
            LogUtils.d(TAG, "MyHandlerThread() <------");
        }

        /**
         * @Description (必须首先实现) 实现初始化动作
         */
        public static synchronized void prepareThread()
        {
            // The method itself and the nested block both lock MyHandlerThread.class, so the inner
            // block re-enters the same lock. When a thread already exists, nothing happens, which
            // is why every message sender can call this before sending. HandlerThread.getLooper
            // blocks until the new thread has created its looper, so mHandler is bound to a live
            // looper before this returns. Any exception is caught and printed, and mHandler may
            // then stay null.
            LogUtils.d(TAG, "prepareThread() ------>");
            try
            {
                if (mInstance == null)
                {
                    synchronized (MyHandlerThread.class)
                    {
                        if (mInstance == null)
                        {
                            mInstance = new MyHandlerThread();
                        }
                        mInstance.start();
                        mHandler = new MyHandler(mInstance.getLooper());
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            LogUtils.d(TAG, "prepareThread() <------");
        }

        /**
         * @Description 发送消息队列
         */
        public static synchronized void send(Message message)
        {
            // This holds the same class lock as prepareThread and destroyThread, so a message
            // cannot be queued on a handler that is being cleared at that moment. A message sent
            // to a looper that has already quit is not delivered, so the message is lost.
            LogUtils.d(TAG, "send() ------>");
            try
            {
                // If the thread was destroyed and not prepared again, a new one is prepared here.
                if (mHandler == null)
                {
                    prepareThread();
                }
                mHandler.sendMessage(message);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            LogUtils.d(TAG, "send() <------");
        }

        /**
         * @Description 延时发送消息队列
         */
        public static synchronized void sendDelay(Message message, int delay)
        {
            // This works like send, but the message becomes due only after delay milliseconds.
            // putTrack and SAVE_DATA use 100 ms here.
            LogUtils.d(TAG, "sendDelay() ------>");
            try
            {
                if (mHandler == null)
                {
                    prepareThread();
                }
                mHandler.sendMessageDelayed(message, delay);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            LogUtils.d(TAG, "sendDelay() <------");
        }

        /**
         * @Description 投递Runnable
         */
        public static void Post(Runnable runnable)
        {
            // Unlike send, this is neither synchronized nor does it call prepareThread, so the
            // thread must already be running. If mHandler is null, the exception is caught and
            // printed and the runnable is not queued.
            LogUtils.d(TAG, "Post() ------>");
            try
            {
                mHandler.post(runnable);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            LogUtils.d(TAG, "Post() <------");
        }

        /**
         * @Description 延时投递Runnable
         */
        public static void postDelay(Runnable runnable, int delay)
        {
            // Same precondition as Post: it needs a prepared thread, and a failure is only
            // printed. The runnable runs after delay milliseconds.
            LogUtils.d(TAG, "postDelay() ------>");
            try
            {
                mHandler.postDelayed(runnable, delay);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            LogUtils.d(TAG, "postDelay() <------");
        }

        /**
         * @Description 注销此线程
         */
        public static synchronized void destroyThread()
        {
            LogUtils.d(TAG, "destroyThread() ------>");
            try
            {
                if (mInstance != null && !hasPendingMessages())
                {
                    // The thread is kept while messages are still queued, since quit would drop them.
                    // Clearing both fields makes the next prepareThread build a new thread.
                    // getTrackEntity calls this from inside handleMessage when no rows match.
                    mInstance.quit();
                    mInstance = null;
                    mHandler = null;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            LogUtils.d(TAG, "destroyThread() <------");
        }

        private static boolean hasPendingMessages()
        {
            // Only the six what codes are checked. A message queued with a delay still counts as
            // pending, so a SAVE_DATA sent 100 ms earlier keeps the thread alive.
            return mHandler != null && (mHandler.hasMessages(SAVE_DATA) || mHandler.hasMessages(FIND_DATA)
                    || mHandler.hasMessages(FIND_DATA_PRIORITY) || mHandler.hasMessages(UPLOAD_DATA)
                    || mHandler.hasMessages(UPLOAD_SUCCESS) || mHandler.hasMessages(UPLOAD_FAILURE));
        }
    }

    /**
     * 执行线程回调
     */
    public static class MyHandler extends Handler
    {
        /**
         * Runs on the MyHandlerThread looper, so every database write, deletion and map update
         * made in handleMessage happens on that one thread, one message at a time.
         */
        public MyHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            LogUtils.d("MyHandler", "handleMessage(), ------> threadId: = " + Thread.currentThread().getId());
            super.handleMessage(msg);
            LogUtils.i("MyHandler", "handleMessage: ------ msg.what:" + msg.what);
            try
            {
                // The codes in use run from 1 to 6, so any zero or negative what is ignored. The
                // first test adds nothing beyond the second. Any Throwable from the DAO, a cast or
                // a network check is caught below, and that message is dropped.
                if (msg.what != -1 && msg.what > 0)
                {
                    // 保存到数据库
                    if (msg.what == SAVE_DATA)
                    {
                        MonitorEntity monitorEntity = (MonitorEntity) msg.obj;
                        // A tagged record is checked again here at save time, not only in
                        // putTrack. Two calls with the same tag can both pass putTrack's check
                        // before either SAVE_DATA runs, and this check stops the second save.
                        if (!TextUtils.isEmpty(monitorEntity.tag) && MonitorDao.getInst(App.getAppContext()).findByTag(monitorEntity.tag))
                        {
                            return;
                        }
                        MonitorDao.getInst(App.getAppContext()).saveMonitorEntity(monitorEntity);
                        // 判断当前网络情况
                        if (NetUtil.isWifi())
                        {
                            Message m1 = Message.obtain();
                            m1.what = FIND_DATA;
                            MyHandlerThread.prepareThread();
                            MyHandlerThread.sendDelay(m1, 100);
                        }
                        else
                        {
                            Message m2 = Message.obtain();
                            m2.what = FIND_DATA_PRIORITY;
                            MyHandlerThread.prepareThread();
                            MyHandlerThread.sendDelay(m2, 100);
                        }
                    }
                    // 查询数据库
                    else if (msg.what == FIND_DATA)
                    {
                        LogUtils.i(TAG, "handleMessage: msg.what: FIND_DATA");
                        // 读取本地数据策略 => 输入读取的条目 默认为10条
                        TrackEntity trackEntity = getTrackEntity(10, false);
                        // A null result means the table was empty and getTrackEntity has already
                        // asked the thread to quit. An empty data list means every fetched row is
                        // already in an unfinished upload, and the thread keeps running. For
                        // example, if ten rows come back and all ten ids are in
                        // mConcurrentHashMap, nothing is sent.
                        if (trackEntity == null || trackEntity.data == null || trackEntity.data.isEmpty())
                        {
                            return;
                        }
                        Message m = Message.obtain();
                        m.what = UPLOAD_DATA;
                        m.obj = trackEntity;
                        MyHandlerThread.prepareThread();
                        MyHandlerThread.send(m);
                    }
                    // 上传操作
                    else if (msg.what == UPLOAD_DATA)
                    {
                        LogUtils.i(TAG, "handleMessage: msg.what: UPLOAD_DATA");
                        TrackEntity trackEntity = (TrackEntity) msg.obj;
                        // uploadTask only hands the request to MobTrackTaskExecutor. The result
                        // comes back later as an UPLOAD_SUCCESS or UPLOAD_FAILURE message carrying
                        // this same TrackEntity.
                        uploadTask(trackEntity);
                    }
                    // 上传成功，删除数据
                    else if (msg.what == UPLOAD_SUCCESS)
                    {
                        LogUtils.i(TAG, "handleMessage: msg.what: UPLOAD_SUCCESS");
                        TrackEntity trackEntity = (TrackEntity) msg.obj;
                        if (trackEntity != null && trackEntity.ids != null)
                        {
                            // Each uploaded row is deleted and its id is released from the
                            // in-flight map. Deleting first and then queueing a new FIND means the
                            // next batch cannot pick up the rows just sent.
                            for (int i = 0; i < trackEntity.ids.size(); i++)
                            {
                                MonitorDao.getInst(App.getAppContext()).deleteMonitorEntityItem(trackEntity.ids.get(i));
                                mConcurrentHashMap.remove(trackEntity.ids.get(i));
                            }
                        }
                        // Queueing another FIND right after a success drains the table batch by
                        // batch. With 25 rows on Wi-Fi, uploads of 10, 10 and 5 run, then a FIND
                        // gets an empty list and destroyThread ends the thread. A failure does not
                        // reach this point, so the loop stops there.
                        boolean isWifi = NetUtil.isWifi();
                        Message m = Message.obtain();
                        if (isWifi)
                        {
                            m.what = FIND_DATA;
                        }
                        else
                        {
                            m.what = FIND_DATA_PRIORITY;
                        }
                        MyHandlerThread.prepareThread();
                        MyHandlerThread.send(m);
                    }
                    // 查询数据库,只查询高优先级数据
                    else if (msg.what == FIND_DATA_PRIORITY)
                    {
                        LogUtils.i(TAG, "handleMessage: msg.what: FIND_DATA_PRIORITY");
                        // 读取本地数据策略 => 输入读取的条目 默认为10条
                        TrackEntity trackEntity = getTrackEntity(10, true);
                        if (trackEntity == null || trackEntity.data == null || trackEntity.data.isEmpty())
                        {
                            return;
                        }
                        Message m = Message.obtain();
                        m.what = UPLOAD_DATA;
                        m.obj = trackEntity;
                        MyHandlerThread.prepareThread();
                        MyHandlerThread.send(m);
                    }
                    // 上传失败(解绑定)
                    else if (msg.what == UPLOAD_FAILURE)
                    {
                        // Only the in-flight marks are removed and the rows stay in the table, so
                        // they are sent again on the next FIND, started by a later putTrack,
                        // uploadTrack or uploadAllTrack. No retry is scheduled here.
                        TrackEntity trackEntity = (TrackEntity) msg.obj;
                        if (trackEntity != null && trackEntity.ids != null)
                        {
                            for (int i = 0; i < trackEntity.ids.size(); i++)
                            {
                                mConcurrentHashMap.remove(trackEntity.ids.get(i));
                            }
                        }
                    }
                }
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
            LogUtils.d("MyHandler", "handleMessage() <<< ");
        }
    }

    /**
     * 提交信息进行保存和上传
     * <p/>
     * api : 请求域名
     * protocolType : 请求协议
     * errorType : 错误类型
     * content : 错误信息
     * remark : 备注
     * priority : 优先级
     */
    public static void putTrack(String api, String protocolType, int errorType, String content, String remark, int priority)
    {
        // Builds a record on the caller's thread and hands only the save to the monitor thread.
        // The pin comes from MyInfo.mMy when it has a non-empty pin, otherwise from MyAccountInfo.
        // If that also returns null, the call returns and nothing is stored. msgID and sid are
        // stored as empty strings.
        LogUtils.d(TAG, "putTrack() ------>");
        try
        {
            MonitorEntity item = new MonitorEntity();
            item.priority = priority;
            item.data = item.new Data();
            if (MyInfo.mMy != null && !TextUtils.isEmpty(MyInfo.mMy.pin))
            {
                item.data.pin = MyInfo.mMy.pin;
            }
            else
            {
                UserInfo outInfo = MyAccountInfo.get();
                if (outInfo == null)
                {
                    return;
                }
                item.data.pin = outInfo.pin;
            }
            item.data.api = api;
            item.data.clienttype = "bundle-ics";
            // The time is taken from the device clock through DateUtils.getDateEN. The Context
            // overloads use DateUtils.getServerTime instead.
            item.data.uploadTime = DateUtils.getDateEN(System.currentTimeMillis());
            item.data.errorType = errorType;
            item.data.netType = NetUtil.getNetworkType();
            item.data.msgID = "";
            item.data.sid = "";
            item.data.content = content;
            item.data.remark = remark;
            item.data.version = TelephoneUtils.getVersionName(App.getAppContext());
            item.data.subVersion = "-xtl_4.0";
            item.data.phoneModel = TelephoneUtils.getModel();
            item.data.phoneBrand = TelephoneUtils.getBrand();
            item.data.osVersion = "" + TelephoneUtils.getSdkVersion();
            item.data.phone = TelephoneUtils.getLocalNumber(App.getAppContext());
            // The fixed suffix is appended to protocolType, so a protocolType of "tcp" is stored
            // as "tcp" followed by that suffix.
            item.data.protocolTypeStr = protocolType + "exception：";
            Message message = Message.obtain();
            message.what = SAVE_DATA;
            message.obj = item;
            // prepareThread runs first so that a thread ended by destroyThread is rebuilt before
            // the save is queued. The save then runs 100 ms later on the monitor thread.
            MyHandlerThread.prepareThread();
            MyHandlerThread.sendDelay(message, 100);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "putTrack() <------");
    }

    /**
     * 提交信息进行保存和上传
     * <p/>
     * api : 请求域名
     * protocolType : 请求协议
     * errorType : 错误类型
     * content : 错误信息
     * remark : 备注
     * priority : 优先级
     */
    public static void putTrack(String api, String protocolType, int errorType, String content, String remark, String msgID, String sid, int priority)
    {
        // Same as the six-argument overload, except that msgID and sid are taken from the
        // arguments and a different suffix literal is appended to protocolType.
        LogUtils.d(TAG, "putTrack() ------>");
        try
        {
            MonitorEntity item = new MonitorEntity();
            item.priority = priority;
            item.data = item.new Data();
            if (MyInfo.mMy != null && !TextUtils.isEmpty(MyInfo.mMy.pin))
            {
                item.data.pin = MyInfo.mMy.pin;
            }
            else
            {
                UserInfo outInfo = MyAccountInfo.get();
                if (outInfo == null)
                {
                    return;
                }
                item.data.pin = outInfo.pin;
            }
            item.data.api = api;
            item.data.clienttype = "bundle-ics";
            item.data.uploadTime = DateUtils.getDateEN(System.currentTimeMillis());
            item.data.errorType = errorType;
            item.data.netType = NetUtil.getNetworkType();
            item.data.msgID = msgID;
            item.data.sid = sid;
            item.data.content = content;
            item.data.remark = remark;
            item.data.version = TelephoneUtils.getVersionName(App.getAppContext());
            item.data.subVersion = "-xtl_4.0";
            item.data.phoneModel = TelephoneUtils.getModel();
            item.data.phoneBrand = TelephoneUtils.getBrand();
            item.data.osVersion = "" + TelephoneUtils.getSdkVersion();
            item.data.phone = TelephoneUtils.getLocalNumber(App.getAppContext());
            item.data.protocolTypeStr = protocolType + "异常：";
            Message message = Message.obtain();
            message.what = SAVE_DATA;
            message.obj = item;
            MyHandlerThread.prepareThread();
            MyHandlerThread.sendDelay(message, 100);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "putTrack() <------");
    }

    /**
     * 提交信息进行保存和上传
     * <p/>
     * api : 请求域名
     * protocolType : 请求协议
     * errorType : 错误类型
     * content : 错误信息
     * remark : 备注
     * priority : 优先级
     */
    public static void putTrack(Context context, String api, String protocolType, int errorType, String content, String remark, int priority)
    {
        // This overload uses the given Context for the network type and the version name, takes
        // the time from DateUtils.getServerTime, and leaves the phone field unset. Otherwise it
        // follows the same pin rule and save path as the other saving overloads.
        LogUtils.d(TAG, "putTrack() ------>");
        try
        {
            MonitorEntity item = new MonitorEntity();
            item.priority = priority;
            item.data = item.new Data();
            if (MyInfo.mMy != null && !TextUtils.isEmpty(MyInfo.mMy.pin))
            {
                item.data.pin = MyInfo.mMy.pin;
            }
            else
            {
                UserInfo outInfo = MyAccountInfo.get();
                if (outInfo == null)
                {
                    return;
                }
                item.data.pin = outInfo.pin;
            }
            item.data.api = api;
            item.data.clienttype = "bundle-ics";
            item.data.uploadTime = DateUtils.getServerTime();
            item.data.errorType = errorType;
            item.data.netType = NetUtil.getNetworkType(context);
            item.data.msgID = "";
            item.data.sid = "";
            item.data.content = content;
            item.data.remark = remark;
            item.data.version = TelephoneUtils.getVersionName(context);
            item.data.subVersion = "-xtl_4.0";
            item.data.phoneModel = TelephoneUtils.getModel();
            item.data.phoneBrand = TelephoneUtils.getBrand();
            item.data.osVersion = "" + TelephoneUtils.getSdkVersion();
            item.data.protocolTypeStr = protocolType + "exception：";
            Message message = Message.obtain();
            message.what = SAVE_DATA;
            message.obj = item;
            MyHandlerThread.prepareThread();
            MyHandlerThread.sendDelay(message, 100);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "putTrack() <------");
    }

    /**
     * 提交信息进行保存和上传
     * <p/>
     * api : 请求域名
     * protocolType : 请求协议
     * errorType : 错误类型
     * content : 错误信息
     * remark : 备注
     * tag : 唯一标识只保存一次
     * priority : 优先级
     */
    public static void putTrack(Context context, String api, String protocolType, int errorType, String content, String remark, String tag, int priority)
    {
        LogUtils.d(TAG, "putTrack() ------>");
        // A tag is required. An empty or null tag is logged and nothing is stored, so this
        // overload can never save an untagged record.
        if (TextUtils.isEmpty(tag))
        {
            LogUtils.e(TAG, "putTrack(), tag is null <<<<<<");
            return;
        }
        // This lookup runs on the caller's thread, before any message is queued. If a row with
        // this tag already exists, the call returns. The SAVE_DATA handler checks again for tags
        // queued but not yet saved.
        if (MonitorDao.getInst(App.getAppContext()).findByTag(tag))
        {
            LogUtils.e(TAG, "putTrack(), tag is exist <<<<<<");
            return;
        }
        try
        {
            MonitorEntity item = new MonitorEntity();
            item.priority = priority;
            // The tag is stored on the entity so that later findByTag calls, here and in
            // SAVE_DATA, can see it.
            item.tag = tag;
            item.data = item.new Data();
            if (MyInfo.mMy != null && !TextUtils.isEmpty(MyInfo.mMy.pin))
            {
                item.data.pin = MyInfo.mMy.pin;
            }
            else
            {
                UserInfo outInfo = MyAccountInfo.get();
                if (outInfo == null)
                {
                    // Returning here, after the tag checks, means nothing is stored for this tag,
                    // so a later call with the same tag can still save it once an account is
                    // available.
                    return;
                }
                item.data.pin = outInfo.pin;
            }
            item.data.api = api;
            item.data.clienttype = "bundle-ics";
            item.data.uploadTime = DateUtils.getServerTime();
            item.data.errorType = errorType;
            item.data.netType = NetUtil.getNetworkType(context);
            item.data.msgID = "";
            item.data.sid = "";
            item.data.content = content;
            item.data.remark = remark;
            item.data.version = TelephoneUtils.getVersionName(context);
            item.data.subVersion = "-xtl_4.0";
            item.data.phoneModel = TelephoneUtils.getModel();
            item.data.phoneBrand = TelephoneUtils.getBrand();
            item.data.osVersion = "" + TelephoneUtils.getSdkVersion();
            item.data.protocolTypeStr = protocolType + "exception：";
            Message message = Message.obtain();
            message.what = SAVE_DATA;
            message.obj = item;
            MyHandlerThread.prepareThread();
            MyHandlerThread.sendDelay(message, 100);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "putTrack() <------");
    }

    /**
     * 不保存，直接上传信息
     * <p/>
     * api : 请求域名
     * protocolType : 请求协议
     * errorType : 错误类型
     * content : 错误信息
     * remark : 备注
     */
    public static void putTrack(Context context, String api, String protocolType, int errorType, String content, String remark)
    {
        // This overload skips the database and uploads one record at once. The pin is read from
        // MyInfo.mMy.pin, and when that read throws, for example because mMy is null, the pin
        // becomes "". No priority, msgID or sid is set.
        LogUtils.d(TAG, "putTrack() ------>");
        LogUtils.d(TAG, "putTrack() ------ content:" + content);
        try
        {
            MonitorEntity item = new MonitorEntity();
            item.data = item.new Data();
            try
            {
                item.data.pin = MyInfo.mMy.pin;
            }
            catch (Exception e)
            {
                item.data.pin = "";
                e.printStackTrace();
            }
            item.data.api = api;
            item.data.clienttype = "bundle-ics";
            item.data.uploadTime = DateUtils.getDateEN(System.currentTimeMillis());
            item.data.errorType = errorType;
            item.data.netType = NetUtil.getNetworkType();
            item.data.content = content;
            item.data.remark = remark;
            item.data.version = TelephoneUtils.getVersionName(context);
            item.data.subVersion = "-xtl_4.0";
            item.data.phoneModel = TelephoneUtils.getModel();
            item.data.phoneBrand = TelephoneUtils.getBrand();
            item.data.osVersion = "" + TelephoneUtils.getSdkVersion();
            item.data.phone = TelephoneUtils.getLocalNumber(context);
            item.data.protocolTypeStr = protocolType + "exception：";

            // The single record is wrapped as a one-item batch. The id list holds the mId of an
            // entity that was never saved, so the result messages from uploadTask are handled by
            // the same UPLOAD_SUCCESS and UPLOAD_FAILURE code as stored batches. A success also
            // queues a FIND, which then uploads any stored rows.
            TrackEntity trackEntity = new TrackEntity();
            trackEntity.data = new ArrayList<MonitorEntity.Data>();
            trackEntity.ids = new ArrayList<>();
            trackEntity.ids.add(item.mId);
            trackEntity.data.add(item.data);
            uploadTask(trackEntity);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "putTrack() <------");
    }

    /**
     * 不保存，直接上传信息
     * <p/>
     * pin : 用户pin
     * api : 请求域名
     * protocolType : 请求协议
     * errorType : 错误类型
     * content : 错误信息
     * remark : 备注
     */
    public static void putTrack(Context context, String pin, String api, String protocolType, int errorType, String content, String remark)
    {
        // Same as the direct-upload overload above, except that the pin comes from the argument as
        // given, with no fallback to MyInfo or MyAccountInfo.
        LogUtils.d(TAG, "putTrack() ------>");
        LogUtils.d(TAG, "putTrack() ------ content:" + content);
        try
        {
            MonitorEntity item = new MonitorEntity();
            item.data = item.new Data();
            item.data.pin = pin;
            item.data.api = api;
            item.data.clienttype = "bundle-ics";
            item.data.uploadTime = DateUtils.getDateEN(System.currentTimeMillis());
            item.data.errorType = errorType;
            item.data.netType = NetUtil.getNetworkType();
            item.data.content = content;
            item.data.remark = remark;
            item.data.version = TelephoneUtils.getVersionName(context);
            item.data.subVersion = "-xtl_4.0";
            item.data.phoneModel = TelephoneUtils.getModel();
            item.data.phoneBrand = TelephoneUtils.getBrand();
            item.data.osVersion = "" + TelephoneUtils.getSdkVersion();
            item.data.phone = TelephoneUtils.getLocalNumber(context);
            item.data.protocolTypeStr = protocolType + "exception：";

            TrackEntity trackEntity = new TrackEntity();
            trackEntity.data = new ArrayList<MonitorEntity.Data>();
            trackEntity.ids = new ArrayList<>();
            trackEntity.ids.add(item.mId);
            trackEntity.data.add(item.data);
            uploadTask(trackEntity);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "putTrack() <------");
    }

    /**
     * 触发上传任务
     */
    public static void uploadTrack()
    {
        // Starts a drain of the stored rows without saving anything new. On Wi-Fi it uses
        // FIND_DATA; otherwise it uses FIND_DATA_PRIORITY. The message is sent without delay. The
        // thread is prepared first, because it may have quit after its last empty FIND.
        LogUtils.d(TAG, "uploadTrack() ------>");
        try
        {
            if (NetUtil.isWifi())
            {
                Message m = Message.obtain();
                m.what = FIND_DATA;
                MyHandlerThread.prepareThread();
                MyHandlerThread.send(m);
            }
            else
            {
                Message m = Message.obtain();
                m.what = FIND_DATA_PRIORITY;
                MyHandlerThread.prepareThread();
                MyHandlerThread.send(m);
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "uploadTrack() <------");
    }

    /**
     * 上传所有监控信息
     */
    public static void uploadAllTrack()
    {
        // Unlike uploadTrack, this always uses FIND_DATA and ignores the network type, so on any
        // connection rows are read with find rather than findTopPriority. No exception handling
        // wraps these calls.
        Message m = Message.obtain();
        m.what = FIND_DATA;
        MyHandlerThread.prepareThread();
        MyHandlerThread.send(m);
    }

    /**
     * 获取上传的列表实体
     *
     * @param count       读取的条目数
     * @param topPriority 是否只读取高优先级数据
     * @return 待上传的实体，无数据时为null
     */
    public static TrackEntity getTrackEntity(int count, boolean topPriority)
    {
        // This must run on the monitor thread: it updates the in-flight map that the handler also
        // changes, and its call to destroyThread assumes the current message is the last one. The
        // result is null only when the DAO returns null or an empty list. Otherwise it is an
        // entity whose ids and data lists are filled in the same order, so entry i of each
        // describes the same row.
        LogUtils.d(TAG, "getTrackEntity: >>>");
        TrackEntity trackEntity = null;
        ArrayList<MonitorEntity> list;
        if (topPriority)
        {
            list = MonitorDao.getInst(App.getAppContext()).findTopPriority(count);
        }
        else
        {
            list = MonitorDao.getInst(App.getAppContext()).find(count);
        }
        // With no rows to send, the thread is ended here. Any later putTrack, uploadTrack or
        // upload callback brings it back through prepareThread.
        if (list == null || list.isEmpty())
        {
            // This runs on the monitor thread itself, so, unless other messages are still queued,
            // the thread ends after the current message. The next send creates a new one through prepareThread.
            MyHandlerThread.destroyThread();
        }
        else
        {
            trackEntity = new TrackEntity();
            trackEntity.data = new ArrayList<MonitorEntity.Data>();
            trackEntity.ids = new ArrayList<>();
            for (MonitorEntity item : list)
            {
                // An id is marked in flight as soon as it is put in a batch. For example, if
                // find(10) returns rows with ids 1 to 10 and ids 3 and 4 are still in flight, the
                // batch holds the other eight and marks them.
                if (!mConcurrentHashMap.containsKey(item.mId))
                {
                    trackEntity.ids.add(item.mId);
                    trackEntity.data.add(item.data);
                    mConcurrentHashMap.put(item.mId, item);
                }
            }
        }
        LogUtils.d(TAG, "getTrackEntity: <<<");
        return trackEntity;
    }

    /**
     * 上传任务到服务中
     *
     * @param trackEntity 待上传的实体
     */
    public static void uploadTask(final TrackEntity trackEntity)
    {
        LogUtils.d(TAG, "uploadTask: >>>");
        // The batch is sent as the request parameters of a TBoEventTrack task. Every callback that
        // reports a result posts a message back to the monitor thread, so database deletes and map
        // changes are never made on the callback's thread.
        TBoEventTrack task = new TBoEventTrack(IepEventTrack.class);
        task.putParams(trackEntity);
        task.setOnEventListener(new HttpTaskRunner.OnEventListener<IepEventTrack>()
        {
            @Override
            public void onException(Exception exception)
            {
                // An exception counts as a failure: the ids are released and the rows stay stored
                // for a later upload.
                LogUtils.d("TBoEventTrack", "onException() ------>");
                LogUtils.e("TBoEventTrack", "onException() ------:", exception);
                Message message = Message.obtain();
                message.what = UPLOAD_FAILURE;
                message.obj = trackEntity;
                MyHandlerThread.prepareThread();
                MyHandlerThread.send(message);
                LogUtils.d("TBoEventTrack", "onException() <------");
            }

            @Override
            public void onResult(int statusCode, String responseContent, String url)
            {
                LogUtils.d("TBoEventTrack", "onResult() ------>");
                LogUtils.d("TBoEventTrack", "onResult() ------responseCode:" + statusCode);
                LogUtils.d("TBoEventTrack", "onResult() ------responseContent:" + responseContent);
                // A result reported through onResult is treated as a failure, just like an
                // exception, whatever the status code.
                Message message = Message.obtain();
                message.what = UPLOAD_FAILURE;
                message.obj = trackEntity;
                MyHandlerThread.prepareThread();
                MyHandlerThread.send(message);
                LogUtils.d("TBoEventTrack", "onResult() <------");
            }

            @Override
            public void onSuccess(IepEventTrack resultObj, int statusCode, String responseContent, String url)
            {
                // This overload only logs and posts no message, so on its own it neither deletes
                // rows nor releases ids.
                LogUtils.d("TBoEventTrack", "onSuccess() ------>");
                LogUtils.d("TBoEventTrack", "onSuccess() ------responseCode:" + statusCode);
                LogUtils.d("TBoEventTrack", "onSuccess() ------responseContent:" + resultObj);
                LogUtils.d("TBoEventTrack", "onSuccess() ------originalResponseContent:" + responseContent);
                LogUtils.d("TBoEventTrack", "onSuccess() ------url:" + url);
                LogUtils.d("TBoEventTrack", "onSuccess() <------");
            }

            @Override
            public void onSuccess(IepEventTrack result)
            {
                LogUtils.d("TBoEventTrack", "onSuccess() ------>");
                LogUtils.d("TBoEventTrack", "onSuccess() ------responseContent:" + result);
                // Only code 1 counts as success. A null result or any other code is sent as a
                // failure, so these ids are released from mConcurrentHashMap.
                if (result != null && result.code == 1)
                {
                    Message m = Message.obtain();
                    m.what = UPLOAD_SUCCESS;
                    m.obj = trackEntity;
                    MyHandlerThread.prepareThread();
                    MyHandlerThread.send(m);
                }
                else
                {
                    Message m = Message.obtain();
                    m.what = UPLOAD_FAILURE;
                    m.obj = trackEntity;
                    MyHandlerThread.prepareThread();
                    MyHandlerThread.send(m);
                }
                LogUtils.d("TBoEventTrack", "onSuccess() <------");
            }
        });
        // Both a redirect and a timeout post UPLOAD_FAILURE, so the batch is released and retried
        // on a later FIND.
        task.setOnTimeOutOrRedirectListener(new HttpTaskRunner.OnTimeOutOrRedirectListener()
        {
            public void onRedirect(int statusCode, String content, String originalUrl)
            {
                LogUtils.d("TBoEventTrack", "onRedirect() ------>");
                LogUtils.d("TBoEventTrack", "onRedirect() ------ responseCode:" + statusCode);
                LogUtils.d("TBoEventTrack", "onRedirect() ------ responseContent:" + content);
                Message message = Message.obtain();
                message.what = UPLOAD_FAILURE;
                message.obj = trackEntity;
                MyHandlerThread.prepareThread();
                MyHandlerThread.send(message);
                LogUtils.d("TBoEventTrack", "onRedirect() <------");
            }

            public void onTimeout(int statusCode, String content, String originalUrl)
            {
                LogUtils.d("TBoEventTrack", "onTimeout() ------>");
                LogUtils.d("TBoEventTrack", "onTimeout() ------responseCode:" + statusCode);
                LogUtils.d("TBoEventTrack", "onTimeout() ------responseContent:" + content);
                Message message = Message.obtain();
                message.what = UPLOAD_FAILURE;
                message.obj = trackEntity;
                MyHandlerThread.prepareThread();
                MyHandlerThread.send(message);
                LogUtils.d("TBoEventTrack", "onTimeout() <------");
            }
        });
        // The task runs through MobTrackTaskExecutor instead of on the monitor thread, so this
        // method returns without waiting for the HTTP result. The listeners set above must be
        // attached before this call.
        MobTrackTaskExecutor.getInstance().execute(task);
        LogUtils.d(TAG, "uploadTask: <<<");
    }
}
