/*
 * Describes an upgrade award read from JSON with Gson. parse turns a caller's string into an
 * instance, and getTest parses a fixed sample string the same way. Gson sets fields by matching
 * JSON keys to these field names, so renaming a field stops its key from being read. Keys missing
 * from the JSON leave the field at its Java default: 0, false or null. The accessors only get and
 * set fields.
 */
package com.jd.b2b.me.vip.vo;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class MemberUpgradeAwardVo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int id;
    private String bpin;
    private int settledMonth;
    private int level;
    private int settledScore;
    /**
     * This and createTime are long because values such as the sample's 1515394761000 exceed the
     * int range of 2147483647.
     */
    private long settledMaxTime;
    private long createTime;
    private int memberLevelId;
    private int jingbeanNum;
    private int couponNum;
    private int promoteJingbeanNum;
    /**
     * Gson fills this from the "isUpgradeAward" key by field name. The accessor names
     * isIsUpgradeAward and setIsUpgradeAward play no part in parsing.
     */
    private boolean isUpgradeAward;
    private String topTitle;
    private String bottomTitle;

    /**
     * A null string returns null without touching Gson. Malformed JSON makes Gson throw
     * JsonSyntaxException, which reaches the caller. A new Gson is built on every call.
     */
    public static MemberUpgradeAwardVo parse(String jsonStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonStr}, null, changeQuickRedirect, true, 6849,
                new Class[]{String.class}, MemberUpgradeAwardVo.class);
        if (result.isSupported) {
            return (MemberUpgradeAwardVo) result.result;
        }
        // Each call builds a new Gson, so no parser state is shared between calls.
        return jsonStr != null ? new Gson().fromJson(jsonStr, MemberUpgradeAwardVo.class) : null;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBpin() {
        return bpin;
    }

    public void setBpin(String bpin) {
        this.bpin = bpin;
    }

    public int getSettledMonth() {
        return settledMonth;
    }

    public void setSettledMonth(int settledMonth) {
        this.settledMonth = settledMonth;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getSettledScore() {
        return settledScore;
    }

    public void setSettledScore(int settledScore) {
        this.settledScore = settledScore;
    }

    public long getSettledMaxTime() {
        return settledMaxTime;
    }

    public void setSettledMaxTime(long settledMaxTime) {
        this.settledMaxTime = settledMaxTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getMemberLevelId() {
        return memberLevelId;
    }

    public void setMemberLevelId(int memberLevelId) {
        this.memberLevelId = memberLevelId;
    }

    public int getJingbeanNum() {
        return jingbeanNum;
    }

    public void setJingbeanNum(int jingbeanNum) {
        this.jingbeanNum = jingbeanNum;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public int getPromoteJingbeanNum() {
        return promoteJingbeanNum;
    }

    public void setPromoteJingbeanNum(int promoteJingbeanNum) {
        this.promoteJingbeanNum = promoteJingbeanNum;
    }

    public boolean isIsUpgradeAward() {
        return isUpgradeAward;
    }

    public void setIsUpgradeAward(boolean isUpgradeAward) {
        this.isUpgradeAward = isUpgradeAward;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public String getBottomTitle() {
        return bottomTitle;
    }

    public void setBottomTitle(String bottomTitle) {
        this.bottomTitle = bottomTitle;
    }

    /**
     * Static, so PatchProxy is given a null instance and the static flag true before falling back
     * to the sample below.
     */
    public static MemberUpgradeAwardVo getTest(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6850, new Class[0],
                MemberUpgradeAwardVo.class);
        if (result.isSupported) {
            return (MemberUpgradeAwardVo) result.result;
        }
        // Every key in this sample matches a field name, so all fourteen fields are set. For
        // example, settledScore becomes 5, jingbeanNum becomes 100 and couponNum becomes 2.
        String json = "{\n" +
                "            \"id\": 3, \n" +
                "            \"bpin\": \"demo_pin_01\", \n" +
                "            \"settledMonth\": 201803, \n" +
                "            \"level\": 0, \n" +
                "            \"settledScore\": 5, \n" +
                "            \"settledMaxTime\": 1515394761000, \n" +
                "            \"createTime\": 1515394764000, \n" +
                "            \"memberLevelId\": 3, \n" +
                "            \"jingbeanNum\": 100, \n" +
                "            \"couponNum\": 2, \n" +
                "            \"promoteJingbeanNum\": 200, \n" +
                "            \"isUpgradeAward\": true, \n" +
                "            \"topTitle\": \"Lv2尊享会员礼包\", \n" +
                "            \"bottomTitle\": \"会员等级越高，每月礼包越大\"\n" +
                "        }";
        // The JSON is a fixed literal, so this path skips the null check that parse does.
        return new Gson().fromJson(json,MemberUpgradeAwardVo.class);
    }
}
