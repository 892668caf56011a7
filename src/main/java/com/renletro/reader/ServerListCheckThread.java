/*
 * Runs a background loop that, while the network is available, refreshes the service's server list
 * when the stored update time is older than detectInterval or the list is empty. Each pass sleeps
 * 3 s, checks, then waits on service.lock for up to 60 s, so a notify on that lock starts the next
 * check early. It runs until service.stopped is set or an exception escapes the loop.
 */
package com.renletro.reader;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * 后台管控线程：网络可用时定期检查并更新服务器列表
 *
 */
public class ServerListCheckThread extends Thread {
    private long lastUpdateTime = 0;
    final ReaderManagerService service;

    public ServerListCheckThread(ReaderManagerService service) {
        super();
        this.service = service;
        setName("BACKGROUND-NET-CHACK-THREAD");
    }

    @Override
    public void run() {
        try {
            Log.e(ReaderManagerService.LOG_TAG, "进入管控线程");
            ReaderUtils.log("进入管控线程");

            while (!service.stopped) {
                if (service.isNetworkConnected(ReaderManagerService.context)) {
                    // sharePreferences无需提前读取，每次得是最新的list
                    try {
                        sleep(3000);
                    } catch (InterruptedException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    // The update time is reread on every pass, so a refresh stored by another path
                    // is seen.
                    SharedPreferences sp = ReaderManagerService.context.getSharedPreferences(
                            "READERMANAGER_SERVER_LIST", 0);
                    lastUpdateTime = sp.getLong("UPDATE_TIME", 0);
                    Log.i(ReaderManagerService.LOG_TAG, "lastUpdateListTime:" + lastUpdateTime);
                    // Math.abs also catches a stored time ahead of the clock; for example, now
                    // 10,000 and stored 80,000 give 70,000.
                    if (Math.abs(System.currentTimeMillis() - lastUpdateTime) > service.detectInterval
                            || service.serverList == null || service.serverList.size() == 0) {
                        Log.i(ReaderManagerService.LOG_TAG, "update_list");
                        service.fetchServerList(false);
                    }
                    try {
                        synchronized (service.lock) {
                            service.lock.wait(60 * 1000);
                        }
                    } catch (InterruptedException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        DriverLog.log(ReaderManagerService.LOG_TAG, "退出管控系统");
    }
}
