/*
 * Top-level home response: a time value, a signin int, a success flag and a list of ModuleDatas,
 * each holding its own ElementDatas list.
 */
package com.jd.b2b.home.model;

import java.util.List;

public class HomeData {

    /**
     * currentTime : 0
     * signin : 0
     * moduleDatas : [{"moduleDataId":0,"moduleId":0,"moduleName":"","tag":"","sortNo":0,"isPublish":0,"timeBegin":0,"timeEnd":0,"elementDatas":[{"elementDataId":0,"moduleDataId":0,"title":"","imgUrl":"","promotion":"","urlType":0,"toFunc":"","toParams":"","pageSize":0,"toUrl":"","filePath":"","imgSize":"","sortNo":0,"timeBegin":0,"timeEnd":0}]}]
     * success : true
     */

    private long currentTime;
    /**
     * Stored as an int and returned as is; this class gives no meaning to particular values.
     */
    private int signin;
    /**
     * Read through getSuccess rather than isSuccess, so callers use that name for the flag.
     */
    private boolean success;
    /**
     * Null until set; this class never creates an empty list, so callers must check before
     * iterating.
     */
    private List<ModuleDatas> moduleDatas;

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public int getSignin() {
        return signin;
    }

    public void setSignin(int signin) {
        this.signin = signin;
    }

    public List<ModuleDatas> getModuleDatas() {
        return moduleDatas;
    }

    public void setModuleDatas(List<ModuleDatas> moduleDatas) {
        this.moduleDatas = moduleDatas;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
