/*
 * Builds the settings and account-management screen from a WoItemEntity passed in the intent under
 * "WoSubItemEntity": profile sub-items fill the header, and every other sub-item becomes a
 * clickable row in dynamicLayoutArea. A row click is routed by its urlType and clientFun to a web
 * page, a native screen, or an in-place action such as clearing caches or checking the version.
 * After the first resume, coming back to the screen or receiving the local
 * "com.jd.b2b.backToSettings" broadcast re-fetches the settings config from the server, and
 * mHandler rebuilds the rows from it. Logout goes through a confirmation dialog and, on success,
 * clears cookies, preferences and cart state before closing, while a "com.jd.b2b.LOGIN_ACTION"
 * broadcast also closes the screen. Every method starts with the same guard: when the static
 * changeQuickRedirect is set and PatchProxy.isSupport accepts the call,
 * PatchProxy.accessDispatchVoid runs instead and the body is skipped.
 */
package com.jd.b2b.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.reflect.TypeToken;
import com.jd.b2b.R;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.component.config.JdAuthConfig;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.CacheUtil;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.util.DeviceUtils;
import com.jd.b2b.component.util.GlideCatchUtil;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.component.util.PermissionHelper;
import com.jd.b2b.component.util.RefreshUtil;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.frame.MainFrameActivity;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.hotfix.JDHotFix;
import com.jd.b2b.http.HttpServiceImpl;
import com.jd.b2b.invoice.vatinvoice.aptitude.AptitudeActivity;
import com.jd.b2b.invoice.vatinvoice.aptitude.AptitudeListActivity;
import com.jd.b2b.invoice.vatinvoice.shopresource.ShopResourceActivity;
import com.jd.b2b.me.auth.activity.MyShopActivity;
import com.jd.b2b.modle.JsonData;
import com.jd.b2b.modle.MeConfigEntity;
import com.jd.b2b.modle.WoItemEntity;
import com.jd.b2b.modle.WoSubItemEntity;
import com.jd.b2b.webview.WebViewActivity;
import com.jd.lib.icssdk.JDIcsSdkWrapper;
import com.jd.libpush.LibPushSDK;
import com.weltetia.common.config.CVBConfig;
import com.weltetia.common.utils.GlobalInitialization;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.PreferenceUtil;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.FailResult;

/**
 * 设置以及账户管理页面
 */
public class SettingsAndAccountManagerActivity extends MyActivity {

    /**
     * Holds the generated setting rows. addView clears it before it adds rows, so a rebuild after
     * a cache clean or a server refresh replaces the rows instead of appending a second copy.
     */
    private LinearLayout dynamicLayoutArea;
    private RelativeLayout mAccountInfoLayout;
    private ImageView mAccountAvatar; //账号图标
    private TextView mNickName;
    private TextView mUserName; //用户编号
    private TextView tvLogOut;//退出登录
    private ImageView ibTitleBack;//关闭按钮
    private TextView tvTitleText;//标题
    /**
     * Set only in initData from the intent extra and never reassigned. The header click and the
     * cache-clean handler use this value, while server refreshes build rows from new entities
     * without storing them here.
     */
    private WoItemEntity woItemEntity;//传过来的第二层实体

