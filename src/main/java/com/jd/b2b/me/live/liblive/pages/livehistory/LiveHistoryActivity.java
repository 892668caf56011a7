/*
 * Plays back a finished live session in portrait. The LiveDetail passed in the launch Intent fills
 * the title bar, the host or brand header and the bag count, configures a
 * LiveHistoryJDVedioControlUtils player and seeds the ShoppingbagFragment input. onCreate builds
 * the views, then the player controller, then starts playback, because each step reads fields set
 * by the one before. Showing or hiding the shopping bag swaps the player controls for a
 * transparent layer and animates the video area. Follow changes arrive through EventBus and are
 * written back into the shared LiveDetail, and every method first offers itself to the Robust
 * PatchProxy, returning early when a patch handles the call.
 */
package com.jd.b2b.me.live.liblive.pages.livehistory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jd.b2b.R;
import com.jd.b2b.common.BaseFragmentActivity;
import com.jd.b2b.component.base.ActivityCollector;
import com.jd.b2b.me.live.liblive.pages.shoppingbag.ShoppingbagFragment;
import com.jd.b2b.me.live.liblive.pages.shoppingbag.adapter.ShoppingBagInEntity;
import com.jd.b2b.me.live.liblive.pages.shoppingbag.utils.BagAnimationUtils;
import com.jd.b2b.me.live.liblive.response.ResponseFollow;
import com.jd.b2b.me.live.liblive.response.ResponseLiveDetail;
import com.jd.b2b.me.live.liblive.utils.LiveHttpUtils;
import com.jd.b2b.me.live.liblive.utils.LivePrizeHelper;
import com.jd.b2b.me.live.liblive.widget.FollowView;
import com.jd.b2b.me.live.libvedio.bean.BeanVedio;
import com.jd.b2b.me.live.libvedio.utils.LibVedioUtils;
import com.jd.b2b.share.ShareUtil;
import com.jd.newchannel.core.config.AppConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

/**
 * 历史直播
 */
public class LiveHistoryActivity extends BaseFragmentActivity implements ILiveHistoryView {
    /**
     * Robust patch hook checked at the top of each method; when a patch reports isSupported, the
     * method body is skipped. LiveHistoryLandActivity declares its own field of the same name for
     * its overrides.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created by newInstanceFragment and dereferenced in onResume and in the landscape subclass,
     * so it must exist before the first resume.
     */
    protected ShoppingbagFragment shoppingbagFragment;
    protected TextView text_live_bag_nums;
    protected LivePrizeHelper persenter;
    /**
     * Set from the Intent in getIntentData. Most methods dereference it, along with its
     * liveActivity and liveHost, without null checks.
     */
    private ResponseLiveDetail.LiveDetail mLiveDetail;
    /**
     * Player controller; it also owns the overlay views (bag icon, control layout, transparent
     * layer) that the show and hide bag methods toggle.
     */
    public LiveHistoryJDVedioControlUtils libVedioControlUtils;
    private TextView jm_live_title_title;

    private FollowView jm_live_head_attention;
    private ImageView jm_live_head_cover;
    private TextView jm_live_head_roomid;


