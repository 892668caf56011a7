/*
 * Holds a response's code and nested Unbox data; getmessage returns the nested message, falls back
 * to a fixed failure text when data is missing or its message is null or empty, and yields to a
 * Robust patch result when PatchProxy reports one.
 */
package com.jd.psi.bean.goods;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ResponseChangeUnboxType {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String code;


    public Unbox data;


    public class  Unbox{

        public long currentTime;


        public boolean success;

        public String  message;


    }

    public   String getmessage(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8589, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if(null==data){
            return "添加数据失败";
        }else {
            // TextUtils.isEmpty is true for both null and "", so either case gets the same
            // fallback text.
            if(TextUtils.isEmpty(data.message)){
                return "添加数据失败";
            }else {
                return  data.message;
            }
        }
    }
}
