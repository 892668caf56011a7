/*
 * Runs a full-screen live-room viewer for one ResponseLiveDetail.LiveDetail read from the
 * launching intent, and finishes at once when that detail is missing. Two channels drive the
 * screen. EventBus events from the rest of the app are turned into outgoing room messages through
 * sendExtendObjMsg or sendExtendMsg. The callback built in createExtraSocketCallback turns
 * incoming server events into comments, counters, top banners and dialogs. The player view moves
 * between layout_vedio and a floating window through LiveWindowHelper and is put back on resume. A
 * self-rescheduling one-second tick on the UI handler closes like streaks, and a separate Handler
 * checks after 15 seconds that playback has started.
 */
package com.jd.b2b.me.live.liblive.pages.livepage;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.R;
import com.jd.b2b.component.base.ActivityCollector;
import com.jd.b2b.component.maidian.PVutils;
import com.jd.b2b.component.tracker.TrackDataManager;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.me.live.liblive.entity.LiveMessage;
import com.jd.b2b.me.live.liblive.entity.ShoppingBagEvent;
import com.jd.b2b.me.live.liblive.entity.StickProductEvent;
import com.jd.b2b.me.live.liblive.entity.TopmsgEvent;
import com.jd.b2b.me.live.liblive.pages.livepage.widget.LiveCommentView;
import com.jd.b2b.me.live.liblive.pages.livepage.widget.LiveSendCommentsView;
import com.jd.b2b.me.live.liblive.pages.livewindow.LiveWindowHelper;
import com.jd.b2b.me.live.liblive.pages.shoppingbag.ShoppingbagFragment;
import com.jd.b2b.me.live.liblive.pages.shoppingbag.adapter.ShoppingBagInEntity;
import com.jd.b2b.me.live.liblive.pages.shoppingbag.utils.BagAnimationUtils;
import com.jd.b2b.me.live.liblive.response.EventCloseLive;
import com.jd.b2b.me.live.liblive.response.ResponseFollow;
import com.jd.b2b.me.live.liblive.response.ResponseLiveDetail;
import com.jd.b2b.me.live.liblive.response.ResponseOperateProduct;
import com.jd.b2b.me.live.liblive.utils.LiveHttpUtils;
import com.jd.b2b.me.live.liblive.utils.LivePrizeHelper;
import com.jd.b2b.me.live.liblive.utils.LiveUtils;
import com.jd.b2b.me.live.liblive.widget.FollowView;
import com.jd.b2b.me.live.liblive.widget.StickProductView;
import com.jd.b2b.share.ShareUtil;
import com.jd.live.export.SydeDexManager;
import com.jd.live.export.LiveSocketCallBack;
import com.jd.live.export.SimpleLiveSocketCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jd.live.videoplayer.live.BaseLiveActivity;
import com.jd.live.videoplayer.util.CustomAlertDialog;
import com.jd.live.videoplayer.util.DPIUtil;
import com.jd.live.videoplayer.util.JDImageLoaderManager;
import com.jd.live.videoplayer.util.StringUtilCommon;
import com.jd.live.videoplayer.view.CircleImageView;
import com.jd.live.videoplayer.view.StrokeTextView;
import com.jd.newchannel.core.config.AppConfig;
import com.weltetia.common.utils.Log;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.json.JSONObject;

/**
 * Each overridden or own method first asks PatchProxy.proxy; when the result reports isSupported,
 * the method returns (or returns result.result) without running its own body.
 */
public class LivePlayActivity extends BaseLiveActivity implements View.OnClickListener {
    /**
     * Static slot passed to every PatchProxy.proxy check in this class; the anonymous inner
     * classes declare their own slot of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Message codes handled by handleMessage on the UI handler from getUIMainHandler; code 11 on
     * the separate handler field is not part of this set.
     */
    public static class Msg {
        /**
         * 飞入评论消息
         */
        public static final int MSG_MOVE_COMMENTS            = 1;
        /**
         * 双击赞消息
         */
        public static final int MSG_DOUBLE_HIT_TIMMER        = 2;
        /**
         * 用户手动关闭小窗
         */
        public static final int MSG_VEDIO_FLOAT_CLOSE_USER   = 3;
    }

    /**
     * Likes tapped since the last server thumbs-up event; onClick raises it on every accepted tap
     * and onBodyThumbsUp sends it with sendThumbCnt and resets it to zero.
     */
    private int  mLocalThumbsCnt                     = 0;
    /**
     * Time in ms of the latest accepted like tap; the one-second tick compares it with now to
     * decide whether a streak has ended.
     */
    private long  mLastClickTime                       = 0;
    /**
     * Current like streak: 0 outside a streak, jumps straight to 2 on the second tap within the
     * threshold, then grows by one per tap.
     */
    private long  mClickCount                          = 0;
    /**
     * Streak value copied at each tick before a possible reset, so the tick can tell whether a
     * streak just ended and its counter must be hidden.
     */
    private long  mLastClickCount                      = 0;
    /**
     * Longest streak seen in this session; it only grows, and a new record is sent only when it
     * also beats mMaxContinueThumbsCnt.
     */
    private long  mLocalMaxContinueThumbsCnt           = 0;
    /**
     * Window in ms within which two like taps count as one streak, and after which an idle streak
     * is closed by the tick.
     */
    private final long mContinueClickThreshold           = 2000L;
    /**
     * Message type used with sendExtendMsg to report a new best streak, with the streak length as
     * text.
     */
    private final String mContinue_max_click_cnt            = "continue_max_click_cnt";

    protected ImageView   image_vedio;
    protected RelativeLayout layout_vedio;
    protected ResponseLiveDetail.LiveDetail mLiveDetail;
    protected LivePrizeHelper persenter;
    /**
     * Layout params of the player as it sits in the page, captured in onCreate and reapplied
     * whenever the player is put back from the floating window.
     */
    private ViewGroup.LayoutParams params_ver_full;
    private ViewPager contentPager;

    /**底部栏*/
    public ImageView image_close;                           		   //关闭按钮
    public TextView bottomBtnCount;                       		   //大拇指数目
    private ImageView bottomBtn;                                       //点赞按钮
    protected TextView jm_live_bottom_edittext;                        //弹出输入法界面
    /**标题栏*/
    private ImageView iamge_icon;
    private TextView text_title;
    private ImageView image_share;
    /** 左侧头像、直播间id*/
    private ImageView headCover;
    private TextView headText;
    private FollowView jm_live_head_attention;
    private TextView headCount;                                     //直播间观看人数
    protected CircleImageView[] mViewerPhoto;                           //三排头像
    private View loadingBarLayout;
    private View img_close_loading;

