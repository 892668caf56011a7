/*
 * Holds one page of received recommendation lists, with getters only; success and message report
 * how the call went, and recommendList holds the page's items.
 */
package com.jd.b2b.recommend.vo;

import java.util.List;

/**
 * One page of the recommendation lists a shop has received.
 */
public class BtrHistoryVo {

    private boolean success;
    private String message;
    private int pageCount;
    private List<BtrHistoryItemVo> recommendList;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<BtrHistoryItemVo> getRecommendList() {
        return recommendList;
    }
}
