/*
 * Buffers event maps, stores them through a background worker and drives periodic and
 * threshold-triggered uploads from a private handler thread. Incoming records either go straight
 * to a real-time uploader thread or are pushed onto the head of a bounded, rate-limited shared
 * queue, which a RecordDemons thread drains from the tail into the database. A stored-row count,
 * guarded by countLock, rises with each insert and falls with each uploaded batch, and it decides
 * whether an upload is brought forward. The handler serializes report triggers, strategy fetches
 * and the delayed teardown, and the report worker starts only after a strategy fetch finishes.
 */
package performance.jd.jdreportperformance.record;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Queue;
import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;

import performance.jd.jdreportperformance.common.utils.CommonUtil;
import performance.jd.jdreportperformance.common.utils.NetUtils;
import performance.jd.jdreportperformance.db.DBCore;
import performance.jd.jdreportperformance.minterface.InitInformation;
import performance.jd.jdreportperformance.model.CommonInfo;
import performance.jd.jdreportperformance.model.RecordModel;
import performance.jd.jdreportperformance.model.StrategyModel;
import performance.jd.jdreportperformance.report.RealTimeReportDemon;
import performance.jd.jdreportperformance.report.ReportDemon;
import performance.jd.jdreportperformance.report.StategyDemon;

/**
 * Shared as a process-wide singleton through getInstance; destroy begins teardown, and the handler
 * clears the instance later.
 */
public class JDReportDbImpl {
    private final String className = JDReportDbImpl.class.getName();

    public static final int MSG_DESTROY = 1001; // 释放数据库、策略及通用信息实例
    public static final int MSG_REPORT = 1002; // 检测并上报执行
    public static final int MSG_STRATEGY = 1003; // 定时拉取策略

    private static JDReportDbImpl instance;

    private Context context;
    private InitInformation initInfo;
    private DBCore dbCore;

    private RecordDemons recordDemons;
    private RealTimeReportDemon realTimeDemon;
    private ReportDemon reportDemon;
    private StategyDemon strategyDemon;

    private Thread recordThread;
    private Thread realTimeThread;
    private Thread strategyThread;
    private Thread reportThread;

    /**
     * Number of stored rows not yet uploaded, kept in memory; it is reloaded from the database
     * when it goes negative and on some checks.
     */
    private Long recordCount = 0l;
    private final Object countLock = new Object();
    /**
     * Set by shutdown; once true, caching and real-time posting refuse new records and
     * triggerReport does nothing.
     */
    private boolean destroyed = false;

    // 记录队列
    public Vector<RecordModel> recordQueue;
    // 队列最大值
    private int maxQueueSize = 256;

    // 上报策略模型
    private StrategyModel strategy = null;
    /**
     * Time of the last report trigger, used to keep threshold-driven reports at least 10 s apart.
     */
    private Long lastReportTime = 0l;
    private Long lastCheckTime = 0l;

    /**
     * Set by onBackoff and cleared by onReport or onResume; while true, scheduleReportIfNeeded
     * never brings a report forward.
     */
    private boolean reportPaused = false;

    /**
     * Rate-limit window measured in uptime milliseconds; windowCount counts every record offered
     * in the window, including dropped ones.
     */
    private Long windowStartTime = 0l;
    private Long currentWindowTime = 0l;
    private Long windowCount = 0l;

    /**
     * Started in the constructor and quit when MSG_DESTROY is handled.
     */
    private HandlerThread handlerThread = new HandlerThread("JDReportDbImpl");
    private Handler handler;


    // 待处理消息队列
    private Queue<String> pendingQueue;

    /**
     * Receives the report worker's outcomes and turns them into count changes and the next
     * MSG_REPORT timing.
     */
    class ExReportDemon extends ReportDemon {

        public ExReportDemon(Context context, InitInformation initInfo) {
            super(context, initInfo);
        }

        @Override
        public void onReport(int cnt) {
            // With cnt records reported: if the strategy disables reporting, the count is zeroed
            // and pending triggers are dropped. Otherwise cnt is subtracted, and on Wi-Fi a
            // threshold check may post an early report; if not, the next report is queued after
            // the network's interval limit.
            if (strategy != null) {
                reportPaused = false;
                if (strategy != null) {
                    if (!strategy.isRetEnabled()) {
                        synchronized (countLock) {
                            recordCount = 0l;
                        }
                        handler.removeMessages(MSG_REPORT);
                    } else {
                        consumeCount(cnt);
                        boolean scheduled = false;
                        if (NetUtils.isWifi(context)) scheduled = scheduleReportIfNeeded();
                        if (!scheduled) {
                            handler.removeMessages(MSG_REPORT);
                            // The interval limit is taken as seconds, so a limit of 30 gives a
                            // 30000 ms delay.
                            handler.sendEmptyMessageDelayed(MSG_REPORT, strategy.getIntervalLimit(NetUtils.getNetworkType(context)) * 1000L);
                        }
                    }
                }
            }
        }

