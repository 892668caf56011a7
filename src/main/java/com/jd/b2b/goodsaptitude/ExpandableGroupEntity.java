package com.jd.b2b.goodsaptitude;

import java.util.ArrayList;

/**
 * One ware of the aptitude list: its name as the group header, whether the group is expanded and
 * checked for sending, and its aptitude files as children.
 */
public class ExpandableGroupEntity {

    private String header;
    private String footer;
    private boolean isExpand;
    private boolean isChecked;
    private String skuId;
    private ArrayList<ChildEntity> children;

    public ExpandableGroupEntity(String header, String footer, boolean isExpand, boolean isChecked,
                                 ArrayList<ChildEntity> children) {
        this.header = header;
        this.footer = footer;
        this.isExpand = isExpand;
        this.isChecked = isChecked;
        this.children = children;
    }

    public String getHeader() {
        return header;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public ArrayList<ChildEntity> getChildren() {
        return children;
    }
}
