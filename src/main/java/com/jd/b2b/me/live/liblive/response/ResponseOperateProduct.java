package com.jd.b2b.me.live.liblive.response;

import com.jd.b2b.modle.commone.CommonEntity;

/**
 * Holds the result of a product operation. isSucess checks only that data is present and never
 * reads code; getString formats userType for display.
 */
public class ResponseOperateProduct {
    public String code ;
    public OperateProduct data;

    public boolean isSucess(){
        if(data!=null)
            return true;
        return  false;
    }



    public static class OperateProduct extends CommonEntity{
        public String skuNum;
        public String userType;

        public String getString() {
            return "userType:"+userType;
        }
    }
}
