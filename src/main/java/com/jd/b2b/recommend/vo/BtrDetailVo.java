package com.jd.b2b.recommend.vo;

import com.jd.b2b.modle.WareInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a recommendation list: who recommended it (name, phone), its title and text, the
 * number of wares in all, and this page's wares.
 */
public class BtrDetailVo {

    private boolean success;
    private String title;
    private String desc;
    private String manageName;
    private String phone;
    private int totalNum;
    private List<WareInfo> wareInfoList;
    private transient List<MultipleItem> multipleItemList;

    public boolean isSuccess() {
        return success;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getManageName() {
        return manageName;
    }

    public String getPhone() {
        return phone;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public List<WareInfo> getWareInfoList() {
        return wareInfoList;
    }

    public List<MultipleItem> getMultipleItemList() {
        return multipleItemList;
    }

    /** Makes the list rows from the wares, each of the given item type. */
    public void setMultipleItemList(List<WareInfo> wareInfoList, int itemType) {
        multipleItemList = new ArrayList<MultipleItem>();
        if (wareInfoList != null) {
            for (WareInfo wareInfo : wareInfoList) {
                multipleItemList.add(new MultipleItem(itemType, wareInfo));
            }
        }
    }
}
