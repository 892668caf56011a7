/*
 * Summary of a member's center data, built from a MemberCenterVo by getBaseInfo. It also holds
 * rulesUrl and activityMessages, which getBaseInfo never fills, so both stay null until their
 * setters are called. hasActivityMessage reports whether that activity list has any entries. Its
 * methods with logic first let PatchProxy supply the result through changeQuickRedirect.
 */
package com.jd.b2b.me.vip.vo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class VipBaseInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String expiryName;
    private long expiryTime;
    private int level;
    private long settledScore;
    private long settledMaxScore;
    private String nextLevelMessage;
    private String rulesUrl;
    private String storeName;
    private String storeImageUrl;
    private List<MemberPrivilegeVo> memberPrivilegeList;
    /**
     * Left null by getBaseInfo, so hasActivityMessage returns false until setActivityMessages is
     * given a non-empty list.
     */
    private List<MemberModuleElementVo> activityMessages;

    public String getExpiryName() {
        return expiryName;
    }

    public void setExpiryName(String expiryName) {
        this.expiryName = expiryName;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public String getStoreImageUrl() {
        return storeImageUrl;
    }

    public void setStoreImageUrl(String storeImageUrl) {
        this.storeImageUrl = storeImageUrl;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getSettledScore() {
        return settledScore;
    }

    public void setSettledScore(long settledScore) {
        this.settledScore = settledScore;
    }

    public long getSettledMaxScore() {
        return settledMaxScore;
    }

    public void setSettledMaxScore(long settledMaxScore) {
        this.settledMaxScore = settledMaxScore;
    }

    public String getNextLevelMessage() {
        return nextLevelMessage;
    }

    public void setNextLevelMessage(String nextLevelMessage) {
        this.nextLevelMessage = nextLevelMessage;
    }

    public String getRulesUrl() {
        return rulesUrl;
    }

    public void setRulesUrl(String rulesUrl) {
        this.rulesUrl = rulesUrl;
    }

    public List<MemberPrivilegeVo> getMemberPrivilegeList() {
        return memberPrivilegeList;
    }

    public void setMemberPrivilegeList(List<MemberPrivilegeVo> memberPrivilegeList) {
        this.memberPrivilegeList = memberPrivilegeList;
    }

    public List<MemberModuleElementVo> getActivityMessages() {
        return activityMessages;
    }

    public void setActivityMessages(List<MemberModuleElementVo> activityMessages) {
        this.activityMessages = activityMessages;
    }

    /**
     * Checks for null before size, so a list that was never set returns false instead of throwing.
     */
    public boolean hasActivityMessage(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6851, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null or empty list gives false, and a list with one element gives true.
        return activityMessages != null && activityMessages.size() > 0;
    }

    /**
     * A null vo returns null. Otherwise it copies nine fields into a new instance, taking
     * storeImage into storeImageUrl. The privilege list is shared by reference, not copied.
     * levelName and moduleDatas are dropped, and rulesUrl and activityMessages stay null.
     */
    public static VipBaseInfo getBaseInfo(MemberCenterVo vo){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{vo}, null, changeQuickRedirect, true, 6852,
                new Class[]{MemberCenterVo.class}, VipBaseInfo.class);
        if (result.isSupported) {
            return (VipBaseInfo) result.result;
        }
        // Starting from null lets a null vo fall straight through to the return.
        VipBaseInfo baseInfo = null;
        if(vo != null){
            baseInfo = new VipBaseInfo();
            baseInfo.setStoreImageUrl(vo.getStoreImage());
            baseInfo.setStoreName(vo.getStoreName());
            baseInfo.setNextLevelMessage(vo.getNextLevelMessage());
            baseInfo.setLevel(vo.getLevel());
            baseInfo.setSettledScore(vo.getSettledScore());
            baseInfo.setSettledMaxScore(vo.getSettledMaxScore());
            baseInfo.setMemberPrivilegeList(vo.getMemberPrivilegeList());
            baseInfo.setExpiryName(vo.getExpiryName());
            baseInfo.setExpiryTime(vo.getExpiryTime());
        }
        return baseInfo;
    }
}
