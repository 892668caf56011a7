package com.weltetia.jdma.report;

/** What the report thread tells its owner after each upload. */
public interface ReportListener {
    void onSent(int count);

    void onError(int code);

    void onCheckInterval();
}
