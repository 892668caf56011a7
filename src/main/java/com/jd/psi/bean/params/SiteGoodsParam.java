/*
 * Query parameters for site goods, with three constructors for a text search, a paged and sorted
 * listing, and a single goods lookup. Each constructor starts status at 0; the first two take
 * siteNo from CommonBase.getSiteNo(), while the third takes it as an argument. Any field a
 * constructor skips keeps its Java default, so paging ints stay 0 and strings stay null.
 */
package com.jd.psi.bean.params;

import com.jd.psi.common.CommonBase;
import com.meituan.robust.ChangeQuickRedirect;

public class SiteGoodsParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * No setter exists, so any value other than 0 can only be set through this public field.
     */
    public int status;
    public String operate;
    public String siteNo;
    private int pageIndex;
    private int pageSize;
    private String sortTax;
    private int sortType;
    private String queryParam;
    /**
     * No constructor or accessor touches this, so it is set only by direct field access.
     */
    public String categoryId;
    private String goodsNo;

    /**
     * Search only: operate, paging, sorting and goodsNo stay unset.
     */
    public SiteGoodsParam(String queryParam) {
        this.status = 0;
        this.siteNo = CommonBase.getSiteNo();
        this.queryParam = queryParam;
    }

    /**
     * Listing query; pageIndex, pageSize, sortTax and sortType are stored exactly as given with no
     * range checks.
     */
    public SiteGoodsParam(String operate, int pageIndex, int pageSize, String sortTax, int sortType, String queryParam) {
        this.status = 0;
        this.siteNo = CommonBase.getSiteNo();
        this.operate = operate;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.sortTax = sortTax;
        this.sortType = sortType;
        this.queryParam = queryParam;
    }

    /**
     * Takes siteNo from the caller rather than CommonBase, so it can name a site other than the
     * one CommonBase reports; queryParam and paging stay unset.
     */
    public SiteGoodsParam(String operate, String siteNo, String goodsNo){
        this.status = 0;
        this.operate = operate;
        this.siteNo = siteNo;
        this.goodsNo = goodsNo;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public String getSiteNo() {
        return siteNo;
    }

    public void setSiteNo(String siteNo) {
        this.siteNo = siteNo;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getSortTax() {
        return sortTax;
    }

    public void setSortTax(String sortTax) {
        this.sortTax = sortTax;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public String getQueryParam() {
        return queryParam;
    }

    public void setQueryParam(String queryParam) {
        this.queryParam = queryParam;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }
}
