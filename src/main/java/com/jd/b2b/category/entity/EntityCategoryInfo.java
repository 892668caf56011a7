/*
 * Data holder for a category node that can also carry brand fields. Its catelogys list of the same
 * type lets nodes nest into a tree.
 */
package com.jd.b2b.category.entity;

import java.util.ArrayList;

public class EntityCategoryInfo {

    /**
     * Child nodes of this category; this is null unless it is set or parsed.
     */
    public ArrayList<EntityCategoryInfo> catelogys;
    public String name;
    public String fid;
    public String level;
    public int sortNo;
    public String sortno;
    public int cid;
    public String strBack;
    public String hot;
    public String flag;
    public String imgUrl;
    public int id = 0;
    public boolean isSelect = false;
    public boolean select;

    //品牌
    public int brandId;
    public String brandName;
    public int provinceId;


    /**
     * Builds a placeholder entry whose name and brandName hold the same label and whose id is -1,
     * which no other instance has because id defaults to 0.
     */
    public static EntityCategoryInfo getInfoAll() {
        EntityCategoryInfo info = new EntityCategoryInfo();
        info.name = "全部";
        info.brandName = "全部";
        info.id = -1;
        return info;
    }

}
