/*
 * Lazily created singleton that passes option settings, status refreshes and log uploads through
 * to ReaderManagerService. The setOption overloads return this, so calls can be chained.
 */
package com.renletro.reader;

import java.io.File;

/**
 * 读卡器的管理类
 */
public class ReaderManager {
    private static ReaderManager instance = null;

    public static final int CODE_A = 0;

    public static final int CODE_B = -1;

    public static final int CODE_C = -2;

    public static final int CODE_D = -3;

    public static final int CODE_E = -1;

    public static final int CODE_F = -2;

    public static final int CODE_G = -3;

    public static final int CODE_H = -4;

    public static final int CODE_I = -5;

    public static final int CODE_J = 0;

    /**
     * 上传文件不存在
     */
    public static final int CODE_K = -6;

    private ReaderManager() {
    }

    public static ReaderManager getInstance() {
        if (instance == null) {
            instance = new ReaderManager();
        }
        return instance;
    }

    /**
     * Looks for storageDir/sunrise/btreader/logs/btreader_log-<date>.txt with date used as given;
     * returns CODE_K (-6) when it is missing, else the service's upload result.
     */
    public int uploadLogFile(String date) {
        String storgeDir = ReaderUtils.getStorageDir();
        File logDir = new File(storgeDir + File.separator + "sunrise" + File.separator + "btreader" + File.separator + "logs");

        String logFileName = "btreader_log-" + date + ".txt";
        File logFile = new File(logDir, logFileName);
        if (!logFile.exists()) {
            return CODE_K;
        }

        return ReaderManagerService.getInstance()
                .uploadFile(logFile);
    }

    /**
     * The int form goes to the service's setServer and the String form to setAccount.
     */
    public ReaderManager setOption(String key, int value) {
        ReaderManagerService.getInstance()
                .setServer(key, value);

        return this;
    }

    public ReaderManager setOption(String key, String value) {
        ReaderManagerService.getInstance()
                .setAccount(key, value);

        return this;
    }

    /**
     * Returns whatever refreshServers reports.
     */
    public int getStatus() {
        return ReaderManagerService.getInstance()
                .refreshServers();
    }
}
