package com.jd.lib.icssdk.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.jd.lib.icssdk.AppIcs;
import com.jd.lib.icssdk.R;
import com.jd.lib.icssdk.core.BinderProxyClient;
import com.jd.lib.icssdk.fragment.FragmentChatBottom;
import com.jd.lib.icssdk.utils.FileUtils;
import com.jd.lib.icssdk.utils.ImageLoaderUtils;
import java.util.HashMap;
import java.util.Map;
import jd.cdyjy.jimcore.core.utils.JsonUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.bean.Msg;
import jd.cdyjy.jimcore.db.dao.DaoMsg;
import jd.cdyjy.jimcore.ics.IpcTransferObject;
import jd.cdyjy.jimcore.ics.bridgejs.JSCallback;
import jd.cdyjy.jimcore.ics.bridgejs.ProtocolFactory;
import jd.cdyjy.jimcore.ics.bridgejs.SCSSDK;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.ModelSdkBase;
import jd.cdyjy.jimcore.ics.utils.GsonFactory;
import jd.cdyjy.jimcore.ics.utils.NetUtil;
import jd.cdyjy.jimcore.ics.utils.SharedPreferencesUtil;
import jd.cdyjy.jimcore.monitor.MobTrack;
import jd.cdyjy.jimcore.tcp.ServiceManager;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageSendStatus;
import jd.cdyjy.jimcore.tcp.protocol.EnumSessionType;
import jd.cdyjy.jimcore.tcp.protocol.MessageFactory;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownGetChatInfo;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpGetChatInfo;

public class ActivityChatting extends BaseActivity implements View.OnClickListener {

    public static final int HANDLER_MSG_LOGIN = 0x21;
    private static final int INCREMENTAL = 20;
    public static final String TAG = "ActivityChatting";

    private static final int MSG_SMILEY_INIT = 1;
    private static final int MSG_STOP_AUTH_PROGRESSBAR = 2;
    private static final int MSG_REQUEST_AUTH_STATUS = 3;
    private static final int MSG_STOP_LOADING = 4;

    private static final int MSG_COUNT_GET_UNREDAD = 5;
    private static final int MSG_GET_FORM = 6;
    private static final int MSG_SEND_TIMEOUT_WHAT = 7;
    private static final int MSG_SMART_QUERY_WHAT = 8;
    private static final int MSG_INIT_DATA = 9;

    private static final int MSG_AUTH_STATUS_DELAY = 500;

    private static final int MSG_HANDLE_UNREAD_WHAT = 20;
    private static final int MSG_HANDLE_SHOWKEYBOARD = 21;

    /**
     * 获取会话详情超时
     */
    private static final int MSG_GET_CHATINFO_TIMEOUT = 16;
    private static final int MSG_HIDE_CONNETSTATUS_WHAT = 17;
    private static final int MSG_RELOAD_TIMEOUT_WHAT = 18;
    private static final int MSG_SAY_HELLO_WHAT = 19;
    private WebView mWebView;
    private ImageButton mTitleBack;
    private ImageView mTitleAvatar;
    private TextView mServiceName;
    private TextView mServiceServedNumber;
    private TextView mServiceScore;
    private TextView mServiceType;
    private TextView mJimiText;
    private ImageView mServiceStar;
    public MyHandler mMyHandler;
    private TextView mTvStatus;
    private ImageView mIvStatus;
    private TextView mTvReload;

    public String mContent;
    public String mEntry;
    public String mFrom;
    public String mGroupId;
    public String mPid;
    public String mOrderId;
    public String mSessionType;
    public String mShop;
    public String mUserClass;
    public String mUserType;
    public String mJimiAvatar;
    public String mJimiName;
    public String mJimiSource;
    public String mVenderAppId;
    public String mVenderAvatar;
    public String mVenderId;
    public String mVenderLabel;
    public String mVenderName;
    public String mVenderShop;
    public String mWaiterAvatar;
    public String mWaiterName;
    private boolean mIsForeground;

