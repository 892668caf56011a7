/*
 * Holds the reporting settings and the quick reporter for the whole process. Every report call
 * goes through init, which keeps the newest non-null common info. On the first call only, init
 * creates the reporter on the application context, loads its stored count and starts it.
 */
package com.weltetia.jdma.core;

import android.content.Context;

import com.weltetia.jdma.minterface.MaInitCommonInfo;
import com.weltetia.jdma.report.QuickReporter;

/**
 * Holds the reporting settings and starts the reporter on the first report. Reports go to the
 * analytics server's https host, at /jdma.
 */
public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();
    private final ReportConfig reportConfig = new ReportConfig();
    private final Strategy strategy = new Strategy();
    private MaInitCommonInfo commonInfo = new MaInitCommonInfo();
    private QuickReporter quickReporter;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized, so two first reports arriving at once still make only one reporter;
     * getQuickReporter returns null until init has run.
     */
    public synchronized void init(Context context, MaInitCommonInfo info) {
        if (info != null) {
            commonInfo = info;
        }
        if (quickReporter == null) {
            quickReporter = new QuickReporter(context.getApplicationContext());
            quickReporter.loadQuickLogCount();
            quickReporter.start();
        }
    }

    public MaInitCommonInfo getCommonInfo() {
        return commonInfo;
    }

    public QuickReporter getQuickReporter() {
        return quickReporter;
    }

    public String getReportHost() {
        return "analytics.example/jdma";
    }

    public ReportConfig getReportConfig() {
        return reportConfig;
    }

    public Strategy getStrategy() {
        return strategy;
    }

    /**
     * The upload size by network: 50 on wifi, 20 on other networks, and 0 with none.
     */
    public int getReportCount(String networkType) {
        return reportConfig.getNetStrategy().getReportCount(networkType);
    }
}
