/*
 * Holds an invoice notice's title and text, read once from a JSON object proxy and afterwards only
 * returned.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONObjectProxy;

import java.io.Serializable;

/**
 * The notice shown for an invoice type: a title and its text.
 */
public class InvoiceNotice implements Serializable {
    private String noticeTitle;
    private String noticeContent;

    /**
     * A null json leaves both fields null, so callers must handle a null title and text.
     */
    public InvoiceNotice(JSONObjectProxy json) {
        if (json != null) {
            noticeTitle = json.getStringOrNull("noticeTitle");
            noticeContent = json.getStringOrNull("noticeContent");
        }
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }
}
