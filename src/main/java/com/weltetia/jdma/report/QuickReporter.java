/*
 * Drives the quick_log upload. A StatisticReportDaemon in mode 1 runs on its own thread, sends one
 * batch each time it is woken, then waits. A HandlerThread named JDMA_QUICK owns the timing:
 * message 1 wakes the daemon, and message 2 closes the report database and quits that thread. The
 * daemon's listener callbacks adjust a cached count of pending quick_log rows and reschedule
 * message 1 from the network type and the strategy intervals, so uploads continue while the count
 * stays positive. destroy needs start to have run, since it posts to handler without checking it.
 */
package com.weltetia.jdma.report;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.weltetia.jdma.common.utils.LogUtil;
import com.weltetia.jdma.common.utils.NetworkUtil;
import com.weltetia.jdma.core.ReportConfig;
import com.weltetia.jdma.core.SdkManager;
import com.weltetia.jdma.db.ReportDatabase;

/**
 * @Description 快速上报日志
 */
public class QuickReporter {

    private final String tag = "QuickReport";

    private StatisticReportDaemon daemon;
    private Thread reportThread;

    private HandlerThread handlerThread;
    private Handler handler;

    /**
     * Passed to the daemon as its mode; ReportDaemon reads 1 as the quick_log table and the
     * network strategy's report count.
     */
    private final int reportMode = 1;
    private final int msgDestroy = 2;

    /**
     * Start of the current check window for onCheckInterval. It starts at 0, so the first check
     * measures from the epoch and normally reloads the count.
     */
    private long lastReportTime;
    /**
     * Time the daemon was last notified; scheduleReport measures the network delay from it.
     */
    private long lastNotifyTime;

    private Context context;
    /**
     * Writes go through synchronized methods, and volatile lets getQuickLogCount read it without
     * the lock.
     */
    private volatile int quickLogCount;

    public QuickReporter(Context context) {
        this.context = context;
    }

    public void start() {
        // Only the first start builds the thread, handler and daemon; later calls do nothing.
        if (handlerThread == null) {
            synchronized (QuickReporter.class) {
                if (handlerThread == null) {
                    handlerThread = new HandlerThread("JDMA_QUICK");
                    handlerThread.start();

                    handler = new Handler(handlerThread.getLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            switch (msg.what) {
                                case 1:
                                    notifyDaemon();
                                    break;
                                // Posted by destroy. Failures are swallowed, and the thread is not
                                // quit if closing the database throws.
                                case 2:
                                    try {
                                        ReportDatabase db = ReportDatabase.getInstance(context);
                                        db.close();
                                        handlerThread.quit();
                                    } catch (Exception e) {
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    };
                    // Must follow the handler assignment, because startDaemon posts message 1
                    // right away.
                    startDaemon();
                }
            }
        }
    }

    private void startDaemon() {
        try {
            daemon = new StatisticReportDaemon(context, reportMode, new QuickReportListener());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return;
        }

        // The daemon reports once when its thread starts and then waits; message 1 is what wakes
        // it for each later round.
        reportThread = new Thread(daemon);
        if (reportThread != null && !reportThread.isAlive()) {
            reportThread.start();
        }

        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

    private void notifyDaemon() {
        try {
            if (daemon != null && reportThread != null) {
                // notify needs the daemon's monitor, the same one reportAndWait waits on.
                synchronized (daemon) {
                    try {
                        daemon.notify();
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
                lastNotifyTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 根据当前数量和网络状况，决定定时器的时间
     */
    public void scheduleReport() {
        // With nothing pending, no message is posted, so the daemon stays asleep until a later
        // call schedules one.
        if (quickLogCount <= 0)
            return;

        ReportConfig reportConfig = SdkManager.getInstance().getReportConfig();
        if (reportConfig == null)
            return;

        String networkType = NetworkUtil.getNetworkType(context);

        long delayVal = 0;
        // 确定周期的时间
        long intervalVal = reportConfig.getNetStrategy().getInterval(networkType);
        int minIntervel = SdkManager.getInstance().getStrategy().getMinInterval();
        // Only network types that NetworkUtil marks for delay get the strategy's minimum interval,
        // in seconds, between wakes; others get a delay of 0.
        if (NetworkUtil.shouldDelay(networkType)) {
            delayVal = minIntervel * 1000;
        }

        // 定时查看周期时间
        long timerVal = 0;
        long currentTime = System.currentTimeMillis();
        // Example: a minimum interval of 30 s and a last notify 10 s ago give a delayVal of 30000
        // and a timer of 20000 ms; if the last notify was 40 s ago, the timer is 0.
        if (currentTime - lastNotifyTime > delayVal) {  // 超过上次触发时间，立即上报
            timerVal = 0;
        } else {
            timerVal = delayVal - (currentTime - lastNotifyTime);
        }

        // 定时器不超过策略周期
        long freeVal = 0;
        freeVal = intervalVal * 1000;
        // A positive strategy interval, in seconds, caps the wait: with an interval of 15, the
        // 20000 ms above becomes 15000.
        if (timerVal > freeVal && freeVal > 0) {
            timerVal = freeVal;
        }

        // A zero timer still waits 100 ms before waking the daemon.
        if (timerVal == 0) {
            timerVal = 100;
        }

        if (handler != null) {
            // Removing any pending wake first keeps at most one scheduled at a time.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, timerVal);
        }
    }

    public synchronized void loadQuickLogCount() {
        quickLogCount = ReportDatabase.getInstance(context).getCount("quick_log");
    }

    public synchronized void increaseCount(int inc) {
        quickLogCount += inc;
    }

    private synchronized void decreaseCount(int dec) {
        // Clamps at zero: a count of 3 minus 5 sent becomes 0, not -2.
        if ((quickLogCount - dec) <= 0)
            quickLogCount = 0;
        else
            quickLogCount -= dec;
    }

    public int getQuickLogCount() {
        return quickLogCount;
    }

    public void destroy() {
        LogUtil.d(tag, "destroy");
        if (daemon != null) {
            stopDaemon(daemon);
            handler.removeMessages(1);
        }
        // Closing the database and quitting the thread run five seconds later on the handler
        // thread.
        handler.sendEmptyMessageDelayed(2, 5 * 1000);
    }

    /**
     * @Description 停止上报线程
     */
    private void stopDaemon(ReportDaemon daemon) {
        // The flag is set before notify so the woken daemon sees it and leaves its run loop
        // instead of reporting again.
        daemon.stop();
        synchronized (daemon) {
            try {
                daemon.notify();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * @Description 上报结果监听器
     */
    class QuickReportListener implements ReportListener {

        @Override
        public void onSent(int count) {
            decreaseCount(count);
            scheduleReport();
        }

        @Override
        public void onError(int code) {
            // -3 is the daemon's timeout result, and it gets a fixed five-minute wait instead of
            // the strategy timing.
            if (code == -3) {
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 5 * 60 * 1000);
            } else {
                scheduleReport();
            }
        }

        @Override
        public void onCheckInterval() {
            long currentTime = System.currentTimeMillis();
            long timeInterval = currentTime - lastReportTime;
            ReportConfig reportConfig = SdkManager.getInstance().getReportConfig();
            if (reportConfig != null) {
                long interval = reportConfig.getCheckInterval();
                // The elapsed milliseconds are compared with the config's check interval.
                // lastReportTime moves forward on every call that has a config, so the window
                // restarts each time.
                if (timeInterval > interval) {
                    loadQuickLogCount();
                }
                lastReportTime = currentTime;
            }
        }
    }
}
