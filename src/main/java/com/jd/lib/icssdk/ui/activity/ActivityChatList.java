package com.jd.lib.icssdk.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.lib.icssdk.AppIcs;
import com.jd.lib.icssdk.R;
import com.jd.lib.icssdk.core.BinderProxyClient;
import com.jd.lib.icssdk.loader.TaskLoader;
import com.jd.lib.icssdk.ui.UIHelper;
import com.jd.lib.icssdk.utils.FileUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.tcp.UserInfo;
import jd.cdyjy.jimcore.core.tcp.core.Packet;
import jd.cdyjy.jimcore.core.utils.JsonUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.bean.Msg;
import jd.cdyjy.jimcore.db.bean.MsgList;
import jd.cdyjy.jimcore.db.dao.DaoMsg;
import jd.cdyjy.jimcore.db.dao.DaoMsgList;
import jd.cdyjy.jimcore.http.DBTaskExecutor;
import jd.cdyjy.jimcore.ics.EntityVender;
import jd.cdyjy.jimcore.ics.IpcTransferObject;
import jd.cdyjy.jimcore.ics.bridgejs.JSCallback;
import jd.cdyjy.jimcore.ics.bridgejs.ProtocolFactory;
import jd.cdyjy.jimcore.ics.bridgejs.SCSSDK;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.ChatListClick;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.ChatListDelete;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.ModelJsBase;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.PrintLog;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.ModelSdkBase;
import jd.cdyjy.jimcore.ics.utils.GsonFactory;
import jd.cdyjy.jimcore.ics.utils.NetUtil;
import jd.cdyjy.jimcore.ics.utils.SharedPreferencesUtil;
import jd.cdyjy.jimcore.monitor.MobTrack;
import jd.cdyjy.jimcore.tcp.ServiceManager;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageDirection;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageSendStatus;
import jd.cdyjy.jimcore.tcp.protocol.MessageFactory;
import jd.cdyjy.jimcore.tcp.protocol.ProtocolConvertBeanUtils;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownAck;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownAuth;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownFailure;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownSmartSessionLog;
import jd.cdyjy.jimcore.tcp.protocol.up.BaseUpMessage;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpAsk;

import okhttp3.Http;
import okhttp3.callback.JsonCallBack;
import okhttp3.request.GetRequest;

