/*
 * Hosts the app's bottom tab navigation: onCreate records startup timing, registers itself with
 * the application as the main frame, fixes the font scale and creates its handler before
 * super.onCreate, then builds five tabs through navigationInit, taking the globalInit route only
 * for the first instance in the process. It also forwards a launch data URI to OpenUrl, stores
 * notification extras in preferences, and registers a local login receiver and an RxBus
 * subscription, both undone in onDestroy. The cart badge count travels through the static carNum
 * and carStateController: an event sets carNum, and validatCartIcon posts the setNum call to the
 * registered main frame's handler.
 */
package com.jd.b2b.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.jd.b2b.R;
import com.jd.b2b.activity.MeActivity;
import com.jd.b2b.category.pages.categorys.NewMenulistActivity;
import com.jd.b2b.component.util.OpenUrl;
import com.jd.b2b.component.util.eventbus.BaseEventBean;
import com.jd.b2b.component.util.eventbus.RxBus;
import com.jd.b2b.enventbus.EventBusMainFrameActivityValidatCartIcon;
import com.jd.b2b.home.activity.HomeActivity;
import com.jd.b2b.invoice.vatinvoice.shopresourcedialog.ShopResourceTipsDialog;
import com.jd.b2b.shoppingcart.ShoppingCartActivity;
import com.jd.b2b.webview.WebViewActivity;
import com.jd.sentry.SentryTimeWatcher;
import com.weltetia.common.MyApplication;
import com.weltetia.common.config.Configuration;
import com.weltetia.common.frame.IMainActivity;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.GlobalInitialization;
import com.weltetia.common.utils.PreferenceUtil;
import com.weltetia.common.utils.TimerUntil;

import java.util.Date;

/**
 * 主框架Activity，包含多个子Activity，e.g.首页、分类、购物车等。
 */
@SuppressLint("InlinedApi")
public class MainFrameActivity extends ScrollableTabActivity implements IMainActivity {
    /**
     * Runnable that the next onResume posts once to the handler and then clears, so it never runs
     * twice.
     */
    private Runnable resume = null;
    /**
     * Static, so it is true only until the first onCreate in the process clears it; later
     * instances skip globalInit and call navigationInit with the intent's moduleId.
     */
    public static boolean needStartImage = true;
    /**
     * Set in onPause and read by the delayed task in onResume to measure in milliseconds how long
     * the screen was away.
     */
    private Date leaveTime;
    /**
     * Stays null until onCreate creates it; getHandler, validatCartIcon and the login receiver all
     * post to it.
     */
    private Handler mHandler;
    /**
     * Preference keys written when the activity is launched from a notification.
     */
    private static final String UPDATE_NEWSICON = "UPDATE_NEWSICON";
    private static final String UPDATE_MSGID = "UPDATE_MSGID";
    private static final String UPDATE_MSGTYPE = "UPDATE_MSGTYPE";
    /**
     * Taken from the launch intent and passed to the home tab only.
     */
    private String webUrl;
    /**
     * Static so the static validatCartIcon can reach it without an instance; it is null until
     * setCarStateController is called.
     */
    private static TabBarButton.StateController carStateController;
    /**
     * Zero means no count: validatCartIcon then passes null to setNum instead of 0.
     */
    public static int carNum = 0;
    private static TabBarButton.TabShowNew tabShowNew;
    private static TabBarButton.TabShowNew storyShowNew;
    /**
     * Per-instance red-dot holder, refreshed from the "MemberUpgradeAwardNew" preference in its
     * setter and on type 4 events.
     */
    private TabBarButton.TabShowNew meActivityShowPoint;
    /**
     * Extra key read in onCreate with a default of -1 and copied into every tab intent.
     */
    public static final String MODULE_ID = "moduleId";


