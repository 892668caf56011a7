/*
 * A video label (category) parsed from allVideoLableList, with bean getters and setters over its
 * public fields.
 */
package com.jd.b2b.me.btblive.btlist.bean;

public class EntityVideoLable {
    public String id;
    public int courseType;
    public String videoLableName;
    public String created;
    public int can_see = 0;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public String getVideoLableName() {
        return videoLableName;
    }

    public void setVideoLableName(String videoLableName) {
        this.videoLableName = videoLableName;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public int getCan_see() {
        return can_see;
    }

    public void setCan_see(int can_see) {
        this.can_see = can_see;
    }

    /**
     * Builds the catch-all label. Only the name "全部" is set, so id stays null and courseType and
     * can_see stay 0. The presenter sends no videoLableId parameter when its label id is null.
     */
    public static EntityVideoLable getAllLable(){
        EntityVideoLable entityVideoLable = new EntityVideoLable();
        entityVideoLable.videoLableName = "全部";
        return entityVideoLable;
    }
}
