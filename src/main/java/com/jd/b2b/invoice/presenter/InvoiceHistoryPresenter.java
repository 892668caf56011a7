/*
 * Pages through invoice application history for a view. start asks for page 1 and loadMore asks
 * for the page after curPage; a page-1 response replaces the view's list and any later page is
 * appended to it. curPage and pageCount change only on a successful response, and canLoadMore
 * compares them. Requests go through the activity's async HTTP pool with JSON parameters.
 */
package com.jd.b2b.invoice.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jd.b2b.component.base.BaseModel;
import com.jd.b2b.invoice.contract.InvoiceHistoryContract;
import com.jd.b2b.invoice.data.InvoiceApplyListVo;
import com.weltetia.common.utils.HttpGroup;

import java.lang.reflect.Type;
import java.util.HashMap;

public class InvoiceHistoryPresenter implements InvoiceHistoryContract.Presenter {
    InvoiceHistoryContract.View view;
    int curPage;
    /**
     * Set only from a page-1 response, so it stays 0 and canLoadMore stays false until the first
     * load succeeds.
     */
    int pageCount;
    private String startDate;
    private String endDate;



    public InvoiceHistoryPresenter( InvoiceHistoryContract.View view) {
        this.view = view;
    }

    @Override
    public void start() {
        getHistoryInvoiceList(1);
    }

    @Override
    public void loadMore() {
        getHistoryInvoiceList(curPage + 1);
    }

    @Override
    public boolean canLoadMore() {
        // For example, curPage 2 with pageCount 3 gives true, and curPage 3 gives false.
        return curPage < pageCount;
    }


    public void getHistoryInvoiceList(final int page){
        HashMap<String,String> paramsMap = new HashMap<>();
        paramsMap.put("operate","30");
        paramsMap.put("page",page +"");
        paramsMap.put("pageSize","20");
        paramsMap.put("startDate",startDate);
        paramsMap.put("endDate",endDate);
        // Only the first page is requested with showDialog true.
        httpRequest("one.invoiceApply",paramsMap,page == 1,new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                Type type = new TypeToken<BaseModel<InvoiceApplyListVo>>() {
                }.getType();
                BaseModel<InvoiceApplyListVo> response = new Gson().fromJson(httpResponse.getString(), type);
                // A null parse result, missing data or success false all end in onError, and
                // curPage stays unchanged, so the next loadMore asks for the same page again.
                if(null == response || response.data == null || response.data.success == false){
                    view.onError();
                }else {
                    // Set only after a success.
                    curPage = page;
                    if (page == 1){
                        pageCount = response.data.pageCount;
                        // The flag tells the view whether the last page is reached; for example,
                        // pageCount 1 gives true right away.
                        view.onSetApplyList(response.data.applyList,curPage >= pageCount);
                    }else {
                        view.onAddApplyList(response.data.applyList, curPage >= pageCount);
                    }
                }

            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                view.onError();
            }
        });
    }

    private void httpRequest(String functionID, HashMap<String, String> params, boolean
            showDialog, HttpGroup.OnCommonListener listener) {
        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setNetError(true);
        setting.setNotifyUser(true);
        // Every map entry, null dates included, becomes a JSON parameter.
        for (String key : params.keySet()) {
            setting.putJsonParam(key, params.get(key));
        }
        setting.setFunctionId(functionID);
        setting.setListener(listener);
        setting.setForeverCache(false);
        // Effect 1 when showDialog is true, otherwise 0.
        setting.setEffect(showDialog ? 1 : 0);
        view.getMyActivity().getHttpGroupaAsynPool().add(setting);
    }
}
