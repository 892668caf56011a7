package com.jd.b2b.http;

import com.jd.b2b.frame.MyActivity;
import com.weltetia.common.utils.HttpGroup;

import java.util.Map;

public interface HttpService {

    /**
     * gis定位
     * @param context 上下文
     */
    void getGisLocation(MyActivity context);

    /**
     * 获取系统配置
     * @param context 上下文
     */
    void getSystemConfig(MyActivity context);

    void getSearchKeyword(MyActivity context, HttpGroup.OnCommonListener listener);

    /**
     * 获取首页数据
     * @param activity
     * @param listener
     * @param noCache 是否不使用缓存
     */
    void getModuleData(MyActivity activity,
                       HttpGroup.OnCommonListener listener, boolean noCache);
    /**
     * 获取新人数据
     * @param activity
     * @param listener
     */
    void getNewUserData(MyActivity activity,
                       HttpGroup.OnCommonListener listener);
    /**
     * 获取秒杀数据
     * @param activity
     * @param listener
     * @param functionId 网络请求的functionId
     * @param map
     */
    void getSecondKillData(MyActivity activity, HttpGroup.OnCommonListener listener, String functionId, Map<String,String> map);

    /**
     * @param activity
     * @param listener
     * @param functionId 网络请求的functionId
     * @param map
     */
    void getLocalBestSaleData(MyActivity activity, HttpGroup.OnCommonListener listener, String functionId, Map<String,String> map);

    /**
     * @param activity
     * @param listener
     * @param functionId 网络请求的functionId
     * @param map
     */
    void getRecommendProductData(MyActivity activity, HttpGroup.OnCommonListener listener, String functionId, Map<String,String> map);

    /**
     * @param activity
     * @param listener
     * @param functionId 网络请求的functionId
     * @param map
     */
    void getSimilarProductData(MyActivity activity, HttpGroup.OnCommonListener listener, String functionId, Map<String,String> map);

    /**
     * 获取首页动画信息
     * @param activity
     * @param listener
     */
    void getHomeAnimationData(MyActivity activity, HttpGroup.OnCommonListener listener);

    /**
     * 获取首页跳转信息
     * @param activity
     * @param listener
     */
    void getHomePageForwordConfig(MyActivity activity, HttpGroup.OnCommonListener listener);

    /**
     * 获取设置信息
     * @param activity
     * @param listener
     */
    public void getMySettingsConfig(MyActivity activity,
                                    HttpGroup.OnCommonListener listener, boolean cache);
    /**
     * 获取更多新功能入口信息
     * @param activity
     * @param listener
     * @param map
     */
    public void accessNewFeature(MyActivity activity,
                                 HttpGroup.OnCommonListener listener, Map<String,String> map);
    /**
     * 获取确认任务卡
     * @param activity
     * @param listener
     * @param map
     */
    public void getConfirmTaskCard(MyActivity activity, HttpGroup.OnCommonListener listener, Map<String,String> map);

}
