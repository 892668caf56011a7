/*
 * Plain data bean for member-center data: an expiry name and time, level and level name, two
 * settled scores, store name and image, a next-level message, a privilege list and a module list.
 * Every accessor only reads or writes its field, with no checks. Primitive fields stay 0 until
 * set, and the object fields stay null. VipBaseInfo.getBaseInfo copies most of these fields, but
 * not levelName or moduleDatas.
 */
package com.jd.b2b.me.vip.vo;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class MemberCenterVo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String expiryName;
    /**
     * A long, so it is copied unchanged into VipBaseInfo.setExpiryTime by getBaseInfo.
     */
    private long expiryTime;
    private int level;
    private String levelName;
    /**
     * getBaseInfo carries this and settledMaxScore over to VipBaseInfo as longs without changing
     * them.
     */
    private long settledScore;
    private long settledMaxScore;
    private String storeName;
    private String storeImage;
    private String nextLevelMessage;
    /**
     * The setter stores the caller's list reference and the getter hands back that same reference.
     * Changes through either side show up in the other, and in any VipBaseInfo built from this
     * object.
     */
    private List<MemberPrivilegeVo> memberPrivilegeList;
    /**
     * getBaseInfo does not copy this list, so module data has to be read from this object
     * directly.
     */
    private List<MemberModuleVo> moduleDatas;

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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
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

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreImage() {
        return storeImage;
    }

    public void setStoreImage(String storeImage) {
        this.storeImage = storeImage;
    }

    public String getNextLevelMessage() {
        return nextLevelMessage;
    }

    public void setNextLevelMessage(String nextLevelMessage) {
        this.nextLevelMessage = nextLevelMessage;
    }

    public List<MemberPrivilegeVo> getMemberPrivilegeList() {
        return memberPrivilegeList;
    }

    public void setMemberPrivilegeList(List<MemberPrivilegeVo> memberPrivilegeList) {
        this.memberPrivilegeList = memberPrivilegeList;
    }

    public List<MemberModuleVo> getModuleDatas() {
        return moduleDatas;
    }

    public void setModuleDatas(List<MemberModuleVo> moduleDatas) {
        this.moduleDatas = moduleDatas;
    }
}
