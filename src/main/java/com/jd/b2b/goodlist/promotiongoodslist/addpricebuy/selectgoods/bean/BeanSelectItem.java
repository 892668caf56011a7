/*
 * Holds a chosen item's id, count, position and a check type defaulting to "0".
 */
package com.jd.b2b.goodlist.promotiongoodslist.addpricebuy.selectgoods.bean;

public class BeanSelectItem {
    public String id;
    public String checkType = "0";
    public int num;
    public int index;
}