public class ActivityChatList extends BaseActivity implements LoaderManager.LoaderCallbacks<Object>,
        View.OnClickListener {

    public static final String TAG = ActivityChatList.class.getSimpleName();

    public static class MyHandler extends Handler {
        ActivityChatList mActivityChatList;

        MyHandler(ActivityChatList activity) {
            WeakReference<ActivityChatList> weakReference = new WeakReference<ActivityChatList>(
                    activity);
            mActivityChatList = weakReference.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SMILEY_INIT) { // 初始化表情

                ModelSdkBase ics2JsModel = ProtocolFactory.createIconMapBuild("buildIconMap", AppIcs.mSmileyMap);
                mActivityChatList.mJSCallback.callJs(JsonUtils.getInstance().toJson(ics2JsModel));
            } else if (msg.what == MSG_REQUEST_AUTH_STATUS) {
                LogUtils.d(TAG, "msg.what == MSG_REQUEST_AUTH_STATUS >>><<<");
                // Pending auth checks are dropped first, so several requests in a row collapse
                // into a single state query.
                removeMessages(MSG_REQUEST_AUTH_STATUS);

                int state = BinderProxyClient.proxyUpdateCoreState();
                // The code treats state 6 as connected, 3 and 4 as a server error and 5 as an auth
                // error. Any other state leaves the status bar as it is.
                if (6 == state) {

                    // The green "connected" banner shows only if the status bar was already
                    // visible, that is, after an earlier error. It hides itself after 1000 ms.
                    if (mActivityChatList.connectStatusVisible()) {
                        mActivityChatList.hideTvReload();
                        mActivityChatList.setConnectStatusBackGround(R.color.jd_ics_sdk_BBE9C0);
                        mActivityChatList.setConnectStatusTips(mActivityChatList.getString(R.string.conneted));
                        mActivityChatList.showIv();
                        mActivityChatList.setIvResource(R.drawable.jd_ics_sdk_ok);
                        mActivityChatList.hideConnectLoading();
                        mActivityChatList.mHandlerChatList.sendEmptyMessageDelayed(MSG_HIDE_CONNETSTATUS_WHAT, 1000);
                    }

                    //加载webview后 再发送数据过去
                    if (mActivityChatList.mIsFirstEntry) {
                        mActivityChatList.requestSmartSessionLog();
                    }
                } else if (3 == state
                        || 4 == state
                        || 5 == state) {
                    mActivityChatList.showConnectStatus();
                    if (3 == state
                            || 4 == state) {
                        mActivityChatList.setConnectStatusTips(mActivityChatList.getString(R.string.server_error));
                    } else if (5 == state) {
                        mActivityChatList.setConnectStatusTips(mActivityChatList.getString(R.string.auth_error));
                    }
                    // 设置可点击控件
                    mActivityChatList.showTvReload(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mActivityChatList.showConnectStatus();
                            mActivityChatList.hideTvReload();
                            mActivityChatList.hideIv();
                            mActivityChatList.showConnectLoading();
                            mActivityChatList.setConnectStatusTips(mActivityChatList.getString(R.string.conneting));
                            // If this activity has no pin yet, pin and aid are borrowed from
                            // MyInfo.mMy before retrying.
                            if (TextUtils.isEmpty(mActivityChatList.mUser.pin) && MyInfo.mMy != null
                                    && !TextUtils.isEmpty(MyInfo.mMy.pin)) {
                                mActivityChatList.mUser.pin = MyInfo.mMy.pin;
                                mActivityChatList.mUser.aid = MyInfo.mMy.aid;
                            }
                            // When an aid is known, reLogin is used. With only a pin, login is
                            // called with an empty second argument. With no pin at all, nothing is
                            // sent, but the timeout below is still scheduled.
                            if (!TextUtils.isEmpty(mActivityChatList.mUser.pin)) {
                                if (!TextUtils.isEmpty(mActivityChatList.mUser.aid)) {
                                    ServiceManager.getInstance().reLogin(mActivityChatList.mUser.pin,
                                            mActivityChatList.mUser.aid);
                                } else {
                                    ServiceManager.getInstance().login(mActivityChatList.mUser.pin, "");
                                }
                            }
                            // If no result arrives within 10000 ms, MSG_RELOAD_TIMEOUT_WHAT shows
                            // the reload button again with a tip that matches the state at that
                            // moment.
                            mActivityChatList.mHandlerChatList.sendEmptyMessageDelayed(MSG_RELOAD_TIMEOUT_WHAT, 10000);
                        }
                    });
                }
            } else if (msg.what == MSG_LOAD_DATA_WHAT) {
                LogUtils.d(TAG, "msg.what == MSG_LOAD_DATA_WHAT >>><<<");
                mActivityChatList.mLoadState = INIT_LOAD_DATA;
                mActivityChatList.loadData(null);
            } else if (msg.what == MSG_HIDE_CONNETSTATUS_WHAT) {
                // The background and icon are reset to the warning look, so the next time the bar
                // is shown it starts in the error style.
                mActivityChatList.hideConnectStatus();
                mActivityChatList.setConnectStatusBackGround(R.color.jd_ics_sdk_FDF6C3);
                mActivityChatList.setIvResource(R.drawable.jd_ics_sdk_warning);
            } else if (msg.what == MSG_RELOAD_TIMEOUT_WHAT) {
                mActivityChatList.showTvReload();
                mActivityChatList.showIv();
                mActivityChatList.setIvResource(R.drawable.jd_ics_sdk_warning);
                mActivityChatList.hideConnectLoading();
                // The state is read again at timeout: 5 shows auth_error, 3 or 4 show
                // server_error, and anything else shows connet_error.
                int state = BinderProxyClient.proxyUpdateCoreState();
                if (5 == state) {
                    mActivityChatList.setConnectStatusTips(mActivityChatList.getString(R.string.auth_error));
                } else if (3 == state
                        || 4 == state) {
                    mActivityChatList.setConnectStatusTips(mActivityChatList.getString(R.string.server_error));
                } else {
                    mActivityChatList.setConnectStatusTips(mActivityChatList.getString(R.string.connet_error));
                }
            }
        }

    }

    public JSCallback mJSCallback = null;
    public MyHandler mHandlerChatList;

    private ImageView mTitleBarLeftBtn;
    TextView mTitle;
    private TextView mTitleBarRightTv;
    WebView mWebView;

    int mLoadWebViewCount = 0;
    private ImageView mIvStatus;
    private TextView mTvStatus;
    private TextView mTvReload;
    private ProgressBar mPb;
    private RelativeLayout mViewNetworkConnectStatus;

    private MsgList mChatListClick;
    private int mClickUnreadCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is set before super.onCreate and before the WebView is built, so the first
        // onPageFinished takes the first-entry path.
        mIsFirstEntry = true;
        super.onCreate(savedInstanceState);
        setToolbar(R.layout.jd_ics_sdk_base_activity_toolbar);
        setContainer(R.layout.jd_ics_sdk_chatlist_activity);
        mHandlerChatList = new MyHandler(this);

        final Intent intent = getIntent();
        if (null != intent) {
            try {
                Bundle bundle = intent.getBundleExtra("bundle");
                setIpcTransferObject(bundle);
            } catch (Exception e) {
                LogUtils.e(TAG, "onCreate(): ", e);
            }
        }

        // MyInfo.mMy is only filled in when it is still null, so an existing value is never
        // overwritten here.
        if (MyInfo.mMy == null && null != mUser) {
            MyInfo.mMy = mUser;
        }
        initTitleBar();
        // This must be reset before initWebView, because loadWebViewUrl increments it on every
        // call.
        mLoadWebViewCount = 0;
        initWebView();
        initConnectView();
        // A status check is queued only when not already in state 6. In state 6 the list load in
        // onLoadFinished requests the session log instead.
        if (BinderProxyClient.proxyUpdateCoreState() != 6) {
            mHandlerChatList.sendEmptyMessage(MSG_REQUEST_AUTH_STATUS);
        }
    }

    private void initTitleBar() {
        mTitle = (TextView) findViewById(R.id.centerText);
        mTitle.setVisibility(View.VISIBLE);

        mTitleBarLeftBtn = (ImageView) findViewById(R.id.leftImage);
        mTitleBarLeftBtn.setVisibility(View.VISIBLE);
        mTitleBarLeftBtn.setOnClickListener(this);

        mTitleBarRightTv = (TextView) findViewById(R.id.firstRightText);
        mTitleBarRightTv.setVisibility(View.VISIBLE);
        mTitleBarRightTv.setText(R.string.setting);
        mTitleBarRightTv.setOnClickListener(this);
    }

    private void initConnectView() {

        mViewNetworkConnectStatus = (RelativeLayout) findViewById(R.id.connect_status);
        mIvStatus = (ImageView) findViewById(R.id.iv_status);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mTvReload = (TextView) findViewById(R.id.tv_reload_hor);
        mPb = (ProgressBar) findViewById(R.id.pb_loading);
    }

    private void initWebView() {
        mWebView = (WebView) findViewById(R.id.webView);
        mWebView.getSettings().setSavePassword(false);
        // The list page is a local HTML page that needs JavaScript and DOM storage to exchange
        // data with the native side.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // enable or disable open new windows
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        // enable or disable cache
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.getSettings().setAppCachePath(ActivityChatList.this.getFilesDir().toString() + "/app_web_cache_jd");
        // LOAD_CACHE_ELSE_NETWORK is applied only above API level 18. Older devices keep the
        // default cache mode.
        if (Build.VERSION.SDK_INT > 18) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d(TAG, "shouldOverrideUrlLoading: >>><<<");
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.d(TAG, "onPageStarted: >>><<<");
                // The WebView stays hidden while a page loads and is shown again in
                // onPageFinished.
                mWebView.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.d(TAG, "onPageFinished: >>><<<");
                DbHelper.checkDiskIO(getApplication());
                mWebView.setVisibility(View.VISIBLE);
                // Only the first page load pushes the list data and the smiley map. Later loads
                // show the page without reloading.
                if (mIsFirstEntry) {
                    mHandlerChatList.sendEmptyMessage(MSG_LOAD_DATA_WHAT);
                    initSmileyMap();
                }
            }

        });


        // The interface is added before loadWebViewUrl, since a WebView exposes newly added
        // JavaScript interfaces only to pages loaded after the call.
        mWebView.addJavascriptInterface(new SCSSDK(), "SCSSDKUI");
        mJSCallback = new JSCallback(mWebView);
        loadWebViewUrl();
    }

    private void loadWebViewUrl() {
        mLoadWebViewCount++;
        // The 10th call, and every call after it, is tracked as a loop and triggers onBackPressed.
        if (mLoadWebViewCount > 9) {
            MobTrack.putTrack(TAG + ".loadWebViewUrl", "Local Method", 2, "mLoadWebViewCount=" + mLoadWebViewCount,
                    "mLoadWebViewCount dead loop", 1);
            onBackPressed();
        }
        // With no stored package version, the bundled asset page is used. With a version but no
        // list.html on disk, the asset page is loaded, the version is removed and a new download
        // starts, so a later load can use the local file.
        final String version = SharedPreferencesUtil.getString("softPackageVersion", "");
        if (TextUtils.isEmpty(version)) {
            LogUtils.d(TAG, "loadWebViewUrl() >>><<< version is null, load from assert ");
            mWebView.loadUrl("file:///" + "android_asset/smart-static-package/list.html");
        } else {
            final String path = FileUtils.getStaticPackageDir() + "/" + "list.html";
            if (FileUtils.isFileExist(path)) {
                final String url = "file:///" + path;
                LogUtils.d(TAG, "loadWebViewUrl() >>><<< load from:" + url);
                mWebView.loadUrl(url);
            } else {
                LogUtils.d(TAG, "loadWebViewUrl() >>><<< list.html of local is null , load from assert");
                mWebView.loadUrl("file:///" + "android_asset/smart-static-package/list.html");
                SharedPreferencesUtil.remove("softPackageVersion");
                downLoadStaticPackage(getApplicationContext());
            }
        }
    }

    final void initSmileyMap() {
        final Map map = AppIcs.mSmileyMap;

        // An empty or missing smiley map schedules MSG_SMILEY_INIT after 1000 ms, which sends
        // AppIcs.mSmileyMap as it is at that time.
        if (map == null || map.isEmpty()) {
            mHandlerChatList.sendEmptyMessageDelayed(MSG_SMILEY_INIT, 1000);
        }

        ModelSdkBase ics2JsModel = ProtocolFactory.createIconMapBuild("buildIconMap", map);
        mJSCallback.callJs(JsonUtils.getInstance().toJson(ics2JsModel));
    }

    protected void setConnectStatusTips(String tips) {
        final TextView textView = (TextView) findViewById(R.id.tv_status);
        if (textView != null) {
            textView.setText(tips);
        }
    }

    protected void setConnectStatusBackGround(int color) {
        if (mViewNetworkConnectStatus != null) {
            mViewNetworkConnectStatus.setBackgroundResource(color);
        }
    }

    protected void hideIv() {
        if (mIvStatus != null) {
            mIvStatus.setVisibility(View.GONE);
        }
    }

    protected void showIv() {
        if (mIvStatus != null) {
            mIvStatus.setVisibility(View.VISIBLE);
        }
    }

    protected void setIvResource(int res) {
        if (mIvStatus != null) {
            mIvStatus.setImageResource(res);
        }
    }

    protected void showTvReload() {
        if (mTvReload != null) {
            mTvReload.setVisibility(View.VISIBLE);
        }
    }

    protected void showTvReload(View.OnClickListener listener) {
        if (mTvReload != null) {
            mTvReload.setVisibility(View.VISIBLE);
            mTvReload.setOnClickListener(listener);
        }
    }

    protected void hideTvReload() {
        if (mTvReload != null) {
            mTvReload.setVisibility(View.GONE);
        }
    }

    protected void showConnectStatus() {
        if (mViewNetworkConnectStatus != null) {
            mViewNetworkConnectStatus.setVisibility(View.VISIBLE);
        }
    }

    protected void hideConnectStatus() {
        if (mViewNetworkConnectStatus != null) {
            mViewNetworkConnectStatus.setVisibility(View.GONE);
        }
    }

    protected boolean connectStatusVisible() {
        if (null != mViewNetworkConnectStatus
                && mViewNetworkConnectStatus.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    protected void hideConnectLoading() {
        if (mPb != null) {
            mPb.setVisibility(View.GONE);
        }
    }

    protected void showConnectLoading() {
        if (mPb != null) {
            mPb.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For IPC Entry
     */
    public IpcTransferObject mIpcTransferObject;

    /**
     * restore data object from extras when app wakeup
     *
     * @param extrasBundle extras
     */
    private void setIpcTransferObject(final Bundle extrasBundle) {
        LogUtils.d(TAG, "setIpcTransferObject: >>>");
        try {
            if (extrasBundle != null) {
                mIpcTransferObject = (IpcTransferObject) extrasBundle.getParcelable("mIpcTransferObject");
                // Only a non-empty pin from the IPC object replaces mUser.pin. Any exception is
                // logged and otherwise ignored.
                if (null != mIpcTransferObject && !TextUtils.isEmpty(mIpcTransferObject.pin)) {
                    mUser.pin = mIpcTransferObject.pin;
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "setIpcTransferObject(): ", e);
        }
    }

    /**
     * 数据加载状态
     */
    private int mLoadState;
    /**
     * These are the states read by loadData. GOTO_SETTING, declared below, is also used as a load
     * state with value 5. The values 0, 1, 2, 4 and 5 are all distinct.
     */
    private static final int INIT_LOAD_DATA = 0;
    private static final int UPDATE_ITEM_DATA = 1;
    private static final int UPDATE_NEW_MESSAGE_DATA = 2;
    private static final int UPDATE_REMOTE_HISTORY_DATA = 4;
    /**
     * 数据库数据加载
     */
    private static final int LOADER_CHAT_LIST_FROM_DB = 0x10;
    /**
     * 鉴权状态查询延时
     */
    private static final int MSG_AUTH_STATUS_DELAY = 500; // ms
    private static final int MSG_SMILEY_INIT = 1;
    private static final int MSG_REQUEST_AUTH_STATUS = 2;
    private static final int MSG_LOAD_DATA_WHAT = 3;
    /**
     * 隐藏连接状态栏
     */
    private static final int MSG_HIDE_CONNETSTATUS_WHAT = 4;
    private static final int MSG_RELOAD_TIMEOUT_WHAT = 5;

    /**
     * 设置页返回标示位
     */
    private static final int GOTO_SETTING = 5;

    @Override
    public Loader<Object> onCreateLoader(int id, Bundle arg1) {
        LogUtils.d(TAG, "onCreateLoader(int id, Bundle arg1) >>>");
        TaskLoader taskLoader = null;
        switch (id) {
            case LOADER_CHAT_LIST_FROM_DB: // 加载数据库会话列表
                LogUtils.d(TAG, ">>> load chat list from database");
                // The query runs in the loader's Callable. The entry for vender id "1" is put at
                // index 0, ahead of the rest returned by findAll.
                taskLoader = new TaskLoader<ArrayList<MsgList>>(this, new Callable<ArrayList<MsgList>>() {

                    @Override
                    public ArrayList<MsgList> call() throws Exception {
                        LogUtils.d(TAG, "call() >>>");
                        MsgList item = DaoMsgList.findByVenderId(mUser.pin, "1");
                        ArrayList<MsgList> tems = DaoMsgList.findAll(mUser.pin);
                        if (tems != null) {
                            tems.add(0, item);
                        }
                        return tems;
                    }
                });
                break;
            // Any other loader id returns null.
            default:
                LogUtils.d(TAG, "onCreateLoader(int id, Bundle arg1) <<<");
                break;
        }
        return taskLoader;
    }

    @Override
    public void onLoaderReset(Loader<Object> loader) {
        LogUtils.d(TAG, "onLoaderReset(Loader<Object> arg0) >>>");
        LogUtils.d(TAG, "onLoaderReset(Loader<Object> arg0) <<<");
    }

    @Override
    public void onLoadFinished(final Loader<Object> loader, final Object result) {
        LogUtils.d(TAG, "onLoadFinished(final Loader<Object> loader, final Object result) >>>");
        if (this == null || checkDestroyed()) {
            LogUtils.d(TAG, "onLoadFinished(final Loader<Object> loader, final Object result) <<< isDestroy !!!");
            return;
        }

        switch (loader.getId()) {
            case LOADER_CHAT_LIST_FROM_DB: {
                // Results are pushed to the page only when the list is non-empty. After that,
                // either the session log is requested (state 6) or an auth status check is queued.
                ArrayList<MsgList> list = (ArrayList<MsgList>) result;
                if (list != null && !list.isEmpty()) {
                    ModelSdkBase ics2JsModel = ProtocolConvertBeanUtils.msgList2ListShow(list);
                    String data = JsonUtils.getInstance().toJson(ics2JsModel);
                    mJSCallback.callJs(data);
                }

                //保持和aid 是已经是auth 的状态
                if (BinderProxyClient.proxyUpdateCoreState() == 6) {
                    requestSmartSessionLog();
                } else {
                    mHandlerChatList.sendEmptyMessage(MSG_REQUEST_AUTH_STATUS);
                }

                LogUtils.d(TAG, "onLoadFinished(final Loader<Object> loader, final Object result) <<<");
                break;
            }
            default:
                break;
        }

    }

    boolean mIsFirstEntry = true; //标识是否是第一次打开webview

    /**
     * 查询本地数据库是否有简信列表数据
     *
     * @return true 有，false 无
     */
    private boolean hasMsgList() {
        return DaoMsgList.hasMsgList(mUser.pin);
    }

    /**
     * Each state value picks how the list is refreshed, and every branch except INIT_LOAD_DATA
     * sets the state back to INIT_LOAD_DATA once done. INIT_LOAD_DATA uses restartLoader rather
     * than initLoader, so each call runs a fresh database query instead of handing back a cached
     * result.
     */
    private void loadData(final BaseMessage packet) {
        LogUtils.d(TAG, "loadData(final BaseMessage packet) >>>");
        if (INIT_LOAD_DATA == mLoadState) {
            LogUtils.d(TAG, ">>> load state is " + mLoadState);
            getSupportLoaderManager().restartLoader(LOADER_CHAT_LIST_FROM_DB, null, ActivityChatList.this);
        } else if (UPDATE_ITEM_DATA == mLoadState) {
            LogUtils.d(TAG, ">>> load state is " + mLoadState);
            MsgList item = DaoMsgList.findByVenderId(mUser.pin, "1");
            ArrayList<MsgList> tems = DaoMsgList.findAll(mUser.pin);
            if (tems != null) {
                tems.add(0, item);
                if (!tems.isEmpty()) {
                    ModelSdkBase ics2JsModel = ProtocolConvertBeanUtils.msgList2ListShow(tems);
                    final String data = JsonUtils.getInstance().toJson(ics2JsModel);
                    mJSCallback.callJs(data);
                }
            }
            mLoadState = INIT_LOAD_DATA;
        } else if (GOTO_SETTING == mLoadState) {
            LogUtils.d(TAG, ">>> load state is " + mLoadState);
            MsgList item = DaoMsgList.findByVenderId(mUser.pin, "1");
            ArrayList<MsgList> tems = DaoMsgList.findAll(mUser.pin);
            if (tems != null) {
                tems.add(0, item);
                ModelSdkBase ics2JsModel = ProtocolConvertBeanUtils.msgList2ListShow(tems);
                final String data = JsonUtils.getInstance().toJson(ics2JsModel);
                mJSCallback.callJs(data);
            }
            mLoadState = INIT_LOAD_DATA;
        } else if (UPDATE_NEW_MESSAGE_DATA == mLoadState) {
            LogUtils.d(TAG, ">>> load state is " + mLoadState);

            final MsgList item = DaoMsgList.findByVenderId(mUser.pin, "1");
            final ArrayList<MsgList> tems = DaoMsgList.findAll(mUser.pin);
            if (tems != null) {
                tems.add(0, item);
                final ModelSdkBase ics2JsModel = ProtocolConvertBeanUtils.msgList2ListShow(tems);
                final String data = JsonUtils.getInstance().toJson(ics2JsModel);
                mJSCallback.callJs(data);
            }
            mLoadState = INIT_LOAD_DATA;
        } else if (UPDATE_REMOTE_HISTORY_DATA == mLoadState) {
            LogUtils.d(TAG, ">>> load state is " + mLoadState);

            handleSmartSessionLog(packet);
            mLoadState = INIT_LOAD_DATA;
        }

        LogUtils.d(TAG, "loadData(final BaseMessage packet) <<<");
    }


    /**
     * 更新当前item 会话
     */
    private void updateTheCurrentItem() {
        if (mChatListClick != null) {
            MsgList msgDetail = DaoMsgList.findByVenderId(mUser.pin, mChatListClick.venderId);
            int unReadCount = DaoMsg.getUnReadMsgCount(mUser.pin, mChatListClick.venderId);
            if (null != msgDetail) {
                long msgTime = mChatListClick.message_datetime;
                //存在更新或者聊天内容更新了之后
                if ((msgDetail.message_datetime > msgTime)
                        || (!mChatListClick.content.equals(msgDetail.content))
                        || unReadCount != mClickUnreadCount) {
                    ModelSdkBase ics2JsModel = ProtocolConvertBeanUtils.msgList2ListShow(msgDetail);
                    if (null != ics2JsModel) {
                        String json = GsonFactory.getInstance().toJson(ics2JsModel);
                        if (!TextUtils.isEmpty(json)) {
                            mJSCallback.callJs(json);
                        }
                    }
                }
            }
        }
    }


    @Deprecated
    private void handleSmartSessionLog(final BaseMessage packet) {
        TcpDownSmartSessionLog tcpDownSmartSessionLog = (TcpDownSmartSessionLog) packet;
        if (null != tcpDownSmartSessionLog && null != tcpDownSmartSessionLog.body &&
                !tcpDownSmartSessionLog.body.isEmpty()) {
            LogUtils.d(TAG, "ReceivedProcessor:processPacket  >>><<< : MESSAGE_SMART_SESSION_LOG event " + packet);

            MsgList item = DaoMsgList.findByVenderId(mUser.pin, "1");
            ArrayList<MsgList> tems = DaoMsgList.findAll(mUser.pin);
            if (tems != null) {
                tems.add(0, item);
                ModelSdkBase ics2JsModel = ProtocolConvertBeanUtils.msgList2ListShow(tems);
                if (null != ics2JsModel) {
                    String data = GsonFactory.getInstance().toJson(ics2JsModel);
                    if (!TextUtils.isEmpty(data)) {
                        mJSCallback.callJs(data);
                    }

                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.leftImage) {
            finish();
        } else if (v.getId() == R.id.firstRightText) {
            mLoadState = GOTO_SETTING;
            UIHelper.showSetting(ActivityChatList.this, null);
        }
    }


    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtils.d(TAG, "onRestoreInstanceState() <<<");
        if (null != savedInstanceState) {
            LogUtils.d(TAG, "onRestoreInstanceState() >>><<< null != savedInstanceState");

            setIpcTransferObject(savedInstanceState);
            if (null != savedInstanceState) {
                UserInfo savedUser = savedInstanceState.getParcelable("mUser");
                // Saved pin and aid fill only fields that are still empty, so values restored from
                // the IPC object or the intent take precedence.
                if (null != savedUser && TextUtils.isEmpty(mUser.pin)) {
                    mUser.pin = savedUser.pin;
                }
                if (null != savedUser && TextUtils.isEmpty(mUser.aid)) {
                    mUser.aid = savedUser.aid;
                }
            }
        }

        if (MyInfo.mMy == null && null != mUser) {
            MyInfo.mMy = mUser;
        }

        LogUtils.d(TAG, "onRestoreInstanceState() <<<");
    }

    @Override
    public void onSaveInstanceState(final Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        LogUtils.d(TAG, "onSaveInstanceState() >>> ");
        if (null != mIpcTransferObject) {
            LogUtils.d(TAG, "onSaveInstanceState() >>><<< null != object");
            // The IPC object is saved both in the bundle and as JSON under "ipc_obj" in shared
            // preferences. The user is saved only when both pin and aid are set.
            savedInstanceState.putParcelable("mIpcTransferObject", mIpcTransferObject);
            final String json = GsonFactory.getInstance().toJson(mIpcTransferObject, IpcTransferObject.class);
            if (!TextUtils.isEmpty(json)) {
                SharedPreferencesUtil.putString("ipc_obj", json);
            }
        }

        if (null != mUser && !TextUtils.isEmpty(mUser.pin) && !TextUtils.isEmpty(mUser.aid)) {
            savedInstanceState.putParcelable("mUser", mUser);
        }

        LogUtils.d(TAG, "onSaveInstanceState() <<< ");
    }

    @Override
    protected void onResume() {
        LogUtils.d(TAG, "onResume() >>>");

        getUnreadMsgCount();
        //保持和aid 是已经是auth 的状态
        if (BinderProxyClient.proxyUpdateCoreState() == 6 && !mIsFirstEntry) {
            requestSmartSessionLog();
        }

        // These two states are set when leaving for a chat or the settings page. Coming back
        // triggers one full list refresh, after which loadData sets the state back to
        // INIT_LOAD_DATA.
        if (UPDATE_ITEM_DATA == mLoadState || GOTO_SETTING == mLoadState) {
            loadData(null);
        }

        super.onResume();
        LogUtils.d(TAG, "onResume() <<<");
    }

    @Override
    protected void onStart() {
        LogUtils.d(TAG, "onStart() >>>");
        LogUtils.d(TAG, "onStart() <<<");
        super.onStart();
    }

    @Override
    protected void onRestart() {
        LogUtils.d(TAG, "onRestart() >>>");
        LogUtils.d(TAG, "onRestart() <<<");
        // Any later return to this activity counts as a re-entry. onPageFinished then no longer
        // reloads data, and onResume starts requesting the session log.
        mIsFirstEntry = false;
        super.onRestart();
    }


    @Override
    protected void onPause() {
        LogUtils.d(TAG, "onPause() >>>");

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d(TAG, "onDestroy() >>>");
        mLoadWebViewCount = 0;
        // A read-all ack is sent on the way out, if the network is available.
        handleAllUnreadMsg();
        // Pending handler messages are removed so none of them reach views after destroy. WebView
        // teardown is wrapped, and any exception is only logged.
        mHandlerChatList.removeCallbacksAndMessages(null);
        try {
            mWebView.removeAllViews();
            mWebView.destroy();
        } catch (Exception e) {
            LogUtils.i(TAG, "", e);
        }
    }

    @Override
    public void onServiceSendPacket(final BaseUpMessage packet) {
        LogUtils.d(TAG, "onServiceSendPacket() >>> packet:" + packet);
        if (null == packet || null == this) {
            LogUtils.d(TAG, "onServiceSendPacket() ,packet is null <<<");
            return;
        }

        if (packet.state == EnumMessageSendStatus.MSG_FAILED.value()) {
            LogUtils.d(TAG, "onServiceSendPacket() ,MessageSendChatStatus is MSG_FAILED <<<");
            if (packet instanceof TcpUpAsk) {

                if (((TcpUpAsk) packet).body != null) {
                    LogUtils.d(TAG, "onServiceSendPacket() >>><<<" + ((TcpUpAsk) packet).body.content);
                } else {
                    LogUtils.d(TAG, "onServiceSendPacket() >>><<<body is null");
                }

                // The database state is checked first, but in this branch the packet is already
                // MSG_FAILED, so that value is what gets written.
                final Msg msg = DaoMsg.findMsgByUUID(packet.id);
                if (null != msg && msg.state == EnumMessageSendStatus.MSG_SUCCESS.value()) {
                    LogUtils.d(TAG, "onServiceSendPacket() >>><<<, EnumMessageSendStatus.MSG_SUCCESS: ");
                } else {
                    LogUtils.d(TAG, "onServiceSendPacket() >>><<<, EnumMessageSendStatus.MSG_FAILED: ");

                    packet.state = EnumMessageSendStatus.MSG_FAILED.value();
                }
                DaoMsg.updateState(mUser.pin, packet.id, packet.state);


                MsgList msgList = ProtocolConvertBeanUtils.convertTcpUpPacket2MsgList((TcpUpAsk) packet);

                LogUtils.d(TAG, "onHandleSendMsgTimeout: >>><<<<,msgList:" + msgList);
                DaoMsgList.save(mUser.pin, msgList);

                int direction;
                if (mUser.pin.equals(((TcpUpAsk) packet).from.pin)) {
                    direction = EnumMessageDirection.SEND.value();
                } else {
                    direction = EnumMessageDirection.RECEIVER.value();
                }

                LogUtils.d(TAG, "onHandleSendMsgTimeout: >>><<<<,direction:" + direction);

                MsgList item = DaoMsgList.findByVenderId(mUser.pin, "1");
                ArrayList<MsgList> tems = DaoMsgList.findAll(mUser.pin);
                if (tems != null) {
                    tems.add(0, item);
                    if (!tems.isEmpty()) {
                        ModelSdkBase ics2JsModel = ProtocolConvertBeanUtils.msgList2ListShow(tems);
                        String data = JsonUtils.getInstance().toJson(ics2JsModel);
                        mJSCallback.callJs(data);
                    }
                }
            }
        } else {
            LogUtils.d(TAG, "onServiceSendPacket() >>>");
        }
    }

    @Override
    public void onHandleSendMsgTimeout(final Packet packet) {
        LogUtils.d(TAG, "onHandleSendMsgTimeout() >>>, packet:" + packet);
        if (packet instanceof TcpUpAsk) {
            if (((TcpUpAsk) packet).body != null) {
                LogUtils.d(TAG, "onHandleSendMsgTimeout() >>><<<" + ((TcpUpAsk) packet).body.content);
            } else {
                LogUtils.d(TAG, "onHandleSendMsgTimeout() >>><<< body is null");
            }
            // A message the database already marks as successful keeps the packet's current state.
            // Any other message is forced to MSG_FAILED before the state and list row are saved.
            final Msg msg = DaoMsg.findMsgByUUID(packet.id);
            if (null != msg && msg.state == EnumMessageSendStatus.MSG_SUCCESS.value()) {
                LogUtils.d(TAG, "onHandleSendMsgTimeout() >>><<<, EnumMessageSendStatus.MSG_SUCCESS: ");
            } else {
                LogUtils.d(TAG, "onHandleSendMsgTimeout() >>><<<, EnumMessageSendStatus.MSG_FAILED: ");

                packet.state = EnumMessageSendStatus.MSG_FAILED.value();
            }
            DaoMsg.updateState(mUser.pin, packet.id, packet.state);

            MsgList msgList = ProtocolConvertBeanUtils.convertTcpUpPacket2MsgList((TcpUpAsk) packet);
            LogUtils.d(TAG, "onHandleSendMsgTimeout: >>><<<<,msgList:" + msgList);
            DaoMsgList.save(mUser.pin, msgList);

            MsgList item = DaoMsgList.findByVenderId(mUser.pin, "1");
            ArrayList<MsgList> tems = DaoMsgList.findAll(mUser.pin);
            if (tems != null) {
                tems.add(0, item);
                if (!tems.isEmpty()) {
                    ModelSdkBase ics2JsModel = ProtocolConvertBeanUtils.msgList2ListShow(tems);
                    String data = JsonUtils.getInstance().toJson(ics2JsModel);
                    mJSCallback.callJs(data);
                }
            }
        }
        LogUtils.d(TAG, "onHandleSendMsgTimeout() >>>");
    }

    @Override
    public void onServiceReceivedPacket(final BaseMessage packet) {
        LogUtils.d(TAG, "onServiceReceivedPacket(final BaseMessage packet) >>>");
        if (null == this || checkDestroyed()) {
            return;
        }

        if (null == packet) {
            return;
        }

        LogUtils.d(TAG, ">>> received packet is " + packet.toString());

        // An auth result stores the new aid, publishes this user as MyInfo.mMy, and checks the
        // core state after MSG_AUTH_STATUS_DELAY ms.
        if (packet.type.equals("auth_result")) {
            LogUtils.d(TAG, "onServiceReceivedPacket() >>><<< , MESSAGE_DOWN_AUTH:" + packet.type);
            if (packet instanceof TcpDownAuth) {
                final TcpDownAuth entity = (TcpDownAuth) packet;
                if (null != entity) {
                    mUser.aid = entity.aid;
                    MyInfo.mMy = mUser;
                    LogUtils.d(TAG, "onServiceReceivedPacket() >>><<< , MESSAGE_DOWN_AUTH : authed");
                    mHandlerChatList.sendEmptyMessageDelayed(MSG_REQUEST_AUTH_STATUS,
                            MSG_AUTH_STATUS_DELAY);
                }
            }

        } else if ("jimi_message".equals(packet.type)
                || "chat_message".equals(packet.type)) {
            LogUtils.d(TAG, "onServiceReceivedPacket()  >>><<<  message type is MESSAGE_JIMI");

            // While a chat or the settings page is open, the list is refreshed directly and
            // mLoadState is left untouched, so onResume still sees UPDATE_ITEM_DATA or
            // GOTO_SETTING and reloads when the user returns.
            if (mLoadState == UPDATE_ITEM_DATA || mLoadState == GOTO_SETTING) {
                getUnreadMsgCount();
                MsgList item = DaoMsgList.findByVenderId(mUser.pin, "1");
                ArrayList<MsgList> tems = DaoMsgList.findAll(mUser.pin);
                if (tems != null) {
                    tems.add(0, item);
                    ModelSdkBase ics2JsModel = ProtocolConvertBeanUtils.msgList2ListShow(tems);
                    String data = JsonUtils.getInstance().toJson(ics2JsModel);
                    mJSCallback.callJs(data);
                }
                return;
            } else {
                // Otherwise the new message goes through loadData, which pushes the full list and
                // sets the state back to INIT_LOAD_DATA.
                mLoadState = UPDATE_NEW_MESSAGE_DATA;
                LogUtils.d(TAG, "onServiceReceivedPacket()  >>><<< current load state is " + mLoadState);

                getUnreadMsgCount();
                loadData(packet);
            }

        } else if ("smart_session_log".equals(packet.type)) {
            LogUtils.d(TAG, "onServiceReceivedPacket() >>><<< message type is MESSAGE_SMART_SESSION_LOG");

            mLoadState = UPDATE_REMOTE_HISTORY_DATA;
            LogUtils.d(TAG, ">>> load state is " + mLoadState);

            loadData(packet);
        } else if ("chat_message_result".equals(packet.type)) {
            LogUtils.d(TAG, "onServiceReceivedPacket() >>><<< message type is MESSAGE_DOWN_CHAT_MESSAGE_RESULT");

            MsgList item = DaoMsgList.findByVenderId(mUser.pin, "1");
            ArrayList<MsgList> tems = DaoMsgList.findAll(mUser.pin);
            if (tems != null) {
                tems.add(0, item);
                if (!tems.isEmpty()) {
                    ModelSdkBase ics2JsModel = ProtocolConvertBeanUtils.msgList2ListShow(tems);
                    String data = JsonUtils.getInstance().toJson(ics2JsModel);
                    mJSCallback.callJs(data);
                }
            }

        } else if ("chat_guide".equals(packet.type)) {
            LogUtils.d(TAG, "onServiceReceivedPacket() >>><<< message type is MESSAGE_DOWN_CHAT_GUIDE");

            MsgList item = DaoMsgList.findByVenderId(mUser.pin, "1");
            ArrayList<MsgList> tems = DaoMsgList.findAll(mUser.pin);
            if (tems != null) {
                tems.add(0, item);
                if (!tems.isEmpty()) {
                    ModelSdkBase ics2JsModel = ProtocolConvertBeanUtils.msgList2ListShow(tems);
                    String data = JsonUtils.getInstance().toJson(ics2JsModel);
                    mJSCallback.callJs(data);
                }
            }
        } else if ("ack".equals(packet.type)) {
            LogUtils.d(TAG, "onServiceReceivedPacket() >>><<< message type is MESSAGE_DOWN_ACK");

            if (packet instanceof TcpDownAck) {
                TcpDownAck ack = (TcpDownAck) packet;
                if (ack.body != null) {
                    String bodyType = ack.body.type;
                    // Only acks whose body type is "jimi_message" refresh the list.
                    if ("jimi_message".equals(bodyType)) {
                        MsgList item = DaoMsgList.findByVenderId(mUser.pin, "1");
                        ArrayList<MsgList> tems = DaoMsgList.findAll(mUser.pin);
                        if (tems != null) {
                            tems.add(0, item);
                            if (!tems.isEmpty()) {
                                ModelSdkBase ics2JsModel = ProtocolConvertBeanUtils.msgList2ListShow(tems);
                                String data = JsonUtils.getInstance().toJson(ics2JsModel);
                                mJSCallback.callJs(data);
                            }
                        }
                    }
                }
            }
        } else if ("failure".equals(packet.type)) {
            LogUtils.d(TAG, " onServiceReceivedPacket(),MESSAGE_DOWN_FAILURE >>><<<");
            if (packet instanceof TcpDownFailure) {
                TcpDownFailure entity = (TcpDownFailure) packet;
                if (null != entity && null != entity.body) {
                    if (!TextUtils.isEmpty(entity.body.code)) {
                        String code = entity.body.code;
                        LogUtils.d(TAG, " onServiceReceivedPacket(),MESSAGE_DOWN_FAILURE >>><<< code:" + code);
                        // Failure codes "110" and "111" trigger an immediate core-state check.
                        if ("110".equals(code)
                                || "111".equals(code)) {
                            mHandlerChatList.sendEmptyMessage(MSG_REQUEST_AUTH_STATUS);
                        }
                    }

                    if (!TextUtils.isEmpty(entity.body.type)) {
                        if (entity.body.type.equals("jimi_message")
                                || entity.body.type.equals("chat_message")) {
                            // A failed chat message not found by its UUID ends handling here.
                            // Otherwise its vender's list row is marked failed and the list is
                            // pushed.
                            Msg msg = DaoMsg.findMsgByUUID(entity.id);
                            if (null == msg) {
                                return;
                            }
                            DaoMsgList.updateState(mUser.pin, msg.body_chatinfo_venderId,
                                    EnumMessageSendStatus.MSG_FAILED.value());

                            MsgList item = DaoMsgList.findByVenderId(mUser.pin,
                                    "1");
                            ArrayList<MsgList> tems = DaoMsgList.findAll(mUser.pin);
                            if (tems != null) {
                                tems.add(0, item);
                                ModelSdkBase ics2JsModel = ProtocolConvertBeanUtils.msgList2ListShow(tems);
                                String data = JsonUtils.getInstance().toJson(ics2JsModel);
                                mJSCallback.callJs(data);
                            }
                        }
                    }
                }
            }
        }

        LogUtils.d(TAG, "onServiceReceivedPacket(final BaseMessage packet) <<<");
    }

    @Override
    public void onHandleJsMsg(final ModelJsBase msg) {
        LogUtils.d(TAG, "onHandleJsMsg(msg:" + msg + ") ------>");
        if (null == this || checkDestroyed() || isDestroyed) {
            return;
        }

        if (null == msg) {
            return;
        }

        if ("toChat".equals(msg.action)) {
            if (msg instanceof ChatListClick) {
                ChatListClick bean = (ChatListClick) msg;
                if (bean.data != null) {
                    Bundle bundle = new Bundle();
                    IpcTransferObject obj = new IpcTransferObject();

                    obj.body = new IpcTransferObject.UnifiedEntry();
                    obj.pin = mUser.pin;
                    // If the page sends no entry value, "sdk_recent" is used.
                    obj.body.entry = TextUtils.isEmpty(bean.data.entry)
                            ? "sdk_recent" : bean.data.entry;
                    obj.body.venderId = bean.data.venderId;
                    obj.body.groupId = bean.data.groupId;
                    obj.body.pid = bean.data.pid;
                    obj.body.appId = bean.data.appId;
                    obj.body.sessionType = bean.data.sessionType;
                    obj.body.avatar = bean.data.avatar;
                    obj.body.venderName = bean.data.venderName;
                    obj.body.venderLabel = bean.data.venderLabel;

                    bundle.putParcelable("mIpcTransferObject", obj);
                    UIHelper.showChat(ActivityChatList.this, bundle);
                    //点击后，点击了之前的消息，更新数据的时候 更新item具体位置的数据
                    if (!TextUtils.isEmpty(bean.data.venderId)) {
                        // A snapshot of the clicked entry and its unread count is stored, and the
                        // state is set to UPDATE_ITEM_DATA so onResume refreshes the list after
                        // the chat closes.
                        mLoadState = UPDATE_ITEM_DATA;
                        mChatListClick = DaoMsgList.findByVenderId(mUser.pin, bean.data.venderId);
                        mClickUnreadCount = DaoMsg.getUnReadMsgCount(mUser.pin, bean.data.venderId);
                    }
                }
            }
        } else if ("deleteItem".equals(msg.action)) {
            if (msg instanceof ChatListDelete) {
                ChatListDelete bean = (ChatListDelete) msg;

                String venderId = bean.data.venderId;
                String appId = bean.data.appId;

                // The list row is deleted locally and a read packet is sent for that vender. The
                // page then gets code 200 through actionCallback, not callJs.
                DaoMsgList.deleteChatList(mUser.pin, venderId);
                handleUnReadMsg(venderId);

                ModelSdkBase ics2JsModel = ProtocolFactory.createChatListDelCallBack(venderId, bean.callback,
                        200, "delete success");
                String data = GsonFactory.getInstance().toJson(ics2JsModel);
                mJSCallback.actionCallback(data);
            }
        } else if ("printLog".equals(msg.action)) {
            if (msg instanceof PrintLog) {
                PrintLog bean = (PrintLog) msg;
                String data = bean.data;
                if (!TextUtils.isEmpty(data)) {
                    LogUtils.d(TAG, "log-h5：" + data);
                }
            }
        }
    }


    public void getUnreadMsgCount() {
        // The unread count is read on the database executor, and the title is updated back on the
        // UI thread.
        DBTaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final int unReadMsgNumb = DaoMsg.getUnReadMsgCount(mUser.pin);
                LogUtils.d(TAG, ">>> unReadMsgNumb is " + unReadMsgNumb);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The title count is capped for display: 1 to 9 is shown as the number,
                        // for example 12 shows as "9+", and 0 or less shows the plain title.
                        if (unReadMsgNumb > 0 && unReadMsgNumb <= 9) {
                            mTitle.setText(getString(R.string.jd_chat_list_title1, unReadMsgNumb));
                        } else if (unReadMsgNumb > 9) {
                            mTitle.setText(getString(R.string.jd_chat_list_title1, "9+"));
                        } else {
                            mTitle.setText(R.string.jd_chat_list_title);
                        }
                    }
                });
            }
        });
    }

    private void handleUnReadMsg(String venderId) {
        try {
            final ArrayList<String> ids = new ArrayList<String>();
            ids.add(venderId);
            final BaseMessage packet =
                    MessageFactory.creatUpReadVenderMsg(mUser, ids, venderId);
            ServiceManager.getInstance().sendPacket(packet);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void handleAllUnreadMsg() {
        try {
            final BaseMessage packet = MessageFactory.createUpReadAllAckMsg(mUser);
            // The read-all packet is sent only when the network is available. Otherwise nothing is
            // sent or queued here.
            if (NetUtil.isNetworkAvailable()) {
                ServiceManager.getInstance().sendPacket(packet);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "------ exception: ", e);
        }
    }

    /**
     * 拉取有没有新的会话消息
     */
    private void requestSmartSessionLog() {
        final BaseMessage packet =
                MessageFactory.creat_tcp_up_smart_session_log(mUser, null, "jd.waiter");
        // The request is sent only when the network is available. Otherwise nothing is sent or
        // queued here.
        if (NetUtil.isNetworkAvailable()) {
            ServiceManager.getInstance().sendPacket(packet);
        }
    }


    @Override
    public void netChangeMsg(final Message msgFromBaseActivity) {
        LogUtils.d(TAG, "netChangeMsg: >>><<< msg:" + msgFromBaseActivity);
        if (null == msgFromBaseActivity) {
            return;
        }

        // The log labels 4098 as network off and 4097 as network on.
        if (4098 == msgFromBaseActivity.what) {
            LogUtils.d(TAG, "netChangeMsg: >>><<< HANDLER_MSG_NET_OFF");
            //無網絡~
            showConnectStatus();
            hideTvReload();
            setConnectStatusTips(getString(R.string.network_error));
        } else if (4097 == msgFromBaseActivity.what) {
            LogUtils.d(TAG, "netChangeMsg: >>><<< HANDLER_MSG_NET_ON start to login");
            // If the core is already in state 6 with both pin and aid set, no relogin is needed.
            if (BinderProxyClient.proxyUpdateCoreState() == 6 && mUser != null
                    && !TextUtils.isEmpty(mUser.pin)
                    && !TextUtils.isEmpty(mUser.aid)) {
                return;
            }

            if (TextUtils.isEmpty(mUser.pin) && MyInfo.mMy != null && !TextUtils.isEmpty(MyInfo.mMy.pin)) {
                mUser.pin = MyInfo.mMy.pin;
                mUser.aid = MyInfo.mMy.aid;
            }

            // With a pin, the code logs in (reLogin if an aid exists) and then checks the core
            // state after MSG_AUTH_STATUS_DELAY ms. Without a pin, it only logs.
            if (!TextUtils.isEmpty(mUser.pin)) {
                if (!TextUtils.isEmpty(mUser.aid)) {
                    ServiceManager.getInstance().reLogin(mUser.pin, mUser.aid);
                } else {
                    ServiceManager.getInstance().login(mUser.pin, "");
                }
                mHandlerChatList.sendEmptyMessageDelayed(MSG_REQUEST_AUTH_STATUS,
                        MSG_AUTH_STATUS_DELAY);
            } else {
                LogUtils.d(TAG, "netChangeMsg: >>><<< HANDLER_MSG_NET_ON user = null");
            }
        }
    }

    private void getVenderInfo(String appId, String venderId) {

        GetRequest getRequest = Http.get()
                .url("https://api.example/request.do")
                .param("appId", appId)
                .param("_pin_", mUser.pin)
                .param("_token_", mUser.aid)
                .param("dataType", "vender")
                .param("ptype", "getVender")
                .param("venderId", venderId);

        // The result is only logged. Failures are logged and nothing is retried.
        getRequest.build()
                .tag("getVenderInfo")
                .call(new JsonCallBack<EntityVender>() {
                    @Override
                    public void fail(Exception exception) {
                        LogUtils.e(TAG, ": >>><<< fail:", exception);
                    }

                    @Override
                    public void success(EntityVender entityVender) {
                        LogUtils.d(TAG, ">>><<< success: entityVender:" + entityVender);
                    }
                });
    }
}
