/*
 * Searches FAQs either by category id or by keyword and hands each page of results to the view.
 * start fetches page 1 and loadMoreFaqList fetches the page after curPage, while canLoadMore
 * compares curPage with pageCount. The reply listener writes both counters. setKeyWord only stores
 * the keyword, so start must be called after it for a new search to run. View callbacks from a
 * reply are posted through the view's activity, and requests go out through that activity's HTTP
 * pool.
 */
package com.jd.b2b.helpcenter.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jd.b2b.component.base.BaseModel;
import com.jd.b2b.helpcenter.contract.SearchFaqListContract;
import com.jd.b2b.helpcenter.model.FaqListModel;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

public class SearchFaqListPresenter implements SearchFaqListContract.Presenter{
    public SearchFaqListContract.View view;
    /**
     * The constructor overwrites this default. When a request is built, a non-empty cid takes
     * priority over keyWord.
     */
    public String cid="";
    final int pageSize = 20;
    int pageCount;
    /**
     * Both counters start at 0, so canLoadMore is false until a reply sets them.
     */
    int curPage;
    public String keyWord;

    public SearchFaqListPresenter(String cid, SearchFaqListContract.View view) {
        this.cid = cid;
        this.view = view;

    }

    @Override
    public void loadMoreFaqList() {
        getFaqList(curPage+1);
    }

    @Override
    public boolean canLoadMore() {
        // Example: with pageCount 4 and curPage 4 after the last page, this returns false. With
        // curPage 2 it returns true and the next load asks for page 3.
        return curPage<pageCount;
    }

    @Override
    public void setKeyWord(String keyWord) {
       this.keyWord =keyWord;
    }

    @Override
    public void start() {
        getFaqList(1);
    }

    public void getFaqList(final int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        // When cid is set the keyword is not sent at all. With no cid, a null keyword is sent as
        // an empty string.
        if(!TextUtils.isEmpty(cid)) {
            params.put("cid", cid);
        } else
        {
            params.put("keyWord", keyWord==null?"":keyWord);
        }
        // Only page 1 is requested with the progress effect.
        httpRequest("one.searchFaqs", params, page == 1, new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                Type type = new TypeToken<BaseModel<FaqListModel>>() {
                }.getType();
                BaseModel<FaqListModel> model = new Gson().fromJson(httpResponse.getString(), type);
                // pageCount comes only from a page-1 reply and is kept even if that reply's
                // success flag is false.
                if(page==1 && model != null && model.data != null) {
                    pageCount = model.data.pageCount;
                }
                // curPage advances only on a successful reply, so a failed page is asked for again
                // on the next load-more.
                if (model != null && model.data != null && model.data.success) {
                    curPage = page;
                }
                view.getMyActivity().post(() -> {
                if (model != null && model.data != null && model.data.success) {
                    view.onLoadFaqListSuccess(page == 1, model.data.faqs);
                } else {
                    // The server's showmsg is shown when it is non-empty, or else a fixed toast.
                    // view.onError follows in both cases.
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
        // A null activity means the request is never queued, so no callback reaches the view.
        if(view.getMyActivity()!=null) {
            view.getMyActivity().getHttpGroupaAsynPool().add(httpSetting);
        }
    }

}
