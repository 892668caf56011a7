package com.weltetia.jdma.data;

/** One stored report: its row id and its JSON. */
public class ReportRecord {
    private final String id;
    private final String content;

    public ReportRecord(String id, String content) {
        this.id = id;
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
