/*
 * Sends "one.liveActivity" requests for a live activity and routes the results back to a
 * LiveNoticePersenterView. There are two request kinds: a detail fetch (operate 10) and a yuyue
 * call (operate 50, with appointFlag 1 for yuyue and 0 for unYuyue). Both are queued on the async
 * HTTP pool of the view's activity, so the view passed to the constructor must already be able to
 * return its activity. Each request gets its own inner listener: the detail listener stores the
 * parsed response in responseLiveDetail, and the yuyue listener carries the flag so the view
 * learns which action finished.
 */
package com.jd.b2b.me.live.liblive.pages.livenotice;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.me.live.liblive.entity.YuyueEntity;
import com.jd.b2b.me.live.liblive.response.ResponseLiveDetail;
import com.lorvidor.utils.LogUtils;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LiveNoticePersenter {

    /**
     * Checked by PatchProxy.proxy at the top of each method; when the proxy reports isSupported,
     * the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String TAG = "LiveWebViewPersenter";
    /**
     * Supplies both the result callbacks and the activity whose HTTP pool runs the requests.
     */
    private LiveNoticePersenterView liveWebViewPresenter;
    /**
     * Overwritten by every detail response that parses, whether or not it reports success.
     */
    private ResponseLiveDetail responseLiveDetail;

    public LiveNoticePersenter(LiveNoticePersenterView liveWebViewPresenter) {

        this.liveWebViewPresenter = liveWebViewPresenter;
    }

    public void requestLiveDetail(String activityId) {
        if (PatchProxy.proxy(new Object[]{activityId}, this, changeQuickRedirect, false, 6061, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The detail fetch sets effect 0 and does not notify the user, while httpYuyue sets effect
        // 1; both disable forever-cache and the net-error flag.
        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setNotifyUser(false);
        setting.setFunctionId("one.liveActivity");
        setting.setEffect(0);
        setting.setNetError(false);

        setting.setListener(new liveDataCommonListener());
        setting.setForeverCache(false);
        // Each entry becomes a JSON parameter; HashMap key order is unspecified, so parameters
        // carry no order.
        Map<String, String> map = new HashMap<>();
        map.put("operate", "10");
        map.put("activityId", activityId);
        if (map != null && map.size() > 0) {
            Set<String> set = map.keySet();
            for (String key : set) {
                setting.putJsonParam(key, map.get(key));
            }
        }
        // Queued asynchronously, so this returns at once; the result arrives later in
        // liveDataCommonListener.onEnd.
        liveWebViewPresenter.getMyActivity().getHttpGroupaAsynPool().add(setting);

    }

    public void unYuyue(String activityId) {
        if (PatchProxy.proxy(new Object[]{activityId}, this, changeQuickRedirect, false, 6062, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Flag 0 marks the cancel case; YuyueCommonListener hands the same 0 back to the view.
        httpYuyue(activityId, 0);
    }

    public void yuyue(String activityId) {
        if (PatchProxy.proxy(new Object[]{activityId}, this, changeQuickRedirect, false, 6063, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        httpYuyue(activityId, 1);
    }

    private void httpYuyue(String activityId, int appointFlag) {
        if (PatchProxy.proxy(new Object[]{activityId, new Integer(appointFlag)}, this, changeQuickRedirect, false, 6064, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setFunctionId("one.liveActivity");
        setting.setListener(new YuyueCommonListener(appointFlag));
        setting.setEffect(1);
        setting.setForeverCache(false);
        setting.setNetError(false);
        Map<String, String> map = new HashMap<>();
        map.put("operate", "50");
        map.put("activityId", activityId);
        // Sent as a string, so flag 1 goes out as "1".
        map.put("appointFlag", "" + appointFlag);
        Set<String> set = map.keySet();
        for (String key : set) {
            setting.putJsonParam(key, map.get(key));
        }
        liveWebViewPresenter.getMyActivity().getHttpGroupaAsynPool().add(setting);
    }

    private class liveDataCommonListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private liveDataCommonListener() {
        }

        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        }

        public void onEnd(HttpGroup.HttpResponse response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6067, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            // Logs the raw back string before parsing, so failed parses still leave a trace.
            LogUtils.logDebug(LiveNoticePersenter.this.TAG, response.getBackString());
            try {
                // Any exception here is only printed, and the view then gets no callback. This
                // includes a null result dereferenced by isSucee.
                LiveNoticePersenter.this.responseLiveDetail = GsonUtil.GsonToBean(response.getString(), ResponseLiveDetail.class);
                if (LiveNoticePersenter.this.responseLiveDetail.isSucee()) {
                    // Only successful responses reach the view; a parsed but unsuccessful response
                    // is silently dropped.
                    LiveNoticePersenter.this.liveWebViewPresenter.onLiveDetailSucess(LiveNoticePersenter.this.responseLiveDetail.data);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        /**
         * Network errors on the detail fetch are ignored; the view is not told.
         */
        public void onError(HttpGroup.HttpError error) {

        }
    }

    private class YuyueCommonListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Captured per request, so overlapping yuyue and unYuyue calls each report their own flag.
         */
        private int appointFlag;

        public YuyueCommonListener(int appointFlag) {
            this.appointFlag = appointFlag;
        }

        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        }

        public void onEnd(HttpGroup.HttpResponse response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6065, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                // Success needs three things: a JSON body, code 0, and a data object whose success
                // is true. Every other outcome ends in onYuyueError.
                JSONObjectProxy jsonObject = response.getJSONObject();
                if (jsonObject != null) {
                    if (jsonObject.optInt("code") == 0) {
                        YuyueEntity entity = GsonUtil.GsonToBean(jsonObject.optString("data"), YuyueEntity.class);
                        // Copies the request's flag into the parsed entity, since only the
                        // listener knows which action was sent.
                        entity.appointFlag = this.appointFlag;
                        if (!entity.success) {
                            LiveNoticePersenter.this.liveWebViewPresenter.onYuyueError(this.appointFlag);
                            return;
                        }
                        LiveNoticePersenter.this.liveWebViewPresenter.onYuyueEntitySucess(this.appointFlag, entity.currentTime);
                        return;
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            // Reached when the body is null, when code is not 0, or when anything in the try
            // throws. That includes a throw from a view callback, which then also triggers this
            // error callback.
            LiveNoticePersenter.this.liveWebViewPresenter.onYuyueError(this.appointFlag);
        }

        /**
         * A transport failure is reported the same way as a failed response, with the same flag.
         */
        public void onError(HttpGroup.HttpError error) {
            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 6066, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                return;
            }
            LiveNoticePersenter.this.liveWebViewPresenter.onYuyueError(this.appointFlag);
        }
    }
}
