/*
 * Builds and queues an asynchronous request to the one.identifyMenuPrivilege function through the
 * activity's async HTTP pool. Network-error handling, user notification and the permanent cache
 * are all turned off, so the result reaches the caller only through the supplied listener.
 */
package com.jd.b2b.goodlist.utils;

import com.jd.b2b.frame.MyActivity;
import com.weltetia.common.utils.HttpGroup;

public class GoodListRequestUtils {
    //商品列表的配置接口
    public static void getGoodsListConfig(HttpGroup.OnCommonListener onCommonListener, MyActivity mContext) {
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setNetError(false);
        httpSetting.setNotifyUser(false);
        httpSetting.setEffect(0);
        httpSetting.setFunctionId("one.identifyMenuPrivilege");
        httpSetting.setListener(onCommonListener);
        httpSetting.setForeverCache(false);
        mContext.getHttpGroupaAsynPool().add(httpSetting);
    }

    //商品列表的配置接口
    public static void getGoodsListConfig(HttpGroup.OnCommonListener onCommonListener, MyActivity mContext, String batchId) {
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setNetError(false);
        httpSetting.setNotifyUser(false);
        httpSetting.setEffect(0);
        httpSetting.setFunctionId("one.identifyMenuPrivilege");
        httpSetting.setListener(onCommonListener);
        httpSetting.setForeverCache(false);
        httpSetting.putJsonParam("batchId", batchId);
        mContext.getHttpGroupaAsynPool().add(httpSetting);
    }


}
