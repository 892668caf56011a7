/*
 * Pairs a title with a url for one report entry. Both are set once in the constructor and only
 * read after.
 */
package com.jd.psi.bean.report;

public class ReportFormItemVo {
    private String title;
    private String url;

    public ReportFormItemVo(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
