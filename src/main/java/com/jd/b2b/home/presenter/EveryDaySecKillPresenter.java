/*
 * Drives the daily seckill screen. It loads the activity tabs, and the product page for a chosen
 * tab, through EveryDayHttpRequest, parses each JSON reply with GsonUtil and reports to the
 * contract view through onRefresh or onError. Every view call is posted to the main looper through
 * onMain. A parsed tab reply also rebuilds shareInfo and starts a CountDownTimer that runs to the
 * first activity's end time. When it finishes, the timer reloads the tabs, which schedules the
 * next countdown, and cancelCountDownTime stops this cycle.
 */
package com.jd.b2b.home.presenter;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.home.contract.EveryDaySecKillContract;
import com.jd.b2b.home.model.EveryDayKillModel;
import com.jd.b2b.home.model.EveryDayKillTabModel;
import com.jd.b2b.home.utils.EveryDayHttpRequest;
import com.jd.b2b.share.ShareInfo;
import com.weltetia.common.utils.HttpGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EveryDaySecKillPresenter implements EveryDaySecKillContract.Present {

    public static ChangeQuickRedirect changeQuickRedirect;
    private EveryDaySecKillContract.View view;

    /**
     * Replaced on every parsed tab reply, so a reply without share data sets it back to null. It
     * stays null until the first such reply arrives.
     */
    private ShareInfo shareInfo = null;
    /**
     * Only one timer is kept at a time: starting a new countdown cancels the previous timer before
     * replacing it.
     */
    private CountDownTimer countDownTimer = null;

    public EveryDaySecKillPresenter(EveryDaySecKillContract.View view) {
        this.view = view;
    }

    @Override
    public void start() {

    }


    @Override
    public void getSecKillTabDate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4517, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HttpGroup.OnCommonListener listener = new HttpGroup.OnCommonListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }

            @Override
            public void onEnd(HttpGroup.HttpResponse response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4522, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When this returns null, the check below reports the reply to the view as an
                // error.
                final EveryDayKillTabModel model = GsonUtil.GsonToBean(response.getString(), EveryDayKillTabModel.class);
                // HttpGroup calls back on its worker thread: the views and the timer's Handler
                // need the main thread.
                onMain(new Runnable() { public void run() {
                if (model != null) {
                    view.onRefresh(model);
                    // Restarts the countdown from this reply, so every refresh, including one
                    // started by the timer itself, schedules the next reload.
                    CountDownTime(model);
                    shareInfo = getShareInfo(model);
                }
                else {
                    view.onError();
                }
                }});
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 4523, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                    return;
                }
                onMain(new Runnable() { public void run() { view.onError(); } });
            }
        };
        EveryDayHttpRequest.httpRequest(null, view.getMyActivity(), "one.seckillActs", listener);
    }

    /**
     * Loads one page of products for actId and tabId. secKillPage and pageSize are forwarded
     * unchanged, and the caller tracks which page comes next.
     */
    @Override
    public void getEecKillDate(int actId, int tabId, int secKillPage, int pageSize) {
        if (PatchProxy.proxy(new Object[]{new Integer(actId), new Integer(tabId), new Integer(secKillPage), new Integer(pageSize)}, this, changeQuickRedirect, false, 4518, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        EveryDayHttpRequest.secKillSkusRequest(actId, tabId, secKillPage, pageSize, view.getMyActivity(), new HttpGroup.OnCommonListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }

            @Override
            public void onEnd(HttpGroup.HttpResponse response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4524, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                final EveryDayKillModel model = GsonUtil.GsonToBean(response.getString(), EveryDayKillModel.class);
                onMain(new Runnable() { public void run() {
                // A model that cannot be parsed triggers onError.
                if (model != null) {
                    // The view is refreshed only when data, its actInfo and its ware list are all
                    // present. A reply that parsed but lacks any of the three is still reported as
                    // an error.
                    if (model.getData() != null && model.getData().getActInfo() != null && model.getData().getWareInfoList() != null) {
                        view.onRefresh(model);
                    }
                    else {
                        view.onError();
                    }
                }
                else {
                    view.onError();
                }
                }});
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 4525, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                    return;
                }
                onMain(new Runnable() { public void run() { view.onError(); } });
            }
        });
    }

    /**
     * Builds share data from the reply's share block, copying title, link and image and using one
     * text for summary, WeChat content and Moments content. An empty description falls back to the
     * fixed default text. Returns null when the model, its data or its share block is null.
     */
    private ShareInfo getShareInfo(EveryDayKillTabModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 4519, new Class[]{EveryDayKillTabModel.class}, ShareInfo.class);
        if (result.isSupported) {
            return (ShareInfo) result.result;
        }
        ShareInfo shareInfo = null;
        if (model != null && model.getData() != null && model.getData().getShareInfo() != null) {
            String content = TextUtils.isEmpty(model.getData().getShareInfo().getDesc()) ? "好货秒到手软，秒到即为赚~" : model.getData().getShareInfo().getDesc();
            shareInfo = new ShareInfo();
            shareInfo.setTitle(model.getData().getShareInfo().getTitle());
            shareInfo.setSummary(content);
            shareInfo.setWxcontent(content);
            shareInfo.setWxMomentsContent(content);
            shareInfo.setUrl(model.getData().getShareInfo().getLink());
            shareInfo.setIconUrl(model.getData().getShareInfo().getImgUrl());
        }
        return shareInfo;
    }

    /**
     * Schedules a tab reload at the end time of the first entry in actInfoList. The delay is
     * measured from the server's currentTime, and the device clock is used only when the server
     * sends 0 or less. Example: currentTime 1,000,000 and timeEnd 1,060,000 give a delay of 60,000
     * ms, so the tabs reload after one minute. A negative delay returns early, so no timer starts
     * and any running timer is left alone.
     */
    private void CountDownTime(EveryDayKillTabModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 4520, new Class[]{EveryDayKillTabModel.class}, Void.TYPE).isSupported) {
            return;
        }
        long delay;
        if (model == null || model.getData() == null || model.getData().getActInfoList() == null || model.getData().getActInfoList().size() <= 0) {
            return;
        }
        long currentTime = model.getData().getCurrentTime() > 0 ? model.getData().getCurrentTime() : System.currentTimeMillis();
        delay = model.getData().getActInfoList().get(0).getTimeEnd() - currentTime;
        if (delay < 0) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // onTick does nothing, so the 1000 ms interval has no visible effect; only onFinish acts.
        countDownTimer = new CountDownTimer(delay, 1000) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4526, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                getSecKillTabDate();
            }
        };
        countDownTimer.start();
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    /**
     * Stops the pending reload. Until this is called, the timer keeps running and can fire a new
     * tab request after the view is gone.
     */
    public void cancelCountDownTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4521, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Creates a new Handler on the main looper for each call. Runnables posted this way run on the
     * main thread in the order they were posted.
     */
    private static void onMain(Runnable r) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(r);
    }
}
