/*
 * Loads one training video for a detail page and hands the result to an ILiveDetailFragmentView.
 * loadData checks the id, builds a one.trainingvideo request with operate 200 and queues it on the
 * view's activity pool. The listener moves each reply to the main thread, parses it with Gson into
 * ResponseLiveDetail, and calls either setVedioData or showPageError. Every failure that reaches
 * the listener ends in showPageError, using the server message when one is given.
 */
package com.jd.b2b.me.btblive.btdetail.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jd.b2b.me.btblive.btdetail.ILiveDetailFragmentView;
import com.jd.b2b.me.btblive.btdetail.bean.ResponseLiveDetail;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LiveDetailFragmentPresenter {

    /**
     * Robust hot-patch hook: when a patch is loaded for a method, PatchProxy.proxy reports
     * isSupported and the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ILiveDetailFragmentView iLivedetailFragmentView;

    public LiveDetailFragmentPresenter(ILiveDetailFragmentView iLivedetailFragmentView) {
        this.iLivedetailFragmentView = iLivedetailFragmentView;
    }


    public void loadData(String videoID) {
        if (PatchProxy.proxy(new Object[]{videoID}, this, changeQuickRedirect, false, 5794, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setNetError(true);
        httpSetting.setNotifyUser(true);
        httpSetting.setEffect(1);
        httpSetting.setFunctionId("one.trainingvideo");
        httpSetting.putJsonParam("operate", "200");

        // videoId is sent as an int. A null or non-numeric id such as "12a" throws, so the method
        // returns with no request and no page error.
        try {
            httpSetting.putJsonParam("videoId", Integer.valueOf(videoID).intValue());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                // The answer comes on a request thread; the list and the page are changed on the main thread.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    // The repost calls onEnd again on the main thread, where the looper check
                    // passes, so the patch check and the parsing run once and only there.
                    new Handler(Looper.getMainLooper()).post(() -> onEnd(httpResponse));
                    return;
                }
                if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 5795, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    String result = httpResponse.getString();
                    Gson gson = new GsonBuilder().create();
                    // Gson returns null for a null body, so the field access below throws and the
                    // catch shows the default error.
                    ResponseLiveDetail responseLiveList = gson.fromJson(result, ResponseLiveDetail.class);
                    if (responseLiveList.data != null && responseLiveList.data.success) {
                        iLivedetailFragmentView.setVedioData(responseLiveList.data.trainingVideo);
                    } else if (responseLiveList.data != null && !TextUtils.isEmpty(responseLiveList.data.message)) {
                        iLivedetailFragmentView.showPageError(responseLiveList.data.message);
                    } else {
                        iLivedetailFragmentView.showPageError("未找到视频资源");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    iLivedetailFragmentView.showPageError("未找到视频资源");
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                // The answer comes on a request thread; the list and the page are changed on the main thread.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    new Handler(Looper.getMainLooper()).post(() -> onError(httpError));
                    return;
                }
                if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 5796, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.i("xx", "error" + httpError);
                iLivedetailFragmentView.showPageError("未找到视频资源");

            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }
        });
        httpSetting.setForeverCache(false);
        // The request runs on the activity returned by getBaseActivity, so the view must have one
        // when loadData is called.
        iLivedetailFragmentView.getBaseActivity().getHttpGroupaAsynPool().add(httpSetting);
    }

}
