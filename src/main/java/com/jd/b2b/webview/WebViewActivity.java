package com.jd.b2b.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.jd.b2b.R;
import com.jd.b2b.activity.ProductDetailActivity;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.broadcast.ActFinishBroadCastReceiver;
import com.jd.b2b.modle.UploadPicResult;
import com.jd.b2b.component.eventobject.EventReload;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.AllScreenUtil;
import com.jd.b2b.component.util.AndroidBug5497Workaround;
import com.jd.b2b.component.util.BitmapUtil;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.util.DeviceUtils;
import com.jd.b2b.component.util.DialogUtil;
import com.jd.b2b.component.util.FeatureSwitch;
import com.jd.b2b.component.util.FileUtil;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.component.util.ImageTools;
import com.jd.b2b.component.util.JIMUtil;
import com.jd.b2b.component.util.OpenUrl;
import com.jd.b2b.component.util.SCanUtils;
import com.jd.b2b.component.util.ScreenUtils;
import com.jd.b2b.util.SystemInfo;
import com.jd.b2b.component.util.UploadPicWebViewUtil;
import com.jd.b2b.component.util.UrlUtils;
import com.jd.b2b.component.util.image.DownLoadImageService;
import com.jd.b2b.component.variable.CommonVariables;
import com.jd.b2b.component.variable.Constant;
import com.jd.b2b.component.widget.pullrefresh.PtrClassicFrameLayout;
import com.jd.b2b.component.widget.pullrefresh.PtrDefaultHandler;
import com.jd.b2b.component.widget.pullrefresh.PtrFrameLayout;
import com.jd.b2b.component.widget.pullrefresh.PtrHandler;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.libbluetooth.LibBluetoothPrintUtils;
import com.jd.b2b.libbluetooth.LibBluetoothSDK;
import com.jd.b2b.libbluetooth.interfaces.IBluetoothPrintCallBack;
import com.jd.b2b.libliulv.LibLiulvSDK;
import com.jd.b2b.login.entitiy.PressBackLoginEvent;
import com.jd.b2b.me.auth.request.AuthRequest;
import com.jd.b2b.me.btblive.btlist.LiveListActivity;
import com.jd.b2b.me.live.liblive.pages.liveloading.LiveLoadingActivity;
import com.jd.b2b.me.order.ordercenter.OrderCenterActivityNew;
import com.jd.b2b.modle.Bean_Location;
import com.jd.b2b.modle.VirtualSaleSkuBean;
import com.jd.b2b.share.ShareInfo;
import com.jd.b2b.share.ShareUtil;
import com.jd.b2b.shop.pages.ShopActivity;
import com.lorvidor.utils.LogUtils;
import com.weltetia.common.config.CVBConfig;
import com.weltetia.common.config.Configuration;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.Log;
import com.weltetia.common.utils.NetUtils;
import com.weltetia.common.utils.PreferenceUtil;
import com.weltetia.common.utils.StatisticsReportUtil;
import com.weltetia.common.utils.ToastUtils;
import com.weltetia.jdma.JDMaInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnReqJumpTokenCallback;
import jd.wjlogin_sdk.model.FailResult;

import org.hybridsquad.android.library.CropFileUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <strong>应用页面</strong>
 */
