/*
 * Runs a chat screen whose message list is an HTML page in a WebView, while native code owns the
 * TCP traffic, the local message database and the input fragment. onCreate builds views and the
 * page bridge, and handleInit copies the launch bundle into session fields, loads the page and
 * posts MSG_REQUEST_AUTH_STATUS; once the page has loaded and the core reports state 6, MyHandler
 * sends get_chat_info, whose reply init_get_chat_info turns into title data, page parameters,
 * history and the opening message. Page requests enter through onHandleJsMsg and service packets
 * through onServiceReceivedPacket, both keyed on the shared mVenderId, mSessionType and
 * mNewChatInfo.
 */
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
import android.os.Bundle;
import com.jd.lib.icssdk.utils.SpeechTtsUtil;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.tcp.UserInfo;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageReadStatus;
import jd.cdyjy.jimcore.tcp.protocol.ProtocolConvertBeanUtils;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownAnswer;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Http;
import okhttp3.Response;
import okhttp3.request.GetRequest;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.view.ViewParent;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.lib.icssdk.utils.voiceUtils.ToastUtil;
import com.jd.lib.icssdk.widget.ActionBarDrawable;
import java.util.List;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.bean.MsgList;
import jd.cdyjy.jimcore.db.dao.DaoMsgList;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.ChatMsgShow;
import jd.cdyjy.jimcore.ics.msgcenter.MessageCenterConvertUtils;
import jd.cdyjy.jimcore.tcp.CoreModelTimline;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageDirection;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpAsk;
import com.jd.lib.icssdk.utils.UploadImageUtils;
import jd.cdyjy.jimcore.core.tcp.core.Packet;
import jd.cdyjy.jimcore.ics.utils.Notifier;
import android.os.Looper;
import android.util.Log;
import com.jd.lib.icssdk.ui.UIHelper;
import com.jd.lib.icssdk.utils.album.Image;
import java.util.Iterator;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.CacheMsgDataGet;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.FloatingLayerSwitch;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.LinkRedirect;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.MessageSendChat;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.MessageSendEva;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.ModelJsBase;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.NativeDownLoadMsg;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.PhotoBrowser;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.PrintLog;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.ProxyHttpRequest;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.ToolBarSwitch;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.TtsContent;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.TtsStopContent;
import jd.cdyjy.jimcore.ics.utils.ActivityManagerUtil;
import jd.cdyjy.jimcore.tcp.protocol.Chatinfo;
import jd.cdyjy.jimcore.tcp.protocol.TcpChatMessageBody;
import okhttp3.IReporter;
import okhttp3.PacketHttp;
import okhttp3.request.PostRequest;
import org.json.JSONException;
import org.json.JSONObject;
import android.app.Activity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import com.jd.lib.icssdk.utils.SpeechRecognizerUtil;
import jd.cdyjy.jimcore.tcp.protocol.up.BaseUpMessage;
import jd.cdyjy.jimcore.db.bean.Template;
import jd.cdyjy.jimcore.db.dao.DaoTemplate;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownAck;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownAuth;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownChatEvaluate;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownChatGuide;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownChatInviteEvaluate;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownChatMessageResult;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownChatTransferNotice;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownFailure;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownJimiEvaluate;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownSystemInfo;
import android.view.WindowManager;
import android.os.Handler;
import java.lang.ref.WeakReference;
import jd.cdyjy.jimcore.App;

public class ActivityChatting extends BaseActivity implements View.OnClickListener {

    /**
     * Every what code of MyHandler shares one number space, so the codes must stay distinct: this
     * one is 0x21, that is 33, which keeps it clear of 1 to 9 and 16 to 21 below.
     * onHandleSendMsgTimeout posts it one second after a send times out, and the handler drops any
     * queued duplicate before calling reLogin.
     */
    public static final int HANDLER_MSG_LOGIN = 0x21;
    private static final int INCREMENTAL = 20;
    public static final String TAG = "ActivityChatting";

    /**
     * Posted by initSmileyMap one second later when AppIcs.mSmileyMap is still null or empty; the
     * handler then sends whatever map is present at that moment, once, without checking it or
     * rescheduling.
     */
    private static final int MSG_SMILEY_INIT = 1;
    /**
     * MyHandler only logs for this code, and likewise for MSG_STOP_LOADING, MSG_COUNT_GET_UNREDAD,
     * MSG_GET_FORM and MSG_SEND_TIMEOUT_WHAT.
     */
    private static final int MSG_STOP_AUTH_PROGRESSBAR = 2;
    /**
     * Drives the connection flow. handleAction, the auth_result packet, failure codes 110 and 111,
     * reLogin and showNetworkTips all post it. The handler first removes copies already waiting in
     * the queue, so several posts in a row collapse into one core-state check.
     */
    private static final int MSG_REQUEST_AUTH_STATUS = 3;
    private static final int MSG_STOP_LOADING = 4;

    private static final int MSG_COUNT_GET_UNREDAD = 5;
    private static final int MSG_GET_FORM = 6;
    private static final int MSG_SEND_TIMEOUT_WHAT = 7;
    /**
     * Carries a Bundle built by pullRefreshData under the keys lastUUidToLocal, lastUUidToServer,
     * lastTimestamp and pageSize; the handler reads exactly these names back, so both sides must
     * change together.
     */
    private static final int MSG_SMART_QUERY_WHAT = 8;
    /**
     * Posted 100 ms after an accepted chat-info packet while mIsInitData is false; the handler
     * resends the smiley map and loads the newest 20 messages through initData.
     */
    private static final int MSG_INIT_DATA = 9;

    private static final int MSG_AUTH_STATUS_DELAY = 500;

    /**
     * Posted from onResume and reposted by the handler every 200 ms until mIsInitData is true, so
     * read receipts wait until the history has been loaded.
     */
    private static final int MSG_HANDLE_UNREAD_WHAT = 20;
    /**
     * Posted by showKeyBoardByDraft 500 ms after a stored draft is found; the handler calls
     * hideImm with a null view and then initDraftMsg on the bottom fragment.
     */
    private static final int MSG_HANDLE_SHOWKEYBOARD = 21;

    /**
     * 获取会话详情超时
     */
    private static final int MSG_GET_CHATINFO_TIMEOUT = 16;
    /**
     * Posted one second after a chat-info packet with a body, and after each later connected-state
     * check. The handler hides the status bar and restores the background and warning icon that
     * showConnectStatus and reloadChatInfo expect.
     */
    private static final int MSG_HIDE_CONNETSTATUS_WHAT = 17;
    /**
     * Posted 15 seconds after the reload button of the auth-status branch starts a relogin. When
     * it fires, the button and warning icon come back and the tip is chosen from the core state at
     * that moment.
     */
    private static final int MSG_RELOAD_TIMEOUT_WHAT = 18;
    /**
     * Retry tick for the opening message: the handler reposts it every 100 ms until the page has
     * loaded and aid, vender id, app id and session type are all non-empty, then calls
     * sendContent.
     */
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
    /**
     * Created lazily in handleInit and kept across onNewIntent. MyHandler is built without a
     * Looper argument, so it runs on the thread that first calls handleInit. onDestroy clears its
     * queue.
     */
    public MyHandler mMyHandler;
    private TextView mTvStatus;
    private ImageView mIvStatus;
    private TextView mTvReload;

    /**
     * Text handed in through the launch bundle. sendContent sends it at most once, with an mPid or
     * mOrderId suffix, and then clears it.
     */
    public String mContent;
    public String mEntry;
    /**
     * Read only by handleAction, where two values are recognised and merely logged.
     */
    public String mFrom;
    public String mGroupId;
    public String mPid;
    public String mOrderId;
    /**
     * Holds one of the EnumSessionType values. CHAT or JIMI decides which message factory, title
     * layout and greeting path are used, and packets from the server can switch it in either
     * direction during a session.
     */
    public String mSessionType;
    public String mShop;
    public String mUserClass;
    public String mUserType;
    public String mJimiAvatar;
    public String mJimiName;
    public String mJimiSource;
    public String mVenderAppId;
    public String mVenderAvatar;
    /**
     * The vender this screen is bound to. Incoming packets for other venders are dropped, database
     * queries are keyed on it together with mUser.pin, and dispatch or transfer packets replace it
     * before chat info is requested again.
     */
    public String mVenderId;
    public String mVenderLabel;
    public String mVenderName;
    public String mVenderShop;
    public String mWaiterAvatar;
    public String mWaiterName;
    /**
     * True between onResume and onPause; incoming messages for the current vender are marked read
     * on arrival only while it is true.
     */
    private boolean mIsForeground;

    public String mShopedVenderId;
    public int mVenderType;

    /**
     * Set by initData once history has been pushed to the page, even when there was none.
     * onNewIntent and a vender transfer clear it so that the next chat-info reply loads history
     * again, and read handling waits on it.
     */
    boolean mIsInitData;

    /**
     * Launch parameters copied from the bundle in setIpcTransferObject, plus the fixed proVer and
     * the appId entries. Apart from the clear in onDestroy only setIpcTransferObject writes it,
     * and it is merged back into mNewChatInfo whenever vender data arrives.
     */
    private HashMap<String, String> mOldChatInfo = new HashMap<String, String>();
    /**
     * The chat info serialised as local_chat_info on outgoing messages. Chat-info replies, page
     * transfers, dispatch results and incoming JIMI answers merge their values into it, and
     * onSaveInstanceState writes it to shared preferences.
     */
    private HashMap<String, String> mNewChatInfo = new HashMap<String, String>();
    /**
     * The parcelable launch object read from the bundle; onSaveInstanceState puts it back into the
     * saved state so onRestoreInstanceState can rebuild the same session.
     */
    public IpcTransferObject mIpcTransferObject;

    public String mWaiterStar;
    public String mWaiterServed;

    /**
     * The last chat-info packet handed to an init_get_chat_info overload; it is kept after that
     * call ends.
     */
    private TcpDownGetChatInfo mGetChatInfo;
    /**
     * Id of the most recent get_chat_info request. A reply whose id differs is ignored, so only
     * the newest request can configure the screen.
     */
    private String mChatInfoUuid;
    private RelativeLayout mViewNetworkConnectStatus;
    public FragmentChatBottom mFragmentChatBottom;
    /**
     * Set from the page through setOpenFlag; while it equals 1, onBackPressed tells the page about
     * the back key instead of leaving.
     */
    private int mFloatStatus;
    /**
     * Becomes true at the first connected-state check after the page loads, so get_chat_info is
     * sent from that path once per instance, unless mIsOnNewIntentExecute is set.
     */
    private boolean mIsGetChatInfoByAuth;
    /**
     * Maps a get_chat_info request id to whether its reply should greet through sayHello. Only the
     * requestChatInfo(boolean) overload writes it, and onDestroy clears it.
     */
    private HashMap<String, Boolean> mChatinfoIdSayHello = new HashMap<String, Boolean>();
    /**
     * Guard for sendContent: the first call sets it, and nothing in this class sets it back to
     * false, so later calls do nothing.
     */
    private boolean mIsSendHello;
    private ProgressBar mPb;
    /**
     * Page bridge wrapping mWebView, created in initWebView. Native code sends messages, cached
     * history and proxy responses to the page through it.
     */
    public JSCallback mJSCallback = null;
    /**
     * Taken from the chat-info reply and put into the global parameters; the greeting chat info
     * uses "1" while it is empty.
     */
    public String mSessionFirst;
    /**
     * Paging cursors. initData and the offline pull path set them, and getCacheMsgData hands all
     * three to pullRefreshData. mLastUUidToLocal holds the row returned by findLastMsgToLocal,
     * while mLastUUidToServer and mLastTimestamp hold the uuid and time sent to the history
     * endpoint.
     */
    long mLastTimestamp;
    String mLastUUidToServer;
    String mLastUUidToLocal;
    boolean mIsFirstEntry = true;
    /**
     * Counts loadWebViewUrl calls since the last onPageStarted. More than 9 in a row, that is a
     * tenth load without a page start, records a track event and runs onBackPressed.
     */
    int mLoadWebViewCount = 0;
    private boolean mIsFailHttpGetChatInfo = false;
    /**
     * Set by onPageFinished and never cleared afterwards, so a later reload keeps it true.
     * Chat-info requests and opening messages wait on it. mIsOnPageFinishedOnce is set at the same
     * moment.
     */
    boolean mIsOnPageFinished = false;
    boolean mIsOnPageFinishedOnce = false;
    /**
     * Set by onNewIntent. From then on, each connected-state check that finds chat info already
     * requested asks for it again.
     */
    private boolean mIsOnNewIntentExecute = false;
    ImageView mToShop;
    RelativeLayout mRlWebview;

    /**
     * Shows loading, queues a core-state check and asks the core to refresh its state. On a cold
     * start it runs twice: from handleInit, where the check only logs if the page has not finished
     * by then, and from onPageFinished, where the check can send get_chat_info.
     */
    private void handleAction() {
        LogUtils.d(TAG, "handleAction() >>>");
        if ("com.jd.start.dd.globalask".equals(mFrom)) {//问题列表
            LogUtils.d(TAG, "handleAction() >>><<< " + "com.jd.start.dd.globalask");
        } else if ("com.jd.start.dd.entryask".equals(mFrom)) {// 入口问题列表
            LogUtils.d(TAG, "handleAction() >>><<< " + "com.jd.start.dd.entryask");
        }
        showLoading();
        LogUtils.d(TAG, "handleAction() >>><<< " + "MSG_REQUEST_AUTH_STATUS ");
        mMyHandler.sendEmptyMessage(MSG_REQUEST_AUTH_STATUS);
        BinderProxyClient.proxyUpdateCoreState();
    }


    /**
     * Builds get_chat_info from the current user and session fields and remembers its id. Online
     * it arms a ten-second MSG_GET_CHATINFO_TIMEOUT and sends the request; offline it only
     * dismisses loading, so the screen keeps its old data. No say-hello flag is stored for this
     * id.
     */
    final void requestChatInfo() {
        LogUtils.d(TAG, "requestChatInfo() >>>");
        // The request takes pin, aid, entry, vender, group, mPid, app id and order as they stand
        // now, so fields changed by a dispatch or transfer are picked up on the next call.
        TcpUpGetChatInfo msg = (TcpUpGetChatInfo) MessageFactory.create_up_get_chat_info(mUser.pin, mUser.aid, mEntry, mVenderId, mGroupId, mPid, mVenderAppId, mOrderId);
        mChatInfoUuid = msg.id;
        if (NetUtil.isNetworkAvailable()) {
            // 10秒加载超时的监听
            Message timeoutMessage = Message.obtain();
            timeoutMessage.what = MSG_GET_CHATINFO_TIMEOUT;
            // The request object travels in obj so the timeout branch of MyHandler can serialise
            // it into its track event.
            timeoutMessage.obj = msg;
            mMyHandler.sendMessageDelayed(timeoutMessage, 10 * 1000);
            LogUtils.d(TAG, "---requestChatInfo()  ServiceManager.getInstance().sendPacket(msg);----");
            ServiceManager.getInstance().sendPacket(msg);
        }else {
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

    /**
     * Builds the same get_chat_info request from explicit arguments and stores its Gson JSON in
     * packet. It neither sends the request, arms a timeout nor records its id; the caller decides
     * what to do with it.
     */
    public TcpUpGetChatInfo createChatInfo(String venderId, String entry, String groupId, String pid, String orderId, String venderAppId) {
        LogUtils.d(TAG, "createChatInfo() >>>");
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
        // Looks up the status bar and its icon, tip, reload text and progress bar. The helpers
        // below check each view for null, so they do nothing when the layout lacks that view.
        mViewNetworkConnectStatus = (RelativeLayout) findViewById(R.id.connect_status);
        mIvStatus = (ImageView) findViewById(R.id.iv_status);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mTvReload = (TextView) findViewById(R.id.tv_reload_hor);
        mPb = (ProgressBar) findViewById(R.id.pb_loading);
    }

    /**
     * Looks the tip view up again rather than using mTvStatus, with the same null check.
     */
    protected void setConnectStatusTips(String text) {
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

    /**
     * Shows the bar and resets its background. This undoes the connected background MyHandler
     * sets, so each time the bar is shown it starts in the warning look.
     */
    protected void showConnectStatus() {
        LogUtils.d(TAG, "showConnectStatus() >>>>>>");
        if (mViewNetworkConnectStatus != null) {
            LogUtils.d(TAG, "showConnectStatus() >>><<< " + "VISIBLE");
            mViewNetworkConnectStatus.setVisibility(View.VISIBLE);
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

    /**
     * MyHandler uses this to switch the bar to the connected look only when the bar is already on
     * screen.
     */
    protected boolean connectStatusVisible() {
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

    /**
     * Looks up a stored draft for this user and vender by the MSG_DRAFT state that saveDraft
     * writes. With non-empty text, MSG_HANDLE_SHOWKEYBOARD runs 500 ms later; otherwise nothing
     * happens.
     */
    @Override
    protected void showKeyBoardByDraft() {
        // 没有草稿内容的时候 return
        Msg msg = DaoMsg.findDraft(mUser.pin, mVenderId, EnumMessageSendStatus.MSG_DRAFT.value());
        LogUtils.e(TAG,"showKeyBoardByDraft msg:"+msg);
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
        // The back button and the shop icon both use this activity as click listener, and onClick
        // tells them apart by view id.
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
        // Fills the title for the current session type: CHAT shows the waiter's name, score,
        // served count, vender label and avatar, and any other value shows the JIMI name and
        // avatar and hides the waiter views. It touches views, so callers off the main thread post
        // it with runOnUiThread.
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

            // The label picks a background by comparing it with three localized strings; a label
            // matching none of them keeps whatever background the view already had.
            if (!TextUtils.isEmpty(mVenderLabel)) {
                mServiceType.setVisibility(View.VISIBLE);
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

        // Sets up the page container: JavaScript, DOM storage, an app cache under getFilesDir(),
        // pop-up windows, a plain WebChromeClient for alerts, a client that tracks loading and
        // routes links, and the bridge object. It has to run before handleInit, which loads the
        // page into this WebView.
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
                // Resetting here makes mLoadWebViewCount count only loads that never reached a
                // page start.
                mLoadWebViewCount = 0;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Each finished load, including reloads after an error, marks the page ready,
                // hides the reload text, restarts the auth check and resends the smiley map, so
                // every new page goes through the auth flow and gets the smiley map again.
                mIsOnPageFinished = true;
                mIsOnPageFinishedOnce = true;
                hideTvReload();
                LogUtils.e(TAG, "jsx onPageFinished:" + url);
                handleAction();
                initSmileyMap();
                LogUtils.d(TAG, "ActivityChatting onPageFinished() >>> ");
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The no-argument showTvReload keeps any click listener set on the reload text
                // earlier, so tapping it repeats that earlier action, if there was one.
                dismissLoading();
                showTvReload();
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                //check url
                if (check(url)) {
                    return true;
                }
                String linkScheme = Uri.parse(url).getScheme();
                // The scheme comparison ignores case, so links written as HTTPS also go to the
                // external viewer.
                if ("http".equalsIgnoreCase(linkScheme) || "https".equalsIgnoreCase(linkScheme)) {
                    // A failure to start the viewer is only logged; true is still returned so the
                    // WebView does not load the link itself.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        LogUtils.e(TAG, e.getMessage());
                    }
                    return true;
                }
                return false;
            }
        });


        // Page scripts reach native code through a new SCSSDK object under the name SCSSDKUI,
        // while mJSCallback wraps the same WebView for calls in the other direction.
        mWebView.addJavascriptInterface(new SCSSDK(), "SCSSDKUI");
        mJSCallback = new JSCallback(mWebView);
    }

    /**
     * 当页面加载有问题的时候 重新加载
     */
    private void loadWebViewUrl() {
        // Loads the page. With no softPackageVersion stored it uses the bundled asset page. With a
        // version it uses index.html from FileUtils.getStaticPackageDir() when that file exists;
        // otherwise it falls back to the asset page, removes the version and starts
        // downloadStaticPackage, so later loads use the asset page until a version is stored
        // again.
        mLoadWebViewCount++;
        // Worked example: the tenth call without an onPageStarted in between raises the count to
        // 10, which passes this test.
        if (mLoadWebViewCount > 9) {
            MobTrack.putTrack("ActivityChatting.loadWebViewUrl", "Local Method", 2,
                    "mLoadWebViewCount=" + mLoadWebViewCount, "mLoadWebViewCount dead loop", 1);
            onBackPressed();
        }
        // The stored version is only tested for emptiness; its value does not take part in the
        // path.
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
        // Launches a URL whose lower-cased scheme starts with the app-scheme prefix as an Intent
        // carrying the URL as data, and reports true so the WebView does not load it. The launch
        // is skipped while the activity is finishing, and startActivity failures are logged yet
        // still count as handled.
        LogUtils.i(TAG, "------ check() ------>");
        Uri parse = Uri.parse(url);
        LogUtils.i(TAG, "------ check()," + "start checkUrl :" + parse);

        String scheme = parse.getScheme().toLowerCase();
        if (scheme.startsWith("openapp.jdmobile")) {
            Intent intent = new Intent();
            intent.setData(parse);
            if (this != null && !isFinishing()) {
                try {
                    startActivity(intent);
                }catch (Exception e) {
                    LogUtils.e(TAG, e.getMessage());
                }
            }
            return true;
        }

        LogUtils.i(TAG, "<------ check() ------");
        // false leaves every other URL to the caller: web pages open in the browser, the rest load
        // in place.
        return false;
    }

    /**
     * 向页面下发表情映射
     */
    final void initSmileyMap() {
        // 表情映射尚未加载时稍后再次下发
        Map<String, String> iconsMap = AppIcs.mSmileyMap;
        // The map is sent even when null or empty, and the one-second retry sends it again only
        // once. For example, a map that becomes available after 1.5 s misses the retry and reaches
        // the page only on the next initSmileyMap call, from MSG_INIT_DATA or a finished page
        // load.
        if (iconsMap == null || iconsMap.isEmpty()) {
            mMyHandler.sendEmptyMessageDelayed(MSG_SMILEY_INIT, 1000);
        }

        ModelSdkBase modelSdkBase = ProtocolFactory.createIconMapBuild("buildIconMap", iconsMap);
        String json = JsonUtils.getInstance().toJson(modelSdkBase);
        mJSCallback.callJs(json);
    }

    /**
     * Sends the opening message once. Launch text gets an mPid suffix, or an mOrderId suffix when
     * mPid is empty, and goes through sendHello, so it is stored and shown. Without launch text
     * only a JIMI session sends a greeting, built from say_hello and mUser.pin. Example: mContent
     * "hi" with mPid "42" becomes "hi " followed by say_hello_pid formatted with 42.
     */
    private void sendContent() {
        LogUtils.d(TAG, "sendContent" );
        if (!mIsSendHello) {
            LogUtils.d(TAG, "realSendContent" );
            mIsSendHello = true;
            if (!TextUtils.isEmpty(mContent)) {
                if (!TextUtils.isEmpty(mPid)) {
                    mContent = mContent + " "+getString(R.string.say_hello_pid, mPid);
                } else if (!TextUtils.isEmpty(mOrderId)) {
                    mContent = mContent + " "+getString(R.string.say_hello_orderid, mOrderId);
                }
                sendHello(mContent, mSessionType);
                mContent = "";
            } else {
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


    /**
     * Builds the greeting the same way as the JIMI case of sendContent but sends it through
     * sendHelloNotSaveAndShow, so it is neither stored nor shown, and it does not consult the
     * mIsSendHello guard. Dispatch results and the greeting reload button call it.
     */
    private void sayHello() {
        LogUtils.d("ActivityChatting", "sayHello");
        String hello = getString(R.string.say_hello, mUser.pin);
        if (!TextUtils.isEmpty(mPid)) {
            hello = hello + " " + getString(R.string.say_hello_pid, mPid);
        } else if (!TextUtils.isEmpty(mOrderId)) {
            hello = hello + " " + getString(R.string.say_hello_orderid, mOrderId);
        }
        sendHelloNotSaveAndShow(hello, mSessionType);
    }


    /**
     * Loads up to pageSize messages for this user and vender and splits them by read state: read
     * ones go to the page in one cached-history callback, unread ones are reversed and pushed as
     * live messages. Template rows without component HTML trigger a template request. An empty
     * result still sends an empty history list, and mIsInitData becomes true either way; without
     * pin or vender id nothing happens and the flag stays false.
     */
    private void initData(int pageSize) {
        if (!TextUtils.isEmpty(mUser.pin) && !TextUtils.isEmpty(mVenderId)) {
            ArrayList<Msg> msgs = DaoMsg.findMsgs(mUser.pin, mVenderId, pageSize);
            ArrayList<Msg> unreadMsgs = new ArrayList<>();
            ArrayList<Msg> readMsgs = new ArrayList<>();
            if (msgs != null && !msgs.isEmpty()) {
                for (Msg msg : msgs) {
                    // Only rows whose readed equals READ count as read; any other value is pushed
                    // as unread.
                    if (msg.readed == EnumMessageReadStatus.READ.value()) {
                        readMsgs.add(msg);
                    } else {
                        unreadMsgs.add(msg);
                    }
                    // template messages without cached html need their template fetched
                    if ("template".equals(msg.body_type)
                            && !ProtocolConvertBeanUtils.hasComponentHtml(msg.originalProtocol)) {
                        requestTemplate(msg);
                    }
                }
                if (!readMsgs.isEmpty()) {
                    ModelSdkBase base = ProtocolFactory.createCacheMsgShow(readMsgs);
                    String json = GsonFactory.getInstance().toJson(base);
                    mJSCallback.actionCallback(json);
                }
                if (!unreadMsgs.isEmpty()) {
                    Collections.reverse(unreadMsgs);
                    ModelSdkBase base = ProtocolFactory.createChatMsgShow(unreadMsgs);
                    String json = GsonFactory.getInstance().toJson(base);
                    mJSCallback.callJs(json);
                }
                // The local cursor comes from a separate query rather than from the list above, so
                // it follows findLastMsgToLocal for the same page size.
                Msg lastMsg = DaoMsg.findLastMsgToLocal(mUser.pin, mVenderId, pageSize);
                if (lastMsg != null) {
                    mLastUUidToLocal = lastMsg.UUID;
                }
                // After the reversal the loop stops at the first message that is either from
                // another sender or is ours with MSG_SUCCESS; our own drafts, sending and failed
                // messages are skipped. If every message is skipped, the server cursor keeps its
                // previous values.
                Collections.reverse(msgs);
                // newest message that is not an unsent one of our own
                for (Msg msg : msgs) {
                    if (msg.from_pin.equals(mUser.pin) && msg.state != EnumMessageSendStatus.MSG_SUCCESS.value()) {
                        continue;
                    }
                    mLastUUidToServer = msg.UUID;
                    mLastTimestamp = msg.timestamp;
                    break;
                }
            } else {
                ModelSdkBase base = ProtocolFactory.createCacheMsgShow(new ArrayList<Msg>());
                String json = GsonFactory.getInstance().toJson(base);
                mJSCallback.actionCallback(json);
                Msg lastMsg = DaoMsg.findLastMsgToLocal(mUser.pin, mVenderId, pageSize);
                if (lastMsg != null) {
                    mLastUUidToLocal = lastMsg.UUID;
                }
            }
            mIsInitData = true;
        } else {
            LogUtils.d("ActivityChatting", "initData -------- pin or venderId is null");
        }
    }


    /**
     * When the network is up, the three cursors and pageSize go to mMyHandler as a Bundle with
     * what MSG_SMART_QUERY_WHAT. Offline, the next page is read from the local database instead.
     */
    private void pullRefreshData(String lastUUidToLocal, String lastUUidToServer, long lastTimestamp, int pageSize) {
        if (NetUtil.isNetworkAvailable()) {
            Bundle bundle = new Bundle();
            bundle.putString("lastUUidToServer", lastUUidToServer);
            bundle.putString("lastUUidToLocal", lastUUidToLocal);
            bundle.putLong("lastTimestamp", lastTimestamp);
            bundle.putInt("pageSize", pageSize);
            Message message = Message.obtain();
            message.obj = bundle;
            message.what = MSG_SMART_QUERY_WHAT;
            mMyHandler.sendMessage(message);
        } else {
            ArrayList<Msg> msgs;
            // Offline, an empty local cursor reads the newest page as initData does; otherwise the
            // stored time of the cursor row is passed to findMsgs. Either way the local cursor
            // moves to the row findLastMsgToLocal returns, and the next pull starts from that
            // row's time.
            if (TextUtils.isEmpty(lastUUidToLocal)) {
                msgs = DaoMsg.findMsgs(mUser.pin, mVenderId, pageSize);
                Msg lastMsg = DaoMsg.findLastMsgToLocal(mUser.pin, mVenderId, pageSize);
                if (lastMsg != null) {
                    mLastUUidToLocal = lastMsg.UUID;
                }
            } else {
                long dateTime = DaoMsg.finddateTimeByUUID(mUser.pin, lastUUidToLocal);
                msgs = DaoMsg.findMsgs(mUser.pin, mVenderId, dateTime, pageSize);
                Msg lastMsg = DaoMsg.findLastMsgToLocal(mUser.pin, mVenderId, dateTime, pageSize);
                if (lastMsg != null) {
                    mLastUUidToLocal = lastMsg.UUID;
                }
            }
            // A null result is answered with an empty history list, so the page's pull still gets
            // a reply.
            if (msgs != null) {
                for (Msg msg : msgs) {
                    if ("template".equals(msg.body_type)
                            && !ProtocolConvertBeanUtils.hasComponentHtml(msg.originalProtocol)) {
                        requestTemplate(msg);
                    }
                }
                ModelSdkBase base = ProtocolFactory.createCacheMsgShow(msgs);
                String json = GsonFactory.getInstance().toJson(base);
                mJSCallback.actionCallback(json);
            } else {
                ModelSdkBase base = ProtocolFactory.createCacheMsgShow(new ArrayList<Msg>());
                String json = GsonFactory.getInstance().toJson(base);
                mJSCallback.actionCallback(json);
            }
        }
    }


    /**
     * Requests a template by the tid and tversion of an answer body. Like the other two overloads
     * it tags the call "getTemplate.action" so onDestroy can cancel it; both callbacks only log,
     * and onResponse closes the body.
     */
    private void requestTemplate(final TcpDownAnswer answer) {
        LogUtils.d("ActivityChatting", "requestTemplate");
        if (answer == null) {
            LogUtils.d("ActivityChatting", "requestTemplate---> baseMessage is null");
        } else {
            GetRequest request = Http.get();
            request.param("componentCode", answer.body.tid);
            request.param("version", answer.body.tversion);
            request.param("source", "jimitwo_service_smart_sdk");
            request.tag("getTemplate.action");
            request.url("https://cdn.example/proxy/jimiTemplate/template/getTemplate.action").build()
                    .call(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            LogUtils.e("ActivityChatting", "requestTemplate(answer): onFailure", e);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            LogUtils.d("ActivityChatting", "requestTemplate(answer): onResponse " + answer.body.tid);
                            response.close();
                        }
                    });
        }
    }


    /**
     * The same template request keyed on body_tid and body_tversion of a stored row; initData and
     * pullRefreshData call it for template rows without component HTML.
     */
    private void requestTemplate(final Msg msg) {
        LogUtils.d("ActivityChatting", "requestTemplate");
        if (msg == null) {
            LogUtils.d("ActivityChatting", "requestTemplate---> msg is null");
        } else {
            GetRequest request = Http.get();
            request.param("componentCode", msg.body_tid);
            request.param("version", msg.body_tversion);
            request.param("source", "jimitwo_service_smart_sdk");
            request.tag("getTemplate.action");
            request.url("https://cdn.example/proxy/jimiTemplate/template/getTemplate.action").build()
                    .call(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            LogUtils.e("ActivityChatting", "requestTemplate(msg): onFailure", e);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            LogUtils.d("ActivityChatting", "requestTemplate(msg): onResponse " + msg.UUID);
                            response.close();
                        }
                    });
        }
    }


    /**
     * Resolves a message id from the page's nativeDownloadMessage action to its stored row and
     * requests that row's template; an empty id or a missing row is only logged.
     */
    private void requestTemplate(String msgId) {
        LogUtils.d("ActivityChatting", "requestTemplate");
        if (TextUtils.isEmpty(msgId)) {
            LogUtils.d("ActivityChatting", "requestTemplate---> msgId is null");
        } else {
            final Msg msg = DaoMsg.findMsgByUUID(msgId);
            if (msg == null) {
                LogUtils.d("ActivityChatting", "requestTemplate---> msg is null");
            } else {
                GetRequest request = Http.get();
                request.param("componentCode", msg.body_tid);
                request.param("version", msg.body_tversion);
                request.param("source", "jimitwo_service_smart_sdk");
                request.tag("getTemplate.action");
                request.url("https://cdn.example/proxy/jimiTemplate/template/getTemplate.action").build()
                        .call(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtils.e("ActivityChatting", "requestTemplate(msgId): onFailure", e);
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                LogUtils.d("ActivityChatting", "requestTemplate(msgId): onResponse " + msg.UUID);
                                response.close();
                            }
                        });
            }
        }
    }