    /**评论View */
    protected LiveCommentView commentView;
    /**加载直播广播的View*/
    private RelativeLayout      broadcastLayout;
    private TextView            broadcastText;
    private ImageView           broadcastClose;
    /** 双击UI*/
    private RelativeLayout      mDoubleHitLayout;
    private StrokeTextView      mDoubleHitText;                            //显示双击后加数量
    /** ContentView布局*/
    protected ViewGroup           contentLayout;
    /** Title布局*/
    private ViewGroup           titleLayout;
    /** 购物车 */
    protected ShoppingbagFragment shoppingbagFragment;
    private ImageView           jm_live_bottom_live_bag;             //购物车按钮
    private TextView            jm_live_bottom_live_bag_nums;        //购物车按钮右上角的提示
    private StickProductView    view_stickview;
    protected ImageView           view_stickview_hand;
    protected ResponseOperateProduct.OperateProduct operateProduct;
    private TextView            text_topmsg;
    /** 空白View切换使用*/
    private View                contentEmptyView;
    private RelativeLayout      base_live_root_layout;

    /**
     * Comment input popup built once in initSendCommentsView; show and dismiss only run when it
     * exists.
     */
    private LiveSendCommentsView mSendCommentsPopupView = null;
    /**
     * The single message dialog currently shown, or null; showMsgDialog, closeMsgDialog and the
     * cancel listener keep this invariant.
     */
    private CustomAlertDialog mAlertDialog;
    /** 购物车动画标记 */
    private boolean isShowingBagList = false;

    /**
     * Set only when a TYPE_LIVE_STOP message arrives; afterwards the socket callbacks that check
     * it show no further dialogs, toasts or top messages.
     */
    private boolean liveIsOver = false;

    private String TAG = LivePlayActivity.class.getSimpleName();
    /**
     * Creation time in ms, used by onBackPressed to ignore back presses during the first two
     * seconds.
     */
    private long startTime = 0;

