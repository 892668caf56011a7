/*
 * Loads one page of shops for an LHCContract view. getShopList builds the request parameters,
 * httpRequest wraps them in an HttpSetting and queues it on the view's activity async pool, and
 * the listener parses the JSON reply with Gson into BaseModel<LHCDataModel> and forwards its data
 * to view.onRefresh. Error and ready callbacks do nothing, so a failed request leaves the view
 * unchanged. The view must still return an activity when httpRequest runs.
 */
package com.jd.b2b.lianhecang;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jd.b2b.component.base.BaseModel;
import com.weltetia.common.utils.HttpGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;
import java.util.HashMap;

public class LHCPresenter implements LHCContract.Presenter{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receiver of parsed results and source of the activity used to send requests.
     */
    private LHCContract.View view;
    public LHCPresenter(LHCContract.View view){
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void getShopList(int page) {
        if (PatchProxy.proxy(new Object[]{page}, this, changeQuickRedirect, false, 5168, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Page number is sent as a string, e.g. page 2 becomes "2".
        params.put("page", "" + page);
        params.put("operate", "300");
        httpRequest("one.shop", params, new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 5170, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Anonymous TypeToken subclass keeps the generic BaseModel<LHCDataModel> type so
                // Gson can fill the nested data field.
                Type type = new TypeToken<BaseModel<LHCDataModel>>(){}.getType();
                BaseModel<LHCDataModel> lhcDataModelBaseModel = new Gson().fromJson(httpResponse.getString(), type);
                // A null parse result skips the callback; a null data field is still passed on and
                // ignored by the view.
                if (lhcDataModelBaseModel != null) {
                    view.onRefresh(lhcDataModelBaseModel.data);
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
     * Copies every map entry into the setting as a JSON parameter, attaches the function id and
     * listener, then queues the request asynchronously.
     */
    private void httpRequest(String functionId, HashMap<String, String> map,
                             HttpGroup.OnCommonListener listener) {
        if (PatchProxy.proxy(new Object[]{functionId, map, listener}, this, changeQuickRedirect, false, 5169, new Class[]{String.class, HashMap.class, HttpGroup.OnCommonListener.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setNetError(true);
        httpSetting.setNotifyUser(true);
        for (String keys : map.keySet()) {
            httpSetting.putJsonParam(keys, map.get(keys));
        }
        httpSetting.setFunctionId(functionId);
        httpSetting.setListener(listener);
        // 设置是否需要缓存
        httpSetting.setForeverCache(false);
        view.getMyActivity().getHttpGroupaAsynPool().add(httpSetting);
    }
}
