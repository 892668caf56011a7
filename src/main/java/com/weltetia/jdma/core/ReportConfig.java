package com.weltetia.jdma.core;

/** How often and how much to upload, by network type. */
public class ReportConfig {
    private final NetStrategy netStrategy = new NetStrategy();

    public NetStrategy getNetStrategy() {
        return netStrategy;
    }

    /** Milliseconds between re-counts of the stored reports. */
    public long getCheckInterval() {
        return 60 * 1000L;
    }

    public static class NetStrategy {
        /** Seconds between uploads. */
        public long getInterval(String networkType) {
            return "wifi".equals(networkType) ? 10 : 30;
        }

        /** Reports in one upload: none without a network. */
        public int getReportCount(String networkType) {
            if ("none".equals(networkType)) {
                return 0;
            }
            return "wifi".equals(networkType) ? 50 : 20;
        }
    }
}
