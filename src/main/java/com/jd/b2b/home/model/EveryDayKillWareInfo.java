/*
 * Extends WareInfo with remind, progress, stock-tip and activity-type fields, and turns the
 * activity type at a given position into a display string through SkuPromotionTypeUtil.
 */
package com.jd.b2b.home.model;

import com.jd.b2b.goodlist.utils.SkuPromotionTypeUtil;
import com.jd.b2b.modle.WareInfo;

import java.util.List;

public class EveryDayKillWareInfo extends WareInfo {
    private int isRemind;
    private int saleProcess; // 抢购进度
    private String stockTips; // 库存提示文案
    private List<Integer> activityTypes;



    public int getIsRemind() {
        return isRemind;
    }

    public void setIsRemind(int isRemind) {
        this.isRemind = isRemind;
    }

    public int getSaleProcess() {
        return saleProcess;
    }

    public void setSaleProcess(int saleProcess) {
        this.saleProcess = saleProcess;
    }

    public String getStockTips() {
        return stockTips;
    }

    public void setStockTips(String stockTips) {
        this.stockTips = stockTips;
    }

    public List<Integer> getActivityTypes() {
        return activityTypes;
    }

    public void setActivityTypes(List<Integer> activityTypes) {
        this.activityTypes = activityTypes;
    }

    /**
     * Returns null when activityTypes is null or index is not below its size; with types [3, 5],
     * index 1 passes 5 to the util and index 2 returns null.
     */
    public String getRobTypeString(int index){
        if (activityTypes != null && activityTypes.size() > index) {
            return SkuPromotionTypeUtil.getRobTypeString(activityTypes.get(index));
        }
        return null;
    }
}