    /**
     * Asks the history endpoint for pageSize messages of this user and vender. uuid and timestamp
     * are added only when known, so a first query with an empty uuid and timestamp 0 sends
     * neither. The call is tagged "sqsdk.do" for cancellation in onDestroy; the callbacks only
     * log, and onResponse closes the body.
     */
    private void requestSmartQuery(final String lastUUidToLocal, String lastUUidToServer, long lastTimestamp,
            final int pageSize) {
        LogUtils.d("ActivityChatting",
                "requestSmartQuery: >>> lastUUidToLocal:" + lastUUidToLocal + ", lastUUidToServer:" + lastUUidToServer
                + ",lastTimestamp:" + lastTimestamp + ", pageSize:" + pageSize);
        GetRequest request = Http.get();
        request.param("customer", mUser.pin);
        request.param("venderId", mVenderId);
        request.param("pageSize", pageSize);
        if (!TextUtils.isEmpty(lastUUidToServer)) {
            request.param("uuid", lastUUidToServer);
        }
        if (lastTimestamp > 0L) {
            request.param("timestamp", lastTimestamp);
        }
        request.param("pin", mUser.pin);
        request.param("appId", "YOUR_APP_ID");
        request.param("aid", mUser.aid);
        request.param("clientType", "android");
        request.tag("sqsdk.do");
        request.url("https://log.example/log/sqsdk.do").build().call(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("ActivityChatting", "requestSmartQuery: onFailure", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtils.d("ActivityChatting",
                        "requestSmartQuery: onResponse lastUUidToLocal:" + lastUUidToLocal + ", pageSize:" + pageSize);
                response.close();
            }
        });
    }


    /**
     * Puts the status bar into its warning look, then reads the core state. States 1 and 2 leave
     * the bar without a tip or button; 3 and 4 show server_error, 5 shows auth_error and any other
     * value shows connet_error, each with a reload button that reruns handleAction. Nothing
     * happens once isDestroyed is set.
     */
    private void reloadChatInfo() {
        LogUtils.d("ActivityChatting", "reloadChatInfo");
        if (!isDestroyed) {
            dismissLoading();
            LogUtils.d("ActivityChatting", "------reloadChatInfo showConnectStatus()");
            showConnectStatus();
            showIv();
            setIvResource(R.drawable.jd_ics_sdk_warning);
            hideConnectLoading();
            int coreState = BinderProxyClient.proxyUpdateCoreState();
            LogUtils.d("ActivityChatting", "reloadChatInfo>>>coreState\uff1a" + coreState);
            // Example: a state of 0 passes both tests and gets connet_error, while 4 reaches the
            // inner else and gets server_error.
            if (coreState != 1 && coreState != 2) {
                if (coreState != 3 && coreState != 4 && coreState != 5) {
                    LogUtils.d("ActivityChatting", "reloadChatInfo>>>" + R.string.connet_error);
                    setConnectStatusTips(getString(R.string.connet_error));
                    showTvReload(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleAction();
                        }
                    });
                } else {
                    if (coreState == 5) {
                        setConnectStatusTips(getString(R.string.auth_error));
                    } else if (coreState == 3 || coreState == 4) {
                        setConnectStatusTips(getString(R.string.server_error));
                    }
                    showTvReload(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleAction();
                        }
                    });
                }
            }
        }
    }


    /**
     * Same as reloadChatInfo() except that, in the connet_error case only, the reload button also
     * calls sayHello after handleAction when needSayHello is true. A dispatch to another vender
     * passes true.
     */
    private void reloadChatInfo(final boolean needSayHello) {
        LogUtils.d("ActivityChatting", "reloadChatInfo---->sayHello\uff1a" + needSayHello);
        if (!isDestroyed) {
            dismissLoading();
            LogUtils.d("ActivityChatting", "reloadChatInfo---->showConnectStatus");
            showConnectStatus();
            showIv();
            setIvResource(R.drawable.jd_ics_sdk_warning);
            hideConnectLoading();
            int coreState = BinderProxyClient.proxyUpdateCoreState();
            LogUtils.d("ActivityChatting", "reloadChatInfo>>>coreState\uff1a" + coreState);
            if (coreState != 1 && coreState != 2) {
                if (coreState != 3 && coreState != 4 && coreState != 5) {
                    LogUtils.d("ActivityChatting", "reloadChatInfo>>>" + R.string.connet_error);
                    setConnectStatusTips(getString(R.string.connet_error));
                    showTvReload(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleAction();
                            if (needSayHello) {
                                sayHello();
                            }
                        }
                    });
                } else {
                    if (coreState == 5) {
                        setConnectStatusTips(getString(R.string.auth_error));
                    } else if (coreState == 3 || coreState == 4) {
                        setConnectStatusTips(getString(R.string.server_error));
                    }
                    showTvReload(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleAction();
                        }
                    });
                }
            }
        }
    }


    /**
     * Rebuilds the session from the saved transfer object, then takes pin and aid from the saved
     * user only where the current ones are empty, so values already set are kept.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtils.d("ActivityChatting", "onRestoreInstanceState() <<<");
        if (savedInstanceState != null) {
            LogUtils.d("ActivityChatting", "onRestoreInstanceState() >>><<< null != savedInstanceState");
            setIpcTransferObject(savedInstanceState);


            if (savedInstanceState != null) {
                UserInfo user = savedInstanceState.getParcelable("mUser");
                if (user != null && TextUtils.isEmpty(mUser.pin)) {
                    mUser.pin = user.pin;
                }
                if (user != null && TextUtils.isEmpty(mUser.aid)) {
                    mUser.aid = user.aid;
                }
            }
        }
        LogUtils.d("ActivityChatting", "onRestoreInstanceState() <<<");
    }


    /**
     * Saves the transfer object both in the bundle and as Gson JSON under ipc_obj in shared
     * preferences, writes the non-empty chat-info maps to preferences as JSON, and puts mUser in
     * the bundle only when both pin and aid are set; that is the user onRestoreInstanceState reads
     * back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.d("ActivityChatting", "onSaveInstanceState() >>> ");
        if (null != mIpcTransferObject) {
            LogUtils.d("ActivityChatting", "onSaveInstanceState() >>><<< null != mIpcTransferObject");

            outState.putParcelable("mIpcTransferObject", mIpcTransferObject);
            GsonFactory gson = GsonFactory.getInstance();
            String ipcObjectStr = gson.toJson(mIpcTransferObject, IpcTransferObject.class);
            if (!TextUtils.isEmpty(ipcObjectStr)) {
                SharedPreferencesUtil.putString("ipc_obj", ipcObjectStr);
            }
        }

        if (null != mNewChatInfo && mNewChatInfo.size() > 0) {
            String newChatInfoJson = ProtocolConvertBeanUtils.map2Json(mNewChatInfo);

            if (!TextUtils.isEmpty(newChatInfoJson)) {
                SharedPreferencesUtil.putString("newChatInfoJson", newChatInfoJson);
            }
        }
        if (null != mOldChatInfo && mOldChatInfo.size() > 0) {
            String oldChatInfoJson = ProtocolConvertBeanUtils.map2Json(mOldChatInfo);
            if (!TextUtils.isEmpty(oldChatInfoJson)) {
                SharedPreferencesUtil.putString("oldChatInfo", oldChatInfoJson);
            }
        }


        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        if (mUser != null && !TextUtils.isEmpty(mUser.pin)
                && !TextUtils.isEmpty(mUser.aid)) {
            outState.putParcelable("mUser", mUser);
        }

        LogUtils.d("ActivityChatting", "onSaveInstanceState() <<< ");
    }


    /**
     * Copies pin, mFrom and the bean's content, entry, groupId, venderId, orderId, pid, appId,
     * sessionType, avatar, name and label into fields, and records the chat-defining ones in
     * mOldChatInfo. proVer and appId are then added and mNewChatInfo is rebuilt by mergeMap. A
     * null bundle is only logged, and an exception is logged, leaving the fields as far as they
     * got.
     */
    private void setIpcTransferObject(Bundle savedInstanceState) {
        try {

            if (savedInstanceState != null) {
                mIpcTransferObject = savedInstanceState.getParcelable("mIpcTransferObject");
                if (null != mIpcTransferObject) {
                    // The transfer object's pin overwrites mUser.pin unconditionally, unlike
                    // onRestoreInstanceState, which fills only an empty pin.
                    mUser.pin = mIpcTransferObject.pin;
                    mFrom = mIpcTransferObject.from;
                    IpcTransferObject.UnifiedEntry bean = mIpcTransferObject.body;
                    if (null != bean) {
                        mContent = bean.content;
                        mEntry = bean.entry;
                        mGroupId = bean.groupId;
                        mVenderId = bean.venderId;
                        mOrderId = bean.orderId;
                        mPid = bean.pid;
                        mVenderAppId = bean.appId;
                        mSessionType = bean.sessionType;
                        mVenderAvatar = bean.avatar;
                        mVenderName = bean.venderName;
                        mVenderLabel = bean.venderLabel;

                        mOldChatInfo.put("entry", mEntry);
                        mOldChatInfo.put("groupId", mGroupId);
                        mOldChatInfo.put("venderId", mVenderId);
                        mOldChatInfo.put("orderId", mOrderId);
                        mOldChatInfo.put("pid", mPid);

                    }
                } else {
                    // Without a transfer object the map receives the fields already in memory,
                    // possibly null, so mOldChatInfo keeps describing the current session.
                    mOldChatInfo.put("entry", mEntry);
                    mOldChatInfo.put("groupId", mGroupId);
                    mOldChatInfo.put("venderId", mVenderId);
                    mOldChatInfo.put("orderId", mOrderId);
                    mOldChatInfo.put("pid", mPid);
                }

                // proVer is a fixed protocol tag; the evaluate packets fall back to the same
                // literal and globalParam sends it too.
                mOldChatInfo.put("proVer", "smart_android_4.0");
                mOldChatInfo.put("appId", mVenderAppId);

                mNewChatInfo = (HashMap<String, String>) ProtocolConvertBeanUtils.mergeMap(mOldChatInfo, mNewChatInfo);
            } else {
                LogUtils.d("ActivityChatting", "setIpcTransferObject():  bundle is null");
            }
        } catch (Exception e) {
            LogUtils.e("ActivityChatting", "setIpcTransferObject(): ", e);
        }
    }


    /**
     * Order matters: initView must run before handleInit, because handleInit loads the page into
     * the mWebView that initView creates and configures.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        LogUtils.i("ActivityChatting", ">>> onCreate: currentTimeMillis is " + System.currentTimeMillis());
        LogUtils.e("ActivityChatting", "-------------------------------onCreate01-------------------------------");
        mIsFirstEntry = true;
        super.onCreate(savedInstanceState);   //将保存的数据传递过去
        initView();
        handleInit();
    }



    /**
     * Reuses this instance for a new launch: handleInit applies the new bundle and reloads the
     * page, mIsInitData is cleared so history loads again, and mIsOnNewIntentExecute makes later
     * connected-state checks request chat info even though mIsGetChatInfoByAuth stays true.
     */
    @Override protected void onNewIntent(Intent intent) {
        LogUtils.i("ActivityChatting", ">>> onNewIntent: currentTimeMillis is " + System.currentTimeMillis());
        super.onNewIntent(intent);
        mIsFirstEntry = true;
        mIsInitData = false;
        mIsOnNewIntentExecute = true;
        setIntent(intent);//必须调用此方法，否则getIntent()将返回启动本Activity的那个Intent
        handleInit();
    }


    private void initView() {
        getWindow().getDecorView().setBackgroundResource(R.color.ics_sdk_msg_bg);
        setToolbar(R.layout.jd_ics_sdk_activity_chatting_toolbar);
        setContainer(R.layout.jd_ics_sdk_activity_chat);

        initActionBar();
        initTitleBarView();
        mFragmentChatBottom = (FragmentChatBottom) getSupportFragmentManager().findFragmentById(R.id.bottomBar);
        initTts();
        initWebView();
        /*connect view*/
        initConnectView();
    }


    /**
     * Creates MyHandler on first use, applies the intent's "bundle" extra, publishes mUser as
     * MyInfo.mMy when no global user exists yet, loads the page and starts the auth flow. An error
     * from the bundle is logged and the page still loads with whatever fields are set.
     */
    private void handleInit() {
        if (mMyHandler == null) {
            mMyHandler = new MyHandler(this);
        }
        Intent intent = getIntent();
        if (intent != null) {
            try {
                Bundle bundle = intent.getBundleExtra("bundle");
                setIpcTransferObject(bundle);


            } catch (Exception e) {
                LogUtils.e("ActivityChatting", "onCreate(): ", e);
            }
        }

        if (null == MyInfo.mMy && null != mUser) {
            MyInfo.mMy = mUser;
        }


        // The page load is started before handleAction; on a cold start mIsOnPageFinished is still
        // false when that first check runs, unless onPageFinished has already happened, and then
        // the check only logs.
        loadWebViewUrl();
        handleAction();
    }


    /**
     * Connects speech playback to the bottom fragment: onStart and onFinish update its speech wave
     * view. Both read mFragmentChatBottom when they fire, so they rely on initView having found
     * the fragment.
     */
    private void initTts() {
        SpeechTtsUtil.getInstance().setTtsCallBack(new SpeechTtsUtil.TtsCallBack() {
            @Override public void onStart() {
                LogUtils.d("ActivityChatting", "");
                mFragmentChatBottom.refreshLlSpeechwave();
            }

            @Override public void onFinish() {
                mFragmentChatBottom.LlSpeechwaveStatus();
            }
        });
    }


    /**
     * init action bar绘制与主题
     */
    private void initActionBar() {
        // Paints the action bar with ActionBarDrawable on a software layer.
        LogUtils.d("ActivityChatting", "initActionBar: >>>");
        final ActionBarDrawable Drawable = new ActionBarDrawable(
                ActivityChatting.this);
        final View view = findViewById(R.id.actionBar);
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackgroundDrawable(Drawable);
        LogUtils.d("ActivityChatting", "initActionBar: <<<");
    }


    @Override
    public void onStart() {
        super.onStart();

        LogUtils.i("ActivityChatting", ">>> onStart: currentTimeMillis is " + System.currentTimeMillis());
    }


    @Override
    public void onRestart() {
        super.onRestart();

        LogUtils.i("ActivityChatting", ">>> onRestart: currentTimeMillis is " + System.currentTimeMillis());
    }


    /**
     * Tells the speech helper the chat is visible, sets mIsForeground so incoming messages for
     * this vender are marked read on arrival, and marks the conversation read.
     */
    @Override
    public void onResume() {
        LogUtils.i("ActivityChatting", ">>> onResume");
        super.onResume();
        mIsForeground = true;
        SpeechTtsUtil.getInstance().setChatIsVisible(true);
        if (mIsInitData) {
            // 标记已读
            handleUnReadMsg(mVenderId);
        } else {
            // Until data is initialized, unread handling is skipped and MSG_HANDLE_UNREAD_WHAT is posted to
            // mMyHandler after 200 ms instead.
            mMyHandler.sendEmptyMessageDelayed(MSG_HANDLE_UNREAD_WHAT, 200);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_INPUT_METHOD_CHANGED);

        LogUtils.i("ActivityChatting", "<<< onResume");
    }


    /**
     * Clears mIsForeground, after which incoming messages stay unread, and sends one more read
     * receipt for this vender.
     */
    @Override
    public void onPause() {

        LogUtils.d("ActivityChatting", "onPause() ------>");

        super.onPause();
        mIsForeground = false;
        // 标记消息已读
        handleUnReadMsg(mVenderId);

        LogUtils.d("ActivityChatting", "onPause() <------");

    }


    /**
     * Tells the speech helper the chat is hidden and stops any playback.
     */
    @Override
    public void onStop() {
        LogUtils.d("ActivityChatting", "onStop() ------>");
        super.onStop();
        SpeechTtsUtil.getInstance().setChatIsVisible(false);
        SpeechTtsUtil.getInstance().stopSpeaking();

        LogUtils.d("ActivityChatting", "onStop() <------");
    }


    /**
     * Clears the chat-info maps and the request-id table, drops queued handler messages, cancels
     * HTTP calls by tag ("getTemplate.action" and "sqsdk.do" as used here, plus "api.do"), then
     * releases the WebView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d("ActivityChatting", "------ onDestroy() ------>");
        mLoadWebViewCount = 0;
        try {
            dismissLoading();
            mOldChatInfo.clear();
            mNewChatInfo.clear();
            mChatinfoIdSayHello.clear();
        } catch (Exception e) {
            LogUtils.e("ActivityChatting", "------ : onDestroy ------", e);
        }

        // Passing null removes every pending callback and message, including the delayed message
        // MSG_HANDLE_UNREAD_WHAT posted from onResume, so none of them runs after destroy.
        mMyHandler.removeCallbacksAndMessages(null);
        // 取消Http请求
        Http.cancle("api.do");
        Http.cancle("getTemplate.action");
        Http.cancle("sqsdk.do");

        // The WebView is detached from its parent before removeAllViews and destroy; each step has
        // its own try, so one failure does not skip the next.
        if (mWebView != null) {
            ViewParent parent = null;
            parent = mWebView.getParent();
            if (parent != null) {
                try {
                    ((ViewGroup) parent).removeView(mWebView);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            try {
                mWebView.removeAllViews();
            } catch (Exception e) {
                LogUtils.i("ActivityChatting", "", e);
            }
            try {
                mWebView.destroy();
            } catch (Exception e) {
                LogUtils.i("ActivityChatting", "", e);
            }
        }

        LogUtils.d("ActivityChatting", "<------ onDestroy() ------");
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titleBack) {
            super.onBackPressed();
        } else if (v.getId() == R.id.shopRight) {

        }
    }


    /**
     * Forwards results to each FragmentChatBottom among the attached fragments; other fragments
     * and null entries are only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d("ActivityChatting", " onActivityResult(), resultCode=" + resultCode + " ------requestCode = " + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        // getFragments may return null
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    if (fragment instanceof FragmentChatBottom) {
                        ((FragmentChatBottom) fragment).onActivityResult(requestCode, resultCode, data);
                    } else {
                        LogUtils.e("ActivityChatting", "ActivityChatting: onActivityResult() >>><<< fragment :" + fragment);
                        LogUtils.e("ActivityChatting", "ActivityChatting: onActivityResult() >>><<< fragment not instanceof FragmentChatBottom !!");
                    }
                } else {
                    LogUtils.e("ActivityChatting", "ActivityChatting: onActivityResult() >>><<< fragment == null !!");
                }
            }
        } else {
            LogUtils.e("ActivityChatting", "ActivityChatting: onActivityResult() >>><<< fragments == null !!");
        }

    }


    //////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 保存草稿
     */
    public void saveDraft(String content) {
        // Stores non-blank text as a draft. A message is built by the session's text factory and
        // stamped with mNewChatInfo and a rebuilt packet; a TcpUpAsk parsed back from that packet
        // is then saved as a Msg row and a MsgList row, both in state MSG_DRAFT and read.
        // saveDraft itself calls no sendPacket, and showKeyBoardByDraft finds the row again
        // through that state.
        LogUtils.d("ActivityChatting", "saveDraft: ------,content:" + content);
        if (TextUtils.isEmpty(content)) {
            LogUtils.d("ActivityChatting", "saveDraft: ------,content is null");
        } else if (content.trim().length() <= 0) {
            LogUtils.d("ActivityChatting", "saveDraft: ------,content is  '' ");
        } else {

            BaseMessage msg = null;
            if (EnumSessionType.JIMI.value().equals(mSessionType)) {
                msg = (BaseMessage) ServiceManager.getInstance().sendTextJimiMsg(
                        mUser, content, mGroupId, mVenderId, mPid,
                        mOrderId, mEntry, mVenderAppId);

            } else {
                msg = (BaseMessage) ServiceManager.getInstance().sendTextMsg(mUser,
                        content, mGroupId, mVenderId, mPid, mOrderId,
                        mEntry, mVenderAppId);

            }
            if (msg != null) {
                if ("chat_message".equals(msg.type) || "jimi_message".equals(msg.type)) {
                    // direction is only logged here.
                    int direction = msg.from.pin.equals(mUser.pin) ? EnumMessageDirection.SEND
                            .value() : EnumMessageDirection.RECEIVER
                            .value();
                    LogUtils.d("ActivityChatting", "saveDraft: >>><<<<,direction:" + direction);

                    // 增加本地chatinfo
                    msg.local_chat_info = ProtocolConvertBeanUtils.map2Json(mNewChatInfo);
                    msg.packet = ProtocolConvertBeanUtils.rebuildTcpUpPacket(msg);

                    // 存进sqlite
                    if ("chat_message".equals(msg.type)) {
                        LogUtils.d("ActivityChatting", "saveDraft: >>><<<<,msg:" + msg);

                        // packet
                        TcpUpAsk packet = (TcpUpAsk) GsonFactory.getInstance().formJson(
                                msg.packet, TcpUpAsk.class);
                        // The parsed copy gets the draft state, the packet text, the read flag and
                        // the chat info before conversion, and the Msg row gets state and read
                        // flag again after conversion.
                        packet.state = EnumMessageSendStatus.MSG_DRAFT.value();
                        packet.packet = msg.packet;
                        packet.readed = EnumMessageReadStatus.READ.value();
                        // 增加本地chatinfo
                        packet.local_chat_info = msg.local_chat_info;
                        LogUtils.d("ActivityChatting", "saveDraft: >>><<<<,packet:" + packet);

                        // 单条记录
                        Msg dbMsg = ProtocolConvertBeanUtils.up_chat_message_2_Msg(packet);
                        dbMsg.state = EnumMessageSendStatus.MSG_DRAFT.value();
                        dbMsg.readed = EnumMessageReadStatus.READ.value();
                        dbMsg.originalProtocol = packet.packet;
                        // isShow is 1 for drafts and typed messages but 0 for greetings stored by
                        // sendHello.
                        dbMsg.isShow = 1;
                        LogUtils.d("ActivityChatting", "saveDraft: >>><<<<,dbMsg:" + dbMsg);
                        DaoMsg.saveMsg(mUser.pin, dbMsg);

                        // 会话记录
                        MsgList msgList = ProtocolConvertBeanUtils
                                .convertTcpUpPacket2MsgList(packet);
                        LogUtils.d("ActivityChatting", "saveDraft: >>><<<<,msgList:" + msgList);
                        DaoMsgList.save(mUser.pin, msgList);
                    }

                    if ("jimi_message".equals(msg.type)) {
                        LogUtils.d("ActivityChatting", "saveDraft: >>><<<<,msg:" + msg);
                        // packet
                        TcpUpAsk packet = (TcpUpAsk) GsonFactory.getInstance().formJson(
                                msg.packet, TcpUpAsk.class);
                        packet.state = EnumMessageSendStatus.MSG_DRAFT.value();
                        packet.packet = msg.packet;
                        packet.readed = EnumMessageReadStatus.READ.value();
                        // 增加本地chatinfo
                        packet.local_chat_info = msg.local_chat_info;
                        LogUtils.d("ActivityChatting", "saveDraft: >>><<<<,packet:" + packet);

                        // 单条记录
                        Msg dbMsg = ProtocolConvertBeanUtils.up_jimi_message_2_Msg(packet);
                        LogUtils.d("ActivityChatting", "saveDraft: >>><<<<,dbMsg:" + msg);
                        dbMsg.state = EnumMessageSendStatus.MSG_DRAFT.value();
                        dbMsg.readed = EnumMessageReadStatus.READ.value();
                        dbMsg.originalProtocol = packet.packet;
                        dbMsg.isShow = 1;
                        DaoMsg.saveMsg(mUser.pin, dbMsg);

                        // 会话记录
                        MsgList msgList = ProtocolConvertBeanUtils
                                .convertTcpUpPacket2MsgList(packet);
                        LogUtils.d("ActivityChatting", "saveDraft: >>><<<<,msgList:" + msgList);
                        DaoMsgList.save(mUser.pin, msgList);
                    }
                }
            }
        }
    }


    /**
     * 发送文本消息
     *
     * @param content 文本内容
     */
    public void sendText(String content) {

        // Sends typed text. Blank input is ignored, a missing pin ends the activity after a track
        // event, three exact commands are handled locally, script tags are neutralised, and
        // without vender id, app id and session type a no-service toast appears. Otherwise the
        // message is built by the session's factory, sent, stored with MSG_SENDING as Msg and
        // MsgList rows, and echoed to the page.
        LogUtils.d("ActivityChatting", "sendText: ------,content:" + content);
        if (TextUtils.isEmpty(content)) {
            LogUtils.d("ActivityChatting", "sendText: ------,content is null");
        } else if (content.trim().length() <= 0) {
            LogUtils.d("ActivityChatting", "sendText: ------,content is  '' ");
        } else {

            if (mUser == null || TextUtils.isEmpty(mUser.pin)) {
                MobTrack.putTrack(getApplicationContext(), "ActivityChatting"
                                + ".sendText", "", 2,
                        "mUser == null or mUser.pin == null",
                        "intent");
                finish();
                return;
            }

            // The exact inputs below never reach the server: one copies the database to external
            // storage, one runs chat_vender_info for the current ids, and one shows a fixed toast.
            LogUtils.d("ActivityChatting", "sendText: ------,get_chat_info:" + mGetChatInfo);

            // 测试发送DB文件
            if ("*#cpdb#*".equals(content)) {
                ToastUtil.showShortToast("Copy DB to sdcard");
                DbHelper.getInstance().copyDBToSDcrad();
                return;
            }
            if ("*#chat_vender_info#*".equals(content)) {// 测试使用
                MessageCenterConvertUtils.chat_vender_info(mVenderAppId,
                        mVenderId, mEntry);
                return;
            }
            if ("*#versioncode#*".equals(content)) {
                ToastUtil.showShortToast("7");
                return;
            }

            // Example: "<script>x</script>" becomes smiley_15 + ">x" + smiley_13, because
            // "</script>" is replaced first and the remaining "<script" second. The
            // text/javascript substitution runs only when a script tag was present.
            String contentWords = content;

            // 过滤<scripttag
            if (contentWords.contains("</script>")
                    || contentWords.contains("<script")) {

                contentWords = contentWords.replace("</script>",
                        getString(R.string.smiley_13)).replace("<script",
                        getString(R.string.smiley_15));

                if (contentWords.contains("javascript")
                        || contentWords.contains("JavaScript")) {
                    contentWords = contentWords.replace("text/javascript",
                            "#E-s57").replace("text/JavaScript", "#E-s68");
                }
            }

            LogUtils.d("ActivityChatting", "sendText: ------,after filter content:" + contentWords);

            // This check comes after the commands, so they work before any chat info has arrived.
            if (TextUtils.isEmpty(mVenderId)
                    || TextUtils.isEmpty(mVenderAppId)
                    || TextUtils.isEmpty(mSessionType)) {// 参数审查
                ToastUtil.showShortToast(getString(R.string.no_service_tips));
                return;
            }

            BaseMessage msg = null;
            if (EnumSessionType.JIMI.value().equals(mSessionType)) {
                msg = (BaseMessage) ServiceManager.getInstance().sendTextJimiMsg(
                        mUser, contentWords, mGroupId, mVenderId, mPid,
                        mOrderId, mEntry, mVenderAppId);
            } else {
                msg = (BaseMessage) ServiceManager.getInstance().sendTextMsg(mUser,
                        contentWords, mGroupId, mVenderId, mPid, mOrderId,
                        mEntry, mVenderAppId);
            }

            // Only chat and JIMI results are processed; a null or other result leaves nothing
            // sent, stored or shown, and no toast is given.
            if (msg != null
                    && ("chat_message".equals(msg.type) || "jimi_message".equals(msg.type))) {

                int direction = msg.from.pin.equals(mUser.pin) ? EnumMessageDirection.SEND
                        .value() : EnumMessageDirection.RECEIVER
                        .value();
                LogUtils.d("ActivityChatting", "sendText: >>><<<<,direction:" + direction);

                // 增加本地chatinfo
                msg.local_chat_info = ProtocolConvertBeanUtils.map2Json(mNewChatInfo);
                msg.packet = ProtocolConvertBeanUtils.rebuildTcpUpPacket(msg);
                msg.state = EnumMessageSendStatus.MSG_SENDING.value();
                msg.readed = EnumMessageReadStatus.READ.value();

                // 测试网络超时埋点
                if ("*#monitor#*".equals(contentWords)) {
                    ((TcpUpAsk) msg).body.content = contentWords
                            + ", time: " + System.currentTimeMillis();
                    // The monitor command is not sent: its content gets the current time appended,
                    // a track event is written and CoreModelTimline.uploadConnectFailed runs, yet
                    // the row below is still stored in MSG_SENDING.
                    MobTrack.putTrack("ActivityChatting" + ".sendText.",
                            "测试埋点", 2,
                            MessageFactory.toJson(msg),
                            "发送消息超时埋点", msg.id,
                            msg.aid, 0);
                    CoreModelTimline.uploadConnectFailed(null);
                } else {
                    ServiceManager.getInstance().sendPacket(msg);
                }

                // 存入sqlite
                if ("chat_message".equals(msg.type)) {
                    LogUtils.d("ActivityChatting", "sendText: >>><<<<,msg:" + msg);
                    // packet
                    TcpUpAsk packet = (TcpUpAsk) GsonFactory.getInstance().formJson(
                            msg.packet, TcpUpAsk.class);
                    packet.packet = msg.packet;
                    packet.state = EnumMessageSendStatus.MSG_SENDING.value();
                    packet.readed = EnumMessageReadStatus.READ.value();
                    // 增加本地chatinfo
                    packet.local_chat_info = msg.local_chat_info;
                    LogUtils.d("ActivityChatting", "sendText: >>><<<<,packet:" + packet);

                    // 单条记录
                    Msg dbMsg = ProtocolConvertBeanUtils.up_chat_message_2_Msg(packet);
                    dbMsg.state = EnumMessageSendStatus.MSG_SENDING.value();
                    dbMsg.readed = EnumMessageReadStatus.READ.value();
                    dbMsg.originalProtocol = packet.packet;
                    dbMsg.isShow = 1;
                    LogUtils.d("ActivityChatting", "sendText: >>><<<<,dbMsg:" + dbMsg);
                    DaoMsg.saveMsg(mUser.pin, dbMsg);
                    // 会话记录
                    MsgList msgList = ProtocolConvertBeanUtils
                            .convertTcpUpPacket2MsgList(packet);
                    LogUtils.d("ActivityChatting", "sendText: >>><<<<,msgList:" + msgList);
                    DaoMsgList.save(mUser.pin, msgList);
                }

                if ("jimi_message".equals(msg.type)) {
                    LogUtils.d("ActivityChatting", "sendText: >>><<<<,msg:" + msg);
                    // packet
                    TcpUpAsk packet = (TcpUpAsk) GsonFactory.getInstance().formJson(
                            msg.packet, TcpUpAsk.class);
                    packet.packet = msg.packet;
                    packet.state = EnumMessageSendStatus.MSG_SENDING.value();
                    packet.readed = EnumMessageReadStatus.READ.value();
                    // 增加本地chatinfo
                    packet.local_chat_info = msg.local_chat_info;
                    LogUtils.d("ActivityChatting", "sendText: >>><<<<,packet:" + packet);

                    // 单条记录
                    Msg dbMsg = ProtocolConvertBeanUtils.up_jimi_message_2_Msg(packet);
                    LogUtils.d("ActivityChatting", "sendText: >>><<<<,dbMsg:" + msg);
                    dbMsg.state = EnumMessageSendStatus.MSG_SENDING.value();
                    dbMsg.readed = EnumMessageReadStatus.READ.value();
                    dbMsg.originalProtocol = packet.packet;
                    dbMsg.isShow = 1;
                    DaoMsg.saveMsg(mUser.pin, dbMsg);
                    // 会话记录
                    MsgList msgList = ProtocolConvertBeanUtils
                            .convertTcpUpPacket2MsgList(packet);
                    LogUtils.d("ActivityChatting", "sendText: >>><<<<,msgList:" + msgList);
                    DaoMsgList.save(mUser.pin, msgList);
                }

                // The cast relies on both text factories returning a TcpUpAsk. The page receives
                // the rebuilt packet with MSG_SENDING, the computed direction, UNREAD and the
                // body's media fields.
                TcpUpAsk packet = (TcpUpAsk) msg;
                String msgJsonDown = ProtocolConvertBeanUtils
                        .rebuildTcpUpPacket(packet);

                // 构造回调类型
                ChatMsgShow.Result.Info info = new ChatMsgShow.Result.Info(
                        EnumMessageSendStatus.MSG_SENDING.value(), "",
                        direction, EnumMessageReadStatus.UNREAD
                        .value(), packet.body.url,
                        packet.body.thumbnail, packet.body.width,
                        packet.body.height);
                LogUtils.d("ActivityChatting", "sendText: >>><<<<,info:" + info);
                ModelSdkBase chatMsgShow = ProtocolFactory.createChatMsgShow(
                         msgJsonDown, msg.type,
                        info);
                String jsonModel = JsonUtils.getInstance().toJson(chatMsgShow);
                LogUtils.d("ActivityChatting", "sendText: >>><<<<,jsonModel:" + jsonModel);
                mJSCallback.callJs(jsonModel);
            }
        }
    }

    /**
     * 发送问候语（会保存消息和展示UI）
     *
     * @param helloMsg    问候语
     * @param sessionType 会话类型
     */
    public void sendHello(final String helloMsg, String sessionType) {
        // Sends a greeting with a chat-info copy in which ct is "3", mt "51", requestType "0" and
        // sessionFirst defaults to "1". Example: mNewChatInfo {venderId=A, ct=1} with an empty
        // mSessionFirst becomes {venderId=A, ct=3, mt=51, requestType=0, sessionFirst=1}. The
        // packet is sent at once; for sessions other than JIMI it is also stored with isShow 0 and
        // shown. Unlike sendText there is no script filter.
        LogUtils.d("ActivityChatting", "sendHello: ------,content:" + helloMsg);
        // 问候语不为空的时候进入
        if (TextUtils.isEmpty(helloMsg)) {
            LogUtils.d("ActivityChatting", "sendHello: ------,content is null");
            return;
        }
        if (helloMsg.trim().length() <= 0) {
            LogUtils.d("ActivityChatting", "sendHello: ------,content is  '' ");
            return;
        }

        // Vender id, app id and session type must all be non-empty, the same rule sendText,
        // sendImageMessage and the MSG_SAY_HELLO_WHAT tick apply.
        LogUtils.d("ActivityChatting", "sendHello: ------,get_chat_info:" + mGetChatInfo);
       //有服务信息的情况下进入
        if (!TextUtils.isEmpty(mVenderId) && !TextUtils.isEmpty(mVenderAppId) && !TextUtils.isEmpty(mSessionType)) {
            BaseMessage baseMessage = null;
            TcpUpAsk ask = null;
            if (EnumSessionType.JIMI.value().equals(mSessionType)) {
                //聊天类型为机器人:创建base消息
                baseMessage = (BaseMessage) ServiceManager.getInstance()
                        .sendTextJimiMsg(mUser, helloMsg, mGroupId, mVenderId, mPid, mOrderId, mEntry, mVenderAppId);
            } else {
                //其他聊天类型:创建base消息
                baseMessage = (BaseMessage) ServiceManager.getInstance()
                        .sendTextMsg(mUser, helloMsg, mGroupId, mVenderId, mPid, mOrderId, mEntry, mVenderAppId);
            }
            //base消息不为空的时候进入:处理消息
            if (baseMessage != null && ("chat_message".equals(baseMessage.type) || "jimi_message".equals(baseMessage.type))) {
                //根据消息的发送者信息确定消息的方向
                int direction = baseMessage.from.pin.equals(mUser.pin) ? EnumMessageDirection.SEND
                        .value() : EnumMessageDirection.RECEIVER.value();
                LogUtils.d("ActivityChatting", "sendHello: >>><<<<,direction:" + direction);
                // A copy is used so the overrides stay out of mNewChatInfo and later messages.
                HashMap<String, String> map = new HashMap<String, String>();
                if (mNewChatInfo != null) {
                    map.putAll(mNewChatInfo);
                }
                try {
                    map.remove("ct");
                    map.put("ct", "3");
                } catch (Exception e) {
                    LogUtils.d("ActivityChatting", e.toString());
                }
                // mt固定值
                try {
                    map.remove("mt");
                    map.put("mt", "51");
                } catch (Exception e) {
                    LogUtils.d("ActivityChatting", e.toString());
                }
                // 固定为0
                try {
                    map.remove("requestType");
                    map.put("requestType", "0");
                } catch (Exception e) {
                    LogUtils.d("ActivityChatting", e.toString());
                }
                try {
                    map.remove("sessionFirst");
                    map.put("sessionFirst", TextUtils.isEmpty(mSessionFirst) ? "1" : mSessionFirst);
                } catch (Exception e) {
                    LogUtils.d("ActivityChatting", e.toString());
                }

                // 设置local_chat_info
                baseMessage.local_chat_info = ProtocolConvertBeanUtils.map2Json(map);
                // 重写packet
                baseMessage.packet = ProtocolConvertBeanUtils.rebuildTcpUpPacket(baseMessage);
                // 发送中
                baseMessage.state = EnumMessageSendStatus.MSG_SENDING.value();
                // 已读
                baseMessage.readed = EnumMessageReadStatus.READ.value();
                // The greeting is sent before anything is stored. The factory choice above follows
                // mSessionType while the storing step below follows the sessionType argument;
                // sendContent, the only caller here, passes mSessionType, so both agree.
                ServiceManager.getInstance().sendPacket(baseMessage);

                //机器人会话不保存和展示
                if (!EnumSessionType.JIMI.value().equals(sessionType)) {

                    LogUtils.d("ActivityChatting", "sendHello: >>><<<<,msg:" + baseMessage);
                    ask = (TcpUpAsk) GsonFactory.getInstance().formJson(baseMessage.packet, TcpUpAsk.class);
                    ask.packet = baseMessage.packet;
                    ask.state = EnumMessageSendStatus.MSG_SENDING.value();
                    ask.readed = EnumMessageReadStatus.READ.value();
                    ask.local_chat_info = baseMessage.local_chat_info;//需写入local_chat_info
                    LogUtils.d("ActivityChatting", "sendHello: >>><<<<,packet:" + ask);

                    //更新Msg状态和readed，保存到db
                    Msg dbMsg = ProtocolConvertBeanUtils.up_chat_message_2_Msg(ask);
                    dbMsg.state = EnumMessageSendStatus.MSG_SENDING.value();
                    dbMsg.readed = EnumMessageReadStatus.READ.value();
                    dbMsg.originalProtocol = ask.packet;
                    // isShow 0 distinguishes the stored greeting from typed messages, which use 1.
                    dbMsg.isShow = 0;
                    LogUtils.d("ActivityChatting", "sendHello: >>><<<<,dbMsg:" + dbMsg);
                    DaoMsg.saveMsg(mUser.pin, dbMsg);

                    //回调JS
                    TcpUpAsk up = (TcpUpAsk) baseMessage;
                    String packetStr = ProtocolConvertBeanUtils.rebuildTcpUpPacket(up);
                    ChatMsgShow.Result.Info info = new ChatMsgShow.Result.Info(EnumMessageSendStatus
                            .MSG_SENDING.value(), "", direction, EnumMessageReadStatus.UNREAD.value(), up.body.url, up
                            .body.thumbnail, up.body.width, up.body.height);
                    LogUtils.d("ActivityChatting", "sendHello: >>><<<<,info:" + info);
                    ModelSdkBase response = ProtocolFactory.createChatMsgShow(packetStr, baseMessage.type, info);
                    String json2Js = JsonUtils.getInstance().toJson(response);
                    LogUtils.d("ActivityChatting", "sendHello: >>><<<<,jsonModel:" + json2Js);
                    mJSCallback.callJs(json2Js);
                }
            }
        } else {
            // 无服务
            ToastUtil.showShortToast(getString(R.string.no_service_tips));
        }
    }


    /**
     * 发送问候语（不会保存和展示UI）
     *
     * @param helloMsg    问候语
     * @param sessionType 会话类型
     */
    public void sendHelloNotSaveAndShow(final String helloMsg, String sessionType) {
        // Builds and sends the same greeting packet as sendHello, with the same chat-info
        // overrides, but stores nothing and tells the page nothing; sayHello uses it.
        LogUtils.d("ActivityChatting", "sendHelloNotSaveAndShow: ------,content:" + helloMsg);
        // 问候语不为空的时候进入
        if (TextUtils.isEmpty(helloMsg)) {
            LogUtils.d("ActivityChatting", "sendHelloNotSaveAndShow: ------,content is null");
            return;
        }
        if (helloMsg.trim().length() <= 0) {
            LogUtils.d("ActivityChatting", "sendHelloNotSaveAndShow: ------,content is  '' ");
            return;
        }
        LogUtils.d("ActivityChatting", "sendHelloNotSaveAndShow: ------,get_chat_info:" + mGetChatInfo);
        //有服务信息的情况下进入
        if (!TextUtils.isEmpty(mVenderId) && !TextUtils.isEmpty(mVenderAppId) && !TextUtils.isEmpty(mSessionType)) {
            BaseMessage baseMessage = null;
            if (EnumSessionType.JIMI.value().equals(mSessionType)) {
                //聊天类型为机器人:创建base消息
                baseMessage = (BaseMessage) ServiceManager.getInstance()
                        .sendTextJimiMsg(mUser, helloMsg, mGroupId, mVenderId, mPid, mOrderId, mEntry, mVenderAppId);
            } else {
                //其他聊天类型:创建base消息
                baseMessage = (BaseMessage) ServiceManager.getInstance()
                        .sendTextMsg(mUser, helloMsg, mGroupId, mVenderId, mPid, mOrderId, mEntry, mVenderAppId);
            }
            //base消息不为空的时候进入:处理消息
            if (baseMessage != null && ("chat_message".equals(baseMessage.type) || "jimi_message".equals(baseMessage.type))) {
                //根据消息的发送者信息确定消息的方向
                int direction = baseMessage.from.pin.equals(mUser.pin) ? EnumMessageDirection
                        .SEND.value() : EnumMessageDirection.RECEIVER.value();
                LogUtils.d("ActivityChatting", "sendHelloNotSaveAndShow: >>><<<<,direction:" + direction);
                HashMap<String, String> map = new HashMap<String, String>();
                if (mNewChatInfo != null) {
                    map.putAll(mNewChatInfo);
                }
                try {
                    map.remove("ct");
                    map.put("ct", "3");
                } catch (Exception e) {
                    LogUtils.d("ActivityChatting", e.toString());
                }
                // mt固定值
                try {
                    map.remove("mt");
                    map.put("mt", "51");
                } catch (Exception e) {
                    LogUtils.d("ActivityChatting", e.toString());
                }
                // 固定为0
                try {
                    map.remove("requestType");
                    map.put("requestType", "0");
                } catch (Exception e) {
                    LogUtils.d("ActivityChatting", e.toString());
                }
                try {
                    map.remove("sessionFirst");
                    map.put("sessionFirst", TextUtils.isEmpty(mSessionFirst) ? "1" : mSessionFirst);
                } catch (Exception e) {
                    LogUtils.d("ActivityChatting", e.toString());
                }

                // 设置local_chat_info
                baseMessage.local_chat_info = ProtocolConvertBeanUtils.map2Json(map);
                // 重写packet
                baseMessage.packet = ProtocolConvertBeanUtils.rebuildTcpUpPacket(baseMessage);
                // 发送中
                baseMessage.state = EnumMessageSendStatus.MSG_SENDING.value();
                // 已读
                baseMessage.readed = EnumMessageReadStatus.READ.value();
                ServiceManager.getInstance().sendPacket(baseMessage);
            }
        } else {
            // 无服务
            ToastUtil.showShortToast(getString(R.string.no_service_tips));
        }
    }


    /**
     * 发送图片消息
     *
     * @param localOriginalPicturePath 原图本地缓存路径
     * @param localThumbnailPath       缩略图本地缓存路径
     * @param localThumbnailWidth      缩略图宽度
     * @param localThumbnailHeight     缩略图高度
     */
    public Packet sendImageMessage(final String localOriginalPicturePath, final String localThumbnailPath, final int
            localThumbnailWidth, final int localThumbnailHeight) {
        // Builds an image message for the current session with the local original and thumbnail
        // paths, thumbnail size and chat info, sets MSG_SENDING and read, and returns it; nothing
        // here calls sendPacket. Missing vender id, app id or session type shows a toast and
        // returns null, as does a null result from the factory.
        LogUtils.d("ActivityChatting", "sendImageMessage: ------>");
        LogUtils.d("ActivityChatting", "sendImageMessage: ------,localOriginalPicturePath:" + localOriginalPicturePath);
        LogUtils.d("ActivityChatting", "sendImageMessage: ------,localThumbnailPath:" + localThumbnailPath);
        TcpUpAsk ask = null;
        if (!TextUtils.isEmpty(mVenderId) && !TextUtils.isEmpty(mVenderAppId) && !TextUtils.isEmpty(mSessionType)) {
            if (EnumSessionType.JIMI.value().equals(mSessionType)) {
                //创建image_message
                ask = (TcpUpAsk) ServiceManager.getInstance()
                        .sendImageMsg2Jimi(mUser, mGroupId, mVenderId, mPid, mOrderId, mEntry, mVenderAppId,
                                localOriginalPicturePath, localThumbnailPath, localThumbnailWidth, localThumbnailHeight);
            } else {
                //创建image_message
                ask = (TcpUpAsk) ServiceManager.getInstance()
                        .sendImageMsg2Chat(mUser, mGroupId, mVenderId, mPid, mOrderId, mEntry, mVenderAppId,
                                localOriginalPicturePath, localThumbnailPath, localThumbnailWidth, localThumbnailHeight);
            }
            //base消息不为空的时候进入:处理消息
            if (ask != null) {
                // 发送中
                ask.state = EnumMessageSendStatus.MSG_SENDING.value();
                // 已读
                ask.readed = EnumMessageReadStatus.READ.value();
                if ("chat_message".equals(ask.type) || "jimi_message".equals(ask.type)) {
                    //根据消息的发送者信息确定消息的方向
                    int direction = ask.from.pin.equals(mUser.pin) ? EnumMessageDirection.SEND.value() :
                            EnumMessageDirection.RECEIVER.value();
                    LogUtils.d("ActivityChatting", "sendImageMessage: >>><<<<,direction:" + direction);
                }
                // 设置本地缓存的原图和缩略图路径等
                ask.localUrl = localOriginalPicturePath;
                ask.localThumbnail = localThumbnailPath;
                ask.localThumbnailWidth = localThumbnailWidth;
                ask.localThumbnailHeight = localThumbnailHeight;
                ask.local_chat_info = ProtocolConvertBeanUtils.map2Json(mNewChatInfo);
                // 重写packet
                ask.packet = ProtocolConvertBeanUtils.rebuildTcpUpPacket(ask);
                // 发送中
                ask.state = EnumMessageSendStatus.MSG_SENDING.value();
                // 已读
                ask.readed = EnumMessageReadStatus.READ.value();
            }
        } else {
            // 无服务
            ToastUtil.showShortToast(getString(R.string.no_service_tips));
        }
        return ask;
    }


    /**
     * 重发图片消息
     *
     * @param msg TCP消息
     */
    public void recendImageMsg(BaseMessage msg) {
        LogUtils.d("ActivityChatting", "recendImageMsg");
        try {
            UploadImageUtils uploadImageUtils = new UploadImageUtils((TcpUpAsk) msg, mJSCallback);
            String filePath = ((TcpUpAsk) msg).body.url.replace("file:///", "");
            LogUtils.d("ActivityChatting", "resend of img：" + filePath);
            uploadImageUtils.upload(filePath);
        } catch (Exception e) {
            LogUtils.e("ActivityChatting", "recendImageMsg");
        }
    }


    /**
     * 处理未读消息
     *
     * @param vendorId 要标记为已读的会话
     */
    private void handleUnReadMsg(String vendorId) {
        // Marks one vender's conversation read: sends a read packet listing that vender, sets its
        // unread rows to read and cancels the notification. Exceptions are printed and ignored.
        LogUtils.d("ActivityChatting", "handleUnReadMsg: >>> ,venderId" + vendorId);
        try {
            ArrayList<String> list = new ArrayList<>();
            list.add(vendorId);
            BaseMessage msg = MessageFactory.creatUpReadVenderMsg(mUser, list, vendorId);
            ServiceManager.getInstance().sendPacket(msg);
            // 更新数据库，同一会话下面，msg未读状态改成已读
            DaoMsg.updateChatMsgUnreadStatetoReadState(mUser.pin, vendorId);
            // 清除通知
            Notifier.getInst().cancel();

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    /**
     * Dispatches page requests by action after checking that the activity is alive. Sending
     * messages and evaluations, history pulls, proxy HTTP calls, photo preview, link opening,
     * logging, template fetching and speech each have a branch; unknown actions and payloads of
     * another class are ignored or only logged.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onHandleJsMsg(ModelJsBase msg) {
        LogUtils.d("ActivityChatting", "onHandleJsMsg: >>> ,msg" + msg);
        if (checkDestroyed() || isDestroyed) {
            LogUtils.e("ActivityChatting", "onHandleJsMsg: <<< , Activity is destroy ");
            return;
        }

        if (msg == null) {
            LogUtils.w("ActivityChatting", "onHandleJsMsg: <<< , msg is null ");
        } else if ("getCacheMsgData".equals(msg.action)) {// 获取本地历史记录
            LogUtils.w("ActivityChatting", "ProtocolType.GET_CACHE_MSG: >>><<< ");
            if (msg instanceof CacheMsgDataGet) {
                CacheMsgDataGet model = (CacheMsgDataGet) msg;
                // Only count is used: it becomes the page size, and the stored cursors decide
                // which page comes back.
                int current = model.data.page;
                int pageSize = model.data.count;
                String callback = model.callback;
                pullRefreshData(mLastUUidToLocal, mLastUUidToServer, mLastTimestamp, pageSize);
            }
        } else if ("sendMessage".equals(msg.action)) {
            LogUtils.w("ActivityChatting", "ProtocolType.SEND_MSG: >>><<< ");
            if (msg instanceof MessageSendChat) {
                MessageSendChat.Data model = ((MessageSendChat) msg).data;
                if (model != null && model.chatMsgBody != null) {
                    // When another activity is current, a message whose chat info names a
                    // different vender is dropped; unreadable chat info is printed and the message
                    // goes on.
                    if (!ActivityManagerUtil.getInstance().currentActivity().equals(this)) {
                        LogUtils.d("ActivityChatting", "this is the top activity");
                        try {
                            String sentChatInfo = model.chatMsgBody.chatinfo;
                            JSONObject jsonObject = new JSONObject(sentChatInfo);
                            String vderid = jsonObject.getString("venderId");
                            if (!mVenderId.equals(vderid)) {
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        LogUtils.d("ActivityChatting", "this is not the top activity");
                    }


                    // An empty type is filled from the session: CHAT gives chat_message, JIMI
                    // gives jimi_message, and any other session type leaves it empty so none of
                    // the branches below matches.
                    if (TextUtils.isEmpty(model.type)) {
                        if (EnumSessionType.CHAT.value().equals(mSessionType)) {
                            model.type = "chat_message";
                        } else if (EnumSessionType.JIMI.value().equals(mSessionType)) {
                            model.type = "jimi_message";
                        }
                    }

                    if ("chat_message".equals(model.type) || "jimi_message".equals(model.type)) {// 用户消息
                        // The page's chat info is merged with mNewChatInfo into chatinfoJsonNew
                        // for this message; mNewChatInfo is reassigned only on the transfer path
                        // below.
                        HashMap<String, String> jsonMap = (HashMap<String, String>) ProtocolConvertBeanUtils.json2Map(ProtocolConvertBeanUtils.convertH5ChatinfoString2ChatinfoJson(model.chatMsgBody.chatinfo));

                        String chatinfoJsonNew = ProtocolConvertBeanUtils.map2Json((HashMap<String, String>) ProtocolConvertBeanUtils.mergeMap(mNewChatInfo, jsonMap));
                        Chatinfo chatInfo = (Chatinfo) GsonFactory.getInstance().formJson(chatinfoJsonNew, Chatinfo.class);
                        // A JIMI message whose trans.code is above 0 moves the session to CHAT:
                        // the page's values are merged into mNewChatInfo without ct, mt and
                        // requestType, the app id follows transInfo when given, the message is
                        // retyped to chat_message, title and global parameters are refreshed, and
                        // a new vender id triggers get_chat_info.
                        if ("jimi_message".equals(model.type) && model.chatMsgBody.trans != null && model.chatMsgBody.trans.code > 0) {// 多方转接成功（trans.code>0）
                            mNewChatInfo = (HashMap<String, String>) ProtocolConvertBeanUtils.mergeMap(mNewChatInfo, jsonMap);
                            try {
                                mNewChatInfo.remove("ct");
                            } catch (Exception e) {
                                LogUtils.d("ActivityChatting", e.toString());
                            }
                            try {
                                mNewChatInfo.remove("mt");
                            } catch (Exception e) {
                                LogUtils.d("ActivityChatting", e.toString());
                            }
                            try {
                                mNewChatInfo.remove("requestType");
                            } catch (Exception e) {
                                LogUtils.d("ActivityChatting", e.toString());
                            }

                            if (model.chatMsgBody.trans.transInfo != null && !TextUtils.isEmpty(model.chatMsgBody.trans.transInfo.appId)) {
                                mVenderAppId = model.chatMsgBody.trans.transInfo.appId;
                            }
                            mSessionType = EnumSessionType.CHAT.value();
                            model.type = "chat_message";
                            // Title updates touch views, so off the main thread they are posted
                            // with runOnUiThread; the same pattern recurs wherever the session
                            // type changes.
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                initTitleBarData();
                            } else {
                                runOnUiThread(new Runnable() {//在主线程中执行
                                    @Override
                                    public void run() {
                                        initTitleBarData();
                                    }
                                });
                            }

                            globalParam();

                            // Chat info naming another vender replaces mVenderId and asks for chat
                            // info again; that reply refills the vender fields.
                            if (null != chatInfo && !TextUtils.isEmpty(chatInfo.venderId) && !chatInfo.venderId.equals(mVenderId)) {
                                mVenderId = chatInfo.venderId;
                                requestChatInfo();
                            }
                        }
                        // Without parseable chat info the current mNewChatInfo is used instead, so
                        // the body still gets vender data.
                        if (null == chatInfo) {
                            String tempJson = ProtocolConvertBeanUtils.map2Json(mNewChatInfo);
                            chatInfo = (Chatinfo) GsonFactory.getInstance().formJson(tempJson, Chatinfo.class);
                        }
                        // 组织NewChatPacket数据
                        TcpChatMessageBody chatMessageBody = ProtocolConvertBeanUtils.tcpChatMessageBodyH52TcpChatMessageBody(model.chatMsgBody, chatInfo);

                        // 根据类型拼装不同类型的消息
                        BaseMessage msgData = null;
                        // A page-supplied id marks a resend and keeps that id; an empty id lets
                        // the factory create a new one.
                        if ("chat_message".equals(model.type)) {
                            if (TextUtils.isEmpty(model.id)) {
                                msgData = MessageFactory.createTcpUpChatMsg(mUser, "chat_message", null, mVenderAppId, chatMessageBody);
                            } else {// 重发
                                msgData = MessageFactory.createTcpUpChatMsg(model.id, mUser, "chat_message", null, mVenderAppId, chatMessageBody);
                            }
                        } else if ("jimi_message".equals(model.type)) {
                            if (TextUtils.isEmpty(model.id)) {
                                msgData = MessageFactory.createTcpUpJimiMsg(mUser, "jimi_message", null, mVenderAppId, chatMessageBody);
                            } else {// 重发
                                msgData = MessageFactory.createTcpUpJimiMsg(model.id, mUser, "jimi_message", null, mVenderAppId, chatMessageBody);
                            }
                        }
                        // Each built message starts in MSG_SENDING with the merged chat info, and
                        // its packet text is rebuilt from it before sending.
                        msgData.state = EnumMessageSendStatus.MSG_SENDING.value();
                        msgData.local_chat_info = chatinfoJsonNew;

                        String chatMsgJson = ProtocolConvertBeanUtils.rebuildTcpUpPacket(msgData);
                        msgData.packet = chatMsgJson;
                        // A resent image is uploaded again instead of being sent as a packet.
                        // Every other message is sent, and only new ones, those without an id, are
                        // stored with isShow 1, shown on the page and have their original protocol
                        // rewritten to the sent JSON.
                        if (!TextUtils.isEmpty(model.id) && "image".equals(model.chatMsgBody.type)) {
                            LogUtils.d("ActivityChatting", "resend img");
                            recendImageMsg(msgData);
                        } else {
                            ServiceManager.getInstance().sendPacket(msgData);

                            if (TextUtils.isEmpty(model.id)) {// 发消息
                                BaseMessage dataInfo = (BaseMessage) GsonFactory.getInstance().formJson(chatMsgJson, TcpUpAsk.class);
                                dataInfo.state = EnumMessageSendStatus.MSG_SENDING.value();
                                dataInfo.packet = chatMsgJson;
                                dataInfo.local_chat_info = msgData.local_chat_info;
                                Msg msg11;
                                if ("chat_message".equals(model.type)) {
                                    msg11 = ProtocolConvertBeanUtils.up_chat_message_2_Msg(dataInfo);
                                } else {
                                    msg11 = ProtocolConvertBeanUtils.up_jimi_message_2_Msg(dataInfo);
                                }

                                msg11.isShow = 1;

                                //保存消息
                                DaoMsg.saveMsg(mUser.pin, msg11);
                                //调用JS，将消息发送到h5界面显示
                                ModelSdkBase model1 = ProtocolConvertBeanUtils.msg2MsgShow(msg11);

                                String dataJosn = GsonFactory.getInstance().toJson(model1);
                                String modifyJsonStr = ProtocolConvertBeanUtils.convertJsonModel2H5Json(dataJosn);
                                mJSCallback.callJs(modifyJsonStr);

                                //更新消息的原始协议包
                                DaoMsg.updateOriginalProtocol(mUser.pin, msg11.id, chatMsgJson);
                            }
                        }
                    } else if ("chat_evaluate".equals(model.type)) {
                        // Evaluations from this action are sent whether or not the network is up,
                        // while the MessageSendEva branch below sends only when it is; proVer
                        // falls back to the fixed tag.
                        BaseMessage msgEvaluate = MessageFactory.createTcpUpChatEvaluate(MyInfo.mMy.pin, model.chatMsgBody.appId, "", model.chatMsgBody.venderId, String.valueOf(model.chatMsgBody.score), null, String.valueOf(model.chatMsgBody.evaqId), null, (TextUtils.isEmpty(model.chatMsgBody.proVer) ? "smart_android_4.0" : model.chatMsgBody.proVer));
                        ServiceManager.getInstance().sendPacket(msgEvaluate);
                    } else if ("jimi_evaluate".equals(model.type)) {
                        BaseMessage evaluate = MessageFactory.createTcpUpJimiEvaluate(MyInfo.mMy.pin, model.chatMsgBody.appId, model.chatMsgBody.venderId, MyInfo.mMy.pin, String.valueOf(model.chatMsgBody.score), model.chatMsgBody.sessionType, String.valueOf(model.chatMsgBody.evaqId), null, (TextUtils.isEmpty(model.chatMsgBody.proVer) ? "smart_android_4.0" : model.chatMsgBody.proVer));
                        ServiceManager.getInstance().sendPacket(evaluate);
                    }
                }
            } else if (msg instanceof MessageSendEva) {
                MessageSendEva.Data model = ((MessageSendEva) msg).data;
                if (model != null) {
                    if ("chat_evaluate".equals(model.type)) {
                        BaseMessage msgEvaluate = MessageFactory.createTcpUpChatEvaluate(MyInfo.mMy.pin, model.body.appId, model.body.groupId, model.body.venderId, model.body.score, model.body.evaluate, model.body.evaqId, model.body.pid, (TextUtils.isEmpty(model.body.proVer) ? "smart_android_4.0" : model.body.proVer));
                        if (NetUtil.isNetworkAvailable()) {
                            ServiceManager.getInstance().sendPacket(msgEvaluate);
                        }
                    } else if ("jimi_evaluate".equals(model.type)) {
                        BaseMessage evaluate = MessageFactory.createTcpUpJimiEvaluate(MyInfo.mMy.pin, model.body.appId, model.body.groupId, MyInfo.mMy.pin, model.body.score, model.body.sessionType, model.body.evaqId, model.body.pid, (TextUtils.isEmpty(model.body.proVer) ? "smart_android_4.0" : model.body.proVer));
                        if (NetUtil.isNetworkAvailable()) {
                            ServiceManager.getInstance().sendPacket(evaluate);
                        }
                    }
                }
            }
        } else if ("showToolbar".equals(msg.action)) {
            LogUtils.w("ActivityChatting", "ProtocolType.SHOW_TOOLBAR: >>><<< ");
            if (msg instanceof ToolBarSwitch) {
                final int isShow = ((ToolBarSwitch) msg).data;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        } else if ("setOpenFlag".equals(msg.action)) {
            LogUtils.w("ActivityChatting", "ProtocolType.FLOAT_LAYER_SWITCH: >>><<< ");
            if (msg instanceof FloatingLayerSwitch) {
                // Any integer from the page is stored; onBackPressed acts only on 1.
                mFloatStatus = ((FloatingLayerSwitch) msg).data;
            }
        } else if ("showPhotoBrowser".equals(msg.action)) {
            LogUtils.w("ActivityChatting", "ProtocolType.SHOW_PHOTOBROWSER: >>><<< ");
            if (msg instanceof PhotoBrowser) {
                PhotoBrowser.Data data = ((PhotoBrowser) msg).data;
                // Each page image becomes an Image with thumbnail and full path; the list and the
                // start index go to the preview screen in a Bundle.
                if (data != null && data.imgs != null && !data.imgs.isEmpty()) {
                    ArrayList<PhotoBrowser.Data.Image> imgs = data.imgs;
                    ArrayList<Image> imgNew = new ArrayList<>();
                    Iterator<PhotoBrowser.Data.Image> iterable = imgs.iterator();
                    while (iterable.hasNext()) {
                        PhotoBrowser.Data.Image item = iterable.next();
                        Image image = new Image();
                        image.setThumbnailPath(item.thumb);
                        image.setImagePath(item.url);
                        imgNew.add(image);
                    }

                    Bundle bundle = new Bundle();
                    bundle.putInt("index", data.index);
                    bundle.putSerializable("images", imgNew);
                    UIHelper.showImagePriview(this, bundle);
                }
            }
        } else if ("httpRequest".equals(msg.action)) {
            LogUtils.w("ActivityChatting", "ProtocolType.HTTP_PROXY: >>><<< ");
            if (msg instanceof ProxyHttpRequest) {
                ProxyHttpRequest proxyHttpRequest = (ProxyHttpRequest) msg;
                final String callback = proxyHttpRequest.callback;
                String url = proxyHttpRequest.url;
                String method = proxyHttpRequest.method;
                final String h5Info = proxyHttpRequest.h5Info;
                Map<String, String> data = proxyHttpRequest.data;
                // The proxy runs only with a URL and non-empty data, and only when data carries no
                // venderId or the current one; other vender ids are ignored.
                if (!TextUtils.isEmpty(url) && (null != data && !data.isEmpty())) {
                    if (TextUtils.isEmpty(data.get("venderId")) || mVenderId.equals(data.get("venderId"))) {
                        // Method names match exactly, "get" or "post"; anything else sends
                        // nothing.
                        if (method.equals("get")) {
                            GetRequest getRequest = Http.get();
                            Iterator<Map.Entry<String, String>> iterator = data.entrySet().iterator();
                            while (iterator.hasNext()) {
                                Map.Entry<String, String> nextData = iterator.next();
                                getRequest.param(nextData.getKey(), nextData.getValue());
                            }
                            // Success returns callback, status code, body and h5Info through
                            // httpResponse; failure sends a small JSON with an error text and
                            // h5Info through callJs instead, so the two outcomes reach the page by
                            // different bridge calls.
                            getRequest.url(url).build().call(new IReporter() {
                                @Override
                                public void start() {

                                }

                                @Override
                                public void success(PacketHttp packetHttp) {
                                    mJSCallback.httpResponse(JsonUtils.getInstance().toJson(ProtocolFactory
                                            .createProxyHttpResponse(callback, packetHttp.code, packetHttp.body, h5Info)));
                                }

                                @Override
                                public void fail(Exception e) {
                                    JSONObject jb = new JSONObject();
                                    try {
                                        jb.put("error", "response.application/json");
                                        jb.put("info", h5Info);
                                        mJSCallback.callJs(jb.toString());
                                    } catch (JSONException ei) {
                                        LogUtils.d("ActivityChatting", ei.toString());
                                    }
                                }

                                @Override
                                public void end() {

                                }
                            });
                        } else if (method.equals("post")) {
                            PostRequest postRequest = Http.post();
                            Iterator<Map.Entry<String, String>> iterator = data.entrySet().iterator();
                            while (iterator.hasNext()) {
                                Map.Entry<String, String> nextData = iterator.next();
                                postRequest.param(nextData.getKey(), nextData.getValue());
                            }
                            postRequest.url(url).build().call(new IReporter() {
                                @Override
                                public void start() {

                                }

                                @Override
                                public void success(PacketHttp packetHttp) {
                                    mJSCallback.httpResponse(JsonUtils.getInstance().toJson(ProtocolFactory
                                            .createProxyHttpResponse(callback, packetHttp.code, packetHttp.body, h5Info)));
                                }

                                @Override
                                public void fail(Exception e) {
                                    try {
                                        JSONObject jb = new JSONObject();
                                        jb.put("error", "response.application/json");
                                        jb.put("info", h5Info);
                                        mJSCallback.callJs(jb.toString());
                                    } catch (JSONException e1) {
                                        LogUtils.d("ActivityChatting", e1.toString());
                                    }
                                }

                                @Override
                                public void end() {

                                }
                            });
                        }
                    }
                }
            }
        } else if ("linkRedirect".equals(msg.action)) {
            LogUtils.w("ActivityChatting", "ProtocolType.HTTP_LINK_REDIRECT: >>><<< ");
            if (msg instanceof LinkRedirect) {
                LinkRedirect redirect = (LinkRedirect) msg;
                // Non-empty links open in the in-app web screen through UIHelper.
                if (redirect.data != null && !TextUtils.isEmpty(redirect.data.link)) {
                    UIHelper.showJdAppActivityWeb(this, redirect.data.link);
                } else {
                    LogUtils.e("ActivityChatting", "ProtocolType.HTTP_LINK_REDIRECT: >>><<< url == null");
                }
            } else {
                LogUtils.e("ActivityChatting", "ProtocolType.HTTP_LINK_REDIRECT: msg instanceof LinkRedirect error!! >>><<< ");
            }
        } else if ("printLog".equals(msg.action)) {
            if (msg instanceof PrintLog) {
                PrintLog log = (PrintLog) msg;
                if (!TextUtils.isEmpty(log.data)) {
                    LogUtils.d("ActivityChatting", "log-h5：" + log.data);
                }
            }
        } else if ("nativeDownloadMessage".equals(msg.action)) {
            if (msg instanceof NativeDownLoadMsg) {
                NativeDownLoadMsg msgDataInfo = (NativeDownLoadMsg) msg;
                if (msgDataInfo.data != null) {
                    String msgId = msgDataInfo.data.msgId;
                    if (!TextUtils.isEmpty(msgId)) {
                        LogUtils.d("ActivityChatting", "resend id of template：" + msgId);
                        requestTemplate(msgId);
                    }
                }
            }
        } else if ("nativeReadChatContent".equals(msg.action)) {
            Log.d("ActivityChatting", "TTS_CONTENT：" + msg.toString());
            if (msg instanceof TtsContent) {
                TtsContent msgDataInfo = (TtsContent) msg;
                if (!TextUtils.isEmpty(msgDataInfo.data)) {
                    LogUtils.d("ActivityChatting", "TTS_CONTENT:" + msgDataInfo.data);
                    // Text from the page is spoken by SpeechTtsUtil; the stop action below ends
                    // playback.
                    SpeechTtsUtil.getInstance().SpeechSynthesis(msgDataInfo.data);
                }
            }
        } else if ("nativeStopReadChatContent".equals(msg.action)) {
            Log.d("ActivityChatting", "TTS_STOP_CONTENT：" + msg.toString());

            if (msg instanceof TtsStopContent) {
                LogUtils.d("ActivityChatting", "TTS_STOP_CONTENT:");
                SpeechTtsUtil.getInstance().stopSpeaking();
            }
        }
    }



    /**
     * Lets normal dispatch run first; then, on each touch-down above the bottom fragment's top
     * edge in window coordinates, cancels voice input, hides the keyboard and, when the smiley,
     * tool or audio panel is open, closes it 250 ms later via myHandler. It returns false whatever
     * super returned. Example: with the fragment's top at y 1500, a tap at y 800 closes the
     * panels, a tap at 1600 does not.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            float y = ev.getY();
            int[] outLocation = new int[2];
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment f : fragments) {
                    if (f != null && f instanceof FragmentChatBottom) {
                        FragmentChatBottom fragmentChatBottom = (FragmentChatBottom) f;
                        if (fragmentChatBottom.getView() != null) {
                            LogUtils.d("ActivityChatting", "fragmentChatBottom.getView() != null ------");
                            fragmentChatBottom.getView().getLocationInWindow(outLocation);
                            if (y < outLocation[1]) {
                                SpeechRecognizerUtil.getInstance().cancelAudioEvent();
                                //隐藏键盘
                                Activity activity = fragmentChatBottom.getActivity();
                                View view = activity.getCurrentFocus();
                                fragmentChatBottom.hideImm(getApplicationContext(), view);

                                //如果表情盘或者工具栏是显示的,那么将其隐藏掉
                                if (fragmentChatBottom.isSmileyShow() || fragmentChatBottom.isToolShow() || fragmentChatBottom.isAudioShow()) {
                                    myHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            //隐藏掉表情盘
                                            mFragmentChatBottom.hideToolContent();
                                        }
                                    }, 250);
                                }
                            }
                        } else {
                            LogUtils.d("ActivityChatting", "fragmentChatBottom.getView() == null ------");
                        }
                    }
                }
            }
        }
        return false;
    }


    /**
     * Back first closes an open smiley, audio or tool panel and cancels voice input. Otherwise,
     * with the floating-layer flag at 1, the page gets a backKeyPressed event and the activity
     * stays; otherwise normal back runs with exceptions printed. The reload limit in
     * loadWebViewUrl goes through this same path.
     */
    @Override
    public void onBackPressed() {

        LogUtils.d("ActivityChatting", "onBackPressed() ------>");
        if (mFragmentChatBottom != null) {
            if (mFragmentChatBottom.isSmileyShow() || mFragmentChatBottom.isAudioShow() || mFragmentChatBottom.isToolShow()) {
                mFragmentChatBottom.hideToolContent();
                SpeechRecognizerUtil.getInstance().cancelAudioEvent();
            } else {
                if (mFloatStatus == 1) {
                    ModelSdkBase base = ProtocolFactory.createFloatingLayerClose("backKeyPressed", "");
                    String json = GsonFactory.getInstance().toJson(base);
                    mJSCallback.callJs(json);
                } else {
                    try {
                        super.onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            try {
                super.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        LogUtils.d("ActivityChatting", "onBackPressed() <------");
    }


    /**
     * 键盘被打开，需要锁定webview内容的高度
     */
    public void lockContentHeight() {
        // Pins the container to its measured height and drops its weight to 0, so the LinearLayout
        // no longer shares leftover space with it.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRlWebview.getLayoutParams();
        params.height = mRlWebview.getHeight();
        params.weight = 0.0F;
    }


    /**
     * 解锁高度
     */
    public void unlockContentHeightDelayed(View panelHeight) {
        panelHeight.postDelayed(new Runnable() {
            @Override
            public void run() {
                //do nothing
            }
        }, 200L);
    }


    /**
     * Sends the page the session parameters: entry, app id, vender, mPid, order, session type,
     * group, pin and aid, source, user type and class, sessionFirst and the current agent's name,
     * the JIMI name for JIMI sessions and the waiter's name otherwise. It is resent after auth,
     * each accepted chat-info reply and each session or vender switch.
     */
    final void globalParam() {
        String mWaiterOrigin;
        if (EnumSessionType.JIMI.value().equals(mSessionType)) {
            mWaiterOrigin = mJimiName;
        } else {
            mWaiterOrigin = mWaiterName;
        }
        ModelSdkBase base = ProtocolFactory.createGlobalParamGet(mEntry, mVenderAppId, "xtl.customer", mVenderId, mPid,
                mOrderId, "", "", "", mSessionType, mGroupId, "", mUser.pin,
                "android", mJimiSource, mUserType, "smart_android_4.0", "", mUser.aid, mSessionFirst,
                mUserClass, mWaiterOrigin);
        String json = GsonFactory.getInstance().toJson(base);
        try {
            mJSCallback.callJs(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reports a sent TcpUpAsk to the page. For a packet in MSG_FAILED, the row's state and a
     * MsgList row are written first; then the page gets the packet's current state as a message
     * sent by this user. Packets of other classes are ignored.
     */
    @Override
    public void onServiceSendPacket(BaseUpMessage packet) {
        LogUtils.d("ActivityChatting", "onServiceSendPacket() >>> packet:" + packet);
        if (packet == null || this == null) {
            LogUtils.d("ActivityChatting", "onServiceSendPacket() ,packet is null <<<");
            return;
        }
        if (packet instanceof TcpUpAsk) {
            if (packet.state == EnumMessageSendStatus.MSG_FAILED.value()) {
                LogUtils.d("ActivityChatting", "onServiceSendPacket() ,MessageSendChatStatus is MSG_FAILED <<<");
                // 发送失败或者服务端没有回包
                Msg msg;
                if (((TcpUpAsk) packet).body != null) {
                    LogUtils.d("ActivityChatting", "onServiceSendPacket() >>><<<" + ((TcpUpAsk) packet).body.content);
                } else {
                    LogUtils.d("ActivityChatting", "onServiceSendPacket() >>><<<body is null");
                }

                // 如果本地已经更新成功, 不应该变化为失败状态
                msg = DaoMsg.findMsgByUUID(packet.id);
                // A row already stored as MSG_SUCCESS leaves the packet's state untouched here;
                // the row is then written with the packet's state.
                if (msg != null && msg.state == EnumMessageSendStatus.MSG_SUCCESS.value()) {
                    LogUtils.d("ActivityChatting", "onServiceSendPacket() >>><<<, EnumMessageSendStatus.MSG_SUCCESS: ");
                } else {
                    // 更新为发送失败状态
                    LogUtils.d("ActivityChatting", "onServiceSendPacket() >>><<<, EnumMessageSendStatus.MSG_FAILED: ");
                    packet.state = EnumMessageSendStatus.MSG_FAILED.value();
                }

                //更新本地数据库
                DaoMsg.updateState(mUser.pin, packet.id, ((TcpUpAsk) packet).state);
                //发送失败 转换为MsgList存储到本地数据库
                MsgList msgList = ProtocolConvertBeanUtils.convertTcpUpPacket2MsgList((TcpUpAsk) packet);
                LogUtils.d("ActivityChatting", "onServiceSendPacket: >>><<<<,msgList:" + msgList);
                DaoMsgList.save(mUser.pin, msgList);
            }

            //web来更新页面
            TcpUpAsk upAsk = (TcpUpAsk) packet;
            //将内存原始协议，反序列化成真实的协议类
            String realSend = ProtocolConvertBeanUtils.rebuildTcpUpPacket(upAsk);

            ChatMsgShow.Result.Info info = new ChatMsgShow.Result.Info(((TcpUpAsk) packet).state, "", EnumMessageDirection.SEND.value(),
                    EnumMessageReadStatus.UNREAD.value(), upAsk.body.url, upAsk.body.thumbnail,
                    upAsk.body.width, upAsk.body.height);
            LogUtils.d("ActivityChatting", "onServiceSendPacket: >>><<<<,info:" + info);

            ModelSdkBase base = ProtocolFactory.createChatMsgShow(realSend, packet.type, info);
            String jsonModel = JsonUtils.getInstance().toJson(base);
            LogUtils.d("ActivityChatting", "onServiceSendPacket: >>><<<<,jsonModel:" + jsonModel);
            mJSCallback.callJs(jsonModel);
        }
    }


    /**
     * 处理发送失败或者服务端无返回消息的请求
     */
    @Override
    public void onHandleSendMsgTimeout(Packet packet) {
        // Handles a TcpUpAsk whose send timed out: the packet is marked failed unless its stored
        // row already shows MSG_SUCCESS, the row is updated to the packet's state, a MsgList row
        // is saved, and the page is told MSG_FAILED in either case, with the direction taken from
        // the sender's pin.
        LogUtils.d("ActivityChatting", "onHandleSendMsgTimeout() packet:" + packet);

        if (packet instanceof TcpUpAsk) {
            Msg msg;
            if (((TcpUpAsk) packet).body != null) {
                LogUtils.d("ActivityChatting", "onHandleSendMsgTimeout() >>><<<" + ((TcpUpAsk) packet).body.content);
            } else {
                LogUtils.d("ActivityChatting", "onHandleSendMsgTimeout() >>><<<body is null");
            }

            // 如果本地已经更新成功, 不应该变化为失败状态
            msg = DaoMsg.findMsgByUUID(packet.id);
            if (msg != null && msg.state == EnumMessageSendStatus.MSG_SUCCESS.value()) {
                LogUtils.d("ActivityChatting", "onHandleSendMsgTimeout() >>><<<, EnumMessageSendStatus.MSG_SUCCESS: ");
            } else {
                // 更新为发送失败状态
                LogUtils.d("ActivityChatting", "onHandleSendMsgTimeout() >>><<<, EnumMessageSendStatus.MSG_FAILED: ");
                packet.state = EnumMessageSendStatus.MSG_FAILED.value();
            }

            //更新本地数据库
            DaoMsg.updateState(mUser.pin, packet.id, packet.state);
            //发送失败 转换为MsgList存储到本地数据库
            MsgList msgList = ProtocolConvertBeanUtils.convertTcpUpPacket2MsgList((TcpUpAsk) packet);
            LogUtils.d("ActivityChatting", "onHandleSendMsgTimeout: >>><<<<,msgList:" + msgList);
            DaoMsgList.save(mUser.pin, msgList);

            int direction;
            if (((TcpUpAsk) packet).from.pin.equals(mUser.pin)) {
                direction = EnumMessageDirection.SEND.value();
            } else {
                direction = EnumMessageDirection.RECEIVER.value();
            }
            LogUtils.d("ActivityChatting", "onHandleSendMsgTimeout: >>><<<<,direction:" + direction);

            //web来更新页面
            TcpUpAsk upAsk = (TcpUpAsk) packet;
            //将内存原始协议，反序列化成真实的协议类
            String realSend = ProtocolConvertBeanUtils.rebuildTcpUpPacket(upAsk);
            ChatMsgShow.Result.Info info = new ChatMsgShow.Result.Info(EnumMessageSendStatus.MSG_FAILED.value(), "", direction,
                    EnumMessageReadStatus.UNREAD.value(), upAsk.body.url, upAsk.body.thumbnail,
                    upAsk.body.width, upAsk.body.height);
            LogUtils.d("ActivityChatting", "onHandleSendMsgTimeout: >>><<<<,info:" + info);

            ModelSdkBase base = ProtocolFactory.createChatMsgShow(realSend, packet.type, info);
            String jsonModel = JsonUtils.getInstance().toJson(base);
            LogUtils.d("ActivityChatting", "onHandleSendMsgTimeout: >>><<<<,jsonModel:" + jsonModel);
            mJSCallback.callJs(jsonModel);

            // HANDLER_MSG_LOGIN is posted one second after the failed state has been stored and sent to
            // the page.
            mMyHandler.sendEmptyMessageDelayed(HANDLER_MSG_LOGIN, 1000L);
        }

        LogUtils.d("ActivityChatting", "onHandleSendMsgTimeout() <<<");
    }


    /**
     * Routes packets from the service by type. Most types are accepted only for the current
     * mVenderId and end in a mJSCallback call; some also change the session, the vender or stored
     * states. Exceptions inside are printed and logged, so one bad packet does not stop the next.
     */
    @Override
    public void onServiceReceivedPacket(BaseMessage baseMsg) {
        LogUtils.d("ActivityChatting", "onServiceReceivedPacket() >>> , packet:" + baseMsg);
        LogUtils.d("ActivityChatting", "onServiceReceivedPacket() >>> , original packet:" + baseMsg.packet);
        if (baseMsg == null) {
            return;
        }
        try {
            if (baseMsg.type.equals("auth_result")) {// 认证返回
                LogUtils.d("ActivityChatting", "onServiceReceivedPacket() >>><<< , MESSAGE_DOWN_AUTH:" + baseMsg.type);
                if (baseMsg instanceof TcpDownAuth) {
                    TcpDownAuth tcpDownAuth = (TcpDownAuth) baseMsg;
                    if (tcpDownAuth != null) {
                        // The aid from the auth result replaces the user's aid and is published as
                        // MyInfo.mMy before the page parameters are resent.
                        mUser.aid = tcpDownAuth.aid;
                        MyInfo.mMy = mUser;
                        LogUtils.i("ActivityChatting", "MESSAGE_DOWN_AUTH----> aid :" + mUser.aid);
                        // This is the MSG_REQUEST_AUTH_STATUS that failure codes 110 and 111 send at
                        // once; here it is delayed by 500 ms.
                        mMyHandler.sendEmptyMessageDelayed(MSG_REQUEST_AUTH_STATUS, 500L);
                        globalParam();
                        LogUtils.d("ActivityChatting", "onServiceReceivedPacket >>><<<mUser.aid:" + mUser.aid);
                        LogUtils.d("ActivityChatting", "onServiceReceivedPacket >>><<<mIsOnPageFinished:" + mIsOnPageFinished);
                        // Content is sent at once only when the page has finished loading and
                        // vender id, app id and session type are all non-empty. Otherwise handler
                        // MSG_SAY_HELLO_WHAT is retried after 100 ms.
                        if (mIsOnPageFinished) {
                            if (!TextUtils.isEmpty(mVenderId) && !TextUtils.isEmpty(mVenderAppId) && !TextUtils.isEmpty(mSessionType)) {
                                LogUtils.d("ActivityChatting", "onServiceReceivedPacket >>><<<sendContent");
                                sendContent();
                            } else {
                                mMyHandler.sendEmptyMessageDelayed(MSG_SAY_HELLO_WHAT, 100L);
                            }
                        } else {
                            mMyHandler.sendEmptyMessageDelayed(MSG_SAY_HELLO_WHAT, 100L);
                        }
                    }
                }
            } else if (baseMsg.type.equals("get_chat_info")) {
                LogUtils.d("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_DOWN_GET_CHAT_INFO >>><<<");
                // Pending MSG_GET_CHATINFO_TIMEOUT is cancelled as soon as any get_chat_info packet
                // arrives, even one dropped below for a stale id.
                mMyHandler.removeMessages(MSG_GET_CHATINFO_TIMEOUT);
                if (baseMsg instanceof TcpDownGetChatInfo) {
                    // Replies to older requests are dropped here, after the timeout removal above.
                    if (!((TcpDownGetChatInfo) baseMsg).id.equals(mChatInfoUuid)) {
                        return;
                    }
                    mIsFailHttpGetChatInfo = false;
                    if (((TcpDownGetChatInfo) baseMsg).body != null) {
                        // Only body code "213001" configures the screen; any other code, or a
                        // missing body, shows the reload bar with a reload button that does not
                        // greet.
                        if ("213001".equals(((TcpDownGetChatInfo) baseMsg).body.code)) {
                            boolean isAutoDispatch = false;
                            try {
                                // For an id that was never recorded, as after requestChatInfo(),
                                // get returns null, unboxing it throws, the catch logs it and
                                // isAutoDispatch stays false.
                                isAutoDispatch = mChatinfoIdSayHello.get(((TcpDownGetChatInfo) baseMsg).id);
                            } catch (Exception e) {
                                LogUtils.e("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_DOWN_GET_CHAT_INFO >>><<<" + e.toString());
                            }
                            // A recorded true runs the four-argument overload with all flags true,
                            // which greets with sayHello; otherwise the two-argument overload
                            // takes the session type from the reply and sends the launch content.
                            if (isAutoDispatch) {
                                init_get_chat_info((TcpDownGetChatInfo) baseMsg, true, true, true);
                            } else {
                                init_get_chat_info((TcpDownGetChatInfo) baseMsg, true);
                            }
                        } else {
                            reloadChatInfo(false);
                            dismissLoading();
                        }
                    } else {
                        reloadChatInfo(false);
                        MobTrack.putTrack("ActivityChatting.onServiceReceivedPacket." + baseMsg.type, "tcp", 2, "body is null", "", 0);
                    }
                }
            } else if (baseMsg.type.equals("jimi_message")) {
                if (baseMsg instanceof TcpDownAnswer) {
                    LogUtils.d("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_JIMI >>><<<");
                    ((TcpDownAnswer) baseMsg).readed = EnumMessageReadStatus.READ.value();
                    ((TcpDownAnswer) baseMsg).state = EnumMessageSendStatus.MSG_SUCCESS.value();
                    TcpDownAnswer cdyNetMessageDownAnswer = (TcpDownAnswer) baseMsg;
                    // A JIMI answer needs chat info with a vender id and a body type, and is
                    // handled only for the current vender; otherwise it is dropped.
                    if (cdyNetMessageDownAnswer.body == null
                            || cdyNetMessageDownAnswer.body.chatinfo == null
                            || TextUtils.isEmpty(cdyNetMessageDownAnswer.body.chatinfo.venderId)) {
                        return;
                    }
                    if (TextUtils.isEmpty(cdyNetMessageDownAnswer.body.type)) {
                        return;
                    }
                    if (cdyNetMessageDownAnswer.body.chatinfo.venderId.equals(mVenderId)) {
                        // The answer's local chat info is merged into mNewChatInfo, so later
                        // messages carry those values.
                        HashMap<String, String> jimiChatinfo = ProtocolConvertBeanUtils.json2Map(cdyNetMessageDownAnswer.local_chat_info);
                        mNewChatInfo = (HashMap<String, String>) ProtocolConvertBeanUtils.mergeMap(mNewChatInfo, jimiChatinfo);
                        // In the foreground the answer is acknowledged and its row marked read
                        // straight away.
                        if (mIsForeground) {
                            handleUnReadMsg(mVenderId);
                            DaoMsg.update_readed(mUser.pin, cdyNetMessageDownAnswer.id, EnumMessageReadStatus.READ.value());
                        }
                        // Template answers need component HTML: a cached template in DaoTemplate
                        // is injected at once, otherwise it is fetched, and each failure path
                        // shows the answer as a plain message instead. Without tid or tversion
                        // nothing is shown and a track event is written.
                        if ("template".equals(cdyNetMessageDownAnswer.body.type)) {
                            String tid = cdyNetMessageDownAnswer.body.tid;
                            String tverion = cdyNetMessageDownAnswer.body.tversion;
                            if (!TextUtils.isEmpty(tid) && !TextUtils.isEmpty(tverion)) {
                                Template templateBean = null;
                                templateBean = DaoTemplate.findTemplate(tid, tverion);
                                if (templateBean == null || TextUtils.isEmpty(templateBean.componentHtml)) {
                                    // the template is not cached locally, fetch it from the server
                                    GetRequest getRequest = Http.get();
                                    getRequest.param("componentCode", tid);
                                    getRequest.param("version", tverion);
                                    getRequest.param("source", "jimitwo_service_smart_sdk");
                                    getRequest.tag("getTemplate.action");
                                    getRequest.url("https://templates.example/proxy/jimiTemplate/template/getTemplate.action")
                                            .build()
                                            .call(new com.jd.lib.icssdk.dataCallback<TemplateFactory.Template>() {

                                                @Override
                                                public void onError(Exception e) {
                                                    super.onError(e);
                                                    LogUtils.e("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_JIMI  request for template error>>><<<" + e.toString());
                                                    MobTrack.putTrack("ActivityChatting.onServiceReceivedPacket", "tcp", 2, "msg id: " + cdyNetMessageDownAnswer.id, "msg of template : request for template error. " + e, 0);
                                                    try {
                                                        ModelSdkBase plainModelSdkBase = ProtocolConvertBeanUtils.msg2MsgShow(ProtocolConvertBeanUtils.down_jimi_message_2_Msg(cdyNetMessageDownAnswer));
                                                        String jimiModelSdkBaseJson = ProtocolConvertBeanUtils.convertJsonModel2H5Json(JsonUtils.getInstance().toJson(plainModelSdkBase));
                                                        mJSCallback.callJs(jimiModelSdkBaseJson);
                                                        DaoMsg.updateState(mUser.pin, cdyNetMessageDownAnswer.id, EnumMessageSendStatus.MSG_SUCCESS.value());
                                                    } catch (Exception e2) {
                                                        LogUtils.e("ActivityChatting", "onServiceReceivedPacket >>>  convertJimiMessageToModelSdkBase exception:", e2);
                                                    }
                                                }

                                                @Override
                                                public void onNetworkError() {
                                                    super.onNetworkError();
                                                    LogUtils.e("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_JIMI 请求接口失败>>><<<");
                                                    MobTrack.putTrack("ActivityChatting.onServiceReceivedPacket", "tcp", 2, "msg id: " + cdyNetMessageDownAnswer.id, "msg of template : request for template error. onNetworkError", 0);
                                                    try {
                                                        ModelSdkBase plainModelSdkBase = ProtocolConvertBeanUtils.msg2MsgShow(ProtocolConvertBeanUtils.down_jimi_message_2_Msg(cdyNetMessageDownAnswer));
                                                        String jimiModelSdkBaseJson = ProtocolConvertBeanUtils.convertJsonModel2H5Json(JsonUtils.getInstance().toJson(plainModelSdkBase));
                                                        mJSCallback.callJs(jimiModelSdkBaseJson);
                                                        DaoMsg.updateState(mUser.pin, cdyNetMessageDownAnswer.id, EnumMessageSendStatus.MSG_SUCCESS.value());
                                                    } catch (Exception e) {
                                                        LogUtils.e("ActivityChatting", "onServiceReceivedPacket >>>  convertJimiMessageToModelSdkBase exception:", e);
                                                    }
                                                }

                                                @Override
                                                public void onResponse(String json) {
                                                    super.onResponse(json);
                                                    LogUtils.d("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_JIMI  received template json : " + json);
                                                    try {
                                                        TemplateFactory.Template template = GsonFactory.getInstance().formJson(json, TemplateFactory.Template.class);
                                                        boolean isError = false;
                                                        String errorInfo = "";
                                                        // The response is accepted only if code is "200",
                                                        // source equals the requested source, data is
                                                        // non-empty, and version and id equal the message's
                                                        // tversion and tid after trimming; every problem is
                                                        // appended to errorInfo for a single track event.
                                                        // Example: version " 3 " against tversion "3"
                                                        // passes.
                                                        if (TextUtils.isEmpty(template.code)) {
                                                            errorInfo += "code is empty :" + json;
                                                            isError = true;
                                                        } else if (!"200".equals(template.code)) {
                                                            errorInfo += "code is not 200 : code=" + template.code + " ," + json;
                                                            isError = true;
                                                        }
                                                        if (TextUtils.isEmpty(template.source)) {
                                                            errorInfo += "source is empty :" + json;
                                                            isError = true;
                                                        } else if (!"jimitwo_service_smart_sdk".equals(template.source)) {
                                                            errorInfo += "source value is not jimitwo_service_smart_sdk : source=" + template.source + " ," + json;
                                                            isError = true;
                                                        }
                                                        if (TextUtils.isEmpty(template.data)) {
                                                            errorInfo += "data is empty :" + json;
                                                            isError = true;
                                                        }
                                                        if (TextUtils.isEmpty(template.version)) {
                                                            errorInfo += "version is empty :" + json;
                                                            isError = true;
                                                        } else {
                                                            if (!template.version.trim().equals(tverion.trim())) {
                                                                errorInfo += "version is not the same as the in message : version in repsponse:" + template.version + ", in msg" + tverion + " ," + json;
                                                                isError = true;
                                                            }


                                                        }
                                                        if (TextUtils.isEmpty(template.id)) {
                                                            errorInfo += "id is empty :" + json;
                                                            isError = true;
                                                        } else {
                                                            if (!template.id.trim().equals(tid.trim())) {
                                                                errorInfo += "id is not the same as the in message : id in repsponse :" + template.id + " , in msg" + tid + " ," + json;
                                                                isError = true;
                                                            }

                                                        }

                                                        if (isError) {
                                                            MobTrack.putTrack("ActivityChatting.onServiceReceivedPacket", "tcp", 2, "msg id: " + cdyNetMessageDownAnswer.id, "msg of template : " + errorInfo, 0);
                                                            try {
                                                                ModelSdkBase plainModelSdkBase = ProtocolConvertBeanUtils.msg2MsgShow(ProtocolConvertBeanUtils.down_jimi_message_2_Msg(cdyNetMessageDownAnswer));
                                                                String jimiModelSdkBaseJson = ProtocolConvertBeanUtils.convertJsonModel2H5Json(JsonUtils.getInstance().toJson(plainModelSdkBase));
                                                                mJSCallback.callJs(jimiModelSdkBaseJson);
                                                                DaoMsg.updateState(mUser.pin, cdyNetMessageDownAnswer.id, EnumMessageSendStatus.MSG_SUCCESS.value());
                                                            } catch (Exception e) {
                                                                LogUtils.e("ActivityChatting", "onServiceReceivedPacket >>>  convertJimiMessageToModelSdkBase exception:", e);
                                                            }

                                                        } else {
                                                            // 接口请求成功
                                                            String componentHtml = template.data;
                                                            // The HTML is written into the original packet JSON,
                                                            // which is parsed into a new message carrying the
                                                            // incoming local chat info. The page gets that
                                                            // message, and the row's original protocol becomes
                                                            // the enriched packet, which is what the
                                                            // hasComponentHtml test in initData looks at.
                                                            cdyNetMessageDownAnswer.body.componentHtml = componentHtml;
                                                            String packet = ProtocolConvertBeanUtils.addJimiBodyComponentHtml2PacketJson(cdyNetMessageDownAnswer.packet, componentHtml);
                                                            BaseMessage baseMessage = (BaseMessage) GsonFactory.getInstance().formJson(packet, TcpDownAnswer.class);
                                                            baseMessage.packet = packet;
                                                            baseMessage.local_chat_info = baseMsg.local_chat_info;

                                                            ModelSdkBase modelSdkBase = ProtocolConvertBeanUtils.msg2MsgShow(ProtocolConvertBeanUtils.down_jimi_message_2_Msg(baseMessage));
                                                            String jimiModelSdkBaseJson = ProtocolConvertBeanUtils.convertJsonModel2H5Json(GsonFactory.getInstance().toJson(modelSdkBase));
                                                            mJSCallback.callJs(jimiModelSdkBaseJson);
                                                            DaoMsg.updateState(mUser.pin, cdyNetMessageDownAnswer.id, EnumMessageSendStatus.MSG_SUCCESS.value());
                                                            DaoMsg.updateOriginalProtocol(mUser.pin, cdyNetMessageDownAnswer.id, packet);
                                                        }
                                                    } catch (Exception e) {
                                                        MobTrack.putTrack("ActivityChatting.onServiceReceivedPacket", "tcp", 2, "msg id: " + cdyNetMessageDownAnswer.id, "msg of template : convert to model fail." + e, 0);
                                                        LogUtils.e("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_JIMI  convert response json exception>>><<<", e);

                                                        // show plain text
                                                        try {
                                                            ModelSdkBase plainModelSdkBase = ProtocolConvertBeanUtils.msg2MsgShow(ProtocolConvertBeanUtils.down_jimi_message_2_Msg(cdyNetMessageDownAnswer));
                                                            String jimiModelSdkBaseJson = ProtocolConvertBeanUtils.convertJsonModel2H5Json(JsonUtils.getInstance().toJson(plainModelSdkBase));
                                                            mJSCallback.callJs(jimiModelSdkBaseJson);
                                                            DaoMsg.updateState(mUser.pin, cdyNetMessageDownAnswer.id, EnumMessageSendStatus.MSG_SUCCESS.value());
                                                        } catch (Exception e2) {
                                                            LogUtils.e("ActivityChatting", "onServiceReceivedPacket >>>  convertJimiMessageToModelSdkBase exception:", e2);
                                                        }
                                                    }

                                                }
                                            });
                                } else {
                                    String componentHtml = templateBean.componentHtml;
                                    cdyNetMessageDownAnswer.body.componentHtml = componentHtml;
                                    String packet = ProtocolConvertBeanUtils.addJimiBodyComponentHtml2PacketJson(cdyNetMessageDownAnswer.packet, componentHtml);
                                    BaseMessage baseMessage = (BaseMessage) GsonFactory.getInstance().formJson(packet, TcpDownAnswer.class);
                                    baseMessage.packet = packet;
                                    baseMessage.local_chat_info = baseMsg.local_chat_info;

                                    ModelSdkBase modelSdkBase = ProtocolConvertBeanUtils.msg2MsgShow(ProtocolConvertBeanUtils.down_jimi_message_2_Msg(baseMessage));
                                    String jimiModelSdkBaseJson = ProtocolConvertBeanUtils.convertJsonModel2H5Json(GsonFactory.getInstance().toJson(modelSdkBase));
                                    mJSCallback.callJs(jimiModelSdkBaseJson);
                                    DaoMsg.updateState(mUser.pin, cdyNetMessageDownAnswer.id, EnumMessageSendStatus.MSG_SUCCESS.value());
                                    DaoMsg.updateOriginalProtocol(mUser.pin, cdyNetMessageDownAnswer.id, packet);
                                }
                            } else {
                                LogUtils.e("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_JIMI  tid or tverion is null>>><<<");
                                MobTrack.putTrack("ActivityChatting.onServiceReceivedPacket", "tcp", 2, "msg id: " + cdyNetMessageDownAnswer.id, "msg of template : tid or tverion is null", 0);
                            }
                        } else {
                            // Answers of other body types are shown directly and marked
                            // successful.
                            ModelSdkBase modelSdkBase = ProtocolConvertBeanUtils.msg2MsgShow(ProtocolConvertBeanUtils.down_jimi_message_2_Msg(cdyNetMessageDownAnswer));
                            String jimiModelSdkBaseJson = ProtocolConvertBeanUtils.convertJsonModel2H5Json(JsonUtils.getInstance().toJson(modelSdkBase));
                            mJSCallback.callJs(jimiModelSdkBaseJson);
                            DaoMsg.updateState(mUser.pin, cdyNetMessageDownAnswer.id, EnumMessageSendStatus.MSG_SUCCESS.value());
                        }
                    } else {
                        return;
                    }
                }
            } else if (baseMsg.type.equals("chat_message")) {
                if (baseMsg instanceof TcpDownAnswer) {
                    LogUtils.d("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_DOWN_ANSWER >>><<<");
                    try {
                        ((TcpDownAnswer) baseMsg).state = EnumMessageSendStatus.MSG_SUCCESS.value();
                        ((TcpDownAnswer) baseMsg).readed = EnumMessageReadStatus.READ.value();
                        // The page is told UNREAD unless the answer is for the current vender and
                        // the screen is in the foreground; then the row is also marked read and a
                        // read packet goes out.
                        int readed = EnumMessageReadStatus.UNREAD.value();
                        TcpDownAnswer tcpDownAnswer = (TcpDownAnswer) baseMsg;
                        // A chat answer needs chat info with a vender id, a body type, and either
                        // content or a url; otherwise it is dropped.
                        if (tcpDownAnswer.body == null
                                || tcpDownAnswer.body.chatinfo == null
                                || TextUtils.isEmpty(tcpDownAnswer.body.chatinfo.venderId)
                                || TextUtils.isEmpty(tcpDownAnswer.body.type)
                                ) {
                            LogUtils.e("ActivityChatting", "onServiceReceivedPacket(),MESSAGE_DOWN_ANSWER >>><<< : tcpDownAnswer.body.type or venderId or chatinfo is null ");
                            return;
                        } else if (TextUtils.isEmpty(tcpDownAnswer.body.content) && TextUtils.isEmpty(tcpDownAnswer.body.url)){
                            LogUtils.e("ActivityChatting", "onServiceReceivedPacket(),MESSAGE_DOWN_ANSWER >>><<< : tcpDownAnswer.body.url and tcpDownAnswer.body.content all null ");
                            return;
                        }
                        if (tcpDownAnswer.body.chatinfo.venderId.equals(mVenderId)) {
                            if (mIsForeground) {

                                readed = EnumMessageReadStatus.READ.value();
                                handleUnReadMsg(mVenderId);
                                DaoMsg.update_readed(mUser.pin, tcpDownAnswer.id, EnumMessageReadStatus.READ.value());
                            }
                        }
                        if (tcpDownAnswer.body.chatinfo.venderId.equals(mVenderId)) {
                            // An answer for the current vender while the session is JIMI and
                            // mVenderId is "1" switches the session to CHAT and refreshes title
                            // and page parameters before the answer is shown.
                            if (EnumSessionType.JIMI.value().equals(mSessionType) && "1".equals(mVenderId)) {

                                mSessionType = EnumSessionType.CHAT.value();
                                if (Looper.myLooper() == Looper.getMainLooper()) {
                                    initTitleBarData();
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            initTitleBarData();
                                        }
                                    });
                                }
                                globalParam();
                            }
                            EnumMessageDirection messageDirection;

                            if (baseMsg.from.pin.equals(mUser.pin)) {
                                messageDirection = EnumMessageDirection.SEND;
                            } else {
                                messageDirection = EnumMessageDirection.RECEIVER;
                            }
                            // The whole answer is serialised for the page with MSG_SUCCESS, its
                            // real direction and the read state decided above.
                            String modelJson = JsonUtils.getInstance().toJson(tcpDownAnswer);
                            ChatMsgShow.Result.Info resultInfo = new ChatMsgShow.Result.Info(EnumMessageSendStatus.MSG_SUCCESS.value(), "", messageDirection.value(), readed, tcpDownAnswer.body.url, tcpDownAnswer.body.thumbnail, tcpDownAnswer.body.width, tcpDownAnswer.body.height);
                            ModelSdkBase modelSdkBase = ProtocolFactory.createChatMsgShow(modelJson, tcpDownAnswer.body.type, resultInfo);
                            String jsonModel = JsonUtils.getInstance().toJson(modelSdkBase);
                            mJSCallback.callJs(jsonModel);
                            DaoMsg.updateState(mUser.pin, tcpDownAnswer.id, EnumMessageSendStatus.MSG_SUCCESS.value());
                        } else {
                            LogUtils.e("ActivityChatting", "onServiceReceivedPacket(),MESSAGE_DOWN_ANSWER >>><<< : tcpDownAnswer.body.chatinfo.venderId != mVenderId ");
                            return;
                        }
                    } catch (Throwable throwable) {
                        ThrowableExtension.printStackTrace(throwable);
                    }
                }
            } else if (baseMsg.type.equals("chat_guide")) {
                LogUtils.d("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_DOWN_CHAT_GUIDE >>><<<");
                if (baseMsg instanceof TcpDownChatGuide) {
                    // The MsgList row for the current vender is marked successful before any
                    // check, so even a guide that is then dropped updates it.
                    DaoMsgList.updateState(mUser.pin, mVenderId, EnumMessageSendStatus.MSG_SUCCESS.value());
                    TcpDownChatGuide downChatGuide = (TcpDownChatGuide) baseMsg;
                    if (downChatGuide.body == null || TextUtils.isEmpty(downChatGuide.body.venderId)) {
                        LogUtils.e("ActivityChatting", "onServiceReceivedPacket(),MESSAGE_DOWN_CHAT_GUIDE >>><<< : body is null or venderId is empty");
                        MobTrack.putTrack("ActivityChatting.MESSAGE_DOWN_CHAT_GUIDE." + baseMsg.type, "tcp", 2, "body is null or venderId is empty", "", 0);
                        return;
                    }
                    // A guide is shown only for the current vender and with at least one data
                    // entry; the page gets the raw packet with direction value 1 and READ,
                    // converted by convertModelSdkBase2Json with 1 as second argument.
                    if (mVenderId.equals(downChatGuide.body.venderId)) {
                        ArrayList<TcpDownChatGuide.Body.Data> list = downChatGuide.body.data;
                        if (list != null && list.size() > 0) {
                            LogUtils.d("ActivityChatting", "onServiceReceivedPacket(),MESSAGE_DOWN_CHAT_GUIDE >>><<<");
                            ChatMsgShow.Result.Info resultInfo = new ChatMsgShow.Result.Info(EnumMessageSendStatus.MSG_SUCCESS.value(), "", 1, EnumMessageReadStatus.READ.value(), "", "", 0, 0);
                            ModelSdkBase modelSdkBase = ProtocolFactory.createChatMsgShow(baseMsg.packet, "", resultInfo);
                            String jsonModel = ProtocolConvertBeanUtils.convertModelSdkBase2Json(JsonUtils.getInstance().toJson(modelSdkBase), 1);
                            mJSCallback.callJs(jsonModel);
                        } else {
                            LogUtils.e("ActivityChatting", "onServiceReceivedPacket(),MESSAGE_DOWN_CHAT_GUIDE >>><<< : group is empty");
                        }
                    } else {
                        LogUtils.e("ActivityChatting", "onServiceReceivedPacket(),MESSAGE_DOWN_CHAT_GUIDE >>><<< : mVenderId is not equal to venderId ");
                    }
                } else {
                    LogUtils.e("ActivityChatting", "onServiceReceivedPacket(),MESSAGE_DOWN_CHAT_GUIDE >>><<< : TcpDownChatGuide ERROR!!");
                }
            } else if (baseMsg.type.equals("chat_message_result")) {// result of a sent chat message
                LogUtils.d("ActivityChatting", "onServiceReceivedPacket(),MESSAGE_DOWN_CHAT_MESSAGE_RESULT >>><<<");
                // Results count as success unless the code is 191; code 183 also redirects the
                // chat before the result is shown.
                boolean result = true;// default success
                if (baseMsg instanceof TcpDownChatMessageResult) {
                    TcpDownChatMessageResult tcpDownChatMessageResult = (TcpDownChatMessageResult) baseMsg;
                    if (tcpDownChatMessageResult.body == null) {
                        LogUtils.e("ActivityChatting", "onServiceReceivedPacket(),MESSAGE_DOWN_CHAT_MESSAGE_RESULT >>><<< : body is null ");
                        MobTrack.putTrack("ActivityChatting.MESSAGE_DOWN_CHAT_MESSAGE_RESULT." + baseMsg.type, "tcp", 2, "body is null ", "", 0);
                        return;
                    }
                    switch (tcpDownChatMessageResult.body.code) {
                        case 183:// the chat needs to be dispatched to another vender or to JIMI

                            if (tcpDownChatMessageResult.body.data != null) {
                                HashMap<String, String> chatinfo = new HashMap<>();
                                boolean isOtherVender = false;
                                // A result carrying a venderId moves the session to CHAT. For a
                                // different vender, groupId, pid and orderId are first removed
                                // from mNewChatInfo; then any non-empty groupId, appId, pid and
                                // orderId replace the fields. Example: mVenderId A, result vender
                                // B and appId X give mVenderId B, mVenderAppId X, a merge with
                                // {appId=X, venderId=B} after the removals, and
                                // reloadChatInfo(true).
                                if (!TextUtils.isEmpty(tcpDownChatMessageResult.body.data.venderId)) {
                                    mSessionType = EnumSessionType.CHAT.value();
                                    if (Looper.myLooper() == Looper.getMainLooper()) {
                                        initTitleBarData();
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                initTitleBarData();
                                            }
                                        });
                                    }
                                    globalParam();
                                    if (!mVenderId.equals(tcpDownChatMessageResult.body.data.venderId)) {// 不同商家
                                        LogUtils.d("ActivityChatting", "分流不同商家");
                                        mNewChatInfo.remove("groupId");
                                        mNewChatInfo.remove("pid");
                                        mNewChatInfo.remove("orderId");
                                        isOtherVender = true;
                                    } else {
                                        LogUtils.d("ActivityChatting", "分流同一商家");
                                    }

                                    if (!TextUtils.isEmpty(tcpDownChatMessageResult.body.data.groupId)) {
                                        mGroupId = tcpDownChatMessageResult.body.data.groupId;
                                        chatinfo.put("groupId", mGroupId);
                                    }
                                    if (!TextUtils.isEmpty(tcpDownChatMessageResult.body.data.appId)) {
                                        mVenderAppId = tcpDownChatMessageResult.body.data.appId;
                                        chatinfo.put("appId", mVenderAppId);
                                    }
                                    if (!TextUtils.isEmpty(tcpDownChatMessageResult.body.data.pid)) {
                                        mPid = tcpDownChatMessageResult.body.data.pid;
                                        chatinfo.put("pid", mPid);
                                    }
                                    if (!TextUtils.isEmpty(tcpDownChatMessageResult.body.data.orderId)) {
                                        mOrderId = tcpDownChatMessageResult.body.data.orderId;
                                        chatinfo.put("orderId", mOrderId);
                                    }
                                    mVenderId = tcpDownChatMessageResult.body.data.venderId;
                                    chatinfo.put("venderId", mVenderId);
                                    mNewChatInfo = (HashMap<String, String>) ProtocolConvertBeanUtils.mergeMap(mNewChatInfo, chatinfo);
                                    // Another vender gets the reload bar whose button can greet
                                    // later; the same vender is greeted at once without storing.
                                    if (isOtherVender) {
                                        reloadChatInfo(true);
                                    } else {
                                        sayHello();
                                    }
                                } else if (!TextUtils.isEmpty(tcpDownChatMessageResult.body.data.url)) {

                                    // Without a venderId but with a url the session moves to JIMI;
                                    // groupId, appId, pid and orderId are taken from the result
                                    // when given, the vender id stays as it is, and the greeting
                                    // is sent.
                                    LogUtils.d("ActivityChatting", "分流JIMI");
                                    mSessionType = EnumSessionType.JIMI.value();
                                    if (Looper.myLooper() == Looper.getMainLooper()) {
                                        initTitleBarData();
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                initTitleBarData();
                                            }
                                        });
                                    }
                                    globalParam();

                                    if (!TextUtils.isEmpty(tcpDownChatMessageResult.body.data.groupId)) {
                                        mGroupId = tcpDownChatMessageResult.body.data.groupId;
                                        chatinfo.put("groupId", mGroupId);
                                    }
                                    if (!TextUtils.isEmpty(tcpDownChatMessageResult.body.data.appId)) {
                                        mVenderAppId = tcpDownChatMessageResult.body.data.appId;
                                        chatinfo.put("appId", mVenderAppId);
                                    }
                                    if (!TextUtils.isEmpty(tcpDownChatMessageResult.body.data.pid)) {
                                        mPid = tcpDownChatMessageResult.body.data.pid;
                                        chatinfo.put("pid", mPid);
                                    }
                                    if (!TextUtils.isEmpty(tcpDownChatMessageResult.body.data.orderId)) {
                                        mOrderId = tcpDownChatMessageResult.body.data.orderId;
                                        chatinfo.put("orderId", mOrderId);
                                    }
                                    sayHello();
                                }
                            }
                            break;

                        case 191:
                            result = false;
                            break;

                        default:
                            break;
                    }
                }
                if (result) {
                    baseMsg.state = EnumMessageSendStatus.MSG_SUCCESS.value();
                } else {
                    baseMsg.state = EnumMessageSendStatus.MSG_FAILED.value();
                }

                // The result is converted once and sent to the page twice, through
                // convertModelSdkBase2Json with 1 and then 2, and only while this activity is the
                // current one; the state set above goes only to the page.
                ModelSdkBase modelSdkBase = ProtocolConvertBeanUtils.tcpDownChatResult2MsgShow(baseMsg);
                LogUtils.d("ActivityChatting", "onServiceReceivedPacket: MESSAGE_DOWN_CHAT_MESSAGE_RESULT >>><<<<,modelSdkBase:" + modelSdkBase);

                String json = GsonFactory.getInstance().toJson(modelSdkBase);
                if (ActivityManagerUtil.getInstance().currentActivity().equals((ActivityChatting.this))) {
                    String jsonEval = ProtocolConvertBeanUtils.convertModelSdkBase2Json(json, 1);
                    mJSCallback.callJs(jsonEval);
                    String jsonSend = ProtocolConvertBeanUtils.convertModelSdkBase2Json(json, 2);
                    mJSCallback.callJs(jsonSend);
                } else {
                    LogUtils.e("ActivityChatting", "onServiceReceivedPacket(),MESSAGE_DOWN_CHAT_MESSAGE_RESULT >>><<< : this is not the top activity ");
                }

            } else if (baseMsg.type.equals("chat_transfer_notice")) {//Transfer notice message , in this message fromvenderid = mVenderId
                LogUtils.d("ActivityChatting", "onServiceReceivedPacket(),MESSAGE_DOWN_CHAT_TRANSFER_NOTICE >>><<<");
                if (baseMsg instanceof TcpDownChatTransferNotice) {
                    TcpDownChatTransferNotice chatTransferNotice = (TcpDownChatTransferNotice) baseMsg;
                    if (chatTransferNotice.body == null || TextUtils.isEmpty(chatTransferNotice.body.fromVenderId) || TextUtils.isEmpty(chatTransferNotice.body.venderId)) {
                        LogUtils.e("ActivityChatting", "onServiceReceivedPacket(),MESSAGE_DOWN_CHAT_TRANSFER_NOTICE >>><<< : body is null or fromVenderId is null or venderId is null");
                        MobTrack.putTrack("ActivityChatting.MESSAGE_DOWN_CHAT_TRANSFER_NOTICE." + baseMsg.type, "tcp", 2, "body is null or fromVenderId is null or venderId is null ", "", 0);
                        return;
                    }
                    // A transfer notice counts only when it leaves the current vender. The page is
                    // shown the notice, and if the target vender differs the screen switches to
                    // it, takes groupId and appId when given, clears mIsInitData and asks for chat
                    // info, whose reply then loads history again.
                    if (!TextUtils.isEmpty(mVenderId) && mVenderId.equals(chatTransferNotice.body.fromVenderId)) {

                        ModelSdkBase modelSdkBase = ProtocolFactory.createChatMsgShow(GsonFactory.getInstance().toJson(baseMsg), "chat_transfer_notice", null);
                        String jsonModel = GsonFactory.getInstance().toJson(modelSdkBase);
                        mJSCallback.callJs(jsonModel);
                        if (!mVenderId.equals(chatTransferNotice.body.venderId)) {
                            mVenderId = chatTransferNotice.body.venderId;

                            if (!TextUtils.isEmpty(chatTransferNotice.body.groupId)) {
                                mGroupId = chatTransferNotice.body.groupId;
                            }

                            if (!TextUtils.isEmpty(chatTransferNotice.body.appId)) {
                                mVenderAppId = chatTransferNotice.body.appId;
                            }

                            mIsInitData = false;
                            requestChatInfo();
                        }
                    } else {
                        LogUtils.e("ActivityChatting", "onServiceReceivedPacket(),MESSAGE_DOWN_CHAT_TRANSFER_NOTICE >>><<< : mVenderId is null or mVenderId is not equals fromVenderId");
                        MobTrack.putTrack("ActivityChatting.MESSAGE_DOWN_CHAT_TRANSFER_NOTICE." + baseMsg.type, "tcp", 2, "mVenderId is null or mVenderId is not equals fromVenderId ", "", 0);
                        return;
                    }
                }
            } else if (baseMsg.type.equals("chat_evaluate")) {
                LogUtils.v("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_DOWN_EVALUATE >>><<<");
                if (baseMsg instanceof TcpDownChatEvaluate) {
                    TcpDownChatEvaluate tcpDownChatEvaluate = (TcpDownChatEvaluate) baseMsg;
                    if (tcpDownChatEvaluate != null
                            && tcpDownChatEvaluate.body != null
                            && !TextUtils.isEmpty(tcpDownChatEvaluate.body.venderId)
                            && tcpDownChatEvaluate.body.venderId.equals(mVenderId)) {
                        // Result codes "1", "161", "162" and "163" delete stored
                        // chat_invite_evaluate messages for this vender; the evaluate packet is
                        // shown whatever the code.
                        if ("1".equals(tcpDownChatEvaluate.body.code)
                                || "161".equals(tcpDownChatEvaluate.body.code)
                                || "162".equals(tcpDownChatEvaluate.body.code)
                                || "163".equals(tcpDownChatEvaluate.body.code)) {
                            DaoMsg.deleteMsgByType(mUser.pin, mVenderId, "chat_invite_evaluate");
                        }
                        ModelSdkBase modelSdkBase = ProtocolFactory.createChatMsgShow(GsonFactory.getInstance().toJson(baseMsg)
                                , "chat_evaluate", null);
                        String jsonModel = GsonFactory.getInstance().toJson(modelSdkBase);
                        mJSCallback.callJs(jsonModel);
                    }
                }

            } else if (baseMsg.type.equals("jimi_evaluate")) {//JIMI的评价
                LogUtils.v("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_DOWN_JIMI_EVALUATE >>><<<");
                if (baseMsg instanceof TcpDownJimiEvaluate) {
                    TcpDownJimiEvaluate tcpDownJimiEvaluate = (TcpDownJimiEvaluate) baseMsg;
                    if (tcpDownJimiEvaluate != null
                            && tcpDownJimiEvaluate.body != null
                            && !TextUtils.isEmpty(tcpDownJimiEvaluate.body.venderId)
                            && tcpDownJimiEvaluate.body.venderId.equals(mVenderId)) {
                        if ("1".equals(tcpDownJimiEvaluate.body.code)
                                || "161".equals(tcpDownJimiEvaluate.body.code)
                                || "162".equals(tcpDownJimiEvaluate.body.code)
                                || "163".equals(tcpDownJimiEvaluate.body.code)) {
                            DaoMsg.deleteMsgByType(mUser.pin, mVenderId, "chat_invite_evaluate");
                        }
                        ModelSdkBase modelSdkBase = ProtocolFactory.createChatMsgShow(GsonFactory.getInstance().toJson(baseMsg), "jimi_evaluate", null);
                        String jsonModel = GsonFactory.getInstance().toJson(modelSdkBase);
                        mJSCallback.callJs(jsonModel);
                    }
                }
            } else if ("failure".equals(baseMsg.type)) {
                LogUtils.v("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_DOWN_FAILURE >>><<<");
                if (baseMsg instanceof TcpDownFailure) {

                    TcpDownFailure tcpDownFailure = (TcpDownFailure) baseMsg;
                    if (tcpDownFailure != null && tcpDownFailure.body != null) {
                        if (!TextUtils.isEmpty(tcpDownFailure.body.code)) {
                            String code = tcpDownFailure.body.code;
                            LogUtils.v("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_DOWN_FAILURE >>><<< code:" + code);
                            // Codes 110 and 111 send MSG_REQUEST_AUTH_STATUS without delay; other codes
                            // only log.
                            if ("110".equals(code) || "111".equals(code)) {
                                LogUtils.d("ActivityChatting", "onServiceReceivedPacket: >>><<< MESSAGE_DOWN_FAILURE , MSG_REQUEST_AUTH_STATUS ");
                                mMyHandler.sendEmptyMessage(MSG_REQUEST_AUTH_STATUS);
                            }
                        }
                        // A failure for a chat or JIMI message marks the row and the conversation
                        // failed and redraws the message from its stored original protocol as
                        // MSG_FAILED; an id with no stored row stops after the state update.
                        if (!TextUtils.isEmpty(tcpDownFailure.body.type) && (tcpDownFailure.body.type.equals("jimi_message") || tcpDownFailure.body.type.equals("chat_message"))) {
                            DaoMsg.updateState(mUser.pin, tcpDownFailure.id, EnumMessageSendStatus.MSG_FAILED.value());
                            Msg dbMsg = DaoMsg.findMsgByUUID(tcpDownFailure.id);
                            if (dbMsg == null) {
                                return;
                            }
                            DaoMsgList.updateState(mUser.pin, dbMsg.body_chatinfo_venderId, EnumMessageSendStatus.MSG_FAILED.value());
                            EnumMessageDirection messageDirection;
                            if (dbMsg.from_pin.equals(mUser.pin)) {
                                messageDirection = EnumMessageDirection.SEND;
                            } else {
                                messageDirection = EnumMessageDirection.RECEIVER;
                            }
                            ChatMsgShow.Result.Info resultInfo = new ChatMsgShow.Result.Info(EnumMessageSendStatus.MSG_FAILED.value(), "", messageDirection.value(), EnumMessageReadStatus.UNREAD.value(), dbMsg.body_url, dbMsg.body_thumbnail, dbMsg.body_width, dbMsg.body_height);
                            ModelSdkBase modelSdkBase = ProtocolFactory.createChatMsgShow(dbMsg.originalProtocol, dbMsg.type, resultInfo);
                            String jsonModel = JsonUtils.getInstance().toJson(modelSdkBase);
                            LogUtils.d("ActivityChatting", "failure of send msg: >>><<<<,jsonModel:" + jsonModel);
                            mJSCallback.callJs(jsonModel);
                        }
                    }
                }
            } else if ("sys_msg".equals(baseMsg.type)) {
                LogUtils.v("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_DOWN_SYSTEM_INFO >>><<<");
                if (baseMsg instanceof TcpDownSystemInfo) {
                    TcpDownSystemInfo tcpDownSystemInfo = (TcpDownSystemInfo) baseMsg;
                    if (tcpDownSystemInfo.body != null) {
                        // System messages are shown only for the current vender.
                        if (mVenderId.equals(tcpDownSystemInfo.body.venderId)) {
                            ModelSdkBase modelSdkBase = ProtocolFactory.createChatMsgShow(JsonUtils.getInstance().toJson(tcpDownSystemInfo), "", null);
                            String jsonModel = JsonUtils.getInstance().toJson(modelSdkBase);
                            mJSCallback.callJs(jsonModel);
                        } else {
                            return;
                        }
                    }
                }
            } else if ("chat_invite_evaluate".equals(baseMsg.type)) {
                LogUtils.v("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_DOWN_CHAT_INVITE_EVALUATE >>><<<");
                if (baseMsg instanceof TcpDownChatInviteEvaluate) {
                    TcpDownChatInviteEvaluate tcpDownChatInviteEvaluate = (TcpDownChatInviteEvaluate) baseMsg;
                    if (tcpDownChatInviteEvaluate.body != null) {
                        // Invitations to evaluate are shown only for the current, non-empty
                        // vender.
                        if (TextUtils.isEmpty(mVenderId) || !mVenderId.equals(tcpDownChatInviteEvaluate.body.venderId)) {
                            return;
                        }
                        ModelSdkBase modelSdkBase = ProtocolFactory.createChatMsgShow(GsonFactory.getInstance().toJson(tcpDownChatInviteEvaluate), ((TcpDownChatInviteEvaluate) baseMsg).type, null);
                        String jsonModel = GsonFactory.getInstance().toJson(modelSdkBase);
                        mJSCallback.callJs(jsonModel);
                    }
                }
            } else if ("ack".equals(baseMsg.type)) {
                LogUtils.v("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_DOWN_ACK >>><<<");
                // An ack for a JIMI message marks the conversation successful and redraws the
                // stored message with that id; acks of other types are only logged.
                TcpDownAck tcpDownAck = (TcpDownAck) baseMsg;

                if (tcpDownAck.body != null) {
                    if ("jimi_message".equals(tcpDownAck.body.type)) {
                        LogUtils.v("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_DOWN_ACK, MESSAGE_JIMI >>><<<");
                        DaoMsgList.updateState(mUser.pin, mVenderId, EnumMessageSendStatus.MSG_SUCCESS.value());
                        Msg dbMsg = DaoMsg.findMsgByUUID(tcpDownAck.id);
                        LogUtils.v("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_DOWN_ACK,  >>><<< msg:" + dbMsg);
                        ModelSdkBase modelSdkBase = ProtocolConvertBeanUtils.msg2MsgShow(dbMsg);
                        LogUtils.v("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_DOWN_ACK,  >>><<< modelSdkBase:" + modelSdkBase);
                        String modelSdkBaseJson = GsonFactory.getInstance().toJson(modelSdkBase);
                        LogUtils.v("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_DOWN_ACK,  >>><<< modelSdkBaseJson:" + modelSdkBaseJson);
                        mJSCallback.callJs(modelSdkBaseJson);
                    } else {
                        LogUtils.v("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_DOWN_ACK,  >>><<< msg of other:" + tcpDownAck.body.type);
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LogUtils.e("ActivityChatting", "onServiceReceivedPacket(): >>><<< exception: ", e);
        }
        LogUtils.d("ActivityChatting", "onServiceReceivedPacket() <<<");
    }


    /**
     * getchatinfo 更新聊天的各项参数
     *
     * @param getChatInfo                 the received chat info packet
     * @param replaceSessionType          whether the session type is taken from the packet
     * @param replaceChatinfo             only if replaceChatinfo is true, a packet for a different vender is accepted
     */
    private void init_get_chat_info(TcpDownGetChatInfo getChatInfo, boolean replaceSessionType, boolean replaceChatinfo) {
        // Applies an accepted chat-info packet: copies user type, class and sessionFirst, then the
        // cached vender, JIMI and waiter data; updates the stored session type, the title and page
        // parameters; schedules history loading; and sends the launch content when aid is known.
        // If vender id or session type is still empty at the end, the reload bar is shown.
        LogUtils.d("ActivityChatting", "init_get_chat_info() >>>,replaceSessionType:" + replaceSessionType + ", replaceChatinfo:" + replaceChatinfo + ", packet:" + getChatInfo);
        // Loading is dismissed first, so every exit from this method ends the spinner.
        dismissLoading();
        if (null == getChatInfo) {
            return;
        }
        mGetChatInfo = getChatInfo;
        if (null == mGetChatInfo) {
            LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<: null == mGetChatInfo");
            if (TextUtils.isEmpty(mVenderId) || TextUtils.isEmpty(mSessionType)) {
                reloadChatInfo();
                MobTrack.putTrack("ActivityChatting.init_get_chat_info." + mGetChatInfo.type, "tcp", 2, "mVenderId is null or mSessionType is null", "", 0);
                return;
            }
            LogUtils.d("ActivityChatting", "init_get_chat_info() <<<");
            return;
        }
        if (null == mGetChatInfo.body) {
            LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<: null == mGetChatInfo.body");
            if (TextUtils.isEmpty(mVenderId) || TextUtils.isEmpty(mSessionType)) {
                reloadChatInfo();
                MobTrack.putTrack("ActivityChatting.init_get_chat_info." + mGetChatInfo.type, "tcp", 2, "mVenderId is null or mSessionType is null", "", 0);
                return;
            }
            LogUtils.d("ActivityChatting", "init_get_chat_info() <<<");
            return;
        }
        // Posted before the vender check, so the one-second MSG_HIDE_CONNETSTATUS_WHAT is queued even when the
        // packet is dropped below.
        mMyHandler.sendEmptyMessageDelayed(MSG_HIDE_CONNETSTATUS_WHAT, 1 * 1000);
        // The mismatch test compares the cached vender id with a non-empty mVenderId, so a screen
        // opened without a vender id accepts any vender.
        if (null != mGetChatInfo.body.cache && !replaceChatinfo && !TextUtils.isEmpty(mVenderId) && !mGetChatInfo.body.cache.vender.id.equals(mVenderId)) {
            LogUtils.e("ActivityChatting", "init_get_chat_info venderId different");
            return;
        }
        // An empty session type is only tracked; with replaceSessionType it still overwrites
        // mSessionType, and the final check then shows the reload bar.
        if (TextUtils.isEmpty(mGetChatInfo.body.sessionType)) {
            MobTrack.putTrack(getApplicationContext(), "ActivityChatting.init_get_chat_info.", "get_chat_info", 2, MessageFactory.toJson(getChatInfo), "sessionType is null");
        }
        if (replaceSessionType) {
            mSessionType = mGetChatInfo.body.sessionType;
        }
        // User type and class are put into mNewChatInfo as received, null included.
        mUserType = mGetChatInfo.body.userType;
        mNewChatInfo.put("userType", mUserType);
        mUserClass = mGetChatInfo.body.userClass;
        mNewChatInfo.put("userClass", mUserClass);
        mSessionFirst = mGetChatInfo.body.sessionFirst;
        // Without a cache block the screen keeps its launch data; only an empty vender id or
        // session type leads to the reload bar.
        if (null == mGetChatInfo.body.cache) {
            LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<: null == mGetChatInfo.body.cache");
            if (TextUtils.isEmpty(mVenderId) || TextUtils.isEmpty(mSessionType)) {
                reloadChatInfo();
                MobTrack.putTrack("ActivityChatting.init_get_chat_info." + mGetChatInfo.type, "tcp", 2, "mVenderId is null or mSessionType is null", "", 0);
                return;
            }
        } else {
            if (null == mGetChatInfo.body.cache.vender) {
                LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<: null == mGetChatInfo.body.cache.vender");
            } else {
                // The cached vender overrides mVenderId, so the reply decides which vender this
                // screen serves; the bottom fragment is initialised again for it.
                mVenderId = mGetChatInfo.body.cache.vender.id;
                if (!TextUtils.isEmpty(mVenderId) && null != mFragmentChatBottom) {
                    mFragmentChatBottom.initData(mUser.pin, mVenderId);
                }
                mVenderName = mGetChatInfo.body.cache.vender.name;
                mVenderAppId = mGetChatInfo.body.cache.vender.appId;
                mVenderAvatar = mGetChatInfo.body.cache.vender.avatar;
                mVenderShop = mGetChatInfo.body.cache.vender.mshop;
                mVenderType = mGetChatInfo.body.cache.vender.type;
                mVenderLabel = mGetChatInfo.body.cache.vender.label;
                mShop = mGetChatInfo.body.cache.vender.mshop;
                mShopedVenderId = mGetChatInfo.body.cache.vender.shopedVenderId;
                {
                    // The shop icon is visible only when shopedVenderId is non-empty, and the
                    // change is made on the main thread.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        if (!TextUtils.isEmpty(mShopedVenderId)) {
                            mToShop.setVisibility(View.VISIBLE);
                        } else {
                            mToShop.setVisibility(View.GONE);
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(mShopedVenderId)) {
                                    mToShop.setVisibility(View.VISIBLE);
                                } else {
                                    mToShop.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
                // The merge combines the launch parameters in mOldChatInfo with the values just
                // put, and its result replaces mNewChatInfo.
                mNewChatInfo.put("venderId", mVenderId);
                mNewChatInfo.put("appId", mVenderAppId);
                mNewChatInfo = (HashMap<String, String>) ProtocolConvertBeanUtils.mergeMap(mOldChatInfo, mNewChatInfo);
            }
            if (null == mGetChatInfo.body.cache.jimi) {
                LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<: null == mGetChatInfo.body.cache.jimi");
            } else {
                // JIMI name, avatar and source feed the title and global parameters; the source
                // also goes into mNewChatInfo.
                mJimiAvatar = mGetChatInfo.body.cache.jimi.avatar;
                mJimiName = mGetChatInfo.body.cache.jimi.name;
                mJimiSource = mGetChatInfo.body.cache.jimi.source;
                mNewChatInfo.put("source", mJimiSource);
            }

            if (null == mGetChatInfo.body.cache.waiter) {
                LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<: null == mGetChatInfo.body.cache.waiter");
            } else {
                // Waiter name, avatar, star and served count feed the CHAT title.
                mWaiterAvatar = mGetChatInfo.body.cache.waiter.avatar;
                mWaiterName = mGetChatInfo.body.cache.waiter.name;
                mWaiterStar = mGetChatInfo.body.cache.waiter.star;
                mWaiterServed = mGetChatInfo.body.cache.waiter.served;
            }
            // The conversation row is told the session type: CHAT stays CHAT, and any other
            // non-empty value is stored as JIMI.
            if (!TextUtils.isEmpty(mSessionType)) {
                try {
                    if (mSessionType.equals(EnumSessionType.CHAT.value()))
                    {
                        DaoMsgList.updateSessionType(mUser.pin, mVenderId, EnumSessionType.CHAT.value());
                    } else {
                        DaoMsgList.updateSessionType(mUser.pin, mVenderId, EnumSessionType.JIMI.value());
                    }
                } catch (Throwable throwable) {
                    LogUtils.e("ActivityChatting", "init_get_chat_info: >>><<< exception:", throwable);
                }
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                initTitleBarData();
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initTitleBarData();//填充标题栏内容
                    }
                });
            }

            globalParam();

            // MSG_INIT_DATA runs initData, which sets mIsInitData, so replies arriving after that
            // skip this step; the handler removes queued duplicates.
            if (!mIsInitData) {
                mMyHandler.sendEmptyMessageDelayed(MSG_INIT_DATA, 100);
            }

            LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<mUser.aid:" + mUser.aid);
            // Content is sent only for a non-empty aid. If the page has not finished loading,
            // sending is retried through MSG_SAY_HELLO_WHAT after 100 ms.
            if (!TextUtils.isEmpty(mUser.aid)) {
                if (mIsOnPageFinished) {
                    sendContent();
                } else {
                    mMyHandler.sendEmptyMessageDelayed(MSG_SAY_HELLO_WHAT, 100);
                }
            }
        }// end null==mGetChatInfo.body.cache

        // Example: a cache block whose vender is null on a screen launched without venderId leaves
        // mVenderId empty, so the reload bar appears and a track event is written.
        if (TextUtils.isEmpty(mVenderId) || TextUtils.isEmpty(mSessionType)) {
            reloadChatInfo();
            MobTrack.putTrack("ActivityChatting.init_get_chat_info." + mGetChatInfo.type, "tcp", 2, "mVenderId is null or mSessionType is null", "", 0);
            return;
        }
        LogUtils.d("ActivityChatting", "init_get_chat_info() <<<");
    }


    /**
     * getchatinfo 更新聊天的各项参数
     *
     * @param getChatInfo                 the received chat info packet
     * @param replaceSessionType          whether the session type is taken from the packet
     * @param replaceChatinfo             only if replaceChatinfo is true, a packet for a different vender is accepted
     * @param sayHello                    whether to say hello instead of sending the content
     */
    private void init_get_chat_info(TcpDownGetChatInfo getChatInfo, boolean replaceSessionType, boolean replaceChatinfo, boolean sayHello) {
        // Same steps as the three-argument overload; the only difference is at the end, where a
        // loaded page greets with sayHello instead of sending the launch content when sayHello is
        // true. The get_chat_info branch calls it with all three flags true for requests that
        // asked for a greeting.
        LogUtils.d("ActivityChatting", "init_get_chat_info() >>>,replaceSessionType:" + replaceSessionType + ", replaceChatinfo:" + replaceChatinfo + ", sayHello:" + sayHello + ", packet:" + getChatInfo);
        dismissLoading();
        if (null == getChatInfo) {
            return;
        }
        mGetChatInfo = getChatInfo;
        if (null == mGetChatInfo) {
            LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<: null == mGetChatInfo");
            if (TextUtils.isEmpty(mVenderId) || TextUtils.isEmpty(mSessionType)) {
                reloadChatInfo();
                MobTrack.putTrack("ActivityChatting.init_get_chat_info." + mGetChatInfo.type, "tcp", 2, "mVenderId is null or mSessionType is null", "", 0);
                return;
            }
            LogUtils.d("ActivityChatting", "init_get_chat_info() <<<");
            return;
        }
        if (null == mGetChatInfo.body) {
            LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<: null == mGetChatInfo.body");
            if (TextUtils.isEmpty(mVenderId) || TextUtils.isEmpty(mSessionType)) {
                reloadChatInfo();
                MobTrack.putTrack("ActivityChatting.init_get_chat_info." + mGetChatInfo.type, "tcp", 2, "mVenderId is null or mSessionType is null", "", 0);
                return;
            }
            LogUtils.d("ActivityChatting", "init_get_chat_info() <<<");
            return;
        }
        mMyHandler.sendEmptyMessageDelayed(MSG_HIDE_CONNETSTATUS_WHAT, 1 * 1000);
        // As in the other overload, a packet for a different vender is dropped unless
        // replaceChatinfo is true, after MSG_HIDE_CONNETSTATUS_WHAT was already queued.
        if (null != mGetChatInfo.body.cache && !replaceChatinfo && !TextUtils.isEmpty(mVenderId) && !mGetChatInfo.body.cache.vender.id.equals(mVenderId)) {
            LogUtils.e("ActivityChatting", "init_get_chat_info venderId different");
            return;
        }
        if (TextUtils.isEmpty(mGetChatInfo.body.sessionType)) {
            MobTrack.putTrack(getApplicationContext(), "ActivityChatting.init_get_chat_info.", "get_chat_info", 2, MessageFactory.toJson(getChatInfo), "sessionType is null");
        }
        if (replaceSessionType) {
            // With replaceSessionType true, as on the greeting path, the reply's session type
            // replaces the launch one.
            mSessionType = mGetChatInfo.body.sessionType;
        }
        mUserType = mGetChatInfo.body.userType;
        mNewChatInfo.put("userType", mUserType);
        mUserClass = mGetChatInfo.body.userClass;
        mNewChatInfo.put("userClass", mUserClass);
        mSessionFirst = mGetChatInfo.body.sessionFirst;
        if (null == mGetChatInfo.body.cache) {
            LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<: null == mGetChatInfo.body.cache");
            if (TextUtils.isEmpty(mVenderId) || TextUtils.isEmpty(mSessionType)) {
                reloadChatInfo();
                MobTrack.putTrack("ActivityChatting.init_get_chat_info." + mGetChatInfo.type, "tcp", 2, "mVenderId is null or mSessionType is null", "", 0);
                return;
            }
        } else {
            if (null == mGetChatInfo.body.cache.vender) {
                LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<: null == mGetChatInfo.body.cache.vender");
            } else {
                mVenderId = mGetChatInfo.body.cache.vender.id;
                if (!TextUtils.isEmpty(mVenderId) && null != mFragmentChatBottom) {
                    mFragmentChatBottom.initData(mUser.pin, mVenderId);
                }
                mVenderName = mGetChatInfo.body.cache.vender.name;
                mVenderAppId = mGetChatInfo.body.cache.vender.appId;
                mVenderAvatar = mGetChatInfo.body.cache.vender.avatar;
                mVenderShop = mGetChatInfo.body.cache.vender.mshop;
                mVenderType = mGetChatInfo.body.cache.vender.type;
                mVenderLabel = mGetChatInfo.body.cache.vender.label;
                mShop = mGetChatInfo.body.cache.vender.mshop;
                mShopedVenderId = mGetChatInfo.body.cache.vender.shopedVenderId;
                {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        if (!TextUtils.isEmpty(mShopedVenderId)) {
                            mToShop.setVisibility(View.VISIBLE);
                        } else {
                            mToShop.setVisibility(View.GONE);
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(mShopedVenderId)) {
                                    mToShop.setVisibility(View.VISIBLE);
                                } else {
                                    mToShop.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
                mNewChatInfo.put("venderId", mVenderId);
                mNewChatInfo.put("appId", mVenderAppId);
                mNewChatInfo = (HashMap<String, String>) ProtocolConvertBeanUtils.mergeMap(mOldChatInfo, mNewChatInfo);
            }
            if (null == mGetChatInfo.body.cache.jimi) {
                LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<: null == mGetChatInfo.body.cache.jimi");
            } else {

                mJimiAvatar = mGetChatInfo.body.cache.jimi.avatar;
                mJimiName = mGetChatInfo.body.cache.jimi.name;
                mJimiSource = mGetChatInfo.body.cache.jimi.source;
                mNewChatInfo.put("source", mJimiSource);
            }
            if (null == mGetChatInfo.body.cache.waiter) {
                LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<: null == mGetChatInfo.body.cache.waiter");
            } else {
                mWaiterAvatar = mGetChatInfo.body.cache.waiter.avatar;
                mWaiterName = mGetChatInfo.body.cache.waiter.name;
                mWaiterStar = mGetChatInfo.body.cache.waiter.star;
                mWaiterServed = mGetChatInfo.body.cache.waiter.served;
            }
            if (!TextUtils.isEmpty(mSessionType)) {
                try {
                    if (mSessionType.equals(EnumSessionType.CHAT.value()))
                    {
                        DaoMsgList.updateSessionType(mUser.pin, mVenderId, EnumSessionType.CHAT.value());
                    } else {
                        DaoMsgList.updateSessionType(mUser.pin, mVenderId, EnumSessionType.JIMI.value());
                    }
                } catch (Throwable throwable) {
                    LogUtils.e("ActivityChatting", "init_get_chat_info: >>><<< exception:", throwable);
                }
            }

            if (Looper.myLooper() == Looper.getMainLooper()) {
                initTitleBarData();//填充标题栏内容
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initTitleBarData();//填充标题栏内容
                    }
                });
            }

            globalParam();

            if (!mIsInitData) {
                mMyHandler.sendEmptyMessageDelayed(MSG_INIT_DATA, 100);
            }

            LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<mUser.aid:" + mUser.aid);
            // Sending needs a non-empty aid. The deferred path posts the same MSG_SAY_HELLO_WHAT whatever
            // sayHello is.
            if (!TextUtils.isEmpty(mUser.aid)) {
                if (mIsOnPageFinished) {
                    // sayHello greets without storing or showing; sendContent stores and shows,
                    // and can send launch text.
                    if (sayHello) {
                        sayHello();
                    } else {
                        sendContent();
                    }
                } else {
                    mMyHandler.sendEmptyMessageDelayed(MSG_SAY_HELLO_WHAT, 100);
                }
            }
        }// end null==mGetChatInfo.body.cache

        if (TextUtils.isEmpty(mVenderId) || TextUtils.isEmpty(mSessionType)) {
            reloadChatInfo();
            MobTrack.putTrack("ActivityChatting.init_get_chat_info." + mGetChatInfo.type, "tcp", 2, "mVenderId is null or mSessionType is null", "", 0);
            return;
        }
        LogUtils.d("ActivityChatting", "init_get_chat_info() <<<");
    }


    /**
     * Applies a chat-info reply like the other overloads but without a vender check, so the cached
     * vender, when present, replaces mVenderId. updateSessionType decides whether the reply's
     * session type is taken; the get_chat_info branch passes true for replies that did not ask for
     * a greeting.
     */
    private void init_get_chat_info(final TcpDownGetChatInfo packet
            , boolean updateSessionType) {
        LogUtils.d("ActivityChatting", "init_get_chat_info() >>>, packet:" + packet);
        dismissLoading();
        if (null == packet) {
            return;
        }
        mGetChatInfo = packet;

        if (null == mGetChatInfo) {
            LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<: null == mGetChatInfo");

            if (TextUtils.isEmpty(mVenderId) || TextUtils.isEmpty(mSessionType)) {
                reloadChatInfo();
                MobTrack.putTrack("ActivityChatting.init_get_chat_info." + packet.type
                        , "tcp", 2, "mVenderId is null or mSessionType is null", "", 0);
                return;
            }

        } else {
            if (null != mGetChatInfo.body) {
                // MSG_HIDE_CONNETSTATUS_WHAT is queued one second later whenever a body is present, even if a
                // check further down then reloads the chat info.
                mMyHandler.sendEmptyMessageDelayed(MSG_HIDE_CONNETSTATUS_WHAT, 1000L);
                if (TextUtils.isEmpty(mGetChatInfo.body.sessionType)) {
                    MobTrack.putTrack(this.getApplicationContext(), "ActivityChatting.init_get_chat_info."
                            , "get_chat_info", 2, MessageFactory.toJson(packet), "sessionType is null");
                }
                // The reply's session type is taken even when empty, which the checks further down
                // then turn into the reload bar.
                if (updateSessionType) {
                    mSessionType = mGetChatInfo.body.sessionType;
                }
                mUserType = mGetChatInfo.body.userType;
                mNewChatInfo.put("userType", mUserType);
                mUserClass = mGetChatInfo.body.userClass;
                mNewChatInfo.put("userClass", mUserClass);

                mSessionFirst = mGetChatInfo.body.sessionFirst;

                if (null != mGetChatInfo.body.cache) {
                    // Vender data updates the fields, the shop icon and mNewChatInfo in the same
                    // way as the other overloads.
                    if (null != mGetChatInfo.body.cache.vender) {
                        mVenderId = mGetChatInfo.body.cache.vender.id;
                        if (!TextUtils.isEmpty(mVenderId) && mFragmentChatBottom != null) {
                            mFragmentChatBottom.initData(mUser.pin, mVenderId);
                        }
                        mVenderName = mGetChatInfo.body.cache.vender.name;
                        mVenderAppId = mGetChatInfo.body.cache.vender.appId;
                        mVenderAvatar = mGetChatInfo.body.cache.vender.avatar;
                        mVenderShop = mGetChatInfo.body.cache.vender.mshop;
                        mVenderType = mGetChatInfo.body.cache.vender.type;
                        mVenderLabel = mGetChatInfo.body.cache.vender.label;
                        mShop = mGetChatInfo.body.cache.vender.mshop;
                        mShopedVenderId = mGetChatInfo.body.cache.vender.shopedVenderId;
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            if (!TextUtils.isEmpty(mShopedVenderId)) {
                                mToShop.setVisibility(View.VISIBLE);
                            } else {
                                mToShop.setVisibility(View.GONE);
                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!TextUtils.isEmpty(mShopedVenderId)) {
                                        mToShop.setVisibility(View.VISIBLE);
                                    } else {
                                        mToShop.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                        mNewChatInfo.put("venderId", mVenderId);
                        mNewChatInfo.put("appId", mVenderAppId);
                        mNewChatInfo = (HashMap<String, String>) ProtocolConvertBeanUtils.mergeMap(mOldChatInfo, mNewChatInfo);
                    } else {
                        LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<: null == mGetChatInfo.body.cache.vender");
                    }
                    if (null != mGetChatInfo.body.cache.jimi) {
                        mJimiAvatar = mGetChatInfo.body.cache.jimi.avatar;
                        mJimiName = mGetChatInfo.body.cache.jimi.name;
                        mJimiSource = mGetChatInfo.body.cache.jimi.source;
                        mNewChatInfo.put("source", mJimiSource);
                    } else {
                        LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<: null == mGetChatInfo.body.cache.jimi");
                    }
                    if (null != mGetChatInfo.body.cache.waiter) {
                        mWaiterAvatar = mGetChatInfo.body.cache.waiter.avatar;
                        mWaiterName = mGetChatInfo.body.cache.waiter.name;
                        mWaiterStar = mGetChatInfo.body.cache.waiter.star;
                        mWaiterServed = mGetChatInfo.body.cache.waiter.served;
                    } else {
                        LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<: null == mGetChatInfo.body.cache.waiter");
                    }
                    /**
                     * 刷新一下消息列表的会话类型
                     */
                    if (!TextUtils.isEmpty(mSessionType)) {
                        try {
                            if (mSessionType.equals(EnumSessionType.CHAT.value())) {
                                DaoMsgList.updateSessionType(mUser.pin, mVenderId, EnumSessionType.CHAT.value());
                            } else {
                                DaoMsgList.updateSessionType(mUser.pin, mVenderId, EnumSessionType.JIMI.value());
                            }
                        } catch (Throwable e) {
                            LogUtils.e("ActivityChatting", "init_get_chat_info: >>><<< exception:", e);
                        }
                    }

                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        initTitleBarData();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initTitleBarData();
                            }
                        });
                    }

                    globalParam();

                    if (!mIsInitData) {
                        // This method never sets mIsInitData, so MSG_INIT_DATA is queued for every
                        // packet until something else sets it.
                        mMyHandler.sendEmptyMessageDelayed(MSG_INIT_DATA, 100L);
                    }

                    LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<mUser.aid:" + mUser.aid);
                    if (!TextUtils.isEmpty(mUser.aid)) {
                        // Content is sent only with a non-empty aid. If the page has not finished
                        // loading, MSG_SAY_HELLO_WHAT is queued after 100 ms instead.
                        if (mIsOnPageFinished) {

                            sendContent();
                        } else {

                            mMyHandler.sendEmptyMessageDelayed(MSG_SAY_HELLO_WHAT, 100L);
                        }
                    }
                } else {
                    LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<: null == mGetChatInfo.body.cache");

                    if (TextUtils.isEmpty(mVenderId) || TextUtils.isEmpty(mSessionType)) {
                        reloadChatInfo();
                        MobTrack.putTrack("ActivityChatting.init_get_chat_info." + packet.type
                                , "tcp", 2, "mVenderId is null or mSessionType is null", "", 0);
                        return;
                    }
                }

                // Even after a full cache block, an empty vender id or session type ends in the
                // reload bar and a track event.
                if (TextUtils.isEmpty(mVenderId) || TextUtils.isEmpty(mSessionType)) {
                    reloadChatInfo();
                    MobTrack.putTrack("ActivityChatting.init_get_chat_info." + packet.type
                            , "tcp", 2, "mVenderId is null or mSessionType is null", "", 0);
                    return;
                }
            } else {
                LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<: null == mGetChatInfo.body");

                if (TextUtils.isEmpty(mVenderId) || TextUtils.isEmpty(mSessionType)) {
                    reloadChatInfo();
                    MobTrack.putTrack("ActivityChatting.init_get_chat_info." + packet.type
                            , "tcp", 2, "mVenderId is null or mSessionType is null", "", 0);
                    return;
                }
            }
        }
        LogUtils.d("ActivityChatting", "init_get_chat_info() <<<");
    }


    @Override
    public void netChangeMsg(Message message) {
        LogUtils.d("ActivityChatting", "netChangeMsg: >>>  msg:" + message);
        if (null == message) {
            return;
        }
        // As the log says, HANDLER_MSG_NET_OFF is the network-off case and shows the error tip. HANDLER_MSG_NET_ON only logs.
        if (HANDLER_MSG_NET_OFF == message.what) {
            LogUtils.d("ActivityChatting", "netChangeMsg: >>><<< HANDLER_MSG_NET_OFF , MSG_REQUEST_AUTH_STATUS ");
            LogUtils.d("ActivityChatting", "netChangeMsg: >>><<< showConnectStatus() ");
            showConnectStatus();
            // The reload text is hidden while offline, leaving only the network_error tip.
            hideTvReload();
            setConnectStatusTips(getString(R.string.network_error));
        } else if (HANDLER_MSG_NET_ON == message.what) {
            LogUtils.d("ActivityChatting", "netChangeMsg: >>><<< HANDLER_MSG_NET_ON start to login, MSG_REQUEST_AUTH_STATUS ");
        }
    }


    /**
     * Keeps the soft keyboard hidden when the window gains focus and resizes the window when it
     * does open.
     */
    @Override
    public void inputMethodChanged() {
        LogUtils.d("ActivityChatting", "inputMethodChanged: >>><<<");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


    /**
     * Does nothing when the core reports state 6 and pin and aid are both set. Otherwise an empty
     * pin is filled, with its aid, from MyInfo.mMy; with pin and aid the service logs in again,
     * with a pin only it logs in with an empty second argument, and without a pin nothing is
     * started.
     */
    private void reLogin() {
        LogUtils.d("ActivityChatting", "reLogin() >>>");
        if (BinderProxyClient.proxyUpdateCoreState() == 6
                && null != mUser
                && !TextUtils.isEmpty(mUser.pin)
                && !TextUtils.isEmpty(mUser.aid)) {
            LogUtils.d("ActivityChatting", "reLogin() >>><<<, pin, aid not null!!");
            return;
        }

        // Pin and aid are taken together from the global user, so a pin is never paired with an
        // aid from another source here.
        if (TextUtils.isEmpty(mUser.pin)) {
            if (null != MyInfo.mMy
                    && !TextUtils.isEmpty(MyInfo.mMy.pin)) {
                mUser.pin = MyInfo.mMy.pin;
                mUser.aid = MyInfo.mMy.aid;
            } else {
                LogUtils.e("ActivityChatting", "reLogin() >>><<< user = null");
            }
        }
        if (!TextUtils.isEmpty(mUser.pin)) {
            if (!TextUtils.isEmpty(mUser.aid)) {
                LogUtils.e("ActivityChatting", "reLogin() >>><<< aid != null, reLogin");
                ServiceManager.getInstance().reLogin(mUser.pin, mUser.aid);
            } else {
                LogUtils.e("ActivityChatting", "reLogin() >>><<< aid == null, login");
                ServiceManager.getInstance().login(mUser.pin, "");
            }
            // MSG_REQUEST_AUTH_STATUS follows 500 ms later, but only when a login or relogin was actually
            // started.
            mMyHandler.sendEmptyMessageDelayed(MSG_REQUEST_AUTH_STATUS, 500L);
        }
    }


    @Override
    public void showNetworkTips(Message msg) {
        LogUtils.i("ActivityChatting", "showNetworkTips() >>>>>>");
        // The message argument is not used. MSG_REQUEST_AUTH_STATUS is posted at once only when a network is
        // available.
        if (NetUtil.isNetworkAvailable()) {
            mMyHandler.sendEmptyMessage(MSG_REQUEST_AUTH_STATUS);
        }
    }



    /**
     * Runs the delayed and repeated steps of the screen on the handler's looper. It keeps the
     * activity passed to the constructor in mActivityChatting, and the branches that act on the
     * screen read its fields and call its methods through it.
     */
    public static class MyHandler extends Handler {

        ActivityChatting mActivityChatting;

        MyHandler(ActivityChatting activityChatting) {
            WeakReference<ActivityChatting> reference = new WeakReference<ActivityChatting>(activityChatting);
            this.mActivityChatting = reference.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // mJSCallback starts null and must be set before MSG_SMILEY_INIT or MSG_SMART_QUERY_WHAT is handled, because
            // both call into it.
            if (msg.what == MSG_SMILEY_INIT) {
                LogUtils.d("ActivityChatting", "msg.what == MSG_SMILEY_INIT >>><<<");
                ModelSdkBase jSonSmileyMap = ProtocolFactory.createIconMapBuild("buildIconMap", AppIcs.mSmileyMap);
                String message = JsonUtils.getInstance().toJson(jSonSmileyMap);
                mActivityChatting.mJSCallback.callJs(message);

            } else if (msg.what == MSG_STOP_AUTH_PROGRESSBAR) {
                LogUtils.d("ActivityChatting", "msg.what == MSG_STOP_AUTH_PROGRESSBAR >>><<<");

            } else if (msg.what == MSG_REQUEST_AUTH_STATUS) {
                LogUtils.d("ActivityChatting", "msg.what == MSG_REQUEST_AUTH_STATUS >>><<<");
                // Dropping queued copies first makes a burst of posts lead to a single check now;
                // copies posted later with a delay still arrive.
                removeMessages(MSG_REQUEST_AUTH_STATUS);
                int coreState = BinderProxyClient.proxyUpdateCoreState();
                // State 6 is the only one treated as ready here: the status bar, if showing,
                // switches to the connected tip, icon and background, and chat info may be
                // requested.
                if (6 == coreState) {
                    if (mActivityChatting.connectStatusVisible()) {
                        mActivityChatting.hideTvReload();
                        mActivityChatting.setConnectStatusBackGround(R.color.jd_ics_sdk_BBE9C0);
                        mActivityChatting.setConnectStatusTips(mActivityChatting.getString(R.string.conneted));
                        mActivityChatting.showIv();
                        mActivityChatting.setIvResource(R.drawable.jd_ics_sdk_ok);
                        mActivityChatting.hideConnectLoading();
                    }
                    LogUtils.d("ActivityChatting", "msg.what == MSG_REQUEST_AUTH_STATUS ," +
                            "mActivityChatting.mIsOnPageFinished:>>><<<" + mActivityChatting.mIsOnPageFinished);
                    LogUtils.d("ActivityChatting", "msg.what == MSG_REQUEST_AUTH_STATUS ," +
                            "mActivityChatting.mIsGetChatInfoByAuth:>>><<<" + mActivityChatting.mIsGetChatInfoByAuth);
                    // Chat info is requested only after the page has finished loading. Before that
                    // this branch only logs, so another MSG_REQUEST_AUTH_STATUS must arrive to trigger the
                    // request.
                    if (mActivityChatting.mIsOnPageFinished) {
                        if (!mActivityChatting.mIsGetChatInfoByAuth) {
                            mActivityChatting.mIsGetChatInfoByAuth = true;
                            mActivityChatting.requestChatInfo();
                        } else {
                            // Once chat info has been requested, a later connected state only
                            // schedules MSG_HIDE_CONNETSTATUS_WHAT to hide the status bar after 1000 ms; it
                            // requests chat info again only when mIsOnNewIntentExecute is set.
                            sendEmptyMessageDelayed(MSG_HIDE_CONNETSTATUS_WHAT, 1000);
                            if (mActivityChatting.mIsOnNewIntentExecute) {
                                mActivityChatting.requestChatInfo();
                            }
                        }
                    } else {
                        LogUtils.d("ActivityChatting", "msg.what == MSG_REQUEST_AUTH_STATUS ," +
                                "mActivityChatting.mIsOnPageFinished:>>><<<" + mActivityChatting.mIsOnPageFinished);
                    }
                } else {
                    LogUtils.d("ActivityChatting", "handleMessage: >>><<<  MSG_REQUEST_AUTH_STATUS ");
                    /**如果是连接中 or 连接成功 则不处理，等待后续状态*/
                    LogUtils.i("ActivityChatting", "handleMessage: >>><<<  MSG_REQUEST_AUTH_STATUS, coreState: " + coreState);
                    // States 3, 4 and 5 show the warning bar with a reload button; any other value
                    // apart from 1 and 2, such as 0, leaves the bar untouched.
                    if (1 != coreState
                            && 2 != coreState) {
                        if (3 == coreState
                                || 4 == coreState
                                || 5 == coreState) {
                            mActivityChatting.showIv();
                            mActivityChatting.setIvResource(R.drawable.jd_ics_sdk_warning);
                            mActivityChatting.hideConnectLoading();
                            //断网 显示.
                            LogUtils.e("ActivityChatting", "showConnectStatus()  CoreState.CONN_FAIL || CoreState.DISCONNECT || CoreState.AUTH_FAIL:" + coreState);
                            mActivityChatting.showConnectStatus();
                            if (3 == coreState
                                    || 4 == coreState) {
                                mActivityChatting.setConnectStatusTips(mActivityChatting.getString(R.string.server_error));
                            } else if (5 == coreState) {
                                mActivityChatting.setConnectStatusTips(mActivityChatting.getString(R.string.auth_error));
                            }
                            // The reload button shows the spinner, hides itself and asks the core
                            // service to log in again.
                            mActivityChatting.showTvReload(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mActivityChatting.showConnectLoading();
                                    mActivityChatting.hideTvReload();
                                    // MSG_RELOAD_TIMEOUT_WHAT is scheduled 15 seconds after reLogin as the
                                    // reload timeout; it then restores the reload button and the
                                    // warning icon.
                                    AppIcs.mCoreServiceApi.reLogin();
                                    //15秒超时.
                                    sendEmptyMessageDelayed(MSG_RELOAD_TIMEOUT_WHAT, 15 * 1000);
                                }
                            });
                        }
                    }
                }
            } else if (msg.what == MSG_GET_CHATINFO_TIMEOUT) {
                LogUtils.d("ActivityChatting", "msg.what == MSG_GET_CHATINFO_TIMEOUT >>><<<");
                // The timeout drops pending copies, shows the reload bar and writes a track event
                // with pin, aid, core state and the request JSON when the message carries it.
                removeMessages(MSG_GET_CHATINFO_TIMEOUT);
                mActivityChatting.dismissLoading();
                mActivityChatting.reloadChatInfo();

                StringBuilder sb = new StringBuilder();
                int CoreState = BinderProxyClient.proxyUpdateCoreState();
                sb.append("{pin:");
                try {
                    sb.append(mActivityChatting.mUser.pin)
                            .append(",aid:").append(mActivityChatting.mUser.aid).append(",");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sb.append("CoreState:").append(CoreState).append("}");
                if (msg.obj != null) {
                    String json = jd.cdyjy.jimcore.tcp.protocol.MessageFactory.toJson(msg.obj);
                    if (!TextUtils.isEmpty(json)) {
                        MobTrack.putTrack(App.getAppContext(), ActivityChatting.class.getSimpleName() + ".MSG_GET_CHATINFO_TIMEOUT" + ".", "TCP", 2, sb.toString() + "###" + json, "get_chat_info timeout 10s");
                    } else {
                        MobTrack.putTrack(App.getAppContext(), ActivityChatting.class.getSimpleName() + ".MSG_GET_CHATINFO_TIMEOUT" + ".", "TCP", 2, sb.toString() + "###" + "get_chat_info timeout 10s", "get_chat_info timeout 10s");
                    }
                } else {
                    MobTrack.putTrack(App.getAppContext(), ActivityChatting.class.getSimpleName() + ".MSG_GET_CHATINFO_TIMEOUT" + ".", "TCP", 2, sb.toString() + "###" + "get_chat_info timeout 10s", "get_chat_info timeout 10s");
                }
            } else if (MSG_SEND_TIMEOUT_WHAT == msg.what) {
                LogUtils.d("ActivityChatting", "msg.what == MSG_SEND_TIMEOUT_WHAT >>><<<");
            } else if (msg.what == MSG_INIT_DATA) {
                LogUtils.d("ActivityChatting", "msg.what == MSG_INIT_DATA >>><<<");
                // Smiley map first, then the newest 20 messages; 20 is the page size of the first
                // history load.
                removeMessages(MSG_INIT_DATA);
                mActivityChatting.initSmileyMap();
                mActivityChatting.initData(20);
            } else if (msg.what == MSG_STOP_LOADING) {
                LogUtils.d("ActivityChatting", "msg.what == MSG_STOP_LOADING >>><<<");
            } else if (msg.what == MSG_HIDE_CONNETSTATUS_WHAT) {
                LogUtils.d("ActivityChatting", "msg.what == MSG_HIDE_CONNETSTATUS_WHAT >>><<<");
                // Hiding also restores the warning background and icon, so the bar shows its
                // warning look the next time it appears.
                mActivityChatting.hideConnectStatus();
                mActivityChatting.setConnectStatusBackGround(R.color.jd_ics_sdk_FDF6C3);
                mActivityChatting.setIvResource(R.drawable.jd_ics_sdk_warning);
            } else if (msg.what == MSG_RELOAD_TIMEOUT_WHAT) {
                /**
                 * 重新登录超时.
                 */
                LogUtils.d("ActivityChatting", "msg.what == MSG_RELOAD_TIMEOUT_WHAT >>><<<");
                // After the 15 s wait the reload button and warning icon return; the tip follows
                // the core state then, and states 1 and 2 keep the current tip.
                mActivityChatting.showTvReload();
                mActivityChatting.showIv();
                mActivityChatting.setIvResource(R.drawable.jd_ics_sdk_warning);
                mActivityChatting.hideConnectLoading();
                int coreState = BinderProxyClient.proxyUpdateCoreState();
                LogUtils.i("ActivityChatting", "handleMessage: >>><<<  MSG_RELOAD_TIMEOUT_WHAT, coreState: " + coreState);
                if (3 == coreState
                        || 4 == coreState) {
                    mActivityChatting.setConnectStatusTips(mActivityChatting.getString(R.string.server_error));
                } else if (5 == coreState) {
                    mActivityChatting.setConnectStatusTips(mActivityChatting.getString(R.string.auth_error));
                } else if (coreState != 2
                        && coreState != 1) {
                    mActivityChatting.setConnectStatusTips(mActivityChatting.getString(R.string.connet_error));
                }
            } else if (msg.what == MSG_GET_FORM) {
                LogUtils.d("ActivityChatting", "msg.what == MSG_GET_FORM >>><<<");
            } else if (msg.what == MSG_COUNT_GET_UNREDAD) {
                LogUtils.d("ActivityChatting", "msg.what == MSG_COUNT_GET_UNREDAD >>><<<");
            } else if (MSG_SAY_HELLO_WHAT == msg.what) {
                LogUtils.d("ActivityChatting", "msg.what == MSG_SAY_HELLO_WHAT >>><<<");
                // Pending ticks are removed before deciding, so at most one tick stays queued;
                // once all conditions hold, sendContent runs and no further tick is posted.
                mActivityChatting.mMyHandler.removeMessages(MSG_SAY_HELLO_WHAT);
                if (mActivityChatting.mIsOnPageFinished) {
                    if (!TextUtils.isEmpty(mActivityChatting.mUser.aid) && !TextUtils.isEmpty(mActivityChatting.mVenderId)
                            && !TextUtils.isEmpty(mActivityChatting.mVenderAppId) && !TextUtils.isEmpty(mActivityChatting.mSessionType)) {
                        mActivityChatting.sendContent();
                    } else {
                        mActivityChatting.mMyHandler.sendEmptyMessageDelayed(MSG_SAY_HELLO_WHAT, 100);
                    }
                } else {
                    mActivityChatting.mMyHandler.sendEmptyMessageDelayed(MSG_SAY_HELLO_WHAT, 100);
                }
            } else if (msg.what == MSG_SMART_QUERY_WHAT) {
                LogUtils.d("ActivityChatting", "msg.what == MSG_SMART_QUERY_WHAT >>><<<");
                removeMessages(MSG_SMART_QUERY_WHAT);
                Bundle b = (Bundle) msg.obj;
                String lastUUidToLocal;
                String lastUUidToServer;
                if (b != null) {
                    lastUUidToLocal = b.getString("lastUUidToLocal");
                    lastUUidToServer = b.getString("lastUUidToServer");
                    long lastDatetime = b.getLong("lastTimestamp");
                    int size = b.getInt("pageSize");
                    // 如果tcp没有就绪 直接本地去取数据.
                    int coreState = BinderProxyClient.proxyUpdateCoreState();
                    // The server is asked only in state 6; in other states the page gets the next
                    // local page at once, following the same cursor rules as the offline path of
                    // pullRefreshData.
                    if (6 == coreState) {
                        mActivityChatting.requestSmartQuery(lastUUidToLocal, lastUUidToServer, lastDatetime, size);
                    } else if (TextUtils.isEmpty(lastUUidToLocal)) {
                        ModelSdkBase jSonTest = ProtocolFactory.createCacheMsgShow(
                                DaoMsg.findMsgs(mActivityChatting.mUser.pin, mActivityChatting.mVenderId, size)
                        );
                        String jsonNew = GsonFactory.getInstance().toJson(jSonTest);
                        mActivityChatting.mJSCallback.actionCallback(jsonNew);

                        Msg msgLast = DaoMsg.findLastMsgToLocal(mActivityChatting.mUser.pin, mActivityChatting.mVenderId, size);
                        if (msgLast != null) {
                            mActivityChatting.mLastUUidToLocal = msgLast.UUID;
                        }
                    } else {
                        // With a local cursor the stored time of that row is passed to findMsgs,
                        // and the cursor then moves to the row findLastMsgToLocal returns for that
                        // time.
                        long dateTime = DaoMsg.finddateTimeByUUID(mActivityChatting.mUser.pin, lastUUidToLocal);
                        ModelSdkBase jSonTest = ProtocolFactory.createCacheMsgShow(
                                DaoMsg.findMsgs(mActivityChatting.mUser.pin, mActivityChatting.mVenderId
                                        , dateTime, size));
                        String jsonNew = GsonFactory.getInstance().toJson(jSonTest);
                        mActivityChatting.mJSCallback.actionCallback(jsonNew);


                        Msg msgLast = DaoMsg.findLastMsgToLocal(mActivityChatting.mUser.pin, mActivityChatting.mVenderId, dateTime, size);
                        if (msgLast != null) {
                            mActivityChatting.mLastUUidToLocal = msgLast.UUID;
                        }
                    }
                } else {
                    LogUtils.d("ActivityChatting", "msg.what == MSG_SMART_QUERY_WHAT >>><<<bunlde is null");
                }

            } else if (HANDLER_MSG_LOGIN == msg.what) {
                LogUtils.d("ActivityChatting", "msg.what == HANDLER_MSG_LOGIN >>><<<");
                // Duplicate login posts are dropped before reLogin runs.
                removeMessages(HANDLER_MSG_LOGIN);
                mActivityChatting.reLogin();
            } else if (MSG_HANDLE_UNREAD_WHAT == msg.what) {
                LogUtils.d("ActivityChatting", "msg.what == MSG_HANDLE_UNREAD_WHAT >>><<<");
                removeMessages(MSG_HANDLE_UNREAD_WHAT);
                // Polls every 200 ms until history has loaded, then sends read receipts for the
                // current vender.
                if (mActivityChatting.mIsInitData) {
                    mActivityChatting.handleUnReadMsg(mActivityChatting.mVenderId);
                } else {
                    mActivityChatting.mMyHandler.sendEmptyMessageDelayed(MSG_HANDLE_UNREAD_WHAT, 200);
                }
            } else if (MSG_HANDLE_SHOWKEYBOARD == msg.what) {
                LogUtils.d("ActivityChatting", "msg.what == MSG_HANDLE_SHOWKEYBOARD >>><<<");
                removeMessages(MSG_HANDLE_SHOWKEYBOARD);
                // The keyboard helper is called with a null view before the draft is restored into
                // the input.
                mActivityChatting.mFragmentChatBottom.hideImm(mActivityChatting.getApplicationContext(), null);
                mActivityChatting.mFragmentChatBottom.initDraftMsg();
            }
        }
    }
}
