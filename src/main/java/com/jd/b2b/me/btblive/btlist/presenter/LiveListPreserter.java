/*
 * Loads the training video list for one label in pages of 20 and hands each successful reply to
 * the fragment view. loadData(true) restarts at page 1, and its result replaces the list through
 * setDate. loadData(false) requests the current page, and its result is appended through addData.
 * page and pageCount are the shared state: page advances only after a successful reply, and
 * canLoadMoreData compares it with the count derived from the reported total.
 */
package com.jd.b2b.me.btblive.btlist.presenter;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;
import com.jd.b2b.me.btblive.btlist.ILiveListFragmentView;
import com.jd.b2b.me.btblive.btlist.bean.ResponseLiveList;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.Log;

public class LiveListPreserter {

    private int page = 1;

    /**
     * Total pages from the last successful reply. It starts at 1, so canLoadMoreData is true
     * before any load.
     */
    private int pageCount = 1;

    private String videoLableId;

    public LiveListPreserter(ILiveListFragmentView iLiveFragmentView,String videoLableId){
        this.iLiveFragmentView = iLiveFragmentView;
        this.videoLableId = videoLableId;
    }

    private ILiveListFragmentView iLiveFragmentView;

        public void loadData(boolean isRefresh){
            if(isRefresh){
                page = 1;
            }
            HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
            httpSetting.setNetError(true);
            httpSetting.setNotifyUser(true);
            httpSetting.setEffect(1);
            httpSetting.setFunctionId("one.trainingvideo");
            httpSetting.putJsonParam("operate", "100");
            httpSetting.putJsonParam("page", page);
            httpSetting.putJsonParam("pageSize", 20);
            if(videoLableId!=null){
                httpSetting.putJsonParam("videoLableId", videoLableId);
            }

            httpSetting.setListener(new HttpGroup.OnCommonListener() {
                @Override
                public void onEnd(HttpGroup.HttpResponse response) {
                // The answer comes on a request thread; the list and the page are changed on the main thread.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    new Handler(Looper.getMainLooper()).post(() -> onEnd(response));
                    return;
                }
                    // Both indicators stop before parsing, so they end even when the reply cannot
                    // be parsed.
                    iLiveFragmentView.refreshComplete();
                    iLiveFragmentView.loadMoreComplete();

                    try {
                        ResponseLiveList  responseLiveList =  new GsonBuilder().create().fromJson(response.getString(), ResponseLiveList.class);
                        if(responseLiveList.data != null&&responseLiveList.data.success){
                            // The divisor must match pageSize. For example, 45 videos give
                            // ceil(2.25) = 3 pages, and 0 videos give 0 pages.
                            pageCount = (int)Math.ceil(responseLiveList.data.trainingVideoCount/20f);
                            if(page == 1){
                                iLiveFragmentView.setDate(responseLiveList);
                            }else{
                                iLiveFragmentView.addData(responseLiveList);
                            }
                            // This is the only increment, so a failed or unsuccessful reply makes
                            // the next call ask for the same page again.
                            page++;
                        }
                    } catch (Exception e) {
                        // A malformed reply, or a null result from Gson on empty text, lands here
                        // and leaves page and pageCount unchanged.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

                }

                @Override
                public void onError(HttpGroup.HttpError httpError) {
                // The answer comes on a request thread; the list and the page are changed on the main thread.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    new Handler(Looper.getMainLooper()).post(() -> onError(httpError));
                    return;
                }
                    iLiveFragmentView.refreshComplete();
                    Log.i("xx","error"+httpError);
                    iLiveFragmentView.refreshComplete();
                    iLiveFragmentView.loadMoreComplete();
                }
            });
            httpSetting.setForeverCache(false);
            // The request is queued on the activity's async pool, and the listener above runs when
            // it completes.
            iLiveFragmentView.getBaseActivity().getHttpGroupaAsynPool().add(httpSetting);

    }

    /**
     * With 3 pages, page is 2 after the first load, so this returns true. After the third load
     * page is 4 and it turns false.
     */
    public boolean canLoadMoreData(){
        return page <=pageCount;
    }
}
