/*
 * Told about a report that is sent at once: the data prepared for it, and whether it succeeded or
 * failed.
 */
package com.weltetia.jdma.report;

public interface InstantReportListener {
    void onDataReady(String data);

    void onSuccess();

    void onFailed();
}
