package com.jd.b2b.me.vip.vo;

/**
 * A privilege of the member's level; enable 1 is one the member has.
 */
public class MemberPrivilegeVo {
    private long privilegeId;
    private String privilegeName;
    private String imgUrl;
    private int enable;

    public long getPrivilegeId() {
        return privilegeId;
    }

    public String getPrivilegeName() {
        return privilegeName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getEnable() {
        return enable;
    }
}
