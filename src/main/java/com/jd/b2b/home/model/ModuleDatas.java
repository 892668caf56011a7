/*
 * One home-page module as found in HomeData's moduleDatas list: identity, name, tag, ordering,
 * publish state, a display window, template and limit values, a top element with its own time
 * window, links and the module's ElementDatas. Accessors store and return values without checks,
 * so unset numbers read 0 and unset references null. The top-element, time and viewMoreUrl fields
 * match those on SeckillTimeBean by name and type.
 */
package com.jd.b2b.home.model;

import java.util.List;

public class ModuleDatas {
    /**
     * moduleDataId : 0
     * moduleId : 0
     * moduleName :
     * tag :
     * sortNo : 0
     * isPublish : 0
     * timeBegin : 0
     * timeEnd : 0
     * elementDatas : [{"elementDataId":0,"moduleDataId":0,"title":"","imgUrl":"","promotion":"","urlType":0,"toFunc":"","toParams":"","pageSize":0,"toUrl":"","filePath":"","imgSize":"","sortNo":0,"timeBegin":0,"timeEnd":0}]
     */

    private int moduleDataId;
    private int moduleId;
    private String moduleName;
    private String tag;
    private int sortNo;
    /**
     * An int rather than a boolean; no method here reads it, so which values count as published is
     * up to callers.
     */
    private int isPublish;
    private long timeBegin;
    private long timeEnd;
    private int templateId;
    /**
     * Stored as given; nothing in this class trims elementDatas to this count.
     */
    private int elementLimit;
    /**
     * topElementType through topElementTimeEnd describe a top element whose window is independent
     * of timeBegin and timeEnd.
     */
    private int topElementType;
    private String topElementContent;
    private long topElementTimeBegin;
    private long topElementTimeEnd;
    private String viewMoreUrl;
    private String backgroudUrl;
    /**
     * Null until set; element order is whatever the list holds, since no method here sorts by
     * sortNo.
     */
    private List<ElementDatas> elementDatas;
    private int positionType;

    public int getPositionType() {
        return positionType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public int getModuleDataId() {
        return moduleDataId;
    }

    public void setModuleDataId(int moduleDataId) {
        this.moduleDataId = moduleDataId;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public int getIsPublish() {
        return isPublish;
    }

    public void setIsPublish(int isPublish) {
        this.isPublish = isPublish;
    }

    public long getTimeBegin() {
        return timeBegin;
    }

    public void setTimeBegin(long timeBegin) {
        this.timeBegin = timeBegin;
    }

    public long getTimeEnd() {
        return timeEnd;
    }

    /**
     * This int overload and the long overload further down both write the same long field; an int
     * argument widens, so 1700 is stored as 1700L.
     */
    public void setTimeEnd(int timeEnd) {
        this.timeEnd = timeEnd;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public int getElementLimit() {
        return elementLimit;
    }

    public void setElementLimit(int elementLimit) {
        this.elementLimit = elementLimit;
    }

    public int getTopElementType() {
        return topElementType;
    }

    public void setTopElementType(int topElementType) {
        this.topElementType = topElementType;
    }

    public String getTopElementContent() {
        return topElementContent;
    }

    public void setTopElementContent(String topElementContent) {
        this.topElementContent = topElementContent;
    }

    public String getViewMoreUrl() {
        return viewMoreUrl;
    }

    public void setViewMoreUrl(String viewMoreUrl) {
        this.viewMoreUrl = viewMoreUrl;
    }

    public String getBackgroudUrl() {
        return backgroudUrl;
    }

    public void setBackgroudUrl(String backgroudUrl) {
        this.backgroudUrl = backgroudUrl;
    }

    public List<ElementDatas> getElementDatas() {
        return elementDatas;
    }

    public void setElementDatas(List<ElementDatas> elementDatas) {
        this.elementDatas = elementDatas;
    }

    /**
     * Long overload; only through this setter can timeEnd receive values beyond the int range.
     */
    public void setTimeEnd(long timeEnd) {
        this.timeEnd = timeEnd;
    }

    public long getTopElementTimeBegin() {
        return topElementTimeBegin;
    }

    public void setTopElementTimeBegin(long topElementTimeBegin) {
        this.topElementTimeBegin = topElementTimeBegin;
    }

    public long getTopElementTimeEnd() {
        return topElementTimeEnd;
    }

    public void setTopElementTimeEnd(long topElementTimeEnd) {
        this.topElementTimeEnd = topElementTimeEnd;
    }

}
