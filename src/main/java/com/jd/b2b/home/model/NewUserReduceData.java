/*
 * Response for a promotion offer: a promotion id, link name and source, tip and ad text, a maximum
 * choose count, a begin and end window, a success flag and a list of WareInfoList wares. Unlike
 * the long times in HomeData and SecKillData, currentTime, beginTime and endTime here are ints, so
 * each holds values only up to 2147483647. Accessors store and return values with no checks.
 */
package com.jd.b2b.home.model;

import java.util.List;

public class NewUserReduceData {

    /**
     * currentTime : 0
     * promotionId : 0
     * adLinkName :
     * adLinkSrc :
     * remainDaysTips :
     * maxChooseNum : 0
     * beginTime : 0
     * endTime : 0
     * adWords :
     * wareInfoList : [{"jdPrice":0,"hideNum":0,"wareId":0,"wname":""}]
     * success : true
     */


    private int currentTime;
    private int promotionId;
    private String adLinkName;
    private String adLinkSrc;
    private String remainDaysTips;
    /**
     * Stored as given; nothing here limits selections from wareInfoList to this number.
     */
    private int maxChooseNum;
    private int beginTime;
    /**
     * No check that endTime follows beginTime or that currentTime falls between them.
     */
    private int endTime;
    private String adWords;
    private boolean success;
    /**
     * Null until set; the same WareInfoList element type is used by RecommendData and SecKillData.
     */
    private List<WareInfoList> wareInfoList;

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public int getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(int promotionId) {
        this.promotionId = promotionId;
    }

    public String getAdLinkName() {
        return adLinkName;
    }

    public void setAdLinkName(String adLinkName) {
        this.adLinkName = adLinkName;
    }

    public String getAdLinkSrc() {
        return adLinkSrc;
    }

    public void setAdLinkSrc(String adLinkSrc) {
        this.adLinkSrc = adLinkSrc;
    }

    public String getRemainDaysTips() {
        return remainDaysTips;
    }

    public void setRemainDaysTips(String remainDaysTips) {
        this.remainDaysTips = remainDaysTips;
    }

    public int getMaxChooseNum() {
        return maxChooseNum;
    }

    public void setMaxChooseNum(int maxChooseNum) {
        this.maxChooseNum = maxChooseNum;
    }

    public int getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public String getAdWords() {
        return adWords;
    }

    public void setAdWords(String adWords) {
        this.adWords = adWords;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<WareInfoList> getWareInfoList() {
        return wareInfoList;
    }

    public void setWareInfoList(List<WareInfoList> wareInfoList) {
        this.wareInfoList = wareInfoList;
    }

}