    public String mShopedVenderId;
    public int mVenderType;

    boolean mIsInitData;

    private HashMap<String, String> mOldChatInfo = new HashMap<String, String>();
    private HashMap<String, String> mNewChatInfo = new HashMap<String, String>();
    public IpcTransferObject mIpcTransferObject;

    public String mWaiterStar;
    public String mWaiterServed;

    private TcpDownGetChatInfo mGetChatInfo;
    private String mChatInfoUuid;
    private RelativeLayout mViewNetworkConnectStatus;
    public FragmentChatBottom mFragmentChatBottom;
    private int mFloatStatus;
    private boolean mIsGetChatInfoByAuth;
    private HashMap<String, Boolean> mChatinfoIdSayHello = new HashMap<String, Boolean>();
    private boolean mIsSendHello;
    private ProgressBar mPb;
    public JSCallback mJSCallback = null;
    public String mSessionFirst;
    long mLastTimestamp;
    String mLastUUidToServer;
    String mLastUUidToLocal;
    boolean mIsFirstEntry = true;
    int mLoadWebViewCount = 0;
    private boolean mIsFailHttpGetChatInfo = false;
    boolean mIsOnPageFinished = false;
    boolean mIsOnPageFinishedOnce = false;
    private boolean mIsOnNewIntentExecute = false;
    ImageView mToShop;
    RelativeLayout mRlWebview;

    private void handleAction() {
        LogUtils.d(TAG, "handleAction() >>>");
        // These branches only log; both sources go on to the same loading and auth request below.
        if ("com.jd.start.dd.globalask".equals(mFrom)) {//问题列表
            LogUtils.d(TAG, "handleAction() >>><<< " + "com.jd.start.dd.globalask");
        } else if ("com.jd.start.dd.entryask".equals(mFrom)) {// 入口问题列表
            LogUtils.d(TAG, "handleAction() >>><<< " + "com.jd.start.dd.entryask");
        }
        showLoading();
        LogUtils.d(TAG, "handleAction() >>><<< " + "MSG_REQUEST_AUTH_STATUS ");
        mMyHandler.sendEmptyMessage(MSG_REQUEST_AUTH_STATUS);
        // The auth request is queued on the handler before the core state update, so it runs after
        // this method returns.
        BinderProxyClient.proxyUpdateCoreState();
    }


    final void requestChatInfo() {
        LogUtils.d(TAG, "requestChatInfo() >>>");
        TcpUpGetChatInfo msg = (TcpUpGetChatInfo) MessageFactory.create_up_get_chat_info(mUser.pin, mUser.aid, mEntry, mVenderId, mGroupId, mPid, mVenderAppId, mOrderId);
        // mChatInfoUuid is overwritten on every call, even with no network, so only the latest
        // request's id is ever current.
        mChatInfoUuid = msg.id;
        if (NetUtil.isNetworkAvailable()) {
            // 10秒加载超时的监听
            Message timeoutMessage = Message.obtain();
            timeoutMessage.what = MSG_GET_CHATINFO_TIMEOUT;
            timeoutMessage.obj = msg;
            // The timeout message carries the request packet in obj, so the handler can match it
            // against mChatInfoUuid. 10 * 1000 is 10000 ms.
            mMyHandler.sendMessageDelayed(timeoutMessage, 10 * 1000);
            LogUtils.d(TAG, "---requestChatInfo()  ServiceManager.getInstance().sendPacket(msg);----");
            ServiceManager.getInstance().sendPacket(msg);
        }else {
            // With no network nothing is sent and no timeout is armed, so only the loading view is
            // dismissed here.
            dismissLoading();
        }
        LogUtils.d(TAG, "requestChatInfo() <<<");
    }