    /**
     * Builds an explicit intent for this activity; onCreate reads the webUrl extra back.
     */
    public static void gotoActivity(Context context, String webUrl, String pushExtra) {
        Intent intent = new Intent(context, MainFrameActivity.class);
        intent.putExtra("webUrl", webUrl);
        intent.putExtra("pushExtra", pushExtra);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Timing calls are wrapped so any exception they throw cannot stop startup.
        try {
            SentryTimeWatcher.recordStageTimeStart("mainframe");
            SentryTimeWatcher.recordMethodTimeStart();
        } catch (Exception e) {
        }
        TimerUntil.startTime = System.currentTimeMillis();
        // Registering first lets the static validatCartIcon find this instance and its handler.
        MyApplication.getInstance().setMainFrameActivity(this);
        // Runs before super.onCreate, so the font scale is already fixed when the base class sets
        // up.
        setOSSetting();
        // Created before super.onCreate and before the first getHandler call below; since onCreate
        // runs on the main thread, posted tasks run there.
        mHandler = new Handler();
        super.onCreate(savedInstanceState);
        // Network setup is delayed 100 ms on the handler, so it runs only after onCreate has
        // returned.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initNetwork();
            }
        }, 100);
        Intent intent = getIntent();
        webUrl = intent.getStringExtra("webUrl");
        // With no extras, moduleId is -1 and mCurrentIndex is 0, which selects the first tab,
        // home, when navigationInit commits.
        final int moduleId = intent.getIntExtra(MODULE_ID, -1);
        mCurrentIndex = intent.getIntExtra("com.360buy:navigationId", 0);
        if (needStartImage) {
            needStartImage = false;
            // globalInit always returns true here, so this return is not reached; it calls
            // navigationInit(-1), so on the first launch the intent's moduleId is not passed to
            // the tabs.
            if (!globalInit()) {
                return;
            }
        } else {
            navigationInit(moduleId);
        }
        // 获取点击push消息时的intent
        if (getIntent() != null) {
            Uri uri = getIntent().getData();
            // A data URI, such as one from a tapped push message, is handed to OpenUrl with this
            // activity.
            if (uri != null) {
                OpenUrl.OpenApp(uri.toString(), this);
            }
            boolean notifycition = intent.getBooleanExtra("notifycition", false);
            // Saves a flag, the message id (default 0) and its type so that other screens can read
            // them from preferences later.
            if (notifycition) {
                PreferenceUtil.saveBoolean(UPDATE_NEWSICON, true);
                PreferenceUtil.saveInt(UPDATE_MSGID, intent.getIntExtra("msgId", 0));
                PreferenceUtil.saveString(UPDATE_MSGTYPE, intent.getStringExtra("msgtype"));
            }
        }

        // Both registrations are undone in onDestroy.
        registerLoginBroadcast();
        RxBus.register(this);
        try {
            SentryTimeWatcher.recordMethodTimeEnd();
            SentryTimeWatcher.recordStageTimeEnd("mainframe");
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The gap is now minus leaveTime; paused at 10:00:00 and resumed at 10:00:30 gives
            // 30000, which is compared with the "leaveTimeGap" property.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (leaveTime != null) {
                        Date now = new Date();
                        long gap = now.getTime() - leaveTime.getTime();
                        if (gap > Configuration.getIntegerProperty("leaveTimeGap").intValue()) {
                        }
                    }
                }
            }, 100);
            if (resume != null) {
                getHandler().post(resume);
                resume = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initNetwork() {
        GlobalInitialization.initNetwork();
    }

    @Override
    public void onPause() {
        // Recorded before super.onPause so the next onResume can measure the time away.
        leaveTime = new Date();
        super.onPause();
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Schedules a 100 ms check of the "showCost" preference (default true) together with the
     * "costHint" property, then builds the tabs through loadHomeActivity.
     */
    private boolean globalInit() {
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean showCost = CommonUtil.getJdSharedPreferences().getBoolean("showCost", true);
                        if (showCost && Configuration.getBooleanProperty("costHint")) {
                        }
                    }
                }, 100);
                loadHomeActivity();
                return true;
    }

    public static TabBarButton.StateController getCarStateController() {
        return carStateController;
    }

    public static void setCarStateController(TabBarButton.StateController carStateController) {
        MainFrameActivity.carStateController = carStateController;
    }


    /**
     * Does nothing when no controller is set or no main frame or handler is registered. A carNum
     * of 3 gives setNum(3), and 0 gives setNum(null); the call is posted so it runs on the main
     * frame handler's thread.
     */
    public static void validatCartIcon() {
        TabBarButton.StateController sc = getCarStateController();
        if (sc != null) {
            Integer num = null;
            if (carNum != 0) {
                num = carNum;
            }
            if (MyApplication.getInstance().getMainFrameActivity() != null && MyApplication.getInstance().getMainFrameActivity().getHandler() != null) {
                // Copied into final locals so the anonymous Runnable can capture them.
                final TabBarButton.StateController carStateController = sc;
                final Integer num2 = num;
                MyApplication.getInstance().getMainFrameActivity().getHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        carStateController.setNum(num2);
                    }
                });
            }
        }
    }

    @Override
    public void validateCartIcon() {
        validatCartIcon();
    }


    @Override
    public void validateNewIcon() {

    }

    @Override
    public void validateJdStoryNewIcon(boolean isMore) {

    }

    private void loadHomeActivity() {
        navigationInit(-1);
    }

    /**
     * Every tab intent gets the same flags plus a navigationId from 0 to 4 that matches the order
     * addTab is called, so mCurrentIndex given to commit selects a tab by that position.
     */
    public void navigationInit(int moduleId) {
        Intent homeTab = new Intent(this, HomeActivity.class);
        homeTab.putExtra("com.360buy:singleInstanceFlag", true);
        homeTab.putExtra("com.360buy:navigationFlag", true);
        homeTab.putExtra("com.360buy:navigationId", 0);
        homeTab.putExtra("com.360buy:clearHistoryFlag", true);
        homeTab.putExtra(MODULE_ID, moduleId);
        homeTab.putExtra("webUrl", webUrl);
        // The home tab alone gets webUrl and the two extra true arguments on its ButtonAction.
        addTab(new ScrollableTabActivity.ButtonStyle("首页", R.drawable.ic_toolbar_home_normal, R.drawable.ic_toolbar_home_press), new ScrollableTabActivity.ButtonAction(homeTab, true, true));

        Intent categoryTab = new Intent(this, NewMenulistActivity.class);
        categoryTab.putExtra("com.360buy:singleInstanceFlag", true);
        categoryTab.putExtra("com.360buy:navigationFlag", true);
        categoryTab.putExtra("com.360buy:navigationId", 1);
        categoryTab.putExtra("com.360buy:clearHistoryFlag", true);
        categoryTab.putExtra(MODULE_ID, moduleId);
        addTab(new ScrollableTabActivity.ButtonStyle("分类", R.drawable.ic_toolbar_classify_normal, R.drawable.ic_toolbar_classify_press), new ScrollableTabActivity.ButtonAction(categoryTab));

        Intent storyTab = new Intent(this, WebViewActivity.class);
        storyTab.putExtra("com.360buy:singleInstanceFlag", true);
        storyTab.putExtra("com.360buy:navigationFlag", true);
        storyTab.putExtra("com.360buy:navigationId", 2);
        storyTab.putExtra("com.360buy:clearHistoryFlag", true);
        storyTab.putExtra(MODULE_ID, moduleId);
        storyTab.putExtra("from", 4);
        addTab(new ScrollableTabActivity.ButtonStyle("致富", R.drawable.ic_toolbar_rich_normal, R.drawable.ic_toolbar_rich_press), new ScrollableTabActivity.ButtonAction(storyTab));

        Intent carTab = new Intent(this, ShoppingCartActivity.class);
        carTab.putExtra("com.360buy:singleInstanceFlag", true);
        carTab.putExtra("com.360buy:navigationFlag", true);
        carTab.putExtra("com.360buy:navigationId", 3);
        carTab.putExtra("com.360buy:clearHistoryFlag", true);
        carTab.putExtra("needback", false);
        carTab.putExtra(MODULE_ID, moduleId);
        addTab(new ScrollableTabActivity.ButtonStyle("购物车", R.drawable.ic_toolbar_dingdan_normal, R.drawable.ic_toolbar_dingdan_press), new ScrollableTabActivity.ButtonAction(carTab));

        Intent myJdTab = new Intent(this, MeActivity.class);
        myJdTab.putExtra("com.360buy:singleInstanceFlag", true);
        myJdTab.putExtra("com.360buy:navigationFlag", true);
        myJdTab.putExtra("com.360buy:navigationId", 4);
        myJdTab.putExtra("com.360buy:clearHistoryFlag", true);
        myJdTab.putExtra(MODULE_ID, moduleId);
        addTab(new ScrollableTabActivity.ButtonStyle("我的", R.drawable.ic_toolbar_me_normal, R.drawable.ic_toolbar_me_press), new ScrollableTabActivity.ButtonAction(myJdTab));
        // Selects the tab whose position came from the "com.360buy:navigationId" extra, default 0.
        commit(mCurrentIndex);
    }

    private void setOSSetting() {
        /*** 固定字体缩放比例，不随系统字体大小变化 **/
        try {
            Resources res = getResources();
            android.content.res.Configuration configuration = res.getConfiguration();
            // updateConfiguration applies this scale to this activity's Resources; any exception
            // is swallowed, so the system scale then stays in effect.
            configuration.fontScale = 1; // 1 设置正常字体大小的倍数
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        } catch (Exception ex) {
        }
    }

    @Override
    public void onStop() {
        try {
            // Exceptions from the base onStop are printed instead of crashing the app.
            super.onStop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }

    @Override
    public IMyActivity getCurrentMyActivity() {
        return MyApplication.getInstance().getCurrentMyActivity();
    }

    public static TabBarButton.TabShowNew getTabShowNew() {
        return tabShowNew;
    }

    public static void setTabShowNew(TabBarButton.TabShowNew tabShowNew) {
        MainFrameActivity.tabShowNew = tabShowNew;
    }

    public static TabBarButton.TabShowNew getStoryShowNew() {
        return storyShowNew;
    }

    public static void setStoryShowNew(TabBarButton.TabShowNew storyShowNew) {
        MainFrameActivity.storyShowNew = storyShowNew;
    }

    public TabBarButton.TabShowNew getMeActivityShowPoint() {
        return meActivityShowPoint;
    }

    /**
     * Sets the holder's red dot from the "MemberUpgradeAwardNew" preference, default false, before
     * storing it; null is stored without that step.
     */
    public void setMeActivityShowPoint(TabBarButton.TabShowNew meActivityShowPoint) {
        if (null != meActivityShowPoint) {
            meActivityShowPoint.setIsShowRedPoint(PreferenceUtil.getBoolean("MemberUpgradeAwardNew", false));
        }
        this.meActivityShowPoint = meActivityShowPoint;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterLoginBroadcast();
        RxBus.unregister(this);
        // Cleared only when the application still points here, so a newer instance that registered
        // in its own onCreate keeps its entry when an older one is destroyed.
        if (MyApplication.getInstance().getMainFrameActivity() == this) {
            MyApplication.getInstance().setMainFrameActivity(null);
        }
    }

    /**
     * On the login broadcast it shows the shop resource dialog 200 ms later through mHandler, with
     * this activity as its host.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //登录广播
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ShopResourceTipsDialog.showActDialog(MainFrameActivity.this);
                }
            }, 200);

        }
    };

    /**
     * LocalBroadcastManager delivers only broadcasts sent inside this app process.
     */
    private void registerLoginBroadcast() {
        //登录广播
        IntentFilter intentFilter = new IntentFilter("com.jd.b2b.LOGIN_ACTION_FIRST");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(mReceiver, intentFilter);
    }

    private void unRegisterLoginBroadcast() {
        //登录广播
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.unregisterReceiver(mReceiver);
    }

    /**
     * Stores the event's count before refreshing, because validatCartIcon reads the static carNum.
     */
    public void onEventMainThread(EventBusMainFrameActivityValidatCartIcon event) {
        if (event != null) {
            carNum = event.carNum;
            validatCartIcon();
        }
    }

    /**
     * Only events of type 4 refresh the red dot, and only once meActivityShowPoint is set.
     */
    public void onEventMainThread(BaseEventBean baseEventBean) {
        if (baseEventBean != null) {
            if (baseEventBean.getType() == 4) {
                if (meActivityShowPoint != null) {
                    meActivityShowPoint.setIsShowRedPoint(PreferenceUtil.getBoolean("MemberUpgradeAwardNew", false));
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            // Runs on every focus change, gained or lost; upload errors are swallowed.
            SentryTimeWatcher.upload();
        } catch (Exception e) {
        }
    }
}
