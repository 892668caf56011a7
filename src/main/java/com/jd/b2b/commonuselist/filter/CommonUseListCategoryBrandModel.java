/*
 * Brand filter payload that the presenter reads from the data field of the parsed response. It
 * holds a success flag, a time stamp and a list of brand name and id pairs.
 */
package com.jd.b2b.commonuselist.filter;

import java.util.List;

/**
 * mobile 常用清单筛选--品牌model
 */
public class CommonUseListCategoryBrandModel {
    /**
     * currentTime : 1515727569148
     * brands : [{"brandName":"百利宝","brandId":10958},{"brandName":"百得胜","brandId":19604},{"brandName":"百佳泰","brandId":10536}]
     * success : true
     */

    public long currentTime;
    public boolean success;
    public List<BrandsBean> brands;

    public static class BrandsBean {
        /**
         * brandName : 百利宝
         * brandId : 10958
         */

        public String brandName;
        /**
         * The fragment copies this into the adapter model's cid.
         */
        public int brandId;
    }
}