    /**
     * Stores the detail under the key "mLiveDetail", which getIntentData reads back, so the two
     * strings must stay identical.
     */
    public static void gotoActivity(Context context, ResponseLiveDetail.LiveDetail mLiveDetail) {
        if (PatchProxy.proxy(new Object[]{context, mLiveDetail}, null, changeQuickRedirect, true, 5975, new Class[]{Context.class, ResponseLiveDetail.LiveDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, LiveHistoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mLiveDetail", mLiveDetail);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    public int getLayouId() {
        return R.layout.live_history_activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5976, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Android honours requestWindowFeature only before content is added, so the title bar
        // removal and fullscreen flags are applied ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Order matters: initView finds text_live_bag_nums, which initLibVedioControlUtils
        // changes, and initLibVedioControlUtils creates libVedioControlUtils, which initVedioView
        // uses.
        initView();
        initLibVedioControlUtils();
        initVedioView();
        // Registration is what lets onEventMainThread receive follow results; onDestroy undoes it.
        EventBus.getDefault().register(this);
        ActivityCollector.getInstance().addActivity(this);
        persenter = new LivePrizeHelper(mLiveDetail, this);
        persenter.checkTheYuyue();
    }

    /**
     * Fills the title bar and header from mLiveDetail and routes close, share and follow taps to
     * onClick.
     */
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5977, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        jm_live_title_title = (TextView) findViewById(R.id.jm_live_title_title);
        jm_live_title_title.setText(mLiveDetail.liveActivity.title);

        text_live_bag_nums = (TextView) findViewById(R.id.text_live_bag_nums);
        // Appending to "" turns the count into a String, so the CharSequence overload of setText
        // is used.
        text_live_bag_nums.setText(mLiveDetail.liveActivity.skusNum + "");

        findViewById(R.id.jm_live_title_right_close).setOnClickListener(this);

        findViewById(R.id.jm_live_title_right_share).setOnClickListener(this);


        jm_live_head_cover = (ImageView) this.findViewById(R.id.jm_live_head_cover);
        jm_live_head_roomid = (TextView) this.findViewById(R.id.jm_live_head_roomid);
        jm_live_head_attention = (FollowView) this.findViewById(R.id.jm_live_head_attention);
        jm_live_head_attention.setOnClickListener(this);
        // The follow button appears only when hostType is 2 and brandInfo is present, which
        // onClick relies on when it reads brandInfo.brandUid; in every other case it is GONE.
        if (mLiveDetail.liveHost.hostType == 2 && mLiveDetail.brandInfo != null) {
            jm_live_head_attention.setVisibility(View.VISIBLE);
            jm_live_head_attention.setFollowStatus(mLiveDetail.isFollow());

        } else {
            jm_live_head_attention.setVisibility(View.GONE);
        }

        // The header prefers the brand logo and name; without brandInfo it falls back to the
        // host's avatar and nickname.
        if (mLiveDetail.brandInfo != null) {
            Glide.with(this).load(mLiveDetail.brandInfo.brandLogo).into(jm_live_head_cover);
            jm_live_head_roomid.setText(mLiveDetail.brandInfo.brandName);
        } else {
            Glide.with(this).load(mLiveDetail.liveHost.userImgUrl).into(jm_live_head_cover);
            jm_live_head_roomid.setText(mLiveDetail.liveHost.nickname);
        }
    }

    public void initLibVedioControlUtils() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5978, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The controller is built against this activity. The portrait screen hides its fullscreen
        // button and shows the bag icon and count; the landscape subclass calls this and then
        // reverses all three settings.
        libVedioControlUtils = new LiveHistoryJDVedioControlUtils(this);
        libVedioControlUtils.btn_control_fullscreen.setVisibility(View.INVISIBLE);
        libVedioControlUtils.img_live_bag.setVisibility(View.VISIBLE);
        text_live_bag_nums.setVisibility(View.VISIBLE);
    }

    /**
     * EventBus calls this on the main thread when a follow result is posted. It stores
     * entity.isFollow in brandInfo.isConcern and redraws the follow button; with no detail or no
     * brandInfo, the event is ignored.
     */
    public void onEventMainThread(ResponseFollow.LiveCommonEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 5979, new Class[]{ResponseFollow.LiveCommonEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mLiveDetail != null && mLiveDetail.brandInfo != null) {
            mLiveDetail.brandInfo.isConcern = entity.isFollow;
            jm_live_head_attention.setFollowStatus(mLiveDetail.brandInfo.isConcern);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5980, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Assumes newInstanceFragment has already created shoppingbagFragment and its
        // recycler_view; the bag list is made visible again on every resume.
        shoppingbagFragment.recycler_view.setVisibility(View.VISIBLE);
        AppConfig.setCurActivity(this);
    }

    @Override
    public void initTitleView() {

    }

    @Override
    public void getIntentData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5981, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads back the extra stored by gotoActivity; the init methods that read mLiveDetail
        // depend on this having run first.
        mLiveDetail = (ResponseLiveDetail.LiveDetail) getIntent().getSerializableExtra("mLiveDetail");
    }

    @Override
    public Fragment newInstanceFragment() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5982, new Class[0], Fragment.class);
        if (proxyResult.isSupported) {
            return (Fragment) proxyResult.result;
        }
        // The bag fragment's input comes from the live activity: its id and roomId, whether the
        // detail has a company name, and isShowReprot fixed to false. The fragment is also kept in
        // shoppingbagFragment for onResume and the subclass.
        ShoppingBagInEntity shoppingBagInEntity = new ShoppingBagInEntity();
        shoppingBagInEntity.activityId = mLiveDetail.liveActivity.id;
        shoppingBagInEntity.hasCompanyName = mLiveDetail.hasCompanyName();
        shoppingBagInEntity.isShowReprot = false;
        shoppingBagInEntity.roomId = mLiveDetail.liveActivity.roomId;
        shoppingbagFragment = ShoppingbagFragment.newInstance(shoppingBagInEntity);
        return shoppingbagFragment;
    }

    @Override
    public String getTitleText() {
        return null;
    }

    /**
     * Builds a BeanVedio from liveActivity (video address as url, main image as url_start, title,
     * roomId, status) with playType 0, hands it to the controller and starts playback.
     */
    public void initVedioView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5983, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BeanVedio beanVedio = new BeanVedio();
        beanVedio.url = mLiveDetail.liveActivity.videoAddress;
        beanVedio.url_start = mLiveDetail.liveActivity.mainImg;
        beanVedio.vedio_title = mLiveDetail.liveActivity.title;
        beanVedio.vedio_roomId = mLiveDetail.liveActivity.roomId;
        beanVedio.playType = 0;
        beanVedio.status = mLiveDetail.liveActivity.activityStatus;
        libVedioControlUtils.initVedioView(beanVedio);
        if (beanVedio == null) {
            libVedioControlUtils.onVedioError("未找到课程视频");
        } else {
            libVedioControlUtils.startPlayVedio();
        }
    }


    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5984, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        Log.i("xx", "onStop");
        libVedioControlUtils.onPageStop();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5985, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // onStop and onDestroy forward to the controller after the superclass call. onDestroy then
        // reverses onCreate's setup: it unregisters from EventBus, leaves ActivityCollector and
        // releases persenter.
        super.onDestroy();
        Log.i("xx", "onDestroy");
        libVedioControlUtils.onPageDestory();
        EventBus.getDefault().unregister(this);
        ActivityCollector.getInstance().removeActivity(this);

        persenter.destoryItem();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 5986, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // The controller receives every configuration change; the landscape subclass moves the bag
        // fragment after this call.
        libVedioControlUtils.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5987, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Back closes the page only in portrait; in any other orientation it just requests
        // portrait, so leaving from landscape takes two presses.
        if (LibVedioUtils.isPortrait(this)) {
            finish();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void showShoppingBag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5988, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 动画 显示竖屏bag页面
        libVedioControlUtils.text_transparent.setVisibility(View.VISIBLE);
        // The player controls, bag icon and count are hidden so only the transparent layer and the
        // bag show; hideShoppingBag restores the same four views.
        libVedioControlUtils.layout_control.setVisibility(View.INVISIBLE);
        libVedioControlUtils.img_live_bag.setVisibility(View.INVISIBLE);
        text_live_bag_nums.setVisibility(View.INVISIBLE);

        BagAnimationUtils.showBagAnimationVer(libVedioControlUtils.vedioView, libVedioControlUtils.layout_vedio);
    }

    @Override
    public void hideShoppingBag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5989, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        libVedioControlUtils.text_transparent.setVisibility(View.INVISIBLE);
        libVedioControlUtils.layout_control.setVisibility(View.VISIBLE);
        libVedioControlUtils.img_live_bag.setVisibility(View.VISIBLE);
        text_live_bag_nums.setVisibility(View.VISIBLE);
        BagAnimationUtils.hideBagAnimationVer(libVedioControlUtils.vedioView, libVedioControlUtils.layout_vedio);
    }


    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5990, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // super.onClick runs first for every click; the ids checked below are the ones registered
        // in initView.
        super.onClick(v);
        if (v.getId() == R.id.jm_live_title_right_close) {
            onCloseViewClick();
        } else if (v.getId() == R.id.jm_live_title_right_share) {
            // The share dialog opens only when the detail carries share info; otherwise the tap
            // does nothing.
            if (mLiveDetail.getShareInfo() != null) {
                ShareUtil.alertDialog(this, mLiveDetail.getShareInfo());
            }
        } else if (v.getId() == R.id.jm_live_head_attention) {
            // Without a company name, the user is sent to gotoMyshopBiz instead of following;
            // otherwise the current follow state and brandUid go to changeFollowStatus. The button
            // is not redrawn here; onEventMainThread redraws it when a LiveCommonEntity arrives.
            if (!mLiveDetail.hasCompanyName()) {
                LiveHttpUtils.gotoMyshopBiz(this);
            } else {
                LiveHttpUtils.changeFollowStatus(mLiveDetail.isFollow(), mLiveDetail.brandInfo.brandUid);

            }

        }

    }

    /**
     * LiveHistoryLandActivity overrides this to rotate to portrait first; here it simply finishes.
     */
    public void onCloseViewClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5991, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        finish();
    }
}