    /**
     * Separate plain handler for the start-up check; message 11 is posted 15 seconds after
     * onCreate and again after each refresh button press.
     */
    Handler handler = new Handler(){
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6111,
                    new Class[]{Message.class}, void.class).isSupported) return;
            super.handleMessage(msg);
            // Only code 11 is handled: if the player exists but still isn't playing, a dialog with
            // the same okbtn literal that okButtonClick treats as refresh is shown.
            if(msg.what == 11){
                if (mVideoView!=null && !mVideoView.isPlaying()) {
                    showMsgDialog("\u4e3b\u64ad\u6b63\u5728\u8def\u4e0a", "\u5237\u65b0\u770b\u770b");
                }
            }
        }
    };
    private boolean hasOpen = false;
    /**
     * True until the loading overlay is hidden for the first time; setLoadingLayoutVisibility uses
     * it to hide the cover image and loading close button just once.
     */
    private boolean hasShown = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6068,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        // Window features must be requested before any content is added, so this and the
        // full-screen flags come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Log.i(TAG, "onCreate");
        startTime = System.currentTimeMillis();
        setImmersionEnable(false);
        setMediaCodec(false);
        // The base activity's setup runs here; the setters after it rely on that setup, and
        // mVideoView must already exist for the params capture below.
        super.onCreate(savedInstanceState);
        setCheckTimerLen(15000);
        setVideoStop(false);

        setLoadingLayoutVisibility(true);

        // Saved before the player can ever be moved, so later reattachments restore its in-page
        // size.
        this.params_ver_full = this.mVideoView.getLayoutParams();
        this.handleIntent();

        // Without a detail nothing below is set up: no fragment, no EventBus registration, no
        // tracking and no start-up check.
        if (this.mLiveDetail == null) {
            finish();
        } else {

            // The company name, when present, is handed to the shopping bag as the user name;
            // otherwise an empty string is used.
            String userName = "";
            if (mLiveDetail.companyInfo!=null) {
                userName = mLiveDetail.companyInfo.name;
            }
            ShoppingBagInEntity entity = new ShoppingBagInEntity();
            entity.activityId = mLiveDetail.liveActivity.id;
            entity.roomId = mLiveDetail.liveActivity.roomId;
            entity.userName = userName;
            entity.isShowReprot = true;
            entity.isShowArraList_Onin = false;
            entity.hasCompanyName = mLiveDetail.hasCompanyName();
            this.shoppingbagFragment = ShoppingbagFragment.newInstance(entity);
            // Places the new bag fragment in its default container; this must follow newInstance
            // so shoppingbagFragment is not null.
            this.changeFragment(); // 初始化购物车
            // Registration makes the onEventMainThread methods below receive posted events on the
            // main thread, following the greenrobot EventBus naming convention.
            EventBus.getDefault().register(this);

            ActivityCollector.getInstance().addActivity(this);

            HashMap<String, String> request = new HashMap<>();
            request.put("request_par", this.mLiveRoomId);
            TrackUtil.saveJDPV("0089", "", request);  //页面访问监控

            // Built from the same detail; checkTheYuyue is started here and the helper is released
            // with destoryItem in onDestroy.
            persenter = new LivePrizeHelper(this.mLiveDetail, this);
            persenter.checkTheYuyue();

            // Arms the 15 second check that opens the dialog if the stream has not started
            // playing.
            handler.sendEmptyMessageDelayed(11, 15 * 1000);

        }

    }

    /**
     * Close-room events are handed entirely to LiveUtils with this activity.
     */
    public void onEventMainThread(EventCloseLive event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6069,
                new Class[]{EventCloseLive.class}, void.class).isSupported) return;
        LiveUtils.onEventMainThreadUtils(event, this);
    }



    /**
     * 设置购物车Fragment为默认
     */
    public void changeFragment() {
        // Uses commitAllowingStateLoss so a call made after the state was saved does not throw;
        // any other failure is only printed.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6070, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Skipped while finishing, as a transaction on a closing activity has no use.
        if(isFinishing()){return;}
        try{
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.shoppingbag_fragment, shoppingbagFragment);
            transaction.commitAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 将购物车Fragment放到指定容器中
     */
    public void changeFragment(int id) {

        if (PatchProxy.proxy(new Object[]{Integer.valueOf(id)}, this, changeQuickRedirect, false, 6071,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        Log.i(TAG, "changeFragment");
        if(isFinishing()){return;}
        FragmentManager fragmentManager = getSupportFragmentManager();
        try{
            // The whole back stack is cleared and the fragment removed, and
            // executePendingTransactions forces that removal to complete before the fragment is
            // put into the new container, since one fragment cannot sit in two containers.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragmentManager.beginTransaction().remove(shoppingbagFragment).commit();
            fragmentManager.executePendingTransactions();
            fragmentManager.beginTransaction().replace(id, shoppingbagFragment).commit();
        }catch (Exception e){
            Log.i(TAG, "~~~~~~~~~~~~~~~~~~~~~");
            Log.i(TAG, e);
        }
    }

    /**
     * 商品操作广播，用户类型变化时发送提示消息
     *
     * @param event
     */
    public void onEventMainThread(ResponseOperateProduct.OperateProduct event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6072,
                new Class[]{ResponseOperateProduct.OperateProduct.class}, void.class).isSupported) return;

        if (event == null) {
            return;
        }
        if (this.operateProduct != null && !this.operateProduct.userType.equals(event.userType)) {
            String tip = LiveMessage.getUserTypeString(event.userType, event.skuNum);
            try {
                // An empty tip sends nothing, but the new event is still stored below.
                if (!TextUtils.isEmpty(tip)) {
                    JSONObject a = new JSONObject();
                    a.put("type", LiveMessage.TYPE_VIEWER_SEND_MESSAGE);
                    a.put("content", tip);
                    if (event.userType.equals("zgb_1")) {
                        a.put("extraTag", "zgb_11");
                    } else if (event.userType.equals("zgb_2")) {
                        a.put("extraTag", "zgb_22");
                    }
                    sendExtendObjMsg(a);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.operateProduct = event;
        Log.i(TAG, "\u6536\u5230\u5e7f\u64ad\uff1a" + this.operateProduct.getString());
    }

    /**
     * 通知粉丝的关注状态
     */
    public void onEventMainThread(ResponseFollow.LiveCommonEntity entity) {

        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 6073,
                new Class[]{ResponseFollow.LiveCommonEntity.class}, void.class).isSupported) return;
        if (this.mLiveDetail != null && this.mLiveDetail.brandInfo != null) {
            this.mLiveDetail.brandInfo.isConcern = entity.isFollow;
            this.jm_live_head_attention.setFollowStatus(this.mLiveDetail.brandInfo.isConcern);
            if (entity.isFollow) {
                try {
                    JSONObject a = new JSONObject();
                    a.put("type", LiveMessage.TYPE_VIEWER_FOLLOW);
                    sendExtendObjMsg(a);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void sendExtendObjMsg(JSONObject a){
        if (PatchProxy.proxy(new Object[]{a}, this, changeQuickRedirect, false, 6074,
                new Class[]{JSONObject.class}, void.class).isSupported) return;
        Log.i(TAG, "sendExtendObjMsg:" + a);
        super.sendExtendObjMsg(a);
    }
    /**
     * 按钮购物车显示
     *
     * @param event
     */
    public void onEventMainThread(ShoppingBagEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6075,
                new Class[]{ShoppingBagEvent.class}, void.class).isSupported) return;

        jm_live_bottom_live_bag.setVisibility(View.VISIBLE);          //购物车显示
        if (!TextUtils.isEmpty(jm_live_bottom_live_bag_nums.getText().toString())) {
            jm_live_bottom_live_bag_nums.setVisibility(View.VISIBLE); //购物车数字
        }

        this.view_stickview.setProductUrl(event.product_url);
        Glide.with(this).load(Integer.valueOf(R.drawable.live_hand)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view_stickview_hand);
    }

    /**
     * 顶部广播接收
     */
    public void onEventMainThread(TopmsgEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6076,
                new Class[]{TopmsgEvent.class}, void.class).isSupported) return;
        if (event != null && !TextUtils.isEmpty(event.text)) {
            text_topmsg.setVisibility(View.VISIBLE);
            text_topmsg.setText(event.text);
        }
    }

    /**
     * 接收发出的消息
     */
    public void onEventMainThread(LiveMessage message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 6077,
                new Class[]{LiveMessage.class}, void.class).isSupported) return;
        if (message == null || TextUtils.isEmpty(message.type)) {
            return;
        }
        Log.i(TAG, "\u767c\u51fa\u6d88\u606f\uff1a" + message.type + "," + message.message);
        if (message.type == LiveMessage.TYPE_VIEWER_SEND_MESSAGE) {
            try {
                JSONObject a = new JSONObject();
                a.put("type", message.type);
                a.put("content", message.message);
                if (this.operateProduct != null) {
                    a.put("extraTag", this.operateProduct.userType);
                }
                sendExtendObjMsg(a);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (message.type == LiveMessage.TYPE_VIEWER_JOIN_SHOP) {
            try {
                JSONObject a = new JSONObject();
                a.put("type", message.type);
                // Uses the company name when hasCompanyName holds, otherwise a fixed literal nick
                // name.
                if (mLiveDetail.hasCompanyName()){
                    a.put("nickName", mLiveDetail.companyInfo.name);
                }else{
                    a.put("nickName", "\u795e\u79d8\u7528\u6237");
                }
                sendExtendObjMsg(a);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            sendExtendMsg(message.type, message.message);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(layoutResID)}, this, changeQuickRedirect, false, 6078,
                new Class[]{int.class}, void.class).isSupported) return;
        // The requested layout id is ignored; the layout always comes from getActivityLayoutId, so
        // a subclass changes it by overriding that method.
        super.setContentView(getActivityLayoutId());
    }

    public int getActivityLayoutId() {
        return R.layout.liveplay_base_layout;
    }

    /**
     * Moves the player into a floating window: the helper is created now, and 200 ms later the
     * player is detached from layout_vedio and handed to the helper, unless the activity is
     * finishing by then.
     */
    public void showFloatVedioview() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6079, new Class[0],
                void.class).isSupported) {
            return;
        }
        createLiveWindwoHelper();

        //延时200毫秒后把播放器移到小窗
        AppConfig.postDelayOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6112, new Class[0],
                        void.class).isSupported) return;
                if (isFinishing()) {
                    return;
                }
                layout_vedio.removeView(mVideoView);

                if (liveWindowHelper != null) {
                    liveWindowHelper.showLiveWindow(mVideoView, getUIMainHandler());
                }
            }
        }, 200);

    }

    protected LiveWindowHelper liveWindowHelper;
    /**
     * Creates the helper once with the room's screen value and then returns the same instance
     * until onResume or onDestroy dismisses and clears it.
     */
    public LiveWindowHelper createLiveWindwoHelper() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6080,
                new Class[0], LiveWindowHelper.class);
        if (result.isSupported) {
            return (LiveWindowHelper) result.result;
        }
        if (liveWindowHelper == null) {
            liveWindowHelper = new LiveWindowHelper(getActivity(), mLiveDetail.liveActivity.screen);
        }
        return liveWindowHelper;
    }

    public Activity getActivity() {
        return this;
    }

    public int getViewPagerContentLayoutId() {
        return R.layout.jingmai_liveplay_v_layout_two;
    }


    /**
     * Collects the three avatar slots from the overlay page; onBodyViewerHeadPicture fills at most
     * these three, so contentLayout must be inflated first.
     */
    public void initViewerPhoto(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6081, new Class[0],
                void.class).isSupported) {
            return;
        }
        mViewerPhoto = new CircleImageView[3];
        mViewerPhoto[0] = (CircleImageView) contentLayout.findViewById(R.id.jm_live_head_right_icon_one);
        mViewerPhoto[1] = (CircleImageView) contentLayout.findViewById(R.id.jm_live_head_right_icon_two);
        mViewerPhoto[2] = (CircleImageView) contentLayout.findViewById(R.id.jm_live_head_right_icon_three);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6082, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.initView();
        if (mLiveDetail == null) {
            return;
        }

        base_live_root_layout = (RelativeLayout) findViewById(R.id.base_live_root_layout);
        layout_vedio = (RelativeLayout) findViewById(R.id.layout_vedio);
        image_vedio = (ImageView) findViewById(R.id.image_vedio);

        loadVedioBG();

        titleLayout = (ViewGroup) findViewById(R.id.jm_live_title_layout);
        iamge_icon = (ImageView) findViewById(R.id.jm_live_title_left_icon);
        text_title = (TextView) findViewById(R.id.jm_live_title_title);
        image_close = (ImageView) findViewById(R.id.image_close);
        image_share = (ImageView) findViewById(R.id.image_share);


        // Inflated without a parent; it becomes visible only once the pager adapter shows it.
        contentLayout = (ViewGroup) View.inflate(this, this.getViewPagerContentLayoutId(), null);
        contentEmptyView = View.inflate(this, R.layout.jingmai_video_empty_layout, null);
        view_stickview = (StickProductView) contentLayout.findViewById(R.id.view_stickview);
        // The sticker stays hidden until a ShoppingBagEvent arrives.
        view_stickview.setVisibility(View.GONE);
        view_stickview.setOnClickListener(this);
        view_stickview_hand = (ImageView) contentLayout.findViewById(R.id.view_stickview_hand);
        Glide.with(this).load(Integer.valueOf(R.drawable.live_hand)).asGif();


        text_topmsg = (TextView) contentLayout.findViewById(R.id.text_topmsg);
        text_topmsg.setVisibility(View.GONE);
        // 底部
        jm_live_bottom_live_bag = (ImageView) contentLayout
                .findViewById(R.id.jm_live_bottom_live_bag);
        jm_live_bottom_live_bag.setVisibility(View.GONE);
        jm_live_bottom_live_bag_nums = (TextView) contentLayout
                .findViewById(R.id.jm_live_bottom_live_bag_nums);
        // 头部
        headCover = (ImageView) contentLayout
                .findViewById(R.id.jm_live_head_cover);
        headText = (TextView) contentLayout
                .findViewById(R.id.jm_live_head_roomid);
        jm_live_head_attention = (FollowView) contentLayout
                .findViewById(R.id.jm_live_head_attention);
        headCount = (TextView) contentLayout
                .findViewById(R.id.jm_live_head_personal_count);
        jm_live_bottom_edittext = (TextView) contentLayout
                .findViewById(R.id.jm_live_bottom_edittext);
        bottomBtn = (ImageView) contentLayout
                .findViewById(R.id.jm_live_bottom_right_botton);
        bottomBtnCount = (TextView) contentLayout
                .findViewById(R.id.jm_live_bottom_right_botton_count);
        // 评论组件
        commentView = (LiveCommentView) contentLayout.findViewById(R.id.jm_live_comment_layout);
        // The comment list takes one third of the screen height, e.g. 640 px on a 1920 px tall
        // screen.
        commentView.getLayoutParams().height = (int) (DPIUtil.getHeight() / 3.0f);
        commentView.setPortait(isVerticalLive());

        loadingBarLayout = View.inflate(this, R.layout.jingmai_liveplay_loading_layout, null);
        img_close_loading = loadingBarLayout.findViewById(R.id.img_close_loading);
        img_close_loading.setOnClickListener(this);

        // The loading overlay is stretched over the whole root until setLoadingLayoutVisibility or
        // dissmissLoading hides it.
        base_live_root_layout.addView(loadingBarLayout,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));

        //三人头像
        initViewerPhoto();

        // 广播
        broadcastLayout = (RelativeLayout) contentLayout.findViewById(R.id.jm_broadcast_layout);
        broadcastText = (TextView) contentLayout.findViewById(R.id.jm_broadcast_text);
        broadcastClose = (ImageView) contentLayout.findViewById(R.id.jm_broadcast_close);

        // 双击按钮
        mDoubleHitLayout = (RelativeLayout) contentLayout.findViewById(R.id.jm_live_bottom_right_double_hint);   //双击赞布局
        mDoubleHitText = (StrokeTextView) contentLayout.findViewById(R.id.jm_live_bottom_right_double_hint_text);

        // 设置渲染界面
        mViewList.add(contentEmptyView);
        mViewList.add(contentLayout);
        mRootPager.setAdapter(mPagerAdapter);
        mRootPager.setCurrentItem(1);


        // 数据
        text_title.setText(mLiveDetail.liveActivity.title);
        if (mLiveDetail.brandInfo!=null) {
            Glide.with(this).load(mLiveDetail.brandInfo.brandLogo).into(headCover);
            headText.setText(mLiveDetail.brandInfo.brandName);
        }else{
            Glide.with(this).load(mLiveDetail.liveHost.userImgUrl).into(headCover);
            headText.setText(mLiveDetail.liveHost.nickname);
        }
        // Sets the badge text from the room's SKU count; the badge is only made visible if the bag
        // button already is.
        jm_live_bottom_live_bag_nums.setText(mLiveDetail.liveActivity.skusNum + "");
        if (jm_live_bottom_live_bag.getVisibility() == View.VISIBLE) {
            jm_live_bottom_live_bag_nums.setVisibility(View.VISIBLE);
        }

        // The follow button appears only for a host of type 2 that has brand info, since its click
        // handler reads brandInfo.brandUid.
        if (mLiveDetail.liveHost.hostType == 2 && mLiveDetail.brandInfo != null) {
            jm_live_head_attention.setVisibility(View.VISIBLE);
            jm_live_head_attention.setFollowStatus(mLiveDetail.isFollow());
        } else {
            jm_live_head_attention.setVisibility(View.GONE);
        }

        initSendCommentsView();
        addOnSoftKeyBoardVisibleListener(this);

        // Starts the one-second tick; each MSG_DOUBLE_HIT_TIMMER run reposts itself until
        // onDestroy removes it.
        getUIMainHandler().sendEmptyMessage(Msg.MSG_DOUBLE_HIT_TIMMER);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 6083,
                new Class[]{Intent.class}, void.class).isSupported) return;
        super.onNewIntent(intent);
        String lastPageId = "";
        if (AppConfig.getCurActivity() != null) {
            lastPageId = TrackDataManager.getPageId(AppConfig.getCurActivity());
            if (TextUtils.isEmpty(lastPageId)) {
                lastPageId = PVutils.ismap(AppConfig.getCurActivity().getClass().getName());
            }
        }
        String currentPageId = lastPageId;
        TrackUtil.saveJDClick("zgb_2017102519|48", lastPageId, currentPageId, mLiveDetail.liveActivity.roomId, "0005", null);
    }

    /**
     * Loads the room's main image as the page background, centre-cropped and then blurred with
     * radius 25 and sampling 3; with no image the background is left unchanged.
     */
    public void loadVedioBG(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6084, new Class[0],
                void.class).isSupported) return;
        if (mLiveDetail != null && mLiveDetail.liveActivity != null && !TextUtils.isEmpty(mLiveDetail.liveActivity.mainImg)) {
            Glide.with(this).load(mLiveDetail.liveActivity.mainImg).bitmapTransform(new Transformation[]{
                    new CenterCrop(this), new BlurTransformation(this, 25, 3)
            }).placeholder(R.drawable.black_gradient).crossFade().into(image_vedio);
        }
    }


    @Override
    public void handleIntent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6085, new Class[0],
                void.class).isSupported) return;
        super.handleIntent();
        if (getIntent().getExtras() != null) {
            try {
                mLiveDetail = (ResponseLiveDetail.LiveDetail) getIntent().getSerializableExtra("liveDetail");
            } catch (Exception e) {
                e.printStackTrace();
            }
            attentionStatus = SydeDexManager.getInstance().isAttentioned();
        }
        if (mLiveDetail == null) {
            return;
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6086, new Class[0],
                void.class).isSupported) return;
        // Back presses within the first 2000 ms are swallowed; e.g. a press 1500 ms after onCreate
        // does nothing, one at 2500 ms goes back normally.
        if (System.currentTimeMillis() - startTime > 2000) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6087, new Class[0],
                void.class).isSupported) {
            return;
        }
        Log.i(TAG, "onDestroy");
        EventBus.getDefault().unregister(this);
        SydeDexManager.getInstance().closeLiveRoom();
        if (liveWindowHelper != null) {
            liveWindowHelper.dissmiss();
            liveWindowHelper = null;
        }

        if(mVideoView != null) {
              mVideoView.release(true);
            this.mVideoView = null;
        }
        super.onDestroy();

        if (getUIMainHandler() != null) {
            getUIMainHandler().removeMessages(Msg.MSG_DOUBLE_HIT_TIMMER);
        }

        ActivityCollector.getInstance().removeActivity(this);

        if (persenter != null) {
            persenter.destoryItem();
        }

    }


    private Toast mToast;
    /**
     * 处理指令
     */
    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6088,
                new Class[]{Message.class}, void.class).isSupported) return;
        super.handleMessage(msg);

        if (msg.what == Msg.MSG_DOUBLE_HIT_TIMMER) {     //统计上报
            // Rescheduled first, so the loop continues whatever the rest of this branch does.
            getUIMainHandler().sendEmptyMessageDelayed(Msg.MSG_DOUBLE_HIT_TIMMER, 1000L);
                mLastClickCount = mClickCount;
            if (System.currentTimeMillis() - mLastClickTime > mContinueClickThreshold) {  //连续赞的数量
                if (mClickCount > mLocalMaxContinueThumbsCnt) {
                    mLocalMaxContinueThumbsCnt = mClickCount;
                    if (mLocalMaxContinueThumbsCnt > mMaxContinueThumbsCnt) {
                        sendExtendMsg(mContinue_max_click_cnt, "" + mLocalMaxContinueThumbsCnt);
                    }
                }
                mClickCount = 0;
                // mClickCount was just set to 0, so this hides the counter exactly when the
                // snapshot shows a streak was running.
                if (mLastClickCount != 0 && mClickCount == 0) {
                    hideDoubleHitNumverAnim();       //隐藏双击赞的数量
                }
            }
        } else if (msg.what == Msg.MSG_MOVE_COMMENTS) {      //显示评论

            // msg.obj must be the comment text as a String. It is shown locally at once with the
            // viewer's nick name and current userType (default "zgb_0"), then sent to the room.
            String msid = (String) msg.obj;
            //显示新消息
            String typeName = "zgb_0";
            if (this.operateProduct != null) {
                typeName = this.operateProduct.userType;
            }
            commentView.sendUserMsg(mNickName, msid, typeName);

            sendMsg(msid);
        } else if (msg.what == Msg.MSG_VEDIO_FLOAT_CLOSE_USER) {      //用户手动关闭浮窗，播放器放回直播间
            try {
                ((ViewGroup) mVideoView.getParent()).removeView(this.mVideoView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.setVideoStop(false);
            this.mVideoView.setLayoutParams(this.params_ver_full);
            layout_vedio.addView(this.mVideoView);

            //暂停播放
            this.mVideoView.pause();

        }

    }

    /**
     * 点击事件绑定
     */
    @Override
    public void setUpListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6089, new Class[0],
                void.class).isSupported) return;
        this.image_close.setOnClickListener(this);
        this.image_share.setOnClickListener(this);
        this.headCover.setOnClickListener(this);
        this.jm_live_head_attention.setOnClickListener(this);
        this.bottomBtn.setOnClickListener(this);
        this.jm_live_bottom_edittext.setOnClickListener(this);
        this.broadcastClose.setOnClickListener(this);
        this.jm_live_bottom_live_bag.setOnClickListener(this);
        this.findViewById(R.id.layout_vedio).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6090, new Class[0],
                void.class).isSupported) return;
        super.onResume();
        AppConfig.setCurActivity(LivePlayActivity.this);

        if(liveWindowHelper != null){

            liveWindowHelper.dissmiss();
            liveWindowHelper = null;

            try {
                ((ViewGroup) mVideoView.getParent()).removeView(this.mVideoView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.setVideoStop(false);
            this.mVideoView.setLayoutParams(this.params_ver_full);
            layout_vedio.addView(this.mVideoView);
        }

        this.mVideoView.resume();

        if (!mVideoView.isPlaying()) {
            image_vedio.setVisibility(View.VISIBLE);
            this.loadingBarLayout.setVisibility(View.VISIBLE);
        }

    }


    /** 按钮点击事件 */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6098,
                new Class[]{View.class}, void.class).isSupported) return;
        int id = v.getId();
        if (id == R.id.image_close || id == R.id.img_close_loading) {
            onCloseImageClick();
        } else if (id == R.id.image_share) {
            shareLive();
        } else if (id == R.id.jm_live_head_cover) {

        } else if (id == R.id.jm_live_head_attention) {
            if (!mLiveDetail.hasCompanyName()) {
                //未绑定企业
                LiveHttpUtils.gotoMyshopBiz(this);
            } else {
                // Sends the current follow flag so LiveHttpUtils can switch it; the new state
                // comes back later as a ResponseFollow.LiveCommonEntity event.
                LiveHttpUtils.changeFollowStatus(mLiveDetail.isFollow(), mLiveDetail.brandInfo.brandUid);
            }
        } else if (id == R.id.jm_live_bottom_right_botton) {
            if (!mLiveDetail.hasCompanyName()) {
                LiveHttpUtils.gotoMyshopBiz(this);
            } else {
                // Streak counting: a tap more than 2000 ms after the previous one leaves
                // mClickCount as it is. Example: tap 1 (no recent tap) keeps 0; tap 2 after 800 ms
                // makes it 2, shows the counter and "+2"; tap 3 after 500 ms makes it 3 and "+3".
                long current = System.currentTimeMillis();
                if (current - mLastClickTime < mContinueClickThreshold) {
                    if (mClickCount == 0) {              //前后两次点击在2秒内算作连续点击，首次连续记作2
                        mClickCount += 1;
                        mClickCount += 1;
                    } else {
                        mClickCount += 1;
                    }
                }
                // mClickCount is here either 0 or at least 2, so this only excludes the first tap
                // of a streak.
                if (mClickCount >= 1) {
                    if (mClickCount == 2) {
                        mDoubleHitLayout.setVisibility(View.VISIBLE);
                        startDoubleHitNumberAnim();
                    }
                    mDoubleHitText.setText("+" + mClickCount);
                }
                mLastClickTime = current;
                //数据统计:发送点击赞数量
                mLocalThumbsCnt++;
            }
        } else if (id == R.id.jm_live_bottom_edittext) {
            if (!mLiveDetail.hasCompanyName()) {
                LiveHttpUtils.gotoMyshopBiz(this);
            } else {
                showSendMessageView();
            }
        } else if (id == R.id.jm_broadcast_close) {
            hideBroadcast();
        }else if (id==R.id.jm_live_bottom_live_bag||id == R.id.view_stickview) { //购物车
            showShoppingBag();
        }else if(id== R.id.layout_vedio){
            hideShoppingBag();
        }
    }

    /** 分享直播信息 */
    private void shareLive() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6099, new Class[0],
                void.class).isSupported) return;
        if (mLiveDetail.getShareInfo() == null) {
            return;
        }
        ShareUtil.alertDialog(LivePlayActivity.this, mLiveDetail.getShareInfo());
    }

    /**
     * Both the top close button and the loading overlay's close button end up here.
     */
    public void onCloseImageClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6100, new Class[0],
                void.class).isSupported) return;
        finish();
    }

    /** 购物车手动隐藏 */
    public void hideShoppingBag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6101, new Class[0],
                void.class).isSupported) return;
        if (!isShowingBagList) {
            return;
        }
        isShowingBagList = false;
        mRootPager.setVisibility(View.VISIBLE);
        BagAnimationUtils.hideBagAnimationVer(layout_vedio);

    }

    /** 显示购物车 */
    public void  showShoppingBag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6102, new Class[0],
                void.class).isSupported) return;
        isShowingBagList = true;

        view_stickview_hand.setVisibility(View.GONE);   //去掉手

        mRootPager.setVisibility(View.GONE);     //其他页面不显示
        shoppingbagFragment.recycler_view.setVisibility(View.VISIBLE);  //购物车列表显示
        BagAnimationUtils.showBagAnimationVer(layout_vedio);            //播放动画
    }

    /** 开始双击赞数量动画显示 */
    public void startDoubleHitNumberAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6103, new Class[0],
                void.class).isSupported) return;
        mDoubleHitLayout.setVisibility(View.VISIBLE);
    }

    /** 隐藏双击赞数量 */
    public void hideDoubleHitNumverAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6104, new Class[0],
                void.class).isSupported) return;
        mDoubleHitLayout.setVisibility(View.GONE);
    }

    /** 直播公告 */
    private void showBroadcast(String notice) {
        if (PatchProxy.proxy(new Object[]{notice}, this, changeQuickRedirect, false, 6105,
                new Class[]{String.class}, void.class).isSupported) return;
        broadcastLayout.setVisibility(View.VISIBLE);
        broadcastText.setText(notice);
    }

    private void hideBroadcast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6106, new Class[0],
                void.class).isSupported) return;
        broadcastLayout.setVisibility(View.GONE);
        broadcastText.setText("");
    }

    @Override
    public void setLoadingLayoutVisibility(boolean isvisible) {
        if (PatchProxy.proxy(new Object[]{new Byte(isvisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 6107, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        super.setLoadingLayoutVisibility(isvisible);
        if (this.loadingBarLayout != null) {
            this.loadingBarLayout.setVisibility(isvisible?View.VISIBLE:View.GONE);
            if(this.loadingBarLayout.getVisibility()!=View.VISIBLE){
                image_vedio.setVisibility(View.GONE);
            }
        }
        if(!isvisible) {
            if(this.hasShown==true) {
                image_vedio.setVisibility(View.GONE);
                img_close_loading.setVisibility(View.GONE);//只打开一次视屏流时，关闭按钮的显示隐藏逻辑
                hasShown = false;
            }
        }
    }

    /**
     * Hides the loading overlay only; unlike setLoadingLayoutVisibility it neither touches the
     * cover image nor consumes hasShown.
     */
    public void dissmissLoading(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6108, new Class[0],
                void.class).isSupported) {
            return ;
        }
        if (this.loadingBarLayout != null) {
            this.loadingBarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void closeMsgDialog(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6109, new Class[0],
                void.class).isSupported) {
            return;
        }
        if(mAlertDialog != null) {
            mAlertDialog.dismissCustomAlertDialog();
            mAlertDialog = null;
        }
    }

    @Override
    public void showMsgDialog(String msg, String okbtn) {
        if (PatchProxy.proxy(new Object[]{msg, okbtn}, this, changeQuickRedirect, false, 6110,
                new Class[]{String.class, String.class}, void.class).isSupported) return;
        // Only one dialog exists at a time. A request made while one is showing is dropped, not
        // queued, until closeMsgDialog, or a cancel by back or an outside touch, clears mAlertDialog.
        if(mAlertDialog != null){
            return;
        }
        // The loading overlay is hidden before the dialog shows so the two never cover the screen
        // together.
        mAlertDialog = new CustomAlertDialog(this.mContext, "", msg, okbtn, "", true, false, true, false);
        dissmissLoading();
        mAlertDialog.show();
        mAlertDialog.setDialogCancelable(true);
        mAlertDialog.setCanceledOnTouchOutside(true);
        mAlertDialog.setOnButtonClickListener(dlgBtnClickListenter);
        mAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The identity check keeps a late cancel of an older dialog from clearing a newer
                // one.
                if (mAlertDialog == dialog) {
                    mAlertDialog = null;
                }
            }
        });

    }

    /**
     * Chooses the action by the pressed button's text, so each literal here must equal the okbtn
     * passed to showMsgDialog by its caller. Refresh re-arms the 15 s check and shows loading, the
     * settings button opens Wi-Fi settings, and the close button finishes the activity.
     */
    CustomAlertDialog.OnDialogButtonClickListener dlgBtnClickListenter = new CustomAlertDialog.OnDialogButtonClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void okButtonClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6125,
                    new Class[]{View.class}, void.class).isSupported) return;
            Button Okbutton = (Button)v;
            if("\u5237\u65b0\u770b\u770b".equals(Okbutton.getText())) {

                handler.sendEmptyMessageDelayed(11, 15 * 1000);
                closeMsgDialog();
                setLoadingLayoutVisibility(true);
            }else if("\u67e5\u770b\u8bbe\u7f6e".equals(Okbutton.getText())){
                closeMsgDialog();
                Intent intent = null;
                // Above API level 10 the Wi-Fi settings action is used directly; older levels
                // target the settings package by class name.
                if (Build.VERSION.SDK_INT > 10) {
                    intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                } else {
                    intent = new Intent();
                    intent.setClassName("com.android.settings",
                            "com.android.settings.ACTION_WIFI_SETTINGS");
                }

                mContext.startActivity(intent);
            }else if("\u5173\u95ed\u76f4\u64ad".equals(Okbutton.getText())){
                finish();
            }
        }

        @Override
        public void cancelButtonClick(View v) {

        }
    };



