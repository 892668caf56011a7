/*
 * Requests member-brand data for the activities screen and passes successful results to the view.
 * Both public requests go through asyncAptitude. It turns a function id and string parameters into
 * an HttpGroup setting and queues that setting on the pool of the view's activity. The attached
 * listener then parses the response body with Gson and calls back into the same view that was
 * stored at construction.
 */
package com.jd.b2b.memberincentives.myactivities;

import com.google.gson.Gson;
import com.jd.b2b.memberincentives.model.MemberBrandInfoModel;
import com.jd.b2b.memberincentives.model.MemberBrandPurchaseModel;
import com.weltetia.common.utils.HttpGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class MyActivitiesPresenter implements MyActivitiesContract.Presenter{

    /**
     * Hot-patch redirect read by every PatchProxy.proxy guard below. When a guard reports
     * isSupported, the patched code has already handled the call, so the original body returns at
     * once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives all results. It is set once in the constructor and must be non-null, because
     * asyncAptitude and both onEnd handlers dereference it without a check.
     */
    private MyActivitiesContract.View view;

    MyActivitiesPresenter(MyActivitiesContract.View view ) {
        this.view = view;
    }


    @Override
    public void getMemberBrandInfo() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7011, new Class[0], Void.TYPE).isSupported){
            return;
        }

        // Brand info sends no parameters, so the loop in asyncAptitude adds nothing to the
        // request.
        asyncAptitude("one.memberBrandInfo", new HashMap<String, String>(), new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 7014, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Gson returns null for an empty or null body, and the next check turns that into
                // a silent return.
                MemberBrandInfoModel response = new Gson().fromJson(httpResponse.getString(), MemberBrandInfoModel.class);
                // A result reaches the view only when the envelope has data and success is true.
                // Any other response leaves the view unchanged and reports nothing.
                if (response == null || response.data == null || !response.data.success) {
                    return;
                }

                view.refreshMemberBrandInfo(response.data.memberBrandInfo);

            }
            // Errors are ignored here, so a failed request leaves the view as it was and is not
            // retried.
            @Override
            public void onError(HttpGroup.HttpError httpError) {

            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }
        });

    }

    @Override
    public void getMemberBrandPurchase(int page) {
        if(PatchProxy.proxy(new Object[]{new Integer(page)}, this, changeQuickRedirect, false, 7012, new Class[]{int.class}, Void.TYPE).isSupported){
            return;
        }

        // The page number is sent as a string parameter; for example, page 3 becomes "3".
        HashMap parameters = new HashMap<String,String>();
        parameters.put("page", "" + page);
        asyncAptitude("one.memberBrandPurchase", parameters, new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 7015, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }

                MemberBrandPurchaseModel response = new Gson().fromJson(httpResponse.getString(), MemberBrandPurchaseModel.class);
                if (response == null || response.data == null || !response.data.success) {
                    return;
                }

                // Unlike the brand-info callback, this passes the whole data object rather than a
                // single field.
                view.refreshMemberBrandPurchase(response.data);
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
     * Shared request builder. It copies each parValues entry into a JSON parameter, then attaches
     * the function id and listener. The listener is the only route by which results come back to
     * the presenter.
     */
    private void asyncAptitude(String functionId, HashMap<String,String> parValues, HttpGroup.OnCommonListener commonListener) {
        if (PatchProxy.proxy(new Object[]{functionId, parValues, commonListener}, this, changeQuickRedirect, false, 7013, new Class[]{String.class, HashMap.class, HttpGroup.OnCommonListener.class}, Void.TYPE).isSupported) {
            return;
        }

        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setNetError(true);
        setting.setNotifyUser(true);
        for (String key : parValues.keySet()) {
            setting.putJsonParam(key, parValues.get(key));
        }
        setting.setFunctionId(functionId);
        setting.setListener(commonListener);
        setting.setForeverCache(false);
        // Requires the view to return an activity that has an async pool. The request runs on that
        // pool, so the presenter holds no threads of its own.
        view.getMyActivity().getHttpGroupaAsynPool().add(setting);
    }
}