        @Override
        public void onBackoff(int cnt) {
            if (strategy != null) {
                // Pauses threshold scheduling, subtracts cnt and replaces any pending trigger with
                // a retry after a fixed 300000 ms.
                reportPaused = true;
                if (strategy != null) {
                    consumeCount(cnt);
                    handler.removeMessages(MSG_REPORT);
                    handler.sendEmptyMessageDelayed(MSG_REPORT, 300 * 1000);
                }
            }
        }

        @Override
        public void onResume() {
            reportPaused = false;
        }

        @Override
        public void onCheck() {
            if (strategy != null) {
                long now = System.currentTimeMillis();
                // Reloads the count from the database only when checks arrive within
                // strategy.maxInterval of each other; a check after a longer gap only records its
                // time.
                if (now - lastCheckTime < strategy.maxInterval) {
                    loadRecordCount();
                }
                lastCheckTime = now;
            }
        }
    }

    class GetStategyDemon extends StategyDemon {

        public GetStategyDemon(Context context, InitInformation initInfo) {
            super(context, initInfo);
        }

        @Override
        public void onFetchFinished(boolean success) {
            // The report worker and its first trigger start only here, whether or not the fetch
            // succeeded.
            startReportDemon();
        }

        @Override
        public void onStrategyError(int errno) {
            // Retries the fetch after 300 s through MSG_STRATEGY, which runs updateStrategy on the
            // handler thread.
            handler.sendEmptyMessageDelayed(MSG_STRATEGY, 300 * 1000);
        }
    }

