/*
 * Serves as the shared base screen for the app's activities. onCreate wires the status bar, a
 * broadcast receiver, push-message handling, permission callbacks and network observation, and
 * onDestroy undoes the receiver and listener lists. onResume runs registered resume listeners and
 * refreshes the floating buttons through resumePermissionEvents. Those buttons are draggable views
 * added straight to the window's decor view and shown or removed by login state. Web navigation
 * flows from toMWithLogin through interceptJumpUrl, then toCreateUrl (whitelist or jump token),
 * and ends in toM, which opens WebViewActivity. The preference helpers depend on onCreate having
 * set sharedPreferences, and several frame methods require a ScrollableTabActivity parent.
 */
package com.jd.b2b.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.R;
import com.jd.b2b.activity.AuthenticationActivity;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.app.DebugMainActivity;
import com.jd.b2b.component.base.ActivityCollector;
import com.jd.b2b.component.businessmodel.AddressInfo;
import com.jd.b2b.component.config.JdAuthConfig;
import com.jd.b2b.component.interfaces.SusPendButtonListener;
import com.jd.b2b.component.listener.QueryShopListener;
import com.jd.b2b.component.maidian.PVutils;
import com.jd.b2b.component.network.NetStateChangeObserver;
import com.jd.b2b.component.network.NetStateChangeReceiver;
import com.jd.b2b.component.network.NetworkType;
import com.jd.b2b.component.router.RouterBuildPathMapping;
import com.jd.b2b.component.service.CommonAPI;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.AllScreenUtil;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.util.DeviceUtils;
import com.jd.b2b.component.util.FeatureSwitch;
import com.jd.b2b.component.util.RefreshUtil;
import com.jd.b2b.component.util.ScreenUtils;
import com.jd.b2b.component.util.SkipToMyshopBiz;
import com.jd.b2b.component.util.SystemInfo;
import com.jd.b2b.component.util.TitlebarSetting;
import com.jd.b2b.component.util.UrlUtils;
import com.jd.b2b.goodlist.GoodsListActivity;
import com.jd.b2b.home.activity.HomeActivity;
import com.jd.b2b.hotfix.JDHotFix;
import com.jd.b2b.jdreact.client.JDReactMainActivity;
import com.jd.b2b.lianhecang.LHCListActivity;
import com.jd.b2b.login.LoginActivity;
import com.jd.b2b.login.RegistPrivacyFragment;
import com.jd.b2b.me.auth.activity.MyShopActivity;
import com.jd.b2b.me.auth.activity.ShopAddOrEditActivity;
import com.jd.b2b.me.auth.listener.AuthDeleteListener;
import com.jd.b2b.me.auth.request.AuthRequest;
import com.jd.b2b.me.auth.utils.PermissionInterceptor;
import com.jd.b2b.me.auth.view.AuthInfoDialog;
import com.jd.b2b.me.order.orderwrite.RealOrderDetailActivity;
import com.jd.b2b.memberincentives.brandguide.BrandGuideActivity;
import com.jd.b2b.memberincentives.myactivities.MyActivitiesActivity;
import com.jd.b2b.shoppingcart.ShoppingCartActivity;
import com.jd.b2b.webview.WebViewActivity;
import com.jd.newchannel.core.config.AppConfig;
import com.jd.newchannel.core.dialog.AlertDialogFragment;
import com.jd.psi.ui.goods.GoodsSourceActivity;
import com.weltetia.common.MyApplication;
import com.weltetia.common.config.CVBConfig;
import com.weltetia.common.frame.IDestroyListener;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.frame.IPauseListener;
import com.weltetia.common.frame.IResumeListener;
import com.weltetia.common.plug.MergeSwitcher;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.DPIUtil;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.NetUtils;
import com.weltetia.common.utils.PreferenceUtil;
import com.weltetia.common.utils.StatisticsReportUtil;
import com.weltetia.common.utils.ToastUtils;
import com.weltetia.common.utils.cache.GlobalImageCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.tauth.Tencent;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnReqJumpTokenCallback;
import jd.wjlogin_sdk.model.FailResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses turn features on by overriding hooks such as getIsStatusBarLight,
 * needCheckPermisionWhenOnResume and needRegisterNetworkChangeObserver, or by setting the show
 * flags before onResume runs, because the floating views are only re-evaluated from
 * resumePermissionEvents.
 */
