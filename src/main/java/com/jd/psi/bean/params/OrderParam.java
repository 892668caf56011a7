/*
 * Request parameters for an order search on top of the shared AppParam fields: order id, goods
 * number and name as filters, a page index and size, and sortTax with sortType for ordering. Every
 * field has both a setter and a getter, with no checks on the values.
 */
package com.jd.psi.bean.params;

import com.jd.psi.bean.common.AppParam;

public class OrderParam extends AppParam {
    private String orderId;
    private String goodsNo;
    private String goodsName;
    /**
     * pageIndex, pageSize and sortType are primitive ints, so unset values read as 0 rather than
     * null. Set them before use if 0 is not meant.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * A string key kept as given. Nothing here checks it against allowed values.
     */
    private String sortTax;
    private int sortType;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSortTax(String sortTax) {
        this.sortTax = sortTax;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getSortTax() {
        return sortTax;
    }

    public int getSortType() {
        return sortType;
    }
}
