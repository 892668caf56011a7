/*
 * Has getters only, and categoryList is null until filled, so a caller checks it before walking
 * the categories.
 */
package com.jd.psi.bean.goods;

import java.util.List;

/**
 * One index letter of the category chooser with the categories under it.
 */
public class CategoryMapVo {
    private String groupName;
    private List<SmartCategoryVo> categoryList;

    public String getGroupName() {
        return groupName;
    }

    public List<SmartCategoryVo> getCategoryList() {
        return categoryList;
    }

    /**
     * Static, so it can be built without an outer CategoryMapVo, as its Parcelable wrapper does
     * when parsing.
     */
    public static class SmartCategoryVo {
        /**
         * An Integer, so it may be null.
         */
        private Integer cid;
        private String name;

        public Integer getCid() {
            return cid;
        }

        public void setCid(Integer cid) {
            this.cid = cid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
