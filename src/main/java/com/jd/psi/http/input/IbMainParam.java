/*
 * Request parameters for listing ib records on top of AppParam: source, goods name and number, a
 * keyword, paging, an order key with a sort type, and a time type with start and end dates. Every
 * field has a setter and none a getter, so the values are read outside these methods.
 */
package com.jd.psi.http.input;

import com.jd.psi.bean.common.AppParam;

public class IbMainParam extends AppParam {
    /**
     * A primitive byte, as are the int fields below, so an unset value reads as 0 rather than
     * null.
     */
    private byte sources;
    private String goodsName;
    private String goodsNo;
    private String keyWord;
    private int pageIndex;
    private int pageSize;
    private String order;
    private int sortType;
    private String timeType;
    /**
     * Dates are plain strings passed on as given. No format or start-before-end check happens
     * here.
     */
    private String startDate;
    private String endDate;

    public void setSources(byte sources) {
        this.sources = sources;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