    /**
     * 真正请求获取详情
     *
     * @param isSayHello
     */
    final void requestChatInfo(boolean isSayHello) {
        LogUtils.d(TAG, "requestChatInfo() >>>" + "sayHello :" + isSayHello);
        TcpUpGetChatInfo msg = (TcpUpGetChatInfo) MessageFactory.create_up_get_chat_info(mUser.pin, mUser.aid, mEntry, mVenderId, mGroupId, mPid, mVenderAppId, mOrderId);
        // 记录该请求是否需要SayHello
        mChatInfoUuid = msg.id;
        // Stores whether this request should send a greeting once its reply arrives, keyed by
        // request id. A request with an empty id gets no entry.
        if (!TextUtils.isEmpty(mChatInfoUuid)) {
            mChatinfoIdSayHello.put(mChatInfoUuid, isSayHello);
        } else {
            LogUtils.d(TAG, "requestChatInfo() >>>" + "sayHello :" + isSayHello + " " + "mChatInfoUuid is null");
        }

        if (NetUtil.isNetworkAvailable()) {
            // 10秒加载超时的监听
            Message timeoutMessage = Message.obtain();
            timeoutMessage.what = MSG_GET_CHATINFO_TIMEOUT;
            timeoutMessage.obj = msg;
            mMyHandler.sendMessageDelayed(timeoutMessage, 10 * 1000);
            LogUtils.d(TAG, "---requestChatInfo(true)  ServiceManager.getInstance().sendPacket(msg);----");
            ServiceManager.getInstance().sendPacket(msg);
        }else {
            dismissLoading();
        }
        LogUtils.d(TAG, "requestChatInfo() <<<");
    }

    public TcpUpGetChatInfo createChatInfo(String venderId, String entry, String groupId, String pid, String orderId, String venderAppId) {
        LogUtils.d(TAG, "createChatInfo() >>>");
        // The packet is built and serialized into its own packet field but not sent; the caller
        // decides where it goes.
        TcpUpGetChatInfo up_get_chat_info = (TcpUpGetChatInfo) MessageFactory.create_up_get_chat_info(mUser.pin, mUser.aid, entry, venderId, groupId, pid, venderAppId, orderId);
        String gson = GsonFactory.getInstance().toJson(up_get_chat_info, TcpUpGetChatInfo.class);
        up_get_chat_info.packet = gson;
        LogUtils.d(TAG, "createChatInfo() <<<");
        return up_get_chat_info;
    }

    /**
     * 初始化 NetWork ConnectView
     */
    private void initConnectView() {
        // Any of these may be null if the layout lacks the view; the helpers below check for null
        // before each use.
        mViewNetworkConnectStatus = (RelativeLayout) findViewById(R.id.connect_status);
        mIvStatus = (ImageView) findViewById(R.id.iv_status);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mTvReload = (TextView) findViewById(R.id.tv_reload_hor);
        mPb = (ProgressBar) findViewById(R.id.pb_loading);
    }

