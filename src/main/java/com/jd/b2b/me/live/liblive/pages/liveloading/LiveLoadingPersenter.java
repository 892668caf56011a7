/*
 * Fetches one live activity's detail over HttpGroup and routes the outcome to a
 * LiveLoadingPersenterView. requestLiveDetail builds a non-cached request with the activity id as
 * JSON parameters and queues it on the view's activity pool. The inner listener parses the reply
 * into a ResponseLiveDetail and calls the view's success or error method. For an unsuccessful
 * reply whose isNoLogin is false, it opens LivePrepareActivity instead.
 */
package com.jd.b2b.me.live.liblive.pages.liveloading;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.me.live.liblive.pages.LivePrepareActivity;
import com.jd.b2b.me.live.liblive.response.ResponseLiveDetail;
import com.lorvidor.utils.LogUtils;
import com.weltetia.common.utils.HttpGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class LiveLoadingPersenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the last parsed reply; each onEnd overwrites it, and it is read only inside that call.
     */
    private ResponseLiveDetail responseLiveDetail;
    private String TAG = "LiveWebViewPersenter";
    /**
     * Set once by the constructor; every callback and the HTTP pool lookup go through it, so it
     * must not be null.
     */
    private LiveLoadingPersenterView liveWebViewPresenter;

    public LiveLoadingPersenter(LiveLoadingPersenterView liveWebViewPresenter) {
        this.liveWebViewPresenter = liveWebViewPresenter;
    }

    public void requestLiveDetail(String activityId) {
        if (!PatchProxy.proxy(new Object[]{activityId}, this, changeQuickRedirect, false, 6044, new Class[]{String.class}, Void.TYPE).isSupported) {
            HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
            httpSetting.setNotifyUser(false);
            httpSetting.setFunctionId("one.liveActivity");
            httpSetting.setEffect(0);
            httpSetting.setNetError(false);
            // A new listener is made for each request; it reaches this presenter's fields through
            // the outer instance.
            httpSetting.setListener(new liveDataCommonListener());
            httpSetting.setForeverCache(false);
            // operate is fixed at "10" and activityId is the caller's value; each map entry is
            // copied into the request as a JSON parameter.
            HashMap<String, String> params = new HashMap<>();
            params.put("operate", "10");
            params.put("activityId", activityId);
            if (params != null && params.size() > 0) {
                for (String key : params.keySet()) {
                    httpSetting.putJsonParam(key, params.get(key));
                }
            }
            // Returns without waiting; the reply arrives later in liveDataCommonListener's onEnd
            // or onError.
            this.liveWebViewPresenter.getMyActivity().getHttpGroupaAsynPool().add(httpSetting);
        }
    }

    private class liveDataCommonListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private liveDataCommonListener() {
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams setting) {
        }

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            if (!PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 6045, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                // Logs the raw reply body under TAG before parsing.
                LogUtils.logDebug(LiveLoadingPersenter.this.TAG, httpResponse.getBackString());
                try {
                    // Any exception from parsing or from the callbacks below is caught and becomes
                    // onLiveDetailError with the fixed failure message. This includes a null parse
                    // result failing at isSucee.
                    LiveLoadingPersenter.this.responseLiveDetail = GsonUtil.GsonToBean(httpResponse.getString(), ResponseLiveDetail.class);
                    if (LiveLoadingPersenter.this.responseLiveDetail.isSucee()) {
                        LiveLoadingPersenter.this.liveWebViewPresenter.onLiveDetailSucess(LiveLoadingPersenter.this.responseLiveDetail.data);
                    } else if (!LiveLoadingPersenter.this.responseLiveDetail.isNoLogin()
                            && !LiveLoadingPersenter.this.liveWebViewPresenter.getMyActivity().isFinishing()) {
                        LivePrepareActivity.gotoActivity(LiveLoadingPersenter.this.liveWebViewPresenter.getMyActivity());
                        // This finishes the activity directly, once it is known not to be
                        // finishing already.
                        LiveLoadingPersenter.this.liveWebViewPresenter.getMyActivity().finish();
                    }
                } catch (Exception e) {
                    LiveLoadingPersenter.this.liveWebViewPresenter.onLiveDetailError("打开视频失败，请稍后再试");
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
            // A jsonCode of 3 is dropped with no callback; every other HTTP error reports the
            // fixed failure message to the view.
            if (!PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 6046, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported && httpError.getJsonCode() != 3) {
                LiveLoadingPersenter.this.liveWebViewPresenter.onLiveDetailError("打开视频失败，请稍后再试");
            }
        }
    }
}
