/*
 * Runs a full-screen landscape live-stream viewer. It reads login fields from the launching
 * intent, asks the server for the room parameters and then the room info, and, when the room
 * status is live, builds the overlay pages, starts the video player and joins the room's message
 * socket. Socket messages drive the viewer count, the praise totals, comments, notices, pause and
 * resume, and prize draws, while taps on the praise button feed a click-streak counter and a queue
 * of floating hearts. BroadcastHandler holds the activity weakly and runs the timed work on the
 * main thread: a 100 ms praise tick, a one-minute socket health check, and the messages posted by
 * the comment, prize and keyboard helpers. Player errors reload the main stream up to five times
 * per one-minute window, and network callbacks either restart the request chain or reload the
 * stream.
 */
package com.jd.live.videoplayer.live;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.live.R;
import de.tavendo.autobahn.WebSocket;
import com.jd.video.sdk.msginterface.LiveMessageInter;
import com.jd.video.sdk.msginterface.MsgCallback;
import com.jd.live.socket.message.client.MessageConstants;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.jd.live.videoplayer.api.LiveRequestFactory;
import com.jd.live.videoplayer.baseclass.RootActivity;
import com.jd.live.videoplayer.errors.Request2;
import com.jd.live.videoplayer.errors.VolleyError;
import com.jd.live.videoplayer.log.AppLog;
import com.jd.live.videoplayer.model.VideoLiveData;
import com.jd.live.videoplayer.net.NetUpdateCallback;
import com.jd.live.videoplayer.net.NetworkUtils;
import com.jd.live.videoplayer.praise.FavorLayout;
import com.jd.live.videoplayer.redpacket.RedPacketDialog;
import com.jd.live.videoplayer.util.CustomAlertDialog;
import com.jd.live.videoplayer.util.JDImageLoaderManager;
import com.jd.live.videoplayer.util.StringUtilCommon;
import com.jd.b2b.util.SystemInfo;
import com.jd.live.videoplayer.view.CircleImageView;
import com.jd.live.videoplayer.view.CommentDisplayView;
import com.jd.live.videoplayer.view.PraiseView;
import com.jd.live.videoplayer.view.SendCommentsView;
import com.jd.live.videoplayer.view.StrokeTextView;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.sydedex.media.example.widget.media.CustomMediaController;
import tv.sydedex.media.example.widget.media.SydeDexVideoView;
import tv.sydedex.media.player.IMediaPlayer;

/**
 * 横屏直播界面
 */
