/*
 * Mutable holder for one page's tracking data: activity name, resume flag, page id and a list of
 * MdVo records. It has plain getters and setters with no checks. pageIdStr starts as "", while
 * activityName and maiDianList start null until a setter is called.
 */
package com.jd.b2b.component.tracker;

import com.jd.b2b.component.maidian.MdVo;

import java.util.List;

/**
 * 保存上报所需的信息
 */
public class TrackInfo {
    private String activityName;
    private boolean isResume;
    private String pageIdStr = "";
    private List<MdVo> maiDianList;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public boolean isResume() {
        return isResume;
    }

    public void setResume(boolean resume) {
        isResume = resume;
    }

    public String getPageIdStr() {
        return pageIdStr;
    }

    public void setPageIdStr(String pageIdStr) {
        this.pageIdStr = pageIdStr;
    }

    public List<MdVo> getMaiDianList() {
        return maiDianList;
    }

    public void setMaiDianList(List<MdVo> maiDianList) {
        this.maiDianList = maiDianList;
    }
}
