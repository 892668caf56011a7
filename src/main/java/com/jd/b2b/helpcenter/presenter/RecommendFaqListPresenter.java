/*
 * Loads the recommended FAQ list page by page and hands each page to the view. start asks for page
 * 1, loadMoreFaqList asks for the page after curPage, and canLoadMore compares curPage with
 * pageCount. The reply listener writes both counters, so their values depend on which replies have
 * arrived. View callbacks from a reply are posted through the view's activity, and requests go out
 * through that activity's HTTP pool.
 */
package com.jd.b2b.helpcenter.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jd.b2b.component.base.BaseModel;
import com.jd.b2b.helpcenter.contract.RecommendFaqListContract;
import com.jd.b2b.helpcenter.model.FaqListModel;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

public class RecommendFaqListPresenter implements RecommendFaqListContract.Presenter{
    RecommendFaqListContract.View view;
    final int pageSize = 100;
    /**
     * Both counters start at 0, so canLoadMore is false until a reply sets them.
     */
    int pageCount;
    int curPage;

    public RecommendFaqListPresenter(RecommendFaqListContract.View view) {
        this.view = view;
    }

    @Override
    public void loadMoreFaqList() {
        getRecommendFaqList(curPage+1);
    }

    @Override
    public boolean canLoadMore() {
        // Example: with pageCount 3, curPage is 2 after pages 1 and 2 load, and this returns true.
        // After page 3 loads it returns false.
        return curPage<pageCount;
    }

    @Override
    public void start() {
        getRecommendFaqList(1);
    }

    public void getRecommendFaqList(final int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        // Only the first page is requested with the progress effect; later pages pass 0.
        httpRequest("one.recommendFaqs", params, page == 1, new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                Type type = new TypeToken<BaseModel<FaqListModel>>() {
                }.getType();
                BaseModel<FaqListModel> model = new Gson().fromJson(httpResponse.getString(), type);
                // pageCount is read from a page-1 reply whenever data is present, even if that
                // reply's success flag is false.
                if(page==1 && model != null && model.data != null) {
                    pageCount = model.data.pageCount;
                }
                // curPage is set only for a successful reply, so the next load-more asks for a
                // failed page again.
                if (model != null && model.data != null && model.data.success) {
                    curPage = page;
                }
                view.getMyActivity().post(() -> {
                if (model != null && model.data != null && model.data.success) {
                    // The boolean tells the view whether this reply was for page 1.
                    view.onLoadFaqListSuccess(page == 1, model.data.faqs);
                } else {
                    // On failure the server's showmsg is shown when it is non-empty, or else a
                    // fixed toast, and view.onError is called in both cases.
                    if (model != null && model.data != null && !TextUtils.isEmpty(model.data.showmsg)) {
                        ToastUtils.showToast(model.data.showmsg);
                    } else {
                        ToastUtils.showToast("网络异常");
                    }
                    view.onError();
                }
                });
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                ToastUtils.showToast("网络异常");
                view.getMyActivity().post(view::onError);
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

        });
    }
    private void httpRequest(String api, HashMap<String, String> param,
                             boolean showProgress, HttpGroup.OnCommonListener listener) {
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setNetError(true);
        httpSetting.setNotifyUser(true);
        for (String key : param.keySet()) {
            httpSetting.putJsonParam(key, param.get(key));
        }
        httpSetting.setFunctionId(api);
        httpSetting.setListener(listener);
        httpSetting.setForeverCache(false);
        httpSetting.setEffect(showProgress ? 1 : 0);
        // With a null activity the request is never queued, so no listener callback fires and the
        // view is not told anything.
        if(view.getMyActivity()!=null) {
            view.getMyActivity().getHttpGroupaAsynPool().add(httpSetting);
        }
    }

}
