/*
 * Category filter payload read from the data field of the parsed response. It holds a success
 * flag, a time stamp and a list of category name and id pairs, which the fragment copies into
 * adapter models.
 */
package com.jd.b2b.commonuselist.filter;

import java.util.List;

/**
 * mobile  常用清单筛选--分类model
 */
public class CommonUseListCategoryModel {

    /**
     * currentTime : 1515727569148
     * success : true
     * categorys : [{"cname":"百利宝","cid":10958},{"cname":"百得胜","cid":19604},{"cname":"百佳泰","cid":10536}]
     */

    public long currentTime;
    public boolean success;
    public List<CategorysBean> categorys;

    public static class CategorysBean {
        /**
         * cname : 百利宝
         * cid : 10958
         */

        public String cname;
        public int cid;
    }
}