@Route(path = "/app/webview")
public class WebViewActivity extends MyActivity implements View.OnClickListener, DownloadListener {
    /**
     * Request codes passed to startActivityForResult. onActivityResult branches on TAKE_PICTURE,
     * CHOOSE_PICTURE, TAKE_VIDEO and WEB_SCAN_CODE. The two _FOR_IM codes are also stored in
     * requestCodeForIm, so the later file-chooser step can tell a gallery pick from a camera
     * capture.
     */
    public static final int TAKE_PICTURE = 0;
    public static final int CHOOSE_PICTURE = 1;
    public static final int TAKE_VIDEO = 2;
    public static final int CHOOSE_PICTURE_FOR_IM = 11;
    public static final int TAKE_PICTURE_FOR_IM = 112;
    public static final int WEB_SCAN_CODE = 101;
    public static final int WEB_SHOP_SCAN_CODE = 102;
    /**
     * Process-wide key/value store for pages: saveWebParam writes it and getWebParam reads it
     * through the jsinterface bridge. Because it is static, a value saved in one WebViewActivity
     * is visible to every later one until the process ends. Nothing in this class removes entries.
     */
    public static HashMap<String, String> mapCacheForWeb = new HashMap<>();
    /**
     * Consulted by every PatchProxy check in this class. When a call is reported as supported, the
     * method body here is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 请求码
     */
    public static int mrequestCode = 1000;
    /**
     * 结果码
     */
    public static int mresultCode = 2000;
    /**
     * Static reload request. EventReload sets it, onResume reads it to reload or to re-run the
     * jump-token load, and onCreate and onDestroy reset it to false. It is shared by all
     * instances, so an event raised while one page is open affects whichever instance resumes
     * next.
     */
    public static boolean isNeedReload = false;
    /**
     * Absolute path of the most recent camera capture. tackPicture and takePictureForIM write it
     * just before the camera starts, and onActivityResult reads it for TAKE_PICTURE uploads.
     * Because it is static, two pages taking pictures overwrite each other's value.
     */
    public static String mCameraFilePath;
    /**
     * Becomes true once toCreateUrl has started loading a page through a jump token. onResume
     * clears it when the native session is gone and, for from 4, checks it so a new token is not
     * requested on every resume.
     */
    private static boolean h5HasLogin = false;
    ImageView ib_title_model_back;
    private String TAG = "WebViewActivity";
    private WebView webview;
    private PtrClassicFrameLayout pullScrollview;
    private View titleBar, titleBarBackToHome;
    private TextView tv_title_model_text;
    private boolean isAdd = true;
    private ImageView web_collect_btn;
    private TextView message_txt, leftButton;
    /**
     * Caller code from the launching Intent (default 0). It selects title bar buttons,
     * pull-to-refresh, the user agent, upload mode, file chooser handling, back handling and
     * whether finish works. onCreate and onPageStarted change it to 13 on feedback.html pages.
     */
    private int from = 0;
    /**
     * URL of the last finished page. It is passed to OpenUrl.OpenApp when an openapp.jdb2bmobile
     * link is routed.
     */
    private String lasturl = "";
    private ArrayList<String> backList = new ArrayList<>();
    private String title;
    private ProgressBar progressBar;
    private RelativeLayout progressBar_layout;
    /**
     * Starting URL after trimming and parameter appending. onPageFinished later overwrites it with
     * each finished URL, and that URL is what loadAfterLogin and the jump-token failure paths then
     * load.
     */
    private String currentUrl;
    /**
     * Request code of the last picker started by choosePicture or tackPicture; it is -1 until one
     * of them runs.
     */
    private int REQUEST_CODE = -1;
    private Handler handler = new Handler();
    /**
     * Pending file-chooser answers: valueCallbackAboveL serves onShowFileChooser and valueCallback
     * serves the older openFileChooser forms. Each must get exactly one onReceiveValue call, with
     * null when nothing was chosen, and is then set to null. cancelValueCallback and
     * onActivityResult both keep that rule.
     */
    private ValueCallback<Uri[]> valueCallbackAboveL;
    private ValueCallback<Uri> valueCallback;
    /**
     * File Uri of the photo that takePictureForIM asked the camera to write. onActivityResult
     * passes it to the waiting chooser when the result Intent is null.
     */
    private Uri cameraUri = null;
    /**
     * URL of the page currently loading or last finished. It is seeded in onCreate and rewritten
     * by onPageStarted and onPageFinished. isOwnPage, the feedback back-press check and the
     * report-history button all read it.
     */
    public String loadnewurl = "";
    private View refreshOnNoNetPage;
    private View noNetwork;
    /**
     * Set just before goback steps back through history and cleared in onPageFinished. getURL
     * reads it so that a passport login URL reached by stepping back also closes this page.
     */
    private boolean isBackToLast_GoToLogin = false;
    private ActFinishBroadCastReceiver receiver = null;
    /**
     * Records which IM picker ran last (CHOOSE_PICTURE_FOR_IM or TAKE_PICTURE_FOR_IM).
     * onActivityResult uses it to choose the Uri for the older callback. It is not reset after
     * use.
     */
    private int requestCodeForIm = -1;
    private boolean isCanClose;
    /**
     * Follow state reported by setBrandAttention, 1 or 2. A click on the follow button sends the
     * opposite value back to the page.
     */
    private int status_collect = 1;
    private boolean isFullScreen;
    /**
     * Set by initH5InterceptActionData. When true, the pull gesture is enabled for callers other
     * than from 4, and a refresh runs pullRefreshCallback instead of reloading if one was given.
     */
    private boolean isSupportPullRefresh;
    private String pullRefreshCallback;
    /**
     * Whether a tap on the share button reports the result back to the page; setShareInfoCallback
     * sets it with 'Y'.
     */
    private boolean needCallback = false;
    /**
     * One share payload reused for every share. setShareInfo overwrites its fields, so the last
     * caller before makeShare or sendShare decides what is shared.
     */
    private final ShareInfo shareInfo = new ShareInfo();
    private RelativeLayout rlShare;
    /**
     * Last navigated URL that UrlUtils.getSkuIdByJdSalesUrl recognised. Once set, it keeps the
     * share button shown after each finished page and sends share taps to doJdSalesShare.
     */
    private String shareUrl;
    /**
     * javascript: URLs built by initH5InterceptActionData. When set, the close and back title
     * buttons run them in the page instead of closing or going back.
     */
    private String closeCallback;
    private String backCallback;
    /**
     * Set by loadAfterLogin. The next onPageFinished clears the WebView history once and resets
     * the flag, so pages opened before login drop out of the back stack.
     */
    private boolean needClearHistory;
    /**
     * Listens for the com.jd.receive.wskey broadcast and then calls loadAfterLogin. It is
     * registered in onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver mReceiver;

    /**
     * 跳转到WebViewActivity
     */
    public static void gotoActivity(Context context, String url, String title) {
        if (PatchProxy.proxy(new Object[]{context, url, title}, null, changeQuickRedirect, true, 8055, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported)
            return;
        // Passes isAdd true, so onCreate appends the getMap query parameters to the URL.
        gotoActivity(context, url, title, true);
    }

    /**
     * 跳转到WebViewActivity
     *
     * @param context ：
     * @param url     ：
     * @param title   ：
     * @param isAdd   : true加固定参数，false 不加固定参数
     */
    public static void gotoActivity(Context context, String url,
                                    String title, boolean isAdd) {
        if (PatchProxy.proxy(new Object[]{context, url, title, new Byte(isAdd ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8056, new Class[]{Context.class, String.class, String.class, boolean.class}, Void.TYPE).isSupported)
            return;
        // The extra keys must match the ones onCreate reads. No from extra is set, so onCreate
        // treats from as 0 and routes the URL through its default branch.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isAdd", isAdd);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * 按来源from跳转到WebViewActivity
     *
     * @param context
     * @param url
     * @param from
     */
    public static void gotoActivity(Context context, String url, int from) {
        if (PatchProxy.proxy(new Object[]{context, url, new Integer(from)}, null, changeQuickRedirect, true, 8057, new Class[]{Context.class, String.class, int.class}, Void.TYPE).isSupported)
            return;
        // No isAdd or title extra is set, so onCreate falls back to isAdd true and a null title.
        // The from value picks one of onCreate's loading branches.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * 从非Activity跳转，新建一个Task
     *
     * @param context
     * @param url
     * @param title
     */
    public static void gotoActivityNewTask(Context context, String url, String title, boolean isAdd) {
        if (PatchProxy.proxy(new Object[]{context, url, title, new Byte(isAdd ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8058, new Class[]{Context.class, String.class, String.class, boolean.class}, Void.TYPE).isSupported)
            return;
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isAdd", isAdd);
        intent.putExtra("title", title);
        // A Context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Reads the launch extras and decides full screen before the layout is set. It then either
     * forwards live.html links to LiveLoadingActivity and closes, or prepares the URL, builds the
     * views and WebView, and picks a loading path from the from value. The login broadcast, the
     * pay-close broadcast and EventBus listeners are registered only on that second path.
     */
    @SuppressWarnings("StaticFieldLeak")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8059, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        super.onCreate(savedInstanceState);
        // During a monkey test run the page closes at once and nothing else is set up.
        if (B2bApp.isMonkeyRunning()) {
            finish();
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                currentUrl = intent.getStringExtra("url");
                title = intent.getStringExtra("title");
                from = intent.getIntExtra("from", 0);
                isAdd = intent.getBooleanExtra("isAdd", true);
                isCanClose = intent.getBooleanExtra("isCanClose", false);
                // Decided here, ahead of setContentView, so the window flag is already set when
                // the layout is inflated.
                isFullScreen = checkNeedFullScreen(currentUrl);
            }
            if (isFullScreen) {
                setFullScreen();
            }
            // Clears any static reload request left by an earlier instance, so a new page does not
            // reload on its first onResume.
            isNeedReload = false;
            setContentView(R.layout.activity_webview_layout);
            titleBar = findViewById(R.id.layout_titlebar_model);
            if (isFullScreen) {
                titleBar.setVisibility(View.GONE);
            }
            web_collect_btn = (ImageView) findViewById(R.id.web_collect_btn);
            web_collect_btn.setVisibility(View.GONE);
            web_collect_btn.setOnClickListener(this);
            webview = (WebView) findViewById(R.id.webview);
            progressBar = (ProgressBar) findViewById(R.id.progressBar2);
            progressBar.setMax(100);
            progressBar.setProgress(0);
            // live.html links never load in the WebView. The activityid value is read from a
            // lowercased copy of the URL and passed to LiveLoadingActivity, or a toast is shown
            // when it is missing. Both paths finish before initView, so the other view fields stay
            // unset for this instance.
            if (!TextUtils.isEmpty(currentUrl) && currentUrl.indexOf("/live.html") != -1) {
                String activityid = WebViewUtils.getValueByName(currentUrl.toLowerCase(), "activityid");
                if (TextUtils.isEmpty(activityid)) {
                    ToastUtils.showToast("未找到视频");
                    finish();
                } else {
                    LiveLoadingActivity.gotoActivity(this, activityid);
                    finish();
                }
            } else {
                // Set before AndroidBug5497Workaround.assistActivity, which takes from as an
                // argument. The value 13 also makes file choosers return early and routes back
                // presses to the page's checkTurn.
                if (!TextUtils.isEmpty(currentUrl) && currentUrl.indexOf("feedback.html") != -1) {
                    from = 13;
                }
                AndroidBug5497Workaround.assistActivity(this, webview, from);
                // A missing url extra becomes an empty string, so the trim and the isEmpty checks
                // below cannot throw.
                if (currentUrl == null) {
                    currentUrl = "";
                }
                currentUrl = currentUrl.trim();
                // Appends the getMap device and client parameters through UrlUtils.getHtmlUrl.
                // Launching with gotoActivity(context, url, title, false) skips this step.
                if (!TextUtils.isEmpty(currentUrl) && isAdd) {
                    currentUrl = UrlUtils.getHtmlUrl(currentUrl, getMap());
                }
                // initView must run before initWebView, and both must run before any load:
                // showErrorPage and the page callbacks use the views they look up, and getUA reads
                // the WebView settings.
                initView();
                initWebView();
                // Hands the WebView to LibLiulvSDK only when its feature switch is on.
                if (FeatureSwitch.LIULV_SWITCH) {
                    LibLiulvSDK.initWebViewHelper(this, webview);
                }
                // For from 4 and 5, and below for 7, 15, 16, 17 and 99, a user with a full session
                // (helper present, user info and A2 stored) gets the page through toCreateUrl's
                // jump token. Otherwise loadurl routes the URL or loads it directly.
                if (from == 4 || from == 5) {
                    if (from == 4) {
                        // from 4 ignores the Intent URL and loads CommonVariables.moneyurl,
                        // without the getMap parameters appended above.
                        currentUrl = CommonVariables.moneyurl;
                    }
                    if (currentUrl == null) {
                        currentUrl = "";
                    }
                    currentUrl = currentUrl.trim();
                    if (B2bApp.helper != null && B2bApp.helper.isExistsUserInfo()
                            && B2bApp.helper.isExistsA2()) {
                        toCreateUrl(currentUrl, title);
                    } else {
                        loadurl(currentUrl);
                    }
                } else if (from == 7) {
                    if (intent != null) {
                        // With needlogin 1 and no session, the URL goes to OpenUrl.mtojson instead
                        // of being loaded here.
                        int needlogin = intent.getIntExtra("needlogin", 0);
                        if (B2bApp.helper != null && B2bApp.helper.isExistsUserInfo() && B2bApp.helper.isExistsA2()) {
                            toCreateUrl(currentUrl, title);
                        } else if (1 == needlogin) {
                            OpenUrl.mtojson(this, currentUrl);
                        } else {
                            loadurl(currentUrl);
                        }
                    } else {
                        if (B2bApp.helper != null && B2bApp.helper.isExistsUserInfo() && B2bApp.helper.isExistsA2()) {
                            toCreateUrl(currentUrl, title);
                        } else {
                            loadurl(currentUrl);
                        }
                    }
                } else if (from == 15 || from == 16
                        || from == 17
                        || from == 99) {
                    if (B2bApp.helper != null && B2bApp.helper.isExistsUserInfo() && B2bApp.helper.isExistsA2()) {
                        toCreateUrl(currentUrl, title);
                    } else {
                        loadurl(currentUrl);
                    }
                } else {
                    // Default path: getURL may handle the URL natively. Only when it does not, and
                    // the URL is non-empty, does the WebView load it. An empty URL leaves the page
                    // blank.
                    if (!getURL(currentUrl) && !TextUtils.isEmpty(currentUrl)) {
                        webview.loadUrl(currentUrl);
                    }
                }


                // Seeds loadnewurl so isOwnPage has a value before onPageStarted first runs.
                loadnewurl = currentUrl;

                Log.i("currentUrl", "currentUrl" + currentUrl);

                mReceiver = new BroadcastReceiver() {

                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 8114, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported)
                            return;
                        loadAfterLogin();
                    }

                };
                // Registered only on this path. onDestroy checks mReceiver for null before
                // unregistering.
                IntentFilter filter = new IntentFilter("com.jd.receive.wskey");
                registerReceiver(mReceiver, filter);

                // Set while this page exists; onDestroy sets it back to false.
                CommonVariables.CLOSE_LAST_ACTIVITY = true;
                registerReceiver();
                // Delivers PressBackLoginEvent and EventReload to the onEventMainThread methods
                // below on the main thread. onDestroy unregisters.
                EventBus.getDefault().register(this);
            }
        }
    }

    /**
     * 检查是否需要全屏显示
     *
     * @param url
     * @return
     */
    private boolean checkNeedFullScreen(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 8060, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 8060, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Any occurrence of the text fullscreen, in the path or the query, turns full screen on,
        // and the match is case-sensitive. For example, a URL with ?fullscreen=1 gives true, while
        // FullScreen, an empty URL or null gives false.
        boolean fullScreen = false;
        if (!TextUtils.isEmpty(url)) {
            if (url.indexOf("fullscreen") > -1) {
                fullScreen = true;
            }
        }
        return fullScreen;
    }

    /**
     * 处理全屏显示逻辑
     *
     * @param url
     */
    private void handleFullScreen(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8061, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        // Called for each URL about to be shown, from shouldOverrideUrlLoading and goback, so the
        // window flag and title bar follow the target page instead of staying as onCreate left
        // them.
        boolean isFullScreen = checkNeedFullScreen(url);
        if (isFullScreen) {
            setFullScreen();
            titleBar.setVisibility(View.GONE);
        } else {
            quitFullScreen();
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 收到PressBackLoginEvent时关闭当前页面
     *
     * @see com.jd.b2b.login.entitiy.PressBackLoginEvent
     */
    public void onEventMainThread(final PressBackLoginEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8062, new Class[]{PressBackLoginEvent.class}, Void.TYPE).isSupported)
            return;
        // Closes the page when the event arrives; for from 4 the overridden finish does nothing.
        finish();
    }

    private void registerReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8063, new Class[0], Void.TYPE).isSupported)
            return;

        // The receiver gets this activity and listens for actPayCloseAction; onDestroy unregisters
        // it.
        receiver = new ActFinishBroadCastReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("actPayCloseAction");
        registerReceiver(receiver, intentFilter);
    }

    private void loadAfterLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8064, new Class[0], Void.TYPE).isSupported)
            return;

        // Runs when the login broadcast arrives; without a full session nothing happens.
        // needClearHistory makes the next finished page the only history entry.
        if (B2bApp.helper != null && B2bApp.helper.isExistsUserInfo() && B2bApp.helper.isExistsA2()) {
            needClearHistory = true;
            toCreateUrl(currentUrl, title);
        }
    }

    private void toCreateUrl(final String url, final String title) {
        if (PatchProxy.proxy(new Object[]{url, title}, this, changeQuickRedirect, false, 8065, new Class[]{String.class, String.class}, Void.TYPE).isSupported)
            return;
        // Asks the login helper for a jump address for url. On success the WebView loads
        // jumpUrl?wjmpkey=<token>&to=<url UTF-8 encoded>; for example, url /a?b=1 becomes
        // to=%2Fa%3Fb%3D1. Callers check B2bApp.helper before calling, because it is used here
        // without a null test.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "to");
            jsonObject.put("to", url);//跳转用的url参数绝对路径
            B2bApp.helper.reqJumpToken(jsonObject.toString(), new OnReqJumpTokenCallback() {
                @Override
                public void onSuccess(String jumpUrl, String jumpToken) {
                    if (PatchProxy.proxy(new Object[]{jumpUrl, jumpToken}, this, changeQuickRedirect, false, 8125, new Class[]{String.class, String.class}, Void.TYPE).isSupported)
                        return;
                    try {
                        String realurl = jumpUrl + "?wjmpkey=" + jumpToken + "&to=" + URLEncoder.encode(url, "utf-8");
                        loadurl(realurl);
                        // Marked only after the load has been started. For from 4, this stops
                        // onResume from requesting another token.
                        h5HasLogin = true;
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }

                }

                @Override
                public void onFail(FailResult failResult) {
                    if (PatchProxy.proxy(new Object[]{failResult}, this, changeQuickRedirect, false, 8126, new Class[]{FailResult.class}, Void.TYPE).isSupported)
                        return;
                    // Failure and error both fall back to currentUrl, not the url argument. When
                    // called from onResume the two can differ.
                    loadurl(currentUrl);
                }

                @Override
                public void onError(String errorMsg) {
                    if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 8127, new Class[]{String.class}, Void.TYPE).isSupported)
                        return;
                    loadurl(currentUrl);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化UI
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8066, new Class[0], Void.TYPE).isSupported)
            return;
        tv_title_model_text = (TextView) findViewById(R.id.tv_title_model_text);
        // The title starts empty; onPageFinished and showSource fill it from the page.
        tv_title_model_text.setText("");
        progressBar_layout = (RelativeLayout) findViewById(R.id.progressBar_layout);
        message_txt = (TextView) findViewById(R.id.message);
        ib_title_model_back = (ImageView) findViewById(R.id.ib_title_model_back);
        ib_title_model_back.setOnClickListener(this);

        // from 4 starts with the back arrow hidden. onPageFinished and goback later show or hide
        // it according to the history position.
        if (from == 4) {

            ib_title_model_back.setVisibility(View.INVISIBLE);

        }
        titleBarBackToHome = findViewById(R.id.title_back_to_home);
        titleBarBackToHome.setOnClickListener(this);
        // Only from 11 shows the back-to-home button, and onClick acts on it only for from 11.
        if (from == 11) {
            titleBarBackToHome.setVisibility(View.VISIBLE);
        } else {
            titleBarBackToHome.setVisibility(View.GONE);
        }

        // The no-network panel stays hidden until showErrorPage runs; its refresh button is
        // gotomain.
        noNetwork = findViewById(R.id.no_network);
        noNetwork.setVisibility(View.GONE);
        refreshOnNoNetPage = findViewById(R.id.gotomain);
        refreshOnNoNetPage.setOnClickListener(this);
    }

    /**
     * 显示错误页面
     */
    private void showErrorPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8067, new Class[0], Void.TYPE).isSupported)
            return;
        // pullScrollview comes from initWebView, so this method needs initWebView to have run
        // first.
        pullScrollview.setVisibility(View.GONE);
        noNetwork.setVisibility(View.VISIBLE);
    }

    /**
     * H5页面刷新
     */
    private void refreshOnErrorPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8068, new Class[0], Void.TYPE).isSupported)
            return;
        // Shows the WebView again before reloading, so the reload result is visible.
        hideErrorPage();
        reload();
    }

    /**
     * 隐藏错误页面
     */
    private void hideErrorPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8069, new Class[0], Void.TYPE).isSupported)
            return;
        pullScrollview.setVisibility(View.VISIBLE);
        noNetwork.setVisibility(View.GONE);
    }

    /**
     * 初始化Webview
     */
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8070, new Class[0], Void.TYPE).isSupported)
            return;
        // Must run after onCreate has found the WebView; it only resizes for from 4.
        setWebViewHeight();
        leftButton = (TextView) findViewById(R.id.change_account);
        leftButton.setOnClickListener(this);
        pullScrollview = (PtrClassicFrameLayout) findViewById(R.id.pullscrollview);
        pullScrollview.setLastUpdateTimeRelateObject(this);
        // The pull gesture is offered only when the WebView is scrolled to its top and either from
        // is 4 or the page enabled it through isSupportPullRefresh.
        pullScrollview.setPtrHandler(new PtrHandler() {


            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                if (PatchProxy.isSupport(new Object[]{frame, content, header}, this, changeQuickRedirect, false, 8134, new Class[]{PtrFrameLayout.class, View.class, View.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{frame, content, header}, this, changeQuickRedirect, false, 8134, new Class[]{PtrFrameLayout.class, View.class, View.class}, Boolean.TYPE)).booleanValue();
                }
                boolean checked = false;
                if (from == 4) {
                    checked = PtrDefaultHandler.checkContentCanBePulledDown(frame, webview, header);
                } else if (isSupportPullRefresh) {
                    checked = PtrDefaultHandler.checkContentCanBePulledDown(frame, webview, header);
                }
                return checked;

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 8135, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported)
                    return;
                // A page-supplied callback replaces the reload. The spinner closes through
                // loadComlete, which is called from onPageFinished, the error handlers, checkNet
                // or the stopLoading bridge.
                if (webview != null) {
                    Log.i("webview----", webview.getUrl() + "---");
                    if (!TextUtils.isEmpty(pullRefreshCallback)) {
                        webview.loadUrl(pullRefreshCallback);
                    } else {
                        webview.reload();
                    }
                }

            }
        });
        // Tunes the drag: resistance 1.7, a refresh ratio of 1.2, and close durations of 200 and
        // 1000 ms. Horizontal drags do not start a refresh, and the header stays visible while
        // refreshing.
        pullScrollview.setResistance(1.7f);
        pullScrollview.setRatioOfHeaderHeightToRefresh(1.2f);
        pullScrollview.setDurationToClose(200);
        pullScrollview.setDurationToCloseHeader(1000);
        pullScrollview.setPullToRefresh(false);
        pullScrollview.disableWhenHorizontalMove(true);
        pullScrollview.setKeepHeaderWhenRefresh(true);
        webview.setWebViewClient(new MyWebViewClient());
        //设置Web视图
        mWebChromeClient = new MyWebChromeClient();
        webview.setWebChromeClient(mWebChromeClient);
        // Exposes five bridge objects to page JavaScript under these names: local_obj,
        // AndriodPing, shareHelper, jsinterface, and JDMAUnifyBridge below. Their methods can be
        // called by any page the WebView shows, which is why several of them check isOwnPage.
        webview.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        webview.addJavascriptInterface(new EventSeries(), "AndriodPing");
        webview.addJavascriptInterface(new ShareHelper(), "shareHelper");
        // 加入原生的js接口
        webview.addJavascriptInterface(new JavascriptInterface(this), "jsinterface");

        webview.setDownloadListener(this);
        // On API 16 and below, removes the searchBoxJavaBridge_, accessibility and
        // accessibilityTraversal interfaces. If the direct call throws, the same method is looked
        // up and invoked by reflection, and a second failure is ignored.
        if (Build.VERSION.SDK_INT <= 16) {
            try {
                webview.removeJavascriptInterface("searchBoxJavaBridge_");
                webview.removeJavascriptInterface("accessibility");
                webview.removeJavascriptInterface("accessibilityTraversal");
            } catch (Throwable tr) {
                try {
                    Method tmpMethod = webview.getClass().getMethod("removeJavascriptInterface", new Class[]{String.class});
                    if (null != tmpMethod) {
                        tmpMethod.invoke(webview, "searchBoxJavaBridge_");
                        tmpMethod.invoke(webview, "accessibility");
                        tmpMethod.invoke(webview, "accessibilityTraversal");
                    }
                } catch (Throwable ex) {
                }
            }
        }
        webview.addJavascriptInterface(new JDMAUnifyBridge(), "JDMAUnifyBridge");
        // Callers 2 and 3 keep the WebView's default user agent. Every other caller gets getUA's
        // string, which ends with that default.
        if (from != 2 && from != 3) {
            webview.getSettings().setUserAgentString(getUA());
        }
        if (from == 6) {
            webview.getSettings().setUserAgentString(getUA());
        }
        // from 10 shows the left button as a settings entry; onClick then loads
        // CommonVariables.zgb_bbc_setting_url.
        if (from == 10) {
            leftButton.setText("设置");
            leftButton.setVisibility(View.VISIBLE);
        }
        RelativeLayout backToHome = (RelativeLayout) findViewById(R.id.close_webview);
        rlShare = (RelativeLayout) findViewById(R.id.rl_share);
        rlShare.setOnClickListener(this);
        backToHome.setOnClickListener(this);
        // The close button appears only when the launching Intent set isCanClose to true.
        if (isCanClose) {
            backToHome.setVisibility(View.VISIBLE);
        } else {
            backToHome.setVisibility(View.GONE);
        }
    }

    /**
     * 设置cookie
     *
     * @param webView
     */
    public void setDefCookie(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 8071, new Class[]{WebView.class}, Void.TYPE).isSupported)
            return;
        // Runs on every onPageStarted. clearCache(true) also deletes disk cache files, so each
        // page start fetches its resources again. The cv cookie (the version name passed through
        // spilitSubString with 20) is then written for each of three domains, and
        // CookieSyncManager pushes it to storage.
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        webView.clearCache(true);
        Map<String, String> cookies = new HashMap<>();
        cookies.put("cv", StatisticsReportUtil.spilitSubString(StatisticsReportUtil.getSoftwareVersionName(), 20));

        for (Map.Entry<String, String> cookie : cookies.entrySet()) {
            String key = cookie.getKey();
            String value = cookie.getValue();
            cookieManager.setCookie(".shop.example/", key + "=" + value);
            cookieManager.setCookie(".traffic.example/", key + "=" + value);
            cookieManager.setCookie(".mobile.example/", key + "=" + value);
        }

        cookieSyncManager.sync();
    }

    /**
     * 设置右上角的标题
     *
     * @param url
     */
    public void setRightTitle(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8072, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        // Called from onPageFinished, which runs after onPageStarted's from 10 handling. On any
        // page that is not a report page, it therefore hides leftButton whatever onPageStarted
        // set.
        if (isJiaGePage(url)) {
            leftButton.setText("举报历史");
            leftButton.setVisibility(View.VISIBLE);
        } else {
            leftButton.setVisibility(View.GONE);
        }
    }

    /**
     * 是否是价格举报页面
     *
     * @param url
     * @return
     */
    public boolean isJiaGePage(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 8073, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 8073, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Matches report.html anywhere in the URL, ignoring case; null or empty gives false. The
        // report-history button in onClick relies on this.
        boolean isjiage = false;
        if (!TextUtils.isEmpty(url)) {
            if (url.toLowerCase().contains("report.html")) {
                isjiage = true;
            }

        }
        return isjiage;
    }

    /**
     * 是否是客户反馈页面
     *
     * @param url
     * @return
     */
    public boolean isFankuiPage(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 8074, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 8074, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Same test for feedback.html. onBackPressed sends the back key to the page's checkTurn
        // when this matches loadnewurl.
        boolean isFankui = false;
        if (!TextUtils.isEmpty(url)) {
            if (url.toLowerCase().contains("feedback.html")) {
                isFankui = true;
            }
        }
        return isFankui;
    }

    /**
     * Whether the page shown (from the moment it starts loading) is one of the app's own H5 pages, under
     * Configuration's H5 prefix: only those may read the location, save pictures, print, copy and share through the
     * bridges. Any other site the web view goes on to gets nothing from them.
     */
    boolean isOwnPage() {
        // loadnewurl is written in onCreate, onPageStarted and onPageFinished. Once a new page has
        // started loading, its own URL decides the result; a null value gives false.
        return loadnewurl != null && loadnewurl.startsWith(Configuration.getH5UrlPrefix());
    }

    /**
     * 生成User-Agent
     *
     * @return
     */
    public String getUA() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8075, new Class[0], String.class)) {
            return ((String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8075, new Class[0], String.class));
        }
        // Builds jdzgbapp;jdapp;android;<version>;<OS release>;<uid>; and then one /key<value>;
        // part per session field, then ref/<class name>;, and finally the WebView's current user
        // agent. For example, psn abc becomes /psnabc;. Fields missing from the JSON become empty
        // text through optString.
        String sUserAgentStr = "";
        String sessionInfo = JDMaInterface.getSessionInfo(this);

        StringBuffer sb = new StringBuffer();
        String ua = "jdzgbapp;jdapp";
        try {
            String appVersion = getPackageManager().getPackageInfo(getPackageName(),
                    0).versionName;
            JSONObject json = new JSONObject(sessionInfo);
            String psn = json.optString("psn");
            String psq = json.optString("psq");
            String pv = json.optString("pv");
            String uid = json.optString("uid");
            String adk = json.optString("adk");
            String ads = json.optString("ads");
            String usc = json.optString("usc");
            String ucp = json.optString("ucp");
            String umd = json.optString("umd");
            String utr = json.optString("utr");
            String jdv = json.optString("jdv");
            String pap = json.optString("pap");
            String osp = json.optString("osp");
            String apv = json.optString("apv");
            String osv = json.optString("osv");
            String android = "android";
            String network = json.optString("network");
            sUserAgentStr = sb.append("jdzgbapp;jdapp;").append(android)
                    .append(";").append(appVersion + ";")
                    .append(Build.VERSION.RELEASE + ";").append(uid + ";")

                    .append("/psn" + psn + ";")
                    .append("/psq" + psq + ";")
                    .append("/pv" + pv + ";")
                    .append("/uid" + uid + ";")
                    .append("/adk" + adk + ";")
                    .append("/ads" + ads + ";")
                    .append("/usc" + usc + ";")
                    .append("/ucp" + ucp + ";")
                    .append("/umd" + umd + ";")
                    .append("/utr" + utr + ";")
                    .append("/jdv" + jdv + ";")
                    .append("/pap" + pap + ";")
                    .append("/osp" + osp + ";")
                    .append("/apv" + apv + ";")
                    .append("/osv" + osv + ";")
                    .append("/network" + network + ";")
                    .append("ref/" + getClass().getName() + ";")
                    .append(webview.getSettings().getUserAgentString())
                    .toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as session info that is not JSON, leaves only jdzgbapp;jdapp,
            // without the default user agent appended.
            sUserAgentStr = ua;
        }
        return sUserAgentStr;
    }

    /**
     * 下载的回调
     */
    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype,
                                long contentLength) {
        if (PatchProxy.proxy(new Object[]{url, userAgent, contentDisposition, mimetype, new Long(contentLength)}, this, changeQuickRedirect, false, 8076, new Class[]{String.class, String.class, String.class, String.class, long.class}, Void.TYPE).isSupported)
            return;
        // Downloads are not handled in the WebView. The URL is handed to whatever app resolves
        // ACTION_VIEW for it.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * webview加载完成
     */
    private void loadComlete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8077, new Class[0], Void.TYPE).isSupported)
            return;
        // Ends the pull-to-refresh animation. pullScrollview is null until initWebView runs, hence
        // the check.
        if (pullScrollview != null) {
            pullScrollview.refreshComplete();
        }
    }

    /**
     * 重置title栏
     */
    private void resetTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8078, new Class[0], Void.TYPE).isSupported)
            return;
        if (titleBar != null) {
            // Restores the red title bar at every page start, undoing any changeToolbarColor from
            // the previous page.
            titleBar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.font_B_highlight_color_red));
        }
    }

    /**
     * 根据URL跳转
     *
     * @param url
     * @return
     */
    private boolean getURL(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 8079, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 8079, new Class[]{String.class}, Boolean.TYPE));
        }

        // Returns true when the URL was handled natively and the WebView must not load it.
        // loadurl, onCreate's default branch and shouldOverrideUrlLoading all consult it. Any
        // exception, including one from a null url, makes it return false.
        try {
            boolean isDone = false;
            String wxActionSource = "";
            String payWay = null;
            // For URLs under Constant.returnurl, the page closes with result 901 and a payWay
            // extra when source is psi_pay_close, and with result 900 otherwise. Both are posted,
            // so the close happens after the current callback returns.
            if (url.startsWith(Constant.returnurl)) {
                try {
                    Uri uri = Uri.parse(url);
                    wxActionSource = uri
                            .getQueryParameter("source");
                } catch (Exception e) {
                    wxActionSource = "";
                }
                try {
                    Uri uri = Uri.parse(url);
                    payWay = uri.getQueryParameter("payWay");
                } catch (Exception e) {
                    payWay = "";
                }
                if (wxActionSource != null && wxActionSource.length() > 0
                        && "psi_pay_close"
                        .equals(wxActionSource)) {
                    final Intent intentMsg = new Intent();// 创建Intent对象
                    if (payWay != null && payWay.length() > 0) {
                        intentMsg.putExtra("payWay", payWay);
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8136, new Class[0], Void.TYPE).isSupported)
                                return;
                            setResult(901, intentMsg);
                            finish();
                        }
                    });
                } else {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8137, new Class[0], Void.TYPE).isSupported)
                                return;
                            setResult(900);
                            finish();
                        }
                    });

                }

                isDone = true;

            } else {
                // Matching uses a lowercased copy, but tel:, copy: and the passport URL read their
                // payload from the original URL so its case is kept.
                String lowerUrl = url.toLowerCase();
                Uri uri = null;
                String action = "";
                try {
                    uri = Uri.parse(lowerUrl);
                    action = uri.getQueryParameter("action");
                } catch (Exception e) {
                    action = "";
                }
                // tel: and telephone: dial the text after the first colon; for example, tel:4001
                // passes 4001 to DeviceUtils.toPhone.
                if (url.startsWith("telephone:") || url.startsWith("tel:")) {
                    DeviceUtils.toPhone(WebViewActivity.this, url.substring(url.indexOf(":") + 1));
                    return true;
                } else if (url.startsWith("copy:")) {
                    copy(url.substring(url.indexOf(":") + 1));
                    return true;
                } else if (lowerUrl.startsWith("openapp.jdb2bmobile")) {
                    OpenUrl.OpenApp(url, WebViewActivity.this, lasturl);
                    isDone = true;
                } else {
                    // action=login in the query, read from the lowercased URL, opens the app login
                    // and closes this page; for from 4 the overridden finish keeps the page open.
                    if (!TextUtils.isEmpty(action) && "login".equals(action)) {
                        toLogin();
                        finish();
                    } else if (lowerUrl.startsWith("openapp.fengkongfinish")) {
                        if (uri == null) {
                            return true;
                        }
                        // Parsed again from the original URL so the safe_token value keeps its
                        // case.
                        uri = Uri.parse(url);
                        // 风控验证完成后，用safe_token回到App
                        String params = uri.getQueryParameter("params");
                        if (TextUtils.isEmpty(params)) {
                            uri.getQuery();
                        } else {
                            // Both names must appear in params. status is then read as a top-level
                            // query value, and only text equal to true, ignoring case, counts, so
                            // status=1 does nothing. On success the helper's h5BackToApp receives
                            // the token, and the page closes after a toast.
                            if (params.contains("status") && params.contains("safe_token")) {
                                String status = uri.getQueryParameter("status");
                                String safeToken = uri.getQueryParameter("safe_token");
                                if (status != null && !"".equals("status")) {
                                    if (safeToken != null && !"".equals(safeToken)) {
                                        boolean isC = Boolean.valueOf(status);
                                        if (isC) {
                                            ClientUtils.getWJLoginHelper().h5BackToApp(safeToken, new OnCommonCallback() {

                                                @Override
                                                public void onSuccess() {
                                                    ToastUtils.showToast("风险解除成功，可以登录啦~");
                                                    finish();
                                                }

                                                @Override
                                                public void onFail(FailResult fail) {
                                                    ToastUtils.showToast("风险解除失败，请重试");
                                                }

                                                @Override
                                                public void onError(String error) {
                                                    ToastUtils.showToast("风险解除失败，请重试");
                                                }
                                            });
                                        }
                                    }
                                }
                            }

                        }
                        return true;
                    } else if (url.startsWith("http://passport.m.shop.example/user/login.action") || url.startsWith("https://passport.m.shop.example/user/login.action")) {
                        String targeturl = "";
                        if (url.indexOf("returnurl") > 0) {
                            targeturl = url.substring(url.indexOf("returnurl=") + 10);
                        }

                        try {
                            targeturl = URLDecoder
                                    .decode(targeturl, "utf-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        OpenUrl.mtojson(WebViewActivity.this, targeturl);
                        //从回退跳转过来时关闭当前页面
                        if (isBackToLast_GoToLogin) {
                            finish();
                        }
                        return true;
                    } else if (lowerUrl.indexOf("/detail.html") != -1) {

                        if (uri == null) {
                            return true;
                        }
                        String skuId = uri.getQueryParameter("id");
                        Intent ditail = new Intent(WebViewActivity.this, ProductDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("skuId", skuId);
                        ditail.putExtras(bundle);
                        startActivity(ditail);
                        return true;
                    } else if (lowerUrl.indexOf("/live.html") != -1) {

                        // Same live.html handling as in onCreate: a missing activityid shows a
                        // toast and closes, otherwise LiveLoadingActivity opens and this page
                        // closes.
                        String activityid = WebViewUtils.getValueByName(lowerUrl.toLowerCase(), "activityid");
                        if (TextUtils.isEmpty(activityid)) {
                            ToastUtils.showToast("未找到视频");
                            finish();
                            return true;
                        }
                        LiveLoadingActivity.gotoActivity(WebViewActivity.this, activityid);
                        finish();
                        return true;
                    }
                    // video_list.html opens the live list with an empty vender id and closes this
                    // page.
                    if (lowerUrl.indexOf("video_list.html") != -1) {
                        LiveListActivity.gotoActivity(WebViewActivity.this, "");
                        finish();
                        isDone = true;
                    } else if (FeatureSwitch.IS_GO_JSHOP && (lowerUrl.indexOf("shop_home.html") != -1
                            || lowerUrl.indexOf("shophome.html") != -1)) {
                        // Shop home links go to ShopActivity only when FeatureSwitch.IS_GO_JSHOP
                        // is on and a venderid is found in the decoded URL. Otherwise isDone stays
                        // false and the WebView loads the page.
                        String decode = URLDecoder.decode(lowerUrl.toLowerCase(), "utf-8");
                        String venderIdStr = WebViewUtils.getValueByName(decode, "venderid");
                        if (!TextUtils.isEmpty(venderIdStr)) {
                            ShopActivity.gotoActivity(this, venderIdStr);
                            finish();
                            isDone = true;
                        }
                    }
                }
            }
            return isDone;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Kept so onBackPressed can ask the chrome client to leave full-screen video.
     */
    private MyWebChromeClient mWebChromeClient;

    /**
     * Full-screen video state: the view the page supplied, the black container holding it on the
     * decor view, and the callback that tells the page the video was hidden. mCustomView is null
     * whenever no video is shown.
     */
    private View mCustomView;
    private FrameLayout mCustomViewContainer;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    /**
     * 复制文本到剪贴版
     *
     * @param text
     */
    private void copy(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 8080, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        // Uses the older ClipboardManager.setText; the jsinterface copyText method uses
        // setPrimaryClip instead.
        ClipboardManager clip = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText(text); // 复制
        ToastUtils.showToast("您的数据复制好喽");
    }

    public void reload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8081, new Class[0], Void.TYPE).isSupported)
            return;
        if (webview != null) {
            webview.reload();
        }
    }

    public void loadurl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8082, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        // Routes through getURL first; only URLs it does not handle reach the WebView.
        boolean isDone = getURL(url);
        if (!isDone) {
            if (webview != null) {
                webview.loadUrl(url);
            }
        }
    }

    public boolean isWebView() {
        return webview != null;
    }

    @SuppressWarnings("deprecation")
    private void setStatusBarVisibility(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8083, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        // setFlags(flag, mask) changes only the FLAG_FULLSCREEN bit. visible passes 0, which
        // clears the bit and shows the status bar; hidden passes the flag itself, which sets it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public Hashtable<String, String> getMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8084, new Class[0], Hashtable.class)) {
            return ((Hashtable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8084, new Class[0], Hashtable.class));
        }
        // These parameters are appended to page URLs by UrlUtils.getHtmlUrl. Hashtable rejects
        // null values, so each source below must return non-null text or put throws
        // NullPointerException.
        Hashtable<String, String> mapParams = new Hashtable<String, String>();
        // Screen size as height*width, for example 2340*1080.
        mapParams.put("s", ScreenUtils.getScreenHeight(B2bApp.getInstance()) + "*" + ScreenUtils.getScreenWidth(B2bApp.getInstance()));
        mapParams.put("cv", StatisticsReportUtil.spilitSubString(StatisticsReportUtil.getSoftwareVersionName(), 20));
        mapParams.put("cvb", CVBConfig.getInstance().getCVB());
        String client = "c";
        mapParams.put(client, "android");
        //取设备版本号
        String deviceVersion = Build.VERSION.RELEASE;
        deviceVersion = StatisticsReportUtil.spilitSubString(deviceVersion, 12);
        mapParams.put("ov", deviceVersion);

        // Manufacturer and model are cut by spilitSubString with 12 and then stripped of spaces,
        // so a model named AB CD 12 is sent as ABCD12.
        String b = Build.MANUFACTURER;
        b = StatisticsReportUtil.spilitSubString(b, 12);
        b = b.replaceAll(" ", "");
        String m = Build.MODEL;
        m = StatisticsReportUtil.spilitSubString(m, 12);
        m = m.replaceAll(" ", "");
        mapParams.put("b", b);
        mapParams.put("m", m);

        // 增加网络参数
        String network = NetUtils.getNetworkType();
        mapParams.put("nt", network);
        mapParams.put("p", StatisticsReportUtil.getChannelCode(B2bApp.getInstance()));

        mapParams.put("uuid", StatisticsReportUtil.readDeviceUUID());
        mapParams.put("an", "zgb");
        mapParams.put("viewType", "m");
        mapParams.put("source", StatisticsReportUtil.source);

        mapParams.put("imei", DeviceUtils.getDeviceId(B2bApp.getInstance()));
        mapParams.put("lon", PreferenceUtil.getString("lon"));
        mapParams.put("lat", PreferenceUtil.getString("lat"));
        // Only from 9 adds the region ids stored in preferences, sent as decimal text.
        if (from == 9) {
            int cid = PreferenceUtil.getInt("cid");
            int ctid = PreferenceUtil.getInt("ctid");
            int pid = PreferenceUtil.getInt("pid");
            int tid = PreferenceUtil.getInt("tid");

            mapParams.put("provinceId", pid + "");
            mapParams.put("cityId", ctid + "");
            mapParams.put("countyId", cid + "");
            mapParams.put("townId", tid + "");
        }
        return mapParams;
    }

    /*
     * 按钮事件响应
     * @param v ：
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8085, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        switch (v.getId()) {
            case R.id.ib_title_model_back:

                // A back callback registered by the page takes over the back arrow; otherwise the
                // arrow behaves like the hardware back key.
                if (!TextUtils.isEmpty(backCallback)) {
                    webview.loadUrl(backCallback);
                } else {
                    onBackPressed();
                }
                break;

            case R.id.title_back_to_home:
                //返回首页
                if (from == 11) {
                    // The broadcast asks for tab index 0 through com.b2b:setCurrentIndex. It is
                    // sent only for from 11, the only caller that shows this button.
                    Intent intent = new Intent();
                    intent.setAction("com.b2b:setCurrentIndex");
                    intent.putExtra("index", 0);
                    sendBroadcast(intent);
                }
                break;
            case R.id.change_account:
                // On a report page, the history page is chosen by whether Configuration.TUAN_URL
                // equals the staging host, and a tracking click is saved before loading. For from
                // 10 the settings page is loaded as well.
                if (isJiaGePage(this.loadnewurl)) {
                    //如果是举报页面
                    String url;
                    //切换地址
                    if ("staging.m.shop.example".equals(Configuration.TUAN_URL)) {
                        url = "https://h5staging.m.shop.example/reportHistory.html";
                    } else {
                        url = "https://m.shop.example/reportHistory.html";
                    }
                    // 打点
                    TrackUtil.saveJDClick("zgb_201705101|12", "0030", null, null);
                    webview.loadUrl(url);
                }

                if (from == 10) {
                    webview.loadUrl(CommonVariables.zgb_bbc_setting_url);
                }
                break;

            case R.id.close_webview:
                // A close callback registered by the page replaces closing; the page then has to
                // close itself, for example through the close bridge.
                if (!TextUtils.isEmpty(closeCallback)) {
                    webview.loadUrl(closeCallback);
                } else {
                    finish();
                }

                break;
            case R.id.web_collect_btn:
                // Sends the opposite of the current follow state: with status_collect 1 the page
                // gets nativeAttentionWithStatue('2'), and with any other value it gets '1'.
                int statue = 1;
                if (status_collect == 1) {
                    statue = 2;
                } else {
                    statue = 1;
                }
                String url = "javascript:nativeAttentionWithStatue('" + statue + "')";
                webview.loadUrl(url);

                break;
            case R.id.gotomain:

                //如果网络存在的情况下，点击刷新才有意义
                if (NetUtils.isNetworkAvailable()) {
                    refreshOnErrorPage();
                }
                break;
            case R.id.rl_share:
                // Product share links fetch share data for that sku first. Other pages share the
                // stored shareInfo, with a result callback when the page asked for one.
                String jdSkuId = UrlUtils.getSkuIdByJdSalesUrl(shareUrl);
                if (!TextUtils.isEmpty(jdSkuId)) {
                    doJdSalesShare(jdSkuId);
                } else {
                    makeShare(needCallback);
                }
                break;
            default:
                break;
        }
    }

    public void goback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8086, new Class[0], Void.TYPE).isSupported)
            return;
        // Walks the WebView history directly. From the current entry it steps back one, or two
        // when that URL contains reload=true after position 0, as long as the target index is not
        // negative. With history size 3, index 2 and reload=true, goBackOrForward(-2) lands on
        // entry 0. At index 1 with reload=true the target would be -1, so no step is taken and the
        // page closes.
        if (webview != null) {
            try {
                WebBackForwardList backForwardList = webview.copyBackForwardList();
                Log.i(TAG, "xxgoback++++++++++++++++++++++++++");
                for (int i = 0; backForwardList != null && i < backForwardList.getSize(); i++) {

                    WebHistoryItem temHistoryItem = backForwardList.getCurrentItem();
                    Log.i(TAG, "xx" + temHistoryItem.getTitle() + "," + temHistoryItem.getUrl());

                }
                if (backForwardList != null) {
                    int currentIndex = backForwardList.getCurrentIndex();
                    // For from 4, leaving index 1 means landing on the first entry, so the back
                    // arrow is hidden in advance.
                    if (from == 4 && currentIndex == 1) {
                        ib_title_model_back.setVisibility(View.INVISIBLE);
                    }
                    // Applies the full-screen state of the entry one step back.
                    if (currentIndex - 1 >= 0) {
                        WebHistoryItem temHistoryItem = backForwardList.getItemAtIndex(currentIndex - 1);
                        if (temHistoryItem != null) {
                            String url_front = temHistoryItem.getUrl();
                            handleFullScreen(url_front);
                        }
                    }
                    WebHistoryItem temHistoryItem = backForwardList.getItemAtIndex(currentIndex);
                    if (temHistoryItem != null) {
                        boolean jump = false;
                        String url = temHistoryItem.getUrl();
                        int index = -1;
                        if (url != null) {
                            //包含reload=true时多回退一层
                            if (url.indexOf("reload=true") > 0) {
                                index = -2;
                            }
                            //历史记录足够时直接回退
                            if (backForwardList.getCurrentIndex() + index >= 0) {
                                // Flagged so that, if the entry reached is the passport login URL,
                                // getURL closes the page after handing off the login.
                                isBackToLast_GoToLogin = true;
                                webview.goBackOrForward(index);
                                jump = true;
                            }
                        }
                        if (jump) {
                            return;
                        }
                    }
                }

                // With no history left, from 4 asks for tab 0 through the com.b2b:setCurrentIndex
                // broadcast and stays open; other callers close.
                if (from == 4) {
                    Intent intent = new Intent();
                    intent.setAction("com.b2b:setCurrentIndex");
                    intent.putExtra("index", 0);
                    sendBroadcast(intent);
                } else {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8087, new Class[0], Void.TYPE).isSupported)
            return;
        // Leaving full-screen video does not end the press; the back handling below still runs for
        // the same key.
        if (mCustomViewContainer != null) {
            mWebChromeClient.onHideCustomView();
        }
        // Feedback pages let the page decide through checkTurn. from 1 and 3 open the order center
        // with fixed list parameters and close; everything else walks the history through goback.
        if (isFankuiPage(this.loadnewurl)) {// 反馈页面
            webview.loadUrl("javascript:checkTurn()");
        } else if (from == 1 || from == 3) {// 打开订单中心后关闭当前页面
            Intent intent = new Intent(WebViewActivity.this, OrderCenterActivityNew.class);
            Bundle bundle = new Bundle();
            bundle.putString("toFunc", "one.order");
            bundle.putString("toParams", "operate=71,page=1,pageSize=20,orderStatus=1");
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else {
            goback();
        }

    }

    /*
     * 显示拍照/相册选择框
     */
    public void showPicturePicker(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8088, new Class[]{Context.class}, Void.TYPE).isSupported)
            return;
        // Picker used by the choosefile bridge methods. Its results arrive as TAKE_PICTURE or
        // CHOOSE_PICTURE and are uploaded, so cancelling needs no cleanup.
        AlertDialog.Builder picturePicker = new AlertDialog.Builder(context);
        picturePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {


            }
        });
        picturePicker.setTitle("选择");
        picturePicker.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        picturePicker.setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 8138, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported)
                    return;
                switch (which) {
                    case 0:
                        tackPicture();

                        break;
                    case 1:
                        choosePicture();
                        break;
                    default:
                        break;
                }
            }
        });
        picturePicker.create().show();
    }

    /*
     * 显示拍照/相册选择框，取消时回传空结果
     */
    public void showPicturePickerForIM(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8089, new Class[]{Context.class}, Void.TYPE).isSupported)
            return;
        // Picker for a WebView file-chooser request. Dismissing the dialog or tapping cancel
        // answers the pending callback with null, so the page is not left waiting.
        AlertDialog.Builder picturePicker = new AlertDialog.Builder(context);
        picturePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 8115, new Class[]{DialogInterface.class}, Void.TYPE).isSupported)
                    return;
                cancelValueCallback();

            }
        });
        picturePicker.setTitle("选择");
        picturePicker.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 8116, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported)
                    return;
                cancelValueCallback();
            }
        });
        picturePicker.setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 8117, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported)
                    return;
                switch (which) {
                    case 0:
                        takePictureForIM();
                        break;
                    case 1:
                        choosePictureForIM();
                        break;
                    default:
                        break;
                }
            }
        });
        AlertDialog dialog = picturePicker.create();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog.show();


    }

    public void cancelValueCallback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8090, new Class[0], Void.TYPE).isSupported)
            return;
        // Answers any pending chooser with null and drops it; calling it a second time does
        // nothing.
        if (valueCallbackAboveL != null) {
            valueCallbackAboveL.onReceiveValue(null);
            valueCallbackAboveL = null;
        }
        if (valueCallback != null) {
            valueCallback.onReceiveValue(null);
            valueCallback = null;
        }
    }

    /*
     *直接调用系统相册处理，EXTERNAL_CONTENT_URI为data：类型
     */
    private void choosePicture() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8091, new Class[0], Void.TYPE).isSupported)
            return;
        // Gallery pick. Its result returns under CHOOSE_PICTURE and is uploaded by uploadFile.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        REQUEST_CODE = CHOOSE_PICTURE;
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, REQUEST_CODE);
    }


    private void tackPicture() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8092, new Class[0], Void.TYPE).isSupported)
            return;
        // Probes the camera before launching. When the camera cannot be opened, the user is
        // offered the system settings instead.
        boolean cameraUseable = isCameraUseable();
        if (cameraUseable) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            REQUEST_CODE = TAKE_PICTURE;
            File externalDataDir = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File cameraDataDir = new File(externalDataDir.getAbsolutePath()
                    + File.separator + "browser-photos");
            if (!cameraDataDir.exists()) {
                cameraDataDir.mkdirs();
            }
            // The photo goes to DCIM/browser-photos under a name made from
            // System.currentTimeMillis() plus .jpg. The directory is created on first use.
            mCameraFilePath = cameraDataDir.getAbsolutePath() + File.separator
                    + System.currentTimeMillis() + ".jpg";

            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(mCameraFilePath)));
            startActivityForResult(intent, REQUEST_CODE);
        } else {

            DialogUtil.showDialog(this, "开启相机权限", "相机权限已被禁止，请在设置中开启", "确定", "取消", new DialogUtil.PositiveButtonClickListener() {
                @Override
                public void setPositiveButton(DialogInterface dialog, int which) {
                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 8118, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported)
                        return;
                    Intent localIntent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(localIntent);
                    dialog.dismiss();
                }
            }, new DialogUtil.NegativeButtonClickListener() {
                @Override
                public void setNegativeButton(DialogInterface dialog, int which) {
                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 8119, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported)
                        return;
                    dialog.dismiss();
                }
            });
        }
    }


    private void takePictureForIM() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8093, new Class[0], Void.TYPE).isSupported)
            return;
        boolean cameraUseable = isCameraUseable();
        if (cameraUseable) {

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Unlike tackPicture, both the request code and the output Uri are kept in fields,
            // because onActivityResult passes cameraUri to the pending chooser callback.
            requestCodeForIm = TAKE_PICTURE_FOR_IM;
            File externalDataDir = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File cameraDataDir = new File(externalDataDir.getAbsolutePath()
                    + File.separator + "browser-photos");
            if (!cameraDataDir.exists()) {
                cameraDataDir.mkdirs();
            }
            mCameraFilePath = cameraDataDir.getAbsolutePath() + File.separator
                    + System.currentTimeMillis() + ".jpg";
            cameraUri = Uri.fromFile(new File(mCameraFilePath));

            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            startActivityForResult(intent, TAKE_PICTURE_FOR_IM);
        } else {

            DialogUtil.showDialog(this, "开启相机权限", "相机权限已被禁止，请在设置中开启", "确定", "取消", new DialogUtil.PositiveButtonClickListener() {
                @Override
                public void setPositiveButton(DialogInterface dialog, int which) {

                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 8120, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported)
                        return;

                    Intent localIntent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(localIntent);
                    dialog.dismiss();
                    // The chooser request is answered with null whichever button closes the
                    // permission dialog.
                    cancelValueCallback();
                }
            }, new DialogUtil.NegativeButtonClickListener() {
                @Override
                public void setNegativeButton(DialogInterface dialog, int which) {
                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 8121, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported)
                        return;
                    dialog.dismiss();
                    cancelValueCallback();
                }
            });

        }
    }

    /*
     *直接调用系统相册处理，EXTERNAL_CONTENT_URI为data：类型
     */
    private void choosePictureForIM() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8094, new Class[0], Void.TYPE).isSupported)
            return;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        requestCodeForIm = CHOOSE_PICTURE_FOR_IM;
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, CHOOSE_PICTURE_FOR_IM);
    }

    @Override
    public void finish() {
        // from 4 ignores every finish call, including those from getURL, the close and gotoHome
        // bridges, the share error paths and back handling, so that page stays open; other callers
        // finish normally.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8095, new Class[0], Void.TYPE).isSupported)
            return;
        // from为4时不关闭页面
        if (from == 4) {

        } else {
            super.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 8096, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported)
            return;
        super.onActivityResult(requestCode, resultCode, intent);
        // Nothing below runs unless SCanUtils.onSCanUtilsActivityResult returns true for this
        // result.
        if (SCanUtils.onSCanUtilsActivityResult(resultCode, requestCode, this)) {
            // Camera upload for the choosefile bridge. resultCode is not checked here; whether a
            // file exists at mCameraFilePath decides if uploadFile runs.
            if (requestCode == TAKE_PICTURE) {
                try {
                    File file = new File(mCameraFilePath);
                    if (file != null && file.exists()) {
                        uploadFile(mCameraFilePath);
                    }
                } catch (Exception e) {

                }
            } else if (requestCode == CHOOSE_PICTURE) {
                try {
                    if (intent != null && intent.getData() != null) {
                        // CropFileUtils.getSmartFilePath turns the content Uri into a file path;
                        // an empty path skips the upload.
                        String path = CropFileUtils.getSmartFilePath(this, intent.getData());
                        if (!TextUtils.isEmpty(path)) {
                            uploadFile(path);
                        }
                    }
                } catch (Exception e) {
                }
            } else if (intent != null && requestCode == WEB_SCAN_CODE) {

                try {
                    String result = intent.getStringExtra("result");
                    // JSONObject.quote escapes the scan text and wraps it in quotes, so text
                    // containing a double quote still reaches scanResult as one string argument.
                    String url = "javascript:scanResult(" + JSONObject.quote(result) + ",true)";
                    webview.loadUrl(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (requestCode == TAKE_VIDEO && resultCode == Activity.RESULT_OK && intent != null) {
                // Recorded video goes to whichever chooser callback is waiting, and then the
                // method returns. RESULT_OK with no data Uri falls through to the general handling
                // below.
                Uri uri = intent.getData();
                if (uri != null) {
                    if (valueCallbackAboveL != null) {
                        valueCallbackAboveL.onReceiveValue(new Uri[]{uri});
                        valueCallbackAboveL = null;
                    } else if (valueCallback != null) {
                        valueCallback.onReceiveValue(uri);
                        valueCallback = null;
                    }
                    return;
                }
            }

            // Chooser handling for every result not returned above, including the picture codes. A
            // cancel answers null through cancelValueCallback; otherwise requestCodeForIm, which
            // keeps its last value, chooses between the gallery data Uri and cameraUri.
            Uri uri = null;
            if (resultCode == Activity.RESULT_CANCELED) {//取消选择
                cancelValueCallback();
            } else if (requestCodeForIm == CHOOSE_PICTURE_FOR_IM) {
                if (intent != null) {
                    uri = intent.getData();
                }
            } else if (requestCodeForIm == TAKE_PICTURE_FOR_IM) {
                if (cameraUri != null) {
                    uri = cameraUri;
                }
            }

            // API 21+ callback. With no data Intent, cameraUri is sent if set and null otherwise;
            // with an Intent, FileChooserParams.parseResult reads the Uri from it. After a cancel
            // the callback is already null, so this block is skipped.
            if (Build.VERSION.SDK_INT >= 21 && valueCallbackAboveL != null) {
                if (intent == null) {
                    if (cameraUri != null) {
                        valueCallbackAboveL.onReceiveValue(new Uri[]{cameraUri});
                    } else {
                        valueCallbackAboveL.onReceiveValue(null);
                    }
                } else {
                    valueCallbackAboveL.onReceiveValue(WebChromeClient.FileChooserParams
                            .parseResult(resultCode, intent));
                }

                valueCallbackAboveL = null;
            } else {
                // The older callback gets the single Uri chosen above, or null, and is then
                // dropped.
                if (valueCallback != null) {
                    if (uri == null) {
                        valueCallback.onReceiveValue(null);
                    } else {
                        valueCallback.onReceiveValue(uri);
                    }
                    valueCallback = null;
                }
            }


        }
    }


    /**
     * 上传文件
     *
     * @param path
     */
    private void uploadFile(final String path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 8097, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        // from 8 sends the picture to the page itself: a shrunk bitmap is encoded to base64 on a
        // worker thread, and getImgPath runs on the main thread through handler.
        if (from == 8) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8122, new Class[0], Void.TYPE).isSupported)
                        return;
                    final String base = getMyBitmapBase64(path);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8123, new Class[0], Void.TYPE).isSupported)
                                return;
                            jsControl(base);
                        }
                    });
                }
            }).start();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8124, new Class[0], Void.TYPE).isSupported)
                        return;
                    // For other callers, the shrunk bitmap is written back over the file at path,
                    // then UploadPicWebViewUtil uploads it and UploadImage passes the server file
                    // path to getImgPath.
                    Bitmap bitmap = BitmapUtil.getSmallBitmap(path);
                    ImageTools.saveBitmap(bitmap, path);
                    UploadPicWebViewUtil uploadPicWebViewUtil = new UploadPicWebViewUtil(WebViewActivity.this,
                            new UploadImage());
                    ArrayList<String> paths = new ArrayList<String>();
                    paths.add(path);
                    uploadPicWebViewUtil.uploadImage(paths);
                }
            }).start();

        }
    }


    private String getMyBitmapBase64(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, false, 8098, new Class[]{String.class}, String.class)) {
            return ((String) PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, false, 8098, new Class[]{String.class}, String.class));
        }
        Bitmap bitmap = BitmapUtil.getSmallBitmap(path);
        String bitmapBase64 = BitmapUtil.bitmapToBase64(bitmap);
        // The bitmap is recycled after encoding because only the base64 text is kept. A null
        // bitmap is passed to bitmapToBase64 as it is.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return bitmapBase64;
    }

    private void jsControl(String bitmapBase64) {
        if (PatchProxy.proxy(new Object[]{bitmapBase64}, this, changeQuickRedirect, false, 8099, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        // The value is placed unescaped inside the single quotes of getImgPath('...'). Base64 text
        // contains no quote characters; for uploads the value is the server's file path.
        String url = "javascript:getImgPath('" + bitmapBase64 + "');";
        webview.loadUrl(url);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8100, new Class[0], Void.TYPE).isSupported)
            return;
        super.onResume();

        // A lost native session also clears the H5 login mark, so the next check requests a new
        // jump token.
        if (B2bApp.helper == null || !B2bApp.helper.isExistsUserInfo() || !B2bApp.helper.isExistsA2()) {
            h5HasLogin = false;
        }
        // With a pending reload, from 4 pages that have a session but no H5 login reopen the
        // current URL through a jump token; every other case just reloads. isNeedReload is not
        // cleared here, so later resumes reload again until onCreate or onDestroy resets it.
        if (isNeedReload) {
            if (from == 4 && !h5HasLogin && B2bApp.helper != null && B2bApp.helper.isExistsUserInfo()
                    && B2bApp.helper.isExistsA2() && webview != null && webview.getUrl() != null && webview.getTitle() != null) {

                toCreateUrl(webview.getUrl(), webview.getTitle());
            } else {
                reload();
            }
        } else {
            // Without a reload request, only the from 4 jump-token step can run.
            if (from == 4 && !h5HasLogin && B2bApp.helper != null && B2bApp.helper.isExistsUserInfo()
                    && B2bApp.helper.isExistsA2() && webview != null && webview.getUrl() != null && webview.getTitle() != null) {
                toCreateUrl(webview.getUrl(), webview.getTitle());
            }
        }

        if (webview != null) {
            webview.onResume();
            // Tells the page it is back in the foreground; onStop sends the matching
            // appDidEnterBackground.
            webview.loadUrl("javascript:appWillEnterForeground()");
        }
        // Runs on every resume, so a page left on the error panel refreshes itself once the
        // network returns.
        checkNet();
    }

    /**
     * 检查网络：如果页面在错误页面上，则重定向
     */
    private void checkNet() {
        // With a network, refreshes only if the error panel is showing. Offline, it shows the
        // panel and stops any refresh spinner.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8101, new Class[0], Void.TYPE).isSupported)
            return;
        //只要有网络就ok
        if (NetUtils.isNetworkAvailable()) {
            if (noNetwork != null && noNetwork.getVisibility() == View.VISIBLE) {
                refreshOnErrorPage();
            }
        } else {
            //网络不存在，显示错误页面
            showErrorPage();
            loadComlete();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8102, new Class[0], Void.TYPE).isSupported)
            return;
        super.onPause();
        if (webview != null) {
            // Pauses the WebView along with the activity; onResume resumes it.
            webview.onPause();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8103, new Class[0], Void.TYPE).isSupported)
            return;
        super.onStop();
        if (webview != null) {
            webview.loadUrl("javascript:appDidEnterBackground()");
        }
    }


    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8104, new Class[0], Void.TYPE).isSupported)
            return;
        // Mirrors the registrations in onCreate. receiver and mReceiver are null-checked because
        // onCreate's live.html and monkey paths never register them.
        EventBus.getDefault().unregister(this);
        CommonVariables.CLOSE_LAST_ACTIVITY = false;
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
        isNeedReload = false;
        if (webview != null) {
            // The MPing hook is requested right before destroy; the WebView cannot be used
            // afterwards.
            webview.loadUrl("javascript:MPing.EventSeries.androidSeries()");
            webview.destroy();
        }
        if (mReceiver != null) {
            this.unregisterReceiver(mReceiver);
        }
    }

    /**
     * 设置分享按钮的状态
     *
     * @param state
     */
    public void setShareBtnState(final boolean state) {
        if (PatchProxy.proxy(new Object[]{new Byte(state ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8105, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        // rlShare is null until initWebView runs, so earlier calls do nothing.
        if (rlShare != null) {
            if (state) {
                rlShare.setVisibility(View.VISIBLE);
            } else {
                rlShare.setVisibility(View.GONE);
            }
        }
    }

    private void doJdSalesShare(final String jdSkuId) {
        if (PatchProxy.proxy(new Object[]{jdSkuId}, this, changeQuickRedirect, false, 8106, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        // Fetches share data for the sku through AuthRequest.getShareInfo. Code 0 with a
        // VirtualSaleSkuVo fills shareInfo, tags it with the sku id and opens the share dialog.
        // Code 0 with no data shows a toast and closes, a network error shows a toast and closes,
        // and any other code does nothing.
        AuthRequest.getShareInfo(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 8128, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported)
                    return;
                final String json = httpResponse.getString();
                VirtualSaleSkuBean virtualSaleSkuBean = GsonUtil.GsonToBean(json, VirtualSaleSkuBean.class);
                if (virtualSaleSkuBean.getCode().equals("0")) {
                    if (virtualSaleSkuBean.getData() != null && virtualSaleSkuBean.getData().getVirtualSaleSkuVo() != null) {
                        VirtualSaleSkuBean.VirtualSaleSku.VirtualSaleSkuVo virtualSaleSkuVo = virtualSaleSkuBean.getData().getVirtualSaleSkuVo();
                        virtualSaleSkuVo.setSkuId(jdSkuId);
                        setShareInfo(virtualSaleSkuVo);
                        makeShare(WebViewActivity.this.needCallback);
                    } else {
                        ToastUtils.showToast("商品分享数据为空");
                        finish();
                    }
                }
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 8129, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported)
                    return;
                ToastUtils.showToast("获取商品分享数据失败");
                finish();
            }

        }, WebViewActivity.this, jdSkuId);
    }

    /**
     * 设置分享信息
     *
     * @param title
     * @param summary
     * @param url
     * @param iconUrl
     */
    public void setShareInfo(String title, String summary, String url, String iconUrl) {
        if (PatchProxy.proxy(new Object[]{title, summary, url, iconUrl}, this, changeQuickRedirect, false, 8107, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported)
            return;
        // Only a non-empty url shows the share button. The call may come from a bridge thread, so
        // the visibility change is posted to the current MyActivity's handler, while the fields
        // below are set at once. The summary fills the summary and both chat text fields.
        if (!TextUtils.isEmpty(url)) {
            B2bApp.getInstance().getCurrentMyActivity().getHandler()
                    .post(new Runnable() {

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8130, new Class[0], Void.TYPE).isSupported)
                                return;
                            setShareBtnState(true);
                        }
                    });
        }
        shareInfo.setTitle(title);
        shareInfo.setSummary(summary);
        shareInfo.setWxcontent(summary);
        shareInfo.setWxMomentsContent(summary);
        shareInfo.setUrl(url);
        shareInfo.setIconUrl(iconUrl);
    }

    public void setShareInfo(VirtualSaleSkuBean.VirtualSaleSku.VirtualSaleSkuVo virtualSaleSkuVo) {
        if (PatchProxy.proxy(new Object[]{virtualSaleSkuVo}, this, changeQuickRedirect, false, 8108, new Class[]{VirtualSaleSkuBean.VirtualSaleSku.VirtualSaleSkuVo.class}, Void.TYPE).isSupported)
            return;
        // Maps title, desc, url and pic onto the four-field form and keeps the whole object for
        // ShareUtil.
        setShareInfo(virtualSaleSkuVo.getTitle(), virtualSaleSkuVo.getDesc(), virtualSaleSkuVo.getUrl(), virtualSaleSkuVo.getPic());
        shareInfo.setVirtualSaleSkuVo(virtualSaleSkuVo);
    }

    /**
     * 开始分享
     */
    private void makeShare(final boolean needCallback) {
        if (PatchProxy.proxy(new Object[]{new Byte(needCallback ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8109, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        // Without needCallback no listener is passed and the page hears nothing back. With it,
        // jdappShareRes gets shareResult 0 plus the channel on success, 1 on error and 2 on
        // cancel. For a channel whose toString is X, the call is jdappShareRes({"shareChannel":
        // "X", "shareResult":"0"}).
        ShareUtil.CallbackListener listener = null;
        if (needCallback) {
            listener = new ShareUtil.CallbackListener() {

                @Override
                public void onComplete(Object channel) {
                    if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 8131, new Class[]{Object.class}, Void.TYPE).isSupported)
                        return;
                    String json = "{\"shareChannel\": \"" + channel.toString() + "\", \"shareResult\":\"0\"}";
                    try {
                        webview.loadUrl("javascript:jdappShareRes(" + json + ");");
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onError(String errorMsg) {
                    if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 8132, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    String json = "{\"shareChannel\": \"\", \"shareResult\":\"1\"}";
                    try {
                        webview.loadUrl("javascript:jdappShareRes(" + json + ");");
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onCancel() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8133, new Class[0], Void.TYPE).isSupported)
                        return;
                    String json = "{'shareChannel': '', 'shareResult':'2'}";
                    try {
                        webview.loadUrl("javascript:jdappShareRes(" + json + ");");
                    } catch (Exception e) {

                    }
                }
            };
        }
        ShareUtil.showShareDialog(this, shareInfo, listener);
    }

    /**
     * 设置WebView高度
     */
    private void setWebViewHeight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8110, new Class[0], Void.TYPE).isSupported)
            return;
        if (webview != null) {
            // Only from 4 sizes the WebView: its height is SystemInfo.sHeight minus 64dp of title
            // and 53dp of bottom space. If dip2px gives 192 and 159 px and sHeight is 2340, the
            // height becomes 1989. All-screen devices also get a 20dp top margin, and a result of
            // 0 or less leaves the height untouched.
            if (from == 4) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) webview.getLayoutParams();
                //全面屏适配
                if (AllScreenUtil.isAllScreenDevice(this)) {
                    layoutParams.topMargin = com.jd.newchannel.core.utils.ScreenUtils.dip2px(20.0f);
                }
                int titleHeightPixels = DensityUtil.dip2px(this, 64.0f);
                int buttomHeightPixels = DensityUtil.dip2px(this, 53.0f);
                int webViewHeightPixels = SystemInfo.sHeight - titleHeightPixels - buttomHeightPixels;
                if (webViewHeightPixels > 0) {
                    layoutParams.height = webViewHeightPixels;
                    webview.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * 检测Camera是否可用
     */
    public boolean isCameraUseable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8111, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8111, new Class[0], Boolean.TYPE));
        }
        // Opens the camera and writes its own parameters back. Any exception means the camera is
        // unusable, including the one from calling getParameters on the null that Camera.open
        // returns when there is no back camera. An opened camera is released before returning, so
        // the capture app can open it.
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
        }
        if (mCamera != null) {
            mCamera.release();
        }
        return canUse;
    }

    /**
     * 设置全屏
     */
    private void setFullScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8112, new Class[0], Void.TYPE).isSupported)
            return;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 退出全屏
     */
    private void quitFullScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8113, new Class[0], Void.TYPE).isSupported)
            return;
        // Clears FLAG_FULLSCREEN through the window attributes. It also clears
        // FLAG_LAYOUT_NO_LIMITS, which setFullScreen never sets.
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * 收到刷新事件，在onResume时重新加载
     */
    public void onEventMainThread(EventReload event) {
        // Only records the request; onResume performs the reload the next time this or another
        // instance comes to the front.
        isNeedReload = true;
    }

    /**
     * Chrome callbacks for titles, progress, JavaScript dialogs, file choosers and full-screen
     * video. It fills the chooser callback fields that onActivityResult later answers.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (PatchProxy.proxy(new Object[]{view, title}, this, changeQuickRedirect, false, 8190, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported)
                return;
            super.onReceivedTitle(view, title);
            // Below API 23, a title containing 404, 500 or Error (a case-sensitive substring
            // match) is treated as a failed load: the error panel shows and any refresh stops.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                    showErrorPage();
                    loadComlete();
                }
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            if (PatchProxy.proxy(new Object[]{uploadMsg}, this, changeQuickRedirect, false, 8191, new Class[]{ValueCallback.class}, Void.TYPE).isSupported)
                return;
            // from 13, 14 and 6 return without keeping the callback.
            if (from == 13 || from == 14 || from == 6) {
                return;
            }
            valueCallback = uploadMsg;
            if (from == 11) {
                takePictureForIM();
            } else {
                showPicturePickerForIM(WebViewActivity.this);
            }
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            if (PatchProxy.proxy(new Object[]{uploadMsg, acceptType}, this, changeQuickRedirect, false, 8192, new Class[]{ValueCallback.class, String.class}, Void.TYPE).isSupported)
                return;
            if (!TextUtils.isEmpty(acceptType) && acceptType.equals("video/*")) {
                valueCallbackAboveL = uploadMsg;
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                startActivityForResult(intent, TAKE_VIDEO);
            } else {
                openFileChooser(uploadMsg);
            }
        }

        /**
         * Same as the two-argument form, but the callback is kept in valueCallback, which
         * onActivityResult's TAKE_VIDEO branch checks second.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            if (PatchProxy.proxy(new Object[]{uploadMsg, acceptType, capture}, this, changeQuickRedirect, false, 8193, new Class[]{ValueCallback.class, String.class, String.class}, Void.TYPE).isSupported)
                return;
            if (!TextUtils.isEmpty(acceptType) && acceptType.equals("video/*")) {
                valueCallback = uploadMsg;
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                startActivityForResult(intent, TAKE_VIDEO);
            } else {
                openFileChooser(uploadMsg);
            }
        }

        // For Android 5.0+
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            if (PatchProxy.isSupport(new Object[]{webView, filePathCallback, fileChooserParams}, this, changeQuickRedirect, false, 8194, new Class[]{WebView.class, ValueCallback.class, WebChromeClient.FileChooserParams.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{webView, filePathCallback, fileChooserParams}, this, changeQuickRedirect, false, 8194, new Class[]{WebView.class, ValueCallback.class, WebChromeClient.FileChooserParams.class}, Boolean.TYPE));
            }
            if (Build.VERSION.SDK_INT >= 21) {
                for (String acceptType : fileChooserParams.getAcceptTypes()) {
                    if (!TextUtils.isEmpty(acceptType) && acceptType.equals("video/*")) {
                        valueCallbackAboveL = filePathCallback;
                        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                        startActivityForResult(intent, TAKE_VIDEO);
                        return true;
                    }
                }
            }
            // from 13, 14 and 6 claim the request by returning true but keep no reference to the
            // callback.
            if (from == 13 || from == 14 || from == 6) {
                return true;
            }
            valueCallbackAboveL = filePathCallback;
            if (from == 11) {
                takePictureForIM();
            } else {
                showPicturePickerForIM(WebViewActivity.this);
            }
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, 8195, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported)
                return;
            super.onProgressChanged(view, newProgress);
            Log.e(TAG, "onProgressChanged progress = " + newProgress);
            // Progress runs from 0 to 100, and the bar is hidden only at exactly 100.
            progressBar.setProgress(newProgress);

            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            if (PatchProxy.isSupport(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 8196, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 8196, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE));
            }
            // Returning true takes over the dialog, so result must be confirmed or cancelled.
            // setCancelable(false) leaves the OK button as the only way out, and it always
            // confirms.
            new AlertDialog.Builder(WebViewActivity.this).setTitle("温馨提示:").setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new AlertDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 8200, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported)
                                        return;
                                    result.confirm();
                                }
                            }).setCancelable(false).create().show();
            return true;
        }

        // 支持javascript的确认框
        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   final JsResult result) {
            if (PatchProxy.isSupport(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 8197, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 8197, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE));
            }
            // OK confirms and Cancel cancels, so JavaScript's confirm() returns true or false.
            new AlertDialog.Builder(WebViewActivity.this).setTitle("温馨提示:").setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new AlertDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 8202, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported)
                                        return;
                                    result.confirm();
                                }
                            })
                    .setNegativeButton(android.R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 8201, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported)
                                        return;
                                    result.cancel();
                                }
                            }).setCancelable(false).create().show();
            return true;
        }

        /**
         * Match-parent params shared by the video container and the video view.
         */
        FrameLayout.LayoutParams LayoutParameters = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );

        // 视频播放相关的方法

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (PatchProxy.proxy(new Object[]{view, callback}, this, changeQuickRedirect, false, 8198, new Class[]{View.class, CustomViewCallback.class}, Void.TYPE).isSupported)
                return;
            // if a view already exists then immediately terminate the new one
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // The WebView is hidden, and a black full-window container holding the video is added
            // directly onto the decor view, above all content. The status bar is hidden along with
            // it.
            webview.setVisibility(View.GONE);
            mCustomViewContainer = new FrameLayout(WebViewActivity.this);
            mCustomViewContainer.setLayoutParams(LayoutParameters);
            mCustomViewContainer.setBackgroundResource(android.R.color.black);

            view.setLayoutParams(LayoutParameters);
            mCustomViewContainer.addView(view);

            mCustomView = view;
            mCustomViewCallback = callback;
            mCustomViewContainer.setVisibility(View.VISIBLE);
            FrameLayout frameLayout = (FrameLayout) getWindow().getDecorView();
            frameLayout.addView(mCustomViewContainer, LayoutParameters);
            setStatusBarVisibility(false);
        }

        @Override
        public void onHideCustomView() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8199, new Class[0], Void.TYPE).isSupported)
                return;
            // Undoes onShowCustomView and then tells the page the video left full screen.
            // mCustomViewContainer is kept, so onBackPressed keeps calling this on later presses,
            // and it returns at this null check.
            if (mCustomView == null)
                return;
            mCustomView.setVisibility(View.GONE);
            mCustomViewContainer.removeView(mCustomView);
            FrameLayout frameLayout = (FrameLayout) getWindow().getDecorView();
            frameLayout.removeView(mCustomViewContainer);
            mCustomView = null;
            mCustomViewContainer.setVisibility(View.GONE);
            mCustomViewCallback.onCustomViewHidden();
            webview.setVisibility(View.VISIBLE);
            setStatusBarVisibility(true);
        }
    }

    /**
     * Bridge named local_obj. onPageFinished injects a script that calls showSource with the
     * page's html and url.
     */
    final class InJavaScriptLocalObj {

        @android.webkit.JavascriptInterface
        public void showSource(final String html, final String url) {
            if (PatchProxy.proxy(new Object[]{html, url}, this, changeQuickRedirect, false, 8140, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Parsing runs on a new thread. The text after the first <title> (7 characters) up to
            // the next < becomes the title, so <title>Cart</title> gives Cart. Without a <title>
            // nothing happens, and exceptions are swallowed.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8142, new Class[0], Void.TYPE).isSupported)
                        return;

                    try {
                        if (html != null && html.indexOf("<title>") >= 0) {
                            String subhtml = html.substring(html.indexOf("<title>") + 7);
                            if (subhtml != null) {
                                String title = subhtml.substring(0, subhtml.indexOf("<"));
                                if (title != null) {
                                    getTitleName(title);
                                }
                            }
                        }
                    } catch (Exception e) {

                    }

                }
            }).start();

        }

        @SuppressWarnings("unused")
        @android.webkit.JavascriptInterface
        public void getTitleName(final String title) {
            if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 8141, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Posted to the main thread because views may only be changed there. A non-empty title
            // is trimmed and replaces the one onPageFinished set.
            post(new Runnable() {

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8143, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    String shorttitle = "";
                    if (!TextUtils.isEmpty(shorttitle)) {
                        if (shorttitle.length() > 10) {
                            shorttitle = shorttitle.substring(0, 10) + "...";
                        }
                    }
                    if (!TextUtils.isEmpty(title)) {
                        tv_title_model_text.setText(title.trim());
                    }
                }
            });
        }
    }

    /**
     * Bridge named AndriodPing. setSeriesUnion hands the page's text to JDMaInterface as both MTA
     * content and session info, which getUA later reads back. Any exception is only logged.
     */
    final class EventSeries {
        @android.webkit.JavascriptInterface
        public void setSeriesUnion(String union) {
            if (PatchProxy.proxy(new Object[]{union}, this, changeQuickRedirect, false, 8139, new Class[]{String.class}, Void.TYPE).isSupported)
                return;
            try {
                JDMaInterface.setMtaContent4Inside(union);
                JDMaInterface.setSessionInfo(WebViewActivity.this, union);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bridge named shareHelper. setShareInfo and setShareInfoCallback only store data and work on
     * any page; androidShare, callShare and sendShare, which open or send a share, return early
     * unless isOwnPage is true.
     */
    final class ShareHelper {
        /**
         * 设置分享信息到本地
         */
        @android.webkit.JavascriptInterface
        public void setShareInfo(String title, String summary, String url, String iconUrl) {
            if (PatchProxy.proxy(new Object[]{title, summary, url, iconUrl}, this, changeQuickRedirect, false, 8211, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported)
                return;
            WebViewActivity.this.setShareInfo(title, summary, url, iconUrl);
        }

        /**
         * 设置分享信息并显示分享面板
         */
        @android.webkit.JavascriptInterface
        public void androidShare(String title, String summary, String url, String iconUrl) {
            if (PatchProxy.proxy(new Object[]{title, summary, url, iconUrl}, this, changeQuickRedirect, false, 8212, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported)
                return;
            if (!isOwnPage())
                return;
            WebViewActivity.this.setShareInfo(title, summary, url, iconUrl);
            // Always asks for a result callback.
            WebViewActivity.this.makeShare(true);
        }

        /**
         * 设置分享信息及是否需要回调
         *
         * @param needCallback 'Y'需要回调  'N'不需要回调
         */
        @android.webkit.JavascriptInterface
        public void setShareInfoCallback(String title, String summary, String url, String iconUrl, String needCallback) {
            if (PatchProxy.proxy(new Object[]{title, summary, url, iconUrl, needCallback}, this, changeQuickRedirect, false, 8213, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported)
                return;
            WebViewActivity.this.setShareInfo(title, summary, url, iconUrl);
            // Only the exact text Y turns the callback on; anything else, null included, turns it
            // off for later share-button taps.
            WebViewActivity.this.needCallback = "Y".equals(needCallback);
        }

        /**
         * 显示分享面板
         *
         * @param needCallback 'Y'需要回调  'N'不需要回调
         */
        @android.webkit.JavascriptInterface
        public void callShare(String title, String summary, String url, String iconUrl, String needCallback) {
            if (PatchProxy.proxy(new Object[]{title, summary, url, iconUrl, needCallback}, this, changeQuickRedirect, false, 8214, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported)
                return;
            if (!isOwnPage())
                return;
            WebViewActivity.this.setShareInfo(title, summary, url, iconUrl);
            // Uses the flag for this share only and leaves needCallback unchanged.
            boolean callback = "Y".equals(needCallback);
            WebViewActivity.this.makeShare(callback);
        }

        /**
         * 分享到指定渠道
         *
         * @param needCallback 'Y'需要回调  'N'不需要回调
         */
        @android.webkit.JavascriptInterface
        public void sendShare(String title, String summary, String url, String iconUrl, String shareType, String needCallback) {
            if (PatchProxy.proxy(new Object[]{title, summary, url, iconUrl, shareType, needCallback}, this, changeQuickRedirect, false, 8215, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported)
                return;
            if (!isOwnPage())
                return;
            WebViewActivity.this.setShareInfo(title, summary, url, iconUrl);
            // Sends straight to the channel named by shareType without showing the dialog. The
            // optional listener reports results in the same form as makeShare.
            ShareUtil.CallbackListener listener = null;
            if ("Y".equals(needCallback)) {
                listener = new ShareUtil.CallbackListener() {

                    @Override
                    public void onComplete(Object channel) {
                        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 8216, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        String json = "{\"shareChannel\": \"" + channel.toString() + "\", \"shareResult\":\"0\"}";
                        try {
                            webview.loadUrl("javascript:jdappShareRes(" + json + ");");
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 8217, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        String json = "{\"shareChannel\": \"\", \"shareResult\":\"1\"}";
                        try {
                            webview.loadUrl("javascript:jdappShareRes(" + json + ");");
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onCancel() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8218, new Class[0], Void.TYPE).isSupported)
                            return;
                        String json = "{'shareChannel': '', 'shareResult':'2'}";
                        try {
                            webview.loadUrl("javascript:jdappShareRes(" + json + ");");
                        } catch (Exception e) {

                        }
                    }
                };
            }
            ShareUtil.sendShare(shareInfo, shareType, listener);

        }
    }

    /**
     * Bridge named jsinterface, built with this activity as its context. Its methods run on the
     * WebView's JavaScript thread, so most view and dialog work is posted through handler.
     */
    public class JavascriptInterface {
        Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public String getWebParam(String key) {
            if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 8146, new Class[]{String.class}, String.class)) {
                return ((String) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 8146, new Class[]{String.class}, String.class));
            }
            // An empty key, or one never saved, returns an empty string; a key saved with a null
            // value returns null.
            if (!TextUtils.isEmpty(key) && mapCacheForWeb.containsKey(key)) {
                return mapCacheForWeb.get(key);
            }
            return "";
        }

        @android.webkit.JavascriptInterface
        public void gotoLiveList(String venderId) {
            if (PatchProxy.proxy(new Object[]{venderId}, this, changeQuickRedirect, false, 8147, new Class[]{String.class}, Void.TYPE).isSupported)
                return;
            LiveListActivity.gotoActivity(WebViewActivity.this, venderId);
        }

        @android.webkit.JavascriptInterface
        public void gotoLiveDetail(String channelId) {


        }

        @android.webkit.JavascriptInterface
        public void changeToolbarColor(final String color) {
            if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 8148, new Class[]{String.class}, Void.TYPE).isSupported)
                return;
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8169, new Class[0], Void.TYPE).isSupported)
                        return;
                    try {
                        // Color.parseColor accepts #RRGGBB, #AARRGGBB or a known color name; for
                        // example, #FF0000 turns the bar red. Anything else throws and is ignored.
                        // resetTitle restores the red default at the next page start.
                        int paramColor = Color.parseColor(color);
                        titleBar.setBackgroundColor(paramColor);
                    } catch (Exception e) {

                    }
                }
            });

        }

        @android.webkit.JavascriptInterface
        public void saveWebParam(String key, String value) {
            if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 8149, new Class[]{String.class, String.class}, Void.TYPE).isSupported)
                return;
            // Empty keys are ignored. Values may be null and overwrite earlier ones.
            if (!TextUtils.isEmpty(key)) {
                mapCacheForWeb.put(key, value);
            }
        }

        @android.webkit.JavascriptInterface
        public String getNetworkType() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8150, new Class[0], String.class)) {
                return ((String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8150, new Class[0], String.class));
            }
            return NetUtils.getNetworkType();
        }

        @android.webkit.JavascriptInterface
        public void setBrandAttention(int status) {
            if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 8151, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
                return;
            LogUtils.logDebug("xx", "收藏：" + status);
            // The status is stored first, so the posted task and later clicks see it. 1 shows
            // collect_ok, 2 shows collect_not, and any other value leaves the button as it was,
            // hidden since onPageStarted.
            status_collect = status;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8182, new Class[0], Void.TYPE).isSupported)
                        return;
                    if (status_collect == 1) {
                        web_collect_btn.setVisibility(View.VISIBLE);
                        web_collect_btn.setImageResource(R.drawable.collect_ok);
                    } else if (status_collect == 2) {
                        web_collect_btn.setVisibility(View.VISIBLE);
                        web_collect_btn.setImageResource(R.drawable.collect_not);
                    }
                }
            });
        }

        /**
         * 唤起启动JIMI语义
         */
        @android.webkit.JavascriptInterface
        public void openJIMI() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8152, new Class[0], Void.TYPE).isSupported)
                return;
            // openJIMI and gotoVipCustomerService both open the same JIMUtil.h5ToNativeJIMI
            // screen.
            JIMUtil.h5ToNativeJIMI(WebViewActivity.this);
        }

        /**
         * 唤起启动JIMI语义
         */
        @android.webkit.JavascriptInterface
        public void gotoVipCustomerService() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8153, new Class[0], Void.TYPE).isSupported)
                return;
            JIMUtil.h5ToNativeJIMI(WebViewActivity.this);
        }

        @android.webkit.JavascriptInterface
        public void choosefile() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8154, new Class[0], Void.TYPE).isSupported)
                return;
            // Posted so the picker dialog is built on the main thread. Results are uploaded, not
            // returned to a chooser.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8183, new Class[0], Void.TYPE).isSupported)
                        return;
                    showPicturePicker(context);
                }
            });
        }

        /**
         * 获取当前经纬度位置
         */
        @android.webkit.JavascriptInterface
        public String getLocation() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8155, new Class[0], String.class)) {
                return ((String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8155, new Class[0], String.class));
            }
            // Other sites get null. Own pages get lon, lat and address as stored in preferences,
            // serialised by Gson into one JSON object; these are the last saved values, not a new
            // location fix.
            if (!isOwnPage())
                return null;
            Gson gson = new Gson();
            Bean_Location bean_location = new Bean_Location();
            bean_location.setLon(PreferenceUtil.getString("lon"));
            bean_location.setLat(PreferenceUtil.getString("lat"));
            bean_location.setAddress(PreferenceUtil.getString("address"));
            return gson.toJson(bean_location).toString();
        }

        @android.webkit.JavascriptInterface
        public void gotoHome() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8156, new Class[0], Void.TYPE).isSupported)
                return;
            // Asks for tab 0 through com.b2b:setCurrentIndex and then closes; gotoCategory does
            // the same with index 1. For from 4 the close is ignored.
            Intent intent = new Intent();
            intent.setAction("com.b2b:setCurrentIndex");
            intent.putExtra("index", 0);
            sendBroadcast(intent);
            finish();
        }

        @android.webkit.JavascriptInterface
        public void gotoCategory() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8157, new Class[0], Void.TYPE).isSupported)
                return;
            Intent intent = new Intent();
            intent.setAction("com.b2b:setCurrentIndex");
            intent.putExtra("index", 1);
            sendBroadcast(intent);
            finish();
        }

        /*
         * @param dataType 1 拍照，2 相册，其他值显示选择框
         */
        @android.webkit.JavascriptInterface
        public void choosefile(final int dataType) {
            if (PatchProxy.proxy(new Object[]{new Integer(dataType)}, this, changeQuickRedirect, false, 8158, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
                return;
            // 1 takes a picture, 2 opens the gallery, and any other value shows the picker; all
            // three run on the main thread.
            switch (dataType) {
                case 1:
                    handler.post(new Runnable() {
                        //摄像头
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8184, new Class[0], Void.TYPE).isSupported)
                                return;
                            tackPicture();
                        }
                    });
                    break;
                case 2:
                    handler.post(new Runnable() {
                        //相册
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8185, new Class[0], Void.TYPE).isSupported)
                                return;
                            choosePicture();
                        }
                    });
                    break;
                default:
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8186, new Class[0], Void.TYPE).isSupported)
                                return;
                            showPicturePicker(context);
                        }
                    });
                    break;
            }
        }

        @android.webkit.JavascriptInterface
        public void close() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8159, new Class[0], Void.TYPE).isSupported)
                return;
            // Closes on the main thread; for from 4 the overridden finish keeps the page open.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8187, new Class[0], Void.TYPE).isSupported)
                        return;
                    finish();
                }
            });

        }

        @android.webkit.JavascriptInterface
        public void back() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8160, new Class[0], Void.TYPE).isSupported)
                return;
            // Runs the same path as the hardware back key, including the page's checkTurn on
            // feedback pages.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8188, new Class[0], Void.TYPE).isSupported)
                        return;
                    onBackPressed();
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void stopLoading() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8161, new Class[0], Void.TYPE).isSupported)
                return;
            // Ends the pull-to-refresh spinner on the main thread. A page that runs its own
            // pullRefresh callback can close the spinner this way.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8189, new Class[0], Void.TYPE).isSupported)
                        return;
                    loadComlete();
                }
            });
        }

        /*
         * @param actiondata 例如:
         * {
         *     'close': {'funcName': 'your function name', 'params': 'your function params'},
         *     'back': {'funcName': 'your function name', 'params': 'your function params'},
         *     "isSupportPullRefresh": true,
         *     "pullRefresh": {"funcName": "yourRefreshName", "params": "yourRefreshParams"}
         * }
         */
        @android.webkit.JavascriptInterface
        public void initH5InterceptActionData(final String actiondata) {
            if (PatchProxy.proxy(new Object[]{actiondata}, this, changeQuickRedirect, false, 8162, new Class[]{String.class}, Void.TYPE).isSupported)
                return;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8170, new Class[0], Void.TYPE).isSupported)
                        return;
                    // Each part builds javascript:<funcName>('<params>'). For example,
                    // {"close":{"funcName":"onClose","params":"a"}} gives javascript:onClose('a'),
                    // and missing params give ''. An empty funcName leaves the old callback in
                    // place. isSupportPullRefresh is re-read on every call and defaults to false,
                    // and invalid JSON is logged without changing anything already set.
                    if (TextUtils.isEmpty(actiondata)) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(actiondata);
                        JSONObject joclose = jsonObject.optJSONObject("close");
                        if (joclose != null) {
                            String func = joclose.optString("funcName");
                            String params = joclose.optString("params");
                            if (!TextUtils.isEmpty(func)) {
                                closeCallback = "javascript:" + func + "('" + params + "')";
                            }
                        }


                        JSONObject joback = jsonObject.optJSONObject("back");
                        if (joback != null) {
                            String func = joback.optString("funcName");
                            String params = joback.optString("params");
                            if (!TextUtils.isEmpty(func)) {
                                backCallback = "javascript:" + func + "('" + params + "')";
                            }
                        }
                        isSupportPullRefresh = jsonObject.optBoolean("isSupportPullRefresh", false);
                        if (isSupportPullRefresh) {
                            JSONObject jopull = jsonObject.optJSONObject("pullRefresh");
                            if (jopull != null) {
                                String func = jopull.optString("funcName");
                                String params = jopull.optString("params");
                                if (!TextUtils.isEmpty(func)) {
                                    pullRefreshCallback = "javascript:" + func + "('" + params + "')";
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }

        @android.webkit.JavascriptInterface
        public void savepic(final String content) {
            if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 8163, new Class[]{String.class}, Void.TYPE).isSupported)
                return;
            if (!isOwnPage())
                return;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8171, new Class[0], Void.TYPE).isSupported)
                        return;
                    // Decodes the base64 content to myQRcode.jpeg in FileUtil.getPath(),
                    // overwriting the previous file, and reports the outcome to saveQRcodeCallback
                    // as true or false. On success the file is also inserted into MediaStore, and
                    // a media scan is requested for the written path.
                    String imagePath = FileUtil.getPath() + "myQRcode.jpeg";

                    boolean isSave = ImageTools.saveBase64(
                            content, imagePath);
                    webview.loadUrl("javascript:saveQRcodeCallback(" + isSave + ");");

                    if (isSave) {
                        try {
                            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                                    imagePath, "myQRcode.jpeg", null);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // 最后通知图库更新
                        context.sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.parse("file://" + imagePath)));
                    }
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void saveImage(final String imageUrl) {
            if (PatchProxy.proxy(new Object[]{imageUrl}, this, changeQuickRedirect, false, 8164, new Class[]{String.class}, Void.TYPE).isSupported)
                return;
            if (!isOwnPage())
                return;
            // DownLoadImageService fetches imageUrl. Its callbacks are not assumed to arrive on
            // the main thread, so the toast and media scan are posted.
            DownLoadImageService service = new DownLoadImageService(getThisActivity(),
                    imageUrl, new DownLoadImageService.ImageDownLoadCallBack() {

                @Override
                public void onDownLoadSuccess(final String path) {
                    if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 8172, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8174, new Class[0], Void.TYPE).isSupported)
                                return;
                            ToastUtils.showToast("保存图片成功");
                            context.sendBroadcast(new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.parse("file://" + path)));
                        }
                    });
                }

                @Override
                public void onDownLoadFailed() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8173, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8175, new Class[0], Void.TYPE).isSupported)
                                return;
                            ToastUtils.showToast("保存图片失败");
                        }
                    });
                }
            });
            service.start();
        }

        @android.webkit.JavascriptInterface
        public void saveImageToCamera(final String imageUrl) {
            if (PatchProxy.proxy(new Object[]{imageUrl}, this, changeQuickRedirect, false, 8165, new Class[]{String.class}, Void.TYPE).isSupported)
                return;
            if (!isOwnPage())
                return;
            DownLoadImageService service = new DownLoadImageService(getThisActivity(),
                    imageUrl, new DownLoadImageService.ImageDownLoadCallBack() {

                @Override
                public void onDownLoadSuccess(final String path) {
                    if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 8176, new Class[]{String.class}, Void.TYPE).isSupported)
                        return;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8178, new Class[0], Void.TYPE).isSupported)
                                return;
                            ToastUtils.showToast("保存图片成功");
                            context.sendBroadcast(new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.parse("file://" + path)));
                        }
                    });
                }

                @Override
                public void onDownLoadFailed() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8177, new Class[0], Void.TYPE).isSupported)
                        return;
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8179, new Class[0], Void.TYPE).isSupported)
                                return;
                            ToastUtils.showToast("保存图片失败");
                        }
                    });
                }
            });
            // Same as saveImage, but setNeedInsert(true) is passed to the service before it
            // starts.
            service.setNeedInsert(true);
            service.start();
        }

        @android.webkit.JavascriptInterface
        public void copyText(final String text) {
            if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 8166, new Class[]{String.class}, Void.TYPE).isSupported)
                return;
            if (!isOwnPage())
                return;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8180, new Class[0], Void.TYPE).isSupported)
                        return;
                    // Writes a plain-text clip with no label, replacing the clipboard's current
                    // content.
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(null, text);
                    cmb.setPrimaryClip(clip);
                    ToastUtils.showToast("文案复制成功");
                }
            });

        }


        @android.webkit.JavascriptInterface
        public void printOrder(final String orderStr) {
            if (PatchProxy.proxy(new Object[]{orderStr}, this, changeQuickRedirect, false, 8167, new Class[]{String.class}, Void.TYPE).isSupported)
                return;
            if (!isOwnPage())
                return;
            Log.i("xx", "printOrder:" + orderStr);

            // LibBluetoothSDK.exectPrint receives this activity and, once it has a socket, calls
            // printBlueText, which prints orderStr with printOrderForQuickstore. Print errors are
            // only logged.
            LibBluetoothSDK.exectPrint(new IBluetoothPrintCallBack() {
                @Override
                public Activity getActivity() {
                    return WebViewActivity.this;
                }

                @Override
                public void printBlueText(BluetoothSocket bluetoothSocket) {
                    if (PatchProxy.proxy(new Object[]{bluetoothSocket}, this, changeQuickRedirect, false, 8181, new Class[]{BluetoothSocket.class}, Void.TYPE).isSupported)
                        return;
                    try {
                        LibBluetoothPrintUtils.printOrderForQuickstore(bluetoothSocket, orderStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @android.webkit.JavascriptInterface
        public String getCV() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8168, new Class[0], String.class)) {
                return ((String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8168, new Class[0], String.class));
            }
            // Same cv value that getMap and setDefCookie send.
            return StatisticsReportUtil.spilitSubString(StatisticsReportUtil.getSoftwareVersionName(), 20);

        }
    }

    /**
     * Bridge named JDMAUnifyBridge. It lets the page read and replace JDMaInterface's internal
     * page parameter.
     */
    final class JDMAUnifyBridge {
        @android.webkit.JavascriptInterface
        public String JDMAGetMPageParam() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8144, new Class[0], String.class)) {
                return ((String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8144, new Class[0], String.class));
            }
            return JDMaInterface.getInternalMPageParam();
        }

        @android.webkit.JavascriptInterface
        public void JDMASetMPageParam(String mPageParam) {
            if (PatchProxy.proxy(new Object[]{mPageParam}, this, changeQuickRedirect, false, 8145, new Class[]{String.class}, Void.TYPE).isSupported)
                return;
            JDMaInterface.setInternalMPageParam(mPageParam);
        }
    }

    /**
     * Listener for UploadPicWebViewUtil. onReady shows the upload overlay, onEnd passes the server
     * file path to getImgPath on success, and both onEnd and onError hide the overlay. UI work is
     * posted through handler, and nothing happens once the page is finishing.
     */
    public class UploadImage implements HttpGroup.OnCommonListener {
        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 8219, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported)
                return;
            JSONObjectProxy jsonObjectProxy = httpResponse.getJSONObject();
            if (WebViewActivity.this.isFinishing()) {
                return;
            }
            if (jsonObjectProxy != null) {
                final UploadPicResult result = new UploadPicResult(jsonObjectProxy);
                // Only a result whose data reports success reaches the page; otherwise only the
                // overlay closes.
                if (result != null && result.getData() != null && result.getData().getSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8222, new Class[0], Void.TYPE).isSupported)
                                return;
                            jsControl(result.getData().getFilePath());

                        }
                    });

                }
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8223, new Class[0], Void.TYPE).isSupported)
                        return;
                    progressBar_layout.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
            if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 8220, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported)
                return;
            if (WebViewActivity.this.isFinishing()) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8224, new Class[0], Void.TYPE).isSupported)
                        return;
                    progressBar_layout.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            if (PatchProxy.proxy(new Object[]{httpSettingParams}, this, changeQuickRedirect, false, 8221, new Class[]{HttpGroup.HttpSettingParams.class}, Void.TYPE).isSupported)
                return;
            if (WebViewActivity.this.isFinishing()) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8225, new Class[0], Void.TYPE).isSupported)
                        return;
                    progressBar_layout.setVisibility(View.VISIBLE);
                    message_txt.setText("正在上传...");
                }
            });
        }
    }

    /**
     * Page-load callbacks. They keep loadnewurl, currentUrl and the title bar in step with the
     * page, route navigations through getURL, and switch to the error panel on connection
     * failures.
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 8203, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported)
                return;
            // 证书校验失败时不继续加载
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 8204, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported)
                return;
            Log.i("xx", "onPageStarted:" + url);
            // Recorded when the load starts, so isOwnPage judges bridge calls by the page now
            // loading. A feedback.html URL switches from to 13 for the rest of this activity's
            // life.
            if (!TextUtils.isEmpty(url)) {
                loadnewurl = url;
                if (url.indexOf("feedback.html") != -1) {
                    from = 13;
                }
            }
            // Per-page reset: default title color, share button hidden until setShareInfo or
            // shareUrl shows it again, fresh cookie and cleared cache, and the follow button
            // hidden until setBrandAttention.
            resetTitle();
            setShareBtnState(false);
            setDefCookie(view);
            if (web_collect_btn != null) {
                web_collect_btn.setVisibility(View.GONE);
            }
            if (web_collect_btn != null) {
                web_collect_btn.setVisibility(View.GONE);
            }
            // from 10 shows the settings button only on pages whose URL contains zgb_bbc_setting.
            if (from == 10) {
                if (!TextUtils.isEmpty(url) && url.toLowerCase().contains("zgb_bbc_setting")) {
                    leftButton.setVisibility(View.VISIBLE);
                } else {
                    leftButton.setVisibility(View.GONE);
                }
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 8205, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported)
                return;
            super.onLoadResource(view, url);
            Log.i("xx", "onLoadResource~~~url:" + url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, 8206, new Class[]{WebView.class, String.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, 8206, new Class[]{WebView.class, String.class}, Boolean.TYPE));
            }
            Log.i("xx", "shouldOverrideUrlLoading--" + url);
            // Empty URLs are blocked. Only this String overload is overridden; the platform's
            // default request-based overload forwards to it.
            if (TextUtils.isEmpty(url)) {
                return true;
            }
            // Runs before routing, so the full-screen state follows even URLs that getURL goes on
            // to handle natively.
            handleFullScreen(url);

            // 拦截H5登录页，改用App登录
            if (url.startsWith("http://plogin.m.shop.example/user/login.action")
                    || url.startsWith("https://plogin.m.shop.example/user/login.action")) {
                toLogin();
                return true;
            }
            // A recognised product sale URL is remembered for the share button. The value is never
            // cleared, so later pages keep offering that product share.
            if (!TextUtils.isEmpty(UrlUtils.getSkuIdByJdSalesUrl(url))) {
                shareUrl = url;
            }
            // weixin: and jbfapp: links go to an external app in a new task. If no app handles
            // them, startActivity throws, and for weixin: a toast asks the user to install the
            // app.
            if (url.startsWith("weixin:") || url.startsWith("jbfapp:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    if (url.startsWith("weixin:")) {
                        ToastUtils.showToast("请先安装微信");
                    }
                }
                return true;
            }

            // Everything else goes through getURL. When getURL declines, super returns false and
            // the WebView loads the URL itself.
            if (getURL(url)) {
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 8207, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported)
                return;
            Log.i("xx", "onPageFinished:" + url);
            super.onPageFinished(view, url);
            // A finished load with no URL changes nothing. While offline, the WebView title is not
            // copied, so an error page's title does not replace the one shown.
            if (!TextUtils.isEmpty(url)) {
                String subTitle = view.getTitle();
                if (!TextUtils.isEmpty(subTitle) && NetUtils.isNetworkAvailable()) {
                    tv_title_model_text.setText(subTitle);
                }
                // Once shareUrl is set, the share button comes back after every finished page.
                if (!TextUtils.isEmpty(shareUrl)) {
                    setShareBtnState(true);
                }
                // loadnewurl, currentUrl and lasturl all move to the finished URL. loadAfterLogin
                // and the toCreateUrl fallbacks then use this URL, and OpenApp receives it as the
                // referring page.
                loadnewurl = url;
                //设置右上角的title,用在设置和汇报历史
                setRightTitle(url);
                currentUrl = url;
                Log.i("xx", "onPageFinished==" + url);
                lasturl = url;
                loadComlete();
                // For from 4, the back arrow is visible only when the history has an entry before
                // the current one.
                if (from == 4) {

                    int currentIndex = webview.copyBackForwardList().getCurrentIndex();
                    if (currentIndex > 0) {
                        ib_title_model_back.setVisibility(View.VISIBLE);
                    } else {
                        ib_title_model_back.setVisibility(View.INVISIBLE);
                    }
                }
                //先通过JS来获取H5页面源码和URL
                view.loadUrl("javascript:window.local_obj.showSource('<head>'+"
                        + "document.getElementsByTagName('html')[0].innerHTML+'</head>','" + url + "');");
                // The script injected just above sends '<head>' plus the html element's innerHTML
                // plus '</head>', together with the url, to local_obj.showSource, whose title then
                // replaces the one set earlier. The goback login flag is reset once any page
                // finishes.
                isBackToLast_GoToLogin = false;
                // Clearing now, after the post-login page has finished, leaves that page as the
                // only history entry.
                if (needClearHistory) {
                    webview.clearHistory();
                    needClearHistory = false;
                }
            }
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 8208, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported)
                return;
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only host lookup, connect and timeout errors switch to the error panel; other codes
            // leave the WebView's own error content in place.
            if (errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_CONNECT || errorCode == WebViewClient.ERROR_TIMEOUT) {
                showErrorPage();
                loadComlete();
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (PatchProxy.proxy(new Object[]{view, request, error}, this, changeQuickRedirect, false, 8209, new Class[]{WebView.class, WebResourceRequest.class, WebResourceError.class}, Void.TYPE).isSupported)
                return;
            // On API 23+, the default implementation forwards main-frame errors to the older
            // overload above, so the error panel still appears for those three codes. Subresource
            // errors only reach super.
            super.onReceivedError(view, request, error);
            int errorCode = error.getErrorCode();
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

            if (PatchProxy.proxy(new Object[]{view, request, errorResponse}, this, changeQuickRedirect, false, 8210, new Class[]{WebView.class, WebResourceRequest.class, WebResourceResponse.class}, Void.TYPE).isSupported)
                return;
            // HTTP status errors only reach super. The error panel for 404 or 500 comes from
            // onReceivedTitle, and only below API 23.
            super.onReceivedHttpError(view, request, errorResponse);
            int statusCode = errorResponse.getStatusCode();

        }
    }
}
