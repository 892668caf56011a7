/*
 * Holds a paged goods-list response made of a code and a data block. It answers whether the call
 * succeeded, what message it carries and whether another page can be requested. A method with a
 * PatchProxy check first lets an installed patch supply its result and skip the body.
 */
package com.jd.b2b.commonuselist.entity;

import com.jd.b2b.shoppingcart.entity.WareInfoEntityNormal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class ResponseCommonGoodList {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int code;
    public CommonEntity data; // 接口返回的数据


    /**
     * 是否成功
     *
     * @return true为成功
     */
    public boolean dataIsSucess() {
        // True only when data is present and code is 0. A null data block counts as failure
        // whatever the code.
        return !(data == null || code != 0);
    }

    public String getMessage() {
        // With no data block this returns an empty string rather than null.
        return data != null ? data.message : "";
    }

    /**
     * 是否可以加载更多数据
     *
     * @return
     */
    public boolean canLoadMore() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1300, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) return (boolean) proxyResult.result;
        // Example: page 2 of pageCount 3 with 20 wares gives true. Page 3 of 3, or an empty or
        // null ware list, gives false.
        return data != null && data.page < data.pageCount && data.wareInfoList != null && data.wareInfoList.size() != 0;
    }

    //"data":{
    public class CommonEntity {
        public int status;  //: "0",
        public String message;//"获取数据成功!",
        public ArrayList<WareInfoEntityNormal> wareInfoList;

        public int pageCounts;
        public int pageSize;//每页大小
        public int pageCount;//总页数
        public int page;//当前页码
        public int total;//总条目数
        public long currentTime;//当前时间

    }
}
