/*
 * Plain data holder for a brand record: ids, name, level, sort order, province and a mutable
 * select flag.
 */
package com.jd.b2b.category.entity;

public class EntityBrand {

    public int id;
    public int brandId;
    public String brandName;
    public int cid;
    public int fid;
    public int level;
    public int sortNo;
    public int provinceId;
    public boolean select;

}
