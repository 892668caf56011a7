/*
 * Serializable hot-search tag that separates the text shown in the drop-down from the keyword
 * actually searched when the tag is clicked. Both are plain strings with simple accessors.
 */
package com.jd.b2b.vo;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class SearchKeyWordTagVO implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 下拉框中的热搜词展示内容
     */
    private String tagshowquery;

    /**
     * 下拉框中的热搜词点击之后进行搜索的目标关键字
     */
    private String tagsearchquery;

    public String getTagsearchquery() {
        return tagsearchquery;
    }

    /**
     * Holds the query that is searched, which can differ from the displayed tagshowquery.
     */
    public void setTagsearchquery(String tagsearchquery) {
        this.tagsearchquery = tagsearchquery;
    }

    public String getTagshowquery() {
        return tagshowquery;
    }

    public void setTagshowquery(String tagshowquery) {
        this.tagshowquery = tagshowquery;
    }
}
