/*
 * Plain data holder for one element in a module's element list; ModuleDatas keeps these in its
 * elementDatas field, and HomeData reaches them through its moduleDatas list. Each member is a
 * private field with a getter and setter that store or return the value unchanged, with no checks,
 * so unset ints and longs read as 0 and unset strings as null. Besides its own fields, an element
 * carries module-level values (moduleDataId, moduleName, moduleSortNo), so it can be handled apart
 * from its parent.
 */
package com.jd.b2b.home.model;

public class ElementDatas {

    /**
     * Kept separately from elementDataId; nothing in this class links or compares the two ids.
     */
    private int id;
    private int elementDataId;
    /**
     * Same name and type as ModuleDatas.moduleDataId; no code here checks that an element's value
     * matches the module that holds it.
     */
    private int moduleDataId;
    private String moduleName;
    /**
     * Module ordering stored on the element, beside the element's own sortNo further down; the two
     * are independent fields.
     */
    private int moduleSortNo;
    private String title;
    private String imgUrl;
    private String promotion;
    /**
     * urlType, toFunc, toParams and toUrl are separate values; no method here picks one of them
     * based on urlType.
     */
    private int urlType;
    private String toFunc;
    private String toParams;
    /**
     * Stored as a plain int, 0 when never set; no lower or upper bound is enforced.
     */
    private int pageSize;
    private String toUrl;
    private String filePath;
    /**
     * The size is kept as one String rather than as numbers, so any parsing into dimensions is
     * left to callers.
     */
    private String imgSize;
    private int sortNo;
    /**
     * timeBegin and timeEnd are longs stored as given; nothing here checks that begin precedes end
     * or compares either to a current time.
     */
    private long timeBegin;
    private long timeEnd;
    private String mainImgUrl;
    /**
     * positionType also exists on ModuleDatas with the same name and type; the two are set
     * independently.
     */
    private int positionType;
    private int positionNo;
    private int skipType;
    /**
     * Names are used as spelled here; renaming a field or accessor changes the get and set names
     * that callers rely on.
     */
    private int categoryLever1;
    private int categoryLever2;
    private String secondTitle;
    private String secondTitleColor;
    private String tagUrl;
    private int brandId;
    /**
     * An int rather than a boolean, so which values mean what is left to callers; this class never
     * reads it.
     */
    private int needLogin;
    private String strategyNo;
    /**
     * Free-form string with no logic beyond store and return.
     */
    private String extField1;

    public String getStrategyNo() {
        return strategyNo;
    }

    public void setStrategyNo(String strategyNo) {
        this.strategyNo = strategyNo;
    }

    public int getElementDataId() {
        return elementDataId;
    }

    public void setElementDataId(int elementDataId) {
        this.elementDataId = elementDataId;
    }

    public int getModuleDataId() {
        return moduleDataId;
    }

    public void setModuleDataId(int moduleDataId) {
        this.moduleDataId = moduleDataId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public int getModuleSortNo() {
        return moduleSortNo;
    }

    public void setModuleSortNo(int moduleSortNo) {
        this.moduleSortNo = moduleSortNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPromotion() {
        return promotion;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public String getToFunc() {
        return toFunc;
    }

    public void setToFunc(String toFunc) {
        this.toFunc = toFunc;
    }

    public String getToParams() {
        return toParams;
    }

    public void setToParams(String toParams) {
        this.toParams = toParams;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getToUrl() {
        return toUrl;
    }

    public void setToUrl(String toUrl) {
        this.toUrl = toUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getImgSize() {
        return imgSize;
    }

    public void setImgSize(String imgSize) {
        this.imgSize = imgSize;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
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

    public void setTimeEnd(long timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getMainImgUrl() {
        return mainImgUrl;
    }

    public void setMainImgUrl(String mainImgUrl) {
        this.mainImgUrl = mainImgUrl;
    }

    public int getPositionType() {
        return positionType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public int getPositionNo() {
        return positionNo;
    }

    public void setPositionNo(int positionNo) {
        this.positionNo = positionNo;
    }

    public int getSkipType() {
        return skipType;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    public int getCategoryLever1() {
        return categoryLever1;
    }

    public void setCategoryLever1(int categoryLever1) {
        this.categoryLever1 = categoryLever1;
    }

    public int getCategoryLever2() {
        return categoryLever2;
    }

    public void setCategoryLever2(int categoryLever2) {
        this.categoryLever2 = categoryLever2;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
    }

    public String getSecondTitleColor() {
        return secondTitleColor;
    }

    public void setSecondTitleColor(String secondTitleColor) {
        this.secondTitleColor = secondTitleColor;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    public void setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(int needLogin) {
        this.needLogin = needLogin;
    }

    public String getExtField1() {
        return extField1;
    }

    public void setExtField1(String extField1) {
        this.extField1 = extField1;
    }
}
