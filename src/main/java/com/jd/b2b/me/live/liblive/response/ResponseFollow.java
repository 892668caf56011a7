/*
 * Holds the result of a follow request, the brand id and the follow flag. isSuccess depends only
 * on data.success and never reads code.
 */
package com.jd.b2b.me.live.liblive.response;

import com.jd.b2b.modle.commone.CommonEntity;

public class ResponseFollow{
    public String code;
    public LiveCommonEntity data;
    public boolean isSuccess(){
        if(data!=null&&data.success)
            return true;
        return false;
    }
    public static class LiveCommonEntity extends CommonEntity{
        public boolean isFollow;
        public String brandUid;
    }
}
