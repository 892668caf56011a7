/*
 * Common response envelope with a success flag, a status code and server time, plus a message
 * accessor with a fallback.
 */
package com.jd.b2b.modle.commone;

import android.text.TextUtils;

public class CommonEntity {

    /**
     * message : 成功
     * success : true
     * status : 2000
     * currentTime : 1526375402687
     */


    public String message;
    public boolean success;
    public int status;
    public long currentTime;
    public String resultMsg;

    public String getMessage() {
        // A null or empty message falls back to resultMsg, which may itself be null.
        if(!TextUtils.isEmpty(message)){
            return message;
        }else{
            return resultMsg;
        }

    }
}
