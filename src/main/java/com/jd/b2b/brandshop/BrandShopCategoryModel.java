/*
 * Category-list response; each CategoryListBean supplies one tab's cid and display name.
 */
package com.jd.b2b.brandshop;

import java.util.List;

public class BrandShopCategoryModel {

    public long currentTime;
    public boolean success;
    public List<CategoryListBean> categoryList;

    public static class CategoryListBean {

        public String cid;
        public String name;
    }
}
