/*
 * One page of recommended wares: current time, page number, page size, page count and the
 * WareInfoList entries, plus a helper that joins the entries' sku ids into one string.
 */
package com.jd.b2b.home.model;

import java.util.List;

public class RecommendData {
    /**
     * currentTime : 0
     * page : 1
     * pageSize : 10
     * pageCount : 4
     * wareInfoList : [{"jdPrice":"0.00","hideNum":"0","wareId":0,"wname":""}]
     */

    private long currentTime;
    private int page;
    private int pageSize;
    private int pageCount;
    private List<WareInfoList> wareInfoList;

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public List<WareInfoList> getWareInfoList() {
        return wareInfoList;
    }

    // Comma-separated sku ids of all wares, or "" when there are none
    public String getWareInfoSkuidList(){
        // A null list and an empty list both skip the loop and fall through to the empty-string
        // return.
        if (wareInfoList != null && wareInfoList.size() != 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < wareInfoList.size(); i++) {
                // This local variable shadows the field of the same name, so the list itself is
                // reached through this.wareInfoList.
                WareInfoList wareInfoList = this.wareInfoList.get(i);
                sb.append(wareInfoList.getSkuId());
                sb.append(",");
            }
            // Each id is followed by a comma, so the last character is cut: ids 11 and 22 build
            // "11,22," and return "11,22".
            String skuIds = sb.substring(0, sb.length()-1).toString();
            return skuIds;
        }
        return "";
    }

    public void setWareInfoList(List<WareInfoList> wareInfoList) {
        this.wareInfoList = wareInfoList;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

}
