/*
 * Plays a live video stream in a full-screen activity, with a swipeable overlay for chat, praise
 * taps, viewer avatars, camera switching, sharing and a red-packet prize draw. onCreate reads the
 * stream URL and room fields from the intent extras and calls startLive, which builds the overlay,
 * the player and a message-socket client whose callback drives most on-screen updates. Room
 * details can also be fetched over HTTP, with responses routed by request tag, and a live status
 * of "1" runs startLive again. BroadcastHandler runs a 100 ms praise-drawing loop and a one-minute
 * socket watchdog on the main thread. Player errors reload the main stream under a per-minute
 * retry cap, and leaveRoom and onDestroy stop playback, close the socket and clear pending handler
 * work.
 */
package com.jd.live.videoplayer.live;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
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
import com.jd.b2b.share.WeixinUtil;
import com.jd.live.videoplayer.util.JDImageLoaderManager;
import com.jd.live.videoplayer.util.StringUtilCommon;
import com.jd.b2b.util.SystemInfo;
import com.jd.live.videoplayer.view.CircleImageView;
import com.jd.live.videoplayer.view.CommentDisplayView;
import com.jd.live.videoplayer.view.PraiseView;
import com.jd.live.videoplayer.view.SendCommentsView;
import com.jd.live.videoplayer.view.ShareView;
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

public class LivePlayActivity extends RootActivity implements View.OnClickListener, PlatformActionListener {
	
	private static final String TAG = VideoLiveLandActivity.class.getSimpleName();
	private Context mContext;
	SydeDexVideoView mVideoView;
	private CustomMediaController mMediaController;
	/**
	 * Stream URL from the pullUrl extra. Every reload path (player reconnect, network recovery,
	 * anchor resume and the dialog refresh button) plays this main stream, not mCurLiveURL.
	 */
	private String mUri = ""; 
	/**
	 * Only when this is false does initVideoView attach a CustomMediaController to the player.
	 */
	private boolean mIsLive = true; 
	/**
	 * Created in onCreate before startLive runs, because startLive hands it to the comment and
	 * prize popups; share callbacks and the soft-keyboard listener also post to it.
	 */
	private BroadcastHandler mHandler;
	
	private FrameLayout mContentLayout;
	private ViewPager mTopViewPager;
	private List<View> mViewList;
	/**
	 * Page 0 of mTopViewPager; mDanmuView below is page 1. startLive inflates fresh copies of both
	 * each time it runs.
	 */
	private View mEmptyView;
	private View mDanmuView;
	private ProgressBar mLoadingBar;
	private LinearLayout mNoNetLayout;
	private Button mSettingNetBtn;
	private TextView mSettingNetFail;
	private TextView mSettingNetTxt;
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
	
	
	private ImageView mCloseBtn;
	private CircleImageView mHeadImage;
	private TextView mViewerNumTxt;
	private TextView mLiveNameTxt;
	private Button mChatBtn;
	private ImageView mPraiseBtn;
	private LinearLayout mOwnerBroadcastLay;
	private TextView mOwnerBroadcastText;
	private TextView mPraiseNumTxt;
	private Button mClostOwnerBc;

	private LinearLayout mPraiseLay;
	private LinearLayout mTopLayout;
	private FavorLayout mFavLayout;
	private TextView mEnterRoomTxt;
	/**
	 * Seven avatar slots, created in findDanmuView and filled in order by viewer_head_picture
	 * messages; slots past the received list are hidden.
	 */
	private CircleImageView mViewerPhoto[];
	//双击热区
	private ImageView mDoubleHitImage;
	private RelativeLayout mDoubleHitLayout;
	private StrokeTextView mDoubleHitText;
	private TextView mDoubleHitTip;

	private ImageView mMutiMirror;
	private LinearLayout mMutiMirrorLayout;
	private TextView mMirrorText1;
	private ImageView mMirrorLine1;
	private TextView mMirrorText2;
	private ImageView mMirrorLine2;
	private TextView mMirrorText3;
	private ImageView mMirrorLine3;
	private TextView mMirrorText4;
	private TextView mMirrorOccpy1;
	private TextView mMirrorOccpy2;

	
	private ImageView mShareImg;

	/**
	 * Last total viewer count parsed from a statistics message; onBackPressed returns it to the
	 * caller under the key "count".
	 */
	private long personCount;
	private long curTimeInMs;
	/**
	 * Start of the current one-minute retry window used by countReconnectNumber; 0 at first, so
	 * the first call always opens a new window.
	 */
	private long preTimeInMs;
	/**
	 * Player reloads counted inside the current window; countReconnectNumber refuses a reload once
	 * this passes 4.
	 */
	private int mRetryCountsInOneMinute = 0;

	private String mAuthInfo;
	/**
	 * Rebuilt by initLiveRoomWebSocket on each startLive, on each watchdog timeout and on each
	 * auth failure; the previous client is disconnected first if it is still connected.
	 */
	private LiveMessageInter messsageInter;
	private MsgCallback mCallback;
	/**
	 * Counts player reloads; only the log lines in autoReconnect read it.
	 */
	private int retryTime = 0;

	private String mHeadUrl = "";
	private VideoLiveData mLiveData = new VideoLiveData();
	private SendCommentsView mSendCommentsPopupView = null;
	private CommentDisplayView mCommentDisView = null;
	private PraiseView mPrizePopupView=null;
	/**
	 * Static, so the keyboard-visibility state is shared by every instance's global-layout
	 * listener.
	 */
	private static boolean sLastVisiable = false;
	private boolean isMsgConnOK=false;

	//最近一次收到统计结果的时间
	private long  mLastStatisResult = 0;
	/**
	 * Room id from the liveId extra or the live-parameter response; incoming socket messages are
	 * handled only when body.groupid equals it.
	 */
	private String mLiveRoomId = "";
	private String mLiveRoomName = "";
	private String mNickName;
	//自定义类型type
	private final String SELFDEFTYPE = "SELFDEFTYPE";
	//直播分享功能
	private ShareView mShareView=null;
	//websocket状态check,一分钟检测一次
	private final int CHECK_WEBSOCKER_STATUS_TIMER_LEN = 60*1000;
	//点赞
	private long  mCurThumbsCnt = 0;
	/**
	 * Backlog of heart animations still to draw; each 100 ms praise tick draws one and decrements
	 * it, so a backlog of 30 takes about 3 s to drain.
	 */
	private long  mLeftThumbsCnt = 0;
	/**
	 * Taps made on this client since the last thumbs_up message; that message sends them with
	 * sendThumbsUp and clears this to 0.
	 */
	private int  mLocalThumbsCnt = 0;
	/**
	 * Highest combo reported for the room by continue_max_click_cnt messages; a local combo is
	 * broadcast only when it beats this.
	 */
	private long  mMaxContinueThumbsCnt = 0;
	//网络状态监听
	private int mNetworkType = -1;
	/**
	 * Replaced with a new callback by initNetCallback in onCreate and again in every onResume.
	 */
	private NetUpdateCallback mNetCallback = null;
	//网络处理
	private int mCurNetStat = -1;
	private boolean isFirstStartLive = true;
    //volley请求tag
	private final String POST_GET_LIVE_PARAMETER_TAG = "POST_GET_LIVE_PARAMETER_TAG";
	/**
	 * Tag of the live-info request; onVolleyResponse routes responses with it to onGetLiveInfoRes.
	 */
	private final String POST_GET_YEAR_PARTY_TAG = "POST_GET_YEAR_PARTY_TAG";
	/**
	 * Tag of the latest-prize request; routed to onGetLatestPrizeInfoRes.
	 */
	private final String POST_GET_LATEST_PRIZE_TAG = "POST_GET_LATEST_PRIZE_TAG";
	/**
	 * Tag of the user draw request; routed to onUserSendPrizeRes, and on error onVolleyError shows
	 * the losing result.
	 */
	private final String POST_GET_START_PRIZE_TAG = "POST_GET_START_PRIZE_TAG";
	//红包领取dialog
	private RedPacketDialog mRedPgDialog;
	/**
	 * Time of the current praise tap, compared with mLastClickTime to decide whether the tap
	 * continues a combo.
	 */
	private long mCurClickTime = 0;
	private long mLastClickTime = 0;
	/**
	 * Current combo length; 0 when no combo is running and 2 on the second quick tap, because the
	 * first tap then counts too.
	 */
	private long mClickCount = 0;
	/**
	 * Snapshot of mClickCount taken on each praise tick before the combo may be reset, so that
	 * tick can tell a combo has just ended.
	 */
	private long mLastClickCount = 0;
	/**
	 * Best combo this client has finished.
	 */
	private long mLocalMaxContinueThumbsCnt = 0;
	/**
	 * A gap in milliseconds: taps closer together than this continue a combo, and a praise tick
	 * seeing a longer pause since the last tap ends it.
	 */
	private final long   mContinueClickThreshold=2000;
	/**
	 * Custom message type used both to broadcast this client's best combo and to receive the
	 * room's best.
	 */
	private final String mContinue_max_click_cnt = "continue_max_click_cnt";
	//当前弹框是否为网络设置提示
	private boolean mIsCurNetSetting =false;
	//下载的点赞图片buffer
	private int mCurPaiseIdx = 0;
	/**
	 * Combo images keyed by their URL, filled as downloads complete in any order; a missing entry
	 * means that combo step shows no image.
	 */
	private Map<String, Bitmap> mUpateDoubleCKBt = new HashMap<String, Bitmap>();
	/**
	 * Count of combo images downloaded so far, capped at mMaxClickNum.
	 */
	private int mCurDoubleClickUrlNum = 0;
	/**
	 * Gates the configured combo images in onClick; getBitmapFromUrlForClick sets it true once all
	 * mMaxClickNum images have arrived.
	 */
	private boolean mDoubleClickReady = true;
	/**
	 * Index of the next entry in mDoubleClickTime and mDoubleClickUrl; reset to 0 when a combo
	 * starts at 2 and in findDanmuView.
	 */
	private int mDoubleClickIdx = 0;
	/**
	 * Praise images sized to mMaxPaiseNum, filled in download-completion order and handed to
	 * FavorLayout once full.
	 */
	private Bitmap[] mUpateDraw;

	//多机位关键字定义
	private final String SYDEDEX_MAIN_MIRROR = "主镜头";
	private final String SYDEDEX_MIRROR_TWO = "镜头二";
	private final String SYDEDEX_MIRROR_THREE = "镜头三";
	private final String SYDEDEX_MIRROR_FOUR = "镜头四";
	/**
	 * Camera being played: 0 for the main stream, otherwise the chooser label position minus one,
	 * as set in getCurrentCameraUrl.
	 */
	private int mCurLiveCamera = 0;
	/**
	 * URL last loaded by a camera switch or by initVideoView.
	 */
	private String mCurLiveURL = "";

	/**
	 * Broadcast actions sent with the SDK_TAG and PAGE_NAME extras, ON in onResume and OFF in
	 * onPause.
	 */
	public static final String THIRDSDK_ON = "com.jd.oa.thirdsdk.RESUME"; 
	public static final String THIRDSDK_OFF = "com.jd.oa.thirdsdk.PAUSE"; 
	public static final String SDK_TAG = "jd_video";

	//App Indexing API客户端
	private GoogleApiClient client;
	//自定义弹框
	private CustomAlertDialog mAlertDialog;
	//消息处理回调
	public static class BroadcastHandler extends Handler {
		/**
		 * Holds the activity only weakly, so the delayed praise tick and socket check do not keep
		 * a finished activity reachable. Messages that arrive after it is collected are logged and
		 * dropped, and an unknown what code throws.
		 */
		public static final int MSG_SHARE_CANCELD =1;
		public static final int MSG_SHARE_FAILED =2;
		public static final int MSG_SHARE_SUCCESSED =3;
		public static final int MSG_SEND_COMMENTS = 4;
		public static final int MSG_TRANSFER_COMMENTS_ANIM = 5;
		public static final int MSG_MOVE_COMMENTS = 6;
		public static final int MSG_EXIT_LIVEROOM = 7;
		public static final int MSG_CONTINUE_LIVEROOM = 8;
		public static final int MSG_REFRESH_BITRATE = 9;
		public static final int MSG_EXCEP_ALERTDIALOG = 10;
		public static final int MSG_REFUSE_ALERTDIALOG = 11;	
		public static final int MSG_SENDGOODS_AGAIN = 12;
		public static final int MSG_SHOW_EXITDIALOG_AGAIN = 13;
		public static final int MSG_CHECK_WEBSOCKER_STATUS_TIMER = 14;	
		public static final int MSG_DISCONNECT_WEBSOCKER_TIMER=15;	
		public static final int MSG_RESUME_STREAM=16;	
		public static final int MSG_DRAW_PRAISE_NUM=17;	
		public static final int MSG_USER_SEND_PRIZE = 18;
		public static final int MSG_USER_CLOSE_PRIZE = 19;
		public static final int MSG_LEAVE_ROOM = 20;
		public static final int MSG_HIDE_DOUBLEHIT_IMG = 21;
		public static final int MSG_SHARE_DUPLICATION = 22;
		public static final int MSG_SHARE_WECHAT = 23;
		public static final int MSG_SHARE_FRIENDS = 24;
		private final WeakReference<LivePlayActivity> ref;

