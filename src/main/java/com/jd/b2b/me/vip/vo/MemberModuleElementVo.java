package com.jd.b2b.me.vip.vo;

/**
 * An element of a member-centre module: a banner, an activity, a notice or the upgrade entry.
 */
public class MemberModuleElementVo {
    private long id;
    private String title;
    private String secondTitle;
    private String bottomName;
    private String imgUrl;
    private String toUrl;
    private int tagTypeResource;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public String getBottomName() {
        return bottomName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getToUrl() {
        return toUrl;
    }

    /** The drawable of the tip's icon; 0 for none. */
    public int getTagTypeResource() {
        return tagTypeResource;
    }
}
