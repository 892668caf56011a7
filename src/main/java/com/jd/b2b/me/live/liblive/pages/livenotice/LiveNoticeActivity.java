/*
 * Shows the notice screen for a scheduled live broadcast, built from a serialized LiveDetail
 * passed in the intent. onCreate stops early unless mLiveDetail is set by the time super.onCreate
 * returns. It then fills the title, start time, cover and appointment controls and registers for
 * EventCloseLive. When appointment info exists, a Handler message timed for the start asks
 * LiveNoticePersenter to reload the detail, and onLiveDetailSucess switches to the player once the
 * broadcast runs. Appointment clicks go through the presenter, whose results update the shared
 * mLiveDetail and redraw the button.
 */
package com.jd.b2b.me.live.liblive.pages.livenotice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.R;
import com.jd.b2b.common.BaseFragmentActivity;
import com.jd.b2b.component.util.DateUtil;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.me.live.liblive.LibLiveSDK;
import com.jd.b2b.me.live.liblive.pages.shoppingbag.ShoppingbagFragment;
import com.jd.b2b.me.live.liblive.pages.shoppingbag.adapter.ShoppingBagInEntity;
import com.jd.b2b.me.live.liblive.response.EventCloseLive;
import com.jd.b2b.me.live.liblive.response.ResponseLiveDetail;
import com.jd.b2b.me.live.liblive.utils.LiveUtils;
import com.jd.b2b.modle.live.LiveActivityEntity;
import com.jd.b2b.share.ShareUtil;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LiveNoticeActivity extends BaseFragmentActivity implements LiveNoticePersenterView {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected ImageView image_vedio;
    protected ImageView image_will_icon;
    private View layout_yuyuelibao;
    /**
     * Every view and call on this screen reads this detail; getIntentData sets it, and the
     * appointment callbacks change it in place.
     */
    private ResponseLiveDetail.LiveDetail mLiveDetail;
    private LiveNoticePersenter persenter;
    /**
     * Created in newInstanceFragment and kept so onResume can reach its recycler_view.
     */
    private ShoppingbagFragment shoppingbagFragment;
    protected TextView text_live_desc;
    protected TextView text_live_time;
    private TextView text_will_tips;
    private ImageView yuyue_image;

    // Reloads the live detail once the scheduled start time is reached
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6060, new Class[]{Message.class}, Void.TYPE).isSupported) {
                // Uses the id of the current mLiveDetail; the reply arrives in onLiveDetailSucess,
                // or in onLiveDetailError, which ignores it.
                LiveNoticeActivity.this.persenter.requestLiveDetail(LiveNoticeActivity.this.mLiveDetail.liveActivity.id);
            }
        }
    };

    /**
     * The detail travels as a Serializable extra under the key mLiveDetail, which getIntentData
     * reads back.
     */
    public static void gotoActivity(Context context, ResponseLiveDetail.LiveDetail liveDetail) {
        if (!PatchProxy.proxy(new Object[]{context, liveDetail}, null, changeQuickRedirect, true, 6047, new Class[]{Context.class, ResponseLiveDetail.LiveDetail.class}, Void.TYPE).isSupported) {
            Intent intent = new Intent(context, LiveNoticeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("mLiveDetail", liveDetail);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6048, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            // Window features must be requested before any content view is set, so the no-title
            // and fullscreen settings come ahead of super.onCreate.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            super.onCreate(savedInstanceState);
            // If mLiveDetail is still null here, setup and close-event registration are both
            // skipped.
            if (this.mLiveDetail == null) {
                return;
            }
            // The presenter is created before initView, which may schedule the reload message that
            // calls into it.
            this.persenter = new LiveNoticePersenter(this);
            initView();
            // Undone by unRegisterCloseLive in onDestroy.
            LiveUtils.registerCloseLive(this);
        }
    }

    /**
     * Handling of EventCloseLive is left to LiveUtils.onEventMainThreadUtils, which receives this
     * activity.
     */
    public void onEventMainThread(EventCloseLive eventCloseLive) {
        if (!PatchProxy.proxy(new Object[]{eventCloseLive}, this, changeQuickRedirect, false, 6049, new Class[]{EventCloseLive.class}, Void.TYPE).isSupported) {
            LiveUtils.onEventMainThreadUtils(eventCloseLive, this);
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6050, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            // Drops a pending reload so it cannot run after destroy; the anonymous Handler keeps
            // this activity reachable until its message is removed.
            this.handler.removeMessages(0);
            LiveUtils.unRegisterCloseLive(this);
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6051, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            // Relies on newInstanceFragment having created shoppingbagFragment before the first
            // resume.
            this.shoppingbagFragment.recycler_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getIntentData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6052, new Class[0], Void.TYPE).isSupported) {
            try {
                // A missing extras bundle or a value of another type throws here; the exception is
                // printed and mLiveDetail stays null.
                this.mLiveDetail = (ResponseLiveDetail.LiveDetail) getIntent().getExtras().getSerializable("mLiveDetail");
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            // Without a detail the screen finishes and shows a toast.
            if (this.mLiveDetail == null) {
                finish();
                ToastUtils.showToast("未找到视频资源");
            }
        }
    }

    @Override
    public int getLayouId() {
        return R.layout.liveplay_a_will;
    }

    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6053, new Class[0], Void.TYPE).isSupported) {
            findViewById(R.id.live_page_close).setOnClickListener(this);
            findViewById(R.id.live_page_share).setOnClickListener(this);
            this.text_live_desc = (TextView) findViewById(R.id.text_live_desc);
            this.text_live_time = (TextView) findViewById(R.id.text_live_time);
            this.image_will_icon = (ImageView) findViewById(R.id.image_will_icon);
            this.image_vedio = (ImageView) findViewById(R.id.image_vedio);
            if (!TextUtils.isEmpty(this.mLiveDetail.liveActivity.title)) {
                this.text_live_desc.setText(this.mLiveDetail.liveActivity.title);
            }
            // The start time is shown only when positive, formatted with a month, day, hour and
            // minute pattern; otherwise the layout's own text stays.
            if (this.mLiveDetail.liveActivity.timeBegin > 0) {
                this.text_live_time.setText(DateUtil.parseDateFromLong(Long.valueOf(this.mLiveDetail.liveActivity.timeBegin), "MM月dd日 HH:mm开播"));
            }
            // Glide loads mainImg into the cover view, bound to this activity's lifecycle.
            Glide.with(this).load(this.mLiveDetail.liveActivity.mainImg).into(this.image_vedio);
            initYuyueBtn();
        }
    }

    /**
     * Each call looks the views up again and hides them first, so it also serves as the redraw
     * after an appointment change.
     */
    private void initYuyueBtn() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6054, new Class[0], Void.TYPE).isSupported) {
            this.layout_yuyuelibao = findViewById(R.id.layout_yuyuelibao);
            this.yuyue_image = (ImageView) findViewById(R.id.yuyue_image);
            this.text_will_tips = (TextView) findViewById(R.id.text_will_tips);
            this.yuyue_image.setVisibility(View.GONE);
            this.layout_yuyuelibao.setVisibility(View.GONE);
            // Without liveAppointmentInfo, the button and banner stay hidden and no reload is
            // scheduled.
            if (this.mLiveDetail.liveAppointmentInfo != null) {
                this.yuyue_image.setVisibility(View.VISIBLE);
                this.yuyue_image.setOnClickListener(this);
                // An isHasRecord of 1 shows live_yiyuyue and any other value shows
                // live_dianwoyuyue; onClick uses the same flag to choose unYuyue or yuyue.
                if (this.mLiveDetail.liveAppointmentInfo.isHasRecord == 1) {
                    this.yuyue_image.setImageResource(R.drawable.live_yiyuyue);
                } else {
                    this.yuyue_image.setImageResource(R.drawable.live_dianwoyuyue);
                }
                // The prize banner shows only when isHasPrize is 1; an empty prizeInfo leaves the
                // banner's existing text.
                if (this.mLiveDetail.liveAppointmentInfo.isHasPrize == 1) {
                    this.layout_yuyuelibao.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(this.mLiveDetail.liveAppointmentInfo.prizeInfo)) {
                        this.text_will_tips.setText(this.mLiveDetail.liveAppointmentInfo.prizeInfo);
                    }
                } else {
                    this.layout_yuyuelibao.setVisibility(View.GONE);
                }
                // The appointment's own timeBegin is used unless it is 0, and then the activity's
                // is used. E.g. values of 0 and 1,060,000 with currentTime 1,000,000 give a 60,000
                // ms delay.
                long yy = this.mLiveDetail.liveAppointmentInfo.timeBegin != 0 ? this.mLiveDetail.liveAppointmentInfo.timeBegin : this.mLiveDetail.liveActivity.timeBegin;
                // Removing first keeps at most one reload pending. A start already past gives a
                // negative delay, which Handler treats as 0, so the reload runs at once.
                this.handler.removeMessages(0);
                this.handler.sendEmptyMessageDelayed(0, yy - this.mLiveDetail.currentTime);
            }
        }
    }

    @Override
    public ShoppingbagFragment newInstanceFragment() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6055, new Class[0], ShoppingbagFragment.class);
        if (proxyResult.isSupported) {
            return (ShoppingbagFragment) proxyResult.result;
        }
        // Builds the shopping bag input from the current detail's id, roomId and hasCompanyName,
        // with isShowReprot false.
        ShoppingBagInEntity shoppingBagInEntity = new ShoppingBagInEntity();
        shoppingBagInEntity.activityId = this.mLiveDetail.liveActivity.id;
        shoppingBagInEntity.roomId = this.mLiveDetail.liveActivity.roomId;
        shoppingBagInEntity.isShowReprot = false;
        shoppingBagInEntity.hasCompanyName = this.mLiveDetail.hasCompanyName();
        this.shoppingbagFragment = ShoppingbagFragment.newInstance(shoppingBagInEntity);
        return this.shoppingbagFragment;
    }

    @Override
    public void initTitleView() {
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6056, new Class[]{View.class}, Void.TYPE).isSupported) {
            switch (v.getId()) {
                case R.id.live_page_close:
                    finish();
                    return;
                case R.id.live_page_share:
                    // Share does nothing when getShareInfo returns null.
                    if (this.mLiveDetail.getShareInfo() != null) {
                        ShareUtil.alertDialog(this, this.mLiveDetail.getShareInfo());
                        return;
                    }
                    return;
                case R.id.yuyue_image:
                    // Only reachable once initYuyueBtn has found liveAppointmentInfo, since the
                    // listener is set only then; the flag itself changes only when the presenter
                    // reports back.
                    if (this.mLiveDetail.liveAppointmentInfo.isHasRecord == 1) {
                        this.persenter.unYuyue(this.mLiveDetail.liveActivity.id);
                        return;
                    } else {
                        this.persenter.yuyue(this.mLiveDetail.liveActivity.id);
                        return;
                    }
                default:
                    return;
            }
        }
    }

    @Override
    public MyActivity getMyActivity() {
        return this;
    }

    /**
     * Errors from the timed reload are ignored and the notice screen stays as it is.
     */
    @Override
    public void onLiveDetailError(String code) {
    }

    @Override
    public void onLiveDetailSucess(ResponseLiveDetail.LiveDetail liveDetail) {
        // Only LIVE_STATUS_LIVING or LIVE_STATUS_LIVE_PAUSE with a non-empty pullAddress leads to
        // the player. Any other reply leaves the screen open and schedules no further reload.
        if (!PatchProxy.proxy(new Object[]{liveDetail}, this, changeQuickRedirect, false, 6057, new Class[]{ResponseLiveDetail.LiveDetail.class}, Void.TYPE).isSupported && (liveDetail.liveActivity.activityStatus == LiveActivityEntity.LIVE_STATUS_LIVING || liveDetail.liveActivity.activityStatus == LiveActivityEntity.LIVE_STATUS_LIVE_PAUSE)) {
            if (!TextUtils.isEmpty(liveDetail.liveActivity.pullAddress)) {
                LibLiveSDK.gotoLiveDetail(this, liveDetail);
                finish();
            }
        }
    }

    @Override
    public void onYuyueEntitySucess(int isyuyue, long currentTime) {
        if (!PatchProxy.proxy(new Object[]{new Integer(isyuyue), new Long(currentTime)}, this, changeQuickRedirect, false, 6058, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            // An isyuyue of 0 means a cancel succeeded and clears isHasRecord; any other value
            // sets it to 1.
            if (isyuyue == 0) {
                ToastUtils.showToast("取消预约成功");
                this.mLiveDetail.liveAppointmentInfo.isHasRecord = 0;
            } else {
                ToastUtils.showToast("预约成功！将通过消息通知提醒你");
                this.mLiveDetail.liveAppointmentInfo.isHasRecord = 1;
            }
            // The reply's currentTime replaces the stored one, so the redraw below reschedules the
            // reload against the fresh time.
            this.mLiveDetail.currentTime = currentTime;
            initYuyueBtn();
        }
    }

    @Override
    public void onYuyueError(int isyuyue) {
        if (!PatchProxy.proxy(new Object[]{new Integer(isyuyue)}, this, changeQuickRedirect, false, 6059, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // Restores isHasRecord to its state before the attempt: 1 after a failed cancel, 0
            // otherwise. No redraw follows, and the click did not change the image either.
            if (isyuyue == 0) {
                ToastUtils.showToast("取消预约失败");
                this.mLiveDetail.liveAppointmentInfo.isHasRecord = 1;
                return;
            }
            ToastUtils.showToast("预约失败");
            this.mLiveDetail.liveAppointmentInfo.isHasRecord = 0;
        }
    }
}
