/*
 * Serializable entry for one keyword in a search drop-down, paired with the hot-search tags shown
 * for it. It has only plain getters and setters.
 */
package com.jd.b2b.vo;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class SearchKeyWordDropDownVO implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * keyword
     */
    private String keyword;

    /**
     * 对应下拉框中的词抓取的对应热搜词
     */
    private List<SearchKeyWordTagVO> tag;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public List<SearchKeyWordTagVO> getTag() {
        return tag;
    }

    /**
     * Keeps the given list reference, so the tag list may be null or empty when none were set.
     */
    public void setTag(List<SearchKeyWordTagVO> tag) {
        this.tag = tag;
    }
}