public class VideoLiveLandActivity extends RootActivity implements View.OnClickListener {
    private static final String TAG = VideoLiveLandActivity.class.getSimpleName();
    /**
     * countReconnectNumber resets this to 0 when a new one-minute window opens and raises it by
     * one for each later player error inside that window.
     */
    private int mRetryCountsInOneMinute = 0; // 一分钟内失败次数
    /**
     * Holds the login fields from the intent and every parsed server response; the request chain
     * and the socket handlers read and overwrite its public fields in place.
     */
    private VideoLiveData mLiveData = new VideoLiveData(); // 数据类
    SydeDexVideoView mVideoView;
    private CustomMediaController mMediaController;
    /**
     * Main stream address, copied from mLiveData in initVideoView. Every reload path (player
     * errors, network return, resume message, refresh button) goes back to this address, not to
     * the selected camera.
     */
    private String mUri = "";
    private boolean mIsLive = true; // 直播
    /**
     * Only raised and logged by autoReconnect; the retry limit uses mRetryCountsInOneMinute
     * instead.
     */
    private int retryTime = 0; // 重试次数
    /**
     * Start of the current one-minute retry window. Because it starts at 0, the first error always
     * opens a fresh window.
     */
    private long preTimeInMs; // 上次重试时间
    private long curTimeInMs; // 当前时间
    private CustomAlertDialog mAlertDialog;
    private String mHeadUrl = "";
    private ViewPager mTopViewPager;
    private Context mContext;
    private List<View> mViewList;
    private View mDanmuView;
    private View mEmptyView;
    private FrameLayout mContentLayout;
    private CircleImageView mHeadImage; // 主播头像
    private Button mChatBtn;
    private TextView mViewerNumTxt;
    private TextView mLiveNameTxt;
    private ImageView mPraiseBtn;
    private ImageView mCloseBtn;
    private ProgressBar mLoadingBar; // 加载进度条
    private MsgCallback mCallback;
    private LiveMessageInter messsageInter;
    private String mAuthInfo;
    private String mNickName;
    /**
     * Static, so the last keyboard state is shared by every instance of the activity; each layout
     * pass compares the new state with it.
     */
    private static boolean sLastVisiable = false;
    private BroadcastHandler mHandler;
    private LinearLayout mNoNetLayout;
    private Button mSettingNetBtn;
    private TextView mSettingNetFail;
    private TextView mSettingNetTxt;
    private SendCommentsView mSendCommentsPopupView = null;
    private CommentDisplayView mCommentDisView = null;
    private boolean isMsgConnOK = false;
    private LinearLayout mTopLayout;
    private FavorLayout mFavLayout;
    /**
     * Time of the last statistics message, also stamped on connect. The status timer rebuilds the
     * socket when this is more than one minute old.
     */
    private long mLastStatisResult = 0;
    private String mLiveRoomId = "";
    private String mLiveRoomName = "";
    private final String SELFDEFTYPE = "SELFDEFTYPE";
    /**
     * Praise taps not yet reported. onClick raises it, and the next thumbs_up message sends it
     * with sendThumbsUp and clears it.
     */
    private int mLocalThumbsCnt;
    /**
     * Also used as the staleness limit: a mLastStatisResult older than this makes the timer
     * reconnect.
     */
    private final int CHECK_WEBSOCKER_STATUS_TIMER_LEN = 60 * 1000; // 每分钟检测一次websocket状态
    /**
     * Last known total, made of the server total plus the unsent local taps; it is the base for
     * the next thumbs_up difference, and 0 means no total has arrived yet.
     */
    private long mCurThumbsCnt = 0;
    /**
     * Floating hearts still to draw. The praise tick removes one every 100 ms, so a backlog of 30
     * takes about 3 seconds to drain.
     */
    private long mLeftThumbsCnt = 0;
    private TextView mEnterRoomTxt;
    private PraiseView mPrizePopupView = null;
    private LinearLayout mOwnerBroadcastLay;
    private TextView mOwnerBroadcastText;
    private TextView mPraiseNumTxt;
    private LinearLayout mPraiseLay;
    private CircleImageView[] mViewerPhoto;
    private LinearLayout mLivingOverLay;
    private TextView mLivingOverTxt;
    private LinearLayout mLivingBookingLay;
    private TextView mLivingBookingTitle;
    private TextView mLivingBookingDesc;
    private TextView mLivingBookingTime;
    private LinearLayout mLivingPauseLay;
    private TextView mLivingPaustTxt;
    private Button mLiveingPaustBtn;
    private LinearLayout mLivingErrorLay;
    private TextView mLivingErrorTxt;
    private RelativeLayout mDoubleHitLayout;
    private StrokeTextView mDoubleHitText;
    private ImageView mDoubleHitImage;
    private TextView mDoubleHitTip;
    private Button mClostOwnerBc;
    private RedPacketDialog mRedPgDialog;
    private LinearLayout mMutiMirrorLayout;
    /**
     * Highest streak announced by other viewers; a local streak is only broadcast when it beats
     * this.
     */
    private long mMaxContinueThumbsCnt = 0;
    private ImageView mMutiMirror;
    private int mNetworkType = -1;
    private TextView mMirrorText1;
    private TextView mMirrorText2;
    private TextView mMirrorText3;
    private TextView mMirrorText4;
    private NetUpdateCallback mNetCallback = null;
    private int mCurNetStat = -1;
    private ImageView mMirrorLine1;
    private ImageView mMirrorLine2;
    private ImageView mMirrorLine3;
    private TextView mMirrorOccpy1;
    private TextView mMirrorOccpy2;
    private boolean isFirstStartLive = true;
    // 网络请求维护
    private final String POST_GET_LIVE_PARAMETER_TAG = "POST_GET_LIVE_PARAMETER_TAG";
    private final String POST_GET_YEAR_PARTY_TAG = "POST_GET_YEAR_PARTY_TAG";
    private final String POST_GET_LATEST_PRIZE_TAG = "POST_GET_LATEST_PRIZE_TAG";
    private final String POST_GET_START_PRIZE_TAG = "POST_GET_START_PRIZE_TAG";
    /**
     * Click-streak state: mClickCount is the current streak length (0 when there is no streak),
     * mLastClickTime is the time of the last praise tap, and mLastClickCount is the count seen by
     * the previous praise tick.
     */
    private long mCurClickTime = 0;
    private long mLastClickTime = 0;
    private long mClickCount = 0;
    private long mLastClickCount = 0;
    /**
     * Longest streak this viewer has made so far; only growth past it can trigger a broadcast.
     */
    private long mLocalMaxContinueThumbsCnt = 0;
    /**
     * Two taps less than 2000 ms apart continue a streak, and the praise tick ends the streak once
     * 2000 ms pass after the last tap.
     */
    private final long mContinueClickThreshold = 2000; // 连续赞上传阈值
    private final String mContinue_max_click_cnt = "continue_max_click_cnt";
    private boolean mIsCurNetSetting = false;
    public static final String SDK_TAG = "jd_video";
    public static final String THIRDSDK_ON = "com.jd.oa.thirdsdk.RESUME";
    public static final String THIRDSDK_OFF = "com.jd.oa.thirdsdk.PAUSE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLog.debug(TAG, "onCreate....");
        setNetReminderEnable(false);
        super.onCreate(savedInstanceState);
        mContext = this;
        try {
            setContentView(R.layout.jdvideo_view_pager);
            // Views are looked up before the network check because the no-network branch below
            // uses mNoNetLayout.
            findCommonViewById();
            mNetworkType = NetworkUtils.getNetworkType(mContext);
            // Types 2, 3 and 4 get the non-wifi toast and -1 shows the no-network page; any other
            // value passes silently.
            if (mNetworkType == 2 || mNetworkType == 3 || mNetworkType == 4) {
                toastShow(mContext, "当前非wifi网络，土豪请继续~");
            } else if (mNetworkType == -1) {
                mNoNetLayout.setVisibility(View.VISIBLE);
            }

            // The token extra must be a JSON object string and the param extra is optional. A
            // malformed string throws JSONException, which the outer catch only logs, leaving the
            // page without any request.
            if (getIntent().getExtras() != null) {
                String thStr = getIntent().getExtras().getString("token");
                if (thStr != null) {
                    JSONObject jsonObject = new JSONObject(thStr);
                    AppLog.debug(TAG, "getExtras str received");
                    String paramStr = getIntent().getExtras().getString("param");
                    JSONObject paramObject = null;
                    if (paramStr != null) {
                        paramObject = new JSONObject(paramStr);
                    }
                    mLiveData.parseJDMEPara(jsonObject, paramObject);
                }
            }
            // Pin, timestamp and token are all required. If any is missing the method returns
            // before the handler, listeners, window flags and requests are set up, so only the
            // error text is shown.
            if (!StringUtilCommon.isNotBlank(mLiveData.mPin)
                    || !StringUtilCommon.isNotBlank(mLiveData.mTimestamp)
                    || !StringUtilCommon.isNotBlank(mLiveData.mToken)) {
                mLivingErrorLay.setVisibility(View.VISIBLE);
                mLivingErrorTxt.setText("无法获取token完整信息");
                return;
            }
            setViewPagerTextSize();
            setViewPageListener();
            mHandler = new BroadcastHandler(VideoLiveLandActivity.this);
            // With no network the chain is not started here; the network callback starts it once a
            // connection returns while the no-network page is visible.
            if (mNetworkType != -1) {
                postGetLiveParaReq();
                showLoading(true);
            }
            // Hides the status bar and makes the system bars translucent over the video.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            initNetCallback();
            NetworkUtils.registerCallback(mContext, mNetCallback);
            // The keyboard watcher posts to mHandler, so it is registered only after the handler
            // exists.
            addOnSoftKeyBoardVisibleListener(this, mHandler);
        } catch (Exception e) {
            AppLog.debug(TAG, "create exception" + e.toString());
        }

    }

    /**
     * Looks up the base-layout views that exist before any room data: the close button, the
     * loading bar, and the no-network, ended, not-started, paused and error pages.
     */
    private void findCommonViewById() {
        mCloseBtn = (ImageView) findViewById(R.id.jdvideo_close_img);
        mLoadingBar = (ProgressBar) findViewById(R.id.jdvideo_loading);
        mNoNetLayout = (LinearLayout) findViewById(R.id.jdvideo_no_net);
        mSettingNetBtn = (Button) findViewById(R.id.jdvideo_setting_net);
        mSettingNetFail = (TextView) findViewById(R.id.jdvideo_setting_net_fail);
        mSettingNetTxt = (TextView) findViewById(R.id.jdvideo_setting_net_txt);
        mLivingOverLay = (LinearLayout) findViewById(R.id.jdvideo_live_over);
        mLivingOverTxt = (TextView) findViewById(R.id.jdvideo_liveover_txt);
        mLivingBookingLay = (LinearLayout) findViewById(R.id.jdvideo_live_not_start);
        mLivingBookingTitle = (TextView) findViewById(R.id.jdvideo_booking_title);
        mLivingBookingDesc = (TextView) findViewById(R.id.jdvideo_booking_desc);
        mLivingBookingTime = (TextView) findViewById(R.id.jdvideo_booking_time);
        mLivingPauseLay = (LinearLayout) findViewById(R.id.jdvideo_owner_coming);
        mLivingPaustTxt = (TextView) findViewById(R.id.jdvideo_coming_txt);
        mLiveingPaustBtn = (Button) findViewById(R.id.jdvideo_coming_btn);
        mLivingErrorLay = (LinearLayout) findViewById(R.id.jdvideo_live_error);
        mLivingErrorTxt = (TextView) findViewById(R.id.jdvideo_liveerror_txt);
    }

    /**
     * Sizes the base-page text; the value from getSPFontSize is applied as pixels through
     * COMPLEX_UNIT_PX.
     */
    private void setViewPagerTextSize() {
        mSettingNetFail.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSPFontSize(mContext, 32));
        mSettingNetTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSPFontSize(mContext, 30));
        mSettingNetBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSPFontSize(mContext, 32));
        mLivingOverTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSPFontSize(mContext, 32));
        mLivingBookingTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSPFontSize(mContext, 40));
        mLivingBookingDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSPFontSize(mContext, 32));
        mLivingBookingTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSPFontSize(mContext, 32));
        mLivingPaustTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSPFontSize(mContext, 32));
        mLiveingPaustBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSPFontSize(mContext, 32));
        mLivingErrorTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSPFontSize(mContext, 32));
    }

    /**
     * Applies the same sizing to views in the overlay page, so it must run after findDanmuView has
     * filled these fields.
     */
    private void setTextSize() {
        mViewerNumTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSPFontSize(mContext, 32));
        mLiveNameTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSPFontSize(mContext, 32));
        mChatBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSPFontSize(mContext, 34));
        mEnterRoomTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSPFontSize(mContext, 34));
        mOwnerBroadcastText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSPFontSize(mContext, 34));
        mPraiseNumTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSPFontSize(mContext, 20));
        mMirrorText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSPFontSize(mContext, 28));
        mMirrorText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSPFontSize(mContext, 28));
        mMirrorText3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSPFontSize(mContext, 28));
        mMirrorText4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSPFontSize(mContext, 28));
    }


    /**
     * 直播间websocket初始化
     */
    private void initLiveRoomWebSocket() {
        // The display name falls back from mRealName to mErp, and the auth string passed to the
        // client is empty.
        mAuthInfo = "";
        if (StringUtilCommon.isNotBlank(mLiveData.mRealName)) {
            mNickName = mLiveData.mRealName;
        } else {
            mNickName = mLiveData.mErp;
        }
        createMsgInter();
        // mCallback must already exist when the client is built, so createMsgInter runs first.
        // Each call builds a new client object and joins mLiveRoomId again; a connected old one is
        // closed first.
        if (messsageInter != null && messsageInter.isConnected()) {
            messsageInter.disconnect(false);
        }
        // The client is built with the pin, the display name, the auth string, the app version
        // name and the fresh callback, then given the room id from the parameter response as its
        // group.
        messsageInter = new LiveMessageInter(mLiveData.mPin, mNickName, mAuthInfo, "237", SystemInfo.getVersionName(mContext), mCallback);
        messsageInter.setGroupId(mLiveRoomId);
    }

    /**
     * 重连websocket
     */
    private void restartWebSocket() {
        // Rebuilds only when disconnected. Callers that need a forced reconnect disconnect first,
        // as the auth-failure path and the status timer do.
        if (!messsageInter.isConnected()) {
            AppLog.debug(TAG, "reconnect web socket!");
            initLiveRoomWebSocket();
        }
    }

    /**
     * 发送固定格式认证包
     */
    private void sendWebSockctAuthInfo() {
        // Sent from onConnected; the auth_result reply carries the id that joinLiveStream needs.
        messsageInter.sendAuth(SystemInfo.getVersionName(mContext), MessageConstants.MessageType.AUTH);
    }

    private void sendSelfDefType(String content, String ext) {
        // Only used for streak reports from the praise tick.
        messsageInter.sendCustomMessage(content, ext);
    }

    private void viewSendMsg(String msg, String name) {
        // Builds a comment line in the format CommentDisplayView.updateLayout receives: a leading
        // kind digit followed by parts separated by \r\r\n. This class uses 3 for viewer text, 2
        // for follows, 4 for anchor text and 7 for the welcome line.
        String value = "3" + "\r\r\n" + formatNickname(name) + " " + "\r\r\n" + msg;
        mCommentDisView.updateLayout(value);
    }


    private void createMsgInter() {
        // A fresh callback is made for each client, so each rebuild replaces the one the previous
        // client held.
        mCallback = new MsgCallback() {
            @Override
            public void onConnected(WebSocket session) {
                super.onConnected(session);
                AppLog.debug(TAG, "onConnected success...");
                // Authentication starts the handshake; the room is joined only after auth_result
                // arrives.
                sendWebSockctAuthInfo();
                // Stamps the time so the first check, one minute later, measures from the
                // connection. Unless a statistics message refreshes the stamp within that minute,
                // the check reconnects.
                mLastStatisResult = System.currentTimeMillis();
                mHandler.sendEmptyMessageDelayed(BroadcastHandler.MSG_CHECK_WEBSOCKER_STATUS_TIMER,
                        CHECK_WEBSOCKER_STATUS_TIMER_LEN);
            }

            @Override
            public void onMessage(JSONObject data) {
                if (data != null && data instanceof JSONObject) {
                    // Heartbeats are dropped. Every other message is routed by its top-level type
                    // first, and room messages are then routed by body.type.
                    if ("client_heartbeat".equals(data.optString("type"))) {
                        // 心跳消息不处理
                    } else {
                        // 认证失败处理
                        if ("failure".equals(data.optString("type"))) {
                            // An auth failure tears the client down and rebuilds it, which
                            // authenticates again on the next onConnected.
                            AppLog.debug(TAG, "1111 failuer type:" + data.optString("type") + "payoad:" + data);
                            JSONObject body = data.optJSONObject("body");
                            if (body != null) {
                                String str_1 = body.optString("type");
                                if (str_1 != null && "auth".equals(str_1)) {
                                    if (messsageInter.isConnected()) {
                                        messsageInter.disconnect(false);
                                    }
                                    restartWebSocket();
                                    AppLog.debug(TAG, "$$$$ websocket 认证:" + "(" + body.optString("msg") + "),重连中...");
                                }
                            }
                        } else if ("auth_result".equals(data.optString("type"))) {
                            AppLog.debug(TAG, "auth_result:" + data);
                            // The aid from the reply must be set on the client before
                            // joinLiveStream.
                            String aid = data.optString("aid");
                            messsageInter.setAuthId(aid);
                            messsageInter.joinLiveStream();
                        }
                        // 消息处理
                        else if (!"shop_message_ack".equals(data.optString("type"))
                                && data.optJSONObject("body") != null
                                && data.optJSONObject("body").optString("groupid")
                                .equals(String.valueOf(mLiveRoomId))) {
                            // Room messages pass only when the body's groupid equals mLiveRoomId
                            // and the type is not shop_message_ack. Messages for other groups, and
                            // unlisted types, fall through to super.onMessage untouched.
                            JSONObject body = data.optJSONObject("body");
                            if ("thumbs_up".equals(body.optString("type"))) {
                                // 点赞
                                try {
                                    // serCount is the room's total as reported by the server.
                                    long serCount = body.optLong("thumbs_up_num");
                                    // When both counts are zero there is nothing to show or send,
                                    // so the counter stays hidden.
                                    if (serCount == 0 && mLocalThumbsCnt == 0) {
                                        return;
                                    }
                                    mPraiseNumTxt.setVisibility(View.VISIBLE);
                                    // Totals above 100000000 show three decimals with the 亿
                                    // suffix, and totals above 10000 show one decimal with 万. For
                                    // example 123456 becomes 12.3万 and 250000000 becomes 2.500亿,
                                    // while exactly 10000 still shows as 10000.
                                    if (serCount > 100000000) {
                                        DecimalFormat df = new DecimalFormat("0.000");
                                        double number = (double) serCount / 100000000;
                                        String temp = df.format(number);
                                        mPraiseNumTxt.setText(temp + "亿");
                                    } else if (serCount > 10000) {
                                        DecimalFormat df = new DecimalFormat("0.0");
                                        double number = (double) serCount / 10000;
                                        String temp = df.format(number);
                                        mPraiseNumTxt.setText(temp + "万");
                                    } else {
                                        mPraiseNumTxt.setText(String.valueOf(serCount));
                                    }
                                    // Local taps are reported together with the incoming total, so
                                    // taps made while no thumbs_up message arrives wait in
                                    // mLocalThumbsCnt.
                                    if (mLocalThumbsCnt > 0 && messsageInter != null) {
                                        messsageInter.sendThumbsUp(mLocalThumbsCnt);
                                    }
                                    // 大于0才增减，防止初始值产生跳动
                                    if (mCurThumbsCnt != 0) {
                                        // Only growth from other viewers becomes floating hearts.
                                        // With mCurThumbsCnt at 103 and a new total of 110, seven
                                        // hearts are queued; a drop adds nothing.
                                        addFavorite(serCount - mCurThumbsCnt);
                                    }
                                    // Unsent local taps are added because they are not in serCount
                                    // yet and already got their own hearts in onClick; for
                                    // example, a total of 100 with 3 local taps stores 103.
                                    mCurThumbsCnt = serCount + mLocalThumbsCnt;
                                    mLocalThumbsCnt = 0;
                                    // Returning here skips super.onMessage, as the statistics
                                    // branch's returns do.
                                    return;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }
                            } else if ("get_statistics_result".equals(data.optString("type"))) {
                                // 观看人数
                                try {
                                    // When mPnShow is "1" the viewer count stays hidden; the
                                    // mLastStatisResult stamp, which the status timer reads, is
                                    // still set before this return.
                                    if ("1".equals(mLiveData.mPnShow)) {
                                        mLastStatisResult = System.currentTimeMillis();
                                        return;
                                    }
                                    // total_viwer is read as text. A non-numeric value throws
                                    // NumberFormatException, which the catch logs, and the stamp
                                    // below is still updated.
                                    String ViewerNum = body.optString("total_viwer");
                                    if (mViewerNumTxt != null && StringUtilCommon.isNotBlank(ViewerNum)) {
                                        long changeCnt = Long.parseLong(ViewerNum);
                                        mViewerNumTxt.setVisibility(View.VISIBLE);
                                        // Counts above 10000 show one decimal with 万, so 25300
                                        // gives 2.5万人看过; smaller counts show the raw text.
                                        if (changeCnt > 10000) {
                                            DecimalFormat df = new DecimalFormat("0.0");
                                            double number = (double) changeCnt / 10000;
                                            String temp = df.format(number);
                                            mViewerNumTxt.setText(temp + "万人看过");
                                        } else {
                                            ViewerNum += "人看过";
                                            mViewerNumTxt.setText(ViewerNum);
                                        }
                                    }
                                } catch (Exception e) {
                                    AppLog.debug(TAG, "get_statistics_result exception" + e.toString());

                                }
                                AppLog.debug(TAG, "get_statistics_result payload" + data);
                                // This stamp keeps the status timer from reconnecting, so the
                                // server's statistics messages act as the socket's liveness
                                // signal.
                                mLastStatisResult = System.currentTimeMillis();
                                return;
                            } else if ("join_live_broadcast".equals(body.optString("type"))) {
                                // 观众加入消息
                                String nickNameStr = body.optString("nickName");
                                String enterStr = "";
                                // A room-specific join suffix from mComeStr replaces the default
                                // text when present.
                                if (StringUtilCommon.isNotBlank(mLiveData.mComeStr)) {
                                    enterStr = formatNickname(nickNameStr) + " " + mLiveData.mComeStr;
                                } else {
                                    enterStr = formatNickname(nickNameStr) + "进入了房间";
                                }
                                // Each join overwrites the previous line, so only the latest
                                // arrival is shown.
                                mEnterRoomTxt.setText(enterStr);
                                AppLog.debug(TAG, "join_live_broadcast payload = " + data);
                            } else if ("viewer_follow_anchor".equals(body.optString("type"))) {
                                // 关注主播
                                String name = body.optString("nickName");
                                String value = "2" + "\r\r\n" + formatNickname(name) + "关注了主播";
                                mCommentDisView.updateLayout(value);
                            } else if ("viewer_send_message".equals(body.optString("type"))) {
                                // 观众发言消息，自己发的不重复显示
                                try {
                                    // Messages whose pinmd5 matches the viewer's own pin are
                                    // skipped, because MSG_SEND_COMMENTS already displayed them
                                    // when they were sent. A message without a from object is
                                    // skipped too.
                                    JSONObject fromObj = data.optJSONObject("from");
                                    if (fromObj != null && !StringUtilCommon
                                            .checkPinWithMD5(mLiveData.mOriginPin, fromObj.optString("pinmd5"))) {
                                        String name = body.optString("nickName");
                                        String sendMsg = body.optString("content");
                                        viewSendMsg(sendMsg, name);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if ("viewer_head_picture".equals(body.optString("type"))) {
                                // 动态头像更新
                                try {
                                    // Fills the avatars in order, up to the seven slots. If the
                                    // server sends 3 pictures, slots 0 to 2 show them and slots 3
                                    // to 6 are hidden; an empty imgurl keeps its slot visible with
                                    // the bundled default image.
                                    JSONArray jsonArray = body.optJSONArray("pictures");
                                    int len = Math.min(jsonArray.length(), mViewerPhoto.length);
                                    for (int idx = 0; idx < len; ++idx) {
                                        JSONObject obj = (JSONObject) jsonArray.get(idx);
                                        if (StringUtilCommon.isNotBlank(obj.optString("imgurl"))) {
                                            // The host part of each URL is rewritten with
                                            // replaceAll before the image loads.
                                            ImageLoader.getInstance().displayImage(
                                                    obj.optString("imgurl").replaceAll("storage.sample.example", "img.sample.example"),
                                                    mViewerPhoto[idx],
                                                    JDImageLoaderManager.getInstance(mContext.getApplicationContext())
                                                            .getViewerPhotoOptions());
                                        } else {
                                            mViewerPhoto[idx].setImageResource(R.drawable.viewer_photo);
                                        }
                                        mViewerPhoto[idx].setVisibility(View.VISIBLE);
                                    }
                                    for (int idx1 = len; idx1 < mViewerPhoto.length; ++idx1) {
                                        mViewerPhoto[idx1].setVisibility(View.INVISIBLE);
                                    }
                                } catch (JSONException e) {
                                    AppLog.debug(TAG, "viewer_head_picture JSONException");
                                }
                            } else if ("anchor_send_message".equals(body.optString("type"))) {
                                // 主播发消息
                                String sendMsg = body.optString("content");
                                String name = body.optString("nickName");
                                // A blank nickname falls back to the anchor label.
                                if (!StringUtilCommon.isNotBlank(name)) {
                                    name = "主播";
                                }
                                String value = "4" + "\r\r\n" + name + " " + sendMsg;
                                mCommentDisView.updateLayout(value);

                            } else if ("anchor_send_notice".equals(body.optString("type"))) {
                                // 广播消息
                                String sendMsg = body.optString("content");
                                // showBroadcastMsg ignores blank notices; a non-blank one stays
                                // until its close button hides it.
                                showBroadcastMsg(sendMsg);
                            } else if ("resume_live_broadcast".equals(body.optString("type"))) {
                                // 直播恢复
                                toastShow(mContext, "主播回来了");
                                // Closes the pause dialog and restarts playback from mUri, the
                                // main stream.
                                dismissDialog();
                                showLoading(false);
                                mVideoView.stopPlayback();
                                mVideoView.setVideoURI(Uri.parse(mUri));
                            } else if ("suspend_live_broadcast".equals(body.optString("type"))) {
                                // 直播挂起
                                showALertDialog("主播正在路上", "刷新看看", false);
                                showLoading(true);
                            } else if ("stop_live_broadcast".equals(body.optString("type"))) {
                                // 直播停止
                                toastShow(mContext, "直播已结束");
                                // Posted rather than called directly. MSG_LEAVE_ROOM runs
                                // leaveRoom(false), which stops the player and the socket but
                                // keeps the activity open.
                                mHandler.sendEmptyMessage(BroadcastHandler.MSG_LEAVE_ROOM);

                            } else if ("viewer_add_product_to_cart".equals(body.optString("type"))) {
                                // 商品添加到购物车
                                AppLog.debug(TAG, "****** viewer_add_product_to_cart payload = " + data);
                            } else if (SELFDEFTYPE.equals(body.optString("type"))) {
                                // 自定义消息
                                AppLog.debug(TAG, "****** SELFDEFTYPE payload = " + data);
                            } else if ("win_prize_draw".equals(body.optString("type"))) {
                                // 中奖
                                AppLog.debug(TAG, "****** win_prize_draw payload = " + data);
                            } else if ("viewer_buy_product".equals(body.optString("type"))) {
                                // 购买成功
                                AppLog.debug(TAG, "****** viewer_buy_product payload = " + data);
                            } else if ("begin_prize_draw".equals(body.optString("type"))) {
                                // 开启抽奖
                                AppLog.debug(TAG, "****** begin_prize_draw payload = " + data);
                                // The id is stored first because the prize request sent from the
                                // dialog reads mLotteryID.
                                mLiveData.mLotteryID = body.optString("prize_draw_id");
                                showPrizeView();
                            } else if (mContinue_max_click_cnt.equals(body.optString("type"))) {
                                // 最大连击数
                                AppLog.debug(TAG, "****** continue_max_click_cnt payload = " + data);
                                // Keeps the highest streak other viewers have announced; local
                                // streaks must exceed it to be broadcast.
                                int continueMaxClickNum = body.optInt("content");
                                body.optString("nickName");
                                if (continueMaxClickNum > mMaxContinueThumbsCnt) {
                                    mMaxContinueThumbsCnt = continueMaxClickNum;
                                }
                            }
                        }
                    }
                }
                // Heartbeats, auth replies and non-room messages reach the base callback here; the
                // thumbs_up and statistics branches return before it.
                super.onMessage(data);
            }

            @Override
            public void onClose(int code, String reason) {
                super.onClose(code, reason);
            }
        };
    }

    private String formatNickname(String nickname) {
        // Null, empty or the literal text null all fall back to a fixed default name.
        if (nickname == null || nickname.equals("") || nickname.isEmpty() || nickname.equals("null")) {
            return "示例用户";
        }
        return nickname;
    }

    private void addFavorite(long cnt) {
        // Zero or negative differences are ignored, so a lower server total never removes queued
        // hearts.
        if (cnt > 0) {
            mLeftThumbsCnt += cnt;
        }
    }


    private void showBroadcastMsg(String value) {
        if (StringUtilCommon.isNotBlank(value)) {
            mOwnerBroadcastLay.setVisibility(View.VISIBLE);
            mClostOwnerBc.setVisibility(View.VISIBLE);
            mOwnerBroadcastText.setText(value);
        }
    }

    private void hideBroadcastMsg() {
        mOwnerBroadcastLay.setVisibility(View.GONE);
        mClostOwnerBc.setVisibility(View.GONE);
    }

    private void findDanmuView() {
        mContentLayout = (FrameLayout) mDanmuView.findViewById(R.id.jdvideo_content_layout);
        mHeadImage = (CircleImageView) mDanmuView.findViewById(R.id.jdvideo_anchor_photo);
        mViewerNumTxt = (TextView) mDanmuView.findViewById(R.id.jdvideo_live_num);
        mLiveNameTxt = (TextView) mDanmuView.findViewById(R.id.jdvideo_live_title);
        mChatBtn = (Button) mDanmuView.findViewById(R.id.jdvideo_chat_btn);
        mPraiseBtn = (ImageView) mDanmuView.findViewById(R.id.jdvideo_praise_img);
        mTopLayout = (LinearLayout) mDanmuView.findViewById(R.id.jdvideo_top_layer);
        mFavLayout = (FavorLayout) mDanmuView.findViewById(R.id.jdvideo_fl_view);
        mEnterRoomTxt = (TextView) mDanmuView.findViewById(R.id.jdvideo_enter_room_tip);
        mOwnerBroadcastLay = (LinearLayout) mDanmuView.findViewById(R.id.jdvideo_owner_broadcast_lay);
        mOwnerBroadcastText = (TextView) mDanmuView.findViewById(R.id.jdvideo_owner_broadcast_msg);
        mPraiseNumTxt = (TextView) mDanmuView.findViewById(R.id.jdvideo_praise_txt);
        mPraiseLay = (LinearLayout) mDanmuView.findViewById(R.id.jdvideo_praise_layer);
        mClostOwnerBc = (Button) mDanmuView.findViewById(R.id.jdvideo_close_ownerbtn);
        // Seven avatar slots; viewer_head_picture fills up to this many.
        mViewerPhoto = new CircleImageView[7];
        mViewerPhoto[0] = (CircleImageView) mDanmuView.findViewById(R.id.jdvideo_view_photo0);
        mViewerPhoto[1] = (CircleImageView) mDanmuView.findViewById(R.id.jdvideo_view_photo1);
        mViewerPhoto[2] = (CircleImageView) mDanmuView.findViewById(R.id.jdvideo_view_photo2);
        mViewerPhoto[3] = (CircleImageView) mDanmuView.findViewById(R.id.jdvideo_view_photo3);
        mViewerPhoto[4] = (CircleImageView) mDanmuView.findViewById(R.id.jdvideo_view_photo4);
        mViewerPhoto[5] = (CircleImageView) mDanmuView.findViewById(R.id.jdvideo_view_photo5);
        mViewerPhoto[6] = (CircleImageView) mDanmuView.findViewById(R.id.jdvideo_view_photo6);
        mDoubleHitImage = (ImageView) mDanmuView.findViewById(R.id.doubleHitImage);
        mDoubleHitLayout = (RelativeLayout) mDanmuView.findViewById(R.id.doubleHitLayout);
        mDoubleHitText = (StrokeTextView) mDanmuView.findViewById(R.id.doubleHitText);
        mDoubleHitTip = (TextView) mDanmuView.findViewById(R.id.doubleHitTip);
        mMutiMirror = (ImageView) mDanmuView.findViewById(R.id.sydedex_muti_mirror);
        mMutiMirrorLayout = (LinearLayout) mDanmuView.findViewById(R.id.sydedex_change_mirror);
        // The camera button only appears when the room has at least one extra camera.
        if (mLiveData.mMirrorNum >= 1) {
            mMutiMirror.setVisibility(View.VISIBLE);
        } else {
            mMutiMirror.setVisibility(View.GONE);
        }
        mMirrorText1 = (TextView) mDanmuView.findViewById(R.id.sydedex_mirror_1);
        mMirrorLine1 = (ImageView) mDanmuView.findViewById(R.id.sydedex_mirror_line_1);
        mMirrorText2 = (TextView) mDanmuView.findViewById(R.id.sydedex_mirror_2);
        mMirrorLine2 = (ImageView) mDanmuView.findViewById(R.id.sydedex_mirror_line_2);
        mMirrorText3 = (TextView) mDanmuView.findViewById(R.id.sydedex_mirror_3);
        mMirrorLine3 = (ImageView) mDanmuView.findViewById(R.id.sydedex_mirror_line_3);
        mMirrorText4 = (TextView) mDanmuView.findViewById(R.id.sydedex_mirror_4);
        mMirrorOccpy1 = (TextView) mDanmuView.findViewById(R.id.sydedex_mirror_occpy1);
        mMirrorOccpy2 = (TextView) mDanmuView.findViewById(R.id.sydedex_mirror_occpy2);
        // Resets the milestone-image index and starts loading the praise and streak images for
        // this overlay.
        mDoubleClickIdx = 0;
        getServerImage();
        getDoubleClickImage();
    }

    /**
     * Builds two pager pages, an empty one first and the overlay second. Opening on item 1 shows
     * the overlay, and a swipe to item 0 leaves the bare video.
     */
    private void findViewPager() {
        mViewList = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();
        mDanmuView = inflater.inflate(R.layout.video_live_land_layout, null);
        mEmptyView = inflater.inflate(R.layout.video_empty_layout, null);
        mViewList.add(mEmptyView);
        mViewList.add(mDanmuView);
        mTopViewPager = (ViewPager) this.findViewById(R.id.jdvideo_viewpager);
        mVideoView = (SydeDexVideoView) this.findViewById(R.id.jdvideo_videoview);
        mVideoView.setVisibility(View.VISIBLE);
        // The adapter hands out the views from mViewList directly, so each page object is the view
        // itself and isViewFromObject compares identity.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return mViewList.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(mViewList.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mViewList.get(position));
                return mViewList.get(position);
            }
        };
        mTopViewPager.setAdapter(pagerAdapter);
        mTopViewPager.setCurrentItem(1);
    }

    /**
     * Falls back to a fixed event title when the response carried no room name.
     */
    private void setLiveRoomName() {
        if (mLiveNameTxt != null) {
            if (StringUtilCommon.isNotBlank(mLiveRoomName)) {
                mLiveNameTxt.setText(mLiveRoomName);
            } else {
                mLiveNameTxt.setText("2017示例集团开年大会视频直播");
            }
        }
    }

    /**
     * Wires only the base-page buttons; setDanmuListener wires the overlay buttons after startLive
     * inflates them.
     */
    private void setViewPageListener() {
        mCloseBtn.setOnClickListener(this);
        mSettingNetBtn.setOnClickListener(this);
        mLiveingPaustBtn.setOnClickListener(this);
    }

    private void setDanmuListener() {
        mChatBtn.setOnClickListener(this);
        mPraiseBtn.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);
        mClostOwnerBc.setOnClickListener(this);
        mMutiMirror.setOnClickListener(this);
        mMirrorText1.setOnClickListener(this);
        mMirrorText2.setOnClickListener(this);
        mMirrorText3.setOnClickListener(this);
        mMirrorText4.setOnClickListener(this);
    }

    private void initVideoView() {
        // 点播时使用自定义控制栏
        if (!mIsLive) {
            mMediaController = new CustomMediaController(this, false);
            mVideoView.setMediaController(mMediaController);
        }
        // mCurLiveURL starts on the main stream. Camera switches change it, while reloads go back
        // to mUri.
        mUri = mLiveData.mLivePlayURL;
        mCurLiveURL = mUri;
        mVideoView.setVideoURI(Uri.parse(mUri));

        mVideoView.setAspectRatio(1);
        // Playback starts as soon as the stream is prepared.
        mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                AppLog.info(TAG, "onPrepared start....");
                mVideoView.start();
                mVideoView.getDuration();
            }
        });
        mVideoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                // Only buffering start shows the spinner. Buffering end and video rendering start
                // hide it, and the other info codes are only logged.
                switch (what) {
                    case 701:

                        AppLog.info(TAG, "MEDIA_INFO_BUFFERING_START:");

                        showLoading(true);

                        break;
                    case 702:

                        AppLog.info(TAG, "MEDIA_INFO_BUFFERING_END:");

                        showLoading(false);

                        break;
                    case 3:

                        AppLog.info(TAG, "MEDIA_INFO_VIDEO_RENDERING_START:");

                        showLoading(false);
                        break;
                    case 10002:
                        AppLog.info(TAG, "MEDIA_INFO_AUDIO_RENDERING_START:");
                        break;
                    case 801:

                        AppLog.info(TAG, "MEDIA_INFO_NOT_SEEKABLE:");

                        break;
                    default:
                        AppLog.info(TAG, "info what:" + what + "extra:" + extra);
                        break;
                }
                return false;
            }
        });
        mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                AppLog.debug(TAG, "OnError what:" + what + " extra:" + extra);
                // Every player error goes to autoReconnect, which limits reloads per minute;
                // returning true marks the error as handled.
                autoReconnect();
                return true;
            }
        });
        mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                AppLog.debug(TAG, "OnCompletionListener ....");
            }
        });
    }

    @Override
    protected void onResume() {
        AppLog.debug(TAG, "onResume....");
        // A new network callback is built and registered on each resume, so the listener comes
        // back after a pause; onDestroy unregisters by context.
        super.onResume();
        initNetCallback();
        NetworkUtils.registerCallback(mContext, mNetCallback);

        // Announces this page as active to receivers of THIRDSDK_ON, tagged with SDK_TAG and the
        // page name; onPause sends the matching THIRDSDK_OFF.
        Intent intent = new Intent();
        intent.setAction(THIRDSDK_ON);
        intent.putExtra("SDK_TAG", SDK_TAG);
        intent.putExtra("PAGE_NAME", "VideoLiveLandActivity");
        sendBroadcast(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Intent intent = new Intent();
        intent.setAction(THIRDSDK_OFF);
        intent.putExtra("SDK_TAG", SDK_TAG);
        intent.putExtra("PAGE_NAME", "VideoLiveLandActivity");
        sendBroadcast(intent);
    }

    @Override
    protected void onStop() {
        AppLog.debug(TAG, "onStop....");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the player, the network callback, every pending handler message and the socket.
        // Each step is null-guarded because onCreate can return early before these exist.
        super.onDestroy();
        try {
            if (mVideoView != null) {
                mVideoView.stopPlayback();
                mVideoView.release(true);
            }
            if (mNetCallback != null) {
                NetworkUtils.unRegisterCallback(mContext);
            }
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            if (messsageInter != null) {
                messsageInter.disconnect(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Next free slot in mUpateDraw while the praise images load.
     */
    private int mCurPaiseIdx = 0;
    /**
     * Streak images keyed by their URL; getBitmapFromUrlForClick fills it and onClick reads it at
     * each milestone.
     */
    private Map<String, Bitmap> mUpateDoubleCKBt = new HashMap<String, Bitmap>();

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.jdvideo_chat_btn) {
            showSendMessageView();
        } else if (viewId == R.id.jdvideo_praise_img) {
            // The first tap leaves mClickCount at 0. A tap within 2000 ms of the previous one
            // starts the streak at 2, counting both taps, or adds 1 to it, so three quick taps
            // give 0, 2, 3.
            mCurClickTime = System.currentTimeMillis();
            if (mCurClickTime - mLastClickTime < mContinueClickThreshold) {
                if (mClickCount == 0) {
                    mClickCount++;
                    mClickCount++;
                } else {
                    mClickCount++;
                }
            }
            // The counter shows from the second tap of a streak; with mDoubleClickSW off only the
            // number animates.
            if (mClickCount >= 1) {
                if (!mLiveData.mDoubleClickSW) {
                    if (mClickCount == 2) {
                        mDoubleHitLayout.setVisibility(View.VISIBLE);
                        startDoubleHitNumberAnim();
                    }
                } else {
                    if (mClickCount == 2) {
                        mDoubleHitLayout.setVisibility(View.VISIBLE);
                        startDoubleHitNumberAnim();
                        // Reset at the start of each streak so that the milestone images show
                        // again from the first.
                        mDoubleClickIdx = 0;
                    } else if (mDoubleClickReady && mLiveData.mMaxClickNum > 0 && mDoubleClickIdx < mLiveData.mMaxClickNum) {
                        if (mClickCount == mLiveData.mDoubleClickTime[mDoubleClickIdx]) {
                            String urlStr = mLiveData.mDoubleClickUrl[mDoubleClickIdx];
                            Bitmap doubleCkBitmap = mUpateDoubleCKBt.get(urlStr);
                            if (doubleCkBitmap != null) {
                                mDoubleHitImage.setImageBitmap(doubleCkBitmap);
                                startDoubleHitImageAnim();
                            }
                            mDoubleClickIdx++;
                        }
                    }
                }
                mDoubleHitText.setText("" + mClickCount);

            }
            mLastClickTime = mCurClickTime;
            // Every tap queues one unsent tap for the server and one floating heart.
            mLocalThumbsCnt++;
            mLeftThumbsCnt++;
            // Both the button and the count pulse from 80% to full size over 500 ms.
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(mPraiseBtn, View.SCALE_X, 0.8f, 1.0f);
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(mPraiseBtn, View.SCALE_Y, 0.8f, 1.0f);
            ObjectAnimator oa3 = ObjectAnimator.ofFloat(mPraiseNumTxt, View.SCALE_X, 0.8f, 1.0f);
            ObjectAnimator oa4 = ObjectAnimator.ofFloat(mPraiseNumTxt, View.SCALE_Y, 0.8f, 1.0f);
            AnimatorSet animSet = new AnimatorSet();
            animSet.setDuration(500);
            animSet.setInterpolator(new LinearInterpolator());
            animSet.playTogether(oa1, oa2, oa3, oa4);
            animSet.start();
        } else if (viewId == R.id.jdvideo_close_img) {
            leaveRoom(true);
        } else if (viewId == R.id.jdvideo_close_ownerbtn) {
            hideBroadcastMsg();
        } else if (viewId == R.id.jdvideo_setting_net) {
            // API levels above 10 use the Settings action; older ones name the settings class
            // directly.
            Intent intent;
            if (Build.VERSION.SDK_INT > 10) {
                intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            } else {
                intent = new Intent();
                intent.setClassName("com.android.settings", "com.android.settings.ACTION_WIFI_SETTINGS");
            }
            mContext.startActivity(intent);
        } else if (viewId == R.id.jdvideo_coming_btn) {
            // Retries the info request when the room id is known, otherwise restarts the whole
            // chain from the parameter request; the spinner ends up visible.
            if (StringUtilCommon.isNotBlank(mLiveRoomId)) {
                postGetLiveInfoReq();
            } else {
                postGetLiveParaReq();
            }
            showLoading(false);
            showLoading(true);
        } else if (viewId == R.id.sydedex_muti_mirror) {
            onChangeMirrorClick();
        } else if (viewId == R.id.sydedex_mirror_1) {
            // Each camera entry paints itself red, switches only when getCurrentCameraUrl returns
            // a new address, and then hides the menu.
            mMirrorText1.setTextColor(getResources().getColor(R.color.red));
            mMirrorText2.setTextColor(getResources().getColor(R.color.white));
            mMirrorText3.setTextColor(getResources().getColor(R.color.white));
            mMirrorText4.setTextColor(getResources().getColor(R.color.white));
            String url1 = getCurrentCameraUrl(1);
            if (StringUtilCommon.isNotBlank(url1)) {
                mVideoView.stopPlayback();
                mVideoView.setVideoURI(Uri.parse(url1));
                mCurLiveURL = url1;
                showLoading(true);
            }
            mMutiMirrorLayout.setVisibility(View.INVISIBLE);
        } else if (viewId == R.id.sydedex_mirror_2) {
            mMirrorText1.setTextColor(getResources().getColor(R.color.white));
            mMirrorText2.setTextColor(getResources().getColor(R.color.red));
            mMirrorText3.setTextColor(getResources().getColor(R.color.white));
            mMirrorText4.setTextColor(getResources().getColor(R.color.white));
            String url2 = getCurrentCameraUrl(2);
            if (StringUtilCommon.isNotBlank(url2)) {
                mVideoView.stopPlayback();
                mVideoView.setVideoURI(Uri.parse(url2));
                mCurLiveURL = url2;
                showLoading(true);
            }
            mMutiMirrorLayout.setVisibility(View.INVISIBLE);
        } else if (viewId == R.id.sydedex_mirror_3) {
            mMirrorText1.setTextColor(getResources().getColor(R.color.white));
            mMirrorText2.setTextColor(getResources().getColor(R.color.white));
            mMirrorText3.setTextColor(getResources().getColor(R.color.red));
            mMirrorText4.setTextColor(getResources().getColor(R.color.white));
            String url3 = getCurrentCameraUrl(3);
            if (StringUtilCommon.isNotBlank(url3)) {
                mVideoView.stopPlayback();
                mVideoView.setVideoURI(Uri.parse(url3));
                mCurLiveURL = url3;
                showLoading(true);
            }
            mMutiMirrorLayout.setVisibility(View.INVISIBLE);
        } else if (viewId == R.id.sydedex_mirror_4) {
            mMirrorText1.setTextColor(getResources().getColor(R.color.white));
            mMirrorText2.setTextColor(getResources().getColor(R.color.white));
            mMirrorText3.setTextColor(getResources().getColor(R.color.white));
            mMirrorText4.setTextColor(getResources().getColor(R.color.red));
            String url4 = getCurrentCameraUrl(4);
            if (StringUtilCommon.isNotBlank(url4)) {
                mVideoView.stopPlayback();
                mVideoView.setVideoURI(Uri.parse(url4));
                mCurLiveURL = url4;
                showLoading(true);
            }
            mMutiMirrorLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 0 is the main stream; an extra camera's index is its menu slot minus one, so with one extra
     * it is 3, with two it is 2 or 3, and with three it is 1 to 3.
     */
    private int mCurLiveCamera = 0; // 当前摄像头
    /**
     * Address currently playing. It is set on start and on each camera switch, but not on error or
     * network reloads.
     */
    private String mCurLiveURL = "";
    private final String SYDEDEX_MAIN_MIRROR = "主镜头";
    private final String SYDEDEX_MIRROR_TWO = "镜头二";
    private final String SYDEDEX_MIRROR_THREE = "镜头三";
    private final String SYDEDEX_MIRROR_FOUR = "镜头四";


    /**
     * Menu slots are right-aligned: with n extra cameras the main stream is slot 4-n and the
     * extras follow, so with two extras slot 2 is main, 3 is the first extra and 4 the second.
     * Returns null when the chosen camera is already playing, when the slot is unused, or when
     * there are more than three extras; with no extras it returns the main address.
     */
    private String getCurrentCameraUrl(int selIdx) {
        String liveUrl = null;
        if (mLiveData.mMirrorNum == 0) {
            liveUrl = mLiveData.mLivePlayURL;
        } else {
            if (mLiveData.mMirrorNum == 1) {// 1个镜头
                if (selIdx == 3) {
                    if (mCurLiveCamera != 0) {
                        mCurLiveCamera = 0;
                        liveUrl = mLiveData.mLivePlayURL;
                    }
                } else if (selIdx == 4) {
                    if (mCurLiveCamera != 3) {
                        mCurLiveCamera = 3;
                        liveUrl = mLiveData.mSceneUrlArr[0];
                    }
                }
            } else if (mLiveData.mMirrorNum == 2) {// 2个镜头
                if (selIdx == 2) {
                    if (mCurLiveCamera != 0) {
                        mCurLiveCamera = 0;
                        liveUrl = mLiveData.mLivePlayURL;
                    }
                } else if (selIdx == 3) {
                    if (mCurLiveCamera != 2) {
                        mCurLiveCamera = 2;
                        liveUrl = mLiveData.mSceneUrlArr[0];
                    }
                } else if (selIdx == 4) {
                    if (mCurLiveCamera != 3) {
                        mCurLiveCamera = 3;
                        liveUrl = mLiveData.mSceneUrlArr[1];
                    }
                }
            } else if (mLiveData.mMirrorNum == 3) {// 3个镜头
                if (selIdx == 1) {
                    if (mCurLiveCamera != 0) {
                        mCurLiveCamera = 0;
                        liveUrl = mLiveData.mLivePlayURL;
                    }
                } else if (selIdx == 2) { // 镜头二
                    if (mCurLiveCamera != 1) {
                        mCurLiveCamera = 1;
                        liveUrl = mLiveData.mSceneUrlArr[0];
                    }
                } else if (selIdx == 3) { // 镜头三
                    if (mCurLiveCamera != 2) {
                        mCurLiveCamera = 2;
                        liveUrl = mLiveData.mSceneUrlArr[1];
                    }
                } else if (selIdx == 4) { // 镜头四
                    if (mCurLiveCamera != 3) {
                        mCurLiveCamera = 3;
                        liveUrl = mLiveData.mSceneUrlArr[2];
                    }
                }
            }
        }
        return liveUrl;
    }

    /**
     * Toggles the menu between INVISIBLE and VISIBLE, and does nothing without extra cameras.
     * Unused slots are hidden, and an occupier view pads the row when there are one or two extras.
     */
    private void onChangeMirrorClick() {
        if (mLiveData.mMirrorNum != 0) {
            if (mMutiMirrorLayout.getVisibility() == View.INVISIBLE) {
                mMutiMirrorLayout.setVisibility(View.VISIBLE);
                if (mLiveData.mMirrorNum == 1) { // 1个镜头
                    mMirrorText1.setVisibility(View.GONE);
                    mMirrorLine1.setVisibility(View.GONE);
                    mMirrorText2.setVisibility(View.GONE);
                    mMirrorLine2.setVisibility(View.GONE);
                    mMirrorText3.setVisibility(View.VISIBLE);
                    mMirrorLine3.setVisibility(View.VISIBLE);
                    mMirrorText4.setVisibility(View.VISIBLE);
                    mMirrorText3.setText(mLiveData.mMainMirrorName);
                    mMirrorText4.setText(mLiveData.mSceneNameArr[0]);
                    mMirrorOccpy2.setVisibility(View.VISIBLE);
                    // The main entry is painted red only while the main camera plays; otherwise
                    // the colors set by the last camera click remain.
                    if (mCurLiveCamera == 0) {
                        mMirrorText3.setTextColor(getResources().getColor(R.color.red));
                        mMirrorText4.setTextColor(getResources().getColor(R.color.white));
                    }
                } else if (mLiveData.mMirrorNum == 2) { // 2个镜头
                    mMirrorText1.setVisibility(View.GONE);
                    mMirrorLine1.setVisibility(View.GONE);
                    mMirrorText2.setVisibility(View.VISIBLE);
                    mMirrorLine2.setVisibility(View.VISIBLE);
                    mMirrorText3.setVisibility(View.VISIBLE);
                    mMirrorLine3.setVisibility(View.VISIBLE);
                    mMirrorText4.setVisibility(View.VISIBLE);
                    mMirrorText2.setText(mLiveData.mMainMirrorName);
                    mMirrorText3.setText(mLiveData.mSceneNameArr[0]);
                    mMirrorText4.setText(mLiveData.mSceneNameArr[1]);
                    mMirrorOccpy1.setVisibility(View.VISIBLE);
                    if (mCurLiveCamera == 0) {
                        mMirrorText2.setTextColor(getResources().getColor(R.color.red));
                        mMirrorText3.setTextColor(getResources().getColor(R.color.white));
                        mMirrorText4.setTextColor(getResources().getColor(R.color.white));
                    }
                } else if (mLiveData.mMirrorNum == 3) { // 3个镜头
                    mMirrorText1.setVisibility(View.VISIBLE);
                    mMirrorLine1.setVisibility(View.VISIBLE);
                    mMirrorText2.setVisibility(View.VISIBLE);
                    mMirrorLine2.setVisibility(View.VISIBLE);
                    mMirrorText3.setVisibility(View.VISIBLE);
                    mMirrorLine3.setVisibility(View.VISIBLE);
                    mMirrorText4.setVisibility(View.VISIBLE);
                    mMirrorText1.setText(mLiveData.mMainMirrorName);
                    mMirrorText2.setText(mLiveData.mSceneNameArr[0]);
                    mMirrorText3.setText(mLiveData.mSceneNameArr[1]);
                    mMirrorText4.setText(mLiveData.mSceneNameArr[2]);
                    if (mCurLiveCamera == 0) {
                        mMirrorText1.setTextColor(getResources().getColor(R.color.red));
                        mMirrorText2.setTextColor(getResources().getColor(R.color.white));
                        mMirrorText3.setTextColor(getResources().getColor(R.color.white));
                        mMirrorText4.setTextColor(getResources().getColor(R.color.white));
                    }
                }
            } else if (mMutiMirrorLayout.getVisibility() == View.VISIBLE) {
                mMutiMirrorLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void startDoubleHitImageAnim() {
        // A pending hide is cancelled so that a new milestone image is not hidden by the previous
        // image's timer.
        if (mHandler.hasMessages(BroadcastHandler.MSG_HIDE_DOUBLEHIT_IMG)) {
            mHandler.removeMessages(BroadcastHandler.MSG_HIDE_DOUBLEHIT_IMG);
        }
        mDoubleHitImage.setVisibility(View.VISIBLE);
        mDoubleHitImage.bringToFront();
        // Below API 19, bringToFront needs an explicit relayout and redraw to take effect.
        if (Build.VERSION.SDK_INT < 19) {
            mDoubleHitImage.getParent().requestLayout();
            mDoubleHitImage.invalidate();
        }
        Animation doubleHitImage = AnimationUtils.loadAnimation(mContext, R.anim.doublehit_img_anim);
        mDoubleHitImage.startAnimation(doubleHitImage);
        doubleHitImage.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // The image stays 3 seconds after its entry animation, then MSG_HIDE_DOUBLEHIT_IMG
                // fades it out.
                mHandler.sendEmptyMessageDelayed(BroadcastHandler.MSG_HIDE_DOUBLEHIT_IMG, 3000);
            }
        });
    }

    public void startDoubleHitNumberAnim() {
        Animation doubleHitNumberAnim = AnimationUtils.loadAnimation(mContext, R.anim.doublehit_number_anim);
        mDoubleHitLayout.startAnimation(doubleHitNumberAnim);
    }

    public void hideDoubleHitNumverAnim() {
        Animation doubleHitNumberAnim = AnimationUtils.loadAnimation(mContext, R.anim.doublehit_hidenumber_anim);
        mDoubleHitLayout.startAnimation(doubleHitNumberAnim);
        doubleHitNumberAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // The layout is removed only when the fade ends, so the hide animation stays
                // visible.
                mDoubleHitLayout.setVisibility(View.GONE);
            }
        });
    }

    public void hideDoubleHitImgAnim() {
        Animation doubleHitImage = AnimationUtils.loadAnimation(mContext, R.anim.doublehit_hideimg_anim);
        mDoubleHitImage.startAnimation(doubleHitImage);
        doubleHitImage.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                mDoubleHitImage.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * 退出直播室
     */
    private void leaveRoom(boolean needFininsh) {
        // Stops playback, closes the socket, and stops the praise tick and the socket check.
        // finish is called only when the viewer leaves, not when the server stops the broadcast.
        try {
            if (mVideoView != null) {
                mVideoView.stopPlayback();
                mVideoView.release(true);
            }
            if (messsageInter != null) {
                messsageInter.disconnect(true);
            }

            if (mHandler != null) {
                mHandler.removeMessages(BroadcastHandler.MSG_DRAW_PRAISE_NUM);
                mHandler.removeMessages(BroadcastHandler.MSG_CHECK_WEBSOCKER_STATUS_TIMER);
            }
            if (needFininsh) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 自动重连
     */
    public void autoReconnect() {
        AppLog.debug(TAG, "autoReconnect ...retryTime:" + retryTime);

        // countReconnectNumber returns true from the sixth error in a one-minute window on, and
        // those errors are only logged.
        if (!countReconnectNumber()) {
            if (mVideoView != null) {
                retryTime++;
                mVideoView.stopPlayback();
                // Reloads mUri, the main stream, even when another camera was selected, so the
                // camera index is reset to match.
                mCurLiveCamera = 0;
                // The stream is reloaded 2 s later without holding the thread that delivered the
                // player error.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mVideoView.setVideoURI(Uri.parse(mUri));
                    }
                }, 2000);
                AppLog.debug(TAG, "重试" + retryTime + "次");
            }
        } else {
            AppLog.debug(TAG, "重试多次失败");
        }
    }

    /**
     * 统计一分钟内的重连次数
     *
     * @return 一分钟内重连超过4次时返回true
     */
    private boolean countReconnectNumber() {
        // The window is fixed, not sliding: the first call 60 s or more after the window start
        // resets the count to 0, and later calls count 1, 2 and so on. Calls one to five therefore
        // return false and the sixth returns true, until a call after the minute opens a new
        // window.
        curTimeInMs = System.currentTimeMillis();
        if (curTimeInMs - preTimeInMs >= 60 * 1000) {
            preTimeInMs = curTimeInMs;
            mRetryCountsInOneMinute = 0;
        } else {
            mRetryCountsInOneMinute++;
        }
        AppLog.debug(TAG, "countReconnectTime " + mRetryCountsInOneMinute);
        return mRetryCountsInOneMinute > 4;
    }

    /**
     * 键盘监听
     *
     * @param activity
     */
    public static void addOnSoftKeyBoardVisibleListener(Activity activity, final Handler mHandler) {
        final View decorView = activity.getWindow().getDecorView();
        // Treats the keyboard as shown when the visible frame is under 80% of the decor height;
        // 600 of 1080 pixels is 0.56, so it counts as shown. Only the change from shown to hidden
        // posts MSG_MOVE_COMMENTS, which closes the comment input.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                boolean visiable = ((double) (rect.bottom - rect.top) / decorView.getHeight()) < 0.8;
                if (visiable != sLastVisiable && !visiable) {
                    AppLog.debug("Broadcast", "11111111111 hide");
                    mHandler.sendEmptyMessage(BroadcastHandler.MSG_MOVE_COMMENTS);
                }
                sLastVisiable = visiable;
            }
        });
    }

    private void initCommentDisView() {
        // Built once; later calls move it onto a newly inflated overlay.
        if (mCommentDisView == null) {
            // Sized at 37% of screen width by 31.6% of height, with a top margin of 54% of height.
            // On a 1920 by 1080 screen that is 710 by 341 pixels, placed 583 pixels down.
            mCommentDisView = new CommentDisplayView(mContext, false);
            int dispWidth = (int) (getScreenWidth(mContext) * 0.37);
            int disWidth = (int) (getScreenHeight(mContext) * 0.316);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dispWidth, disWidth);
            AppLog.debug(TAG, "initCommentDisView width=" + getScreenWidth(mContext) + "  height=" + getScreenHeight(mContext));
            mCommentDisView.updateLayout("7" + "\r\r\n" + "欢迎回来");
            mCommentDisView.setLayoutParams(lp);
            // The margins are set on the same params object after setLayoutParams, and addView
            // passes that object, so the margin applies.
            lp.setMargins(0, (int) (getScreenHeight(mContext) * 0.54), 0, 0);
            mContentLayout.addView(mCommentDisView, lp);
        } else if (mCommentDisView.getParent() != mContentLayout) {
            if (mCommentDisView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mCommentDisView.getParent()).removeView(mCommentDisView);
            }
            mContentLayout.addView(mCommentDisView);
        }
    }

    private void initSendCommentsView() {
        // The input view is 12% of screen height, which is 129 pixels on a 1080-pixel-high screen.
        // It gets mHandler, which handles MSG_SEND_COMMENTS and MSG_MOVE_COMMENTS.
        int viewHeight = (int) (getScreenHeight(mContext) * 0.12);
        mSendCommentsPopupView = new SendCommentsView(mContext, mHandler, viewHeight, false, mLiveData.mTalkStr);
    }

    private void showSendMessageView() {
        AppLog.debug(getTag(), "showSendMessageView ......");
        // Opens only once both comment views exist, which is after startLive.
        if (mSendCommentsPopupView != null && mCommentDisView != null) {
            mSendCommentsPopupView.show();
            popupInputMethodWindow();
        }

    }

    private void dismissSendMessageView() {
        AppLog.debug(getTag(), "removeSendMessageView ......");
        if (mSendCommentsPopupView != null) {
            mSendCommentsPopupView.dismiss();
        }
    }

    private void initPrizeView() {
        // The prize view takes 60% of both screen height and screen width.
        int viewHeight = (int) (getScreenHeight(mContext) * 0.6);
        int viewWidth = (int) (getScreenWidth(mContext) * 0.6);
        mPrizePopupView = new PraiseView(mContext, mHandler, viewHeight, viewWidth, false);
    }

    private void showPrizeView() {
        AppLog.debug(getTag(), "showPrizeView ......");
        // Any open red packet dialog is dismissed first, so each draw shows a single fresh dialog
        // that shares mHandler.
        dismissPrizeView();
        mRedPgDialog = RedPacketDialog.newInstance(mHandler);
        if (mRedPgDialog != null) {
            mRedPgDialog.show(getSupportFragmentManager(), "dialog");
        }
    }

    private void dismissPrizeView() {
        AppLog.debug(getTag(), "dismissPrizeView ......");
        if (mRedPgDialog != null) {
            AppLog.debug(TAG, "dismissPrizeView 11");
            mRedPgDialog.dismissAllowingStateLoss();
        }
    }

    private void popupInputMethodWindow() {
        // Posted with no delay so it runs after the current message, once the input view has been
        // shown; toggleSoftInput flips the keyboard state.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    private void initNetCallback() {
        // States 0, 1 and 2 are handled as logged: none, wifi and mobile. When the no-network page
        // is visible the room was never loaded, so the request chain restarts; otherwise the main
        // stream is reloaded only if it is not playing.
        mNetCallback = new NetUpdateCallback() {

            @Override
            public void onNetworkEvent(int netState, String ssid) {
                switch (netState) {
                    case 0:
                        AppLog.debug(getTag(), "no network!!!");
                        mCurNetStat = -1;
                        // The disconnect dialog is skipped when the no-network page already covers
                        // the screen.
                        if (mNoNetLayout.getVisibility() != View.VISIBLE)
                            showALertDialog("网络已断开", "查看设置", true);
                        break;
                    case 1: {
                        AppLog.debug(getTag(), "wifi network normal!!!");
                        toastShow(mContext, getString(R.string.wifi_connect));
                        if (mNoNetLayout.getVisibility() == View.VISIBLE) {
                            if (StringUtilCommon.isNotBlank(mLiveRoomId)) {
                                postGetLiveInfoReq();
                            } else {
                                postGetLiveParaReq();
                            }
                            mNoNetLayout.setVisibility(View.GONE);
                        } else {
                            if (mVideoView != null && !mVideoView.isPlaying()) {
                                mCurNetStat = 1;
                                mVideoView.stopPlayback();
                                mVideoView.setVideoURI(Uri.parse(mUri));
                                // The main stream is loaded here, so the camera index returns to
                                // main.
                                mCurLiveCamera = 0;
                            }
                        }
                    }
                    break;
                    case 2:
                        AppLog.debug(getTag(), "4G network normal!!!");
                        toastShow(mContext, getString(R.string.mobile_connect));
                        if (mNoNetLayout.getVisibility() == View.VISIBLE) {
                            mNoNetLayout.setVisibility(View.GONE);
                            if (StringUtilCommon.isNotBlank(mLiveRoomId)) {
                                postGetLiveInfoReq();
                            } else {
                                postGetLiveParaReq();
                            }
                            mNoNetLayout.setVisibility(View.GONE);
                        } else {
                            if (mVideoView != null && !mVideoView.isPlaying()) {
                                mCurNetStat = 4;
                                mVideoView.stopPlayback();
                                mVideoView.setVideoURI(Uri.parse(mUri));
                                mCurLiveCamera = 0;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public void showLoading(boolean isShow) {
        if (mLoadingBar != null)
            mLoadingBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Clears the field as well, so showALertDialog can open the next dialog.
     */
    private void dismissDialog() {
        if (mAlertDialog != null) {
            mAlertDialog.dismissCustomAlertDialog();
            mAlertDialog = null;
        }
    }

    protected void showALertDialog(final String title, final String btStr, boolean isCurNetSetting) {
        // Only one dialog is shown at a time: while mAlertDialog is set, further calls are
        // ignored.
        if (mAlertDialog == null) {
            mIsCurNetSetting = isCurNetSetting;
            mAlertDialog = new CustomAlertDialog(mContext, "", title, btStr, "", true, false, true, false);
            mAlertDialog.show();
            mAlertDialog.setDialogCancelable(true);
            mAlertDialog.setCanceledOnTouchOutside(true);
            mAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Back or a touch outside closes it without a button, so it is released here.
                    if (mAlertDialog == dialog) {
                        mAlertDialog = null;
                    }
                }
            });
            mAlertDialog.setOnButtonClickListener(new CustomAlertDialog.OnDialogButtonClickListener() {
                // 取消
                @Override
                public void cancelButtonClick(View view) {
                }

                @Override
                public void okButtonClick(View view) {
                    // The action is chosen by the button's text: 刷新看看 reloads the main stream and
                    // 查看设置 opens the wifi settings.
                    if ("刷新看看".equals(((Button) view).getText())) {
                        mAlertDialog.dismissCustomAlertDialog();
                        mVideoView.stopPlayback();
                        mVideoView.setVideoURI(Uri.parse(mUri));
                        mAlertDialog = null;
                        mCurLiveCamera = 0;
                    } else if ("查看设置".equals(((Button) view).getText())) {
                        // mAlertDialog is cleared on this path, so later calls can show a dialog.
                        mAlertDialog.dismissCustomAlertDialog();
                        mAlertDialog = null;
                        Intent intent;
                        if (Build.VERSION.SDK_INT > 10) {
                            intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        } else {
                            intent = new Intent();
                            intent.setClassName("com.android.settings", "com.android.settings.ACTION_WIFI_SETTINGS");
                        }
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }


    @Override
    protected void onVolleyError(Request2<?> request, VolleyError error) {
        super.onVolleyError(request, error);
        // Only a failed prize request gets handling: the spinner stops and the packet opens with
        // the consolation text. Other failures are only logged.
        if (POST_GET_START_PRIZE_TAG.equals(request.getTag())) {
            showLoading(false);
            if (mRedPgDialog != null) {
                mRedPgDialog.playOpenAnimation();
                mRedPgDialog.updatePrizeInfo("开心最重要", "", false);
            }
        }

        AppLog.warn(getTag(), "11111 onVolleyError:" + error);
    }

    @Override
    protected void onVolleyResponse(Request2<JSONObject> request, JSONObject response) {
        super.onVolleyResponse(request, response);

        AppLog.warn(getTag(), "request=" + request + "11111 onVolleyResponse:" + response);
        // Responses are routed by the tag given to addVolleyRequest. The parameter response leads
        // to the info request, whose result decides which page appears.
        if (POST_GET_LIVE_PARAMETER_TAG.equals(request.getTag())) {
            onGetLiveParaRes(response);
        } else if (POST_GET_YEAR_PARTY_TAG.equals(request.getTag())) {
            onGetLiveInfoRes(response);
        } else if (POST_GET_LATEST_PRIZE_TAG.equals(request.getTag())) {
            onGetLatestPrizeInfoRes(response);
        } else if (POST_GET_START_PRIZE_TAG.equals(request.getTag())) {
            onUserSendPrizeRes(response);
        }

    }

    private void postGetLiveParaReq() {
        // First step of the chain; its response sets the room id used by every later request.
        addVolleyRequest(1,
                LiveRequestFactory.buildLiveParameterReq(mLiveData.mLiveId, mLiveData.mErp, mLiveData.mTimestamp, mLiveData.mToken),
                null, POST_GET_LIVE_PARAMETER_TAG);
    }

    private void onGetLiveParaRes(JSONObject response) {
        mLiveData.parseLiveParaResponse(response);
        // The room id comes from the parsed parameters and is used by the info request, the prize
        // requests and the socket group.
        mLiveRoomId = mLiveData.mLiveId;
        postGetLiveInfoReq();
    }

    private void postGetLiveInfoReq() {
        // A blank token stops the chain with a toast.
        if (StringUtilCommon.isNotBlank(mLiveData.mToken)) {
            addVolleyRequest(1,
                    LiveRequestFactory.buildLiveInfoReq(mLiveRoomId, mLiveData.mErp, mLiveData.mTimestamp, mLiveData.mToken),
                    null, POST_GET_YEAR_PARTY_TAG);
        } else {
            toastShow(mContext, "用户没有直播权限(token为空)");
            AppLog.debug(TAG, "postGetLiveInfoReq: 用户没有直播权限(token为空)");
        }
    }

    private void onGetLiveInfoRes(JSONObject response) {
        mLiveData.parseLiveInfoResponse(response);
        showLoading(false);
        AppLog.debug(TAG, "onGetLiveInfoRes mLiveStatus=" + mLiveData.mLiveStatus);
        // A blank mErrorMsg means the request succeeded. Statuses 2, 3 and 4 all show the ended
        // page, and any unlisted status is only logged.
        if (!StringUtilCommon.isNotBlank(mLiveData.mErrorMsg)) { // 用户有权限
            mNoNetLayout.setVisibility(View.GONE);
            if ("2".equals(mLiveData.mLiveStatus) || "3".equals(mLiveData.mLiveStatus) || "4".equals(mLiveData.mLiveStatus)) {
                if (mLivingOverLay != null) {
                    mLivingOverLay.setVisibility(View.VISIBLE);
                }

            } else if ("0".equals(mLiveData.mLiveStatus)) { // 即将直播
                if (mLivingBookingLay != null) {
                    mLivingBookingLay.setVisibility(View.VISIBLE);
                    mLivingBookingTitle.setText(mLiveData.mLiveTitle);
                    mLivingBookingTime.setText(StringUtilCommon.stampToDate(mLiveData.mLiveBeginTime) + " 开始直播");
                }
            } else if ("1".equals(mLiveData.mLiveStatus)) { // 直播中
                mLivingPauseLay.setVisibility(View.GONE);
                // When mLiveIsPrize is anything other than 0, a latest-prize query is also sent,
                // so a draw already running shows its dialog.
                if ("0".equals(mLiveData.mLiveIsPrize)) { // 无抽奖，正常开启直播
                    startLive();
                } else {
                    postGetLatestPrizeInfoReq();
                    startLive();
                }
            } else if ("10".equals(mLiveData.mLiveStatus)) { // 主播暂停
                if (mLivingPauseLay != null) {
                    mLivingPauseLay.setVisibility(View.VISIBLE);
                }
            } else {
                AppLog.debug(TAG, "mLiveStatus=" + mLiveData.mLiveStatus);
            }
        } else {
            mLivingErrorLay.setVisibility(View.VISIBLE);
            mLivingErrorTxt.setText("用户无法获取直播间信息 " + mLiveData.mErrorMsg);
            AppLog.debug(TAG, "用户没有直播权限,无法获取直播间信息 response=" + response.toString());
        }
    }

    // 查询当前是否有红包
    private void postGetLatestPrizeInfoReq() {
        addVolleyRequest(1,
                LiveRequestFactory.buildLatestPrizeReq(mLiveRoomId, mLiveData.mErp, mLiveData.mTimestamp, mLiveData.mToken),
                null, POST_GET_LATEST_PRIZE_TAG);
    }

    private void onGetLatestPrizeInfoRes(JSONObject response) {
        // A non-blank lottery id in the reply opens the red packet dialog.
        mLiveData.parseLatestPrizeResponse(response);
        AppLog.debug(TAG, "onGetLatestPrizeInfoRes lotteryID=" + mLiveData.mLotteryID);
        if (!StringUtilCommon.isNotBlank(mLiveData.mErrorMsg)) {
            if (StringUtilCommon.isNotBlank(mLiveData.mLotteryID)) {
                showPrizeView();
            }
        }
    }

    // 点击红包发送抽奖
    private void postUserSendPrizeReq() {
        // Without a lottery id no request is sent, and the packet opens straight to the
        // consolation text.
        if (mLiveData.mLotteryID == null || mLiveData.mLotteryID.equals("")) {
            if (mRedPgDialog != null) {
                mRedPgDialog.playOpenAnimation();
                mRedPgDialog.updatePrizeInfo("开心最重要", "", false);
            }
        } else {
            addVolleyRequest(1,
                    LiveRequestFactory.buildStartPrizeReq(mLiveRoomId, mLiveData.mErp, mLiveData.mTimestamp, mLiveData.mToken,
                            mLiveData.mPin, mLiveData.mLotteryID),
                    null, POST_GET_START_PRIZE_TAG);
        }
    }

    private void onUserSendPrizeRes(JSONObject response) {
        mLiveData.parseUserSendPrizeResponse(response);
        showLoading(false);
        // The open animation plays for every reply. The prize name and description appear only
        // when both mWinner and mPass are the text true.
        mRedPgDialog.playOpenAnimation();
        if (StringUtilCommon.isNotBlank(mLiveData.mErrorMsg)) {
            AppLog.debug(TAG, "onUserSendPrizeRes:" + mLiveData.mErrorMsg);
            mRedPgDialog.updatePrizeInfo("开心最重要", "", false);
        } else {
            if ("true".equals(mLiveData.mWinner) && "true".equals(mLiveData.mPass)) {
                mRedPgDialog.updatePrizeInfo(mLiveData.mPrizeName, mLiveData.mPrizeDesc, true);
            } else {
                mRedPgDialog.updatePrizeInfo("开心最重要", "", false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does the same as the close button: it leaves and finishes.
        leaveRoom(true);
    }

    private void startLive() {
        // Builds the live page in dependency order. The pager inflates the overlay, then the
        // overlay's views are found, wired and sized, followed by the comment views, the player,
        // the socket whose callback updates those views, and the prize view. The praise tick is
        // removed before it is sent, so a repeated startLive, for example from the refresh button,
        // keeps a single 100 ms chain.
        findViewPager();
        findDanmuView();
        setDanmuListener();
        setTextSize();
        mLiveRoomName = mLiveData.mLiveTitle;
        setLiveRoomName();
        if (mChatBtn != null && StringUtilCommon.isNotBlank(mLiveData.mTalkStr)) {
            mChatBtn.setText(mLiveData.mTalkStr);
        }
        initSendCommentsView();
        initCommentDisView();
        initVideoView();

        initLiveRoomWebSocket();
        initPrizeView();
        if (mHandler != null) {
            mHandler.removeMessages(BroadcastHandler.MSG_DRAW_PRAISE_NUM);
            mHandler.sendEmptyMessageDelayed(BroadcastHandler.MSG_DRAW_PRAISE_NUM, 100);
        }
        // The anchor photo loads only when a head URL is present.
        mHeadUrl = mLiveData.mHeadPicUrl;
        if (mHeadImage != null && StringUtilCommon.isNotBlank(mHeadUrl)) {
            ImageLoader.getInstance().displayImage(mHeadUrl, mHeadImage,
                    JDImageLoaderManager.getInstance(mContext.getApplicationContext()).getOptionsWithNoLoadingImgRGB565());
        }

    }

    private void getBitmapFromUrlForPraise(String uri) {
        AppLog.debug(TAG, "getBitmapFromUrl ");
        ImageLoader.getInstance().loadImage(uri, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                AppLog.debug(TAG, "getBitmapFromUrlForPraise " + mCurPaiseIdx + " imageUri=" + imageUri);
                // Bitmaps fill mUpateDraw in completion order. FavorLayout receives the array only
                // once mMaxPaiseNum loads have succeeded, because a failed load is not counted.
                if (mCurPaiseIdx < mLiveData.mMaxPaiseNum) {
                    mUpateDraw[mCurPaiseIdx] = loadedImage;
                    mCurPaiseIdx++;
                    if (mCurPaiseIdx >= mLiveData.mMaxPaiseNum) {
                        AppLog.debug(TAG, "getBitmapFromUrlForPraise begin to update image ");
                        mFavLayout.setFavorBitmaps(mUpateDraw);
                    }
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    private int mCurDoubleClickUrlNum = 0;

    private void getBitmapFromUrlForClick(String uri) {
        AppLog.debug(TAG, "getBitmapFromUrlForClick ");
        ImageLoader.getInstance().loadImage(uri, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                AppLog.debug(TAG, "getBitmapFromUrlForClick " + mCurDoubleClickUrlNum + " imageUri=" + imageUri);
                // When mMaxClickNum images have arrived, mDoubleClickReady is set; a failed load
                // is not counted.
                if (mCurDoubleClickUrlNum < mLiveData.mMaxClickNum) {
                    mUpateDoubleCKBt.put(imageUri, loadedImage);
                    mCurDoubleClickUrlNum++;
                    if (mCurDoubleClickUrlNum >= mLiveData.mMaxClickNum) {
                        AppLog.debug(TAG, "getBitmapFromUrlForClick begin to update image ");
                        mDoubleClickReady = true;
                    }
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * Gates the milestone images in onClick; it starts as true.
     */
    private boolean mDoubleClickReady = true;
    /**
     * Position, in mDoubleClickTime and mDoubleClickUrl, of the next milestone within the current
     * streak.
     */
    private int mDoubleClickIdx = 0;

    private void getServerImage() {
        if (mLiveData.mMaxPaiseNum > 0) {
            // The array is sized by mMaxPaiseNum while the loop runs over mPaiseImgList; the index
            // check in the completion handler keeps extra loads out of the array.
            mUpateDraw = new Bitmap[mLiveData.mMaxPaiseNum];
            AppLog.debug(TAG, "begin to create getBitmapFromUrl");
            for (int i = 0; i < mLiveData.mPaiseImgList.length; ++i)
                getBitmapFromUrlForPraise(mLiveData.mPaiseImgList[i]);
        }
    }

    private void getDoubleClickImage() {
        // Loads exactly mMaxClickNum URLs, which is the count that onClick and the ready flag
        // expect.
        if (mLiveData.mMaxClickNum > 0) {
            for (int i = 0; i < mLiveData.mMaxClickNum; ++i)
                getBitmapFromUrlForClick(mLiveData.mDoubleClickUrl[i]);
        }
    }

    /**
     * Praise images handed to FavorLayout once all of them have loaded.
     */
    private Bitmap[] mUpateDraw;

    /**
     * Main-thread handler for timed work and for messages from the helper views. It holds the
     * activity through a WeakReference, so a message delivered after the activity is collected is
     * dropped.
     */
    public static class BroadcastHandler extends Handler {

        private final WeakReference<VideoLiveLandActivity> ref;

        public BroadcastHandler(VideoLiveLandActivity ref) {
            this.ref = new WeakReference<VideoLiveLandActivity>(ref);
        }

        /**
         * 分享取消
         */
        public static final int MSG_SHARE_CANCELD = 0x1;

        /**
         * 分享失败
         */
        public static final int MSG_SHARE_FAILED = 0x2;

        /**
         * 分享成功
         */
        public static final int MSG_SHARE_SUCCESSED = 0x3;

        /**
         * 发送评论
         */
        public static final int MSG_SEND_COMMENTS = 0x4;

        /**
         * 移动评论栏动画
         */
        public static final int MSG_TRANSFER_COMMENTS_ANIM = 0x5;

        /**
         * 关闭评论输入框
         */
        public static final int MSG_MOVE_COMMENTS = 0x6;

        /**
         * 退出直播间
         */
        public static final int MSG_EXIT_LIVEROOM = 0x7;

        /**
         * 继续直播
         */
        public static final int MSG_CONTINUE_LIVEROOM = 0x8;

        /**
         * 刷新码率
         */
        public static final int MSG_REFRESH_BITRATE = 0x9;

        /**
         * 存在一个非正常的弹框
         */
        public static final int MSG_EXCEP_ALERTDIALOG = 0xa;

        /**
         * 拒绝非正常弹框
         */
        public static final int MSG_REFUSE_ALERTDIALOG = 0xb;

        /**
         * 重新判断产品是否可售
         */
        public static final int MSG_SENDGOODS_AGAIN = 0xc;

        /**
         * 再次显示退出直播弹框
         */
        public static final int MSG_SHOW_EXITDIALOG_AGAIN = 0xd;

        /**
         * 检测websocket与server连接状态
         */
        public static final int MSG_CHECK_WEBSOCKER_STATUS_TIMER = 0xe;

        /**
         * 断开websocket连接消息
         */
        public static final int MSG_DISCONNECT_WEBSOCKER_TIMER = 0xf;

        /**
         * 恢复推流定时器消息
         */
        public static final int MSG_RESUME_STREAM = 0x10;
        /**
         * 绘制点赞数
         */
        public static final int MSG_DRAW_PRAISE_NUM = 0x11;
        /**
         * 开始抽奖
         */
        public static final int MSG_USER_SEND_PRIZE = 0x12;
        /**
         * 用户关闭抽奖
         */
        public static final int MSG_USER_CLOSE_PRIZE = 0x13;
        /**
         * 离开直播间
         */
        public static final int MSG_LEAVE_ROOM = 0x14;
        /**
         * Posted 3 s after a milestone image finishes its entry animation.
         */
        public static final int MSG_HIDE_DOUBLEHIT_IMG = 0x15;

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;

            VideoLiveLandActivity instance = ref.get();
            if (instance == null) {
                AppLog.warn("BroadcastLandSPActivity", "EncoderHandler.handleMessage: weak ref is null");
                return;
            }
            switch (what) {
                // These message kinds are accepted and ignored.
                case MSG_SHARE_CANCELD:
                case MSG_SHARE_FAILED:
                case MSG_SHARE_SUCCESSED:
                case MSG_TRANSFER_COMMENTS_ANIM:
                case MSG_EXIT_LIVEROOM:
                case MSG_CONTINUE_LIVEROOM:
                case MSG_REFRESH_BITRATE:
                case MSG_EXCEP_ALERTDIALOG:
                case MSG_REFUSE_ALERTDIALOG:
                case MSG_SHOW_EXITDIALOG_AGAIN:
                    break;
                case MSG_SEND_COMMENTS: {
                    // msg.obj is expected to be a Spanned. The text is shown locally first and
                    // then sent, which is why onMessage skips the echo of the viewer's own
                    // message.
                    int TextLen = msg.arg1;
                    Spanned sendMsg = (Spanned) msg.obj;
                    String text = sendMsg.toString();
                    instance.viewSendMsg(text, instance.mNickName);
                    instance.messsageInter.sendComment(text);
                }
                break;
                case MSG_MOVE_COMMENTS:
                    instance.dismissSendMessageView();
                    break;
                case MSG_SENDGOODS_AGAIN:
                    if (msg.obj != null) {
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        String producName = jsonObject.optString("name");
                        String producid = jsonObject.optString("skuid");
                    }
                    break;
                case MSG_CHECK_WEBSOCKER_STATUS_TIMER:
                    // If no statistics message came within the last minute, the socket is treated
                    // as dead: the timer stops and the client is rebuilt, and onConnected re-arms
                    // the timer. Otherwise the check is scheduled again for a minute later.
                    if (System.currentTimeMillis() - instance.mLastStatisResult > instance.CHECK_WEBSOCKER_STATUS_TIMER_LEN) {
                        instance.mHandler.removeMessages(MSG_CHECK_WEBSOCKER_STATUS_TIMER);
                        AppLog.debug(TAG, "$$$$ begin to disconnect websocket");
                        if (instance.messsageInter.isConnected()) {
                            instance.messsageInter.disconnect(false);
                        }
                        instance.restartWebSocket();

                    } else {
                        AppLog.debug(TAG, "$$$$  websocket status is ok");
                        instance.mHandler.sendEmptyMessageDelayed(MSG_CHECK_WEBSOCKER_STATUS_TIMER, instance.CHECK_WEBSOCKER_STATUS_TIMER_LEN);
                    }
                    break;
                case MSG_DISCONNECT_WEBSOCKER_TIMER:
                    AppLog.debug(TAG, "$$$$  websocket test disconnect");
                    // Closes the socket without rebuilding it.
                    instance.messsageInter.disconnect(false);
                    break;
                // 飞赞
                case MSG_DRAW_PRAISE_NUM:
                    // One queued heart is drawn per tick, and the tick reschedules itself every
                    // 100 ms, so hearts appear at up to ten per second.
                    if (instance.mLeftThumbsCnt >= 1) {
                        instance.mLeftThumbsCnt--;
                        instance.mFavLayout.addFavor();
                        AppLog.debug(TAG, "MSG_DRAW_PRAISE_NUM videolivelandH.mLeftThumbsCnt=" + instance.mLeftThumbsCnt);
                    }
                    sendEmptyMessageDelayed(BroadcastHandler.MSG_DRAW_PRAISE_NUM, 100);
                    // mLastClickCount keeps the count from before this tick's possible reset, so
                    // the branch below posts the hide only on the first tick after a streak ends.
                    instance.mLastClickCount = instance.mClickCount;
                    // A streak ends 2000 ms after its last tap. If it beats this viewer's best it
                    // becomes the new best, and if that best also beats mMaxContinueThumbsCnt it
                    // is broadcast as a continue_max_click_cnt message; a 12-tap streak against a
                    // room best of 8 is sent.
                    if (System.currentTimeMillis() - instance.mLastClickTime > instance.mContinueClickThreshold) {
                        if (instance.mClickCount > instance.mLocalMaxContinueThumbsCnt) {
                            instance.mLocalMaxContinueThumbsCnt = instance.mClickCount;
                            if (instance.mLocalMaxContinueThumbsCnt > instance.mMaxContinueThumbsCnt) {
                                instance.sendSelfDefType(instance.mContinue_max_click_cnt, instance.mLocalMaxContinueThumbsCnt + "");
                            }
                        }
                        instance.mClickCount = 0;
                        if (instance.mLastClickCount != 0 && instance.mClickCount == 0) {
                            // The counter fades 2 s later, but only if no new streak has begun in
                            // the meantime.
                            instance.mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (instance.mClickCount == 0) {
                                        instance.hideDoubleHitNumverAnim();
                                    }
                                }
                            }, 2000);
                        }
                    }
                    break;
                case MSG_HIDE_DOUBLEHIT_IMG:
                    instance.hideDoubleHitImgAnim();
                    break;
                case MSG_USER_SEND_PRIZE:
                    // onUserSendPrizeRes and the start-prize branch of onVolleyError hide this
                    // spinner again.
                    instance.postUserSendPrizeReq();
                    instance.showLoading(true);
                    break;
                case MSG_USER_CLOSE_PRIZE:
                    instance.dismissPrizeView();
                    break;
                case MSG_LEAVE_ROOM:
                    // Server stop: leaves the room without finishing the activity.
                    instance.leaveRoom(false);
                    break;
                default:
                    // Any other what value throws, so every code posted to this handler needs a
                    // case.
                    throw new RuntimeException("unknown message " + what);
            }
        }
    }
}
