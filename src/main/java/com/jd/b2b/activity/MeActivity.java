package com.jd.b2b.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.jd.b2b.R;
import com.jd.b2b.component.businessmodel.DbAuthorizeVo;
import com.jd.b2b.component.businessmodel.JumpData;
import com.jd.b2b.component.config.JdAuthConfig;
import com.jd.b2b.component.eventobject.EventShowMsgDialog;
import com.jd.b2b.component.listener.QueryShopListener;
import com.jd.b2b.component.service.CommonAPI;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.ApplicationCache;
import com.jd.b2b.component.util.BroadCastUtils;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.util.DeviceUtils;
import com.jd.b2b.component.util.FeatureSwitch;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.component.util.ImageTools;
import com.jd.b2b.component.util.PermissionHelper;
import com.jd.b2b.component.util.SkipToMyshopBiz;
import com.jd.b2b.component.util.eventbus.RxBus;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.component.view.MeDynamicItemLinearLayout;
import com.jd.b2b.component.widget.MeSubIndexView;
import com.jd.b2b.component.widget.pullrefresh.PtrClassicFrameLayout;
import com.jd.b2b.component.widget.pullrefresh.PtrDefaultHandler;
import com.jd.b2b.component.widget.pullrefresh.PtrFrameLayout;
import com.jd.b2b.component.widget.pullrefresh.PtrHandler;
import com.jd.b2b.enventbus.EventBusShopDisableShow;
import com.jd.b2b.frame.MainFrameActivity;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.http.HttpService;
import com.jd.b2b.http.HttpServiceImpl;
import com.jd.b2b.login.LoginActivity;
import com.jd.b2b.me.auth.activity.MyShopActivity;
import com.jd.b2b.me.auth.request.AuthRequest;
import com.jd.b2b.me.vip.MemberCenterActivity;
import com.jd.b2b.modle.CompanyInfo;
import com.jd.b2b.modle.JsonData;
import com.jd.b2b.modle.MeConfigEntity;
import com.jd.b2b.modle.UserInfoEntity;
import com.jd.b2b.modle.WoItemEntity;
import com.jd.b2b.modle.WoSubItemEntity;
import com.jd.lib.icssdk.JDIcsSdkWrapper;
import com.jd.newchannel.core.utils.ScreenUtils;
import com.jd.psi.http.PSIService;
import com.jd.psi.ui.PSIMainBoardActivity;
import com.jd.psi.ui.PSIOpenActivity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.Log;
import com.weltetia.common.utils.NetUtils;
import com.weltetia.common.utils.PreferenceUtil;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeActivity extends MyActivity implements View.OnClickListener,
        HttpGroup.OnCommonListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String UPDATE_NEWSICON = "UPDATE_NEWSICON";
    private static final String UPDATE_MSGID = "UPDATE_MSGID";
    private static final String UPDATE_MSGTYPE = "UPDATE_MSGTYPE";
    private static final int MESSAGE_CONFIG_SUCCESS = 1;
    private static final int MESSAGE_COMFIRM_TASK_SUCCESS = 2;
    private static final String TAG = "MeActivity";

    // 客服
    private String saleManText;
    public String getSaleManMobile() {
        return saleManMobile;
    }

    public void setSaleManMobile(String saleManMobile) {
        this.saleManMobile = saleManMobile;
    }

    public String getSaleManText() {
        return saleManText;
    }

    public void setSaleManText(String saleManText) {
        this.saleManText = saleManText;
    }

    private String saleManMobile;

    private ViewGroup mNoLoginLayout;
    private ViewGroup mHasLoginLayout;
    private TextView mLoginButton;
    private TextView mUserNickName;
    private ImageView mUserHeaderImage;
    private ImageView mLeftHeaderIcon;
    private ImageView mRightHeaderIcon;
    private View switchShop;
    private PtrClassicFrameLayout mPullScrollview;
    private ScrollView mScrollView;
    private TextView mMessageCount;
    private UserInfoEntity mUserInfoEntity;
    private RelativeLayout mAccountInfoLayout;

    private TextView mSignJinDouView;
    private View memberEntrance;

    private TextView iv_user_head_lv;

    private LinearLayout mDynamicItemLayout;
    private MeConfigEntity mConfigEntity;

    private RelativeLayout bgHeader;

    private View storeLevelContainer;
    private TextView storeLevel;
    private TextView storeScore;
    private boolean isNeedAnim;

    private int testDex = 0;

    /**
     * 是否需要从消息弹窗过来时请求拉取弹窗信息
     */
    private boolean requestMsgDialog = false;

    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 281, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    JumpData jumpData = (JumpData) msg.obj;
                    showMsgDialog(jumpData);
                    break;
            }
        }
    };

    private Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 282, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_CONFIG_SUCCESS:
                    onLoadComplete();
                    updateConfigViews((MeConfigEntity) msg.obj);
                    break;
                case MESSAGE_COMFIRM_TASK_SUCCESS:
                    String showCardDot = (String) msg.obj;
                    updateConfirmTaskRedDotView(!TextUtils.isEmpty(showCardDot) && "1".equals(showCardDot));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 网点切换
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 283, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            if ("com.jd.b2b.SWITCH_SHOP_ITEM".equalsIgnoreCase(intent.getAction())) {
                /*获取新的配置项*/
                refreshMyConfigSettingDatas(true);
                HttpUtil.getIsHaveUnreadMessage(new DataListener(), MeActivity.this);
            }

        }
    };

    private MeSubIndexView.OnItemClickListener mJxcItemClickListener = new MeSubIndexView.OnItemClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(WoSubItemEntity woSubItemEntity) {
            if (PatchProxy.proxy(new Object[]{woSubItemEntity}, this, changeQuickRedirect, false, 289, new Class[]{WoSubItemEntity.class}, Void.TYPE).isSupported) {
                return;
            }
            getSiteInfo();
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 257, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
        initViews();
        BroadCastUtils.registerSwitchShopBroadcast(this, mReceiver);
        RxBus.register(this);
    }

    public void onEventMainThread(EventBusShopDisableShow event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 258, new Class[]{EventBusShopDisableShow.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(MeActivity.this, MainFrameActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        AuthRequest.getShopData(new QueryShopListener(3, this, null), MeActivity.this, JdAuthConfig.getCurBpin(), 1, 10, true);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 259, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        RxBus.unregister(this);
        BroadCastUtils.unRegisterSwitchShopBroadcast(this, mReceiver);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 260, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TrackUtil.saveNewJDPV("MyZGB_Main");

        super.onResume();
        if (PreferenceUtil.getBoolean(UPDATE_NEWSICON)) {
            PreferenceUtil.saveBoolean(UPDATE_NEWSICON, false);
            int msgId = PreferenceUtil.getInt(UPDATE_MSGID);
            String msgType = PreferenceUtil.getString(UPDATE_MSGTYPE);
            if (msgId != 0) {
                CommonAPI.readMsg(MeActivity.this, msgId, msgType);
            }
        } else {
            CommonAPI.queryUnReadMsgesCount(MeActivity.this, new DataListener());
        }
        if (requestMsgDialog && !skipDialogFromPushMsg) {
            requestMsgDialog = false;
            CommonAPI.queryBombBoxMsg(MeActivity.this, new MsgBoxListener());
        }
        refreshMyConfigSettingDatas(true);

        if (PreferenceUtil.getBoolean("MemberUpgradeAwardNew", true)) {
            PreferenceUtil.saveBoolean("MemberUpgradeAwardNew", false);
            RxBus.postEvent(4);
        }
        isNeedAnim = true;
    }

    /**
     * 获取京东未读消息个数
     *
     * @return
     */
    public int getJDUnReadMessageCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 261, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int unReadMsgCount = 0;
        try {
            if (FeatureSwitch.JIM_NATIVE_SWITCH) {
                String userAccount = ClientUtils.getWJLoginHelper().getPin();
                unReadMsgCount = JDIcsSdkWrapper.getUnReadMsgCount(userAccount);
            }
        } catch (Exception e) {
        }
        return unReadMsgCount;
    }

    /**
     * 显示消息弹窗
     *
     * @param mJumpData
     */
    public void showMsgDialog(JumpData mJumpData) {
        if (PatchProxy.proxy(new Object[]{mJumpData}, this, changeQuickRedirect, false, 262, new Class[]{JumpData.class}, Void.TYPE).isSupported) {
            return;
        }

        // 已经退出，不显示
        if (mJumpData != null && !isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed())) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            String dialogTag = "MsgDialogFragment";

            Fragment observedFragment = fm.findFragmentByTag(dialogTag);
            if (observedFragment != null) {
                ft.remove(observedFragment);
            }

            Fragment fragment = (Fragment) ARouter.getInstance().build("/msgcenter/msgdialog")
                    .withSerializable("msg", mJumpData)
                    .navigation();

            ft.add(fragment, dialogTag);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onEnd(HttpGroup.HttpResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 263, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
            return;
        }

        HttpUtil.getIsHaveUnreadMessage(new DataListener(), this);
    }

    @Override
    public void onError(HttpGroup.HttpError httpError) {
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }

    private class MsgBoxListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onEnd(final HttpGroup.HttpResponse response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 296, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            JSONObjectProxy jsonObject = response.getJSONObject();
            if (jsonObject != null) {
                JSONObjectProxy data = jsonObject.getJSONObjectOrNull("data");
                if (data != null) {
                    Boolean quest = data.getBooleanOrNull("success") == null ? false : data.getBooleanOrNull("success");
                    int isMsgOpen = data.getIntOrNull("isOpenMsgbox") == null ? 0 : data.getIntOrNull("isOpenMsgbox");
                    if (quest && isMsgOpen == 1) {
                        JSONObjectProxy msgObject = data.getJSONObjectOrNull("msgInfo");
                        if (msgObject != null) {
                            JumpData jumpData = new JumpData(msgObject);
                            handler.obtainMessage(0, jumpData)
                                    .sendToTarget();
                        }
                    }
                }
            }
        }

        public void onError(HttpGroup.HttpError error) {
        }

        public void onReady(HttpGroup.HttpSettingParams setting) {
        }
    }


    public class DataListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onEnd(final HttpGroup.HttpResponse response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 294, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            JSONObjectProxy jsonObject = response.getJSONObject();
            if (jsonObject != null) {
                JSONObjectProxy data = jsonObject.getJSONObjectOrNull("data");
                if (data != null) {
                    int readNum = 0;
                    if (data.getIntOrNull("readNum") != null) {
                        readNum = data.getIntOrNull("readNum");
                    }
                    readNum += getJDUnReadMessageCount();

                    final int finalReadNum = readNum;
                    post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 295, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }

                            if (finalReadNum > 0) {
                                if (mMessageCount != null) {
                                    String content = finalReadNum + (finalReadNum > 99 ? "+" : "");
                                    mMessageCount.setVisibility(View.VISIBLE);
                                    mMessageCount.setText(content);
                                } else if (mRightHeaderIcon != null) {
                                    mRightHeaderIcon.setImageResource(R.drawable.new_message);
                                }
                            } else {
                                if (mMessageCount != null) {
                                    mMessageCount.setVisibility(View.GONE);
                                } else if (mRightHeaderIcon != null) {
                                    mRightHeaderIcon.setImageResource(R.drawable.no_message);
                                }
                            }
                        }
                    });
                }
            }
        }

        public void onError(HttpGroup.HttpError error) {
        }

        public void onReady(HttpGroup.HttpSettingParams setting) {
        }
    }

    private void floatAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 264, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 会员入口上下浮动动画
        ObjectAnimator anim = ObjectAnimator.ofFloat(memberEntrance, "translationY", -8.0f, 0f, 8.0f);
        anim.setDuration(800);
        anim.setRepeatCount(4);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.start();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 265, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        storeLevelContainer = findViewById(R.id.me_jd_level_container);
        storeLevel = (TextView) findViewById(R.id.me_jd_level);
        storeScore = (TextView) findViewById(R.id.me_jd_score);

        mPullScrollview = (PtrClassicFrameLayout) findViewById(R.id.pullscrollview);
        mLeftHeaderIcon = (ImageView) findViewById(R.id.left_icon);
        mRightHeaderIcon = (ImageView) findViewById(R.id.right_icon);
        mNoLoginLayout = (ViewGroup) findViewById(R.id.no_login_layout);
        mHasLoginLayout = (ViewGroup) findViewById(R.id.has_login_layout);
        mUserHeaderImage = (ImageView) findViewById(R.id.iv_user_head);
        mUserNickName = (TextView) findViewById(R.id.tv_username);
        switchShop = findViewById(R.id.me_switch_shop_container);
        switchShop.setOnClickListener(this);
        mLoginButton = (TextView) findViewById(R.id.tv_login_button);
        mAccountInfoLayout = (RelativeLayout) findViewById(R.id.account_info_layout);
        mDynamicItemLayout = (LinearLayout) findViewById(R.id.dynamic_layout_area);
        mSignJinDouView = (TextView) findViewById(R.id.sign_jdou_view);
        memberEntrance = findViewById(R.id.me_member_entrance);
        iv_user_head_lv = (TextView) findViewById(R.id.iv_user_head_lv);
        iv_user_head_lv.setVisibility(View.GONE);
        mMessageCount = (TextView) findViewById(R.id.message_count);

        setListener();


        mScrollView = (ScrollView) findViewById(R.id.rotate_header_scroll_view);

        mPullScrollview.setLastUpdateTimeRelateObject(this);
        mPullScrollview.setPtrHandler(new PtrHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                PatchProxyResult result = PatchProxy.proxy(new Object[]{frame, content, header}, this, changeQuickRedirect, false, 284, new Class[]{PtrFrameLayout.class, View.class, View.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }

                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollView, header);
            }

            public void onRefreshBegin(PtrFrameLayout frame) {
                if (PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 285, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
                    return;
                }
                isNeedAnim = true;
                refreshMyConfigSettingDatas(false);
            }
        });
        mPullScrollview.setResistance(1.7F);
        mPullScrollview.setRatioOfHeaderHeightToRefresh(1.2F);
        mPullScrollview.setDurationToClose(200);
        mPullScrollview.setDurationToCloseHeader(1000);
        mPullScrollview.setPullToRefresh(false);
        mPullScrollview.setKeepHeaderWhenRefresh(true);

        bgHeader = (RelativeLayout) findViewById(R.id.layout_account_area);
        initNotch();
    }

    private void initNotch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 266, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Boolean hasNotch = (Boolean) ApplicationCache.getInstance().get("hasNotch");
        Integer notchHeight = (Integer) ApplicationCache.getInstance().get("notchHeight");
        if (notchHeight == null) notchHeight = 0;
        if (hasNotch != null && hasNotch) {
            bgHeader.getLayoutParams().height = ScreenUtils.dip2px(150) + notchHeight / 2;
            bgHeader.setPadding(0, notchHeight / 2, 0, 0);
        }
    }

    private void setListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 267, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLeftHeaderIcon.setOnClickListener(this);
        mRightHeaderIcon.setOnClickListener(this);
        mLoginButton.setOnClickListener(this);
        mSignJinDouView.setOnClickListener(this);
        memberEntrance.setOnClickListener(this);
        findViewById(R.id.iv_user_head).setOnClickListener(this);
        findViewById(R.id.iv_user_head_lv).setOnClickListener(this);
        findViewById(R.id.tv_username).setOnClickListener(this);
        storeLevelContainer.setOnClickListener(this);
    }

    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 268, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (view.getId()) {
            case R.id.me_jd_level_container:
                TrackUtil.saveJDclickWithTargetPageId("zgb_2017102519|51", "'0008", "", "'0091");
                startActivity(new Intent(this, MemberCenterActivity.class));
                break;
            case R.id.me_switch_shop_container:
                TrackUtil.saveNewJDPV("Setting_SwitchShop");
                TrackUtil.saveNewJDClick(
                        "MyZGB_SwitchShop",
                        "{\"ShopId\":" + JdAuthConfig.getCurBpin() + "}", "MyZGB_Main",
                        "我的掌柜宝主页", null);
                // 切换网点
                CommonAPI.getShopData(new QueryShopListener(1, MeActivity.this, null),
                        MeActivity.this, JdAuthConfig.getCurBpin(), 1, 10, true);
                break;
            case R.id.iv_user_head:
            case R.id.iv_user_head_lv:
                WoItemEntity accountInfoEntity = (WoItemEntity) mAccountInfoLayout
                        .getTag();
                if (null != accountInfoEntity) {
                    Bundle mBundle = new Bundle();
                    Intent jumpIntent = new Intent(
                            MeActivity.this,
                            AccountInfoActivity.class);
                    mBundle.putSerializable(
                            "WoSubItemEntity",
                            accountInfoEntity);
                    jumpIntent.putExtras(mBundle);
                    startActivity(jumpIntent);
                    if (!TextUtils
                            .isEmpty(accountInfoEntity
                                    .getClstagIos()))
                        TrackUtil.saveJDClick(accountInfoEntity
                                .getClstagIos());
                }
                TrackUtil.saveNewJDClick("MyZGB_ClickPhoto",
                        "",
                        "MyZGB_Main",
                        "我的掌柜宝主页",
                        null);
                break;
            case R.id.left_icon:
            case R.id.right_icon:
                WoItemEntity rightItemEntity = (WoItemEntity) view.getTag();
                if (null != rightItemEntity) {
                    // 如果是设置入口，但是没有登录，则跳转到登录页面
                    if ("buildMySet".equals(rightItemEntity.getClientFun())) {
                        Bundle bundle = new Bundle();
                        Intent intent;
                        if (!checkLoginState()) {
                            intent = new Intent(MeActivity.this, LoginActivity.class);
                        } else {
                            TrackUtil.saveJDclickWithTargetPageId("zgb_201607142|86", "", "", "0008", "0085", null);
                            intent = new Intent(MeActivity.this, SettingsAndAccountManagerActivity.class);
                            bundle.putSerializable("WoSubItemEntity", rightItemEntity);
                            intent.putExtras(bundle);
                        }
                        startActivity(intent);
                    } else if ("buildMyDd".equals(rightItemEntity.getClientFun())) {
                        if (mMessageCount != null) {
                            TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|56", "", "", "0067", "0022", null);
                        } else {
                            TrackUtil.saveJDClick("zgb_201609081|16", "", "", null);
                        }
                        ARouter.getInstance().build("/msgcenter/main").navigation();
                    }
                    if (!TextUtils.isEmpty(rightItemEntity.getClstagIos()))
                    //特定埋点需要带目标页参数，否则调用默认的埋点
                    {
                        if ("zgb_201705101|84".equals(rightItemEntity.getClstagIos().toLowerCase())) {
                            TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|84", "", "", "0008", "0022", null);
                        } else {
                            TrackUtil.saveJDClick(rightItemEntity.getClstagIos());
                        }
                    }
                }
                break;
            case R.id.tv_login_button:
                WoItemEntity loginButtonEntity = (WoItemEntity) view.getTag();
                if (null != loginButtonEntity) {
                    startActivity(new Intent(this, LoginActivity.class));
                    if (!TextUtils.isEmpty(loginButtonEntity.getClstagIos()))
                        TrackUtil.saveJDClick(loginButtonEntity.getClstagIos());
                }
                TrackUtil.saveNewJDClick("MyZGB_Login",
                        "",
                        "MyZGB_Main",
                        "我的掌柜宝主页",
                        null);
                break;
            case R.id.sign_jdou_view:
                WoItemEntity signEntity = (WoItemEntity) view.getTag();
                if (null != signEntity) {
                    if (SkipToMyshopBiz.isSkipByWoItem(this, signEntity.getNeedLogin())) {
                        return;
                    }
                }
                if (mConfigEntity != null && mConfigEntity.getSignFlag() == 0) {
                    if (null != signEntity) {
                        if (signEntity.isNeedParam()) {
                            toMWithLogin(signEntity.getToUrl(), signEntity.getTitle(), true, 1, signEntity.getIsCanClose(), 0);
                        } else {
                            toMWithLogin(signEntity.getToUrl(), signEntity.getTitle(), false, 1, signEntity.getIsCanClose(), 0);
                        }
                    }
                }
                if (null != signEntity) {
                    if (!TextUtils.isEmpty(signEntity.getClstagIos())) {
                        if ("zgb_201705101|85".equals(signEntity.getClstagIos().toLowerCase())) { //京豆
                            TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|85", "", "", "0008", "0039", null);
                        } else {
                            TrackUtil.saveJDClick(signEntity.getClstagIos());
                        }
                    }
                }
                break;
            case R.id.me_member_entrance:
                TrackUtil.saveJDclickWithTargetPageId("zgb_2017102519|51", "'0008", "", "'0091");
                TrackUtil.saveNewJDClick(
                        "MyZGB_VIPPlus",
                        "",
                        "MyZGB_Main",
                        "我的掌柜宝主页",
                        null);

                startActivity(new Intent(this, MemberCenterActivity.class));
                break;
            case R.id.tv_username:
                TrackUtil.saveNewJDClick("MyZGB_ClickName",
                        "{\"ShopId\":" + JdAuthConfig.getCurBpin() + "}",
                        "MyZGB_Main",
                        "我的掌柜宝主页",
                        null);
                MyShopActivity.startSelfActivity(this, 0, false);
                break;
            default:
                break;
        }
    }

    private void updateConfigViews(MeConfigEntity configEntity) {
        if (PatchProxy.proxy(new Object[]{configEntity}, this, changeQuickRedirect, false, 269, new Class[]{MeConfigEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        mDynamicItemLayout.removeAllViews();
        this.mConfigEntity = configEntity;
        if (null != configEntity && null != configEntity.getUserInfoEntity()) {
            if (configEntity.getSignFlag() == 1) {
                mSignJinDouView.setText(R.string.sign_jindou_text);
            } else {
                mSignJinDouView.setText(R.string.unsign_jindou_text);
            }
            if (mConfigEntity.storeInfo != null && mConfigEntity.storeInfo.level != null && mConfigEntity.storeInfo.level.trim().length() > 0 && mConfigEntity.storeInfo.settledScore != null && mConfigEntity.storeInfo.settledScore.trim().length() > 0) {
                storeLevel.setText("等级V" + mConfigEntity.storeInfo.level);
                storeScore.setText("京享值" + mConfigEntity.storeInfo.settledScore);
                storeLevelContainer.setVisibility(View.VISIBLE);
            } else {
                storeLevelContainer.setVisibility(View.GONE);
            }
            if (configEntity.getLevel0ShowVip() != null && configEntity.getLevel0ShowVip()) {
                memberEntrance.setVisibility(View.VISIBLE);
                mSignJinDouView.setVisibility(View.GONE);
            } else {
                memberEntrance.setVisibility(View.GONE);
                mSignJinDouView.setVisibility(View.VISIBLE);
            }
            mUserInfoEntity = configEntity.getUserInfoEntity();
            if (!checkLoginState()) {
                mNoLoginLayout.setVisibility(View.VISIBLE);
                mHasLoginLayout.setVisibility(View.GONE);
            } else {
                mNoLoginLayout.setVisibility(View.GONE);
                mHasLoginLayout.setVisibility(View.VISIBLE);
                if (null != mUserInfoEntity
                        && null != mUserInfoEntity.getYunSmaImageUrl()) {
                    ImageLoader.loadImage(mUserHeaderImage, mUserInfoEntity.getYunSmaImageUrl());
                } else {
                    mUserHeaderImage.setImageResource(R.drawable.logined_icon);
                }
                if (mConfigEntity.isMoreStore) {
                    switchShop.setVisibility(View.VISIBLE);
                } else {
                    switchShop.setVisibility(View.GONE);
                }
                CompanyInfo companyinfo = configEntity.getCompanyInfo();
                if (companyinfo != null && !TextUtils.isEmpty(companyinfo.name)) {
                    mUserNickName.setText(companyinfo.name);
                    JdAuthConfig.setCurBpin(companyinfo.bpin);
                } else {
                    mUserNickName.setText("店铺待认证");
                    JdAuthConfig.clearBpin();
                }
            }
            MeConfigEntity.StoreInfo lv;
            if ((lv = configEntity.storeInfo) != null && !TextUtils.isEmpty(lv.level) && !TextUtils.isEmpty(lv.levelName)) {
                iv_user_head_lv.setVisibility(View.GONE);
                SpannableString ss = new SpannableString(lv.levelName);
                int tail = lv.levelName.length() - lv.level.length();
                ss.setSpan(new AbsoluteSizeSpan(DeviceUtils.Dp2Px(getApplicationContext(), 10)), 0, tail, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.NORMAL), 0, tail, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                iv_user_head_lv.setText(ss);
            } else {
                iv_user_head_lv.setVisibility(View.GONE);
            }
            if (configEntity.getMyConfig() != null) {
                saleManText = configEntity.getSaleManText();
                saleManMobile = configEntity.getSaleManMobile();
                List<WoItemEntity> part1EntitityList = configEntity.getMyConfig()
                        .get(0);
                // 加载页头上半部分
                if (part1EntitityList != null && part1EntitityList.size() > 0) {
                    for (int i = 0; i < part1EntitityList.size(); i++) {
                        WoItemEntity woItemEntity = part1EntitityList.get(i);
                        String clientFunc = woItemEntity.getClientFun();
                        if ("buildMySet".equals(clientFunc)) {
                            mAccountInfoLayout.setTag(woItemEntity);
                            mLeftHeaderIcon.setTag(woItemEntity);
                            ImageLoader.loadImage(mLeftHeaderIcon, ImageTools.getFullImageURL(woItemEntity.getImgUrl()));
                        } else if ("buildMyDd".equals(clientFunc)) {
                            mRightHeaderIcon.setTag(woItemEntity);
                            ImageLoader.loadImage(mRightHeaderIcon, ImageTools.getFullImageURL(woItemEntity.getImgUrl()));
                        } else if ("accountManagement".equals(clientFunc)) {
                            mLoginButton.setTag(woItemEntity);
                        } else if ("myBeansMine".equals(clientFunc)) {
                            mSignJinDouView.setTag(woItemEntity);
                        }
                    }

                }
                Map<Integer, List<WoItemEntity>> configEntityList = configEntity.getMyConfig();
                int entitySize = configEntityList.size();

                for (int i = 0; i < entitySize; i++) {
                    if (!configEntityList.keySet().contains(i)) {
                        return;
                    }
                    List<WoItemEntity> mItemEntityList;
                    if (i == 0) {// 第0组是页头配置，已在上面处理
                        continue;
                    } else {
                        mItemEntityList = configEntityList.get(i);
                    }
                    for (int j = 0; j < mItemEntityList.size(); j++) {
                        WoItemEntity itemEntity = mItemEntityList.get(j);
                        if (itemEntity == null) continue;
                        List<List<WoItemEntity>> subIndexList = itemEntity.getSubIndex();
                        if (subIndexList != null && !subIndexList.isEmpty()) {
                            MeDynamicItemLinearLayout mMeDynamicItemLayout = new MeDynamicItemLinearLayout(
                                    MeActivity.this, mItemEntityList.get(j), true);
                            //新样式需要框间距
                            if (i != 1 && j == 0) {
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(0, DensityUtil.dip2px(this, 10), 0, 0);
                                mMeDynamicItemLayout.setLayoutParams(layoutParams);
                            }
                            mDynamicItemLayout.addView(mMeDynamicItemLayout);
                            mMeDynamicItemLayout.setJxcItemClickListener(mJxcItemClickListener);
                        }
                    }
                }
                if (this.checkLoginState() && JdAuthConfig.isHasBpin()) {
                    Map<String, String> args = new HashMap<String, String>();
                    args.put("cpin", (mUserInfoEntity == null) ? "" : mUserInfoEntity.getPin());
                    args.put("msgNotice", "3");
                    getHttpService().getConfirmTaskCard(this, this.mConfirmTaskCardListener, args);
                }
                addBottomTips(configEntity);
            }
        }
    }

    /**
     * 将我的页面最底部本地后台返回的tip添加上去
     */
    private void addBottomTips(MeConfigEntity configEntity) {
        if (PatchProxy.proxy(new Object[]{configEntity}, this, changeQuickRedirect, false, 270, new Class[]{MeConfigEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(configEntity.getMyTips())) {
            TextView myTip = new TextView(this);
            myTip.setPadding(40, 20, 20, 20);
            myTip.setText(configEntity.getMyTips());
            myTip.setTextColor(getResources().getColor(R.color.font_F_color_gray));
            myTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            mDynamicItemLayout.addView(myTip);
        }
    }

    private HttpGroup.OnCommonListener mConfirmTaskCardListener = new HttpGroup.OnCommonListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onEnd(HttpGroup.HttpResponse response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 288, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                JSONObjectProxy httpResponse = response.getJSONObject();
                Log.i(TAG, httpResponse);
                JSONObjectProxy data = httpResponse.getJSONObject("data");
                Message msg = mHandler.obtainMessage();
                msg.obj = data.getStringOrNull("myRedNotice");
                msg.what = MESSAGE_COMFIRM_TASK_SUCCESS;
                mHandler.sendMessage(msg);
            } catch (Exception e) {
            }
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {

        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }
    };

    public void updateConfirmTaskRedDotView(boolean showCardDot) {
        if (PatchProxy.proxy(new Object[]{new Byte(showCardDot ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 271, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null == mDynamicItemLayout) return;
        TextView mConfirmTaskCardDot = (TextView) mDynamicItemLayout.findViewWithTag("taskcard");
        if (null != mConfirmTaskCardDot) {
            mConfirmTaskCardDot.setVisibility(showCardDot ? View.VISIBLE : View.GONE);
        }
    }

    private HttpService getHttpService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 272, new Class[0], HttpService.class);
        if (result.isSupported) {
            return (HttpService) result.result;
        }
        return HttpServiceImpl.getInstance();
    }

    /**
     * 获取我的设置配置
     */
    private void refreshMyConfigSettingDatas(boolean isNeedLoading) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNeedLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 273, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        getHttpService().getMySettingsConfig(this, myConfigData, isNeedLoading);
    }

    public boolean checkLoginState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 274, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (ClientUtils.getWJLoginHelper().isExistsA2() && ClientUtils.getWJLoginHelper().isExistsUserInfo()) {
            return true;
        } else {
            return false;
        }
    }

    public void onRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 275, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        refreshMyConfigSettingDatas(false);
    }

    /**
     * 停止刷新
     */
    private void onLoadComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 276, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mPullScrollview.refreshComplete();
    }

    /**
     * 获取配置项列表
     */
    private HttpGroup.OnCommonListener myConfigData = new HttpGroup.OnCommonListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        }

        public void onEnd(HttpGroup.HttpResponse response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 286, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }

            try {
                if (!NetUtils.isNetworkAvailable()) {
                    ToastUtils.showToast("您的网络在开小差哦");
                }
                JSONObjectProxy jsonObject = response.getJSONObject();
                JsonData jsonData = new JsonData();
                MeConfigEntity configEntity = GsonUtil.gsonToBean(jsonData
                                .getJsonData(jsonObject).toString(),
                        new TypeToken<MeConfigEntity>() {
                        }.getType());
                if (null != configEntity) {
                    Message msg = mHandler.obtainMessage();
                    msg.obj = configEntity;
                    msg.what = MESSAGE_CONFIG_SUCCESS;
                    mHandler.sendMessage(msg);
                    if (isNeedAnim) {
                        isNeedAnim = false;
                        floatAnim();
                    }
                }
            } catch (Exception e) {
            }

        }

        public void onError(HttpGroup.HttpError httpError) {
            if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 287, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                return;
            }
            ToastUtils.showToast("系统繁忙，请稍后再试");
            onLoadComplete();
        }
    };

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 277, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {// 拦截返回键
            Intent intent = new Intent();
            intent.setAction("com.b2b:setCurrentIndex");
            intent.putExtra("index", 0);
            sendBroadcast(intent);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 获取网点信息，已开通则校验进销存权限，否则跳转到开通页面
     */
    private void getSiteInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 278, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PSIService.getSiteInfo(new HttpGroup.OnCommonListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onEnd(final HttpGroup.HttpResponse response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 290, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }

                String resultMsg = null;
                boolean showErrorHint = false;
                try {
                    JSONObjectProxy jsonObject = response.getJSONObject();
                    if (jsonObject != null) {
                        JSONObjectProxy data = jsonObject.getJSONObjectOrNull("data");
                        if (data != null) {
                            resultMsg = data.getStringOrNull("message");
                            JSONObjectProxy detail = data.getJSONObjectOrNull("detail");
                            if (detail != null) {
                                String pin = detail.getStringOrNull("pin");
                                String siteNo = detail.getStringOrNull("siteNo");
                                String siteName = detail.getStringOrNull("siteName");
                                String siteAddress = detail.getStringOrNull("siteAddress");
                                String tel = detail.getStringOrNull("tel");
                                String shopType = detail.getStringOrNull("shopType");

                                //是否开通了微店
                                int isWeidian = detail.optInt("isweidian");
                                boolean openOnlineShop = isWeidian == 1;
                                PreferenceUtil.saveBoolean("openOnlineShop", openOnlineShop);

                                if (!TextUtils.isEmpty(pin) && !TextUtils.isEmpty(siteNo)) {
                                    PreferenceUtil.saveString("pin", pin);
                                    PreferenceUtil.saveString("siteNo", siteNo);
                                    PreferenceUtil.saveString("siteName", siteName);
                                    PreferenceUtil.saveString("siteAddress", siteAddress);
                                    PreferenceUtil.saveString("tel", tel);
                                    PreferenceUtil.saveString("shopType", shopType);
                                    getUserPermission();
                                    return;
                                } else {
                                    Intent intent = new Intent(MeActivity.this, PSIOpenActivity.class);
                                    intent.putExtra("siteNo", siteNo);
                                    intent.putExtra("siteName", siteName);
                                    intent.putExtra("siteAddress", siteAddress);
                                    intent.putExtra("tel", tel);
                                    startActivity(intent);
                                    return;
                                }
                            }
                        }
                    }
                    showErrorHint = true;
                } catch (Exception e) {
                    showErrorHint = true;
                } finally {
                    if (showErrorHint) {
                        if (TextUtils.isEmpty(resultMsg)) {
                            showHttpErrorToastOnNonMainThread();
                        } else {
                            ToastUtils.showToast(resultMsg);
                        }
                    }
                }

            }

            public void onError(HttpGroup.HttpError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 291, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                    return;
                }
                showHttpErrorToastOnNonMainThread();
            }

            public void onReady(HttpGroup.HttpSettingParams setting) {
            }
        }, this);
    }

    @Override
    public boolean onHttpError() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 279, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            return super.onHttpError();
        }
    }

    /**
     * 请求进销存系统进行登录验证
     */
    private void getUserPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 280, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PSIService.getUserPermission(new HttpGroup.OnCommonListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onEnd(final HttpGroup.HttpResponse response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 292, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }

                JSONObjectProxy jsonObject = response.getJSONObject();
                if (jsonObject != null) {
                    JSONObjectProxy data = jsonObject.getJSONObjectOrNull("data");
                    if (data != null) {
                        String json = data.getStringOrNull("detail");

                        DbAuthorizeVo dbAuthorizeVo = GsonUtil.gsonToBean(json, DbAuthorizeVo.class);
                        if(null != dbAuthorizeVo && null != dbAuthorizeVo.getPermission()) {
                            PermissionHelper.getInstance().setAuthorizeVo(dbAuthorizeVo);
                            startActivity(new Intent(MeActivity.this, PSIMainBoardActivity.class));
                            return;
                        }
                    }
                }

                showHttpErrorToastOnNonMainThread();
            }

            public void onError(HttpGroup.HttpError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 293, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                    return;
                }
                showHttpErrorToastOnNonMainThread();
            }

            public void onReady(HttpGroup.HttpSettingParams setting) {
            }
        }, this);
    }

    public void onEventMainThread(EventShowMsgDialog event) {
        skipDialogFromPushMsg = true;
    }
}