/*-------------------------------------发送消息------------------------------------------------------------*/
    /** 弹出输入法 */
    private void popupInputMethodWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6091, new Class[0],
                void.class).isSupported) return;
        // toggleSoftInput flips the keyboard state; it opens here because it is only called right
        // after the input popup is shown.
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /** 是否竖屏直播，横屏直播的子类重写此方法 */
    public boolean isVerticalLive() {
        return true;
    }

    /**
     * Sizes the input popup from the screen height: 7% for vertical rooms, 12% otherwise. Example:
     * 1920 px gives 134 px (134.4 truncated) or 230 px (230.4 truncated). The hint text stored in
     * mLiveData is shared with the popup.
     */
    private void initSendCommentsView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6092, new Class[0],
                void.class).isSupported) return;
        double departmentLiveSendCommentsViewHeight = 0.12;
        double liveSendCommentsViewHeight = 0.07;
        int viewHeight = 0;
        boolean portrait = false;
        if (isVerticalLive()) {
            viewHeight = (int) (getScreenHeight(mContext) * liveSendCommentsViewHeight);
            portrait = true;
        } else {
            viewHeight = (int) (getScreenHeight(mContext) * departmentLiveSendCommentsViewHeight);
            portrait = false;
        }

        mLiveData.mTalkStr = "\u8bf4\u51fa\u4f60\u7684\u638c\u67dc\u91d1\u8a00\u5427~";
        mSendCommentsPopupView = new LiveSendCommentsView(mContext, getUIMainHandler(), viewHeight, portrait, mLiveData.mTalkStr);
        mSendCommentsPopupView.setFocusable(true);
    }

    /** 显示键盘*/
    private void showSendMessageView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6093, new Class[0],
                void.class).isSupported) return;
        if (mSendCommentsPopupView != null) {
            mSendCommentsPopupView.show();
            popupInputMethodWindow();
        }
    }

    /** 键盘隐藏*/
    private void dismissSendMessageView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6094, new Class[0],
                void.class).isSupported) return;
        if (mSendCommentsPopupView != null) {
            mSendCommentsPopupView.dismiss();
        }
    }

    /**
     * Static, so one last-known keyboard state is shared by every instance of this activity.
     */
    private static boolean sLastVisiable = false;
    /**
     * Watches global layouts to detect the keyboard: it counts as visible when the visible frame
     * is under 80% of the decor height. Example: 1100 of 1920 px gives about 0.57, so visible.
     * Only a change from visible to hidden dismisses the input popup.
     */
    public static void addOnSoftKeyBoardVisibleListener(final LivePlayActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 6095,
                new Class[]{LivePlayActivity.class}, void.class).isSupported) return;
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6113, new Class[0],
                        void.class).isSupported) return;
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                double visibleHeight = rect.bottom - rect.top;
                double weight = visibleHeight / decorView.getHeight();
                boolean isSoftKeyVisible = weight < 0.8;
                if (isSoftKeyVisible != sLastVisiable) {
                    if (!isSoftKeyVisible) {
                        activity.dismissSendMessageView();
                    }
                }
                sLastVisiable = isSoftKeyVisible;
            }
        });
    }

    /**
     * Formats a count: above 100000000 it is divided by 1.0E8 with three decimals, above 10000
     * divided by 10000 with one decimal, each followed by its unit suffix literal. Example: 123456
     * gives "12.3" plus suffix, exactly 10000 stays "10000". isIncludePeople adds a further
     * suffix.
     */
    private String numToChineseNumbers(long num, Boolean isIncludePeople) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Long.valueOf(num), isIncludePeople}, this,
                changeQuickRedirect, false, 6096, new Class[]{long.class, Boolean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String numToChineseNumbers = "";
        if (num > 100000000) {
            numToChineseNumbers = new DecimalFormat("0.000").format(num / 1.0E8) + "\u4ebf";
        } else if (num > 10000) {
            numToChineseNumbers = new DecimalFormat("0.0").format(num / 10000.0) + "\u4e07";
        } else {
            numToChineseNumbers = String.valueOf(num);
        }
        if (isIncludePeople) {
            return numToChineseNumbers + "\u4eba";
        }
        return numToChineseNumbers;
    }

    @Override
    public LiveSocketCallBack createExtraSocketCallback() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6097,
                new Class[0], LiveSocketCallBack.class);
        if (result.isSupported) {
            return (LiveSocketCallBack) result.result;
        }
        return new SimpleLiveSocketCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onMsgFailure(JSONObject json) {
            }

            // Shows the server's like total whenever it is non-zero or local taps are pending,
            // then flushes local taps. Example: 5 pending taps and thumbs_up_num 120 show "120",
            // send 5 and reset to 0; a total of 0 with nothing pending changes nothing.
            public void onBodyThumbsUp(JSONObject json) {
                if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 6114,
                        new Class[]{JSONObject.class}, void.class).isSupported) return;
                try {
                    long count = json.optLong("thumbs_up_num");
                    if (0 != count || mLocalThumbsCnt != 0) {
                        if (bottomBtnCount != null) {
                            bottomBtnCount.setVisibility(View.VISIBLE);
                            bottomBtnCount.setText(numToChineseNumbers(count,false));   // 显示后台下发送的点赞总数
                        }

                        if (mLocalThumbsCnt > 0) {
                            sendThumbCnt(mLocalThumbsCnt); // 发送本地保存的点赞数
                        }
                        mLocalThumbsCnt = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Updates the viewer count unless mPnShow is "1". A non-numeric count returns before
            // mLastStatisResult is stamped; an empty count leaves the label alone but still stamps
            // the time.
            public void onBodyGetStatisticsResult(String count) {
                if (PatchProxy.proxy(new Object[]{count}, this, changeQuickRedirect, false, 6115,
                        new Class[]{String.class}, void.class).isSupported) return;
                Log.i(TAG, "onBodyGetStatisticsResult:" + count);
                if ("1".equals(mLiveData.mPnShow)) {
                    return;
                }
                long num = 0;
                if (!TextUtils.isEmpty(count)) {
                    try {
                        num = Long.parseLong(count);
                    } catch (NumberFormatException e) {
                        return;
                    }
                }
                if (headCount != null && StringUtilCommon.isNotBlank(count)) {
                    headCount.setVisibility(View.VISIBLE);
                    headCount.setText(numToChineseNumbers(num, true));
                }
                mLastStatisResult = System.currentTimeMillis();
            }

            // Fills up to three avatars in list order: String entries load as image URLs, any
            // other entry is parsed as a drawable resource id. Null entries are skipped but still
            // use up their index, and the fourth entry ends the loop.
            public void onBodyViewerHeadPicture(ArrayList<Object> photos) {
                if (PatchProxy.proxy(new Object[]{photos}, this, changeQuickRedirect, false, 6116,
                        new Class[]{ArrayList.class}, void.class).isSupported) return;
                if (photos != null && photos.size() > 0) {
                    for (int i = 0; i < photos.size(); i++) {
                        Object photo = photos.get(i);
                        if (photo != null) {
                            if (i > mViewerPhoto.length - 1) {
                                return;
                            }
                            if (photo instanceof String) {
                                ImageLoader.getInstance().displayImage(photo.toString(), mViewerPhoto[i], JDImageLoaderManager.getInstance(mContext.getApplicationContext()).getViewerPhotoOptions());
                            } else {
                                mViewerPhoto[i].setImageResource(Integer.parseInt(photo.toString()));
                            }
                            mViewerPhoto[i].setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            public void onBodyAnchorSendMessage(String name, String content) {
                if (PatchProxy.proxy(new Object[]{name, content}, this, changeQuickRedirect, false, 6117,
                        new Class[]{String.class, String.class}, void.class).isSupported) return;
                commentView.sendAnchorMsg(name, content);
            }

            // When the host returns before the room has ended, the loading overlay and any dialog
            // are cleared and a toast is shown.
            public void onBodyResumeLiveBroadcast(String msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6118,
                        new Class[]{String.class}, void.class).isSupported) return;
                if (!liveIsOver) {
                    dissmissLoading();
                    closeMsgDialog();
                    ToastUtils.showToast("\u4e3b\u64ad\u56de\u6765\u4e86");
                }
            }

            public void onBodyAnchorSendNotice(String notice) {
                if (PatchProxy.proxy(new Object[]{notice}, this, changeQuickRedirect, false, 6119,
                        new Class[]{String.class}, void.class).isSupported) return;
                showBroadcast(notice);
            }

            // Status 2, 3 or 4 gives a non-Wi-Fi toast; -1 opens the dialog whose button leads to
            // Wi-Fi settings; other values do nothing.
            public void refreshNetStatus(int netStatus) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(netStatus)}, this, changeQuickRedirect, false, 6120,
                        new Class[]{int.class}, void.class).isSupported) return;
                if (!liveIsOver) {
                    if (netStatus == 2 || netStatus == 3 || netStatus == 4) {
                        ToastUtils.showToast("\u5f53\u524d\u975ewifi\u7f51\u7edc\uff0c\u571f\u8c6a\u8bf7\u7ee7\u7eed~");
                    } else if (netStatus == -1) {
                        showMsgDialog("\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e\uff5e", "\u67e5\u770b\u8bbe\u7f6e");
                    }
                }
            }

            // Event 0 replaces the loading overlay with the settings dialog; event 2 shows a
            // data-usage toast; others are ignored.
            public void updateNetworkEvent(int event, String msg) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(event), msg}, this, changeQuickRedirect, false, 6121,
                        new Class[]{int.class, String.class}, void.class).isSupported) return;
                if (!liveIsOver) {
                    switch (event) {
                        case 0:
                            dissmissLoading();
                            showMsgDialog("\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e\uff5e", "\u67e5\u770b\u8bbe\u7f6e");
                            return;
                        case 2:
                            ToastUtils.showToast("\u89c6\u9891\u64ad\u653e\u4f1a\u6d88\u8017\u6d41\u91cf");
                            return;
                        default:
                            return;
                    }
                }
            }

            // Offers the refresh dialog, whose button re-arms the 15 s start-up check.
            public void onLoadingTimeout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6122, new Class[0],
                        void.class).isSupported) return;
                if (!liveIsOver) {
                    showMsgDialog("\u4e3b\u64ad\u6b63\u5728\u8def\u4e0a", "\u5237\u65b0\u770b\u770b");
                }
            }

            // Dispatches room messages by type into dialogs, the top banner, the comment list or a
            // StickProductEvent. After TYPE_LIVE_STOP, liveIsOver is set even if its dialog was
            // dropped because another one was open, and every later message is ignored.
            public void onCustomMsg(JSONObject json) {
                if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 6123,
                        new Class[]{JSONObject.class}, void.class).isSupported) return;
                if (!liveIsOver) {
                    Log.i(TAG, "onCustomMsg:" + json.toString());
                    String content = json.optString("content");
                    String type = json.optString("type");
                    String nickName = json.optString("nickName");
                    String extraTag = json.optString("extraTag");
                    if (type.equals(LiveMessage.TYPE_LIVE_STOP)) {
                        showMsgDialog("\u76f4\u64ad\u5df2\u7ed3\u675f", "\u5173\u95ed\u76f4\u64ad");
                        liveIsOver = true;
                    } else if (type.equals(LiveMessage.TYPE_LIVE_PAUSE)) {
                        showMsgDialog("\u4e3b\u64ad\u4f11\u606f\u4e2d\uff0c\u8bf7\u7a0d\u540e", "\u5237\u65b0\u770b\u770b");
                    } else if (type.equals(LiveMessage.TYPE_VIEWER_FOLLOW)) {
                        if (!TextUtils.isEmpty(nickName)) {
                            text_topmsg.setText(nickName + "\u5173\u6ce8\u4e86\u54c1\u724c");
                            text_topmsg.setVisibility(View.VISIBLE);
                        }
                    } else if (type.equals(LiveMessage.TYPE_VIEWER_ADD_GOOD) || type.equals(LiveMessage.TYPE_VIEWER_GOOD)) {
                        // Add and like notices need both a nick name and content.
                        if (!(TextUtils.isEmpty(nickName) || TextUtils.isEmpty(content))) {
                            text_topmsg.setText(nickName + content);
                            text_topmsg.setVisibility(View.VISIBLE);
                        }
                    } else if (type.equals(LiveMessage.TYPE_VIEWER_JOIN_SHOP)) {
                        if (!TextUtils.isEmpty(nickName)) {
                            text_topmsg.setText(nickName + "\u5728\u901b\u54c1\u724c\u9986");
                            text_topmsg.setVisibility(View.VISIBLE);
                        }
                    } else if (type.equals(LiveMessage.TYPE_VIEWER_SEND_MESSAGE)) {
                        commentView.sendUserMsg(nickName, content, extraTag);
                    } else if (type.equals(LiveMessage.TYPE_VIEWER_COMMING) || type.equals(LiveMessage.TYPE_VIEWER_COMMING_SUMMARY)) {
                        commentView.sendUserJoinRoom(nickName, content);
                    } else if (type.equals(LiveMessage.TYPE_VIEWER_GET_COUPON)) {
                        // Coupon notices are shown when at least one of nick name or content is
                        // present.
                        if (!(TextUtils.isEmpty(nickName) && TextUtils.isEmpty(content))) {
                            text_topmsg.setText(nickName + content);
                            text_topmsg.setVisibility(View.VISIBLE);
                        }
                    } else if (type.equals(LiveMessage.TYPE_AUCHOR_ADD_PRODUCT_TO_CART)) {
                        try {
                            // Uses only the first entry of the product array; a missing or empty
                            // array throws and is printed.
                            JSONObject product = json.optJSONArray("product").getJSONObject(0);
                            String productId = product.optString("product_id");
                            String productUrl = product.optString("product_url");
                            view_stickview.setProductUrl(productUrl);
                            EventBus.getDefault().post(new StickProductEvent(productId, type));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (type.equals(LiveMessage.TYPE_AUCHOR_STICK_PRODUCT) || type.equals(LiveMessage.TYPE_AUCHOR_EXPLAIN_PRODUCT)) {
                        String productId = json.optString("product_id");
                        String productUrl = json.optString("product_url");
                        view_stickview.setProductUrl(productUrl);
                        EventBus.getDefault().post(new StickProductEvent(productId, type));
                    }
                }
            }

            // Unlike the other dialog triggers this is not gated on liveIsOver.
            public void onMediaErrorVideoInterrupt() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6124, new Class[0],
                        void.class).isSupported) return;
                showMsgDialog("\u4e3b\u64ad\u4f11\u606f\u4e2d\uff0c\u8bf7\u7a0d\u540e", "\u5237\u65b0\u770b\u770b");
            }
        };
    }


}