    /**
     * True only between onCreate and the first onResume. That first resume therefore skips the
     * server refresh, because the rows were just built from the intent.
     */
    private boolean isOnCreate;
    /**
     * Message "what" codes. CLEAN_SUCCESSED is only handled by cleanCacheHandler and
     * REFRESH_CONFIG_SUCCESS only by mHandler, and each handler ignores any other code.
     */
    private static final int CLEAN_SUCCESSED = 0;
    private static final int REFRESH_CONFIG_SUCCESS = 1;
    private AlertDialog myDialog;
    /**
     * Badge ImageViews inside generated rows, captured by addSubView so that later results can
     * update a badge in place. Each stays null until a row with the matching clientFun and a null
     * showText has been built.
     */
    private ImageView image_shopresource_authImg;
    private ImageView image_increaseTicket_authImg;
    /**
     * Created and registered in registerReceiver, and unregistered in onDestroy with the same
     * instance.
     */
    private RefreshAuthStatusReceiver authStatusReceiver;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}
                , this, changeQuickRedirect, false, 515, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}
                    , this, changeQuickRedirect, false, 515, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // setContentView has to come before init, because initView looks up views in the inflated
        // layout and addView writes into them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_account_manager);
        init();
        isOnCreate = true;
    }

    /**
     * 初始化参数
     */
    private void init() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 516, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 516, new Class[0], Void.TYPE);
            return;
        }
        // The order matters: initView finds the views, initData loads woItemEntity, and only then
        // can addView fill the header and rows from that entity. Receivers are registered after
        // the rows exist, so a broadcast never arrives before the badge fields can be set.
        initView();
        initData();
        addView(woItemEntity);
        initJdhotFix();
        registerReceiver();
        registerLoginBroadcast();

        // pin stays null when B2bApp.helper is null. The value is read once here and later used to
        // unbind the push client on logout, so a pin that changes afterwards is not seen.
        if (B2bApp.helper != null)
            pin = B2bApp.helper.getPin();

    }

    private void registerReceiver() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 517, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 517, new Class[0], Void.TYPE);
            return;
        }
        authStatusReceiver = new RefreshAuthStatusReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.jd.b2b.backToSettings");
        // Registered through LocalBroadcastManager, so only broadcasts sent inside this app
        // process through the same manager reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(authStatusReceiver, intentFilter);
    }

    private void initJdhotFix() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 518, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 518, new Class[0], Void.TYPE);
            return;
        }
        // Any exception thrown while creating this object and setting its default values is
        // printed and swallowed, so init still goes on to build the rows and register the
        // receivers.
        try {
            jdHotFix = new JDHotFix();
            jdHotFix.setFixint(0);
            jdHotFix.setFixarray(new ArrayList());
            jdHotFix.setFixboolean(false);
            jdHotFix.setFixbyte((byte) 0);
            jdHotFix.setFixchar('a');
            jdHotFix.setFixdouble(0.0);
            jdHotFix.setFixlong(0);
            jdHotFix.setFixfloat(0);
            jdHotFix.setFixlong2(0);
            jdHotFix.setFixstring("");
            jdHotFix.setFixstring2("");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * 初始化组件
     */
    private void initView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 519, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 519, new Class[0], Void.TYPE);
            return;
        }
        // These lookups cast to fixed view types. The layout must keep these ids with matching
        // widget classes, or the casts throw during onCreate.
        ibTitleBack = (ImageView) findViewById(R.id.ib_title_model_back);
        tvTitleText = (TextView) findViewById(R.id.tv_title_model_text);
        tvLogOut = (TextView) findViewById(R.id.tv_log_out);
        dynamicLayoutArea = (LinearLayout) findViewById(R.id.dynamic_layout_area);
        mAccountAvatar = (ImageView) findViewById(R.id.account_logo);
        mNickName = (TextView) findViewById(R.id.account_nick_name);
        mUserName = (TextView) findViewById(R.id.account_username);
        mAccountInfoLayout = (RelativeLayout) findViewById(R.id.account_header);
        // The header opens AccountInfoActivity. The whole second-level woItemEntity is passed
        // under the key "WoSubItemEntity", not a single sub-item, so the receiving screen sees the
        // same entity this screen was started with.
        mAccountInfoLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 537, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 537, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                TrackUtil.saveNewJDClick("Setting_MyProfile", "", "Setting_Main", "设置主页", null);
                Bundle bundle = new Bundle();
                Intent intent = new Intent(SettingsAndAccountManagerActivity.this, AccountInfoActivity.class);
                bundle.putSerializable("WoSubItemEntity", woItemEntity);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
        ibTitleBack.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {

                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 538, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 538, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                backAction();
            }
        });
    }

    /**
     * 初始化参数
     */
    private void initData() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 520, new Class[0], Void.TYPE)) {
            // When the intent or its extras are missing, woItemEntity stays null. addView then
            // does nothing, and the title, logout button and rows keep their layout defaults.
            if (getIntent() != null && getIntent().getExtras() != null) {
                woItemEntity = (WoItemEntity) getIntent().getExtras().getSerializable("WoSubItemEntity");
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 520, new Class[0], Void.TYPE);
        }
    }

    private void addView(WoItemEntity woItemEntity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{woItemEntity}, this, changeQuickRedirect, false, 521, new Class[]{WoItemEntity.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{woItemEntity}, this, changeQuickRedirect, false, 521, new Class[]{WoItemEntity.class}, Void.TYPE);
            return;
        }
        // A null entity is a no-op. The title is set for any non-null entity, even one that
        // produces no rows.
        if (woItemEntity != null) {
            tvTitleText.setText(R.string.setting_title);
            /*退出登录*/
            if ("buildMySet".equals(woItemEntity.getClientFun())) {
                tvLogOut.setVisibility(View.VISIBLE);
                tvLogOut.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {

                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 539, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 539, new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        TrackUtil.saveNewJDClick("Setting_LoginOut", "", "Setting_Main", "设置主页", null);
                        showExitLoginDialog();
                    }
                });
            }
            // Rows are rebuilt only when isDisplay is false and subIndex has at least one group.
            // In any other case the existing rows are left untouched, including rows from an
            // earlier build.
            if (!woItemEntity.isDisplay() && woItemEntity.getSubIndex() != null && woItemEntity.getSubIndex().size() > 0) {
                dynamicLayoutArea.removeAllViews();
                for (int y = 0; y < woItemEntity.getSubIndex().size(); y++) {
                    for (int t = 0; t < woItemEntity.getSubIndex().get(y).size(); t++) {
                        LinearLayout.LayoutParams tmpTextViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // subIndex is a list of groups. The first item of every group after the
                        // first gets a 10dp top margin to separate the groups. Example: [[a, b],
                        // [c]] gives a and b no margin, and c a 10dp gap above it.
                        if (y != 0 && t == 0) {
                            tmpTextViewParams.setMargins(0, DensityUtil.dip2px(this, 10), 0, 0);
                        }
                        addSubView(woItemEntity.getSubIndex().get(y).get(t), tmpTextViewParams);
                    }
                }
            }
        }
    }


    /**
     * 动态绑定点击事件
     *
     * @param woSubItemEntity
     */
    private void bindAction(View convertView, final WoSubItemEntity woSubItemEntity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{convertView, woSubItemEntity}, this, changeQuickRedirect, false, 522, new Class[]{View.class, WoSubItemEntity.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{convertView, woSubItemEntity}, this, changeQuickRedirect, false, 522, new Class[]{View.class, WoSubItemEntity.class}, Void.TYPE);
            return;
        }
        // Attaches the click routing for one generated row. Only rows inflated in addSubView get
        // here, so the userPin, nickname and avatar items have no click action of their own.
        convertView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {

                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 540, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 540, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                Class<?> clazz;
                Intent intent = null;
                // When clientFun or urlType is null the click does nothing, because intent stays
                // null and is never started.
                if (woSubItemEntity.getClientFun() != null && woSubItemEntity.getUrlType() != null) {
                    String bulidFun = woSubItemEntity.getClientFun().trim();
                    // urlType "2" opens a web page. The clientFun checks in this branch compare
                    // the untrimmed value, unlike the native branch, which uses the trimmed
                    // bulidFun.
                    if (woSubItemEntity.getUrlType().equals("2")) {//跳webview 的

                        // "accountSafe" and "fankui" always go through toMWithLogin with
                        // extra-param flag true and 1, and are tracked under the same
                        // account-security click id.
                        if ("accountSafe".equals(woSubItemEntity.getClientFun()) || "fankui".equals(woSubItemEntity.getClientFun())) {
                            toMWithLogin(woSubItemEntity.getToUrl(), woSubItemEntity.getTitle(), true, 1, woSubItemEntity.getIsCanClose());
                            TrackUtil.saveNewJDClick("Setting_AccountSecurity", "", "Setting_Main", "设置主页", null);
                        } else {
                            // needLogin decides the route. Example: "1" goes to toM, while null,
                            // "" or "3" go to toMWithLogin.
                            if (!"3".equals(woSubItemEntity.getNeedLogin()) && !TextUtils.isEmpty(woSubItemEntity.getNeedLogin())) {

                                // This toM branch reads isNeedParam from the parent woItemEntity,
                                // whereas the toMWithLogin branch below reads it from the clicked
                                // sub-item.
                                if (woItemEntity.isNeedParam()) {
                                    toM(woSubItemEntity.getToUrl(), woSubItemEntity.getTitle(), true, woSubItemEntity.getIsCanClose(), 0);
                                } else {
                                    toM(woSubItemEntity.getToUrl(), woSubItemEntity.getTitle(), false, woSubItemEntity.getIsCanClose(), 0);
                                    TrackUtil.saveNewJDClick("Setting_About", "", "Setting_Main", "设置主页", null);
                                }
                            } else {
                                if (woSubItemEntity.isNeedParam()) {
                                    toMWithLogin(woSubItemEntity.getToUrl(), woSubItemEntity.getTitle(), true, 1, woSubItemEntity.getIsCanClose());
                                } else {
                                    toMWithLogin(woSubItemEntity.getToUrl(), woSubItemEntity.getTitle(), false, 1, woSubItemEntity.getIsCanClose());
                                }
                            }
                        }

                    } else if (woSubItemEntity.getUrlType().equals("4")) {
                        // urlType "4" is handled natively by matching the trimmed clientFun.
                        // "picQulity" and any unmatched name leave intent null, so the click has
                        // no effect.
                        if (bulidFun.equals("picQulity")) {

                        } else if (bulidFun.equals("cleanCache")) {
                            // Disk caches are cleared on a new thread. Only after both cleanups
                            // finish is CLEAN_SUCCESSED sent, so the toast and the row rebuild
                            // (which re-reads the cache size) see the emptied cache.
                            new Thread(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 541, new Class[0], Void.TYPE)) {
                                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 541, new Class[0], Void.TYPE);
                                        return;
                                    }
                                    GlideCatchUtil.getInstance().cleanCatchDisk();
                                    CacheUtil.cleanCache(getApplicationContext());
                                    cleanCacheHandler.obtainMessage(CLEAN_SUCCESSED).sendToTarget();
                                }
                            }).start();
                            // The in-memory image cache is cleared on the click thread right away,
                            // while the disk work above may still be running.
                            GlideCatchUtil.getInstance().clearCacheMemory();
                        } else if (bulidFun.equals("currentVersion")) {
                            new Thread(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 542, new Class[0], Void.TYPE)) {
                                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 542, new Class[0], Void.TYPE);
                                        return;
                                    }
                                    // The version check runs on its own thread and gets this
                                    // activity as its context.
                                    GlobalInitialization.checkVersion(SettingsAndAccountManagerActivity.this);
                                }
                            }).start();
                        } else if (bulidFun.equals("userAuth")) {
                            // Branches that set intent are all started by the single startActivity
                            // at the end. The branches below that call gotoActivity helpers start
                            // their screens themselves and leave intent null.
                            intent = new Intent(getApplicationContext(), AuthenticationActivity.class);
                        } else if (bulidFun.equals("address")) {
                            intent = new Intent(getApplicationContext(), MyShopActivity.class);
                            intent.putExtra("getvalue", false);
                            TrackUtil.saveNewJDClick("Setting_MyShop", "", "Setting_Main", "设置主页", null);
                        } else if (bulidFun.equals("currency")) {
                            clazz = CommonSettingsActivity.class;
                            intent = new Intent(getApplicationContext(), clazz);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("WoSubItemEntity", woSubItemEntity);
                            intent.putExtras(bundle);
                            TrackUtil.saveNewJDClick("Setting_General", "", "Setting_Main", "设置主页", null);
                        } else if (bulidFun.equals("storeAuth")) {
                            // Started for a result with REQUEST_CODE_SHOPRESOURCE (10), so
                            // onActivityResult can reload the shop-certification badge from the
                            // returned "authImg" extra.
                            ShopResourceActivity.gotoActivityForResult(getThisActivity(), REQUEST_CODE_SHOPRESOURCE);
                            TrackUtil.saveNewJDClick("Setting_ShopCertification", "", "Setting_Main", "设置主页", null);
                        } else if (bulidFun.equals("newIncreaseTicket")) {
                            AptitudeActivity.gotoActivity(getThisActivity());
                        } else if (bulidFun.equals("newTicketList")) {
                            AptitudeListActivity.gotoActivity(getThisActivity());
                        }
                    }
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * This must match the case in onActivityResult. REQUEST_CODE_APTITUDE is not used in this
     * class.
     */
    private final int REQUEST_CODE_SHOPRESOURCE = 10;
    private final int REQUEST_CODE_APTITUDE = 11;

    /**
     * 动态添加view
     *
     * @param woSubItemEntity
     */
    private void addSubView(WoSubItemEntity woSubItemEntity, LinearLayout.LayoutParams tmpTextViewParams) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{woSubItemEntity, tmpTextViewParams}, this, changeQuickRedirect, false, 523, new Class[]{WoSubItemEntity.class, LinearLayout.LayoutParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{woSubItemEntity, tmpTextViewParams}, this, changeQuickRedirect, false, 523, new Class[]{WoSubItemEntity.class, LinearLayout.LayoutParams.class}, Void.TYPE);
            return;
        }
        // Items without showImg, other than "userPic", are text items: userPin and nickname fill
        // the header, and all others become rows. Items with showImg, or "userPic", set the
        // avatar.
        if (woSubItemEntity.getShowImg() == null && !"userPic".equals(woSubItemEntity.getClientFun())) {//没有图片链接就是设置
            if ("userPin".equals(woSubItemEntity.getClientFun())) {
                //USERPIN
                if (!TextUtils.isEmpty(woSubItemEntity.getShowText())) {
                    // The pin text is put into the label_username format string. An empty showText
                    // leaves the header's previous text in place.
                    mUserName.setText(getString(R.string.label_username, woSubItemEntity.getShowText()));
                }


            } else if ("nickname".equals(woSubItemEntity.getClientFun())) {
                // NICKNAME
                if (!TextUtils.isEmpty(woSubItemEntity.getShowText())) {
                    mNickName.setText(woSubItemEntity.getShowText());
                }

            } else {

                // Inflating with a null parent drops the layout root's own layout params, which is
                // why tmpTextViewParams is set on the view explicitly before it is added.
                View convertView = LayoutInflater.from(this).inflate(R.layout.item_settings_account_manager, null);
                TextView tvSettingTitle = (TextView) convertView.findViewById(R.id.tv_title);
                RelativeLayout layout_title_right_with_icon = (RelativeLayout) convertView.findViewById(R.id.layout_title_right_with_icon);
                RelativeLayout layout_title_right_with_text = (RelativeLayout) convertView.findViewById(R.id.layout_title_right_with_text);
                RelativeLayout layout_title_right_with_arrow = (RelativeLayout) convertView.findViewById(R.id.layout_title_right_with_arrow);
                convertView.setLayoutParams(tmpTextViewParams);
                tvSettingTitle.setText(woSubItemEntity.getTitle());
                TextView userSetting_contact_us;
                // A non-null showText, even an empty one, selects the plain-text right side. Only
                // a null showText gives the arrow side, where the badge, version and cache-size
                // handling happens.
                if (woSubItemEntity.getShowText() != null) {
                    layout_title_right_with_text.setVisibility(View.VISIBLE);
                    userSetting_contact_us = (TextView) layout_title_right_with_text.findViewById(R.id.tv_title_right_1);
                    userSetting_contact_us.setText(woSubItemEntity.getShowText());
                } else {
                    layout_title_right_with_arrow.setVisibility(View.VISIBLE);
                    userSetting_contact_us = (TextView) convertView.findViewById(R.id.tv_title_right_2);
                    // bulidFun is trimmed and kept null-safe for the display checks below. The
                    // badge captures just after it compare the untrimmed clientFun.
                    String bulidFun = woSubItemEntity.getClientFun() == null ? null : woSubItemEntity.getClientFun().trim();
                    ImageView right_auth_view = (ImageView) convertView.findViewById(R.id.right_auth_view);
                    // Only the last storeAuth row built keeps its badge in the field, since each
                    // rebuild overwrites the reference with the new row's view.
                    if (!TextUtils.isEmpty(woSubItemEntity.getClientFun())
                            && woSubItemEntity.getClientFun().equals("storeAuth")) {
                        image_shopresource_authImg = right_auth_view;
                    }
                    // Three client functions share one badge field. If several appear, the last
                    // row built wins, and that is the one the backToSettings broadcast updates.
                    if (!TextUtils.isEmpty(woSubItemEntity.getClientFun()) && (woSubItemEntity.getClientFun().equals("increaseTicket") || woSubItemEntity.getClientFun().equals("newIncreaseTicket") || woSubItemEntity.getClientFun().equals("newTicketList"))) {
                        image_increaseTicket_authImg = right_auth_view;
                    }
                    if (right_auth_view != null) {
                        // The badge is loaded only when the row carries an authImgUrl; otherwise
                        // it keeps whatever the row layout shows by default.
                        if (!TextUtils.isEmpty(woSubItemEntity.getAuthImgUrl())) {
                            ImageLoader.loadImage(right_auth_view, woSubItemEntity.getAuthImgUrl());
                        }
                    }
                    if ("currentVersion".equals(bulidFun)) {
                        userSetting_contact_us.setText("V" + DeviceUtils.getVersionName(this) + "." + CVBConfig.getInstance().getCVB());
                        convertView.findViewById(R.id.iv_title_right_icon_2).setVisibility(View.GONE);
                        // The text's parent is a RelativeLayout, so the cast holds. The right
                        // margin of 30 is in raw pixels, not dp.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) userSetting_contact_us.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);/*需要设置边距*/
                        layoutParams.setMargins(0, 0, 30, 0);
                        userSetting_contact_us.setLayoutParams(layoutParams);
                    } else if ("about".equals(bulidFun)) {
                        userSetting_contact_us.setText("V" + DeviceUtils.getVersionName(this) + "." + CVBConfig.getInstance().getCVB());
                        convertView.findViewById(R.id.layout_title_right_with_arrow).setVisibility(View.VISIBLE);
                    } else if ("picQulity".equals(bulidFun)) {
                        userSetting_contact_us.setText("智能模式");
                    } else if ("cleanCache".equals(bulidFun)) {
                        // The cache size is read while the row is built. After a clean,
                        // cleanCacheHandler rebuilds the rows, which is what updates the displayed
                        // size.
                        userSetting_contact_us.setText(CacheUtil.getCacheTotalSize(getApplicationContext()));
                    } else {
                        // Arrow rows with no special clientFun hide the right-hand text entirely.
                        convertView.findViewById(R.id.tv_title_right_2).setVisibility(View.GONE);
                    }
                }
                // The row is added before the listener is bound, and the listener captures this
                // sub-item, so each row keeps its own entity.
                dynamicLayoutArea.addView(convertView);
                bindAction(convertView, woSubItemEntity);
            }

        } else {//有图片链接的设置
            // This branch runs for items with showImg and for "userPic" items. A "userPic" item
            // without showImg falls back to the bundled logined_icon.
            if (woSubItemEntity.getShowImg() != null) {
                ImageLoader.loadImage(mAccountAvatar, woSubItemEntity.getShowImg());
            } else {
                mAccountAvatar.setImageResource(R.drawable.logined_icon);
            }
        }


    }

    /**
     * Set in init and read only by the logout success path.
     */
    private String pin;

    /**
     * 清除所有cookie
     *
     * @param context
     */

    public void clearCookies(Context context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 524, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, this, changeQuickRedirect, false, 524, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // The sync manager is created before all cookies are removed from the shared
        // CookieManager, which older Android versions required.
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
    }

    /**
     * 退出登录确认弹窗
     */
    private void showExitLoginDialog() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 525, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 525, new Class[0], Void.TYPE);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        myDialog = builder.create();
        // The AlertDialog is shown before its window content is replaced, because show() installs
        // the dialog's own layout the first time it shows. Setting the content earlier would be
        // overwritten.
        myDialog.show();
        Window window = myDialog.getWindow();
        window.setContentView(R.layout.dialog_cancel_order);
        TextView tvDialogTipText = (TextView) window.findViewById(R.id.tv_dialog_tip_text);
        tvDialogTipText.setText("您真的要退出吗?");
        TextView tvDialogDelYes = (TextView) window.findViewById(R.id.btn_dialog_del_yes);

        tvDialogDelYes.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 543, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 543, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The click is tracked and the dialog closed before logout starts, so the dialog
                // never stays open while the logout request is pending.
                TrackUtil.saveJDclickWithTargetPageId("zgb_2017102519|1", "", "", "0085", "", getJDClickCustomParams("3"));
                myDialog.cancel();
                B2bApp.getInstance().logOut(new OnCommonCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess() {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 544, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 544, new Class[0], Void.TYPE);
                            return;
                        }

                        // All local cleanup runs in a posted Runnable rather than inside the
                        // callback, and only on success. Failure and error just close the screen
                        // and keep the local login data.
                        getHandler().post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 547, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 547, new Class[0], Void.TYPE);
                                    return;
                                }
                                // pin was captured in init, so the push client is unbound with the
                                // pin that was current when this screen opened.
                                LibPushSDK.unBindClientId(SettingsAndAccountManagerActivity.this, pin);
                                clearCookies(B2bApp.getInstance().getApplicationContext());
                                PreferenceUtil.saveBoolean("NEED_DELETE_LOGIN_INFO", true);
                                RefreshUtil.setRefresh();
                                // 清除登出之前的购物车信息
                                MainFrameActivity.carNum = 0;
                                // The cart badge is redrawn after the static count is zeroed
                                // above, so the badge from before logout is replaced.
                                MainFrameActivity.validatCartIcon();
                                clearPreferenceWhenLogout();
                                // finish only schedules the close, so the statements after it
                                // still run in this Runnable.
                                backAction();
                                WebViewActivity.isNeedReload = true;
                                // A failure while quitting this SDK is printed and swallowed, so
                                // it cannot interrupt the cleanup that has already happened.
                                try {
                                    JDIcsSdkWrapper.quit();
                                } catch (Exception e) {
                                    ThrowableExtension.printStackTrace(e);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(FailResult failResult) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{failResult}, this, changeQuickRedirect, false, 545, new Class[]{FailResult.class}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{failResult}, this, changeQuickRedirect, false, 545, new Class[]{FailResult.class}, Void.TYPE);
                            return;
                        }
                        // On failure the screen just closes, with no message and no local cleanup.
                        post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 548, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 548, new Class[0], Void.TYPE);
                                    return;
                                }
                                backAction();
                            }
                        });
                    }

                    @Override
                    public void onError(String s) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 546, new Class[]{String.class}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{s}, this, changeQuickRedirect, false, 546, new Class[]{String.class}, Void.TYPE);
                            return;
                        }
                        // The error text is ignored, and the screen closes just as it does on
                        // failure.
                        post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 549, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 549, new Class[0], Void.TYPE);
                                    return;
                                }
                                backAction();
                            }
                        });

                    }
                });
            }
        });
        TextView btn_dialog_del_cancel = (TextView) window.findViewById(R.id.btn_dialog_del_cancel);
        btn_dialog_del_cancel.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 550, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 550, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Cancel only dismisses the dialog, with no tracking or logout.
                myDialog.cancel();
            }
        });


    }

    @Override
    public void onDestroy() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 526, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 526, new Class[0], Void.TYPE);
            return;
        }
        // Both local receivers are unregistered before super.onDestroy, so neither can call back
        // into a screen that is being destroyed.
        unRegisterLoginBroadcast();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(authStatusReceiver);
        super.onDestroy();
        finish();
    }

    /**
     * 关闭按钮
     */
    private void backAction() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 527, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 527, new Class[0], Void.TYPE);
            return;
        }
        // Used by the back button, the logout outcomes and the login broadcast, so all of them
        // close this screen the same way.
        finish();

    }


    private void registerLoginBroadcast() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 528, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 528, new Class[0], Void.TYPE);
            return;
        }
        // Any local "com.jd.b2b.LOGIN_ACTION" broadcast closes this screen, whatever extras it
        // carries.
        IntentFilter exitFilter = new IntentFilter("com.jd.b2b.LOGIN_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, exitFilter);
    }

    private void unRegisterLoginBroadcast() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 529, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 529, new Class[0], Void.TYPE);
            return;
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    /**
     * Created as a field, so this instance exists before registerLoginBroadcast runs in init and
     * is the same one unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 551, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{context, intent}, this, changeQuickRedirect, false, 551, new Class[]{Context.class, Intent.class}, Void.TYPE);
                return;
            }
            backAction();
        }

    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 530, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 530, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 is handled, and resultCode is not checked. A non-empty "authImg"
        // extra is loaded into the captured shop badge, which is null if no storeAuth arrow row
        // was built.
        switch (requestCode) {
            case REQUEST_CODE_SHOPRESOURCE:
                if (data != null) {
                    String authImgUrl = data.getStringExtra("authImg");
                    if (!TextUtils.isEmpty(authImgUrl)) {
                        ImageLoader.loadImage(image_shopresource_authImg, authImgUrl);
                    }
                }
                break;
        }


    }

    /**
     * 退出登录清除信息
     */
    private void clearPreferenceWhenLogout() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 531, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 531, new Class[0], Void.TYPE);
            return;
        }
        // The stored pin and siteNo are overwritten with empty strings rather than removed. The
        // business pin and the cached permission data are cleared as well.
        PreferenceUtil.saveString("pin", "");
        PreferenceUtil.saveString("siteNo", ""); //退出登录，要把siteNo清除
        JdAuthConfig.clearBpin();
        PermissionHelper.getInstance().clearPermissionData();
    }

    /**
     * 清除缓存发送消息通知页面
     */
    private Handler cleanCacheHandler = new Handler() {

        public static ChangeQuickRedirect changeQuickRedirect;

        // Created with the no-argument Handler constructor while the activity is constructed, so
        // it is bound to that thread's looper. The cleanup thread's message is therefore handled
        // there, where it is allowed to touch views.
        @Override
        public void handleMessage(Message msg) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 534, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{msg}, this, changeQuickRedirect, false, 534, new Class[]{Message.class}, Void.TYPE);
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case CLEAN_SUCCESSED:
                    // After the toast, the rows are rebuilt from the original woItemEntity, so the
                    // cache-size row shows the new size.
                    ToastUtils.showToast("您的缓存已经被清理干净了哈");
                    addView(woItemEntity);
                    break;
            }
        }

    };
    private Handler mHandler = new Handler() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 536, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{msg}, this, changeQuickRedirect, false, 536, new Class[]{Message.class}, Void.TYPE);
                return;
            }
            // Only REFRESH_CONFIG_SUCCESS with a non-null MeConfigEntity has an effect. Other
            // codes, or a null object, are ignored.
            switch (msg.what) {
                case REFRESH_CONFIG_SUCCESS:
                    MeConfigEntity meConfigEntity = (MeConfigEntity) msg.obj;
                    if (meConfigEntity != null) {
                        if (meConfigEntity.getMyConfig() != null) {
                            Map<Integer, List<WoItemEntity>> lists = meConfigEntity.getMyConfig();
                            // Only the entities under map key 0 are read. Each entity in that list
                            // whose clientFun is "buildMySet" is passed to addView, which clears
                            // and rebuilds the rows when it has sub-items.
                            List<WoItemEntity> woItemEntities = lists.get(0);//0的商城设置，
                            if (woItemEntities != null && woItemEntities.size() > 0) {
                                for (int x = 0; x < woItemEntities.size(); x++) {
                                    WoItemEntity woEntity = woItemEntities.get(x);
                                    if ("buildMySet".equals(woEntity.getClientFun())) {//商城设置
                                        addView(woEntity);
                                    }

                                }
                            }
                        }
                        break;
                    }
            }
        }
    };

    /**
     * 重新获取设置页面配置
     *
     * @param isForce 是否强制刷新
     */
    private void refreshMyConfigSettingDatas(final boolean isForce) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Byte(isForce ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 532, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Byte(isForce ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 532, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // isForce is passed straight to getMySettingsConfig. Both callers in this class pass true.
        HttpServiceImpl.getInstance().getMySettingsConfig(this, new HttpGroup.OnCommonListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{httpResponse}, this, changeQuickRedirect, false, 535, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{httpResponse}, this, changeQuickRedirect, false, 535, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE);
                    return;
                }
                try {
                    // The response is unwrapped through JsonData, and its string form is parsed
                    // with Gson into MeConfigEntity. Any exception in parsing is swallowed, so a
                    // bad response leaves the current rows unchanged.
                    JSONObjectProxy jsonObjectProxy = httpResponse.getJSONObject();
                    String strResult = new JsonData().getJsonData(jsonObjectProxy).toString();
                    Type type = new TypeToken<MeConfigEntity>() {
                    }.getType();
                    MeConfigEntity entity = (MeConfigEntity) GsonUtil.gsonToBean(strResult, type);
                    if (entity != null) {
                        // The parsed entity goes through mHandler, so the rows are rebuilt in
                        // handleMessage on the handler's thread instead of in this callback.
                        Message msg = mHandler.obtainMessage();
                        msg.what = REFRESH_CONFIG_SUCCESS;
                        msg.obj = entity;
                        mHandler.sendMessage(msg);
                    }

                } catch (Exception e) {

                }

            }

            // Network errors are ignored, and the screen keeps the rows it already shows.
            @Override
            public void onError(HttpGroup.HttpError httpError) {

            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }

        }, isForce);

    }

    public class RefreshAuthStatusReceiver extends BroadcastReceiver {


        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {

            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 552, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{context, intent}, this, changeQuickRedirect, false, 552, new Class[]{Context.class, Intent.class}, Void.TYPE);
                return;
            }
            // The action is checked again even though the filter only admits this action. An empty
            // or missing "authImgUrl" skips the badge update but still triggers the refresh.
            if ("com.jd.b2b.backToSettings".equals(intent.getAction())) {
                String authImgUrl = intent.getStringExtra("authImgUrl");
                if (image_increaseTicket_authImg != null) {
                    if (!TextUtils.isEmpty(authImgUrl)) {
                        ImageLoader.loadImage(image_increaseTicket_authImg, authImgUrl);
                    }
                }

                // A forced refresh follows every backToSettings broadcast, so the badges and rows
                // are rebuilt from server data after a certification or invoice flow returns.
                refreshMyConfigSettingDatas(true);
            }
        }
    }

    @Override
    public void onResume() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 533, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 533, new Class[0], Void.TYPE);
            return;
        }
        // The page view is tracked on every resume, including the first one right after onCreate.
        TrackUtil.saveNewJDPV("Setting_Main");
        super.onResume();
        // The first resume only clears the flag. Every later resume forces a server refresh, so
        // changes made in screens opened from here show up when the user returns.
        if (isOnCreate) {
            isOnCreate = false;
        } else {
            refreshMyConfigSettingDatas(true);
        }
    }
}
