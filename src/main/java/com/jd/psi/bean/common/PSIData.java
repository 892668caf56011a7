/*
 * Data part of an inventory server answer, read through getters only. PSIOutput counts only a TRUE
 * success as success, so a missing flag means failure.
 */
package com.jd.psi.bean.common;

public class PSIData {
    private String resultCode;
    private Boolean success;
    private String message;
    private PSIOnlineDetail detail;

    public String getResultCode() {
        return resultCode;
    }

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public PSIOnlineDetail getDetail() {
        return detail;
    }
}
