/*
 * Requests the brand categories and pages of brand shops, and passes the parsed results to the
 * view. Both public methods build a string parameter map and hand it to httpRequest, which queues
 * the request on the view's activity pool. The response arrives later in onEnd, where Gson parses
 * it into a BaseModel wrapper and only its data goes to the view. Both requests use the same
 * function id, so the view must be able to supply an activity at the moment each request is made.
 */
package com.jd.b2b.brandshop;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jd.b2b.component.base.BaseModel;
import com.weltetia.common.utils.HttpGroup;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Set;

public class BrandShopPresenter implements BrandShopContract.Presenter {

    private BrandShopContract.View view;

    public BrandShopPresenter(BrandShopContract.View view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void getBrandCategoryList() {
        HashMap<String, String> params = new HashMap<>();
        // Operate "1" here and "2" in getBrandShopList is the only parameter that tells the two
        // requests apart.
        params.put("operate", "1");
        httpRequest("one.brandCategory", params, new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                Type type = new TypeToken<BaseModel<BrandShopCategoryModel>>() {
                }.getType();
                // Gson returns null for an empty body, and then the view is not updated. onError
                // is empty, so a failed request gives the view no callback.
                BaseModel<BrandShopCategoryModel> model = new Gson().fromJson(httpResponse.getString(), type);
                if (model != null) {
                    view.refreshBrandCategoryView(model.data);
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
    public void getBrandShopList(int page, String cId) {
        HashMap<String, String> params = new HashMap<>();
        // Page is sent as a decimal string because every parameter is a string. cId is sent
        // unchanged, even when it is null.
        params.put("page", page + "");
        params.put("cid", cId);
        params.put("operate", "2");
        httpRequest("one.brandCategory", params, new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                Type type = new TypeToken<BaseModel<BrandShopModel>>() {
                }.getType();
                // The view receives model.data, which may be null even when the wrapper itself
                // parsed.
                BaseModel<BrandShopModel> model = new Gson().fromJson(httpResponse.getString(), type);
                if (model != null) {
                    view.onRefresh(model.data);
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


    private void httpRequest(String functionID, HashMap<String, String> params, HttpGroup.OnCommonListener listener) {
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setNetError(true);
        httpSetting.setNotifyUser(true);
        // Every map entry is copied into the JSON parameters, in HashMap order, which is
        // unspecified.
        Set<String> keys = params.keySet();
        for (String key : keys) {
            httpSetting.putJsonParam(key, params.get(key));
        }
        httpSetting.setFunctionId(functionID);
        httpSetting.setListener(listener);
        httpSetting.setForeverCache(false);
        // The request is only queued here, so this method returns before any listener callback
        // runs.
        view.getMyActivity().getHttpGroupaAsynPool().add(httpSetting);
    }
}