		public BroadcastHandler(LivePlayActivity screen) {
			ref = new WeakReference<LivePlayActivity>(screen);
		}
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			final LivePlayActivity activity = ref.get();
			if (activity == null) {
				AppLog.e("BroadcastLandSPActivity", "EncoderHandler.handleMessage: weak ref is null");
				return;
			}
			switch (what) {
			// Sent by the comment popup with a Spanned text in obj. The comment is shown locally
			// first, and the viewer_send_message echo from this pin is skipped in onMessage, so it
			// appears once.
			case MSG_SEND_COMMENTS:
				int len = msg.arg1;
				Spanned str = (Spanned) msg.obj;
				activity.viewSendMsg(str.toString(),activity.mNickName);
				activity.messsageInter.sendComment(str.toString());
				break;
			// Posted by the keyboard listener when the keyboard closes, so the comment input popup
			// closes with it.
			case MSG_MOVE_COMMENTS:
				activity.dismissSendMessageView();	  
				break;		  
			case MSG_SHARE_CANCELD:
				activity.removeShareView();	  
				break;
			case MSG_SHARE_FAILED:
				activity.removeShareView();	  
				break;
			case MSG_SHARE_SUCCESSED:
				activity.removeShareView();	  
				break;		
			// These codes are accepted and ignored so that they do not reach the default branch,
			// which throws.
			case MSG_TRANSFER_COMMENTS_ANIM:
			case MSG_EXIT_LIVEROOM:
			case MSG_CONTINUE_LIVEROOM:
			case MSG_REFRESH_BITRATE:
			case MSG_EXCEP_ALERTDIALOG:
			case MSG_REFUSE_ALERTDIALOG:
			case MSG_SHOW_EXITDIALOG_AGAIN:
				break;
			case MSG_SENDGOODS_AGAIN:
				if(msg.obj!=null)
				{
					JSONObject goodInfoJObject = (JSONObject)msg.obj;
					String skuName = goodInfoJObject.optString("name");
					String skuId = goodInfoJObject.optString("skuid");
				}
				break;
			// Socket watchdog. If the last statistics message is, for example, 75 s old, 75000 >
			// 60000 and the client is rebuilt; at 30 s old the check is simply scheduled again a
			// minute later.
			case MSG_CHECK_WEBSOCKER_STATUS_TIMER:
				long curTime = System.currentTimeMillis();
				if(curTime - activity.mLastStatisResult > activity.CHECK_WEBSOCKER_STATUS_TIMER_LEN )
				{
					// Pending checks are dropped before reconnecting; the new client's onConnected
					// schedules a fresh one, so only one check chain runs.
					activity.mHandler.removeMessages(BroadcastHandler.MSG_CHECK_WEBSOCKER_STATUS_TIMER);
					//连接断开
					AppLog.i(TAG,"$$$$ begin to disconnect websocket");
					// disconnect is skipped when the client already reports not connected;
					// restartWebSocket then builds a new client only if it is still not connected.
					if(activity.messsageInter.isConnected())
					{
						activity.messsageInter.disconnect(false);
					}
					//重连websocket
					activity.restartWebSocket();
				}
				else
				{
					AppLog.i(TAG,"$$$$  websocket status is ok");
					activity.mHandler.sendEmptyMessageDelayed(BroadcastHandler.MSG_CHECK_WEBSOCKER_STATUS_TIMER,activity.CHECK_WEBSOCKER_STATUS_TIMER_LEN);
				}
				break;
			case MSG_DISCONNECT_WEBSOCKER_TIMER:
				AppLog.i(TAG,"$$$$  websocket test disconnect");
				//连接断开
				activity.messsageInter.disconnect(false);
				break;
			// Self-repeating 100 ms tick started by startLive: it draws one queued heart, then
			// checks whether the current tap combo has ended.
			case BroadcastHandler.MSG_DRAW_PRAISE_NUM:
				if(activity.mLeftThumbsCnt>=1)
				{
					activity.mLeftThumbsCnt --;
					activity.mFavLayout.addFavor();	
					AppLog.i(TAG,"MSG_DRAW_PRAISE_NUM videolivelandH.mLeftThumbsCnt="+activity.mLeftThumbsCnt);
				}
				//延迟定时器
				sendEmptyMessageDelayed(BroadcastHandler.MSG_DRAW_PRAISE_NUM,100);
              
				// Taken before the reset below, so the first tick after a combo ends still sees
				// its nonzero length.
				activity.mLastClickCount = activity.mClickCount;
				// More than mContinueClickThreshold since the last tap ends the combo. On later
				// idle ticks mClickCount is already 0, so nothing is recorded again.
				if(System.currentTimeMillis() - activity.mLastClickTime > activity.mContinueClickThreshold)
				{
					// A finished combo above this client's best becomes the new best, and it is
					// broadcast only if it also beats the room's best.
					if(activity.mClickCount > activity.mLocalMaxContinueThumbsCnt)
					{
						activity.mLocalMaxContinueThumbsCnt = activity.mClickCount;	
						//发送连击大于当前最大连击
						if(activity.mLocalMaxContinueThumbsCnt > activity.mMaxContinueThumbsCnt)
						{
						    activity.sendSelfDefType(activity.mContinue_max_click_cnt, activity.mLocalMaxContinueThumbsCnt+"");
						}
						
					}
					activity.mClickCount = 0;

					// True only on the first tick after a combo ends, because mLastClickCount is 0
					// on later idle ticks. The combo number hides 2 s later unless a new combo has
					// started by then.
					if(activity.mLastClickCount !=0 && activity.mClickCount == 0)
					{
						activity.mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if(activity.mClickCount == 0)
									 activity.hideDoubleHitNumverAnim();								
							}
						}, 2000);
					}
				}
				
				break;
				// Sent by the prize popup when the user opens the red packet; the request result
				// later updates the dialog, and loading shows until then.
				case BroadcastHandler.MSG_USER_SEND_PRIZE:
					activity.postUserSendPrizeReq();
					activity.showLoading(true);
					break;
				case BroadcastHandler.MSG_USER_CLOSE_PRIZE:
					activity.dismissPrizeView();
					break;
				// Posted by the stop_live_broadcast message so the room is left through the
				// handler.
				case BroadcastHandler.MSG_LEAVE_ROOM:
					activity.leaveRoom(true);
					break;
				// Queued 3 s after the combo image animation ends, and cancelled when a newer
				// image starts.
				case BroadcastHandler.MSG_HIDE_DOUBLEHIT_IMG:
					activity.hideDoubleHitImgAnim();
					break;
				// Copy-link option of the share panel: the panel closes and the room share URL
				// goes to the clipboard.
				case BroadcastHandler.MSG_SHARE_DUPLICATION:
					activity.removeShareView();	
					activity.duplicateShareUrl();
					break;
				case BroadcastHandler.MSG_SHARE_WECHAT:	
					activity.removeShareView();	
					break;
				case BroadcastHandler.MSG_SHARE_FRIENDS:
					activity.removeShareView();	  
					break;
					
			default:
				// Any what code without a case, for example one added without a branch here,
				// crashes on delivery.
				throw new RuntimeException("unknown message " + what);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The immersion and network-reminder flags are set before super.onCreate; all setup after
		// that sits in one try block, so a failure only logs and the remaining steps are skipped.
		AppLog.i(TAG,"onCreate....");
	    //设置透明bar
		setImmersionEnable(true);
		setNetReminderEnable(false);
		super.onCreate(savedInstanceState); 
		mContext = this;

		try {
			setContentView(R.layout.liveplay_layout);
			findCommonViewById();
			// Types 2, 3 and 4 get the non-wifi toast, and -1 shows the no-network screen; the
			// network callback later clears that screen and fetches the room.
			mNetworkType = NetworkUtils.getNetworkType(mContext);
			//初始化界面：移动网络提示，无网络显示无网界面
			if(mNetworkType == 2 || mNetworkType == 3 || mNetworkType == 4)
			{
				toastShow(mContext,"当前非wifi网络，土豪请继续~");
			}
			else if(mNetworkType == -1)
			{
				mNoNetLayout.setVisibility(View.VISIBLE);
			}

			// Without extras mUri stays empty and the room id stays "", so later room fetches
			// start with the live-parameter request.
			if(getIntent().getExtras()!=null)
			{
				mUri = getIntent().getExtras().getString("pullUrl");

				mLiveData.mPin = getIntent().getExtras().getString("pin");
				mLiveData.mNickName =  getIntent().getExtras().getString("nickName");
				mLiveData.mLiveTitle = getIntent().getExtras().getString("title");
				mLiveData.mLiveId = getIntent().getExtras().getString("liveId");
				mLiveData.mHeadPicUrl =  getIntent().getExtras().getString("anchorImgUrl");

				// A room id from the extras lets later fetches skip the live-parameter step and
				// request live info directly.
				mLiveRoomId = mLiveData.mLiveId;
				mNickName = mLiveData.mNickName;
			}

			setViewPagerTextSize();
			setViewPageListener();
			// Must exist before startLive, which passes it to popups, and before the keyboard
			// listener, which posts to it.
			mHandler = new BroadcastHandler(this);
			// The callback is registered here and again in onResume, each time as a new object.
			initNetCallback();
			NetworkUtils.registerCallback(mContext, mNetCallback);
			addOnSoftKeyBoardVisibleListener(this, mHandler);
			//开始直播
			startLive();
			//初始化分享
			ShareSDK.initSDK(mContext);
		}
		catch (Exception e) {
			// Errors from any setup step, including startLive, are only logged; the App Indexing
			// client is still built after this.
			AppLog.i(TAG,"create exception"+e.toString());
		}

		//App Indexing
		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}
	
	/**
	 * Views of the activity layout itself, present before startLive; onGetLiveInfoRes uses them to
	 * show the error, ended, booking and paused screens.
	 */
	private void findCommonViewById(){
		mCloseBtn = (ImageView)findViewById(R.id.jdvideo_close_img);
		mLoadingBar = (ProgressBar)findViewById(R.id.jdvideo_loading);
		mNoNetLayout = (LinearLayout)findViewById(R.id.jdvideo_no_net);
		mSettingNetBtn = (Button)findViewById(R.id.jdvideo_setting_net);
		mSettingNetFail = (TextView)findViewById(R.id.jdvideo_setting_net_fail);
		mSettingNetTxt = (TextView)findViewById(R.id.jdvideo_setting_net_txt);
		mLivingOverLay = (LinearLayout)findViewById(R.id.jdvideo_live_over);
		mLivingOverTxt = (TextView)findViewById(R.id.jdvideo_liveover_txt);
		mLivingBookingLay = (LinearLayout)findViewById(R.id.jdvideo_live_not_start);
		mLivingBookingTitle = (TextView)findViewById(R.id.jdvideo_booking_title);
		mLivingBookingDesc = (TextView)findViewById(R.id.jdvideo_booking_desc);
		mLivingBookingTime = (TextView)findViewById(R.id.jdvideo_booking_time);	
		mLivingPauseLay = (LinearLayout)findViewById(R.id.jdvideo_owner_coming);
		mLivingPaustTxt = (TextView)findViewById(R.id.jdvideo_coming_txt);
		mLiveingPaustBtn = (Button)findViewById(R.id.jdvideo_coming_btn);
		mLivingErrorLay = (LinearLayout)findViewById(R.id.jdvideo_live_error);
		mLivingErrorTxt = (TextView)findViewById(R.id.jdvideo_liveerror_txt);
	}
	
	/**
	 * Sizes the status-screen texts, which exist before any overlay is inflated.
	 */
	private void setViewPagerTextSize(){
		mSettingNetFail.setTextSize(TypedValue.COMPLEX_UNIT_PX,getFontSize(mContext,16*2));
		mSettingNetTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,getFontSize(mContext,15*2));	
		mSettingNetBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,getFontSize(mContext,16*2));
		mLivingOverTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,getFontSize(mContext,16*2));
		mLivingBookingTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,getFontSize(mContext,20*2));
		mLivingBookingDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX,getFontSize(mContext,16*2));
		mLivingBookingTime.setTextSize(TypedValue.COMPLEX_UNIT_PX,getFontSize(mContext,16*2));
		mLivingPaustTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,getFontSize(mContext,16*2));
		mLiveingPaustBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,getFontSize(mContext,16*2));
		mLivingErrorTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,getFontSize(mContext,16*2));
	}
	
	/**
	 * Sizes overlay texts, so it must run after findDanmuView has looked them up inside
	 * mDanmuView.
	 */
	private void setTextSize(){
		mViewerNumTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,getFontSize(mContext,13*2));
		mLiveNameTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,getFontSize(mContext,13*2));
		mChatBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,getFontSize(mContext,15*2));
		mEnterRoomTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,getFontSize(mContext,14*2));
		mOwnerBroadcastText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getFontSize(mContext,17*2));
		mPraiseNumTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,getFontSize(mContext,10*2));	
		mMirrorText1.setTextSize(TypedValue.COMPLEX_UNIT_PX,getFontSize(mContext,14*2));	
		mMirrorText2.setTextSize(TypedValue.COMPLEX_UNIT_PX,getFontSize(mContext,14*2));	
		mMirrorText3.setTextSize(TypedValue.COMPLEX_UNIT_PX,getFontSize(mContext,14*2));	
		mMirrorText4.setTextSize(TypedValue.COMPLEX_UNIT_PX,getFontSize(mContext,14*2));
	}

	/** 初始化直播间websocket
	 *
	 */
	private void initLiveRoomWebSocket()
	{
		mAuthInfo = "";
		// The callback must exist before the client is built, because it is passed to the
		// constructor. Each call replaces messsageInter with a new client for the same room, and
		// closes the old one first.
		if(messsageInter!=null && messsageInter.isConnected())
		{
			messsageInter.disconnect(false);
		}
		createMsgInter();
		messsageInter = new LiveMessageInter(mLiveData.mPin,mNickName,mAuthInfo,"237",SystemInfo.getVersionName(mContext),mCallback);	
		// Room messages in onMessage are filtered by comparing body.groupid against mLiveRoomId,
		// the same id set here.
		messsageInter.setGroupId(mLiveRoomId);	
	}
	
	/** 未连接时重新初始化websocket
	 *
	 */
	private void restartWebSocket()
	{
		// Does nothing while the client reports connected, so the watchdog and auth-failure paths
		// disconnect it first.
		if(!messsageInter.isConnected())
		{
			AppLog.i(TAG,"reconnect web socket!");
			initLiveRoomWebSocket();
		}
	}

	/** 认证信息接口
	 *
	 */
	private void sendWebSockctAuthInfo()
	{
		// Sent from onConnected; the server answers with auth_result, whose aid is needed before
		// joinLiveStream.
		messsageInter.sendAuth(SystemInfo.getVersionName(mContext),MessageConstants.MessageType.AUTH);
	}

	private void sendSelfDefType(String type,String content)
	{
		messsageInter.sendCustomMessage(type,content);
	}
	/** 显示评论
	 *
	 */
	private void viewSendMsg(String msg,String msgName)
	{
		// The display line is built from a leading number, the \r\r\n separator, the nickname and
		// the text, the same shape as the other updateLayout calls in this class.
		msgName = formatNickname(msgName);
		String msg1 = "3\r\r\n" + msgName + " " + "\r\r\n" + msg;
		mCommentDisView.updateLayout(msg1);
	}

	/** 消息接收回调函数
	 *
	 */
	private void createMsgInter()
	{
		// One callback per client: initLiveRoomWebSocket calls this just before constructing each
		// new LiveMessageInter.
		mCallback = new MsgCallback() {
			@Override
			public void onConnected(WebSocket webSocketConnection) {
				super.onConnected(webSocketConnection);
				AppLog.i(TAG, "onConnected success...");
				sendWebSockctAuthInfo();
				// Stamped on connect so the first watchdog check, one minute later, does not fire
				// before any statistics have had time to arrive.
				mLastStatisResult = System.currentTimeMillis();
				mHandler.sendEmptyMessageDelayed(BroadcastHandler.MSG_CHECK_WEBSOCKER_STATUS_TIMER,CHECK_WEBSOCKER_STATUS_TIMER_LEN);
			}

			@Override
			public void onMessage(JSONObject payload) {
				// Heartbeats are ignored, and only the messages that fall through all branches
				// reach super.onMessage at the end.
				if(payload !=null && (payload instanceof JSONObject) && !"client_heartbeat".equals(payload.optString("type"))) {

					// An auth failure rebuilds the client, which connects again and resends auth
					// from onConnected.
					if("failure".equals(payload.optString("type"))){
						AppLog.i(TAG, "1111 failuer type:"+payload.optString("type")+"payoad:"+payload);
						JSONObject jsonObject = payload.optJSONObject("body");
						if(jsonObject != null ) {
							String error = jsonObject.optString("type");
							if (error != null && "auth".equals(error)) {
								//认证失败，断开后重连
								if (messsageInter.isConnected()) {
									messsageInter.disconnect(false);
								}
								restartWebSocket();
								AppLog.i(TAG, "$$$$ websocket 认证:(" + jsonObject.optString("msg") + "),重连中...");
							}
						}
					}
					else if("auth_result".equals(payload.optString("type"))){
						//认证结果
						AppLog.i(TAG,"auth_result:"+payload);
						// The aid returned by auth must be stored on the client before it joins
						// the room stream.
						String aid = payload.optString("aid");
						messsageInter.setAuthId(aid);
						messsageInter.joinLiveStream();
					}
					else if("shop_message_ack".equals(payload.optString("type"))) {
						//广播房间反馈

					}
					else if(payload.optJSONObject("body")!=null &&payload.optJSONObject("body").optString("groupid").equals(String.valueOf(mLiveRoomId)) ){
						// Everything below is for this room only; a branch is chosen by body.type,
						// except the statistics branch, which checks the outer payload type.
						JSONObject jsonBody = payload.optJSONObject("body");
						if(jsonBody !=null ) {
							// Server total of thumbs for the room. The whole block is skipped when
							// both the total and the local pending taps are 0.
							if("thumbs_up".equals(jsonBody.optString("type"))) {
								try {
										long thumbCnt = jsonBody.optLong("thumbs_up_num");
										if((thumbCnt!=0) || (mLocalThumbsCnt!=0))
										{
											mPraiseNumTxt.setVisibility(View.VISIBLE);
											// Totals are shown in units: 123456 is over 10000 and
											// becomes 12.3456 with "0.0", shown as "12.3" with the
											// ten-thousand suffix; over 100000000 uses three
											// decimals with the hundred-million suffix.
											if(thumbCnt>100000000)
											{
												DecimalFormat    df   = new DecimalFormat("0.000");  
										        String viewNum = df.format(thumbCnt/100000000.0);
										        mPraiseNumTxt.setText(viewNum+"亿");
											}
											else if(thumbCnt>10000)
											{
												DecimalFormat    df   = new DecimalFormat("0.0");  
										        String viewNum = df.format(thumbCnt/10000.0);
										        mPraiseNumTxt.setText(viewNum+"万");
											}
											else
											{	
												mPraiseNumTxt.setText(String.valueOf(thumbCnt));
											}
											
											
											//发送点赞消息
											if(mLocalThumbsCnt>0 && messsageInter!=null)
											{
												// Local taps are reported only on receipt of a
												// server total, in one batch, rather than on each
												// tap.
												messsageInter.sendThumbsUp(mLocalThumbsCnt);
											}
											
											// The first total only sets the baseline. After that,
											// for example, a baseline of 100 and a total of 110
											// queue 10 hearts for other viewers' taps; a drop
											// gives a negative value, which addFavorite ignores.
											if(mCurThumbsCnt != 0)
											{
												addFavorite(thumbCnt - mCurThumbsCnt);
											}
											// The just-sent local taps are added to the baseline
											// because they were already animated on tap. With 3
											// pending the baseline becomes 113, so a next total of
											// 115 queues only 2 hearts.
											mCurThumbsCnt = thumbCnt + mLocalThumbsCnt;
											//清除本地点赞记录
											mLocalThumbsCnt = 0;
										}
								}
								catch (Exception e){
									ThrowableExtension.printStackTrace(e);
								}
								// Returning here skips super.onMessage for thumbs messages.
								return;
							}
							else if("get_statistics_result".equals(payload.optString("type"))) {
								// The count arrives as a string; an unparsable value logs and
								// leaves viwer at 0, which then becomes personCount.
								String totalViwer = jsonBody.optString("total_viwer");
								long viwer = 0;
								
								if(!TextUtils.isEmpty(totalViwer)){
									try {
										viwer =  Long.parseLong(totalViwer);
									} catch (Exception e) {
										AppLog.i(TAG,"get_statistics_result exception"+e.toString()) ;
									}
									personCount = viwer;
								}
								// An mPnShow of "1" hides the viewer count, though personCount and
								// the watchdog stamp still update.
								if(!"1".equals(mLiveData.mPnShow))
								{
									//在线人数
									if(mViewerNumTxt!=null && StringUtilCommon.isNotBlank(totalViwer))
									{
										mViewerNumTxt.setVisibility(View.VISIBLE);

										// Above 10000 the count is scaled: 25000 becomes "2.5"
										// with the ten-thousand and person suffixes; smaller
										// counts show the raw string.
										if(viwer>10000)
										{
											DecimalFormat    df   = new DecimalFormat("0.0");  
									        String viewNum = df.format(viwer/10000.0);
									        mViewerNumTxt.setText(viewNum+"万人");
										}
										else
										{	
											mViewerNumTxt.setText(totalViwer+"人");
										}
									}

									AppLog.i(TAG, "get_statistics_result payload" + payload);

								}
								// The watchdog timestamp is refreshed on every statistics message,
								// whether or not the viewer count is shown.
								mLastStatisResult = System.currentTimeMillis();
								// Statistics also return before super.onMessage.
								return;
							}
							else if("join_live_broadcast".equals(jsonBody.optString("type"))) {
								// A custom arrival text from mComeStr is appended after the name
								// when set, otherwise a default one is used.
								String joinMsg = "";
								String name = jsonBody.optString("nickName");
								name = formatNickname(name);
								if(StringUtilCommon.isNotBlank(mLiveData.mComeStr))
								{
									joinMsg = name+" " + mLiveData.mComeStr;
								}
								else
								{
									joinMsg = name+"进入了房间";
								}

								mEnterRoomTxt.setVisibility(View.VISIBLE);
								mEnterRoomTxt.setText(joinMsg);	  
								// The hide timer restarts on each join, so the line disappears 8 s
								// after the most recent arrival.
								mHandler.removeCallbacks(nameHideRunable);				  
								mHandler.postDelayed(nameHideRunable, 8*1000);
								AppLog.i(TAG, "join_live_broadcast payload = " + payload);
							}
							else if("viewer_follow_anchor".equals(jsonBody.optString("type"))) {
								// A follow is shown as a line in the comment list, with its own
								// leading number.
								String name1 = jsonBody.optString("nickName");
								name1 = formatNickname(name1);
								String msg  = "2"+"\r\r\n"+name1+ "关注了主播";
								mCommentDisView.updateLayout(msg);
							}
							else if("viewer_send_message".equals(jsonBody.optString("type"))) {
								try {
									// Messages are skipped when the sender's pinmd5 matches this
									// user's pin, since MSG_SEND_COMMENTS already showed them
									// locally.
									JSONObject jsonObj = payload.optJSONObject("from");
									if(jsonObj!=null)
									{
										//自己发送的消息不重复显示
										if(!StringUtilCommon.checkPinWithMD5(mLiveData.mPin, jsonObj.optString("pinmd5")))
										{
											String msgName = jsonBody.optString("nickName");
											String msgContent =jsonBody.optString("content");
											viewSendMsg(msgContent,msgName);
										}
									}
								}
								catch (Exception e){
									ThrowableExtension.printStackTrace(e);
								}
							}
							else if("viewer_head_picture".equals(jsonBody.optString("type"))){
								try{
									// Slot count is the smaller of the list length and seven;
									// missing image URLs show the default avatar drawable.
									JSONArray pictures = jsonBody.optJSONArray("pictures");
									int numItem = Math.min(pictures.length(), mViewerPhoto.length);

									for(int i=0;i<numItem;i++){
										JSONObject infoItem = (JSONObject)pictures.get(i);
										if(!TextUtils.isEmpty(infoItem.optString("imgurl"))){
											String imgUrl = infoItem.optString("imgurl");
											// The image host is rewritten with replaceAll before
											// loading, so the first argument is used as a regular
											// expression.
											imgUrl = imgUrl.replaceAll("storage.origin.example", "storage.cdn.example");
											ImageLoader.getInstance().displayImage(imgUrl, mViewerPhoto[i], JDImageLoaderManager.getInstance(mContext.getApplicationContext()).getViewerPhotoOptions());
										}else{
											mViewerPhoto[i].setImageResource(R.drawable.viewer_photo);
										}
										mViewerPhoto[i].setVisibility(View.VISIBLE);
									}
									// Slots past the received list become INVISIBLE, which keeps
									// their layout space.
									for(int i=numItem;i < mViewerPhoto.length;i++){
										mViewerPhoto[i].setVisibility(View.INVISIBLE);
									}
								} catch (JSONException e) {
									AppLog.i(TAG, "viewer_head_picture JSONException");
								}
							}
							else if("anchor_send_message".equals(jsonBody.optString("type"))) {
								// A blank anchor nickname is replaced by a default label before
								// the line is added to the comment list.
								String chatMsg = jsonBody.optString("content");
								String msgName = jsonBody.optString("nickName");
								String showChatMsg = "4"+"\r\r\n";
								if(!StringUtilCommon.isNotBlank(msgName))
								{
									msgName = "主播";
								}
								showChatMsg += msgName + " " + chatMsg;
								mCommentDisView.updateLayout(showChatMsg);
							}
							else if("anchor_send_notice".equals(jsonBody.optString("type"))) {
								// Blank notices are ignored by showBroadcastMsg, which leaves any
								// current notice showing.
								String broadcastMsg = jsonBody.optString("content");
								showBroadcastMsg(broadcastMsg);
							}
							else if("resume_live_broadcast".equals(jsonBody.optString("type"))) {
								// Any open alert, such as the pause one, is closed and the main
								// stream is reloaded from mUri.
								toastShow(mContext,"主播回来了");
								dismissDialog();
								showLoading(false);
								mVideoView.stopPlayback();
								mVideoView.setVideoURI(Uri.parse(mUri));
							}
							else if("suspend_live_broadcast".equals(jsonBody.optString("type"))) {
								// Opens a dialog whose button label the dialog listener matches to
								// reload the stream, unless another alert is already showing.
								showALertDialog("主播正在路上", "刷新看看",false);
								showLoading(true);
							}
							else if("stop_live_broadcast".equals(jsonBody.optString("type"))) {
								// Leaving goes through MSG_LEAVE_ROOM, which stops playback,
								// closes the socket and finishes the activity.
								toastShow(mContext,"直播已结束");
								mHandler.sendEmptyMessage(BroadcastHandler.MSG_LEAVE_ROOM);
							}
							else if("viewer_add_product_to_cart".equals(jsonBody.optString("type"))) {
								AppLog.i(TAG, "****** viewer_add_product_to_cart payload = " + payload);
							}
							else if(SELFDEFTYPE.equals(jsonBody.optString("type"))) {
								AppLog.i(TAG, "****** SELFDEFTYPE payload = " + payload);
							}
							else if("win_prize_draw".equals(jsonBody.optString("type"))) {
								AppLog.i(TAG, "****** win_prize_draw payload = " + payload);
							}
							else if("viewer_buy_product".equals(jsonBody.optString("type"))) {
								AppLog.i(TAG, "****** viewer_buy_product payload = " + payload);
							}
							else if("begin_prize_draw".equals(jsonBody.optString("type"))) {
								AppLog.i(TAG, "****** begin_prize_draw payload = " + payload);
								// The draw id is stored first because the user's draw request
								// sends it.
								mLiveData.mLotteryID = jsonBody.optString("prize_draw_id");
								showPrizeView();
							}
							else if(mContinue_max_click_cnt.equals(jsonBody.optString("type"))) {
								AppLog.i(TAG, "****** continue_max_click_cnt payload = " + payload);
								// Only a higher value replaces the room best; equal or lower
								// reports are ignored.
								int maxContinueClickCnt = jsonBody.optInt("content");
								String nickName = jsonBody.optString("nickName");
								if(maxContinueClickCnt>mMaxContinueThumbsCnt)
								{
									mMaxContinueThumbsCnt = maxContinueClickCnt;
								}
								
							}
						}
					}
				}

				super.onMessage(payload);
			}

			@Override
			public void onClose(int code, String reason) {
				super.onClose(code, reason);
			}
		};
	}


	//点赞效果
	private void  addFavorite(long declickNum)
	{
		// Only positive differences join the heart backlog; zero and drops are ignored.
		if(declickNum>0)
		{
			mLeftThumbsCnt += declickNum;
		}
	}

	private void showBroadcastMsg(String msg)
	{
		// Both the notice bar and its close button are shown together, and hideBroadcastMsg hides
		// both.
		if(StringUtilCommon.isNotBlank(msg))
		{
			mOwnerBroadcastLay.setVisibility(View.VISIBLE);
			mClostOwnerBc.setVisibility(View.VISIBLE);
			mOwnerBroadcastText.setText(msg);
		}
	}
	
	private void hideBroadcastMsg(){
		mOwnerBroadcastLay.setVisibility(View.GONE);
		mClostOwnerBc.setVisibility(View.GONE);
	}

	/**
	 * Describes this page for App Indexing; onStart starts it and onStop ends it, with the client
	 * connected between the two.
	 */
	public Action getIndexApiAction() {
		Thing object = new Thing.Builder()
		.setName("LivePlay Page")
		.setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
		.build();
		return new Action.Builder("http://schema.org/ViewAction")
		.setObject(object)
		.setActionStatus("http://schema.org/CompletedActionStatus")
		.build();
	}

	@Override
	public void onStart() {
		super.onStart();	
		client.connect();
		AppIndex.AppIndexApi.start(client, getIndexApiAction());
	}	

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// All three share callbacks toast and then close the share panel through the handler.
		Toast.makeText(mContext, "分享成功", Toast.LENGTH_LONG).show();
		mHandler.sendEmptyMessage(BroadcastHandler.MSG_SHARE_SUCCESSED);
	}

	@Override
	public void onError(Platform platform, int action,Throwable t) {
		Toast.makeText(mContext, "分享失败", Toast.LENGTH_LONG).show();
		mHandler.sendEmptyMessage(BroadcastHandler.MSG_SHARE_FAILED);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Toast.makeText(mContext, "分享失败", Toast.LENGTH_LONG).show();
		mHandler.sendEmptyMessage(BroadcastHandler.MSG_SHARE_CANCELD);
	}
	private void findDanmuView(){
		// Every lookup here runs inside mDanmuView, so findViewPager must have inflated it first.
		mContentLayout = (FrameLayout) mDanmuView.findViewById(R.id.jdvideo_content_layout);
		mHeadImage = (CircleImageView)mDanmuView.findViewById(R.id.jdvideo_anchor_photo);
		mViewerNumTxt = (TextView)mDanmuView.findViewById(R.id.jdvideo_live_num);
		mLiveNameTxt = (TextView)mDanmuView.findViewById(R.id.jdvideo_live_title);
		mChatBtn = (Button)mDanmuView.findViewById(R.id.jdvideo_chat_btn);
		mPraiseBtn = (ImageView)mDanmuView.findViewById(R.id.jdvideo_praise_img);
		mShareImg = (ImageView)mDanmuView.findViewById(R.id.sydedex_share);
		mTopLayout = (LinearLayout)mDanmuView.findViewById(R.id.jdvideo_top_layer);
		mFavLayout =(FavorLayout)mDanmuView.findViewById(R.id.jdvideo_fl_view);
		mEnterRoomTxt = (TextView)mDanmuView.findViewById(R.id.jdvideo_enter_room_tip);
		
		mOwnerBroadcastLay = (LinearLayout)mDanmuView.findViewById(R.id.jdvideo_owner_broadcast_lay);
		mOwnerBroadcastText = (TextView)mDanmuView.findViewById(R.id.jdvideo_owner_broadcast_msg);
		mPraiseNumTxt = (TextView)mDanmuView.findViewById(R.id.jdvideo_praise_txt);
		mPraiseLay = (LinearLayout)mDanmuView.findViewById(R.id.jdvideo_praise_layer);
		mClostOwnerBc = (Button)mDanmuView.findViewById(R.id.jdvideo_close_ownerbtn);
		// Fixed at seven, which bounds the avatar loop in onMessage.
		mViewerPhoto = new CircleImageView[7];
		mViewerPhoto[0] = (CircleImageView)mDanmuView.findViewById(R.id.jdvideo_view_photo0);
		mViewerPhoto[1] = (CircleImageView)mDanmuView.findViewById(R.id.jdvideo_view_photo1);
		mViewerPhoto[2] = (CircleImageView)mDanmuView.findViewById(R.id.jdvideo_view_photo2);
		mViewerPhoto[3] = (CircleImageView)mDanmuView.findViewById(R.id.jdvideo_view_photo3);
		mViewerPhoto[4] = (CircleImageView)mDanmuView.findViewById(R.id.jdvideo_view_photo4);
		mViewerPhoto[5] = (CircleImageView)mDanmuView.findViewById(R.id.jdvideo_view_photo5);
		mViewerPhoto[6] = (CircleImageView)mDanmuView.findViewById(R.id.jdvideo_view_photo6);
		//双击热区
		mDoubleHitImage = (ImageView)mDanmuView.findViewById(R.id.doubleHitImage);
		mDoubleHitLayout = (RelativeLayout)mDanmuView.findViewById(R.id.doubleHitLayout);
		mDoubleHitText =  (StrokeTextView)mDanmuView.findViewById(R.id.doubleHitText);
		mDoubleHitTip =  (TextView)mDanmuView.findViewById(R.id.doubleHitTip);

		// The camera button appears only when the room data lists at least one extra camera.
		mMutiMirror = (ImageView)mDanmuView.findViewById(R.id.sydedex_muti_mirror);
		mMutiMirrorLayout = (LinearLayout)mDanmuView.findViewById(R.id.sydedex_change_mirror);
		//配置开关
		if(mLiveData.mMirrorNum>=1)
		{
			mMutiMirror.setVisibility(View.VISIBLE);
		}
		else
		{
			mMutiMirror.setVisibility(View.GONE);
		}

		mMirrorText1 = (TextView)mDanmuView.findViewById(R.id.sydedex_mirror_1);
		mMirrorLine1 = (ImageView)mDanmuView.findViewById(R.id.sydedex_mirror_line_1);
		mMirrorText2 = (TextView)mDanmuView.findViewById(R.id.sydedex_mirror_2);
		mMirrorLine2 = (ImageView)mDanmuView.findViewById(R.id.sydedex_mirror_line_2);
		mMirrorText3 = (TextView)mDanmuView.findViewById(R.id.sydedex_mirror_3);
		mMirrorLine3 = (ImageView)mDanmuView.findViewById(R.id.sydedex_mirror_line_3);
		mMirrorText4 = (TextView)mDanmuView.findViewById(R.id.sydedex_mirror_4);
		mMirrorOccpy1 = (TextView)mDanmuView.findViewById(R.id.sydedex_mirror_occpy1);
		mMirrorOccpy2 = (TextView)mDanmuView.findViewById(R.id.sydedex_mirror_occpy2);

		// The combo step restarts, and the praise and combo images are downloaded again from the
		// current room data.
		mDoubleClickIdx = 0;
		//下载点赞图片
		getServerImage();
		getDoubleClickImage();
	}

	private void findViewPager(){
		// Two pages: an empty page at index 0 and the overlay at index 1, so swiping away shows
		// the video with no overlay.
		mViewList = new ArrayList<View>();

		LayoutInflater inflater = getLayoutInflater();
		mDanmuView = inflater.inflate(R.layout.live_broadcast_layout, null);
		mEmptyView = inflater.inflate(R.layout.video_empty_layout, null);
		mViewList.add(mEmptyView);
		mViewList.add(mDanmuView);

		mTopViewPager = (ViewPager) findViewById(R.id.jdvideo_viewpager);
		mVideoView = (SydeDexVideoView) findViewById(R.id.jdvideo_videoview);
		mVideoView.setVisibility(View.VISIBLE);

		// Pages are the inflated views themselves, so instantiateItem returns the view and
		// isViewFromObject compares by identity.
		PagerAdapter pagerAdapter = new PagerAdapter(){
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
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
		// Opens on the overlay page.
		mTopViewPager.setCurrentItem(1);
	}

	/**
	 * Does nothing before the overlay exists.
	 */
	private void setLiveRoomName(){
		if (mLiveNameTxt != null) {
			mLiveNameTxt.setText(mLiveRoomName);
		}
	}

	/**
	 * Listeners for the activity-layout buttons, which exist before startLive.
	 */
	private void setViewPageListener(){
		mCloseBtn.setOnClickListener(this);
		mSettingNetBtn.setOnClickListener(this);
		mLiveingPaustBtn.setOnClickListener(this);
	}	
	/**
	 * Listeners for overlay views; the close button is wired again here.
	 */
	private void setDanmuListener(){		
		mShareImg.setOnClickListener(this);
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
	
	/**
	 * 格式化用户名，对于无用户名（null等名称）返回默认用户名
	 * @param nickname
	 * @return
	 */
	private String formatNickname(String nickname){
		// Null, empty and the literal text "null" all become the default display name.
		if(nickname == null || nickname.equals("") || nickname.isEmpty() || nickname.equals("null")){
			nickname = "星光用户";
		}
		return nickname;
	}

	private void initVideoView(){

		if(!mIsLive) {
			mMediaController = new CustomMediaController(this, false);
			mVideoView.setMediaController(mMediaController);
		}
		//记录当前播放地址
		mCurLiveURL = mUri;
		// The URL is given to the player here, and the prepared listener below starts playback
		// once it is ready.
		mVideoView.setVideoURI(Uri.parse(mUri));
		mVideoView.setAspectRatio(1);
		mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {		
			@Override
			public void onPrepared(IMediaPlayer mp) {
				AppLog.d(TAG,"onPrepared start....");
				mVideoView.start();
				long duration=mVideoView.getDuration();

			}
		});
		
		mVideoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(IMediaPlayer mp, int what, int extra) {
				// Buffering start and end toggle the loading bar, and video rendering start hides
				// it; returning false leaves the player's own handling in place.
				switch (what) {
				case 701:
					AppLog.d(TAG, "MEDIA_INFO_BUFFERING_START:");
					showLoading(true);
					break;
				case 702:
					AppLog.d(TAG, "MEDIA_INFO_BUFFERING_END:");
					showLoading(false);
					break;
				case 801:
					AppLog.d(TAG, "MEDIA_INFO_NOT_SEEKABLE:");
					break;
				case 3:
					AppLog.d(TAG, "MEDIA_INFO_VIDEO_RENDERING_START:");
					showLoading(false);
					break;
				case 10002:
					AppLog.d(TAG, "MEDIA_INFO_AUDIO_RENDERING_START:");
					break;
				default:
					AppLog.d(TAG, "info what:"+what+"extra:"+extra);
					break;
				}
				return false;
			}
		});
		
		// err
		mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(IMediaPlayer mp, int what, int extra) {
				// Every player error goes to autoReconnect, and returning true marks the error as
				// handled.
				AppLog.i(TAG, "OnError what:"+what+" extra:"+extra);
				autoReconnect();
				return true;
			}
		});

		// completed listener
		mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(IMediaPlayer mp) {
				AppLog.i(TAG, "OnCompletionListener ....");
			}
		});

	}


	@Override
	protected void onResume() {
		AppLog.i(TAG,"onResume....");
		super.onResume();
		// A new network callback is registered on every resume.
		initNetCallback();
		NetworkUtils.registerCallback(mContext, mNetCallback);
		
		//开启第三方
		Intent intent = new Intent();
		intent.setAction(THIRDSDK_ON);	
		intent.putExtra("SDK_TAG", SDK_TAG);
		intent.putExtra("PAGE_NAME", "VideoLiveLandActivity");
		sendBroadcast(intent);
	}

	@Override
	protected void onPause() {

		// The OFF broadcast carries the same extras as the ON one in onResume.
		super.onPause();
		//关闭第三方
		Intent intent = new Intent();
		intent.setAction(THIRDSDK_OFF);	
		intent.putExtra("SDK_TAG", SDK_TAG);
		intent.putExtra("PAGE_NAME", "VideoLiveLandActivity");
		sendBroadcast(intent);
	}

	@Override
	protected void onStop() {	
		AppLog.i(TAG,"onStop....");
		super.onStop();
		// Ends the App Indexing view and disconnects the client that onStart connected.
		AppIndex.AppIndexApi.end(client, getIndexApiAction());
		client.disconnect();	
	
	}

	@Override
	protected void onDestroy() {
		// Each teardown step is wrapped in one try, so a failure skips the remaining ones and only
		// logs.
		super.onDestroy();
		try
		{
			if(mVideoView != null){
			   mVideoView.stopPlayback();
			   mVideoView.release(true);
			}
				
			if(mNetCallback != null)
			{
				NetworkUtils.unRegisterCallback(mContext);
			}
		
			if(messsageInter!=null)
			{
				messsageInter.disconnect(true);
			}
			if(mHandler!=null)
			{
				// Also ends the self-repeating heart loop and socket check.
				mHandler.removeCallbacksAndMessages(null);
			}
		}
		catch (Exception e)
		{
			ThrowableExtension.printStackTrace(e);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Chat and praise taps do nothing while mCurNetStat is -1, its value until the network
		// callback reports a connection.
		if(id == R.id.jdvideo_chat_btn) 
		{ //发布评论
			if(mCurNetStat != -1)
			{
				showSendMessageView();
			}
		} 
		else if(id == R.id.jdvideo_praise_img) 
		{ //点赞逻辑
			if(mCurNetStat != -1)
			{
				// Combo rules: a tap within mContinueClickThreshold of the previous one extends
				// the combo; a slower tap leaves mClickCount as is, and the praise tick resets it.
				mCurClickTime = System.currentTimeMillis();

	    		if(mCurClickTime - mLastClickTime<mContinueClickThreshold)
	    		{
	    			if(mClickCount == 0)
	    			{
	    				// The first continuing tap jumps from 0 to 2 because the earlier tap
	    				// counts too: taps at 0 s and 1 s give 2, and a third at 1.5 s gives 3.
	    				mClickCount++;
	    				mClickCount++;
	    			}
	    			else
	    			{
	    				mClickCount++;
	    			}
	    		}

	    		if(mClickCount>=1)
	    		{
	    			//双击热区开关
	    			if(mLiveData.mDoubleClickSW)
					{
	    				//初始化出现
		    			if(mClickCount == 2)
		    			{
		    				// A new combo always begins at 2, so this shows the counter and
		    				// restarts the image thresholds.
		    				mDoubleHitLayout.setVisibility(View.VISIBLE);
		    				startDoubleHitNumberAnim();
		    				mDoubleClickIdx = 0;
		    			}
		    			else
		    			{
		    				// With configured images, each threshold shows its image once;
		    				// mDoubleClickTime is read only while mDoubleClickIdx is below
		    				// mMaxClickNum.
		    				if( mDoubleClickReady && (mLiveData.mMaxClickNum>0))
		    				{
		    					// Example: with thresholds 5 and 10, the image at index 0 shows on
		    					// the fifth tap and the one at index 1 on the tenth.
		    					if(mDoubleClickIdx<mLiveData.mMaxClickNum && mClickCount == mLiveData.mDoubleClickTime[mDoubleClickIdx])
		    					{
									String url = mLiveData.mDoubleClickUrl[mDoubleClickIdx];
									Bitmap bitmap = mUpateDoubleCKBt.get(url);
									if(bitmap!=null)
									{
										mDoubleHitImage.setImageBitmap(bitmap);
										startDoubleHitImageAnim();
									}
		    						// The index advances even when the bitmap has not downloaded,
		    						// so that step is skipped rather than retried.
		    						mDoubleClickIdx++;
		    					}
		    				}
						}
	    			}
					else
					{
						//默认双击效果
						if(mClickCount == 2)
						{
							// Without configured images only the counter appears.
							mDoubleHitLayout.setVisibility(View.VISIBLE);
							startDoubleHitNumberAnim();
						}
					}
	    			// The counter text updates on every tap while a combo runs.
	    			mDoubleHitText.setText(mClickCount+"");
	    		}
				
				// Every tap, combo or not, is counted for the next server report and queued as a
				// local heart.
				mLastClickTime  = mCurClickTime;
				  mLocalThumbsCnt++;
				  mLeftThumbsCnt++;
  
				  //动画效果
				  
				  ObjectAnimator scaleImgX = ObjectAnimator.ofFloat(mPraiseBtn, View.SCALE_X,0.8f, 1f);
				  // The praise button and its count text scale together from 80% to full size over
				  // 500 ms.
				  ObjectAnimator scaleImgY = ObjectAnimator.ofFloat(mPraiseBtn, View.SCALE_Y,0.8f, 1f);
				  ObjectAnimator scaleTxtX = ObjectAnimator.ofFloat(mPraiseNumTxt, View.SCALE_X,0.8f, 1f);
				  ObjectAnimator scaleTxtY = ObjectAnimator.ofFloat(mPraiseNumTxt, View.SCALE_Y,0.8f, 1f);
			
				  AnimatorSet zoomnImgAnimSet = new AnimatorSet();
				  zoomnImgAnimSet.setDuration(500);
				  zoomnImgAnimSet.setInterpolator(new LinearInterpolator());
				  zoomnImgAnimSet.playTogether(scaleImgX, scaleImgY, scaleTxtX,scaleTxtY);
				  zoomnImgAnimSet.start();
					
				}
		} 
		else if(id == R.id.jdvideo_close_img) 
		{ //关闭直播间
			// Leaves without setting an activity result, unlike the back button.
			leaveRoom(true);
		}
		else if(id == R.id.jdvideo_close_ownerbtn)
		{
			hideBroadcastMsg();
		}
		else if(id == R.id.jdvideo_setting_net)
		{
			// Above API level 10 the public Wi-Fi settings action is used; older devices get an
			// explicit component name.
			Intent wifiSettingsIntent;
			if(android.os.Build.VERSION.SDK_INT>10)
			{  
				wifiSettingsIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);   
		    }
		    else
		    {  
		    	wifiSettingsIntent = new Intent();    
		    	wifiSettingsIntent.setClassName("com.android.settings","com.android.settings.ACTION_WIFI_SETTINGS"); 
		    }
	   
			mContext.startActivity(wifiSettingsIntent);
		}
		else if(id == R.id.jdvideo_coming_btn)
		{
			//有直播间id时直接获取直播间信息，否则先获取live parameter
			if(StringUtilCommon.isNotBlank(mLiveRoomId))
			{
				// With a known room id the live-info request goes first; otherwise live parameters
				// are fetched first, and they supply the id.
				postGetLiveInfoReq();
			}
			else
			{
				postGetLiveParaReq();
			}
			
			//显示loading界面
			showLoading(false);
			showLoading(true);
		}
		else if(id == R.id.sydedex_muti_mirror)
		{
			onChangeMirrorClick();
		}
		else if(id == R.id.sydedex_mirror_1)
		{			
			// Each camera label highlights itself, loads its stream only when getCurrentCameraUrl
			// returns a non-blank URL, and then closes the chooser.
			mMirrorText1.setTextColor(getResources().getColor(R.color.red));	
			mMirrorText2.setTextColor(getResources().getColor(R.color.white));		
			mMirrorText3.setTextColor(getResources().getColor(R.color.white));		
			mMirrorText4.setTextColor(getResources().getColor(R.color.white));
			String newUrl = getCurrentCameraUrl(1);
			if(StringUtilCommon.isNotBlank(newUrl))
			{
				mVideoView.stopPlayback();	
				mVideoView.setVideoURI(Uri.parse(newUrl));	
				mCurLiveURL = newUrl;
				showLoading(true);
			}
			// Hidden even when the same camera was chosen and nothing reloaded.
			mMutiMirrorLayout.setVisibility(View.INVISIBLE);
		}
		else if(id == R.id.sydedex_mirror_2)
		{
			mMirrorText1.setTextColor(getResources().getColor(R.color.white));	
			mMirrorText2.setTextColor(getResources().getColor(R.color.red));		
			mMirrorText3.setTextColor(getResources().getColor(R.color.white));		
			mMirrorText4.setTextColor(getResources().getColor(R.color.white));
			String newUrl = getCurrentCameraUrl(2);
			if(StringUtilCommon.isNotBlank(newUrl))
			{
				mVideoView.stopPlayback();	
				mVideoView.setVideoURI(Uri.parse(newUrl));	
				mCurLiveURL = newUrl;
				showLoading(true);
			}
			mMutiMirrorLayout.setVisibility(View.INVISIBLE);
		}
		else if(id == R.id.sydedex_mirror_3)
		{			
			mMirrorText1.setTextColor(getResources().getColor(R.color.white));	
			mMirrorText2.setTextColor(getResources().getColor(R.color.white));		
			mMirrorText3.setTextColor(getResources().getColor(R.color.red));		
			mMirrorText4.setTextColor(getResources().getColor(R.color.white));
			String newUrl = getCurrentCameraUrl(3);
			if(StringUtilCommon.isNotBlank(newUrl))
			{
				mVideoView.stopPlayback();	
				mVideoView.setVideoURI(Uri.parse(newUrl));	
				mCurLiveURL = newUrl;
				showLoading(true);
			}
			mMutiMirrorLayout.setVisibility(View.INVISIBLE);
		}
		else if(id == R.id.sydedex_mirror_4)
		{	
			mMirrorText1.setTextColor(getResources().getColor(R.color.white));	
			mMirrorText2.setTextColor(getResources().getColor(R.color.white));		
			mMirrorText3.setTextColor(getResources().getColor(R.color.white));		
			mMirrorText4.setTextColor(getResources().getColor(R.color.red));
			String newUrl = getCurrentCameraUrl(4);
			if(StringUtilCommon.isNotBlank(newUrl))
			{
				mVideoView.stopPlayback();	
				mVideoView.setVideoURI(Uri.parse(newUrl));	
				mCurLiveURL = newUrl;
				showLoading(true);
			}
			mMutiMirrorLayout.setVisibility(View.INVISIBLE);
		}
		else if(id == R.id.sydedex_share)
		{
			// Opens the share panel only when none is already showing.
			showShareLayout();
		}
	}

	/**
	 * Maps a chooser label position to a stream URL. Extra cameras fill the labels from the right:
	 * with one extra, positions 3 and 4; with two, 2 to 4; with three, 1 to 4. It returns null
	 * when the chosen camera is already playing.
	 */
	private String getCurrentCameraUrl(int pos)
	{
		String newUrl = null;
		// With no extra cameras, the main URL is returned for any position and mCurLiveCamera is
		// left unchanged.
		if(mLiveData.mMirrorNum == 0)
		{
			newUrl = mLiveData.mLivePlayURL;
		}
		else 
		{
			// Example: with two extras and the main camera playing, position 4 sets mCurLiveCamera
			// to 3 and returns mSceneUrlArr[1]; tapping it again returns null.
			if(mLiveData.mMirrorNum == 1)
			{
				if(pos == 3)
				{
					if(mCurLiveCamera != 0)
					{
						mCurLiveCamera = 0;
						newUrl = mLiveData.mLivePlayURL;
					}
				}
				else if(pos == 4)
				{
					if(mCurLiveCamera != 3)
					{
						mCurLiveCamera = 3;
						newUrl = mLiveData.mSceneUrlArr[0];
					}
				}
			}
			else if(mLiveData.mMirrorNum == 2)
			{
				if(pos == 2)
				{
					if(mCurLiveCamera != 0)
					{
						mCurLiveCamera = 0;
						newUrl = mLiveData.mLivePlayURL;
					}
				}
				else if(pos == 3)
				{
					if(mCurLiveCamera != 2)
					{
						mCurLiveCamera = 2;
						newUrl = mLiveData.mSceneUrlArr[0];
					}
				}
				else if(pos == 4)
				{
					if(mCurLiveCamera != 3)
					{
						mCurLiveCamera = 3;
						newUrl = mLiveData.mSceneUrlArr[1];
					}
				}
			}
			else if(mLiveData.mMirrorNum == 3)
			{
				if(pos == 1)
				{
					if(mCurLiveCamera != 0)
					{
						mCurLiveCamera = 0;
						newUrl = mLiveData.mLivePlayURL;
					}
				}
				else if(pos == 2)
				{
					if(mCurLiveCamera != 1)
					{
						mCurLiveCamera = 1;
						newUrl = mLiveData.mSceneUrlArr[0];
					}
				}
				else if(pos == 3)
				{
					if(mCurLiveCamera != 2)
					{
						mCurLiveCamera = 2;
						newUrl = mLiveData.mSceneUrlArr[1];
					}
				}
				else if(pos == 4)
				{
					if(mCurLiveCamera != 3)
					{
						mCurLiveCamera = 3;
						newUrl = mLiveData.mSceneUrlArr[2];
					}
				}
			}
		}	

		return newUrl;
	}
	
	/**
	 * Toggles the camera chooser, and does nothing when the room has no extra cameras.
	 */
	private void onChangeMirrorClick()
	{		
		if(mLiveData.mMirrorNum == 0)
		{			
			return ;
		}
		if(mMutiMirrorLayout.getVisibility() == View.INVISIBLE)
		{
			mMutiMirrorLayout.setVisibility(View.VISIBLE);
			// Labels are placed to match the positions getCurrentCameraUrl expects, and the spacer
			// views fill the unused left side when there are one or two extras.
			if(mLiveData.mMirrorNum == 1)
			{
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
				// The main label is set red only while the main camera plays; otherwise the
				// colours from the last selection stay.
				if(mCurLiveCamera == 0) 
				{
					mMirrorText3.setTextColor(getResources().getColor(R.color.red));	
					mMirrorText4.setTextColor(getResources().getColor(R.color.white));	
				}
			}
			else if(mLiveData.mMirrorNum == 2)
			{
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
				if(mCurLiveCamera == 0) 
				{
					mMirrorText2.setTextColor(getResources().getColor(R.color.red));	
					mMirrorText3.setTextColor(getResources().getColor(R.color.white));		
					mMirrorText4.setTextColor(getResources().getColor(R.color.white));
				}
				
			}
			else if(mLiveData.mMirrorNum == 3)
			{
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
				if(mCurLiveCamera == 0) 
				{
					mMirrorText1.setTextColor(getResources().getColor(R.color.red));	
					mMirrorText2.setTextColor(getResources().getColor(R.color.white));		
					mMirrorText3.setTextColor(getResources().getColor(R.color.white));		
					mMirrorText4.setTextColor(getResources().getColor(R.color.white));
				}
			}
		}
		else if(mMutiMirrorLayout.getVisibility() == View.VISIBLE)
		{
			mMutiMirrorLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	public void startDoubleHitImageAnim(){
		// Cancels a pending hide so an earlier image's timer cannot hide this newer image.
		if(mHandler.hasMessages(BroadcastHandler.MSG_HIDE_DOUBLEHIT_IMG)) {
			mHandler.removeMessages(BroadcastHandler.MSG_HIDE_DOUBLEHIT_IMG);
		}
		mDoubleHitImage.setVisibility(View.VISIBLE);
		mDoubleHitImage.bringToFront();
		// Below API level 19, bringToFront needs an explicit relayout and redraw of the parent to
		// take effect.
		if(Build.VERSION.SDK_INT < 19) {
			mDoubleHitImage.getParent().requestLayout();
			mDoubleHitImage.invalidate();
		}
		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.doublehit_img_anim);
		mDoubleHitImage.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The image stays up for 3 s after its entry animation, unless another image
				// restarts the cycle.
				mHandler.sendEmptyMessageDelayed(BroadcastHandler.MSG_HIDE_DOUBLEHIT_IMG, 3000);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

		});
	}
	
	/**
	 * Entry animation for the combo counter.
	 */
	public void startDoubleHitNumberAnim(){
		Animation numberAnim = AnimationUtils.loadAnimation(mContext, R.anim.doublehit_number_anim);
		mDoubleHitLayout.startAnimation(numberAnim);
	}
	
	public void hideDoubleHitNumverAnim(){
		// The counter layout becomes GONE only after the fade animation ends.
		Animation hideNumberAnim = AnimationUtils.loadAnimation(mContext, R.anim.doublehit_hidenumber_anim);
		mDoubleHitLayout.startAnimation(hideNumberAnim);
		hideNumberAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				mDoubleHitLayout.setVisibility(View.GONE);		
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
		});
	}
	
	public void hideDoubleHitImgAnim(){
		// The image becomes INVISIBLE after the hide animation, keeping its layout space.
		Animation hideImgAnim = AnimationUtils.loadAnimation(mContext, R.anim.doublehit_hideimg_anim);
		mDoubleHitImage.startAnimation(hideImgAnim);
		hideImgAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				mDoubleHitImage.setVisibility(View.INVISIBLE);		
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
		});
	}

	/**
	 * Stops playback, closes the socket and cancels the praise tick, socket check and pending
	 * reconnect; endSer decides whether the activity also finishes.
	 */
	private void leaveRoom(boolean endSer)
	{
		try {
			if(mVideoView != null)
			{
			   mVideoView.stopPlayback();
			   mVideoView.release(true);
			}

			if(messsageInter!=null)
			{
				messsageInter.disconnect(true);
			}

			if(mHandler!=null)
			{
				// Other queued handler work is left alone here; onDestroy clears everything.
				mHandler.removeMessages(BroadcastHandler.MSG_DRAW_PRAISE_NUM);
				mHandler.removeMessages(BroadcastHandler.MSG_CHECK_WEBSOCKER_STATUS_TIMER);
				mHandler.removeCallbacks(mReconnectRunnable);
			}
			
			if(endSer)
			{
				finish();
			}
		}
		catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}

	}

	/**
	 * Player-error path. Inside one minute, once countReconnectNumber refuses, no reload is
	 * scheduled and the stream stays stopped until another event reloads it.
	 */
	public void autoReconnect()
	{
		AppLog.i(TAG,"autoReconnect ...retryTime:"+retryTime);
		if(countReconnectNumber())
		{
			AppLog.i(TAG,"重试多次失败");
		}
		else
		{
			if(mVideoView != null)
			{		
				retryTime++;
				mVideoView.stopPlayback();
				// The stream is reloaded from mUri, the main stream, 2 s later, so the main camera
				// becomes current.
				mCurLiveCamera = 0;
				mCurLiveURL = mUri;
				// Any earlier pending reload is removed first, so errors in quick succession leave
				// one reload 2 s after the last of them.
				mHandler.removeCallbacks(mReconnectRunnable);
				mHandler.postDelayed(mReconnectRunnable, 2*1000);
				AppLog.i(TAG,"重试"+retryTime+"次");
			}
		}
	}

	/**
	 * Returns true when the limit is reached. The first call, or any call a minute or more after
	 * the window started, opens a new window with count 0; calls inside the window add 1.
	 */
	private boolean countReconnectNumber() {
		curTimeInMs = System.currentTimeMillis();
		// Example: a window opens at t=0; calls at 5, 10, 15 and 20 s give counts 1 to 4 and are
		// allowed; the one at 25 s gives 5 and is refused, as is every call until t=60 s opens a
		// new window.
		if(curTimeInMs - preTimeInMs >= (1*60*1000)) {
			preTimeInMs = curTimeInMs;
			mRetryCountsInOneMinute = 0;
		} else {
			mRetryCountsInOneMinute++;
		}
		AppLog.i(TAG,"countReconnectTime "+mRetryCountsInOneMinute);
		if(mRetryCountsInOneMinute > 4)
			return true;
		else
			return false;
	}

	/**
	 * Detects the soft keyboard from the window's visible height, because the global-layout
	 * listener has no direct keyboard event.
	 */
	public static void addOnSoftKeyBoardVisibleListener(
			final Activity activity, final Handler handler) {
		final View decorView = activity.getWindow().getDecorView();
		decorView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						boolean visible = false;
						Rect r = new Rect();
						decorView.getWindowVisibleDisplayFrame(r);
						// The keyboard counts as shown when less than 80% of the decor height is
						// visible: a 2000 px decor with 1500 px visible gives 0.75.
						double visibleHeight = (r.bottom - r.top);
						if (visibleHeight / decorView.getHeight() < 0.8)
							visible = true;
						// Only the shown-to-hidden change posts the close message, not every
						// layout pass.
						if (visible != sLastVisiable && !visible) {
							AppLog.i("Broadcast", "11111111111 hide");
							handler.sendEmptyMessage(BroadcastHandler.MSG_MOVE_COMMENTS);
						}
						sLastVisiable = visible;
					}
				});
	}

	/**
	 * Built once and kept across startLive calls. Size comes from the screen: 1080 x 1920 gives
	 * 810 x 702 px with a 1036 px top margin.
	 */
	private void initCommentDisView(){
		if(mCommentDisView == null)
		{
			mCommentDisView = new CommentDisplayView(mContext,true);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (getScreenWidth(mContext) * 0.75),(int) (getScreenHeight(mContext) * 0.366));
			AppLog.i(TAG,"initCommentDisView width="+getScreenWidth(mContext)+"  height="+getScreenHeight(mContext));
			// The view starts with a welcome line in the same prefixed format as the other comment
			// lines.
			mCommentDisView.updateLayout("7\r\r\n欢迎回来");
			mCommentDisView.setLayoutParams(lp);
			lp.setMargins(0, (int) (getScreenHeight(mContext) * 0.54), 0, 0);
			mContentLayout.addView(mCommentDisView, lp);
		}
		else if(mCommentDisView.getParent() != mContentLayout)
		{
			// startLive inflated a new overlay, so the comment view moves onto it.
			if(mCommentDisView.getParent() instanceof ViewGroup)
			{
				((ViewGroup)mCommentDisView.getParent()).removeView(mCommentDisView);
			}
			mContentLayout.addView(mCommentDisView);
		}
	}

	private void initSendCommentsView(){
		// The popup is 7% of screen height, 134 px on a 1920 px screen; it gets the handler, so
		// sending posts MSG_SEND_COMMENTS back here.
		int popupWindowHeight = (int) (getScreenHeight(mContext) * 0.07);
		mSendCommentsPopupView = new SendCommentsView(mContext,mHandler,popupWindowHeight,true,mLiveData.mTalkStr);
		mSendCommentsPopupView.setFocusable(true);
	}

	private void showSendMessageView(){
		AppLog.i(getTag(),"showSendMessageView ......");
		// Shown only after both views exist, meaning after startLive has run; the keyboard is then
		// toggled open.
		if (mSendCommentsPopupView != null && mCommentDisView!= null) {
			mSendCommentsPopupView.show();
			popupInputMethodWindow();
		}
	}

	private void dismissSendMessageView(){
		AppLog.i(getTag(),"removeSendMessageView ......");
		if (mSendCommentsPopupView != null) {
			mSendCommentsPopupView.dismiss();
		}
	}

	private void initPrizeView(){
		// The prize popup is 60% of the screen in each direction.
		int popupWindowHeight = (int) (getScreenHeight(mContext) * 0.6);
		int popupWindowWidth = (int) (getScreenWidth(mContext) * 0.6);
		mPrizePopupView = new PraiseView(mContext,mHandler,popupWindowHeight,popupWindowWidth,true);
	}

	private void showShareLayout(){
		// The panel is removed and nulled only when its exit animation ends, so taps during that
		// animation do not add a second one.
		if(mShareView==null){
			mShareView = new ShareView(mContext,true,shareOnClick,mHandler);
			mContentLayout.addView(mShareView);
		}
	}
	

	/**
	 * Tapping the panel's own area closes it with the exit animation.
	 */
	private final View.OnClickListener shareOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			removeShareView();
		}
	};
	
	private void duplicateShareUrl(){
		// The shared link carries the room id and this user's pin as the sharer.
		String shareUrl = "https://share.live.example/live.html?id=" + mLiveRoomId+"&sharer="+mLiveData.mPin;
		ClipboardManager cmb = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("text",shareUrl);
		cmb.setPrimaryClip(clip);
		Toast.makeText(this, "链接已复制到剪贴板", Toast.LENGTH_SHORT).show();
	}
	
	private void removeShareView(){
		// Safe to call repeatedly; each call with the panel still present starts the exit
		// animation again.
		if(mShareView!=null){
			final Animation animExitFromInputBox = AnimationUtils.loadAnimation(mContext, R.anim.out_to_bottom);
			animExitFromInputBox.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					mContentLayout.removeView(mShareView);
					mShareView = null;
				}
			});
			mShareView.startAnimation(animExitFromInputBox);
		}
	}

	private void share(int platform)
	{	
		// Indexes 0 and 1 need WeixinUtil.isWXInstalled(), and fail with a toast without calling
		// ShareSDK otherwise.
		if((platform==0 || platform==1) && !WeixinUtil.isWXInstalled()){
			toastShow(mContext, "分享失败");
			return;
		}
		Platform sp = ShareSDK.getPlatform(mContext,getPlatform(platform));
		Platform.ShareParams content = new Platform.ShareParams();
		content.setShareType(4);
		String nameStr = mNickName;

		String shareImgUrl = mLiveData.mHeadPicUrl;
		// Nicknames longer than 8 characters are cut: a 10-character name keeps its first 8
		// followed by an ellipsis.
		if(nameStr != null && nameStr.length() >8) {
			nameStr = nameStr.substring(0,8) + "...";
		}

		if(platform == 0) {
			content.setTitle("明星大咖，优选商品，尽在星光直播");
			content.setText(nameStr + "正在直播，精彩不容错过");
		}
		else if(platform == 1) {
			content.setTitle("明星大咖，优选商品，尽在星光直播!"+nameStr + "正在直播，精彩不容错过");
		}

		if(shareImgUrl != null && !shareImgUrl.equals("")) {
			content.setImageUrl(shareImgUrl);
		}
		// Only the image URL set above is used for the picture; the local path is cleared.
		content.setImagePath(null);

		String shareUrl = "https://share.live.example/live.html?id=" + mLiveRoomId+"&sharer="+mLiveData.mPin;
		
		content.setUrl(shareUrl);
		AppLog.i(TAG, "1111 setUrl:" + shareUrl);

		if(sp!=null){
			// Results come back through onComplete, onError and onCancel in this class.
			sp.setPlatformActionListener(this);
			sp.share(content);
		}
	}

	private String getPlatform(int pos){
		// Returns the ShareSDK platform name for index 0, 1 or 2, and an empty string for any
		// other index.
		String name ="";
		switch (pos) {
			case 0:
				name = "Wechat";
				break;
			case 1:
				name = "WechatMoments";
				break;
			case 2:
				name = "SinaWeibo";
				break;
		}
		return name;	
	}
	
	private void showPrizeView(){
		AppLog.i(getTag(),"showPrizeView ......");
		
		// Any existing dialog is dismissed first, so a second draw message leaves only one dialog.
		dismissPrizeView();
		mRedPgDialog = RedPacketDialog.newInstance(mHandler);
		if (mRedPgDialog != null) {
			mRedPgDialog.show(getSupportFragmentManager(),"dialog");
		}
		
	}
	
	private void dismissPrizeView(){
		AppLog.i(getTag(),"dismissPrizeView ......");

		if (mRedPgDialog != null) {
			AppLog.i(TAG, "dismissPrizeView 11");
			// Dismissed allowing state loss, so it also works after the activity state is saved.
			mRedPgDialog.dismissAllowingStateLoss();
		}
	}

	/**
	 * Reloads the main stream 2 s after a player error; a null player makes it do nothing.
	 */
	private final Runnable mReconnectRunnable = new Runnable() {
		@Override
		public void run() {
			if (mVideoView != null) {
				mVideoView.setVideoURI(Uri.parse(mUri));
			}
		}
	};

	/**
	 * Reposted on every room arrival; see the join branch in onMessage.
	 */
	private Runnable nameHideRunable = new Runnable() {
		@Override
		public void run() {
			if (mEnterRoomTxt != null) {
				mEnterRoomTxt.setVisibility(View.INVISIBLE);
			}
		}
	};

	private void popupInputMethodWindow() {	  
		// Posted with zero delay so it runs after the popup's show call has returned.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {	       
				InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 0);	    
	}
	
	private void initNetCallback(){
		
		// Type 0 blocks chat and praise and warns. Types 1 and 2 either fetch the room, if the
		// no-network screen is up, or reload the main stream when the player is not playing.
		mNetCallback = new NetUpdateCallback(){
			@Override
			public void onNetworkEvent(int type, String provider) {
				switch (type) {
				case 0:
					AppLog.i(getTag(),"no network!!!");
					mCurNetStat = -1;
					// Without the no-network screen an alert opens, unless another alert is
					// already showing.
					if(mNoNetLayout.getVisibility()!=View.VISIBLE)
					{
						showALertDialog("网络已断开", "查看设置", true);
					}
					break;
				case 1:
					AppLog.i(getTag(),"wifi network normal!!!");
					mCurNetStat = 1;
					// Recovering from the no-network screen fetches room data, which can end in
					// startLive, instead of only resuming the player.
					toastShow(mContext, getString(R.string.wifi_connect));
					
					//网络可以访问
					if(mNoNetLayout.getVisibility() == View.VISIBLE)
					{
						//有直播间id时直接获取直播间信息，否则先获取live parameter
						if(StringUtilCommon.isNotBlank(mLiveRoomId))
						{
							postGetLiveInfoReq();
						}
						else
						{
							postGetLiveParaReq();
						}

						mNoNetLayout.setVisibility(View.GONE);
					}
					else
					{						
						// A playing stream is left alone; a stalled one restarts on the main
						// camera.
						if(mVideoView!=null && !mVideoView.isPlaying())
						{						
							mVideoView.stopPlayback();
							mVideoView.setVideoURI(Uri.parse(mUri));
							mCurLiveCamera = 0;
						}

					}
					break;
				case 2:
					AppLog.i(getTag(),"4G network normal!!!");
					// The same recovery as the Wi-Fi case, with mCurNetStat set to 4.
					mCurNetStat = 4;
					toastShow(mContext, getString(R.string.mobile_connect));

					//网络可以访问
					if(mNoNetLayout.getVisibility() == View.VISIBLE)
					{
						mNoNetLayout.setVisibility(View.GONE);
						//volley请求
						if(StringUtilCommon.isNotBlank(mLiveRoomId))
						{
							postGetLiveInfoReq();
						}
						else
						{
							postGetLiveParaReq();
						}
						mNoNetLayout.setVisibility(View.GONE);
					}
					else
					{
						if(mVideoView!=null && !mVideoView.isPlaying())
						{		
							mVideoView.stopPlayback();
							mVideoView.setVideoURI(Uri.parse(mUri));
							mCurLiveCamera = 0;
						}
					}
					break;
				}
			}
		};
	}
	
	/**
	 * Ignored before the progress bar is found.
	 */
	public void showLoading(boolean show){
		if(mLoadingBar!=null)
		{
			mLoadingBar.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 释放自定义弹框
	 */
	private void dismissDialog() {
		// Nulling it lets showALertDialog create a new dialog next time.
		if (mAlertDialog != null) {
			mAlertDialog.dismissCustomAlertDialog();
			mAlertDialog = null;
		}
	}


	protected void showALertDialog(String title, String text, boolean isCurNetSetting) {
		// At most one alert exists; while one is open, later calls are dropped, including their
		// title and button text.
		if ((mAlertDialog == null)) {
			mIsCurNetSetting = isCurNetSetting;
			mAlertDialog = new CustomAlertDialog(mContext, "", title, text, "", true, false, true, false);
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
				@Override
				public void okButtonClick(View v) {
					Button btn = (Button) v;
					// The button is identified by its label text: the reload label passed by the
					// suspend branch, or the settings label passed by the no-network branch.
					if ("刷新看看".equals(btn.getText())) {
						mAlertDialog.dismissCustomAlertDialog();

						mVideoView.stopPlayback();
						mVideoView.setVideoURI(Uri.parse(mUri));
						mAlertDialog = null;
						// A reload always returns to the main stream from mUri, so the main camera
						// becomes current.
						mCurLiveCamera = 0;
					} 
					else if 	("查看设置".equals(btn.getText())) {
						mAlertDialog.dismissCustomAlertDialog();
						mAlertDialog = null;
						//跳转到网络界面
						Intent wifiSettingsIntent;
						if(android.os.Build.VERSION.SDK_INT>10)
						{  
			                wifiSettingsIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);   
			            }
			            else
			            {  
			                wifiSettingsIntent = new Intent();    
			                wifiSettingsIntent.setClassName("com.android.settings","com.android.settings.ACTION_WIFI_SETTINGS"); 
			            }
				   
						mContext.startActivity(wifiSettingsIntent);
					}
				}

				@Override
				public void cancelButtonClick(View v) {

				}
			});

		}
	}
	
	/**
	 * 继承统一错误处理
	 */
	@Override
	protected void onVolleyError(Request2<?> request, VolleyError error) {
		// Only draw-request failures change the screen, closing the loading bar and showing the
		// losing result; other failures are only logged.
		super.onVolleyError(request, error);
		if(POST_GET_START_PRIZE_TAG.equals(request.getTag())){
			showLoading(false);
			if(mRedPgDialog != null) {
				mRedPgDialog.playOpenAnimation();
				mRedPgDialog.updatePrizeInfo("开心最重要", "", false);
			}
		}
		AppLog.e(getTag(), "11111 onVolleyError:" + error);
	}
	
	@Override
	protected void onVolleyResponse(Request2<JSONObject> request,
			JSONObject response) {
		// Responses are matched to their handler by the tag given to addVolleyRequest; unknown
		// tags are ignored.
		super.onVolleyResponse(request, response);
		AppLog.e(getTag(), "request="+request+"11111 onVolleyResponse:" + response);
		//使用TAG区分接口
		if(POST_GET_LIVE_PARAMETER_TAG.equals(request.getTag())){
			onGetLiveParaRes(response);
		}else if(POST_GET_YEAR_PARTY_TAG.equals(request.getTag())){
			onGetLiveInfoRes(response);
		}else if(POST_GET_LATEST_PRIZE_TAG.equals(request.getTag())){
			onGetLatestPrizeInfoRes(response);
		}else if(POST_GET_START_PRIZE_TAG.equals(request.getTag())){
			onUserSendPrizeRes(response);
		}
	}

	private void postGetLiveParaReq(){

		// First step when no room id is known; its response supplies the id and then requests live
		// info.
		String urlStr = LiveRequestFactory.buildLiveParameterReq(mLiveData.mLiveId,mLiveData.mErp,mLiveData.mTimestamp,mLiveData.mToken);

		addVolleyRequest(1, urlStr, null, POST_GET_LIVE_PARAMETER_TAG);
	}

	private void onGetLiveParaRes(JSONObject jsonBody){
		mLiveData.parseLiveParaResponse(jsonBody);

		// The parsed live id becomes the room id that live-info, prize and share requests use.
		mLiveRoomId =  mLiveData.mLiveId;

		postGetLiveInfoReq();
	}
	
	private void postGetLiveInfoReq(){

		// Without a token the request is not sent; a toast and a log line report it.
		if(StringUtilCommon.isNotBlank(mLiveData.mToken))
		{
			String urlStr = LiveRequestFactory.buildLiveInfoReq(mLiveRoomId,mLiveData.mErp,mLiveData.mTimestamp,mLiveData.mToken);
			addVolleyRequest(1, urlStr, null, POST_GET_YEAR_PARTY_TAG);
		}
		else
		{
			toastShow(mContext,"用户没有直播权限(token为空)");
			AppLog.i(TAG,"postGetLiveInfoReq: 用户没有直播权限(token为空)");
		}
	}

	private void onGetLiveInfoRes(JSONObject jsonBody){
		// Parsing fills mLiveData, including mErrorMsg, mLiveStatus and the camera, praise and
		// combo settings later read by startLive.
		mLiveData.parseLiveInfoResponse(jsonBody);
		//隐藏loading界面
		showLoading(false);
		AppLog.i(TAG,"onGetLiveInfoRes mLiveStatus="+mLiveData.mLiveStatus);

		// A non-blank error message shows the error screen, and no status screen is chosen.
		if(StringUtilCommon.isNotBlank(mLiveData.mErrorMsg))
		{
			mLivingErrorLay.setVisibility(View.VISIBLE);
			mLivingErrorTxt.setText("用户无法获取直播间信息 "+mLiveData.mErrorMsg);
			AppLog.i(TAG,"用户没有直播权限,无法获取直播间信息 response="+jsonBody.toString() );
		}
		else
		{
			mNoNetLayout.setVisibility(View.GONE);

			// Statuses 2, 3 and 4 show the ended screen, 0 the booking screen with title and start
			// time, 1 starts playing, and 10 the paused screen; others are only logged.
			if("2".equals(mLiveData.mLiveStatus)||
					"3".equals(mLiveData.mLiveStatus)
					||"4".equals(mLiveData.mLiveStatus))
			{
				//提示直播结束
				if(mLivingOverLay!=null)
				{
					mLivingOverLay.setVisibility(View.VISIBLE);
				}

			}
			else if("0".equals(mLiveData.mLiveStatus))
			{
				if(mLivingBookingLay!=null)
				{
					//提示预约
					mLivingBookingLay.setVisibility(View.VISIBLE);
					mLivingBookingTitle.setText(mLiveData.mLiveTitle);
					mLivingBookingTime.setText(StringUtilCommon.stampToDate(mLiveData.mLiveBeginTime)+" 开始直播");
				}
			}
			else if("1".equals(mLiveData.mLiveStatus))
			{
				// Playing: the paused screen is hidden and startLive rebuilds the overlay and
				// player; when prizes are on, the latest draw is also requested.
				mLivingPauseLay.setVisibility(View.GONE);
				//红包抽奖开关
				if("0".equals(mLiveData.mLiveIsPrize))
				{
					startLive();
				}
				else
				{
					//获取最新抽奖信息
					postGetLatestPrizeInfoReq();
					startLive();
				}
			}
			else if("10".equals(mLiveData.mLiveStatus))
			{
				//主播离开、回来的的逻辑
				if(mLivingPauseLay!=null)
				{
					// The paused screen's button calls the room fetch again.
					mLivingPauseLay.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				AppLog.i(TAG,"mLiveStatus="+mLiveData.mLiveStatus);
			}
		}
	}
	
	private void postGetLatestPrizeInfoReq(){

		// Sent alongside startLive when prizes are on; a response with a draw id opens the
		// red-packet dialog.
		String urlStr = LiveRequestFactory.buildLatestPrizeReq(mLiveRoomId,mLiveData.mErp,mLiveData.mTimestamp,mLiveData.mToken);
		addVolleyRequest(1, urlStr, null, POST_GET_LATEST_PRIZE_TAG);
	}

	private void onGetLatestPrizeInfoRes(JSONObject jsonBody){
		mLiveData.parseLatestPrizeResponse(jsonBody);
		AppLog.i(TAG,"onGetLatestPrizeInfoRes lotteryID="+mLiveData.mLotteryID);
		// The dialog opens only when parsing gave no error and a non-blank draw id.
		if(!StringUtilCommon.isNotBlank(mLiveData.mErrorMsg)&& StringUtilCommon.isNotBlank(mLiveData.mLotteryID))
		{
			showPrizeView();
		}
	}
	
	private void postUserSendPrizeReq(){

		// Without a draw id no request is sent, and the open dialog shows the losing result
		// directly.
		if(mLiveData.mLotteryID!=null && !mLiveData.mLotteryID.equals(""))
		{
			String urlStr = LiveRequestFactory.buildStartPrizeReq(mLiveRoomId,mLiveData.mErp,mLiveData.mTimestamp,mLiveData.mToken,mLiveData.mPin,mLiveData.mLotteryID);
			addVolleyRequest(1, urlStr, null,POST_GET_START_PRIZE_TAG);
		}
		else
		{
			if(mRedPgDialog != null) {
				mRedPgDialog.playOpenAnimation();
				mRedPgDialog.updatePrizeInfo("开心最重要", "", false);
			}
		}
	}

	private void onUserSendPrizeRes(JSONObject jsonBody){
		mLiveData.parseUserSendPrizeResponse(jsonBody);
		// The dialog plays its open animation first, then shows a result.
		showLoading(false);
		//处理中奖结果
		mRedPgDialog.playOpenAnimation();

		if(StringUtilCommon.isNotBlank(mLiveData.mErrorMsg))
		{
			AppLog.i(TAG,"onUserSendPrizeRes:"+mLiveData.mErrorMsg);
			mRedPgDialog.updatePrizeInfo("开心最重要", "", false);
		}
		else
		{
			//中奖
			if("true".equals(mLiveData.mWinner)&&"true".equals(mLiveData.mPass))
			{
				// A win needs both mWinner and mPass to be "true"; anything else, or an error
				// message, shows the losing text.
				mRedPgDialog.updatePrizeInfo(mLiveData.mPrizeName, mLiveData.mPrizeDesc, true);
			}
			else
			{
				mRedPgDialog.updatePrizeInfo("开心最重要", "", false);
			}
		}
	}
	
	@Override
	public void onBackPressed() {	
		// The viewer count is put in the result before leaveRoom finishes the activity, so the
		// caller receives it.
		Intent intent = new Intent();
		Bundle bundle =new Bundle();		
		bundle.putLong("count", personCount); 
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent); 
		leaveRoom(true);
	}

	/**
	 * 开始直播
	 */
	private void startLive(){
		// Order matters: the pager inflates the overlay that the lookups, listeners and sizes
		// need, and the comment view needs mContentLayout from those lookups. Each call inflates
		// new overlay views and builds a new socket client.
		findViewPager();
		findDanmuView();
		setDanmuListener();

		setTextSize();
		mLiveRoomName = mLiveData.mLiveTitle;
		setLiveRoomName();
		if(mChatBtn!=null && StringUtilCommon.isNotBlank(mLiveData.mTalkStr))
		{
			mChatBtn.setText(mLiveData.mTalkStr);
		}
		// A new comment popup is created on each startLive.
		initSendCommentsView();
		initCommentDisView();
		initVideoView();
		initLiveRoomWebSocket();
		initPrizeView();
		//启动点赞定时器
		if(mHandler!=null)
		{
			// Any running praise tick is removed before the new one is queued, so repeated
			// startLive calls keep one 100 ms loop.
			mHandler.removeMessages(BroadcastHandler.MSG_DRAW_PRAISE_NUM);
			mHandler.sendEmptyMessageDelayed(BroadcastHandler.MSG_DRAW_PRAISE_NUM,100);
		}
		mHeadUrl = mLiveData.mHeadPicUrl;

		if(mHeadImage != null && StringUtilCommon.isNotBlank(mHeadUrl)) {
			ImageLoader.getInstance().displayImage(mHeadUrl, mHeadImage, JDImageLoaderManager.getInstance(mContext.getApplicationContext()).getOptionsWithNoLoadingImgRGB565());
		}
	}

    /**
	  * 根据url加载点赞图片
	  *
	  * @param urlS 图片的url路径
	  */
	private void getBitmapFromUrlForPraise(final String urlS) {
	      // Images fill mUpateDraw in the order downloads finish, not list order; failed or
	      // cancelled loads leave no entry.
	      AppLog.i(TAG, "getBitmapFromUrl ");
	      ImageLoader.getInstance().loadImage(urlS, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					
				}
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					
				}
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap bitmap) {
					AppLog.i(TAG, "getBitmapFromUrlForPraise " + mCurPaiseIdx+" imageUri="+imageUri);
					// Loads past mMaxPaiseNum are ignored, which keeps the index inside the array.
					if(mCurPaiseIdx<mLiveData.mMaxPaiseNum)
					{
						mUpateDraw[mCurPaiseIdx] = bitmap;
						mCurPaiseIdx++;

						if(mCurPaiseIdx>=mLiveData.mMaxPaiseNum)
						{
							//图片更新
							AppLog.i(TAG, "getBitmapFromUrlForPraise begin to update image ");
							// FavorLayout gets the images only when all mMaxPaiseNum slots are
							// filled.
							mFavLayout.setFavorBitmaps(mUpateDraw);
						}
					}
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
		});
	}
	
	 /**
	  * 根据url加载双击图片
	  *
	  * @param urlS 图片的url路径
	  */
	private void getBitmapFromUrlForClick(final String urlS) {
	      AppLog.i(TAG, "getBitmapFromUrlForClick ");
	      ImageLoader.getInstance().loadImage(urlS, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					
				}
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					
				}
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap bitmap) {
					AppLog.i(TAG, "getBitmapFromUrlForClick " + mCurDoubleClickUrlNum+" imageUri="+imageUri);
					// Only the first mMaxClickNum completions are stored, keyed by the URI
					// reported by the loader.
					if(mCurDoubleClickUrlNum<mLiveData.mMaxClickNum)
					{
						mUpateDoubleCKBt.put(imageUri, bitmap);
						mCurDoubleClickUrlNum++;

						if(mCurDoubleClickUrlNum>=mLiveData.mMaxClickNum)
						{
							//图片更新
							AppLog.i(TAG, "getBitmapFromUrlForClick begin to update image ");
							// Enables configured combo images once the expected count has arrived.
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
	 * 获取服务器配置图片，及时更新
	 */
	private void getServerImage()
	{
		if(mLiveData.mMaxPaiseNum>0)
		{
			// The array is sized by mMaxPaiseNum, while every URL in mPaiseImgList is requested.
			mUpateDraw = new Bitmap[mLiveData.mMaxPaiseNum];
			AppLog.i(TAG, "begin to create getBitmapFromUrl");
			for (int i=0;i<mLiveData.mPaiseImgList.length;i++)
			{
				getBitmapFromUrlForPraise(mLiveData.mPaiseImgList[i]);
			}
		}
	}
	/**
	 * 获取双击服务器配置图片，及时更新
	 */
	private void getDoubleClickImage()
	{
		if(mLiveData.mMaxClickNum>0)
		{
			// One download per configured combo step, indexed by mMaxClickNum.
			for (int i=0;i<mLiveData.mMaxClickNum;i++)
			{
				getBitmapFromUrlForClick(mLiveData.mDoubleClickUrl[i]);
			}
		}
	}

	  
	
	/**
	 * Exposes the activity's live data object itself, not a copy.
	 */
	public VideoLiveData getLiveData() {
		return mLiveData;
	}

}