    public JDReportDbImpl(Context context, InitInformation initInfo) {
        handlerThread.start();

        // Every message runs on the one handler thread, so report triggers, strategy fetches and
        // teardown never overlap one another.
        handler = new Handler(handlerThread.getLooper()) {

            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case MSG_REPORT:
                        triggerReport();
                        break;

                    case MSG_STRATEGY:
                        updateStrategy();
                        break;
                    // Arrives 5 s after shutdown: releases the database, strategy and common-info
                    // singletons, clears the instance so the next getInstance builds a new one,
                    // and stops the looper.
                    case MSG_DESTROY:
                        CommonUtil.logError(className, "DBCore.destoryInstance");
                        DBCore.destroyInstance();
                        StrategyModel.release();
                        CommonInfo.reset();
                        instance = null;
                        handlerThread.quit();
                        break;
                }
            }

        };

        destroyed = false;
        // Falls back to the given context if getApplicationContext returns null.
        this.context = context.getApplicationContext();
        if (this.context == null) {
            this.context = context;
        }
        this.initInfo = initInfo;
        dbCore = DBCore.getInstance(context);

        strategy = StrategyModel.getInstance(this.context);

        // The count is queried on its own thread so construction does not wait on the database.
        loadRecordCountAsync();


        // The queue must exist before the worker starts, because the worker stops itself when it
        // finds the queue null.
        recordQueue = new Vector<>();
        recordDemons = new RecordDemons(dbCore, this, this.context);
        recordThread = new Thread(recordDemons);
        recordThread.start();

        // 获取通用信息
        CommonInfo.getInstance(this.context, this.initInfo);

        // The first rate-limit window opens at construction.
        windowStartTime = SystemClock.uptimeMillis();

        pendingQueue = new ConcurrentLinkedQueue<>();
    }

    public static synchronized JDReportDbImpl getInstance(Context context, InitInformation initInfo) {
        if (instance == null) {
            instance = new JDReportDbImpl(context, initInfo);
        }
        return instance;
    }

    /**
     * Creates the strategy worker and its thread once; later calls reuse them. Reporting depends
     * on this call, since the report worker starts from the fetch callback.
     */
    public void startStrategyDemon(Context context, InitInformation initInfo) {
        if (strategyDemon == null) {
            strategyDemon = new GetStategyDemon(context, initInfo);
        }
        if (strategyThread == null) {
            strategyThread = new Thread(strategyDemon);
            strategyThread.start();
        }
    }

    /**
     * Runs on the handler thread under the demon's monitor; exceptions are logged and swallowed so
     * message handling continues.
     */
    private void updateStrategy() {
        if (strategyDemon != null) {
            synchronized (strategyDemon) {
                try {
                    strategyDemon.fetchStrategy();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    }

    private void startReportDemon() {
        if (reportDemon == null) {
            reportDemon = new ExReportDemon(context, initInfo);
        }
        if (reportThread == null) {
            reportThread = new Thread(reportDemon);
            reportThread.start();
        }

        // The first scheduled report is posted only when the strategy enables both isRetEnabled
        // and isReportNetwork.
        if (strategy.isRetEnabled() && strategy.isReportNetwork()) {
            handler.sendEmptyMessageDelayed(MSG_REPORT, strategy.getIntervalLimit(NetUtils.getNetworkType(context)) * 1000L);
        }
    }

    /**
     * With real-time enabled, records go to the real-time worker, which is created on first use,
     * started once and woken on later calls; if the further checks fail they are neither sent nor
     * cached. Otherwise they take the cached path.
     */
    public void saveRecords(ArrayList<HashMap<String, String>> data) {
        if (strategy.isRtEnabled()) {
            if (!destroyed && (strategy == null || (strategy.isRetEnabled()|| strategy.isReportNetwork()))) {
                if (realTimeDemon == null) {
                    realTimeDemon = new RealTimeReportDemon(context, initInfo);
                }
                realTimeDemon.addRecords(data);

                if (realTimeThread == null) {
                    realTimeThread = new Thread(realTimeDemon);
                    realTimeThread.start();
                } else {
                    realTimeDemon.wakeUp();
                }
            }
        } else {
            cacheRecords(data);
        }

    }

    /**
     * Single-record form of saveRecords with the same routing.
     */
    public void saveRecord(HashMap<String, String> data) {
        if (strategy.isRtEnabled()) {
            if (!destroyed && (strategy == null || (strategy.isRetEnabled()|| strategy.isReportNetwork()))) {
                if (realTimeDemon == null) {
                    realTimeDemon = new RealTimeReportDemon(context, initInfo);
                }
                realTimeDemon.addRecord(data);

                if (realTimeThread == null) {
                    realTimeThread = new Thread(realTimeDemon);
                    realTimeThread.start();
                } else {
                    realTimeDemon.wakeUp();
                }
            }
        } else {
            cacheRecord(data);
        }


    }

    /**
     * Drops the record after shutdown or when the strategy disables reporting, and starts a worker
     * if none exists.
     */
    public void cacheRecord(HashMap<String, String> data) {
        if (destroyed || (strategy != null && !strategy.isRetEnabled())) {
            return;
        }
        //创建队列存储器
        if (recordDemons == null) {
            recordDemons = new RecordDemons(dbCore, this, context);
            recordThread = new Thread(recordDemons);
            recordThread.start();
        }

        RecordModel record = new RecordModel();
        record.setJsonFromMap(data);

        synchronized (recordQueue) {
            // Records go in at index 0 and the worker takes the tail, so they are stored oldest
            // first. At 256 waiting entries new ones are discarded. Within a window of
            // getReportInterval seconds only the first getReportSize records are queued: with
            // interval 10 and size 50, the 51st record in those 10 s is dropped, though
            // windowCount still counts it. The first record after the window ends resets the count
            // and opens a new window at that moment.
            if (recordQueue.size() < maxQueueSize) {
                // 限流：每个统计窗口内最多入队 getReportSize 条，窗口过期后重新计数
                currentWindowTime = SystemClock.uptimeMillis();
                if (currentWindowTime < windowStartTime + 1000L * strategy.getReportInterval()) {
                    if (windowCount < strategy.getReportSize()) {
                        recordQueue.add(0, record);
                    }
                    windowCount++;
                } else {
                    windowCount = 0l;
                    currentWindowTime = SystemClock.uptimeMillis();
                    windowStartTime = SystemClock.uptimeMillis();
                    if (windowCount < strategy.getReportSize()) {
                        recordQueue.add(0, record);
                    }
                    windowCount++;
                }
            }
        }
        // A local copy is taken because shutdown nulls the field; notify must hold the worker's
        // monitor to wake it from wait.
        RecordDemons demons = recordDemons;
        if (demons != null) {
            synchronized (demons) {
                demons.notify();
            }
        }
    }


    /**
     * Applies the same checks and rate limit to each element, waking the worker after each one so
     * writing can begin while the loop continues.
     */
    public void cacheRecords(ArrayList<HashMap<String, String>> data) {
        if (destroyed || (strategy != null && !strategy.isRetEnabled())) {
            return;
        }
        if (recordDemons == null) {
            recordDemons = new RecordDemons(dbCore, this, context);
            recordThread = new Thread(recordDemons);
            recordThread.start();
        }

        for (int i = 0; i < data.size(); i++) {
            HashMap<String, String> eventJson = data.get(i);
            RecordModel record = new RecordModel();
            record.setJsonFromMap(eventJson);

            synchronized (recordQueue) {
                if (recordQueue.size() < maxQueueSize) {
                    currentWindowTime = SystemClock.uptimeMillis();
                    if (currentWindowTime < windowStartTime + 1000L * strategy.getReportInterval()) {
                        if (windowCount < strategy.getReportSize()) {
                            recordQueue.add(0, record);
                        }
                        windowCount++;
                    } else {
                        windowCount = 0l;
                        currentWindowTime = SystemClock.uptimeMillis();
                        windowStartTime = SystemClock.uptimeMillis();
                        if (windowCount < strategy.getReportSize()) {
                            recordQueue.add(0, record);
                        }
                        windowCount++;
                    }
                }
            }

            RecordDemons demons = recordDemons;
            if (demons != null) {
                synchronized (demons) {
                    demons.notify();
                }
            }

        }

    }

    /**
     * Marks the instance destroyed first so new records are refused, stops and wakes both workers
     * so their loops can end, and empties the queue. It then cancels pending report and strategy
     * messages and posts the singleton release 5 s later, and stops the report worker last.
     */
    private void shutdown() {

        CommonUtil.logError(className, "destroy");

        destroyed = true;

        if (recordDemons != null) {
            recordDemons.stop();
            synchronized (recordDemons) {
                try {
                    recordDemons.notify();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }

        if (realTimeDemon != null) {
            realTimeDemon.stop();
            synchronized (realTimeDemon) {
                try {
                    realTimeDemon.notify();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }

        if (recordQueue != null) {
            recordQueue.clear();
        }

        recordDemons = null;

        handler.removeMessages(MSG_REPORT);
        handler.removeMessages(MSG_STRATEGY);
        handler.sendEmptyMessageDelayed(MSG_DESTROY, 5000);

        if (reportDemon != null) {
            stopDemon(reportDemon);
        }
    }


    /**
     * Synchronized on the class like getInstance; the instance stays set until MSG_DESTROY runs,
     * so getInstance in those 5 s returns the object being shut down.
     */
    public synchronized static void destroy() {
        if (instance != null) {
            instance.shutdown();
        }
    }


    /**
     * Wakes the report worker, records the trigger time for the 10 s spacing, and re-posts itself
     * after the network interval, so reports keep recurring until destroyed.
     */
    private void triggerReport() {
        if (destroyed || reportDemon == null || (reportThread == null && strategy == null)) {
            return;
        }
        synchronized (reportDemon) {
            try {
                reportDemon.notify();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        synchronized (lastReportTime) {
            lastReportTime = System.currentTimeMillis();
        }


        handler.sendEmptyMessageDelayed(MSG_REPORT, strategy.getIntervalLimit(NetUtils.getNetworkType(context)) * 1000L);
    }

    /**
     * Replaces the in-memory count with the database row count; with no dbCore the count is left
     * unchanged.
     */
    private long loadRecordCount() {
        synchronized (countLock) {
            if (dbCore != null) {
                recordCount = dbCore.getRecordCount();
            }
        }
        return recordCount;
    }


    public long incrementCount() {
        synchronized (countLock) {
            recordCount++;
        }
        return recordCount;
    }


    /**
     * Subtracts an uploaded batch; if the result is negative (count 5, cnt 8 gives -3), it resyncs
     * from the database. Java monitors are reentrant, so the nested loadRecordCount can take
     * countLock again.
     */
    public long consumeCount(long cnt) {
        synchronized (countLock) {
            recordCount -= cnt;
            if (recordCount < 0) {
                loadRecordCount();
            }
        }
        return recordCount;
    }


    /**
     * Brings the next report forward when the strategy's size threshold for the current network is
     * reached, or at each 300th stored row (300, 600, and so on). The trigger lands at least 10 s
     * after the last one: 4 s after a report the delay is 6000 ms, and after 10 s it is immediate.
     * When paused or below threshold it returns false and leaves the schedule as it is.
     */
    public boolean scheduleReportIfNeeded() {
        boolean scheduled = false;
        String networkType = NetUtils.getNetworkType(context);
        if (!reportPaused) {
            if (!strategy.isSizeReached(networkType, recordCount) && !(recordCount > 0 && 0 == recordCount % 300)) {
                return scheduled;
            }
            handler.removeMessages(MSG_REPORT);
            long delay = 0;
            long rest = 10 * 1000 - (System.currentTimeMillis() - lastReportTime);
            if (rest > 0) {
                delay = rest;
            }
            handler.sendEmptyMessageDelayed(MSG_REPORT, delay);
            scheduled = true;
        }
        return scheduled;
    }


    private void stopDemon(ReportDemon demon) {
        demon.stop();
        synchronized (demon) {
            try {
                demon.notify();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }


    private void loadRecordCountAsync() {
        new Thread(new Runnable() {
            public void run() {
                loadRecordCount();
            }
        }).start();
    }

    /**
     * Read without countLock, so it may lag a concurrent update.
     */
    public long getCount() {
        return recordCount;
    }
}
