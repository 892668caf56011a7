/*
 * Fetches the category and brand filter lists and hands them to the view. Each public method picks
 * an endpoint name from tab_type, builds the request parameters and passes them with a listener to
 * httpRequest. httpRequest queues the request on the activity's async pool. The listener parses
 * the JSON body with Gson and calls the matching refresh method only when the parsed data is
 * present. Apart from the view, no state is kept between calls.
 */
package com.jd.b2b.commonuselist.filter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jd.b2b.component.base.BaseModel;
import com.weltetia.common.utils.HttpGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;
import java.util.HashMap;

public class CommonUseListCategoryPresenter implements CommonUseListCategoryContract.Presenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment that receives results and supplies the activity used to send requests.
     */
    private CommonUseListCategoryContract.View view;

    public CommonUseListCategoryPresenter(CommonUseListCategoryContract.View view) {
        this.view = view;
    }

    @Override
    public void getCategoryList(String tab_type) {
        if (PatchProxy.proxy(new Object[]{tab_type}, this, changeQuickRedirect, false, 1315, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        HashMap<String, String> params = new HashMap<String, String>();
        // Only "1" selects the purchase category endpoint; "2", null or any other value selects
        // the collection one. No parameters are sent.
        String functionName = "1".equals(tab_type) ? "one.purchaseCategory" : "one.collectionCategory";
        httpRequest(functionName, params, new HttpGroup.OnCommonListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 1318, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported)
                    return;
                // The anonymous TypeToken subclass keeps the generic argument. Without it, Gson
                // would not know to build BaseModel with a CommonUseListCategoryModel data field.
                Type type = new TypeToken<BaseModel<CommonUseListCategoryModel>>() {
                }.getType();
                Gson gson = new Gson();
                BaseModel<CommonUseListCategoryModel> model = gson.fromJson(httpResponse.getString(), type);
                // A body that parses to null, or that has no data, is dropped without updating the
                // view. categorys may still be null, which refreshCategoryView ignores.
                if (model != null && model.data != null) {
                    view.refreshCategoryView(model.data.categorys);
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {

            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }
        });

    }

    @Override
    public void getBrandList(String tab_type, String cids) {
        if (PatchProxy.proxy(new Object[]{tab_type, cids}, this, changeQuickRedirect, false, 1316, new Class[]{String.class, String.class}, Void.TYPE).isSupported)
            return;
        HashMap<String, String> params = new HashMap<String, String>();
        // cids is sent as given, for example "-1" on the first load or the categories picked in
        // the filter.
        params.put("cids", cids);
        // Uses the same tab_type rule as the category request: "1" selects the purchase brand
        // endpoint and anything else selects the collection one.
        String functionName = "1".equals(tab_type) ? "one.purchaseBrand" : "one.collectionBrand";

        httpRequest(functionName, params, new HttpGroup.OnCommonListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 1319, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported)
                    return;
                Type type = new TypeToken<BaseModel<CommonUseListCategoryBrandModel>>() {
                }.getType();
                Gson gson = new Gson();
                BaseModel<CommonUseListCategoryBrandModel> model = gson.fromJson(httpResponse.getString(), type);
                // Uses the same guard as the category request before passing the brand list to the
                // view.
                if (model != null && model.data != null) {
                    view.refreshBrandView(model.data.brands);
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {

            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }
        });
    }

    /**
     * Shared request builder. It turns on network-error and user notices, disables the forever
     * cache and queues the request asynchronously. Results therefore arrive later through the
     * listener, not as a return value.
     */
    private void httpRequest(String functionName, HashMap<String, String> params, HttpGroup.OnCommonListener listener) {
        if (PatchProxy.proxy(new Object[]{functionName, params, listener}, this, changeQuickRedirect, false, 1317, new Class[]{String.class, HashMap.class, HttpGroup.OnCommonListener.class}, Void.TYPE).isSupported)
            return;
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        // 设置是否会因为网络原因出现提示
        httpSetting.setNetError(true);
        // 是否提示用户
        httpSetting.setNotifyUser(true);
        // 添加请求参数
        for (String key : params.keySet()) {
            // Each map entry goes through putJsonParam. An empty map, as for categories, adds
            // none.
            httpSetting.putJsonParam(key, params.get(key));
        }

        // 添加功能ID
        httpSetting.setFunctionId(functionName);
        // 添加监听
        httpSetting.setListener(listener);
        // 设置是否需要缓存
        httpSetting.setForeverCache(false);
        httpSetting.setEffect(0);

        // 加入异步请求池
        view.getMyActivity().getHttpGroupaAsynPool().add(httpSetting);
    }
}
