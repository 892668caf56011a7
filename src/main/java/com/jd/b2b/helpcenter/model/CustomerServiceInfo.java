/*
 * Holds the customer service home response as Gson fills it from JSON by matching the public field
 * names: a time, a success flag, notices, FAQ categories, self-service entries and a contact
 * block. getTestData builds a filled instance by parsing a fixed JSON sample, unless a redirect
 * through changeQuickRedirect supplies the result first.
 */
package com.jd.b2b.helpcenter.model;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * @description 客服首页返回数据实体类
 */
public class CustomerServiceInfo {

    /**
     * The sample holds three notices, two categories, two self-service entries and one contact
     * block; message and wapUrl are absent, so they stay null, and isCanClose keeps its default
     * true.
     */
    public static CustomerServiceInfo getTestData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4249, new Class[0], CustomerServiceInfo.class);
        if ( result.isSupported ) {
            return (CustomerServiceInfo)(result.result);
        }
        return new Gson().fromJson("{\n" +
                "    \"currentTime\": 1516349697438,\n" +
                "    \"success\": true,\n" +
                "    \"notices\": [\n" +
                "        {\n" +
                "            \"title\": \"乐事袋装一键下单205元套餐（乐事70g*35+妙脆角65g*6+多力多滋68g*6）\",\n" +
                "            \"id\": \"6176493\",\n" +
                "            \"timeBegin\": 1516349697438,\n" +
                "            \"timeEnd\": 1516349697438\n" +
                "        },\n" +
                "        {\n" +
                "            \"title\": \"辅导班的郭德纲的高高的郭德纲辅导费\",\n" +
                "            \"id\": \"6176493\",\n" +
                "            \"timeBegin\": 1516349697438,\n" +
                "            \"timeEnd\": 1516349697438\n" +
                "        },\n" +
                "        {\n" +
                "            \"title\": \"bbbbbbbfffffffffffffffff\",\n" +
                "            \"id\": \"6176493\",\n" +
                "            \"timeBegin\": 1516349697438,\n" +
                "            \"timeEnd\": 1516349697438\n" +
                "        }\n" +
                "    ],\n" +
                "    \"faqCategorys\": [\n" +
                "        {\n" +
                "            \"id\": \"6176493\",\n" +
                "            \"name\": \"订单问题\",\n" +
                "            \"sort_no\": 111\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": \"6176492\",\n" +
                "            \"name\": \"物流问题\",\n" +
                "            \"sort_no\": 113\n" +
                "        }\n" +
                "    ],\n" +
                "    \"selfServices\": [\n" +
                "        {\n" +
                "            \"elementId\": 0,\n" +
                "            \"moduleId\": 0,\n" +
                "            \"title\": \"意见反馈\",\n" +
                "            \"toUrl\": \"http://m.shop.example/feedback.html\",\n" +
                "            \"imgUrl\": \"http://img.shop.example/mobilecms/feedback.jpg\",\n" +
                "            \"clientFun\": \"feedback\",\n" +
                "            \"urlType\": \"2\",\n" +
                "            \"needLogin\": \"3\",\n" +
                "            \"needParam\": true,\n" +
                "            \"display\": false,\n" +
                "            \"clstagH5\": \"201705103|8\",\n" +
                "            \"clstagIos\": \"zgb_201705101|8\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"elementId\": 0,\n" +
                "            \"moduleId\": 0,\n" +
                "            \"title\": \"意见反馈\",\n" +
                "            \"toUrl\": \"http://m.shop.example/feedback.html\",\n" +
                "            \"imgUrl\": \"http://img.shop.example/mobilecms/feedback.jpg\",\n" +
                "            \"clientFun\": \"feedback\",\n" +
                "            \"urlType\": \"2\",\n" +
                "            \"needLogin\": \"3\",\n" +
                "            \"needParam\": true,\n" +
                "            \"display\": false,\n" +
                "            \"clstagH5\": \"201705103|8\",\n" +
                "            \"clstagIos\": \"zgb_201705101|8\"\n" +
                "        }\n" +
                "    ],\n" +
                "    \"customservice\": {\n" +
                "        \"telePhone\": \"400-000-0000\",\n" +
                "        \"saleManMobile\": \"10000000000\"\n" +
                "    }\n" +
                "}",CustomerServiceInfo.class);
    }

    /**
     * Needs a long: the sample value 1516349697438 exceeds the int maximum of 2147483647.
     */
    public long currentTime;

    public boolean success;

    /**
     * Absent from the sample, so it is null after getTestData.
     */
    public String message;

    /**
     * Each list stays null, not empty, when its key is missing from the JSON.
     */
    public List<NoticesBean> notices;

    public List<FaqCategorysBean> faqCategorys;

    public List<SelfServicesBean> selfServices;

    public CustomserviceBean customservice;

    /**
     * One notice: id is a String because the JSON sends quoted digits, and timeBegin and timeEnd
     * take long values like currentTime.
     */
    public static class NoticesBean {
        /**
         * title : 乐事袋装一键下单205元套餐（乐事70g*35+妙脆角65g*6+多力多滋68g*6）
         * id : 6176493
         * timeBegin : 1516349697438
         * timeEnd : 1516349697438
         */

        public String title;
        public String id;
        public long timeBegin;
        public long timeEnd;
        public String wapUrl;
    }

    /**
     * The field name sort_no matches the JSON key exactly, which the plain Gson in getTestData
     * needs; if the field is renamed, the value stays 0.
     */
    public static class FaqCategorysBean {
        /**
         * id : 6176493
         * name : 订单问题
         * sort_no : 111
         */
        public String name;
        public String id;
        public int sort_no;
    }

    /**
     * urlType and needLogin are Strings because the sample sends them quoted, while needParam and
     * display arrive as JSON booleans.
     */
    public static class SelfServicesBean {

        public int elementId;
        public int moduleId;
        public String title;
        public String toUrl;
        public String imgUrl;
        public String clientFun;
        public String urlType;
        public String needLogin;
        public boolean needParam;
        public boolean display;
        public String clstagH5;
        public String clstagIos;
        /**
         * Gson builds this class through its implicit no-arg constructor, so this initializer runs
         * and the value stays true unless the JSON carries isCanClose.
         */
        public boolean isCanClose = true;
    }

    /**
     * Both numbers are Strings, so separators and leading digits survive parsing.
     */
    public static class CustomserviceBean {
        public String telePhone;
        public String saleManMobile;
    }

    /**
     * getTestData passes this field to PatchProxy; if a redirect handles the call, its result
     * replaces the parsed sample.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