@SuppressLint("NewApi")
public class MyActivity extends FragmentActivity implements NetStateChangeObserver, IMyActivity {
    /**
     * Each method checks this static redirect first. When it is set and PatchProxy.proxy reports
     * isSupported, the proxy's result is returned and the body below is skipped. Being static, one
     * assignment affects every instance of every subclass.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so shared by all screens. notifyRead sets it to true when a push intent carries
     * isMsgbox == 1, and nothing in this class sets it back to false.
     */
    protected static boolean skipDialogFromPushMsg = false;
    public JDHotFix jdHotFix;
    /**
     * Lists the storage-write and phone-state runtime permissions, with package-level access.
     */
    static final String[] sRequiredPermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};
    private static final String TAG = "MyActivity";
    private static android.app.AlertDialog.Builder hintDialogBuilder;
    /**
     * Recorded in onCreate and compared in attemptRunOnUiThread. It stays null before onCreate, so
     * any call made earlier takes the posting branch.
     */
    private Thread mUiThread;
    /**
     * Private, and only read by getAssets, getResources and getTheme below; while it is null, the
     * framework's own object is returned even with plug mode on.
     */
    private AssetManager assetManager;
    private Resources.Theme theme;
    private Resources resources;
    private RegistPrivacyFragment shopBizFragment;
    /**
     * For single-instance intents, onCreate sets this list to null, and onDestroy sets all three
     * lists to null. After that, add and remove calls silently do nothing because each checks for
     * null.
     */
    private ArrayList<IDestroyListener> destroyListenerList = new ArrayList<IDestroyListener>();
    private ArrayList<IPauseListener> pauseListenerList = new ArrayList<IPauseListener>();
    private ArrayList<IResumeListener> resumeListenerList = new ArrayList<IResumeListener>();

    /**
     * Plug mode (MergeSwitcher.isPlugOn) is checked on every call, not cached. Switching it at
     * runtime changes what later callers receive.
     */
    @Override
    public AssetManager getAssets() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3634, new Class[0], AssetManager.class);
            if (proxyResult.isSupported) {
                return (AssetManager) proxyResult.result;
            }
        }
        // Only in plug mode can the private assetManager win, and only when it is non-null.
        if (MergeSwitcher.isPlugOn()) {
            return assetManager == null ? super.getAssets() : assetManager;
        } else {
            return super.getAssets();
        }
    }

    @Override
    public Resources getResources() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3635, new Class[0], Resources.class);
            if (proxyResult.isSupported) {
                return (Resources) proxyResult.result;
            }
        }
        // Same rule as getAssets: plug mode plus a non-null private field, otherwise the
        // framework's Resources.
        if (MergeSwitcher.isPlugOn()) {
            return resources == null ? super.getResources() : resources;
        } else {
            return super.getResources();
        }
    }

    @Override
    public Resources.Theme getTheme() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3636, new Class[0], Resources.Theme.class);
            if (proxyResult.isSupported) {
                return (Resources.Theme) proxyResult.result;
            }
        }
        // Mirrors the two getters above for the theme.
        if (MergeSwitcher.isPlugOn()) {
            return theme != null ? theme : super.getTheme();
        } else {
            return super.getTheme();
        }
    }

    /**
     * The default page id is empty; screens that report a page id override this.
     */
    @Override
    public String getJDPVId() {
        return "";
    }

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, which for
     * framework-created activities is the main thread. post and post-with-delay both queue onto
     * it.
     */
    private Handler handler = new Handler();

    /**
     * Set back to true at the start of every onResume listener pass and cleared by canNotResend.
     * resendActivityInFrame queues nothing while it is false.
     */
    private boolean isCanResend = true;


    /**
     * Its listener is installed in onCreate, and onResume and onRequestPermissionsResult forward
     * to it. Its granted and marshmallow callbacks are what trigger resumePermissionEvents when
     * needCheckPermisionWhenOnResume returns true.
     */
    protected PermissionInterceptor permissionInterceptor = new PermissionInterceptor(this);
    private PermissionInterceptor launchPermissionInterceptor = new PermissionInterceptor(this);

    /**
     * The flag stays false only until the next onResume resets it.
     */
    public void canNotResend() {
        isCanResend = false;
    }

    /**
     * Requires any parent to be a ScrollableTabActivity, because the cast below runs before the
     * null check and throws for other parent types.
     */
    public void noShowAgain() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3637, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // With no parent, the activity is not embedded in a tab frame and nothing is marked.
        ScrollableTabActivity tab = (ScrollableTabActivity) getParent();
        if (tab != null) {
            tab.markJump();
        }
    }

    public void removeRecordTop() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3638, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        ScrollableTabActivity tab = (ScrollableTabActivity) getParent();
        if (tab != null) {
            tab.removeRecordTop();
        }
    }

    /**
     * Empty hooks for subclasses; nothing in this class calls them.
     */
    public void onShowModal() {
    }

    public void onHideModal() {
    }

    /**
     * Despite the name, this only delegates to ToastUtils.showToast with the common HTTP error
     * text. The jump-token failure callbacks in toCreateUrl call it.
     */
    public void showHttpErrorToastOnNonMainThread() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3639, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        ToastUtils.showToast(R.string.http_error_common_msg);
    }

    /**
     * If inflation throws, the global bitmap LRU cache is cleared and inflation is tried exactly
     * once more. A second exception propagates to the caller.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{layoutResID}, this, changeQuickRedirect, false, 3640, new Class[]{int.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        try {
            super.setContentView(layoutResID);
        } catch (Exception e) {
            // 清理图片缓存后重试
            GlobalImageCache.getLruBitmapCache().clear();
            // The retry sits inside the catch block, so a failure here is not caught again.
            super.setContentView(layoutResID);
        }

    }

    /**
     * Called from resumePermissionEvents, so it runs after each resume unless the permission path
     * defers it.
     */
    public void savePV() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3641, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // PVutils.ismap looks up the fully qualified class name. An empty result means this screen
        // has no mapping, and nothing is recorded.
        String pv = PVutils.ismap(this.getClass().getName());
        if (!TextUtils.isEmpty(pv)) {
            PVutils.savePV(pv);
        }
    }

    /**
     * Builds a fresh map on each call, so callers may mutate it freely.
     */
    public HashMap<String, String> getJDClickCustomParams(String operateType) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{operateType}, this, changeQuickRedirect, false, 3642, new Class[]{String.class}, HashMap.class);
            if (proxyResult.isSupported) {
                return (HashMap<String, String>) proxyResult.result;
            }
        }
        HashMap<String, String> map = new HashMap<String, String>();
        // cpin is added only when a login helper exists, has user info, has an A2 token, and
        // returns a non-null pin. Logged-out clicks therefore carry no cpin key.
        if (ClientUtils.getWJLoginHelper() != null && ClientUtils.getWJLoginHelper().isExistsUserInfo() && ClientUtils.getWJLoginHelper().isExistsA2() && ClientUtils.getWJLoginHelper().getPin() != null) {
            map.put("cpin", ClientUtils.getWJLoginHelper().getPin());
        }
        // A null or empty operateType leaves the key out rather than storing an empty value.
        if (operateType != null && operateType.length() > 0) {
            map.put("operatetype", operateType);
        }
        if (SystemInfo.sVersionName != null) {
            map.put("clientversion", SystemInfo.sVersionName);
        }

        map.put("platform", "android");
        // The province id is stored as text, for example an int 12 becomes "12".
        map.put("provinceid", PreferenceUtil.getInt("pid") + "");
        map.put("uuid", StatisticsReportUtil.readDeviceUUID());

        if (B2bApp.FINGERPRINT != null && B2bApp.FINGERPRINT.length() > 0) {
            map.put("finger", B2bApp.FINGERPRINT);
        }

        // The two timestamps come from separate clock reads, so they can differ by a millisecond.
        map.put("operatetime", System.currentTimeMillis() + "");
        map.put("createtime", System.currentTimeMillis() + "");

        return map;
    }

    /**
     * The order matters here. System bar setup, current-activity registration, orientation and
     * UI-thread capture happen before super.onCreate. The receiver, push handling and permission
     * wiring come after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3643, new Class[]{Bundle.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Any class whose name contains SplashActivity skips system bar styling. The match is by
        // substring, so a class named MySplashActivityX would also skip it.
        if (!TextUtils.isEmpty(this.getClass().getName()) && this.getClass().getName().indexOf("SplashActivity") == -1) {
            TitlebarSetting.initSystemBar(this, getIsStatusBarLight());
        }
        // 保存当前的Activity
        MyApplication.getInstance().setCurrentMyActivity(this);
        // Every subclass is locked to portrait; a subclass must set another orientation after this
        // call to change it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // This assumes onCreate runs on the UI thread, which the framework guarantees.
        // attemptRunOnUiThread relies on the value.
        mUiThread = Thread.currentThread();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        // The keyboard is hidden using the decor view's window token before the superclass creates
        // the activity.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Single-instance launches drop the destroy list. HttpGroups created later by
        // getHttpGroupaAsynPool are then not registered to be told about onDestroy.
        if (ScrollableTabActivity.isSingleInstance(intent)) {
            destroyListenerList = null;
        }
        // All the preference helpers read this field. Calling them before onCreate reaches this
        // line throws a NullPointerException.
        sharedPreferences = CommonUtil.getJdSharedPreferences();
        // gotoMeActivity sends this same action. Every live instance that has passed this point
        // receives it and runs currentActivity.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.b2b:setCurrentIndex");
        // Paired with unregisterReceiver in onDestroy. If onCreate returns early through the
        // redirect, onDestroy would still try to unregister.
        registerReceiver(myReceiver, intentFilter);

        IntentFilter loginfilter = new IntentFilter();
        loginfilter.addAction("com.jd.b2b:logout");
        // 处理推送消息动作
        if (intent != null) {
            // getIntent is normally non-null for a started activity; the check only guards
            // notifyRead's dereference.
            notifyRead(intent);
        }
        // The granted and marshmallow callbacks call the subclass hook first and then
        // resumePermissionEvents. Denied, failure and recheck only call the hook, so page views
        // and floating buttons are not refreshed on those paths.
        permissionInterceptor.setOnPermissionListener(new PermissionInterceptor.PermissionListener() {
            @Override
            public void onPermissionGranted(String permission) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permission}, this, changeQuickRedirect, false, 3747, new Class[]{String.class}, void.class);
                    if (proxyResult.isSupported) {
                        return;
                    }

                }
                MyActivity.this.onPermissionGranted(permission);
                // This is the deferred counterpart of the direct call at the end of onResume when
                // needCheckPermisionWhenOnResume is true.
                resumePermissionEvents();
            }

            @Override
            public void onPermissionDenied(String permission) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permission}, this, changeQuickRedirect, false, 3748, new Class[]{String.class}, void.class);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                MyActivity.this.onPermissionDenied(permission);
            }

            @Override
            public void onPermissionFailure() {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3749, new Class[0], void.class);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                MyActivity.this.onPermissionFailure();
            }

            @Override
            public void onRecheckPermission() {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3750, new Class[0], void.class);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                MyActivity.this.onRecheckPermission();
            }

            @Override
            public void onMarshmallowPermision() {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3751, new Class[0], void.class);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                MyActivity.this.onMarshmallowPermision();
                resumePermissionEvents();
            }

        });
        showSwitchNetworkIButton();
        // Adds this screen to the shared ActivityCollector; no matching removal appears in this
        // class.
        ActivityCollector.getInstance().addActivity(this);
        // Registration happens here and again in onRestart, and unregistration happens in onStop.
        // Both sides read the same hook, so it must return a stable value for the pairs to match.
        if (needRegisterNetworkChangeObserver()) {
            NetStateChangeReceiver.registerObserver(this);
        }
    }

    /**
     * Passed to TitlebarSetting.initSystemBar in onCreate; override it to return true for light
     * status bar styling.
     */
    public boolean getIsStatusBarLight() {
        return false;
    }

    /**
     * The permission hooks below are empty defaults invoked from the PermissionInterceptor
     * listener installed in onCreate.
     */
    public void onPermissionGranted(String permission) {
    }

    public void onPermissionDenied(String permission) {
    }

    public void onPermissionFailure() {
    }

    public void onRecheckPermission() {
    }

    public void onMarshmallowPermision() {
    }

    /**
     * 处理推送消息Intent
     *
     * @param intent
     */
    public void notifyRead(Intent intent) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3644, new Class[]{Intent.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Only intents whose boolean extra notifycition is true are handled. msgId defaults to 0
        // when absent. A message-box push (isMsgbox == 1) also sets the static skip flag and opens
        // the box. Every notification intent is marked read with its msgtype extra, which may be
        // null.
        if (intent.getBooleanExtra("notifycition", false)) {
            // 消息ID
            int msgId = intent.getIntExtra("msgId", 0);
            if (intent.getIntExtra("isMsgbox", 0) == 1) {
                skipDialogFromPushMsg = true;
                CommonAPI.goSeeBombBoxMsg(MyActivity.this, msgId);
            }
            //消息类型
            CommonAPI.readMsg(this, msgId, intent.getStringExtra("msgtype"));
        }
    }

    /**
     * A field initializer, so it exists before onCreate registers it. Any intent with the action
     * registered in onCreate leads to currentActivity, whatever its extras.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (changeQuickRedirect != null) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 3763, new Class[]{Context.class, Intent.class}, void.class);
                if (proxyResult.isSupported) {
                    return;
                }
            }
            // 关闭当前的Activity
            currentActivity(intent);
        }


    };

    /**
     * Matching uses toString, which starts with the class name. For example, HomeActivity@1a2b
     * survives, while GoodsListActivity@3c4d finishes. Any name containing one of the four
     * substrings also survives.
     */
    private void currentActivity(Intent intent) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3645, new Class[]{Intent.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // 当前Activity
        Activity activity = this;
        // activity is always this, so the null test never fails; only the four name checks decide.
        if (activity != null
                && activity.toString().indexOf("HomeActivity") == -1
                && activity.toString().indexOf("MeActivity") == -1
                && activity.toString().indexOf("ShoppingCartActivity") == -1
                && activity.toString().indexOf("MenulistActivity") == -1) {
            activity.finish();
        }
    }

    /**
     * Default of null, which getParamsString turns into an empty string.
     */
    public Map<String, String> getParams_2() {
        return null;
    }

    /**
     * For a map such as {a=1}, the result is the map's toString, "{a=1}".
     */
    public String getParamsString() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3646, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        Map<String, String> params = getParams_2();
        if (params == null) {
            return "";
        }
        return params.toString();
    }

    /**
     * Permission, AppConfig and tracking hooks run before super.onResume, then the
     * current-activity registration is refreshed. Layout tweaks follow, then resume listeners,
     * then the network check and the permission-gated refresh.
     */
    @Override
    protected void onResume() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3647, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Lets the interceptor re-check permissions after the user returns from a settings screen
        // or dialog.
        permissionInterceptor.onResume();
        AppConfig.setCurActivity(this);
        TrackUtil.onResume(this);
        super.onResume();
        MyApplication.getInstance().setCurrentMyActivity(this);
        // top_layout and layout_titlebar_model are optional. Screens without them skip the
        // matching adjustments.
        RelativeLayout topLayout = (RelativeLayout) this.findViewById(R.id.top_layout);

        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.layout_titlebar_model);
        // On devices that AllScreenUtil reports as all-screen, the title bar height is replaced by
        // the all_screen_title_bar_height dimension.
        if (titleLayout != null && AllScreenUtil.isAllScreenDevice(this)) {
            titleLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.all_screen_title_bar_height);
        }

        if (topLayout != null) {
            int statusHeight = ScreenUtils.getStatusHeight(MyActivity.this);
            // On KitKat and later, the top spacer is resized to the status bar height so content
            // drawn under a translucent bar is pushed down. On older versions, the title bar
            // shrinks instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                // The new LayoutParams replace any margins or rules the spacer had in XML.
                topLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight));
            } else {
                if (titleLayout != null) {
                    // For example, at density 2 the 64dp title is 128px; with a 50px status bar it
                    // becomes 78px.
                    titleLayout.getLayoutParams().height = DensityUtil.dip2px(this, 64) - statusHeight;
                }
            }
        }

        try {
            // Resend is allowed again on every resume, undoing any earlier canNotResend.
            isCanResend = true;
            if (resumeListenerList != null) {
                // The loop runs size times, captured before it starts. index only advances when
                // the list size is unchanged. If listener A in [A, B, C] removes itself, index
                // stays 0 and the next pass calls B. A listener added during the loop is not
                // reached this time.
                int size = resumeListenerList.size();
                int index = 0;
                for (int i = 0; i < size; i++) {
                    try {
                        int oldSize = resumeListenerList.size();
                        // A listener that throws is not stepped past, so the same listener is
                        // invoked again on the next pass, up to the captured count.
                        resumeListenerList.get(index).onResume();
                        // 防止Destroy时被关闭,数组长度减1,而发生数组越界
                        if (oldSize == resumeListenerList.size()) {
                            // Only reached when the call returned normally and the list kept its
                            // length.
                            index++;
                        }
                    } catch (Exception e) {
                        // Errors are logged per listener so one failure does not stop the pass.
                        // The outer catch covers anything thrown outside this inner block.
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        } catch (Exception e) {
        }

        // Does nothing unless setNetworkModel(true) was called.
        checkNetwork();
        // When a subclass asks for a permission check on resume, this refresh is left to the
        // interceptor's granted or marshmallow callback.
        if (!needCheckPermisionWhenOnResume()) {
            resumePermissionEvents();
        }
    }

    /**
     * Returning true defers resumePermissionEvents until permissions are confirmed, and also
     * defers the page-view record.
     */
    public boolean needCheckPermisionWhenOnResume() {
        return false;
    }

    /**
     * Records the page view, then toggles each opted-in floating view by login state. Logged in
     * means a helper exists with both an A2 token and user info.
     */
    private void resumePermissionEvents() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3648, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;

            }
        }
        // Records the mapped page view, then an empty page id through TrackUtil.
        savePV();
        TrackUtil.saveJDPV("");
        // The login button appears only for logged-out users, the reverse of the cart and buy-list
        // views below.
        if (getShowLoginButton()) {
            if (ClientUtils.getWJLoginHelper() != null && ClientUtils.getWJLoginHelper().isExistsA2() && ClientUtils.getWJLoginHelper().isExistsUserInfo()) {
                removeloginButton();
            } else {
                showLoginButton();
            }
        }
        // The floating cart is shown only when logged in and removed otherwise, and only if the
        // subclass opted in through setShowShoppingCartView.
        if (getIsShowShoppingCartView()) {
            if (ClientUtils.getWJLoginHelper() != null && ClientUtils.getWJLoginHelper().isExistsA2() && ClientUtils.getWJLoginHelper().isExistsUserInfo()) {
                showShoppingCartView();
            } else {
                removeShoppingCartView();
            }
        }
        // Same login rule for the buy-list icon, gated by setShowBuyListIcon.
        if (getIsShowBuyListIcon()) {
            if (ClientUtils.getWJLoginHelper() != null && ClientUtils.getWJLoginHelper().isExistsA2() && ClientUtils.getWJLoginHelper().isExistsUserInfo()) {
                showBuyListIconView();
            } else {
                removeBuylistIconView();
            }

        }
    }

    /**
     * The superclass sees the result first so fragments get theirs; then the interceptor turns it
     * into the listener callbacks wired in onCreate.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, 3649, new Class[]{int.class, String[].class, int[].class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This forward is what eventually reaches onPermissionGranted or onPermissionDenied in
        // subclasses.
        permissionInterceptor.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Only HomeActivity shows the shop-switch button. For every other class this returns before
     * touching the views.
     */
    public void showOrHiddenSwitchButton(boolean show) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{show}, this, changeQuickRedirect, false, 3650, new Class[]{boolean.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The instanceof test also accepts subclasses of HomeActivity.
        if (!(this instanceof HomeActivity)) {
            return;
        }
        // A logged-out user never gets the button, even when show is true.
        if (ClientUtils.getWJLoginHelper() != null && ClientUtils.getWJLoginHelper().isExistsA2() && ClientUtils.getWJLoginHelper().isExistsUserInfo()) {
            if (show) {
                showSwichShopButton();
            } else {
                removeSwitchShopButton();
            }
        } else {
            removeSwitchShopButton();
        }
    }

    /**
     * Clears the stored bpin and records whether to go back home afterwards, then asks
     * SkipToMyshopBiz to route to the shop screen.
     */
    @Override
    public void gotoMyshopFromResponse() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3651, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        JdAuthConfig.clearBpin();
        // isBackHome becomes true only when the current screen is ShoppingCartActivity or a
        // subclass of it.
        boolean isShopCart = getThisActivity() instanceof ShoppingCartActivity;
        JdAuthConfig.isBackHome = isShopCart;
        SkipToMyshopBiz.isSkipBybPin(this, false, true);
    }

    /**
     * getShoppingCartView creates the cart view on first use, so removing before it was ever shown
     * still inflates it.
     */
    public void removeShoppingCartView() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3652, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        ViewGroup rootframelayout = getRootFrameLayout();
        // indexOfChild makes removal idempotent: a view that is not attached is left alone.
        if (rootframelayout.indexOfChild(this.getShoppingCartView()) != -1) {
            rootframelayout.removeView(getShoppingCartView());
            rootframelayout.invalidate();
        }
    }

    private void removeBuylistIconView() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3653, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        ViewGroup rootframelayout = getRootFrameLayout();
        if (rootframelayout.indexOfChild(this.getBuyListIconView()) != -1) {
            rootframelayout.removeView(getBuyListIconView());
            rootframelayout.invalidate();
        }
    }

    /**
     * Visibility is forced back to VISIBLE before attaching. This undoes
     * showShoppingCartViewInvisible, which keeps the view attached but hidden.
     */
    public void showShoppingCartView() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3654, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        ViewGroup rootframelayout = getRootFrameLayout();
        View myView = this.getShoppingCartView();
        myView.setVisibility(View.VISIBLE);
        // Adding only when absent prevents an IllegalStateException from adding a view that
        // already has this parent.
        if (rootframelayout.indexOfChild(myView) == -1) {
            rootframelayout.addView(myView);
            rootframelayout.invalidate();
        }
    }

    /**
     * INVISIBLE keeps the view attached and its space reserved; removeShoppingCartView detaches it
     * instead.
     */
    public void showShoppingCartViewInvisible() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3655, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (getShoppingCartView() != null) {
            getShoppingCartView().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Moves the inner layout_shoppingcart layout, the same view the drag handler moves, rather
     * than the outer container.
     */
    public void changeCartviewLocation(int x, int y) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{x, y}, this, changeQuickRedirect, false, 3656, new Class[]{int.class, int.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // getShoppingCartView inflates on demand, so this check passes once the layout exists.
        if (getShoppingCartView() != null) {
            ((RelativeLayout) getShoppingCartView().findViewById(R.id.layout_shoppingcart)).setX(x);
            ((RelativeLayout) getShoppingCartView().findViewById(R.id.layout_shoppingcart)).setY(y);
        }
    }

    /**
     * Restores the cart to the spot getShoppingCartView starts it at. For example, with a screen
     * height of 1920 and density 3: x = 15dp = 45, y = 1920 - 119dp = 1920 - 357 = 1563.
     */
    public void resetCartviewLocation() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3657, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // 119dp equals the 53dp bottom gap, the 15dp margin and the 51dp button height used in
        // getShoppingCartView.
        changeCartviewLocation(DensityUtil.dip2px(getApplicationContext(), 15f), B2bApp.height - com.jd.newchannel.core.utils.ScreenUtils.dip2px(119));
    }

    /**
     * Attaches the lazily created buy-list icon to the decor view only if it is not already there.
     */
    private void showBuyListIconView() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3658, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        ViewGroup rootframelayout = getRootFrameLayout();
        if (rootframelayout.indexOfChild(this.getBuyListIconView()) == -1) {
            rootframelayout.addView(getBuyListIconView());
            rootframelayout.invalidate();
        }
    }

    /**
     * Created once per activity and reused for every show and remove, so its dragged position
     * survives remove and show.
     */
    private AbsoluteLayout buylistbutton;

    /**
     * The icon starts 30px from the right edge and 100px above the vertical middle. For example,
     * with a 1080x1920 screen at density 3, the 55dp icon is 165px, so x = 1080 - 165 - 30 = 885
     * and y = 960 - 100 = 860.
     */
    private View getBuyListIconView() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3659, new Class[0], View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
        }
        // Positions and the touch handler are set up only on first inflation.
        if (buylistbutton == null) {
            buylistbutton = (AbsoluteLayout) ImageUtil.inflate(R.layout.buylist_icon_layout, null);

            final ImageView buylistButton = (ImageView) buylistbutton.findViewById(R.id.img_buylist_icon);

            int width = DensityUtil.dip2px(getApplicationContext(), 55f);
            int height = DensityUtil.dip2px(getApplicationContext(), 55f);
            final int rightmargin = 30;
            // B2bApp.width and height are read once here, so a later change in screen size does
            // not move the starting point.
            final int x = B2bApp.width - width - rightmargin;
            final int y = B2bApp.height / 2 - 100;

            buylistButton.setX(x);
            buylistButton.setY(y);

            // The handler returns true for every event, so the image never gets normal click
            // dispatch. A tap is detected here as an ACTION_UP with no drag.
            buylistButton.setOnTouchListener(new View.OnTouchListener() {
                int downx = 0;
                int downy = 0;
                boolean isMove = false;
                boolean animset = false;

                @Override
                public boolean onTouch(View v, android.view.MotionEvent event) {
                    if (changeQuickRedirect != null) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 3764, new Class[]{View.class, MotionEvent.class}, boolean.class);
                        if (proxyResult.isSupported) {
                            return (boolean) proxyResult.result;
                        }
                    }
                    // getAction without masking: with more than one pointer the combined action
                    // value matches none of the cases below except the legacy pointer constants.
                    switch (event.getAction()) {
                        case android.view.MotionEvent.ACTION_DOWN:
                            downx = (int) event.getRawX();
                            downy = (int) event.getRawY();
                            isMove = false;
                            animset = false;
                            break;
                        case android.view.MotionEvent.ACTION_MOVE:
                            int movex = (int) event.getRawX();
                            int movey = (int) event.getRawY();
                            // A drag starts only after the finger moves more than half the icon
                            // size on either axis from the down point. With a 165px icon that is
                            // 83px or more; smaller wobbles still count as a tap.
                            if (Math.abs(movex - downx) > width / 2 || Math.abs(movey - downy) > height / 2) {
                                isMove = true;
                                int l = movex - width / 2;
                                int t = movey - height / 2;
                                // Horizontal bounds are 0 to width minus icon width, so the icon
                                // always stays fully on screen.
                                if (l < 0) {
                                    l = 0;
                                } else if (l > B2bApp.width - width) {
                                    l = B2bApp.width - width;
                                }
                                // Vertically the icon is kept above a 53dp bottom strip. For
                                // example, at density 3 on a 1920px screen, t is capped at 1920 -
                                // 159 - 165 = 1596.
                                if (t < 0) {
                                    t = 0;
                                } else if (t > B2bApp.height - DensityUtil.dip2px(getApplicationContext(), 53f) - height) {
                                    t = B2bApp.height - DensityUtil.dip2px(getApplicationContext(), 53f) - height;
                                }
                                if (!animset) {
                                }
                                buylistButton.setX(l);
                                buylistButton.setY(t);
                            }
                            break;
                        case android.view.MotionEvent.ACTION_UP:
                            // A release without any drag opens the goods list with fixed
                            // arguments.
                            if (!isMove) {
                                //常购清单入口参数写死
                                Bundle bundle = new Bundle();
                                bundle.putString("toFunc", "one.purchaseList");

                                //操作类型
                                String operate = "301";

                                // Produces page=1,pageSize=10,operate=301.
                                String param = "page=1" + ",pageSize=" + 10 + ",operate=" + operate;

                                bundle.putString("toParams", param);

                                //清单标题
                                bundle.putString("title", "常购清单");

                                //常购清单类型
                                bundle.putInt("from_type", 7);

                                //无隐藏标题栏的开关 1开启
                                bundle.putInt("title_type", 1);
                                // Launched from this activity, not the current one, so the new
                                // screen sits on this screen's task.
                                Intent intent = new Intent(getThisActivity(), GoodsListActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                TrackUtil.saveJDClick("zgb_201705101|50");
                            }

                            break;
                        case android.view.MotionEvent.ACTION_CANCEL:
                            break;
                        case android.view.MotionEvent.ACTION_OUTSIDE:
                            break;
                        case android.view.MotionEvent.ACTION_POINTER_1_DOWN:
                            break;
                        case android.view.MotionEvent.ACTION_POINTER_1_UP:
                            break;
                        case android.view.MotionEvent.ACTION_POINTER_2_DOWN:
                            break;
                        case android.view.MotionEvent.ACTION_POINTER_2_UP:
                            break;
                    }
                    // Consuming every event keeps the views underneath from receiving touches that
                    // start on the icon.
                    return true;
                }
            });
        }

        return buylistbutton;
    }

    /**
     * The superclass stops first, then the network observer is removed. onRestart re-adds it, so
     * it is active only while the activity is started.
     */
    @Override
    protected void onStop() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3660, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        super.onStop();
        // Must mirror the registration in onCreate and onRestart, so the hook's answer has to stay
        // constant.
        if (needRegisterNetworkChangeObserver()) {
            NetStateChangeReceiver.unregisterObserver(this);
        }
    }

    /**
     * onCreate registered once already; after onStop removed the observer, this puts it back.
     */
    @Override
    protected void onRestart() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3661, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        super.onRestart();
        if (needRegisterNetworkChangeObserver()) {
            NetStateChangeReceiver.registerObserver(this);
        }
    }

    /**
     * Tracking is paused before the superclass and before the listeners run.
     */
    @Override
    protected void onPause() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3662, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Pairs with TrackUtil.onResume in onResume.
        TrackUtil.onPause(this);
        super.onPause();
        // Unlike onResume, a listener removing itself here during iteration throws
        // ConcurrentModificationException out of onPause.
        Iterator<IPauseListener> iterator = pauseListenerList.iterator();
        while (iterator.hasNext()) {
            IPauseListener pauseListener = iterator.next();
            pauseListener.onPause();
        }
    }

    /**
     * The superclass is destroyed first, then destroy listeners (including HttpGroup pools) are
     * notified. The lists are then dropped and the receiver unregistered.
     */
    @Override
    protected void onDestroy() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3663, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Null entries are skipped. The list is already null for single-instance launches, so
        // nothing is notified then.
        super.onDestroy();
        // Destroy listeners are called with a plain iterator, so removing from this list inside
        // onDestroy throws ConcurrentModificationException.
        if (destroyListenerList != null) {
            Iterator<IDestroyListener> iterator = destroyListenerList.iterator();
            while (iterator.hasNext()) {
                IDestroyListener destroyListener = iterator.next();
                if (destroyListener != null) {
                    destroyListener.onDestroy();
                }
            }
        }

        // From here on, add and remove calls for any listener type are no-ops.
        destroyListenerList = null;
        pauseListenerList = null;

        resumeListenerList = null;

        // Matches the registerReceiver in onCreate.
        unregisterReceiver(myReceiver);
    }

    /**
     * Empty hooks for subclasses to override.
     */
    public void gotoWeb(String url) {
    }

    public void onRefresh() {
    }

    public void refreshFirst() {
    }

    /**
     * The list allows duplicates, so adding the same listener twice calls it twice. Each remove
     * call takes out only the first match.
     */
    public void addPauseListener(final IPauseListener pauseListener) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pauseListener}, this, changeQuickRedirect, false, 3664, new Class[]{IPauseListener.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Null only after onDestroy; late registrations are silently dropped.
        if (pauseListenerList != null)
            pauseListenerList.add(pauseListener);
    }

    public void addResumeListener(IResumeListener resumeListener) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resumeListener}, this, changeQuickRedirect, false, 3665, new Class[]{IResumeListener.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (resumeListenerList != null)
            resumeListenerList.add(resumeListener);
    }

    public void addDestroyListener(IDestroyListener destroyListener) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{destroyListener}, this, changeQuickRedirect, false, 3666, new Class[]{IDestroyListener.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (destroyListenerList != null)
            destroyListenerList.add(destroyListener);
    }

    /**
     * ArrayList.remove uses equals, so a listener whose equals is overridden may remove a
     * different but equal entry.
     */
    public void removePauseListener(IPauseListener pauseListener) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pauseListener}, this, changeQuickRedirect, false, 3667, new Class[]{IPauseListener.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (pauseListenerList != null)
            pauseListenerList.remove(pauseListener);
    }

    public void removeResumeListener(IResumeListener resumeListener) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resumeListener}, this, changeQuickRedirect, false, 3668, new Class[]{IResumeListener.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (resumeListenerList != null)
            resumeListenerList.remove(resumeListener);
    }

    public void removeDestroyListener(IDestroyListener destroyListener) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{destroyListener}, this, changeQuickRedirect, false, 3669, new Class[]{IDestroyListener.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (destroyListenerList != null)
            destroyListenerList.remove(destroyListener);
    }


    /**
     * Uses type 1000 as the default request group type.
     */
    public HttpGroup getHttpGroupaAsynPool() {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3670, new Class[0], HttpGroup.class);
            if (proxyResult.isSupported) {
                return (HttpGroup) proxyResult.result;
            }
        }
        // Delegates through the int overload, which ties the group to this activity.
        return this.getHttpGroupaAsynPool(1000);
    }

    public HttpGroup getHttpGroupaAsynPool(int type) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 3671, new Class[]{int.class}, HttpGroup.class);
            if (proxyResult.isSupported) {
                return (HttpGroup) proxyResult.result;
            }
        }
        HttpGroup.HttpGroupSetting setting = new HttpGroup.HttpGroupSetting();
        setting.setMyActivity(this);
        setting.setType(type);
        return this.getHttpGroupaAsynPool(setting);
    }

    /**
     * Each call creates a new pool, refreshes the shared cookie map from the current login and A/B
     * preference, and registers the pool for this activity's onDestroy.
     */
    public HttpGroup getHttpGroupaAsynPool(HttpGroup.HttpGroupSetting setting) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{setting}, this, changeQuickRedirect, false, 3672, new Class[]{HttpGroup.HttpGroupSetting.class}, HttpGroup.class);
            if (proxyResult.isSupported) {
                return (HttpGroup) proxyResult.result;
            }
        }
        HttpGroup.HttpGroupaAsynPool httpGroupaAsynPool = new HttpGroup.HttpGroupaAsynPool(setting);
        // With no login helper, the wsKey cookie is sent as an empty string rather than omitted.
        String wsKey = "";
        if (ClientUtils.getWJLoginHelper() != null) {
            wsKey = ClientUtils.getWJLoginHelper().getA2();
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("wsKey", wsKey);
        // The token is masked in the log: a non-empty key prints as *** and an empty one prints
        // nothing.
        Log.i("HttpGroup", "wsKey===" + (TextUtils.isEmpty(wsKey) ? "" : "***"));
        // The A/B cookie is added only when the stored preference is non-empty.
        String cookieString = PreferenceUtil.getString("zgb_homepage_abtest");
        if (!TextUtils.isEmpty(cookieString)) {
            map.put("zgb_homepage_abtest", cookieString);
        }
        // Set through a static call on HttpGroup, not on this pool.
        HttpGroup.setCookieMap(map);
        // For single-instance launches the destroy list is null and this registration is skipped.
        addDestroyListener(httpGroupaAsynPool);
        return httpGroupaAsynPool;
    }


    /**
     * Marks the intent as single-instance for the tab frame. That flag makes the new screen's
     * onCreate drop its destroy list.
     */
    public void startSingleActivityInFrame(Intent intent) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3673, new Class[]{Intent.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Mutates the caller's intent, so reusing it later keeps the flag.
        intent.putExtra("com.360buy:singleInstanceFlag", true);
        // Embedded screens go through the tab frame; standalone ones hand off to whichever
        // MyActivity MyApplication reports as current, which may be a different screen.
        if (getParent() != null) {
            ((ScrollableTabActivity) getParent()).startSubActivity(intent);
        } else {
            // getCurrentMyActivity can be null before any MyActivity has been created, and then
            // this throws.
            getCurrentMyActivity().startActivityInFrame(intent);
        }

    }

    /**
     * Both standalone and embedded launches are deferred by one handler message on API 11 and
     * later, and run directly on older versions.
     */
    public void startActivityInFrame(Intent intent) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3674, new Class[]{Intent.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Build.VERSION.SDK holds the API level as text, so "10" and lower means before Honeycomb.
        String androidSdkVersion = android.os.Build.VERSION.SDK;
        // Without a tab parent, this is a plain startActivity.
        if (getParent() == null) {
            if (Integer.valueOf(androidSdkVersion) > 10) {
                final Intent finalIntent = intent;
                // post drops the launch when this activity is already finishing.
                post(new Runnable() {
                    public void run() {
                        if (changeQuickRedirect != null) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3765, new Class[0], void.class);
                            if (proxyResult.isSupported) {
                                return;
                            }
                        }
                        startActivity(finalIntent);
                    }
                });
            } else {
                startActivity(intent);
            }
        } else if (Integer.valueOf(androidSdkVersion) > 10) {
            final Intent finalIntent = intent;
            post(new Runnable() {
                public void run() {
                    if (changeQuickRedirect != null) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3766, new Class[0], void.class);
                        if (proxyResult.isSupported) {
                            return;
                        }
                    }
                    // getParent is read when the message runs, not when it was posted.
                    ScrollableTabActivity tab = (ScrollableTabActivity) getParent();
                    tab.startSubActivity(finalIntent);
                }
            });
        } else {
            ScrollableTabActivity tab = (ScrollableTabActivity) getParent();
            tab.startSubActivity(intent);
        }
    }

    /**
     * A value of -1 for the navigation display flag is written into the intent before the normal
     * frame launch.
     */
    public void startActivityInFrameWithNoNavigation(Intent intent) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3675, new Class[]{Intent.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Overwrites any navigation flag the caller set.
        intent.putExtra("com.360buy:navigationDisplayFlag", -1);
        startActivityInFrame(intent);
    }

    /**
     * Passes -1 as the request code; a negative request code makes startActivityForResult act like
     * startActivity, with no result delivered.
     */
    public void startActivityNoException(Intent intent) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3676, new Class[]{Intent.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The parameter called resultCode is used as the request code throughout this chain.
        startActivityForResultNoException(intent, -1);
    }

    public void startActivityForResultNoException(Intent intent, int resultCode) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, resultCode}, this, changeQuickRedirect, false, 3677, new Class[]{Intent.class, int.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        startActivityForResultNoExceptionStatic(this, intent, resultCode);
    }

    /**
     * Launches from the given framework Fragment so the result returns to that fragment.
     */
    public void startActivityForResultForFragment(Fragment fragment, Intent intent, int resultCode) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragment, intent, resultCode}, this, changeQuickRedirect, false, 3678, new Class[]{Fragment.class, Intent.class, int.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        startActivityForResultNoExceptionForFragment(fragment, intent, resultCode);
    }

    /**
     * Null intent or fragment returns silently, and any launch exception, including a missing
     * target activity, is swallowed without logging.
     */
    private void startActivityForResultNoExceptionForFragment(Fragment fragment, Intent intent, int resultCode) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragment, intent, resultCode}, this, changeQuickRedirect, false, 3679, new Class[]{Fragment.class, Intent.class, int.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Callers cannot tell whether the launch happened.
        if (intent == null) {
            return;
        }

        if (fragment == null) {
            return;
        }
        // Exceptions thrown by the fragment call, such as a fragment not attached to an activity,
        // are also swallowed.
        try {
            fragment.startActivityForResult(intent, resultCode);
        } catch (ActivityNotFoundException anfe) {
        } catch (Exception e) {
        }
    }

    /**
     * An instance method despite its name, able to launch from any given activity. Null arguments
     * and all exceptions end the call silently.
     */
    public void startActivityForResultNoExceptionStatic(Activity activity, Intent intent, int resultCode) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, intent, resultCode}, this, changeQuickRedirect, false, 3680, new Class[]{Activity.class, Intent.class, int.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (intent == null) {
            return;
        }

        if (activity == null) {
            return;
        }
        // The result is delivered to the activity passed in, not necessarily to this one.
        try {
            activity.startActivityForResult(intent, resultCode);
        } catch (ActivityNotFoundException anfe) {
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing unless the parent is a ScrollableTabActivity; otherwise it clears all frame
     * records with the true flag.
     */
    public void removeAllHistory() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3681, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Unlike noShowAgain, this checks the parent type before casting.
        if (getParent() == null || !(getParent() instanceof ScrollableTabActivity)) {
            return;
        } else {
            ((ScrollableTabActivity) getParent()).removeAllRecords(true);
        }

    }

    /**
     * Same guard as removeAllHistory, but clears only single-instance records.
     */
    public void removeAllSingleHistory() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3682, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (getParent() == null || !(getParent() instanceof ScrollableTabActivity)) {
            return;
        } else {
            ((ScrollableTabActivity) getParent()).removeAllSingleInstances();
        }

    }

    /**
     * Queues a relaunch of the intent on the tab parent, flagged as a resend, unless canNotResend
     * was called since the last onResume.
     */
    public void resendActivityInFrame(final Intent intent) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3683, new Class[]{Intent.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Requires a ScrollableTabActivity parent: a null parent throws at pushResendRequest, and
        // another type fails the cast.
        if (isCanResend) {
            // Captured now, so the queued runnable uses this parent even if the relationship
            // changes later.
            final ScrollableTabActivity parent = (ScrollableTabActivity) getParent();
            parent.pushResendRequest(new Runnable() {
                public void run() {
                    if (changeQuickRedirect != null) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3767, new Class[0], void.class);
                        if (proxyResult.isSupported) {
                            return;
                        }
                    }
                    // The flag is added when the runnable runs, so the caller's intent is changed
                    // at that time, not at queue time.
                    intent.putExtra("com.360buy:resendFlag", true);
                    parent.startSubActivity(intent);
                }
            });

        }

    }


    /**
     * Builds a task id from the intent's target class, then launches with navigation hidden.
     */
    public void startTaskActivityInFrame(Intent intent) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3684, new Class[]{Intent.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The intent must name an explicit component; an implicit intent has no component and
        // createTaskId throws.
        HashMap<String, Object> map = createTaskId(intent);
        startTaskActivityInFrame(intent, map);
    }

    /**
     * Both extras are written into the caller's intent before delegating to startActivityInFrame.
     */
    public void startTaskActivityInFrame(Intent intent, HashMap<String, Object> taskId) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, taskId}, this, changeQuickRedirect, false, 3685, new Class[]{Intent.class, HashMap.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The HashMap is stored as a Serializable extra.
        intent.putExtra("com.360buy:taskIdFlag", taskId);
        intent.putExtra("com.360buy:navigationDisplayFlag", -1);
        startActivityInFrame(intent);

    }

    /**
     * For an intent targeting GoodsListActivity, the result is a map with a single entry whose key
     * is className and whose value is that class's full name.
     */
    public HashMap<String, Object> createTaskId(Intent intent) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3686, new Class[]{Intent.class}, HashMap.class);
            if (proxyResult.isSupported) {
                return (HashMap<String, Object>) proxyResult.result;
            }
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Throws NullPointerException when the intent has no component.
        map.put("className", intent.getComponent().getClassName());
        return map;
    }

    /**
     * Exposes the handler that post uses, so callers can cancel posted runnables with
     * removeCallbacks.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * Runnables are dropped, not queued, once the activity is finishing. Work posted earlier can
     * still run after that.
     */
    public void post(Runnable runnable) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 3687, new Class[]{Runnable.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The check happens only at post time; a runnable already queued is unaffected.
        if (this.isFinishing())
            return;
        handler.post(runnable);
    }

    /**
     * The delay is in milliseconds; the same finishing check applies.
     */
    public void post(Runnable runnable, int delay) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{runnable, delay}, this, changeQuickRedirect, false, 3688, new Class[]{Runnable.class, int.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (this.isFinishing())
            return;
        handler.postDelayed(runnable, delay);
    }


    /**
     * Runs the action at once on the UI thread captured in onCreate, otherwise posts it. Posting
     * drops the action if the activity is finishing.
     */
    public void attemptRunOnUiThread(Runnable action) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 3689, new Class[]{Runnable.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        Thread currentThread = Thread.currentThread();
        // Before onCreate the recorded thread is null, so even UI-thread calls are posted.
        if (currentThread != getUiThread()) {
            post(action);
        } else {
            action.run();
        }
    }

    /**
     * Reports the search request as handled while starting nothing, so the search key has no
     * effect on these screens.
     */
    @Override
    public boolean onSearchRequested() {
        return true;
    }

    /**
     * Assigned in onCreate from CommonUtil.getJdSharedPreferences. Every preference helper below
     * dereferences it.
     */
    private SharedPreferences sharedPreferences;

    /**
     * A missing key reads back as the empty string.
     */
    public String getStringFromPreference(String key) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 3690, new Class[]{String.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // A key stored with a non-string type makes getString throw ClassCastException.
        return sharedPreferences.getString(key, "");
    }

    public String getStringFromPreference(String key, String defaultStr) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, defaultStr}, this, changeQuickRedirect, false, 3691, new Class[]{String.class, String.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return sharedPreferences.getString(key, defaultStr);
    }

    /**
     * commit writes synchronously on the calling thread and returns only after the disk write.
     */
    public void putStringToPreference(String key, String value) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 3692, new Class[]{String.class, String.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // A null value removes the key in SharedPreferences, so it then reads back as the default.
        sharedPreferences.edit().putString(key, value).commit();
    }


    public boolean getBooleanFromPreference(String key) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 3693, new Class[]{String.class}, boolean.class);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        return sharedPreferences.getBoolean(key, false);

    }

    public boolean getBooleanFromPreference(String key, boolean defaultBool) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, defaultBool}, this, changeQuickRedirect, false, 3694, new Class[]{String.class, boolean.class}, boolean.class);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        return sharedPreferences.getBoolean(key, defaultBool);
    }

    /**
     * The Boolean is unboxed for putBoolean, so a null value throws NullPointerException.
     */
    public void putBooleanToPreference(String key, Boolean value) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 3695, new Class[]{String.class, Boolean.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Synchronous commit, as in putStringToPreference.
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    /**
     * Uses the decor view's window token, which is valid while the window is attached.
     */
    public void hideSoftInput() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3696, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * The keyboard is hidden before the superclass finishes, while the window token is still
     * valid.
     */
    @Override
    public void finish() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3697, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The redirect check above can skip both steps, in which case finish does not run at all.
        hideSoftInput();
        super.finish();
    }

    /**
     * The superclass runs first so fragments receive their results, then three request-code groups
     * are handled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 3698, new Class[]{int.class, int.class, Intent.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling request 1001 exits the whole app through MyApplication.exitAll.
        if (requestCode == 1001 && resultCode == RESULT_CANCELED) {
            MyApplication.exitAll();
        }
        // QQ 登录及分享回调
        if (requestCode == 10103 || requestCode == 10104) {
            // Request codes 10103 and 10104 are passed to Tencent.onActivityResultData with a null
            // listener.
            Tencent.onActivityResultData(requestCode, resultCode, data, null);
        }

        // Codes 55000 to 55500 inclusive index RouterBuildPathMapping.routerPathMap. For example,
        // 55010 routes to the path mapped to 55010, but only for a logged-in user.
        if (requestCode >= 55000 && requestCode <= 55500) {
            if (ClientUtils.getWJLoginHelper().isExistsUserInfo() && ClientUtils.getWJLoginHelper().isExistsA2()) {
                // A code in range with no mapping gives a null path to ARouter's build.
                ARouter.getInstance().build(RouterBuildPathMapping.routerPathMap.get(requestCode)).navigation();
            }
        }
    }

    /**
     * Read only by attemptRunOnUiThread.
     */
    private Thread getUiThread() {
        return mUiThread;
    }

    /**
     * Back is handled in order: a visible guide overlay is removed first; then the isFromNF flag
     * finishes the screen; otherwise a tab parent's jump mark is cleared before default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 3699, new Class[]{int.class, KeyEvent.class}, boolean.class);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        // Other keys go straight to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 判断是否有引导图
            if (removeGuideView()) {
                return true;
            }

            // Returns the isFromNF field; when true, back finishes this screen and consumes the
            // key.
            if (this.isBackToHome()) {
                finish();
                return true;
            }
            // Falls through to super.onKeyDown after clearing, so the default back behaviour still
            // runs.
            if (getParent() instanceof ScrollableTabActivity) {
                ScrollableTabActivity tab = (ScrollableTabActivity) getParent();
                tab.clearJump();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Remembers the container of the current guide overlay; removeGuideView clears it.
     */
    private ViewGroup rootView;

    /**
     * Zero means no guide is configured, and both addGuideImage variants then return without
     * adding anything.
     */
    private int guideResourceId = 0;

    /**
     * The overlay frame; non-null only while a guide is attached.
     */
    private FrameLayout imageViewLayout;

    /**
     * Covers the root with a translucent full-size frame showing the configured guide image. Any
     * touch is consumed, and lifting the finger removes it.
     */
    public void addGuideImage(final ViewGroup root) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 3700, new Class[]{ViewGroup.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }

        }
        // The root is stored before the early return, so a call with no guide configured still
        // replaces any previous root reference.
        this.rootView = root;
        // setGuideResId must be called first; a null root also aborts.
        if (rootView == null || guideResourceId == 0) {
            return;
        }
        imageViewLayout = new FrameLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;
        // The image height is the full DPIUtil height regardless of the wrap-content setting
        // above.
        params.height = DPIUtil.getHeight();
        ImageView iv = new ImageView(this);
        iv.setImageResource(guideResourceId);

        imageViewLayout.addView(iv, params);
        // Alpha 200 of 255 makes the frame background roughly 78% opaque. This relies on the new
        // FrameLayout having a background drawable.
        imageViewLayout.getBackground().setAlpha(200);
        // Returning true for every event keeps touches from reaching the screen underneath while
        // the guide is shown.
        imageViewLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 3768, new Class[]{View.class, MotionEvent.class}, boolean.class);
                    if (proxyResult.isSupported) {
                        return (boolean) proxyResult.result;
                    }
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        removeGuideView();
                        break;
                }
                return true;
            }
        });
        // Calling this twice without removal adds a second overlay, and only the latest one is
        // tracked for removal.
        root.addView(imageViewLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        rootView.invalidate();

    }

    /**
     * Like the basic variant, but with caller-chosen gravity, width and scale type, and an
     * optional top margin equal to the status bar height.
     */
    public void addGuideImage(final ViewGroup root, int gravity, int w, int h, ImageView.ScaleType scaleType, boolean needCheckStatusHeight) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{root, gravity, w, h, scaleType, needCheckStatusHeight}, this, changeQuickRedirect, false, 3701, new Class[]{ViewGroup.class, int.class, int.class, int.class, ImageView.ScaleType.class, boolean.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }

        }
        this.rootView = root;
        if (rootView == null || guideResourceId == 0) {
            return;
        }
        imageViewLayout = new FrameLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        params.gravity = gravity;
        params.height = DPIUtil.getHeight();
        // getStatusHeight can return 0 if the window has not been laid out and the reflective
        // lookup fails, in which case the margin is 0.
        if (needCheckStatusHeight) {
            params.topMargin = getStatusHeight();
        }
        ImageView iv = new ImageView(this);
        iv.setImageResource(guideResourceId);
        if (scaleType != null) {
            iv.setScaleType(scaleType);
        }
        imageViewLayout.addView(iv, params);
        imageViewLayout.getBackground().setAlpha(200);
        imageViewLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 3769, new Class[]{View.class, MotionEvent.class}, boolean.class);
                    if (proxyResult.isSupported) {
                        return (boolean) proxyResult.result;
                    }
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        removeGuideView();
                        break;
                }
                return true;
            }
        });
        root.addView(imageViewLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        rootView.invalidate();

    }

    /**
     * Convenience overload with no scale type and no status bar margin.
     */
    public void addGuideImage(final ViewGroup root, int gravity, int w, int h) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{root, gravity, w, h}, this, changeQuickRedirect, false, 3702, new Class[]{ViewGroup.class, int.class, int.class, int.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        addGuideImage(root, gravity, w, h, null, false);
    }

    /**
     * Returns true only when an overlay was actually removed, which lets onKeyDown consume the
     * back key in that case.
     */
    public boolean removeGuideView() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3703, new Class[0], boolean.class);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        // The root must also be currently shown; a hidden root keeps its overlay and the method
        // returns false.
        if (imageViewLayout != null && rootView != null && rootView.isShown()) {
            rootView.removeView(imageViewLayout);
            // Both references are cleared so a second call returns false.
            rootView = null;
            imageViewLayout = null;
            return true;
        }
        return false;
    }

    /**
     * Affects only the next addGuideImage call; an overlay already shown keeps its image.
     */
    public void setGuideResId(int resId) {
        this.guideResourceId = resId;
    }

    /**
     * The first source is the top of the visible display frame. If that is 0, for example before
     * layout, the system status_bar_height dimension is read through reflection on
     * com.android.internal.R$dimen.
     */
    public int getStatusHeight() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3704, new Class[0], int.class);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        // The frame comes from the decor view, so the window must exist.
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusHeight = frame.top;
        // If reflection fails, each caught exception is only logged, and 0 is returned.
        if (statusHeight == 0) {
            try {
                // The field value is a resource id; converting it with getDimensionPixelSize
                // yields pixels.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(o).toString());
                statusHeight = getResources().getDimensionPixelSize(x);
            } catch (ClassNotFoundException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (IllegalAccessException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (InstantiationException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (NumberFormatException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (IllegalArgumentException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (SecurityException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (NoSuchFieldException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return statusHeight;
    }

    /**
     * 获取当前正在显示的Activity
     *
     * @return MyActivity
     */
    public static MyActivity getCurrentMyActivity() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3705, new Class[0], MyActivity.class);
            if (proxyResult.isSupported) {
                return (MyActivity) proxyResult.result;
            }

        }
        // MyApplication holds the most recent screen that ran onCreate or onResume. The cast fails
        // if something other than a MyActivity was stored there.
        return (MyActivity) MyApplication.getInstance().getCurrentMyActivity();
    }

    /**
     * Lets anonymous inner classes reach the outer activity as an Activity.
     */
    public Activity getThisActivity() {
        return this;
    }

    /**
     * 设置是否检查网络并显示无网络界面
     */
    public void setNetworkModel(boolean isOnNetwork) {
        // Only changes the flag. The no-network overlay is updated at the next checkNetwork, which
        // onResume calls.
        this.isOnNetwork = isOnNetwork;
    }

    /**
     * Cached decor view that all floating views and the network overlay are attached to.
     */
    private ViewGroup rootFrameLayout;

    /**
     * Returns the cached decor view. If the window has no decor view yet, it sleeps 50ms on the
     * calling thread and retries by recursion until one exists.
     */
    private ViewGroup getRootFrameLayout() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3706, new Class[0], ViewGroup.class);
            if (proxyResult.isSupported) {
                return (ViewGroup) proxyResult.result;
            }
        }
        // After the first success the cache is never cleared, so later calls return immediately.
        if (rootFrameLayout != null) {
            return rootFrameLayout;
        }
        // peekDecorView returns null rather than creating the decor view, which is why the wait is
        // needed.
        rootFrameLayout = (ViewGroup) getWindow().peekDecorView();
        if (rootFrameLayout == null) {
            // 等待DecorView创建后重试
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
            // Each retry adds a stack frame and another 50ms; the loop ends only when a decor view
            // appears.
            rootFrameLayout = getRootFrameLayout();
        }
        return rootFrameLayout;

    }

    /**
     * True only when the parent exists and is a ScrollableTabActivity. getModel uses this to
     * offset the no-network overlay.
     */
    public boolean isActivityInFrame() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3707, new Class[0], boolean.class);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        Activity parent = this.getParent();
        if (parent != null && parent instanceof ScrollableTabActivity) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Lazily created floating login button; removeloginButton sets it back to null so the next
     * show builds a new one at the default position.
     */
    private View loginButton;

    /**
     * Default-positioned suspend button whose tap opens LoginActivity.
     */
    @SuppressLint({"NewApi", "ClickableViewAccessibility"})
    private View getLoginButton() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3708, new Class[0], View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
        }
        if (loginButton == null) {
            loginButton = createSuspendButton(R.drawable.bt_list_renzheng,
                    new SusPendButtonListener() {

                        @Override
                        public void onSusPendButtonClick() {
                            if (changeQuickRedirect != null) {
                                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3770, new Class[0], void.class);
                                if (proxyResult.isSupported) {
                                    return;
                                }
                            }
                            // getThisActivity is used because this inside the listener is the
                            // anonymous class.
                            Intent loginintent = new Intent(getThisActivity(), LoginActivity.class);
                            startActivity(loginintent);
                        }
                    });
        }
        return loginButton;

    }

    /**
     * Cleared by removeSwitchShopButton, so each show after a removal builds a fresh button.
     */
    private View switchShopButton;

    /**
     * A tap queries the shop list and records a click with the stored shop id.
     */
    @SuppressLint({"NewApi", "ClickableViewAccessibility"})
    private View getSwichShopButton() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3709, new Class[0], View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
        }
        if (switchShopButton == null) {
            switchShopButton = createSuspendButton(R.drawable.bt_list_qiehuan, new SusPendButtonListener() {

                @Override
                public void onSusPendButtonClick() {
                    if (changeQuickRedirect != null) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3752, new Class[0], void.class);
                        if (proxyResult.isSupported) {
                            return;
                        }
                    }
                    //点击切换店铺
                    CommonAPI.getShopData(new QueryShopListener(1, MyActivity.this, null), MyActivity.this, JdAuthConfig.getCurBpin(), 1, 10, true);

                    // The shop id is read from the aid preference and embedded as JSON. For
                    // example, an id of 42 produces {"ShopId":42}.
                    TrackUtil.saveNewJDClick("Home_SwitchStop", "{\"ShopId\":" + PreferenceUtil.getLong("aid") + "}", "Home_Main", "首页", null);

                }
            });
        }
        return switchShopButton;
    }

    /**
     * Cleared when showGoodsSource(false) removes it.
     */
    private View goodsSourceButton;

    /**
     * Default-positioned button whose tap calls GoodsSourceActivity.startSelfActivity with this
     * screen.
     */
    private View getGoodsSourceBtn() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3710, new Class[0], View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
        }
        if (goodsSourceButton == null) {
            goodsSourceButton = createSuspendButton(R.drawable.bt_list_add_on, new SusPendButtonListener() {

                @Override
                public void onSusPendButtonClick() {
                    if (changeQuickRedirect != null) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3753, new Class[0], void.class);
                        if (proxyResult.isSupported) {
                            return;
                        }
                    }
                    GoodsSourceActivity.startSelfActivity(MyActivity.this);
                }
            });
        }
        return goodsSourceButton;
    }

    /**
     * Built on demand and cleared by removeSwitchNetworkIButton.
     */
    private View switchNetworkIpButton;

    private View getSwitchNetworkIButton() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3711, new Class[0], View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
        }
        // Uses the six-argument factory to get a 40dp button on the left side instead of the 60dp
        // right-side default.
        if (switchNetworkIpButton == null) {
            int size = DensityUtil.dip2px(getApplicationContext(), 40f);
            // For example, at density 3 on a 1920px screen: size 120px, x = 60, y = 1920 - 525 -
            // 100 = 1295.
            switchNetworkIpButton = createSuspendButton(R.drawable.shape_icon_change_network_ip, new SusPendButtonListener() {
                @Override
                public void onSusPendButtonClick() {
                    if (changeQuickRedirect != null) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3754, new Class[0], void.class);
                        if (proxyResult.isSupported) {
                            return;
                        }
                    }
                    DebugMainActivity.launch();
                }
            }, DensityUtil.dip2px(getApplicationContext(), 20f), B2bApp.height - DensityUtil.dip2px(getApplicationContext(), 175f) - 100, size, size);
        }
        return switchNetworkIpButton;
    }

    /**
     * Computes the default right-side position and a 60dp size, then delegates to the full
     * factory.
     */
    private View createSuspendButton(int resourceId, SusPendButtonListener listener) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resourceId, listener}, this, changeQuickRedirect, false, 3712, new Class[]{int.class, SusPendButtonListener.class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
        }
        // At density 3 the button is 180px square.
        int size = DensityUtil.dip2px(getApplicationContext(), 60f);
        final int rightmargin = 30;
        // For example, on a 1080px-wide screen at density 3: x = 1080 - 180 - 30 = 870, leaving a
        // 30px right margin.
        final int x = B2bApp.width - size - rightmargin;
        // Same example on a 1920px screen: y = 1920 - 525 - 100 = 1295.
        final int y = B2bApp.height - DensityUtil.dip2px(getApplicationContext(), 175f) - 100;
        return createSuspendButton(resourceId, listener, x, y, size, size);
    }

    /**
     * Each call inflates a new container, so buttons are never shared; the callers keep their own
     * references to reuse them.
     */
    @SuppressLint({"NewApi", "ClickableViewAccessibility"})
    private View createSuspendButton(int resourceId, SusPendButtonListener listener, final int x, final int y, final int imgwidth, final int imgheight) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resourceId, listener, x, y, imgwidth, imgheight}, this, changeQuickRedirect, false, 3713, new Class[]{int.class, SusPendButtonListener.class, int.class, int.class, int.class, int.class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
        }
        // The local name loginButton is used for every kind of suspend button, not only login.
        View loginButton = ImageUtil.inflate(R.layout.suspend_button_layout, null);
        final ImageView loginbutton = (ImageView) loginButton.findViewById(R.id.img_list_shoppingcart);
        loginbutton.setImageResource(resourceId);

        // The inflated image must already have layout params from its XML parent; they are resized
        // in place.
        ViewGroup.LayoutParams layoutParams = loginbutton.getLayoutParams();
        layoutParams.width = imgwidth;
        layoutParams.height = imgheight;

        // setX and setY are translation-based positions inside the container.
        loginbutton.setX(x);
        loginbutton.setY(y);

        final SusPendButtonListener Listener = listener;
        // The same drag-or-tap logic as the buy-list icon: a drag beyond half the size moves the
        // button within the clamped area, and a release without a drag calls the listener.
        loginbutton.setOnTouchListener(new View.OnTouchListener() {
            int downx = 0;
            int downy = 0;
            boolean isMove = false;
            boolean animset = false;

            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 3755, new Class[]{View.class, MotionEvent.class}, boolean.class);
                    if (proxyResult.isSupported) {
                        return (boolean) proxyResult.result;
                    }
                }
                switch (event.getAction()) {
                    case android.view.MotionEvent.ACTION_DOWN:

                        downx = (int) event.getRawX();
                        downy = (int) event.getRawY();


                        isMove = false;
                        animset = false;
                        break;
                    case android.view.MotionEvent.ACTION_MOVE:
                        int movex = (int) event.getRawX();
                        int movey = (int) event.getRawY();
                        // For a 180px button, movement must exceed 90px on either axis before the
                        // button follows the finger.
                        if (Math.abs(movex - downx) > imgwidth / 2 || Math.abs(movey - downy) > imgheight / 2) {

                            isMove = true;
                            int l = movex - imgwidth / 2;
                            int t = movey - imgheight / 2;
                            // The button's left edge is clamped to 0 through width minus button
                            // width, and its top edge to 0 through height minus 53dp minus button
                            // height.
                            if (l < 0) {
                                l = 0;
                            } else if (l > B2bApp.width - imgwidth) {
                                l = B2bApp.width - imgwidth;
                            }
                            if (t < 0) {
                                t = 0;
                            } else if (t > B2bApp.height - DensityUtil.dip2px(getApplicationContext(), 53) - imgheight) {
                                t = B2bApp.height - DensityUtil.dip2px(getApplicationContext(), 53) - imgheight;
                            }
                            if (!animset) {
                            }
                            loginbutton.setX(l);
                            loginbutton.setY(t);
                        }
                        break;
                    case android.view.MotionEvent.ACTION_UP:
                        // A release after any drag does not trigger the click, even if the finger
                        // returned to its start.
                        if (!isMove) {
                            Listener.onSusPendButtonClick();
                        }

                        break;
                    case android.view.MotionEvent.ACTION_CANCEL:
                        break;
                    case android.view.MotionEvent.ACTION_OUTSIDE:
                        break;
                    case android.view.MotionEvent.ACTION_POINTER_1_DOWN:
                        break;
                    case android.view.MotionEvent.ACTION_POINTER_1_UP:
                        break;
                    case android.view.MotionEvent.ACTION_POINTER_2_DOWN:
                        break;
                    case android.view.MotionEvent.ACTION_POINTER_2_UP:
                        break;
                }
                return true;
            }
        });
        return loginButton;
    }

    /**
     * Uses the badge TextView captured when getShoppingCartView first inflated. Before that it is
     * null and the call does nothing.
     */
    public void setShoppingCartNum(int sum) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sum}, this, changeQuickRedirect, false, 3714, new Class[]{int.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Delegates to the two-argument form with the cart badge.
        this.setShoppingCartNum(tv_goods_nums, sum);
    }

    /**
     * Works with any badge TextView passed in, not only the cart's.
     */
    public void setShoppingCartNum(TextView tv_goods_nums, int sum) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tv_goods_nums, sum}, this, changeQuickRedirect, false, 3715, new Class[]{TextView.class, int.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // A null badge returns silently.
        if (tv_goods_nums == null) {
            return;
        }
        // Zero or negative counts hide the badge entirely rather than showing 0.
        if (sum <= 0) {
            tv_goods_nums.setVisibility(View.GONE);
        } else {
            tv_goods_nums.setVisibility(View.VISIBLE);
            String s = sum + "";
            // For example, 5 shows "5", 99 shows "99", and 150 shows "99+".
            tv_goods_nums.setText(sum > 99 ? "99+" : s);
        }
    }


    /**
     * Created on first getShoppingCartView call and kept for the activity's life.
     */
    private AbsoluteLayout shoppingCarbutton;
    /**
     * Badge inside the cart layout, assigned at the same time as the container.
     */
    private TextView tv_goods_nums;

    /**
     * When false, drag gestures are still detected but the cart stays in place. The navigation on
     * release is still skipped after such a drag.
     */
    private boolean isViewMove = true;

    public boolean isViewMove() {
        return isViewMove;
    }

    public void setViewMove(boolean viewMove) {
        isViewMove = viewMove;
    }

    /**
     * Lazily inflates the floating cart, positions it at the lower left, and installs a handler
     * that separates drags from taps.
     */
    @SuppressLint("ClickableViewAccessibility")
    public View getShoppingCartView() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3716, new Class[0], View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
        }
        // Setup runs once; later calls return the same container.
        if (shoppingCarbutton == null) {
            shoppingCarbutton = (AbsoluteLayout) ImageUtil.inflate(R.layout.shoppingcart_num_layout, null);
            final RelativeLayout select_goods_layout = (RelativeLayout) shoppingCarbutton.findViewById(R.id.layout_shoppingcart);
            tv_goods_nums = (TextView) shoppingCarbutton.findViewById(R.id.tv_goods_nums);

            // At density 3 the 51dp cart is 153px square.
            int width = DensityUtil.dip2px(getApplicationContext(), 51f);
            int height = DensityUtil.dip2px(getApplicationContext(), 51f);
            final int leftmargin = DensityUtil.dip2px(getApplicationContext(), 15f);
            final int x = leftmargin;
            // For example, at density 3 with a 1920px height: y = 1920 - 159 - 45 - 153 = 1563,
            // which is the spot resetCartviewLocation restores.
            final int y = B2bApp.height - DensityUtil.dip2px(getApplicationContext(), 53f) - leftmargin - height;

            select_goods_layout.setX(x);
            select_goods_layout.setY(y);

            // Because this handler returns true for every event, the view's own click listener
            // would never fire. The up branch below calls it by hand.
            select_goods_layout.setOnTouchListener(new View.OnTouchListener() {
                int downx = 0;
                int downy = 0;
                boolean isMove = false;
                boolean animset = false;

                @Override
                public boolean onTouch(View v, android.view.MotionEvent event) {
                    if (changeQuickRedirect != null) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 3756, new Class[]{View.class, MotionEvent.class}, boolean.class);
                        if (proxyResult.isSupported) {
                            return (boolean) proxyResult.result;
                        }
                    }
                    switch (event.getAction()) {
                        case android.view.MotionEvent.ACTION_DOWN:

                            downx = (int) event.getRawX();
                            downy = (int) event.getRawY();


                            isMove = false;
                            animset = false;
                            break;
                        case android.view.MotionEvent.ACTION_MOVE:
                            int movex = (int) event.getRawX();
                            int movey = (int) event.getRawY();
                            // For a 153px cart, a drag starts only after more than 76px of
                            // movement on either axis.
                            if (Math.abs(movex - downx) > width / 2 || Math.abs(movey - downy) > height / 2) {

                                isMove = true;
                                int l = movex - width / 2;
                                int t = movey - height / 2;
                                if (l < 0) {
                                    l = 0;
                                } else if (l > B2bApp.width - width) {
                                    l = B2bApp.width - width;
                                }
                                if (t < 0) {
                                    t = 0;
                                } else if (t > B2bApp.height - DensityUtil.dip2px(getApplicationContext(), 53f) - height) {
                                    t = B2bApp.height - DensityUtil.dip2px(getApplicationContext(), 53f) - height;
                                }
                                if (!animset) {
                                }
                                // The isMove flag is set before this check, so a blocked drag
                                // still counts as a drag when the finger lifts.
                                if (isViewMove) {
                                    select_goods_layout.setX(l);
                                    select_goods_layout.setY(t);
                                }

                            }
                            break;
                        // Two tap tests apply on release. Under 10px of movement on both axes, any
                        // OnClickListener set on the cart layout is invoked through reflection on
                        // View.mListenerInfo.mOnClickListener. With no drag at all, the cart
                        // screen also opens. For example, a 30px wobble opens the cart without
                        // calling the click listener, and a 3px tap does both.
                        case android.view.MotionEvent.ACTION_UP:

                            // 轻触时通过反射触发已设置的点击监听
                            if (Math.abs(event.getRawX() - downx) < 10 && Math.abs(event.getRawY() - downy) < 10) {
                                try {
                                    // Relies on the private field names inside android.view.View.
                                    // On a platform where they differ, the exception is logged and
                                    // the cart still opens.
                                    Field listenerInfoField = View.class.getDeclaredField("mListenerInfo");
                                    listenerInfoField.setAccessible(true);
                                    Object listenerInfoObj = listenerInfoField.get(v);
                                    Field onClickListenerField = listenerInfoObj.getClass().getDeclaredField("mOnClickListener");
                                    onClickListenerField.setAccessible(true);
                                    Object onClickListener = onClickListenerField.get(listenerInfoObj);
                                    if (onClickListener != null && onClickListener instanceof View.OnClickListener) {
                                        ((View.OnClickListener) onClickListener).onClick(v);
                                    }
                                } catch (Exception e) {
                                    ThrowableExtension.printStackTrace(e);
                                }
                            }

                            // isMove is only set once the half-size threshold is crossed, so small
                            // wobbles still navigate.
                            if (!isMove) {

                                //切换到购物车
                                Intent intent = new Intent(MyActivity.this.getApplicationContext(), ShoppingCartActivity.class);
                                intent.putExtra("needback", true);
                                MyActivity.this.startActivity(intent);
                                TrackUtil.saveJDClick("zgb_201607142|43");
                            }
                            break;
                        case android.view.MotionEvent.ACTION_CANCEL:
                            break;
                        case android.view.MotionEvent.ACTION_OUTSIDE:
                            break;
                        case android.view.MotionEvent.ACTION_POINTER_1_DOWN:
                            break;
                        case android.view.MotionEvent.ACTION_POINTER_1_UP:
                            break;
                        case android.view.MotionEvent.ACTION_POINTER_2_DOWN:
                            break;
                        case android.view.MotionEvent.ACTION_POINTER_2_UP:
                            break;
                    }
                    return true;
                }
            });
        }

        return shoppingCarbutton;
    }

    /**
     * Lazily built no-network overlay, shown and hidden by checkNetwork.
     */
    private View model;

    /**
     * Places the overlay's inner layout 45dp down when the screen is inside a tab frame and 70dp
     * otherwise; both branches of the version test give the same values.
     */
    @SuppressLint("NewApi")
    private View getModel() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3717, new Class[0], View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
        }
        if (model == null) {
            model = ImageUtil.inflate(R.layout.app_network_model, null);
            RelativeLayout layout = (RelativeLayout) model.findViewById(R.id.app_network_model_layout);
            // The version test and the isActivityInFrame test combine so that only frame
            // membership changes the offset.
            int y = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? DPIUtil.dip2px(isActivityInFrame() ? 45 : 70)
                    : DPIUtil.dip2px(!isActivityInFrame() ? 70 : 45);
            // API 11 and later position the layout through setY; older versions set the
            // AbsoluteLayout y parameter instead.
            if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 11) {
                layout.setY(y);
            } else {
                AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) layout.getLayoutParams();
                params.y = y;
            }
            // The empty click listener makes the layout clickable, so taps on the overlay are
            // absorbed instead of reaching the content below.
            layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
        }
        return model;
    }

    /**
     * Adds the overlay to the decor view only if it is not already attached, so repeated checks do
     * not stack overlays.
     */
    private void showModel() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3718, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        ViewGroup rootframelayout = getRootFrameLayout();
        // getModel inflates on first use, so the first show also builds the view.
        if (rootframelayout.indexOfChild(this.getModel()) == -1) {
            rootframelayout.addView(getModel());
            rootframelayout.invalidate();
        }
    }

    /**
     * Idempotent counterpart of showModel; it still inflates the overlay if it never existed.
     */
    private void hideModel() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3719, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        ViewGroup rootframelayout = getRootFrameLayout();
        if (rootframelayout.indexOfChild(this.getModel()) != -1) {
            rootframelayout.removeView(getModel());
            rootframelayout.invalidate();
        }
    }


    /**
     * Removes the login button and drops the reference, so the next showLoginButton inflates a new
     * one at the default position.
     */
    private void removeloginButton() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3720, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // getLoginButton creates a button if none exists, so removing a never-shown button
        // inflates one just to discard it.
        removeSuspendButton(this.getLoginButton());
        // Clearing the field also discards any position the user dragged the button to.
        this.loginButton = null;
    }

    /**
     * Reuses the existing button, which keeps its dragged position while attached.
     */
    private void showLoginButton() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3721, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        showSuspendButton(this.getLoginButton());
    }

    /**
     * Same remove-and-forget pattern as removeloginButton, for the shop-switch button.
     */
    private void removeSwitchShopButton() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3722, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        removeSuspendButton(this.getSwichShopButton());
        this.switchShopButton = null;
    }

    private void showSwichShopButton() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3723, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        showSuspendButton(this.getSwichShopButton());
    }

    /**
     * Same remove-and-forget pattern for the network switch button.
     */
    private void removeSwitchNetworkIButton() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3724, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        removeSuspendButton(this.getSwitchNetworkIButton());
        this.switchNetworkIpButton = null;
    }

    private void showSwitchNetworkIButton() {
    }

    /**
     * true attaches the goods-source button; false detaches it and forgets it, so the next show
     * starts from the default position.
     */
    public void showGoodsSource(boolean show) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{show}, this, changeQuickRedirect, false, 3725, new Class[]{boolean.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (show) {
            showSuspendButton(getGoodsSourceBtn());
        } else {
            // getGoodsSourceBtn inflates one first if none exists.
            removeSuspendButton(getGoodsSourceBtn());
            goodsSourceButton = null;
        }
    }

    /**
     * Sends the unlink request and, 100ms later, shows the unlink dialog. The dialog does not wait
     * for the request's outcome.
     */
    public void popAuthDeleteDialog() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3726, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // AuthDeleteListener receives the request result separately from the dialog below.
        AuthRequest.authDeleteRequest(new AuthDeleteListener(this), this);
        // The delay is in milliseconds; AppConfig posts the runnable to the UI thread.
        AppConfig.postDelayOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3757, new Class[0], void.class);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                // The dialog's button sets the shared back-home flag and opens MyShopActivity with
                // 0 and false as arguments, whichever button value is passed in.
                AuthInfoDialog.showAlertDialog(MyActivity.this, new AlertDialogFragment.OnDialogButtonClickListener() {
                    @Override
                    public void onButtonClick(int which) {
                        if (changeQuickRedirect != null) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{which}, this, changeQuickRedirect, false, 3758, new Class[]{int.class}, void.class);
                            if (proxyResult.isSupported) {
                                return;
                            }
                        }
                        JdAuthConfig.isBackHome = true;
                        MyShopActivity.startSelfActivity(MyActivity.this, 0, false);

                    }
                }, "您的账号已被取消关联！");
            }
        }, 100);

    }

    /**
     * Idempotent: a button not attached to the decor view is left alone.
     */
    private void removeSuspendButton(View button) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{button}, this, changeQuickRedirect, false, 3727, new Class[]{View.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        ViewGroup rootframelayout = getRootFrameLayout();
        if (rootframelayout.indexOfChild(button) != -1) {
            rootframelayout.removeView(button);
            rootframelayout.invalidate();
        }
    }

    /**
     * Idempotent: a button already attached is not added again, which avoids the exception for a
     * view with a parent.
     */
    private void showSuspendButton(View button) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{button}, this, changeQuickRedirect, false, 3728, new Class[]{View.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        ViewGroup rootframelayout = getRootFrameLayout();
        if (rootframelayout.indexOfChild(button) == -1) {
            rootframelayout.addView(button);
            rootframelayout.invalidate();
        }
    }

    /**
     * Read by resumePermissionEvents; set it before onResume for the login button to appear for
     * logged-out users.
     */
    private boolean showLoninButton = false;

    public void setShowLoginButton(boolean isShow) {
        this.showLoninButton = isShow;
    }

    public boolean getShowLoginButton() {
        return showLoninButton;
    }


    /**
     * Exposed through the getter and setter pair below.
     */
    private boolean showSwitchButton = false;

    public boolean getShowSwitchButton() {
        return showSwitchButton;
    }

    public void setShowSwitchButton(boolean isShow) {
        this.showSwitchButton = isShow;
    }

    /**
     * Set before onResume to have the cart shown to logged-in users.
     */
    private boolean showShoppingCartView = false;

    public void setShowShoppingCartView(boolean isShow) {
        this.showShoppingCartView = isShow;
    }

    /**
     * Same timing rule for the buy-list icon.
     */
    private boolean showBuyListIcon = false;

    public void setShowBuyListIcon(boolean isShow) {
        this.showBuyListIcon = isShow;
    }

    public boolean getIsShowShoppingCartView() {
        return showShoppingCartView;
    }

    public boolean getIsShowBuyListIcon() {
        return showBuyListIcon;
    }

    /**
     * Returns the inner cart layout used as an animation or drop target. getShoppingCartView must
     * have run first, because shoppingCarbutton is null until then and this throws.
     */
    public View getCartView() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3729, new Class[0], View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
        }
        // The same inner layout that the drag handler and changeCartviewLocation move.
        return shoppingCarbutton.findViewById(R.id.layout_shoppingcart);
    }

    /**
     * Empty network-observer callbacks; they only fire when needRegisterNetworkChangeObserver
     * returns true.
     */
    @Override
    public void onNetDisconnected() {

    }

    @Override
    public void onNetConnected(NetworkType type) {

    }

    /**
     * Read in onCreate, onRestart and onStop; override it to receive the two network callbacks
     * above.
     */
    public boolean needRegisterNetworkChangeObserver() {
        return false;
    }

    /**
     * 判断网络，决定是否显示无网络界面
     */
    public void checkNetwork() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3730, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // When setNetworkModel(true) was called, shows the overlay while offline and removes it
        // once the network is back. Otherwise the overlay is left as it is.
        if (isOnNetwork) {
            if (NetUtils.isNetworkAvailable()) {
                this.hideModel();
            } else {
                this.showModel();
            }
        }
    }

    /**
     * Per-instance flag, separate from the static JdAuthConfig.isBackHome set elsewhere in this
     * class.
     */
    private boolean isBackHome = false;

    public boolean isBackHome() {
        return isBackHome;
    }

    public void setBackHome(boolean isBackHome) {
        this.isBackHome = isBackHome;
    }

    /**
     * Enables the no-network overlay; false by default, so checkNetwork does nothing until
     * setNetworkModel(true).
     */
    private boolean isOnNetwork = false;

    /**
     * Collects device and app descriptors that toMWithLogin and toLoginWithCallBackToM append to
     * URLs when isadd is true.
     */
    public Hashtable<String, String> getMap() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3731, new Class[0], Hashtable.class);
            if (proxyResult.isSupported) {
                return (Hashtable<String, String>) proxyResult.result;
            }
        }
        // Hashtable rejects null values, so a null from any helper below, such as a missing stored
        // lon or lat, throws NullPointerException.
        Hashtable<String, String> map = new Hashtable<String, String>();
        WindowManager wm = (WindowManager) MyApplication
                .getInstance().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Height comes first, so a 1080x1920 portrait screen gives "1920*1080".
        map.put("s", display.getHeight() + "*" + display.getWidth()); // 屏幕宽高

        map.put("cv", StatisticsReportUtil.spilitSubString(
                StatisticsReportUtil.getSoftwareVersionName(), 20));// 版本号
        map.put("cvb", CVBConfig.getInstance().getCVB());
        map.put("c", "android");// 客户端类型
        map.put("ov", StatisticsReportUtil.spilitSubString(Build.VERSION.RELEASE, 12));// 操作系统版本号(系统版本号)
        // The brand and model are cut by spilitSubString with a limit of 12, and spaces are
        // stripped afterwards.
        String brand = StatisticsReportUtil.spilitSubString(Build.MANUFACTURER, 12).replaceAll(" ",
                "");// 手机品牌
        String model = StatisticsReportUtil.spilitSubString(Build.MODEL, 12).replaceAll(" ", "");
        map.put("b", brand);// 移动终端品牌
        map.put("m", model);

        map.put("nt", NetUtils.getNetworkType());// 联网类型(网络制式)
        map.put("p", StatisticsReportUtil.getChannelCode(MyApplication
                .getInstance()));// 市场渠道(软件的市场渠道)
        map.put("uuid", StatisticsReportUtil.readDeviceUUID());// uuid
        map.put("an", "zgb");

        map.put("viewType", "m");

        String imei = DeviceUtils.getDeviceId(B2bApp.getInstance());
        // The device id from DeviceUtils is sent as-is.
        map.put("imei", imei);
        map.put("lon", PreferenceUtil.getString("lon"));
        map.put("lat", PreferenceUtil.getString("lat"));
        return map;
    }

    /**
     * Short form with isload set to false.
     */
    public void toM(String url, String title, boolean isadd, boolean isCanClose, int backcamera_type) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, title, isadd, isCanClose, backcamera_type}, this, changeQuickRedirect, false, 3732, new Class[]{String.class, String.class, boolean.class, boolean.class, int.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Forwards every argument unchanged.
        this.toM(url, title, isadd, false, isCanClose, backcamera_type);
    }

    /**
     * Trims the URL and opens WebViewActivity for a result with request code 0. A null or empty
     * URL does nothing.
     */
    public void toM(String url, String title, boolean isadd, boolean isload, boolean isCanClose, int backcamera_type) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, title, isadd, isload, isCanClose, backcamera_type}, this, changeQuickRedirect, false, 3733, new Class[]{String.class, String.class, boolean.class, boolean.class, boolean.class, int.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        String m = url;
        // Trimming happens after the empty check, so a URL of only spaces still opens a page with
        // an empty URL.
        if (!(TextUtils.isEmpty(m))) {
            m = m.trim();
            Intent intent2 = new Intent(getThisActivity(), WebViewActivity.class);
            intent2.putExtra("url", m);
            intent2.putExtra("isAdd", isadd);
            intent2.putExtra("title", title);
            intent2.putExtra("isCanClose", isCanClose);
            // One fixed title string forces the from extra to 6, overriding backcamera_type.
            if ("价格举报".equals(title)) {
                intent2.putExtra("from", 6);
            } else {
                intent2.putExtra("from", backcamera_type);
            }
            // Results return to this activity's onActivityResult with request code 0, which none
            // of its branches handle.
            startActivityForResult(intent2, 0);
        }
    }

    /**
     * Unlike toM, launches from getCurrentMyActivity as the intent context with a plain
     * startActivity, so no result comes back.
     */
    public void toMPay(String url, String title, boolean isadd, int backcamera_type, boolean isCanClose) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, title, isadd, backcamera_type, isCanClose}, this, changeQuickRedirect, false, 3734, new Class[]{String.class, String.class, boolean.class, int.class, boolean.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        String m = url;
        if (!(TextUtils.isEmpty(m))) {
            m = m.trim();
            // The context may be another MyActivity; the launch itself still goes through this
            // activity's startActivity.
            Intent intent2 = new Intent(getCurrentMyActivity(), WebViewActivity.class);
            intent2.putExtra("url", m);
            intent2.putExtra("isAdd", isadd);
            intent2.putExtra("title", title);
            intent2.putExtra("from", backcamera_type);
            intent2.putExtra("isCanClose", isCanClose);
            // No special title handling here, unlike toM.
            startActivity(intent2);
        }
    }

    /** Reports a click on this screen. */
    public void saveJDClick(String event_id) {
        TrackUtil.saveJDClick(event_id);
    }

    /** Reports a click with the sku, order and parameters it concerns. */
    public void saveJDClick(String event_id, String skuid, String orderid, Map<String, String> paramMap) {
        TrackUtil.saveJDClick(event_id, skuid, orderid, paramMap);
    }

    /** Reports a view of a page. */
    public void saveJDPV(String pageid) {
        TrackUtil.saveJDPV(pageid);
    }

    /** Reports a view of a page with its parameters. */
    public void saveJDPV(String pageid, String page_param, Map<String, String> paramMap) {
        // The parameter map is copied into a new HashMap before it is passed on, so later changes
        // by the caller do not affect the recorded view. A null map passes through as null.
        TrackUtil.saveJDPV(pageid, page_param, paramMap == null ? null : new HashMap<String, String>(paramMap));
    }

    /** Reports a view of a page with its parameters and the order it concerns. */
    public void saveJDPV(String pageid, String page_param, Map<String, String> paramMap, String orderId) {
        TrackUtil.saveJDPV(pageid, page_param, paramMap == null ? null : new HashMap<String, String>(paramMap), orderId);
    }

    /**
     * Uses default values of false for isload and 0 for backcamera_type.
     */
    public void toMWithLogin(String url, String title, boolean isadd, int color, boolean isCanClose) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, title, isadd, color, isCanClose}, this, changeQuickRedirect, false, 3735, new Class[]{String.class, String.class, boolean.class, int.class, boolean.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // color is passed through, so 1 still sends logged-out users to login.
        this.toMWithLogin(url, title, isadd, false, color, isCanClose, 0);
    }

    /**
     * @Description: 处理同一个webview的登录跳转逻辑, color为1时未登录则跳转登录页
     */
    public void toMWithLogin(String url, String title, boolean isadd, int color, boolean isCanClose, int backcamera_type) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, title, isadd, color, isCanClose, backcamera_type}, this, changeQuickRedirect, false, 3736, new Class[]{String.class, String.class, boolean.class, int.class, boolean.class, int.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Adds isload false to reach the full form.
        this.toMWithLogin(url, title, isadd, false, color, isCanClose, backcamera_type);
    }

    /**
     * Full flow: trim, let native openApp links divert, append device parameters if asked, then
     * open the page through the login-aware path or the plain one.
     */
    public void toMWithLogin(String url, String title, boolean isadd, boolean isload, int color, boolean isCanClose, int backcamera_type) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, title, isadd, isload, color, isCanClose, backcamera_type}, this, changeQuickRedirect, false, 3737, new Class[]{String.class, String.class, boolean.class, boolean.class, int.class, boolean.class, int.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        String m = url;
        if (!(TextUtils.isEmpty(m))) {
            m = m.trim();

            // An openApp link handled natively stops here, before any parameters are added.
            if (interceptJumpUrl(m)) {
                return;
            }
            // The parameters are added once here, which is why toCreateUrl below receives isadd
            // false.
            if (isadd) {
                m = UrlUtils.getHtmlUrl(m, getMap());
            }
            // Logged in means a helper with both user info and an A2 token. Such users go through
            // toCreateUrl, which may attach a jump token.
            if (ClientUtils.getWJLoginHelper() != null && ClientUtils.getWJLoginHelper().isExistsUserInfo()
                    && ClientUtils.getWJLoginHelper().isExistsA2()) {
                toCreateUrl(m, title, false, isload, isCanClose, backcamera_type);
            } else {
                // Logged-out users go to the login screen when color is 1; with any other value
                // they go to the page without a token.
                if (color == 1) {
                    toLogin();
                } else {
                    // Here isadd is passed again, but toM only stores it as an extra and does not
                    // add parameters a second time.
                    toM(m, title, isadd, isCanClose, backcamera_type);
                }
            }

        }
    }

    /**
     * 拦截需调起原生页面的链接
     *
     * @param url
     * @return true为处理过了, false为未处理
     */
    private boolean interceptJumpUrl(String url) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 3738, new Class[]{String.class}, boolean.class);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        // Only URLs with this prefix are examined, and then the text after it must equal one of
        // four names exactly. For example, the prefix followed by react opens JDReactMainActivity,
        // while react?x=1 does not match and returns false, so the page opens as a web URL.
        if (url.startsWith("openApp.jdb2bMobile://")) {
            // The dots in the pattern match any character, but the startsWith test above has
            // already fixed the prefix.
            Pattern pattern = Pattern.compile("openApp.jdb2bMobile://(.*)");
            Matcher matcher = pattern.matcher(url);
            // matches requires the whole string to fit, and (.*) accepts anything, so this only
            // checks the prefix again and captures the rest.
            if (matcher.matches()) {
                String path = matcher.group(1);
                // Each recognised path starts a native screen and returns true; an unknown path
                // falls through to false.
                if ("memberBrandCenter".equals(path)) { // 品牌会员
                    startActivity(new Intent(this, BrandGuideActivity.class));
                    return true;
                } else if ("memberBrandActivity".equals(path)) { // 我的活动
                    startActivity(new Intent(this, MyActivitiesActivity.class));
                    return true;
                } else if ("react".equals(path)) {
                    startActivity(new Intent(this, JDReactMainActivity.class));
                    return true;
                } else if ("lhc".equals(path)) {
                    LHCListActivity.launch();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens the login screen with a right-to-left slide transition.
     */
    public void toLogin() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3739, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        startActivity(new Intent(this, LoginActivity.class));
        // overridePendingTransition must follow startActivity to apply to that launch.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * Like toMWithLogin, but a logged-out user is sent to login carrying the page details, so the
     * login screen can open the page afterwards.
     */
    public void toLoginWithCallBackToM(String url, String title, boolean isadd, boolean isCanClose, int backcamera_type) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, title, isadd, isCanClose, backcamera_type}, this, changeQuickRedirect, false, 3740, new Class[]{String.class, String.class, boolean.class, boolean.class, int.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        String m = url;
        if (!(TextUtils.isEmpty(m))) {
            m = m.trim();
            if (isadd) {
                m = UrlUtils.getHtmlUrl(m, getMap());
            }
            // Logged-in users go straight to toCreateUrl with isadd false and isload false.
            if (ClientUtils.getWJLoginHelper() != null && ClientUtils.getWJLoginHelper().isExistsUserInfo()
                    && ClientUtils.getWJLoginHelper().isExistsA2()) {
                toCreateUrl(m, title, false, false, isCanClose, backcamera_type);
            } else {
                // The marker extra and the im-prefixed extras carry the URL (with parameters
                // already added if requested), title and flags for the login screen.
                final Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("toLoginWithCallBackToM", "toLoginWithCallBackToM");
                intent.putExtra("imUrl", m);
                intent.putExtra("imTitle", title);
                intent.putExtra("imIsAdd", isadd);
                intent.putExtra("imIsCanClose", isCanClose);
                intent.putExtra("from", backcamera_type);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            }
        }
    }

    /**
     * 白名单内的链接直接打开, 否则先获取跳转token再打开
     *
     * @param toUrl
     */
    private void toCreateUrl(final String toUrl, final String title, final boolean isadd, final boolean isload, final boolean isCanClose, final int backcamera_type) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{toUrl, title, isadd, isload, isCanClose, backcamera_type}, this, changeQuickRedirect, false, 3741, new Class[]{String.class, String.class, boolean.class, boolean.class, boolean.class, int.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Any URL that contains one of the FeatureSwitch.ALLOW_ACCESS_WEBSITE entries as a
        // substring opens directly without a jump token. For example, an entry "abc" admits every
        // URL containing "abc" anywhere, including in a query string.
        for (String url : FeatureSwitch.ALLOW_ACCESS_WEBSITE) {
            if (toUrl.contains(url)) {
                toM(toUrl, title, isadd, isload, isCanClose, backcamera_type);
                return;
            }
        }

        // The token request body is {"action":"to","to":<url>}.
        JSONObject json = new JSONObject();
        try {
            json.put("action", "to");
            json.put("to", toUrl);
            // Callbacks may arrive on another thread. The failure paths only show a toast, while
            // success calls toM, which starts an activity.
            ClientUtils.getWJLoginHelper().reqJumpToken(json.toString(), new OnReqJumpTokenCallback() {


                @Override
                public void onSuccess(String jumptoken, String wjmpkey) {
                    if (changeQuickRedirect != null) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jumptoken, wjmpkey}, this, changeQuickRedirect, false, 3759, new Class[]{String.class, String.class}, void.class);
                        if (proxyResult.isSupported) {
                            return;
                        }
                    }
                    try {
                        // The final URL is the jump token, then ?wjmpkey= with the key, then &to=
                        // with the UTF-8 URL-encoded target. For example, a target of "a/b c" is
                        // encoded as "a%2Fb+c".
                        String url = jumptoken + "?wjmpkey=" + wjmpkey + "&to="
                                + URLEncoder.encode(toUrl, "utf-8");
                        toM(url, title, isadd, isload, isCanClose, backcamera_type);
                    } catch (UnsupportedEncodingException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }

                @Override
                public void onFail(FailResult result) {
                    if (changeQuickRedirect != null) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3760, new Class[]{FailResult.class}, void.class);
                        if (proxyResult.isSupported) {
                            return;
                        }
                    }
                    // Both failure and error report the same generic HTTP error toast and open
                    // nothing.
                    showHttpErrorToastOnNonMainThread();
                }

                @Override
                public void onError(String error) {
                    if (changeQuickRedirect != null) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3761, new Class[]{String.class}, void.class);
                        if (proxyResult.isSupported) {
                            return;
                        }
                    }
                    showHttpErrorToastOnNonMainThread();

                }
            });
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Read by onKeyDown; when true, back finishes the screen instead of taking default handling.
     */
    private boolean isBackToHome() {
        return isFromNF;
    }

    /**
     * Starts false and is private to this class.
     */
    private boolean isFromNF = false;

    /**
     * 去认证
     */
    @Override
    public void gotoAuthentication() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3742, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Opens AuthenticationActivity with the extra type set to 3.
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        extras.putInt("type", 3);
        intent.putExtras(extras);
        intent.setClass(MyActivity.this, AuthenticationActivity.class);
        startActivity(intent);
    }

    /**
     * Always reports HTTP errors as handled.
     */
    @Override
    public boolean onHttpError() {
        return true;
    }

    /**
     * Sends the tab-switch broadcast with index 4. Every live MyActivity receives it through
     * myReceiver, so each screen whose toString lacks the four names in currentActivity finishes,
     * including the caller.
     */
    @Override
    public void gotoMeActivity() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3743, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        Intent intent = new Intent();
        // Same action string that onCreate registers, so the sender hears its own broadcast.
        intent.setAction("com.b2b:setCurrentIndex");
        intent.putExtra("index", 4);
        sendBroadcast(intent);
    }

    /**
     * Hands the failed request to LoginActivity through a static setter, then opens login with
     * type 3 using the current screen as context.
     */
    @Override
    public void gotoLoginActivity(HttpGroup.HttpRequest request, boolean showToast, boolean isOmgtokenExpired) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, showToast, isOmgtokenExpired}, this, changeQuickRedirect, false, 3744, new Class[]{HttpGroup.HttpRequest.class, boolean.class, boolean.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        LoginActivity.setHttpRequest(request);
        Intent intent = new Intent(getCurrentMyActivity(), LoginActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("type", 3);
        // showToast travels under the key backIndexFlag, and isOmgtokenExpired under needCheckA2.
        extras.putBoolean("backIndexFlag", showToast);
        extras.putBoolean("needCheckA2", isOmgtokenExpired);
        intent.putExtras(extras);
        startActivity(intent);
    }


    /**
     * Dispatches on target. URL targets open the web page with device parameters and no forced
     * login. INTENT targets for address updates open ShopAddOrEditActivity. Any other combination
     * does nothing. Exceptions are logged rather than thrown.
     */
    @Override
    public void openActivity(String target, String targetType, String H5Link, HashMap<String, String> parmr, boolean isF, String sonMessage) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{target, targetType, H5Link, parmr, isF, sonMessage}, this, changeQuickRedirect, false, 3745, new Class[]{String.class, String.class, String.class, HashMap.class, boolean.class, String.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        try {
            // Uses color 0, so a logged-out user gets the page without a token rather than the
            // login screen.
            if ("URL".equals(target) || "URL_BLANK".equals(target)) {
                toMWithLogin(H5Link, "", true, 0, false);
            } else if ("INTENT".equals(target) && ("ADDRESS_UPDATE_REGION".equals(targetType) || "ADDRESS_UPDATE".equals(targetType))) {
                Intent intent = new Intent(getCurrentMyActivity(), ShopAddOrEditActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("from", 1);
                bundle.putSerializable("parmr", parmr);
                bundle.putBoolean("getvalue", false);
                bundle.putInt("AddressType", 1);
                bundle.putBoolean("isF", isF);
                bundle.putString("sonMessage", sonMessage);
                //携带当前门店信息，用于回显
                if (this instanceof RealOrderDetailActivity) {
                    AddressInfo addressInfo = ((RealOrderDetailActivity) this).getAddressInfo();
                    if (addressInfo != null) {
                        addressInfo.setHasChanged(true);
                        bundle.putParcelable("AddressInfo", addressInfo);
                    }
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Calls the app's logOut and, on success only, marks content for refresh.
     */
    @Override
    public void logout() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3746, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Failure and error callbacks are empty, so a failed logout gives the user no feedback
        // from here.
        B2bApp.getInstance().logOut(new OnCommonCallback() {
            @Override
            public void onSuccess() {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3762, new Class[0], void.class);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                // RefreshUtil.setRefresh is the only effect of a successful logout in this class.
                RefreshUtil.setRefresh();
            }

            @Override
            public void onFail(FailResult failResult) {
            }

            @Override
            public void onError(String s) {
            }
        });
    }


}
