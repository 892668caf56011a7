/*
 * Holds the paging parameters for a recommendation request, starting at page 1 with 20 items per
 * page. It picks the favourites or purchase recommendation function id from the tab type.
 */
package com.jd.b2b.commonuselist.goodlist.request;

public class RecommonRequestEntitiy {
    public String functionId;
    public int page;
    public int pageCount;
    public int pageSize;

    /**
     * tabType values other than 0 and 1 keep the purchase recommendation id set first.
     */
    public RecommonRequestEntitiy(int tabType) {
        this.page = 1;
        this.pageCount = 1;
        this.pageSize = 20;
        this.functionId = "one.purchaseRecommand";

        // 1: favourites list, 0: purchase list
        if (tabType == 1) {
            functionId = "one.favRecommand";
        } else if (tabType == 0) {
            functionId = "one.purchaseRecommand";
        }

    }
}
