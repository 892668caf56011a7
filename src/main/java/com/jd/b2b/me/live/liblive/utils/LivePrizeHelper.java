/*
 * Schedules and shows the on-time-viewing prize for one live activity. checkTheYuyue compares the
 * detail's currentTime with the appointment's prize window. It either requests the prize now or
 * posts message 0 to the handler to request it when the window opens, and the handler checks again
 * that the window has not ended. RequestLivePrizeCommonListener handles the reply. A success opens
 * LivePrizeFragment through showPrizeDialog, an unsuccessful reply adopts the server's
 * currentTime, and code 4 retries after 30 seconds. destoryItem cancels any pending message 0.
 */
package com.jd.b2b.me.live.liblive.utils;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.jd.b2b.R;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.me.live.liblive.entity.LiveAppointmentPrizeRecordEntity;
import com.jd.b2b.me.live.liblive.entity.LivePrizeEntity;
import com.jd.b2b.me.live.liblive.pages.livepage.widget.LivePrizeFragment;
import com.jd.b2b.me.live.liblive.response.ResponseLiveDetail;
import com.weltetia.common.utils.ActivityUtils;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;

public class LivePrizeHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this helper, so the
     * helper must be built on a thread with a Looper.
     */
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6271, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }

            // Nothing is requested once the host activity is destroyed.
            if (!ActivityUtils.activityIsDestory(context)) {
                switch (msg.what) {
                    case 0:
                        long enend = mLiveDetail.liveAppointmentInfo.prizeTimeEnd;
                        // Uses the stored currentTime, not the time actually elapsed. For example,
                        // end 1000 and current 400 give 600, so the request is sent. Here 0 also
                        // passes, although checkTheYuyue requires more than 0.
                        long riqi = enend - mLiveDetail.currentTime;
                        if (riqi >= 0) {
                            requestLivePrize();
                        }
                        break;
                }
            }
        }

    };
    private FragmentActivity context;
    private ResponseLiveDetail.LiveDetail mLiveDetail;

    public LivePrizeHelper(ResponseLiveDetail.LiveDetail mLiveDetail, FragmentActivity context) {
        this.mLiveDetail = mLiveDetail;
        this.context = context;
    }

    public void checkTheYuyue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6267, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // A missing detail or missing appointment info schedules nothing.
        if (mLiveDetail == null) {
            return;
        }

        if (mLiveDetail.liveAppointmentInfo == null) {
            return;
        }

        // A request is considered only when isHasPrize and isHasRecord are both 1 and currentTime
        // has not passed prizeTimeEnd.
        if (mLiveDetail.liveAppointmentInfo.isHasPrize == 1) {
//    有奖励，奖励时间交叉
            if (mLiveDetail.currentTime <= mLiveDetail.liveAppointmentInfo.prizeTimeEnd) {

                if (mLiveDetail.liveAppointmentInfo.isHasRecord == 1) {
//  判断本地是否有奖励，请求有没有奖励
                    long qishi = mLiveDetail.liveAppointmentInfo.prizeTimeBegin;
                    // Time since the prize window opened; 0 or less means it has not opened yet.
                    // For example, begin 5000 and current 2000 give -3000, so message 0 fires
                    // after 3000 ms.
                    long jishu = mLiveDetail.currentTime - qishi;
                    long enend = mLiveDetail.liveAppointmentInfo.prizeTimeEnd;
                    long riqi = enend - mLiveDetail.currentTime;
                    // Clears any earlier scheduled check, so at most one is pending.
                    handler.removeMessages(0);
                    if (jishu <= 0) {
                        // 奖励尚未开始，等到开始时间再请求
                        handler.removeMessages(0);
                        handler.sendEmptyMessageDelayed(0, Math.abs(jishu));
                    } else if (jishu > 0 && riqi > 0) {
                        // The window is open and has not ended, so the request is sent
                        // immediately.
                        requestLivePrize();
                    } else {
                        // This is reached only when currentTime equals prizeTimeEnd, since later
                        // times were excluded above; nothing is scheduled.
                        handler.removeMessages(0);
                    }
                }
            }
        }
    }

    /**
     * 送接口请求是否获取奖励
     */
    private void requestLivePrize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6268, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setFunctionId("one.liveActivity");
        setting.setListener(new RequestLivePrizeCommonListener());
        setting.setEffect(0);
        setting.setNetError(false);
        setting.setForeverCache(false);
        setting.setNetError(true);
        HashMap<String, String> params = new HashMap<>();
        params.put("operate", String.valueOf("60"));
        // mLiveDetail.liveActivity must be non-null, or this line throws.
        params.put("activityId", mLiveDetail.liveActivity.id);

        for (String key : params.keySet()) {
            setting.putJsonParam(key, params.get(key));
        }
        HttpGroup.HttpGroupSetting group = new HttpGroup.HttpGroupSetting();
        group.setType(1000);
        HttpGroup httpGroup = new HttpGroup.HttpGroupaAsynPool(group);
        httpGroup.add(setting);
    }

    private class RequestLivePrizeCommonListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 6272, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }

            try {
                JSONObjectProxy jsob = httpResponse.getJSONObject();
                // Only code 0 is parsed, and its "data" string becomes a LivePrizeEntity.
                if (jsob != null && jsob.optInt("code") == 0) {
                    LivePrizeEntity prizeEntity = GsonUtil.GsonToBean(jsob.optString("data"), LivePrizeEntity.class);
                    if (prizeEntity.success) {
//  显示弹框
                        if (ActivityUtils.activityIsDestory(context)) {
                            // If the activity is already destroyed, the pending check is cancelled
                            // and no dialog is shown.
                            destoryItem();
                        } else {
                            showPrizeDialog(context, prizeEntity.liveAppointmentPrizeRecords);
                        }
                    } else {
                        // An unsuccessful result only adopts the server's currentTime; nothing is
                        // rescheduled here.
                        mLiveDetail.currentTime = prizeEntity.currentTime;
                    }
                } else if (jsob != null && jsob.optInt("code") == 4) {
                    // Code 4 retries after 30 seconds through the handler, which checks the window
                    // again before requesting. Any other code is ignored.
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, 30 * 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        }
    }

    /**
     * 显示奖励弹框
     *
     * @param context
     */
    public void showPrizeDialog(FragmentActivity context, ArrayList<LiveAppointmentPrizeRecordEntity> prizes) {
        if (PatchProxy.proxy(new Object[]{context, prizes}, this, changeQuickRedirect, false, 6269, new Class[]{FragmentActivity.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }

        // A dialog needs a non-empty prize list and the appointment info, which supplies the
        // title.
        if (prizes != null && prizes.size() > 0 && mLiveDetail.liveAppointmentInfo != null) {
            for (int i = 0; i < prizes.size(); i++) {
                LiveAppointmentPrizeRecordEntity child = prizes.get(i);
                // prizeType 2 gets the jingdou icon and 3 gets the coupon icon. Other types keep
                // their existing resourceId.
                if (child.prizeType == 2) {
                    child.resourceId = R.drawable.live_icon_jingdou;
                } else if (child.prizeType == 3) {
                    child.resourceId = R.drawable.live_icon_coupon;
                }
            }

            // A header entry carrying only the title is inserted at index 0, changing the caller's
            // list in place. For example, 2 prizes become 3 entries.
            LiveAppointmentPrizeRecordEntity heardEntity = new LiveAppointmentPrizeRecordEntity();
            if (TextUtils.isEmpty(mLiveDetail.liveAppointmentInfo.prizeTitle)) {
                // Used when prizeTitle is null or empty.
                heardEntity.prizeName = "【准时观看大礼包】";
            } else {
                heardEntity.prizeName = mLiveDetail.liveAppointmentInfo.prizeTitle;
            }
            prizes.add(0, heardEntity);

            LivePrizeFragment prizeFragment = LivePrizeFragment.newInstance(context, prizes);
            prizeFragment.show(context.getSupportFragmentManager(), null);
        }
    }

    public void destoryItem() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6270, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Removes only pending message 0; a request already sent can still complete and show the
        // dialog.
        handler.removeMessages(0);
    }
}