    protected void setConnectStatusTips(String text) {
        // Looks the view up on every call instead of using mTvStatus, so it also works if
        // initConnectView has not run.
        TextView textView = (TextView) findViewById(R.id.tv_status);
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * @param id 指定背景的时候通常是R.color.XXXXX
     *           如果要透明解决方案:
     *           <shape xmlns:android="http://schemas.android.com/apk/res/android" android:shape="rectangle">
     *           <solid android:color="#eeeeee" />
     *           <size android:height="1dp" />
     *           <stroke android:width="1dp" android:color="#eeeeee"></stroke>
     *           </shape>
     */
    protected void setConnectStatusBackGround(int id) {
        if (mViewNetworkConnectStatus != null) {
            mViewNetworkConnectStatus.setBackgroundResource(id);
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
        LogUtils.d(TAG, "showConnectStatus() >>>>>>");
        if (mViewNetworkConnectStatus != null) {
            LogUtils.d(TAG, "showConnectStatus() >>><<< " + "VISIBLE");
            mViewNetworkConnectStatus.setVisibility(View.VISIBLE);
            // The background is reset each time the bar is shown, replacing any one set earlier
            // through setConnectStatusBackGround.
            setConnectStatusBackGround(R.color.jd_ics_sdk_FDF6C3);
        }
        LogUtils.d(TAG, "showConnectStatus() <<<<<<");
    }

    protected void hideConnectStatus() {
        LogUtils.d(TAG, "hideConnectStatus() >>>>>>");
        if (mViewNetworkConnectStatus != null) {
            LogUtils.d(TAG, "hideConnectStatus() >>><<< " + "VISIBLE");
            mViewNetworkConnectStatus.setVisibility(View.GONE);
        }
        LogUtils.d(TAG, "hideConnectStatus() <<<<<<");
    }

    protected boolean connectStatusVisible() {
        // A missing bar counts as not visible.
        if (mViewNetworkConnectStatus != null && mViewNetworkConnectStatus.getVisibility() == View.VISIBLE) {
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

    @Override
    protected void showKeyBoardByDraft() {
        // 没有草稿内容的时候 return
        Msg msg = DaoMsg.findDraft(mUser.pin, mVenderId, EnumMessageSendStatus.MSG_DRAFT.value());
        LogUtils.e(TAG,"showKeyBoardByDraft msg:"+msg);
        // No draft, or a draft with empty text, leaves the keyboard closed.
        if (msg == null || TextUtils.isEmpty(msg.body_content)) {
            return;
        } else {
            // 自动弹出键盘
            mMyHandler.sendEmptyMessageDelayed(MSG_HANDLE_SHOWKEYBOARD, 500);
        }
    }

    /**
     * 初始化会话标题
     */
    private void initTitleBarView() {
        mTitleBack = (ImageButton) findViewById(R.id.titleBack);
        mTitleBack.setOnClickListener(this);
        mServiceName = (TextView) findViewById(R.id.serviceName);
        mServiceScore = (TextView) findViewById(R.id.serviceScore);
        mServiceServedNumber = (TextView) findViewById(R.id.serviceServedNumber);
        mServiceType = (TextView) findViewById(R.id.serviceType);
        mTitleAvatar = (ImageView) findViewById(R.id.titleAvatar);
        mJimiText = (TextView) findViewById(R.id.jimiText);
        mServiceStar = (ImageView) findViewById(R.id.serviceStar);
        mToShop = (ImageView) findViewById(R.id.shopRight);
        mToShop.setOnClickListener(this);
    }

    /**
     * 初始化TITLE数据
     */
    final void initTitleBarData() {
        // Only CHAT sessions show agent details. The score, served count and label are set only
        // when non-empty, and this branch never hides them.
        if (EnumSessionType.CHAT.value().equals(mSessionType)) {
            mServiceName.setText(mWaiterName);
            mJimiText.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(mWaiterStar)) {
                mServiceStar.setVisibility(View.VISIBLE);
                mServiceScore.setVisibility(View.VISIBLE);
                mServiceScore.setText(mWaiterStar);
            }
            if (!TextUtils.isEmpty(mWaiterServed)) {
                mServiceServedNumber.setVisibility(View.VISIBLE);
                mServiceServedNumber.setText(getString(R.string.service_served_number, mWaiterServed));
            }

            if (!TextUtils.isEmpty(mVenderLabel)) {
                mServiceType.setVisibility(View.VISIBLE);
                // The label is matched against localized strings; any other label keeps its text
                // and current background.
                if (mVenderLabel.equals(getString(R.string.official))) {
                    mServiceType.setBackgroundResource(R.drawable.jd_ics_sdk_jd_background_selector);
                } else if (mVenderLabel.equals(getString(R.string.shop))) {
                    mServiceType.setBackgroundResource(R.drawable.jd_ics_sdk_shop_background_selector);
                } else if (mVenderLabel.equals(getString(R.string.brand))) {
                    mServiceType.setBackgroundResource(R.drawable.jd_ics_sdk_brand_background_selector);
                }
                mServiceType.setText(mVenderLabel);
            }
            ImageLoaderUtils.displayCircleImage(this, mWaiterAvatar, mTitleAvatar, R.id.titleAvatar);

        } else {
            mServiceType.setVisibility(View.GONE);
            mServiceServedNumber.setVisibility(View.GONE);
            mServiceScore.setVisibility(View.GONE);
            mServiceStar.setVisibility(View.GONE);

            mServiceName.setText(mJimiName);
            ImageLoaderUtils.displayCircleImage(this, mJimiAvatar, mTitleAvatar, R.id.titleAvatar);
        }
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {

        mRlWebview = (RelativeLayout) findViewById(R.id.rl_webview);
        mWebView = (WebView) findViewById(R.id.webView);
        mWebView.getSettings().setSavePassword(false);//防止密码存入
        mWebView.getSettings().setJavaScriptEnabled(true);//使用javascript
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 让JS可以自动打开windows
        mWebView.getSettings().setSupportMultipleWindows(true);// 设置多窗口
        mWebView.getSettings().setDomStorageEnabled(true);//启用DOM存储

        mWebView.getSettings().setAppCacheEnabled(true);//设置是否支持缓存
        mWebView.setWebChromeClient(new WebChromeClient());//支持alert
        mWebView.getSettings().setAppCachePath(getFilesDir().toString() + "/app_web_cache_jd");

        //4.4及以上有缓存
        if (Build.VERSION.SDK_INT > 18) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A new page start clears the reload counter used by loadWebViewUrl.
                mLoadWebViewCount = 0;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mIsOnPageFinished = true;
                mIsOnPageFinishedOnce = true;
                hideTvReload();
                LogUtils.e(TAG, "jsx onPageFinished:" + url);
                // handleAction shows loading and asks for auth status only once the page is ready
                // to take JS callbacks; the smiley map is pushed after that.
                handleAction();
                initSmileyMap();
                LogUtils.d(TAG, "ActivityChatting onPageFinished() >>> ");
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A load error stops the loading view and offers reload; mIsOnPageFinished is left
                // unchanged.
                dismissLoading();
                showTvReload();
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                //check url
                if (check(url)) {
                    return true;
                } else {
                    return false;
                }
            }
        });


        // Page scripts reach the SDK through the name "SCSSDKUI"; the page must use that exact
        // name.
        mWebView.addJavascriptInterface(new SCSSDK(), "SCSSDKUI");
        mJSCallback = new JSCallback(mWebView);
    }

    /**
     * 当页面加载有问题的时候 重新加载
     */
    private void loadWebViewUrl() {
        // The counter is reset to 0 in onPageStarted, so it only counts calls made with no page
        // start in between.
        mLoadWebViewCount++;
        // On the tenth such call (count 10) a track event is logged and the activity is backed out
        // of. The load below still runs in that call.
        if (mLoadWebViewCount > 9) {
            MobTrack.putTrack("ActivityChatting.loadWebViewUrl", "Local Method", 2,
                    "mLoadWebViewCount=" + mLoadWebViewCount, "mLoadWebViewCount dead loop", 1);
            onBackPressed();
        }
        String version = SharedPreferencesUtil.getString("softPackageVersion", "");
        //判断版本号是否为空
        if (TextUtils.isEmpty(version)) {
            //如果没有资源包则直接加载assert下的
            LogUtils.e(TAG, "loadWebViewUrl() >>><<< " + "version==null, load form assert");
            mWebView.loadUrl("file:///android_asset/smart-static-package/index.html");
        } else {
            //本地加载
            String localIndexHtmlDir = FileUtils.getStaticPackageDir() + "/index.html";
            String url = "file:///" + localIndexHtmlDir;
            if (FileUtils.isFileExist(localIndexHtmlDir)) {
                LogUtils.d(TAG, "loadWebViewUrl() >>><<< " + "load from:" + url);
                mWebView.loadUrl(url);
            } else {
                LogUtils.d(TAG, "loadWebViewUrl() >>><<< " + "local index.html is null, load from asserts:" + "file:///android_asset/smart-static-package/index.html");
                // The asset page is shown at once. Removing the version key makes the next call
                // take the empty-version branch until the download records a version again.
                mWebView.loadUrl("file:///android_asset/smart-static-package/index.html");
                //本地资源包不存在，重新下载资源包
                SharedPreferencesUtil.remove("softPackageVersion");
                downLoadStaticPackage(getApplicationContext());
            }
        }
    }

    /**
     * 根据url发送intent
     *
     * @param url
     * @return
     */
    final boolean check(String url) {
        LogUtils.i(TAG, "------ check() ------>");
        Uri parse = Uri.parse(url);
        LogUtils.i(TAG, "------ check()," + "start checkUrl :" + parse);

        String scheme = parse.getScheme().toLowerCase();
        if (scheme.startsWith("openapp.jdmobile")) {
            Intent intent = new Intent();
            intent.setData(parse);
            if (this != null && !isFinishing()) {
                // A failure to start the activity is only logged; true is still returned, so the
                // WebView never loads that URL itself.
                try {
                    startActivity(intent);
                }catch (Exception e) {
                    LogUtils.e(TAG, e.getMessage());
                }
            }
            return true;
        }

        LogUtils.i(TAG, "<------ check() ------");
        // false lets the WebView load every other URL in place.
        return false;
    }

    /**
     * 向页面下发表情映射
     */
    final void initSmileyMap() {
        // 表情映射尚未加载时稍后再次下发
        Map<String, String> iconsMap = AppIcs.mSmileyMap;
        // If the map is not loaded yet, another push is scheduled in 1000 ms. The current,
        // possibly null or empty, map is still sent to the page now.
        if (iconsMap == null || iconsMap.isEmpty()) {
            mMyHandler.sendEmptyMessageDelayed(MSG_SMILEY_INIT, 1000);
        }

        ModelSdkBase modelSdkBase = ProtocolFactory.createIconMapBuild("buildIconMap", iconsMap);
        String json = JsonUtils.getInstance().toJson(modelSdkBase);
        // mJSCallback is created in initWebView, before any page can finish, so it is set by the
        // time this runs from onPageFinished.
        mJSCallback.callJs(json);
    }

    private void sendContent() {
        LogUtils.d(TAG, "sendContent" );
        // mIsSendHello makes the greeting go out at most once for this activity instance, whatever
        // the outcome below.
        if (!mIsSendHello) {
            LogUtils.d(TAG, "realSendContent" );
            mIsSendHello = true;
            if (!TextUtils.isEmpty(mContent)) {
                // A product id takes precedence over an order id; at most one of them is appended.
                if (!TextUtils.isEmpty(mPid)) {
                    mContent = mContent + " "+getString(R.string.say_hello_pid, mPid);
                } else if (!TextUtils.isEmpty(mOrderId)) {
                    mContent = mContent + " "+getString(R.string.say_hello_orderid, mOrderId);
                }
                sendHello(mContent, mSessionType);
                // Clearing mContent keeps the same text from being sent again as the greeting.
                mContent = "";
            } else {
                // With no preset content only JIMI sessions get a default greeting; other session
                // types send nothing.
                if (EnumSessionType.JIMI.value().equals(mSessionType)) {
                    mContent = getString(R.string.say_hello, mUser.pin);
                    if (!TextUtils.isEmpty(mPid)) {
                        mContent = mContent + " "+getString(R.string.say_hello_pid, mPid);
                    } else if (!TextUtils.isEmpty(mOrderId)) {
                        mContent = mContent +" "+ getString(R.string.say_hello_orderid, mOrderId);
                    }
                    sendHello(mContent, mSessionType);
                    mContent = "";
                }
            }
        }
    }
}
