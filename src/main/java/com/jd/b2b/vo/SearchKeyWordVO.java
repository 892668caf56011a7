/*
 * Serializable top-level search-suggestion result holding a timestamp and the list of drop-down
 * keyword entries, each with its own tags. It only stores and returns these values.
 */
package com.jd.b2b.vo;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class SearchKeyWordVO implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 当前时间戳
     */
    private Long currentTime;

    /**
     * 用来展示的推荐内容
     */
    private List<SearchKeyWordDropDownVO> dropDownWords;

    public Long getCurrentTime() {
        return currentTime;
    }

    /**
     * Boxed Long, so a missing timestamp stays null.
     */
    public void setCurrentTime(Long currentTime) {
        this.currentTime = currentTime;
    }

    public List<SearchKeyWordDropDownVO> getDropDownWords() {
        return dropDownWords;
    }

    public void setDropDownWords(List<SearchKeyWordDropDownVO> dropDownWords) {
        this.dropDownWords = dropDownWords;
    }
}
