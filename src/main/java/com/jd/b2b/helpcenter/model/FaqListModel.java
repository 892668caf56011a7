/*
 * Models one page of a FAQ list response as Gson fills it: paging counters, a success flag, an
 * optional message and the FAQ rows. getTestData parses a fixed sample with two rows, unless the
 * changeQuickRedirect redirect returns a result first.
 */
package com.jd.b2b.helpcenter.model;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * @description 问题列表数据模型
 * 
 */
public class FaqListModel {


    public static FaqListModel getTestData(int page) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(page)}, null, changeQuickRedirect, true, 4250, new Class[]{int.class}, FaqListModel.class);
        if ( result.isSupported ) {
            return (FaqListModel)(result.result);
        }
        return new Gson().fromJson("{\n    \"currentTime\": 1543235438541,\n    \"total\": 131,\n    \"pageCount\": 1,\n    \"page\": 1,\n    \"pageSize\": 20,\n    \"success\": true,\n    \"faqs\": [\n        {\n            \"id\": 1,\n            \"title\": \"订单可以取消吗?\",\n            \"sortno\": 1\n        },\n        {\n            \"id\": 2,\n            \"title\": \"订单可以取消吗?\",\n            \"sortno\": 1\n        }\n    ]\n}",FaqListModel.class);
    }

    public long currentTime;
    public int total;
    public int pageCount;
    public int page;
    public int pageSize;
    public boolean success;
    public List<FaqsBean> faqs;
    public String showmsg;

    /**
     * One FAQ row: FaqSearchResultFragment lists these, opens wapUrl on click when it is
     * non-empty, and logs the title; the sample rows carry no wapUrl, so it stays null.
     */
    public static class FaqsBean {

        public int id;
        public String title;
        public String wapUrl;
        public int sortno;
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
