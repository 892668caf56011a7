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

import com.jd.live.R;
import com.jd.live.socket.message.client.MessageConstants;
import com.jd.video.sdk.msginterface.LiveMessageInter;
import com.jd.video.sdk.msginterface.MsgCallback;
import de.tavendo.autobahn.WebSocket;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.jd.live.videoplayer.api.LiveRequestFactory;
import com.jd.live.videoplayer.baseclass.RootActivity;
import com.jd.live.videoplayer.log.AppLog;
import com.jd.live.videoplayer.redpacket.RedPacketDialog;
import com.jd.live.videoplayer.errors.Request2;
import com.jd.live.videoplayer.errors.VolleyError;
import com.jd.live.videoplayer.model.VideoLiveData;
import com.jd.live.videoplayer.net.NetUpdateCallback;
import com.jd.live.videoplayer.net.NetworkUtils;
import com.jd.live.videoplayer.praise.FavorLayout;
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

/**
 * Acts as the click listener for every overlay and page control, dispatching on view id in
 * onClick, and as the ShareSDK result listener, so share outcomes come back to onComplete, onError
 * and onCancel.
 */
public class LivePlayLandActivity extends RootActivity implements View.OnClickListener,PlatformActionListener {

	
    private static  final String TAG = VideoLiveLandActivity.class.getSimpleName();

    /**
     * Action names and tag for the broadcasts sent in onResume and onPause; each broadcast also
     * carries SDK_TAG and a fixed page name as extras, so a receiver can tell which page went to
     * the foreground or the background.
     */
    public static final String SDK_TAG = "jd_video";
	public static final String THIRDSDK_ON = "com.jd.oa.thirdsdk.RESUME";;
	public static final String THIRDSDK_OFF = "com.jd.oa.thirdsdk.PAUSE";
	
    private  View mDanmuView,mEmptyView;
    private  List<View> mViewList;  
    SydeDexVideoView mVideoView;
    private  ViewPager mTopViewPager;
    private  ImageView mCloseBtn,mShareImg;
    private  ProgressBar mLoadingBar;

	private android.content.Context mContext;
    private  FrameLayout mContentLayout;
    private  TextView mViewerNumTxt,mLiveNameTxt,mEnterRoomTxt;
    private  CustomMediaController mMediaController;
    private  Button mChatBtn,mSettingNetBtn,mClostOwnerBc,mLiveingPaustBtn;
    private  ImageView   mPraiseBtn;
    private  LinearLayout mNoNetLayout,mTopLayout,mPraiseLay,mOwnerBroadcastLay,mLivingOverLay,mLivingBookingLay,mLivingPauseLay,mLivingErrorLay;
    private  FavorLayout mFavLayout;

    /**
     * Holds the intent extras and everything parsed from server responses; most branches read
     * their switches from it, such as the camera count, the double-click thresholds and image
     * URLs, the prize flags and the viewer-count visibility.
     */
    private  VideoLiveData mLiveData = new VideoLiveData();

	private String mUri = "";         //直播地址
	private String mLiveRoomId = "";  //直播房间Id
	private String mLiveRoomName = "";//直播房间名字

	private boolean mIsLive = true;
	
	private String mAuthToken;        //websocket鉴权Token
	private String mHeadUrl = "";

	private SendCommentsView mSendCommentsPopupView = null;
	private CommentDisplayView mCommentDisView = null;
	private PraiseView mPrizePopupView = null;
	private boolean isMsgConnOK = false;
	
	/**
	 * Handed to ShareView as its click listener; any click it reports closes the share panel
	 * through removeShareView.
	 */
	private final View.OnClickListener shareOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			removeShareView();
		}
	};
	private TextView mDoubleHitTip;
	private ShareView mShareView;
	
	private  CircleImageView   mHeadImage;
    /**
     * Seven avatar slots, filled from the viewer_head_picture event; slots beyond the number of
     * pictures received are hidden.
     */
    private  CircleImageView   mViewerPhoto[];

    /**
     * Counts autoReconnect attempts for the log lines only; the retry limit comes from
     * countReconnectNumber instead.
     */
    private int retryTime = 0;
    private  LiveMessageInter 	messageClient;

    /**
     * Created in onCreate before startLive, because startLive schedules the like loop on it and
     * hands it to the input and prize views; leaveRoom sets it to null.
     */
    private BroadcastHandler mHandler;
    private  MsgCallback   mCallback;
	private RedPacketDialog mRedPgDialog = null;
	private CustomAlertDialog mAlertDialog = null;
	/**
	 * curTimeInMs, preTimeInMs and mRetryCountsInOneMinute form the one-minute window that
	 * countReconnectNumber uses to cap player reconnects.
	 */
	private long curTimeInMs;
    private long preTimeInMs;
    private int  mRetryCountsInOneMinute = 0;

	private final String   SELFDEFTYPE = "SELFDEFTYPE";
	/**
	 * Period of the socket watchdog and also the longest allowed gap, in ms, between two
	 * statistics results before the client is rebuilt.
	 */
	private final int      CHECK_WEBSOCKER_STATUS_TIMER_LEN = 60000;
    /**
     * Static, so it is shared by every instance of this activity; it holds the keyboard state seen
     * at the previous layout pass, so that only a change from shown to hidden is reported.
     */
    private static boolean sLastVisiable = false;
    
    private RelativeLayout mDoubleHitLayout;
    private ImageView mDoubleHitImage;

	/**
	 * Praise bitmaps in download-completion order; handed to FavorLayout only once all
	 * mMaxPaiseNum slots are filled.
	 */
	private  Bitmap[] mUpateDraw;
	private String mNickName;
	
	private StrokeTextView mDoubleHitText;

	/**
	 * mCurThumbsCnt is the last server total plus the local taps sent with it; mLeftThumbsCnt is
	 * the queue of hearts still to draw; mLocalThumbsCnt counts taps since the last thumbs_up
	 * event; mMaxContinueThumbsCnt is the highest streak any viewer has reported;
	 * mLastStatisResult is when the last statistics result came in.
	 */
	private long mCurThumbsCnt = 0;
	private long mLeftThumbsCnt = 0;
	private int mLocalThumbsCnt = 0;
	private long mMaxContinueThumbsCnt = 0;
	private long mLastStatisResult;
	
	private int mNetworkType = -1;
	
    private TextView mPraiseNumTxt;
    private TextView mOwnerBroadcastText,mLivingOverTxt,mSettingNetTxt,mSettingNetFail;
    
    private TextView mLivingBookingTitle,mLivingBookingDesc,mLivingBookingTime,mLivingErrorTxt,mLivingPaustTxt;

	private NetUpdateCallback mNetCallback = null;
	private int mCurNetStat = -1;  //-1 no network ,1 wifi , 4 G

	private boolean isFirstStartLive = true;

	private final String POST_GET_LIVE_PARAMETER_TAG = "POST_GET_LIVE_PARAMETER_TAG";
	private final String POST_GET_YEAR_PARTY_TAG = "POST_GET_YEAR_PARTY_TAG";
	private final String POST_GET_LATEST_PRIZE_TAG = "POST_GET_LATEST_PRIZE_TAG";
	private final String POST_GET_START_PRIZE_TAG = "POST_GET_START_PRIZE_TAG";
	
	/**
	 * Click-streak state: taps closer together than mContinueClickThreshold (2000 ms) extend
	 * mClickCount, and the like loop in BroadcastHandler ends a streak once that gap has passed.
	 */
	private long mCurClickTime = 0;
    private long mLastClickTime = 0;
    private long mClickCount = 0;
    private long mLastClickCount = 0;
    private long mLocalMaxContinueThumbsCnt = 0;
    private final long mContinueClickThreshold = 2000;
    private final String mContinue_max_click_cnt = "continue_max_click_cnt";
    
    /**
     * Records the last argument given to showALertDialog when a dialog is created.
     */
    private boolean mIsCurNetSetting = false; 
    /**
     * Last viewer total parsed from get_statistics_result; onBackPressed returns it to the caller
     * under the key "count".
     */
    private long   personCount;
    
    private TextView mMirrorText1,mMirrorText2,mMirrorText3,mMirrorText4;
    private ImageView mMirrorLine1,mMirrorLine2,mMirrorLine3;
    private TextView mMirrorOccpy1,mMirrorOccpy2;
	private ImageView mMutiMirror;
	private LinearLayout mMutiMirrorLayout;
	
	/**
	 * mCurPaiseIdx counts finished praise downloads, mUpateDoubleCKBt maps each double-click URL
	 * to its bitmap, mCurDoubleClickUrlNum counts finished double-click downloads, and
	 * mDoubleClickIdx is the next double-click threshold to match within the current streak.
	 */
	private int  mCurPaiseIdx = 0;
	private Map<String,Bitmap> mUpateDoubleCKBt = new HashMap<String,Bitmap>();
	private int  mCurDoubleClickUrlNum = 0;
	private boolean mDoubleClickReady = true;
	private int  mDoubleClickIdx = 0;
	
	private final String SYDEDEX_MAIN_MIRROR = "主镜头";
    private final String SYDEDEX_MIRROR_TWO = "镜头二";
    private final String SYDEDEX_MIRROR_THREE = "镜头三";
    private final String SYDEDEX_MIRROR_FOUR = "镜头四";
    
    /**
     * Camera now playing: 0 is the main stream, other values are set by getCurrentCameraUrl; every
     * path that reloads mUri resets it to 0.
     */
    private int  mCurLiveCamera = 0;
    /**
     * Set to the URL given to the player at start and on each camera switch.
     */
    private  String mCurLiveURL = "";
   
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The whole setup runs inside one try block, so an exception at any step is logged and
		// leaves the rest of onCreate undone.
		AppLog.log(TAG,"onCreate....");
		setImmersionEnable(true);
		setNetReminderEnable(false);
		super.onCreate(savedInstanceState);
		mContext = this;
		
		try{
			setContentView(R.layout.jdvideo_view_pager);

			findCommonViewById();
			// Network types 2, 3 and 4 get the non-Wi-Fi toast and -1 shows the no-network page;
			// any other value shows neither.
			mNetworkType = NetworkUtils.getNetworkType(mContext);
			
		    if(mNetworkType == 2 || mNetworkType == 3 || mNetworkType == 4){
			       toastShow(mContext, "当前非wifi网络，土豪请继续~");
		    }else if(mNetworkType == -1){
		    	mNoNetLayout.setVisibility(View.VISIBLE);
		    }
    	
			// Without extras the stream URL stays empty and the room id stays blank, so later
			// retries take the parameter-request path in postGetLiveParaReq.
			if(getIntent().getExtras() != null){
				mUri = getIntent().getExtras().getString("pullUrl");
				mLiveData.mPin = getIntent().getExtras().getString("pin");
				mLiveData.mNickName = getIntent().getExtras().getString("nickName");
				mLiveData.mLiveTitle = getIntent().getExtras().getString("title");
				mLiveData.mLiveId = getIntent().getExtras().getString("liveId");
				mLiveData.mHeadPicUrl = getIntent().getExtras().getString("anchorImgUrl");
				mLiveRoomId = mLiveData.mLiveId;
				mNickName = mLiveData.mNickName;
			}
		
		    // Needs the page views found by findCommonViewById just above.
		    setViewPagerTextSize();
		    setViewPageListener();

		    // Bound to the looper of the thread running onCreate, so every message and posted
		    // runnable below runs on the main thread.
		    mHandler = new BroadcastHandler(this);

	        initNetCallback();
			NetworkUtils.registerCallback(mContext, mNetCallback);
			// The listener keeps the handler instance passed here, and uses it to close the
			// comment input when the keyboard hides.
			addOnSoftKeyBoardVisibleListener(this,mHandler);
			startLive();
		    ShareSDK.initSDK(mContext);
		}catch(Exception e){
			AppLog.log(TAG,"create exception"+e.toString());
		}
	
	}
	
    /**
     * Builds the overlay and all live services; it can run a second time from onGetLiveInfoRes, so
     * each step either replaces its object or, like initCommentDisView, moves the existing view
     * onto the newly inflated overlay.
     */
    private void startLive(){

			// findViewPager inflates mDanmuView, which findDanmuView, setDanmuListener and
			// setTextSize all search or use, so this order is required.
			findViewPager();
		    findDanmuView();
	       setDanmuListener();
	       setTextSize();
	       mLiveRoomName = mLiveData.mLiveTitle;
	       setLiveRoomName();
	       if(mChatBtn != null && StringUtilCommon.isNotBlank(mLiveData.mTalkStr)){
	    	   mChatBtn.setText(mLiveData.mTalkStr);
	       }
	    	   // The input view and prize view receive mHandler at construction, so they must be
	    	   // built after onCreate has created it.
	    	   initSendCommentsView();    //text输入框view
		       initCommentDisView();
		       initVideoView();           //video播放器
		       initLiveRoomWebSocket();   //IM
		       initPrizeView();   //抢红包
		        
	        // The like loop reschedules itself every 100 ms, so pending copies are removed first;
	        // otherwise a second startLive would run two loops and drain the heart queue twice as
	        // fast.
	        if(mHandler != null){
	           mHandler.removeMessages(BroadcastHandler.MSG_DRAW_PRAISE_NUM);
	           mHandler.sendEmptyMessageDelayed(BroadcastHandler.MSG_DRAW_PRAISE_NUM, 100);
	        }
	        
	        mHeadUrl = mLiveData.mHeadPicUrl;
	        // The anchor avatar is loaded only when a non-blank URL came in the extras; otherwise
	        // the layout's own image stays.
	        if(mHeadImage != null && StringUtilCommon.isNotBlank(mHeadUrl)){
		        ImageLoader.getInstance().displayImage(mHeadUrl, mHeadImage,
		               JDImageLoaderManager.getInstance(mContext.getApplicationContext()).getOptionsWithNoLoadingImgRGB565());
	         }
       
    }
    /**
     * Finds the views of the activity layout itself (close button, loading bar and the status
     * pages); these exist before the overlay is inflated.
     */
    private void findCommonViewById(){

		mCloseBtn = (ImageView )findViewById(R.id.jdvideo_close_img);
		mLoadingBar = (ProgressBar)findViewById(R.id.jdvideo_loading);

		mNoNetLayout  = (LinearLayout) findViewById(R.id.jdvideo_no_net);
		mSettingNetBtn = (Button) findViewById(R.id.jdvideo_setting_net);
		mSettingNetFail = (TextView)findViewById(R.id.jdvideo_setting_net_fail);
		mSettingNetTxt = (TextView)findViewById(R.id.jdvideo_setting_net_txt);

		mLivingOverLay = (LinearLayout) findViewById(R.id.jdvideo_live_over);
		mLivingOverTxt = (TextView)findViewById(R.id.jdvideo_liveover_txt);

		mLivingBookingLay = (LinearLayout) findViewById(R.id.jdvideo_live_not_start);

		mLivingBookingTitle = (TextView)findViewById(R.id.jdvideo_booking_title);
		mLivingBookingDesc = (TextView)findViewById(R.id.jdvideo_booking_desc);
		mLivingBookingTime = (TextView)findViewById(R.id.jdvideo_booking_time);

		mLivingPauseLay = (LinearLayout) findViewById(R.id.jdvideo_owner_coming);
		mLivingPaustTxt = (TextView)findViewById(R.id.jdvideo_coming_txt);
		mLiveingPaustBtn = (Button) findViewById(R.id.jdvideo_coming_btn);

		mLivingErrorLay = (LinearLayout) findViewById(R.id.jdvideo_live_error);
		mLivingErrorTxt = (TextView)findViewById(R.id.jdvideo_liveerror_txt);
	}
    
    /**
     * Sizes are given in px through getSPFontSize, so setTextSize with COMPLEX_UNIT_PX uses the
     * value as computed, without a second scaling.
     */
    private void setViewPagerTextSize(){
    	mSettingNetFail.setTextSize(TypedValue.COMPLEX_UNIT_PX,getSPFontSize(mContext, 32));
    	mSettingNetTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,getSPFontSize(mContext, 30));
    	mSettingNetBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,getSPFontSize(mContext, 32));
    	
    	mLivingOverTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,getSPFontSize(mContext, 32));
    	
    	mLivingBookingTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,getSPFontSize(mContext, 40));
    	mLivingBookingDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX,getSPFontSize(mContext, 32));
    	mLivingBookingTime.setTextSize(TypedValue.COMPLEX_UNIT_PX,getSPFontSize(mContext, 32));
    	
    	mLivingPaustTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,getSPFontSize(mContext, 32));
    	mLiveingPaustBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,getSPFontSize(mContext, 32));
    	
    	mLivingErrorTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,getSPFontSize(mContext, 32));
    	
    }
    
    /**
     * Sizes the overlay texts; it relies on findDanmuView having found them, so it runs only
     * inside startLive after that call.
     */
    private void setTextSize(){
    	mViewerNumTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,getSPFontSize(mContext, 32));
    	mLiveNameTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,getSPFontSize(mContext, 32));
    	mChatBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,getSPFontSize(mContext, 34));
    	
    	mEnterRoomTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,getSPFontSize(mContext, 34));
    	
    	mOwnerBroadcastText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getSPFontSize(mContext, 34));
    	mPraiseNumTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,getSPFontSize(mContext, 20));
    	
    	mMirrorText1.setTextSize(TypedValue.COMPLEX_UNIT_PX,getSPFontSize(mContext, 28));
    	mMirrorText2.setTextSize(TypedValue.COMPLEX_UNIT_PX,getSPFontSize(mContext, 28));
    	mMirrorText3.setTextSize(TypedValue.COMPLEX_UNIT_PX,getSPFontSize(mContext, 28));
    	mMirrorText4.setTextSize(TypedValue.COMPLEX_UNIT_PX,getSPFontSize(mContext, 28));
    }
	

    /**
     * Replaces any running message client with a new one for the current room; used both at start
     * and by restartWebSocket.
     */
    private void initLiveRoomWebSocket(){
        mAuthToken = "" ;
        // The old client is disconnected before its field is overwritten, so only one client stays
        // connected to the room.
        if(messageClient != null && messageClient.isConnected()){
        	messageClient.disconnect(false);
        }
    	//创建回调，创建消息 client 并加入房间
        createMsgInter();
        // The constructor takes mCallback, so createMsgInter must have run first; otherwise the
        // client would get the previous callback or null.
        messageClient = new LiveMessageInter(mLiveData.mPin, mNickName, mAuthToken, "<APP_ID>",
        		SystemInfo.getVersionName(mContext),mCallback);
        // The group id is the room id that onMessage compares with body.groupid, so events for
        // other rooms are dropped.
        messageClient.setGroupId(mLiveRoomId);
    }
    
    /**
     * Rebuilds the client only while it reports itself disconnected; both callers disconnect
     * first.
     */
    private void restartWebSocket(){
    	if(messageClient.isConnected() == false){
    		AppLog.log(TAG,"reconnect web socket!");
    		initLiveRoomWebSocket();
    	}
    }

    /**
     * Called from onConnected; the server answers with an auth_result event carrying the id used
     * to join the stream.
     */
    private void sendWebSockctAuthInfo(){
        messageClient.sendAuth(SystemInfo.getVersionName(mContext),MessageConstants.MessageType.AUTH);
    }

    /**
     * Used by the like loop to broadcast a new best streak under the continue_max_click_cnt type.
     */
    private void sendSelfDefType(String type,String msgCont){
    	messageClient.sendCustomMessage(type,msgCont);
    }

    /**
     * Lines for CommentDisplayView start with a type code and a \r\r\n separator; in this class 2
     * is used for follows, 3 for viewer messages, 4 for anchor messages and 7 for the welcome
     * line.
     */
    private void viewSendMsg(String message,String nickName){	
    	StringBuffer bufferStr = new StringBuffer();
    	bufferStr.append("3").append("\r\r\n");
    	bufferStr.append(formatNickname(nickName)).append(" ").append("\r\r\n");
    	bufferStr.append(message);
    	mCommentDisView.updateLayout(bufferStr.toString());		
    }
 
    /**
     * Builds the callback that turns every server event into UI updates; the connection flow is
     * onConnected, then sendAuth, then auth_result, then joinLiveStream.
     */
    private void createMsgInter(){
    	mCallback = new MsgCallback() {
			
			@Override
			public void onClose(int code, String reason) {
				super.onClose(code, reason);
			}
			
			@Override
			public void onConnected(WebSocket session) {
				// Starts the watchdog: the timestamp is set to now so the first check, 60 s later,
				// measures from the connection.
				super.onConnected(session);
				AppLog.log(TAG,"onConnected success...");
				//发送认证信息
				sendWebSockctAuthInfo();
				mLastStatisResult = System.currentTimeMillis();
				mHandler.sendEmptyMessageDelayed(BroadcastHandler.MSG_CHECK_WEBSOCKER_STATUS_TIMER,CHECK_WEBSOCKER_STATUS_TIMER_LEN);
			}
			
			@Override
			public void onMessage(JSONObject message) {
				// Heartbeats are dropped here, but they still reach super.onMessage at the end.
				if(message!=null&& message instanceof JSONObject && !"client_heartbeat".equals(message.optString("type"))){
					 // An auth failure forces a reconnect with a fresh client; other failure
					 // bodies are only logged.
					 if("failure".equals(message.optString("type"))){
						 AppLog.log(TAG,"1111 failuer type:"+ message.optString("type")+"payoad:"+message);
						 JSONObject  body = message.optJSONObject("body");
						 if(body != null){
							 String openfiredType = body.optString("type");
							 if(openfiredType != null && "auth".equals(openfiredType)){
				        		 if(messageClient.isConnected()){
				        			 messageClient.disconnect(false);
				        		 }
								 restartWebSocket();                  //认证不成功，重连聊天室
		                         AppLog.log(TAG,"$$$$ websocket 认证:("+body.optString("msg")+"),重连中...");
							 }
						 }
					 }else if("auth_result".equals(message.optString("type"))){
						 // The aid from the server must be stored before joinLiveStream so the
						 // join request can carry it.
						 AppLog.log(TAG,"auth_result:"+ message);
						 String aid = message.optString("aid");
						 messageClient.setAuthId(aid);
						 messageClient.joinLiveStream();
					 }else if(!"shop_message_ack".equals(message.optString("type"))){
			        	 // Every other event except shop_message_ack needs a body whose groupid
			        	 // equals this room id; events without a body or for another room are
			        	 // ignored.
			        	 if (message.optJSONObject("body") != null &&
			        			 message.optJSONObject("body").optString("groupid").equals(String.valueOf(mLiveRoomId))) { 
					        JSONObject payload = message.optJSONObject("body");
						        if("thumbs_up".equals(payload.optString("type"))){
									
                                        try {
                                        	long favor = payload.optLong("thumbs_up_num");
                                        	// Keeps the count label hidden while neither the
                                        	// server nor this viewer has any likes.
                                        	if(favor==0 && mLocalThumbsCnt == 0) return;
                                        	mPraiseNumTxt.setVisibility(View.VISIBLE);
                                        		// Counts above 100000000 get three decimals with the
                                        		// hundred-million unit, for example 123456789 shows
                                        		// 1.235; counts above 10000 get one decimal with the
                                        		// ten-thousand unit, for example 12345 shows 1.2;
                                        		// exactly 100000000 falls into the second branch and
                                        		// shows 10000.0.
                                        		if(favor>100000000){
                                        			DecimalFormat     df     = new  DecimalFormat("0.000");
                                        			String str = df.format(favor/100000000.0);
    		                                		mPraiseNumTxt.setText(str + "亿");
    	                                         }else if(favor > 10000){
    	                                        	DecimalFormat     df     = new  DecimalFormat("0.0");
    	                                        	String str = df.format(favor/10000.0);
    		                                		mPraiseNumTxt.setText(str + "万");
                                        	    }else{
    	                                		mPraiseNumTxt.setText(String.valueOf(favor));
    	                                         }
                                        	   // Local taps piggyback on each thumbs_up event: the
                                        	   // count since the last event is sent, then cleared
                                        	   // below.
                                        	   if(mLocalThumbsCnt > 0 && messageClient != null){
                                        		   messageClient.sendThumbsUp(mLocalThumbsCnt);//发送我的赞数
                                        	    }
                                        	  // Only the growth since the last event becomes
                                        	  // hearts, and the first event queues none; for
                                        	  // example mCurThumbsCnt 502 and a new total of 520
                                        	  // queue 18 hearts.
                                        	  if(mCurThumbsCnt != 0){
        									      addFavorite(favor -  mCurThumbsCnt);
                                        	  }
                                        	  // Adds the taps just sent, so the next delta is
                                        	  // measured from the total that is expected to
                                        	  // include them; for example a total of 500 with 2
                                        	  // local taps gives 502.
                                        	  mCurThumbsCnt = favor + mLocalThumbsCnt;
                                        	  mLocalThumbsCnt = 0;
                                        	  // This branch and the statistics branch return
                                        	  // early, so super.onMessage sees only the other
                                        	  // event types.
                                        	  return;
								            } catch (Exception e) { 
									          e.printStackTrace();
									          return;
								            } 
							       }else if("get_statistics_result".equals(message.optString("type"))){
							    	   // If the value is blank, viewer and personCount keep their
							    	   // old values; if it fails to parse, viewer stays 0,
							    	   // personCount becomes 0 and the raw text is still shown.
							    	   String strviewer = payload.optString("total_viwer");
							    	   long viewer = 0;
							    	   if( !TextUtils.isEmpty( strviewer ) ){
							    		   try{
							    			   viewer = Long.parseLong( strviewer );
							    		   }catch(Exception e){
							    			   AppLog.log(TAG,"get_statistics_result exception"+e.toString());
							    		   }
							    		   personCount = viewer;
							    	   }
										// A mPnShow of "1" hides the viewer count entirely, but
										// personCount and the watchdog timestamp are still
										// updated.
										if(!"1".equals(mLiveData.mPnShow)){
											if(mViewerNumTxt != null && StringUtilCommon.isNotBlank(strviewer)){
												mViewerNumTxt.setVisibility(View.VISIBLE);
												// Above 10000 the count is shown with one decimal in
												// the ten-thousand unit, for example 15300 shows
												// 1.5; up to 10000 the raw string is shown.
												if(viewer>10000){
	                                    			DecimalFormat     df     = new  DecimalFormat("0.0");
	                                    			String str = df.format(viewer/10000.0);
		                                		mViewerNumTxt.setText(str + "万人");
		                                     }else{
		                                		mViewerNumTxt.setText(strviewer+"人");
		                                 }
											}
											
										   AppLog.log(TAG,"get_statistics_result payload"+message);
										}
										// The watchdog timestamp is refreshed on every statistics
										// result, whether or not the viewer count is shown.
										mLastStatisResult = System.currentTimeMillis();
										return;
							       }else if("join_live_broadcast".equals(payload.optString("type"))){
                                       // The entry notice replaces the previous one in a single
                                       // text view instead of going to the comment list; a custom
                                       // suffix from mComeStr is used when present.
                                       String nickName = payload.optString("nickName");
                                       String msg; 
                                       if(StringUtilCommon.isNotBlank(mLiveData.mComeStr) == true){
                                    	   msg = formatNickname(nickName)+" " + mLiveData.mComeStr;
                                       }else{
                                    	   msg = formatNickname(nickName)+"进入了房间" ;
                                       }
		             		           mEnterRoomTxt.setText(msg);
							           AppLog.log(TAG,"join_live_broadcast payload = "+message);
						        }else if("viewer_follow_anchor".equals(payload.optString("type"))){
							      String nickName = payload.optString("nickName"); 
							      StringBuffer bufferStr = new StringBuffer();
							      // Follow events go into the comment list with type code 2.
							      bufferStr.append("2").append("\r\r\n");
							      bufferStr.append(formatNickname(nickName)).append("关注了主播");
								  mCommentDisView.updateLayout(bufferStr.toString());
						        }else if("viewer_send_message".equals(payload.optString("type"))){
                                	 try{
                                		// Messages whose sender pin hash matches this viewer's pin
                                		// are skipped, because MSG_SEND_COMMENTS has already shown
                                		// them locally.
                                		JSONObject from  = message.optJSONObject("from");
                                		if(from != null){   
                                			String pinmd5 = from.optString("pinmd5");
	                                	    if(!StringUtilCommon.checkPinWithMD5(mLiveData.mPin, pinmd5)){  //如果不是自己的消息
	                                		    String nickName = payload.optString("nickName");
											    String message1 = payload.optString("content"); 
											    viewSendMsg(message1,nickName);
		                            	    }
                                		}
	                                }catch(Exception e){e.printStackTrace();}
								    
						        }else if("viewer_head_picture".equals(payload.optString("type"))){
                                	try {
                                       	 // Fills avatar slots in order, up to the smaller of the
                                       	 // array length and the seven slots; a blank image URL
                                       	 // gets the default drawable.
                                       	 JSONArray array =  payload.optJSONArray("pictures");  
                                       	 int i = 0; 
                                       	 int len = Math.min(array.length(), mViewerPhoto.length);
                                       	 for(; i < len; i++){ 
                                       		    JSONObject photo = (JSONObject)array.get(i); 
                                       		    if(!TextUtils.isEmpty(photo.optString("imgurl"))){
                                       		      // The image host is rewritten with replaceAll before
                                       		      // loading, so the first argument is read as a
                                       		      // regular expression.
                                       		      ImageLoader.getInstance().displayImage(photo.optString("imgurl").replaceAll("storage.example", "img-cdn.example") , mViewerPhoto[i],
      														JDImageLoaderManager.getInstance(mContext.getApplicationContext()).getViewerPhotoOptions());
                                       		    }else{
                                       		    	mViewerPhoto[i].setImageResource(R.drawable.viewer_photo);
                                       		    }
                                       		    mViewerPhoto[i].setVisibility(View.VISIBLE);
                                       	 }
                                       	 // Continues from where the fill loop stopped; for example
                                       	 // 3 pictures show slots 0 to 2 and hide slots 3 to 6.
                                       	 for(; i < mViewerPhoto.length; i ++){
                                       		 mViewerPhoto[i].setVisibility(View.INVISIBLE);
                                       	 }
                                    } catch (JSONException e) {
                                    	       AppLog.log(TAG,"viewer_head_picture JSONException");
                                    }
								
								}else if("anchor_send_message".equals(payload.optString("type"))){
								    String content = payload.optString("content"); 
								    String nickName = payload.optString("nickName"); 
								    // A blank anchor name falls back to a fixed label; unlike
								    // viewer names it does not go through formatNickname.
								    if(StringUtilCommon.isNotBlank(nickName) == false){
								    	nickName = "主播";
								    }
								    StringBuffer bufferStr = new StringBuffer();
								    bufferStr.append("4").append("\r\r\n");
								    bufferStr.append(nickName +" ");
								    bufferStr.append(content);
									mCommentDisView.updateLayout(bufferStr.toString());
						        }else if("anchor_send_notice".equals(payload.optString("type"))){
								    String content = payload.optString("content"); 
								    showBroadcastMsg(content);
								}else if("resume_live_broadcast".equals(payload.optString("type"))){ //主播回来了不需要重走请求加载地址
									// Restarts the main stream from mUri and closes any alert,
									// such as the one shown on suspend; mCurLiveCamera is not
									// changed here.
									toastShow(mContext,"主播回来了");
									dismissDialog();
									showLoading(false);
									mVideoView.stopPlayback();
									mVideoView.setVideoURI(Uri.parse(mUri));
						        }else if("suspend_live_broadcast".equals(payload.optString("type"))){ 
						        	// The dialog uses the refresh button label, which
						        	// okButtonClick matches to reload the stream; if another
						        	// dialog is already open, this one is dropped.
						        	showALertDialog("主播正在路上","刷新看看",false);
						        	showLoading(true);
						        }else if("stop_live_broadcast".equals(payload.optString("type"))){
						        	  toastShow(mContext,"直播已结束");
						              // Leaving goes through the handler, so leaveRoom runs on a
						              // later turn instead of inside this callback.
						              mHandler.sendEmptyMessage(BroadcastHandler.MSG_LEAVE_ROOM);
						        }else if("viewer_add_product_to_cart".equals(payload.optString("type"))){
						        	AppLog.log(TAG,"****** viewer_add_product_to_cart payload = "+message);
                                }else if("SELFDEFTYPE".equals(payload.optString("type"))){
						        	AppLog.log(TAG,"****** SELFDEFTYPE payload = "+message);
                                }else if("win_prize_draw".equals(payload.optString("type"))){
						        	AppLog.log(TAG,"****** win_prize_draw payload = "+message);
                                }else if("viewer_buy_product".equals(payload.optString("type"))){
						        	AppLog.log(TAG,"****** viewer_buy_product payload = "+message);
                                }else if("begin_prize_draw".equals(payload.optString("type"))){
						        	AppLog.log(TAG,"****** begin_prize_draw payload = "+message);
						        	// The draw id must be stored before the dialog opens, because
						        	// postUserSendPrizeReq reads it when the viewer opens the
						        	// packet.
						        	mLiveData.mLotteryID = payload.optString("prize_draw_id");
						        	showPrizeView();
                                }else if("continue_max_click_cnt".equals(payload.optString("type"))){
						        	AppLog.log(TAG,"****** continue_max_click_cnt payload = "+message);
						        	// Tracks the best streak reported by anyone in the room; the
						        	// like loop broadcasts this viewer's streak only when it beats
						        	// this value.
						        	int count  = payload.optInt("content");
						        	String nickName = payload.optString("nickName");
						        	if(count > mMaxContinueThumbsCnt){
						        		mMaxContinueThumbsCnt = count;
						        	}
                               }
			        }
				  }
				}
				super.onMessage(message);
			}
		};
        
    }
    /**
     * Negative or zero deltas, as when a server total drops below mCurThumbsCnt, queue no hearts.
     */
    private void addFavorite(long count){
    	if(count > 0){
    	  mLeftThumbsCnt += count;
    	}
    }
	/**
	 * Blank notices are ignored, so a previous notice stays on screen.
	 */
	private void showBroadcastMsg(String msg){
		if(StringUtilCommon.isNotBlank(msg)){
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
     * Searches mDanmuView, so findViewPager must have inflated it first; it also starts the praise
     * and double-click image downloads.
     */
    private void findDanmuView() {
    	mContentLayout = (FrameLayout) mDanmuView.findViewById(R.id.jdvideo_content_layout);
    	mHeadImage = (CircleImageView)mDanmuView.findViewById(R.id.jdvideo_anchor_photo);
    	mViewerNumTxt = (TextView)mDanmuView.findViewById(R.id.jdvideo_live_num);
    	mLiveNameTxt = (TextView)mDanmuView.findViewById(R.id.jdvideo_live_title);
    	mChatBtn =(Button)mDanmuView.findViewById(R.id.jdvideo_chat_btn);
    	mPraiseBtn =(ImageView)mDanmuView.findViewById(R.id.jdvideo_praise_img);
    	mShareImg = (ImageView)mDanmuView.findViewById(R.id.sydedex_share);
    	mTopLayout = (LinearLayout)mDanmuView.findViewById(R.id.jdvideo_top_layer);
    	mFavLayout  = (FavorLayout)mDanmuView.findViewById(R.id.jdvideo_fl_view);
    	
    	mEnterRoomTxt = (TextView)mDanmuView.findViewById(R.id.jdvideo_enter_room_tip);
		
    	mOwnerBroadcastLay = (LinearLayout)mDanmuView.findViewById(R.id.jdvideo_owner_broadcast_lay);
    	mOwnerBroadcastText = (TextView)mDanmuView.findViewById(R.id.jdvideo_owner_broadcast_msg);
    	mPraiseNumTxt = (TextView)mDanmuView.findViewById(R.id.jdvideo_praise_txt);
    	mPraiseLay = (LinearLayout)mDanmuView.findViewById(R.id.jdvideo_praise_layer);
    	mClostOwnerBc = (Button)mDanmuView.findViewById(R.id.jdvideo_close_ownerbtn);
		mViewerPhoto = new CircleImageView[7];

		mViewerPhoto[0] = (CircleImageView) mDanmuView.findViewById(R.id.jdvideo_view_photo0);
		mViewerPhoto[1] = (CircleImageView) mDanmuView.findViewById(R.id.jdvideo_view_photo1);
		mViewerPhoto[2] = (CircleImageView) mDanmuView.findViewById(R.id.jdvideo_view_photo2);
		mViewerPhoto[3] = (CircleImageView) mDanmuView.findViewById(R.id.jdvideo_view_photo3);
		mViewerPhoto[4] = (CircleImageView) mDanmuView.findViewById(R.id.jdvideo_view_photo4);
		mViewerPhoto[5] = (CircleImageView) mDanmuView.findViewById(R.id.jdvideo_view_photo5);
		mViewerPhoto[6] = (CircleImageView) mDanmuView.findViewById(R.id.jdvideo_view_photo6);
		
		mDoubleHitImage = (ImageView)mDanmuView.findViewById(R.id.doubleHitImage);
		mDoubleHitLayout = (RelativeLayout)mDanmuView.findViewById(R.id.doubleHitLayout);
		mDoubleHitText = (StrokeTextView)mDanmuView.findViewById(R.id.doubleHitText);
		mDoubleHitTip = (TextView)mDanmuView.findViewById(R.id.doubleHitTip);
		
		mMutiMirror = (ImageView)mDanmuView.findViewById(R.id.sydedex_muti_mirror);
		mMutiMirrorLayout = (LinearLayout)mDanmuView.findViewById(R.id.sydedex_change_mirror);
		
		// The camera button shows only when the room has at least one extra scene.
		if(mLiveData.mMirrorNum >= 1){
			mMutiMirror.setVisibility(View.VISIBLE);
		}else{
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
		

        // Resets the threshold index and restarts both image downloads for the newly inflated
        // overlay.
        mDoubleClickIdx = 0;
		getServerImage();
		getDoubleClickImage();
    }
  
 
    /**
     * Page 0 is the empty layout and page 1 the overlay; the video view is part of the activity
     * layout, not a page, so swiping changes only what is drawn over the video.
     */
    private void findViewPager() {
    	mViewList = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();
	    mDanmuView = inflater.inflate(R.layout.live_broadcast_land_layout, null);
	    mEmptyView  = inflater.inflate(R.layout.video_empty_layout, null);
	    mViewList.add(mEmptyView);
	    mViewList.add(mDanmuView);
	    
	    mTopViewPager = (ViewPager)findViewById(R.id.jdvideo_viewpager);
	    mVideoView = (SydeDexVideoView)findViewById(R.id.jdvideo_videoview);
	    mVideoView.setVisibility(View.VISIBLE);

        // instantiateItem returns the page view itself as its key, so isViewFromObject can compare
        // by identity.
        PagerAdapter adapter = new PagerAdapter() {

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

        mTopViewPager.setAdapter(adapter);
        // Starts on the overlay page.
        mTopViewPager.setCurrentItem(1);
    }
    
    private void setLiveRoomName(){  
    	if(mLiveNameTxt != null){
    		mLiveNameTxt.setText(mLiveRoomName);
	    }
    }
    /**
     * Listeners for the controls of the activity layout; the close button is set again in
     * setDanmuListener.
     */
    private void setViewPageListener(){
    	mCloseBtn.setOnClickListener(this);
		mSettingNetBtn.setOnClickListener(this);
		mLiveingPaustBtn.setOnClickListener(this);
    }

    /**
     * Listeners for the overlay controls, all routed to onClick.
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
     * Null, an empty string or the literal text "null" all become the default user name; any other
     * name, even blank spaces, is kept.
     */
    private String formatNickname(String name){
    	String noName = "星悦用户";
    	if(name == null || name.equals("") || name.isEmpty() || name.equals("null")){
    		return noName;
    	}else{
    		return name;
    	}
    }
    /**
     * Sets up the player with mUri and its listeners; the loading bar is hidden and shown from
     * onInfo buffering codes.
     */
    private void initVideoView() {
		
		// The seekable controller is used only for non-live playback.
		if(!mIsLive){
			//为了支持进度条拖动使用功能
			mMediaController = new CustomMediaController(this, false);
			mVideoView.setMediaController(mMediaController);
		}

    	mCurLiveURL = mUri;
	    mVideoView.setVideoURI(Uri.parse(mUri));
	     mVideoView.setAspectRatio(1);

		mVideoView.setOnPreparedListener(new tv.sydedex.media.player.IMediaPlayer.OnPreparedListener(){

			@Override
			public void onPrepared(tv.sydedex.media.player.IMediaPlayer mp) {
				AppLog.debug(TAG,"onPrepared start....");
				mVideoView.start();
		    	long du = mVideoView.getDuration();
			}
		});
		
		mVideoView.setOnInfoListener(new tv.sydedex.media.player.IMediaPlayer.OnInfoListener(){
			@Override
			public boolean onInfo(tv.sydedex.media.player.IMediaPlayer mp, int what,
					int extra) {
				// Code 3 (first video frame) and 702 (buffering end) hide the loading bar, 701
				// (buffering start) shows it, and the other codes are only logged.
				switch (what) {
				case 3:
					AppLog.debug(TAG,"MEDIA_INFO_VIDEO_RENDERING_START:");
					showLoading(false);
					break;

				case 701:
					AppLog.debug(TAG,"MEDIA_INFO_BUFFERING_START:");
					showLoading(true);
					break;

				case 702:
					AppLog.debug(TAG,"MEDIA_INFO_BUFFERING_END:");
					showLoading(false);
					break;

				case 801:
					AppLog.debug(TAG,"MEDIA_INFO_NOT_SEEKABLE:");
					break;
					
				case 10002:
					AppLog.debug(TAG,"MEDIA_INFO_AUDIO_RENDERING_START:");
					break;

				default:
					AppLog.debug(TAG,"info what:" + what+"extra:"+extra);
				  break;
				}
		  return false;
			}
			
		});

		mVideoView.setOnErrorListener(new tv.sydedex.media.player.IMediaPlayer.OnErrorListener(){

			@Override
			public boolean onError(tv.sydedex.media.player.IMediaPlayer mp, int what,
					int extra) {
				  // Every player error goes to autoReconnect, which reloads the main stream until
				  // the per-minute cap is hit.
				  AppLog.log(TAG,"OnError what:" + what+" extra:"+extra);
				  autoReconnect();
				return true;
			}
			
		});
		mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(IMediaPlayer mp) {
				AppLog.log(TAG,"OnCompletionListener ....");
			}
		});
   }
    
    
    
	/**
	 * The network callback is built again and registered on each resume, then the foreground
	 * broadcast is sent.
	 */
	@Override
	protected void onResume() {
		AppLog.log(TAG,"onResume....");
		super.onResume();
		
		initNetCallback();
		NetworkUtils.registerCallback(mContext, mNetCallback);

		Intent liveroomintent = new Intent();
		liveroomintent.setAction(THIRDSDK_ON);
		liveroomintent.putExtra("SDK_TAG",SDK_TAG);//sdk标志
		liveroomintent.putExtra("PAGE_NAME", "VideoLiveLandActivity");//页面名称
		sendBroadcast(liveroomintent);
		
	}
	
	/**
	 * Sends the matching background broadcast after the superclass pause.
	 */
	@Override
	protected void onPause() {

		super.onPause();
		Intent liveroomintent = new Intent();
		liveroomintent.setAction(THIRDSDK_OFF);
		liveroomintent.putExtra("SDK_TAG",SDK_TAG);//sdk标志
		liveroomintent.putExtra("PAGE_NAME", "VideoLiveLandActivity");//页面名称
		sendBroadcast(liveroomintent);
	}

	@Override
	protected void onStop() {
		AppLog.log(TAG,"onStop....");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();	
	    // leaveRoom releases mVideoView and sets it to null, so the release below runs only when
	    // leaveRoom stopped with an exception before clearing it.
	    try{
	    	leaveRoom(false);
	    	if(mVideoView != null){
		        mVideoView.stopPlayback();
				mVideoView.release(true);
			    
	    	}
	        if(mNetCallback != null){
	            NetworkUtils.unRegisterCallback(mContext);
	        }
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
	}
	
	
	/**
	 * Each ShareSDK outcome shows a toast and posts a message whose handler case closes the share
	 * panel.
	 */
	@Override
	public void onComplete(Platform arg0, int arg1,
			HashMap<String, Object> arg2) {
		Toast.makeText(mContext, "分享成功", Toast.LENGTH_LONG).show();
		mHandler.sendEmptyMessage(BroadcastHandler.MSG_SHARE_SUCCESSED);
	}
	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		Toast.makeText(mContext, "分享失败", Toast.LENGTH_LONG).show();
		mHandler.sendEmptyMessage(BroadcastHandler.MSG_SHARE_FAILED);
	}
	@Override
	public void onCancel(Platform arg0, int arg1) {
		Toast.makeText(mContext, "分享失败", Toast.LENGTH_LONG).show();
		mHandler.sendEmptyMessage(BroadcastHandler.MSG_SHARE_CANCELD);
	}
	
	/**
	 * Dispatches on view id; chat and like taps are ignored while mCurNetStat is -1, and it stays
	 * -1 until the network callback reports a connection.
	 */
	@Override
	public void onClick(View view) {
		long id = view.getId();
		if(id == R.id.jdvideo_chat_btn){
			if(mCurNetStat != -1){
			   showSendMessageView();
			}
		}else if(id == R.id.jdvideo_praise_img){   //点赞单击
			if(mCurNetStat != -1){
				
			    // The first tap of a streak leaves mClickCount at 0; a second tap within 2000 ms
			    // sets it to 2 so the earlier tap counts, and each later tap adds 1, giving 2, 3,
			    // 4 and so on.
			    mCurClickTime = System.currentTimeMillis();
			    if(mCurClickTime - mLastClickTime < mContinueClickThreshold){
			    	if(mClickCount == 0){
			    		mClickCount += 1;
			    		mClickCount += 1;
			    	}else{
			    		mClickCount += 1;
			    	}
			    }
				if(mClickCount  >= 1){
					
					// With the server switch on, count 2 starts the number animation and resets
					// the threshold index; later counts may show a milestone image.
					if(mLiveData.mDoubleClickSW == true){
						 if(mClickCount == 2){  //第一个连续点击事件显示连击效果，后面的连击只取决于后台配置
							 	mDoubleHitLayout.setVisibility(View.VISIBLE);
							    startDoubleHitNumberAnim();  
							    mDoubleClickIdx = 0 ; 
						 }else {
							 // Thresholds are matched by equality in order, and the index advances
							 // only on a match, so mDoubleClickTime must ascend; for example {5,
							 // 10} shows image 0 at the fifth tap and image 1 at the tenth. A
							 // missing bitmap is skipped but still advances the index.
							 if(mDoubleClickReady && (mLiveData.mMaxClickNum > 0) && (mDoubleClickIdx < mLiveData.mMaxClickNum) && (mClickCount == mLiveData.mDoubleClickTime[mDoubleClickIdx])){
		                        Bitmap draw2 = mUpateDoubleCKBt.get(mLiveData.mDoubleClickUrl[mDoubleClickIdx]);
							    if(draw2 != null){	    
							    		  mDoubleHitImage.setImageBitmap(draw2);
							           startDoubleHitImageAnim();
							    }
					            //若有一个未下载 则直接跳过
							    mDoubleClickIdx ++;
							 }
						}
						 
					}else{
						if(mClickCount == 2){
							 mDoubleHitLayout.setVisibility(View.VISIBLE);;
						     startDoubleHitNumberAnim();
						}
					}
					mDoubleHitText.setText(""+mClickCount);
				}
				// Each tap, including the first of a streak, moves the streak clock used by the
				// like loop.
				mLastClickTime = mCurClickTime ;
				
				// One tap adds one to the count sent with the next thumbs_up event and one heart
				// to the drawing queue.
				mLocalThumbsCnt ++;
				mLeftThumbsCnt ++;
				// Both the button and the count label pop from 80% to full size over 500 ms.
				ObjectAnimator oa1 = ObjectAnimator.ofFloat(mPraiseBtn, View.SCALE_X, 0.8f, 1.0f);
				ObjectAnimator oa2 = ObjectAnimator.ofFloat(mPraiseBtn, View.SCALE_Y, 0.8f, 1.0f);
				ObjectAnimator oa3 = ObjectAnimator.ofFloat(mPraiseNumTxt, View.SCALE_X, 0.8f, 1.0f);
				ObjectAnimator oa4 = ObjectAnimator.ofFloat(mPraiseNumTxt, View.SCALE_Y, 0.8f, 1.0f);
				
				AnimatorSet animatorSet = new AnimatorSet();  
				animatorSet.setDuration(500);  
				animatorSet.setInterpolator(new LinearInterpolator());  
				animatorSet.playTogether(oa1, oa2, oa3, oa4);
				animatorSet.start();
			 }
		}else if(id == R.id.jdvideo_close_img){
				leaveRoom(true);
		}else
			if(id == R.id.jdvideo_close_ownerbtn){
			    hideBroadcastMsg();
		}else if(id ==R.id.jdvideo_setting_net){
			// Above API 10 the standard Wi-Fi settings action is used; older systems get an
			// explicit settings component instead.
			Intent intent = null;
	        // 判断手机系统的版本  即API大于10 就是3.0或以上版本 
	        if(android.os.Build.VERSION.SDK_INT > 10) {
	    	    intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
	        } else {
	    	   intent = new Intent();
	    	   intent.setClassName("com.android.settings",
     		                       "com.android.settings.ACTION_WIFI_SETTINGS");
	        }
	        mContext.startActivity(intent);
		}else if(id == R.id.jdvideo_coming_btn){
			// Re-requests room info when a room id is known, otherwise the stream parameters
			// first; the loading bar ends up shown either way.
			if(StringUtilCommon.isNotBlank(mLiveRoomId)){
			   postGetLiveInfoReq();
			}else{
			   postGetLiveParaReq();
			}
			showLoading(false);
			showLoading(true);
		}else if(id == R.id.sydedex_muti_mirror){
			onChangeMirrorClick();
		}else if(id == R.id.sydedex_mirror_1){
			// The tapped slot is turned red even when no switch happens below.
			mMirrorText1.setTextColor(getResources().getColor(R.color.red));
			mMirrorText2.setTextColor(getResources().getColor(R.color.white));
			mMirrorText3.setTextColor(getResources().getColor(R.color.white));
			mMirrorText4.setTextColor(getResources().getColor(R.color.white));
		    
			// A null URL means the chosen camera is already playing, so the stream is left alone.
			String strurl = getCurrentCameraUrl(1);
			if( StringUtilCommon.isNotBlank(strurl)){
				mVideoView.stopPlayback();
				mVideoView.setVideoURI(Uri.parse(strurl));
				mCurLiveURL = strurl;
				showLoading(true);
			}
			// The picker closes after any slot tap.
			mMutiMirrorLayout.setVisibility(View.INVISIBLE);
		}else if(id == R.id.sydedex_mirror_2){
			mMirrorText1.setTextColor(getResources().getColor(R.color.white));
			mMirrorText2.setTextColor(getResources().getColor(R.color.red));
			mMirrorText3.setTextColor(getResources().getColor(R.color.white));
			mMirrorText4.setTextColor(getResources().getColor(R.color.white));
		    
			String strurl = getCurrentCameraUrl(2);
			if( StringUtilCommon.isNotBlank(strurl)){
				mVideoView.stopPlayback();
				mVideoView.setVideoURI(Uri.parse(strurl));
				mCurLiveURL = strurl;
				showLoading(true);
			}
			mMutiMirrorLayout.setVisibility(View.INVISIBLE);
		}else if(id == R.id.sydedex_mirror_3){
			mMirrorText1.setTextColor(getResources().getColor(R.color.white));
			mMirrorText2.setTextColor(getResources().getColor(R.color.white));
			mMirrorText3.setTextColor(getResources().getColor(R.color.red));
			mMirrorText4.setTextColor(getResources().getColor(R.color.white));
		    
			String strurl = getCurrentCameraUrl(3);
			if( StringUtilCommon.isNotBlank(strurl)){
				mVideoView.stopPlayback();
				mVideoView.setVideoURI(Uri.parse(strurl));
				mCurLiveURL = strurl;
				showLoading(true);
			}
			mMutiMirrorLayout.setVisibility(View.INVISIBLE);
		}else if(id == R.id.sydedex_mirror_4){
			mMirrorText1.setTextColor(getResources().getColor(R.color.white));
			mMirrorText2.setTextColor(getResources().getColor(R.color.white));
			mMirrorText3.setTextColor(getResources().getColor(R.color.white));
			mMirrorText4.setTextColor(getResources().getColor(R.color.red));
		    
			String strurl = getCurrentCameraUrl(4);
			if( StringUtilCommon.isNotBlank(strurl)){
				mVideoView.stopPlayback();
				mVideoView.setVideoURI(Uri.parse(strurl));
				mCurLiveURL = strurl;
				showLoading(true);
			}
			mMutiMirrorLayout.setVisibility(View.INVISIBLE);
		}else if(id == R.id.sydedex_share){
			showShareLayout();
		}
				
	}
	
	/**
	 * Maps a picker slot to a stream URL. The slots are filled from the right: with 1 extra scene,
	 * slots 3 and 4 are used; with 2, slots 2 to 4; with 3, slots 1 to 4. It returns null when the
	 * slot's camera is already current; for example with 2 scenes, slot 3 sets camera 2 and
	 * returns scene 0, and a second tap returns null.
	 */
	private String getCurrentCameraUrl(int idx){
		String url = null;
		
		// With no extra scenes any slot gives the main URL, without the current-camera check.
		if(mLiveData.mMirrorNum == 0){
			url = mLiveData.mLivePlayURL;
			return url;
		}else if(mLiveData.mMirrorNum == 1){
			// With one scene that scene is tracked as camera 3, the same number the 3-scene layout
			// uses for its last slot.
			if(idx == 3){
				if(mCurLiveCamera != 0){
					mCurLiveCamera = 0;
					return mLiveData.mLivePlayURL;
				}
			}else if(idx == 4){
				if(mCurLiveCamera != 3){
					mCurLiveCamera = 3;
					return mLiveData.mSceneUrlArr[0];
				}
			}
		}else if(mLiveData.mMirrorNum == 2){
			if(idx == 2){
				if(mCurLiveCamera != 0){
					mCurLiveCamera = 0;
					return mLiveData.mLivePlayURL;
				}
			}else if(idx == 3){
				if(mCurLiveCamera != 2){
					mCurLiveCamera = 2;
					return mLiveData.mSceneUrlArr[0];
				}
			}else if(idx == 4){
				if(mCurLiveCamera != 3){
					mCurLiveCamera = 3;
					return mLiveData.mSceneUrlArr[1];
				}
			}
		}else if(mLiveData.mMirrorNum == 3){
			   if(idx == 1){
				   if(mCurLiveCamera != 0){
						mCurLiveCamera = 0;
						return mLiveData.mLivePlayURL;
					}
			   }else if(idx == 2){
				   if(mCurLiveCamera != 1){
						mCurLiveCamera = 1;
						return mLiveData.mSceneUrlArr[0];
					}
			   }else if(idx == 3){
				   if(mCurLiveCamera != 2){
						mCurLiveCamera = 2;
						return mLiveData.mSceneUrlArr[1];
					}
			   }else if(idx == 4){
				   if(mCurLiveCamera != 3){
						mCurLiveCamera = 3;
						return mLiveData.mSceneUrlArr[2];
					}
			   }
		}
		// Also reached for slots not used at this scene count.
		return null;
	}
	
	/**
	 * Opens or closes the picker and shows only the slots that getCurrentCameraUrl maps for the
	 * current scene count.
	 */
	private void onChangeMirrorClick(){
		if(mLiveData.mMirrorNum != 0){
			// Only INVISIBLE and VISIBLE toggle; a layout set to GONE elsewhere would stay closed.
			if(mMutiMirrorLayout.getVisibility() == View.INVISIBLE){
				mMutiMirrorLayout.setVisibility(View.VISIBLE);
				if(mLiveData.mMirrorNum == 1){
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
					 
					 // Colors are reset only when the main camera is current; after a scene switch
					 // the colors set by the last slot tap remain.
					 if(mCurLiveCamera == 0){
						 mMirrorText3.setTextColor(getResources().getColor(R.color.red));
						 mMirrorText4.setTextColor(getResources().getColor(R.color.white));
					 }
				}else if(mLiveData.mMirrorNum == 2){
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
					 
					 if(mCurLiveCamera == 0){
						 mMirrorText2.setTextColor(getResources().getColor(R.color.red));
						 mMirrorText3.setTextColor(getResources().getColor(R.color.white));
						 mMirrorText4.setTextColor(getResources().getColor(R.color.white));
					 }
				}else if(mLiveData.mMirrorNum == 3){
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
					 
					 if(mCurLiveCamera == 0){
						 mMirrorText1.setTextColor(getResources().getColor(R.color.red));
						 mMirrorText2.setTextColor(getResources().getColor(R.color.white));
						 mMirrorText3.setTextColor(getResources().getColor(R.color.white));
						 mMirrorText4.setTextColor(getResources().getColor(R.color.white));
					 }
				}
			}else if(mMutiMirrorLayout.getVisibility() == View.VISIBLE){
				mMutiMirrorLayout.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Shows the milestone image, and a pending hide is cancelled first so a new milestone restarts
	 * its three-second display.
	 */
	public void startDoubleHitImageAnim(){
		if(mHandler.hasMessages(BroadcastHandler.MSG_HIDE_DOUBLEHIT_IMG)){
			mHandler.removeMessages(BroadcastHandler.MSG_HIDE_DOUBLEHIT_IMG);
		}
		
		mDoubleHitImage.setVisibility(View.VISIBLE);
		
		//防止在android4.4中，超出父容器不提示layout，也不显示。
		mDoubleHitImage.bringToFront();
		// Below API 19 the parent is asked to lay out again and the view is redrawn after
		// bringToFront.
		if(Build.VERSION.SDK_INT < 19){
			mDoubleHitImage.getParent().requestLayout();
			mDoubleHitImage.invalidate();
		}
		
		Animation   animation   =   AnimationUtils.loadAnimation(mContext, R.anim.doublehit_img_anim);  
		mDoubleHitImage.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationStart(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The hide is scheduled only after the entry animation ends, 3000 ms later, as
				// MSG_HIDE_DOUBLEHIT_IMG.
				mHandler.sendEmptyMessageDelayed(BroadcastHandler.MSG_HIDE_DOUBLEHIT_IMG, 3000);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
		});
    }
	
	/**
	 * Plays the streak counter's entry animation; MSG_DRAW_PRAISE_NUM later hides the counter.
	 */
	public void startDoubleHitNumberAnim(){
		Animation   animation   =   AnimationUtils.loadAnimation(mContext, R.anim.doublehit_number_anim);   
		mDoubleHitLayout.startAnimation(animation);
	}
	
	/**
	 * The counter is set to GONE only after its exit animation has played.
	 */
	public void hideDoubleHitNumverAnim(){
		Animation   animation   =   AnimationUtils.loadAnimation(mContext, R.anim.doublehit_hidenumber_anim);  
		mDoubleHitLayout.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener(){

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
	
	/**
	 * The image is set to INVISIBLE only after its exit animation.
	 */
	public void hideDoubleHitImgAnim(){
		Animation   animation   =   AnimationUtils.loadAnimation(mContext, R.anim.doublehit_hideimg_anim);   
		mDoubleHitImage.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener(){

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
	 * Synchronized and guarded field by field, so a second call, for example from onDestroy after
	 * the close button, finds the fields null and skips them. needFinishAct is false only from
	 * onDestroy, where the activity is already finishing.
	 */
	private synchronized void leaveRoom(boolean  needFinishAct){
		AppLog.log(TAG,"xm == 离开直播间了。。。");
		try{
			if(mVideoView != null){
				mVideoView.stopPlayback();
				mVideoView.release(true);
				mVideoView = null;
			}
			if(messageClient != null ){
				// Passes true here, while reconnect paths pass false.
				messageClient.disconnect(true);
			    messageClient = null;
			}
			// Stops only the two self-rescheduling loops; the handler field is then cleared.
			if(mHandler != null){
				mHandler.removeMessages(BroadcastHandler.MSG_DRAW_PRAISE_NUM);
				mHandler.removeMessages(BroadcastHandler.MSG_CHECK_WEBSOCKER_STATUS_TIMER);
				mHandler = null;
			}
		    if(needFinishAct){
		       finish();
		    }
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Reloads mUri, the main stream, even when another camera was selected. Stops the player, then
	 * sets the URI again 2000 ms later and marks the main camera as current.
	 */
	public void autoReconnect(){
		AppLog.log(TAG,"autoReconnect ...retryTime:"+retryTime);
		if(!countReconnectNumber()){
			if(mVideoView != null){
				 retryTime ++;
				 mVideoView.stopPlayback();
				 // The URI is set 2000 ms after stopping; the runnable checks mVideoView again
				 // because leaveRoom may have cleared it in the meantime.
				 mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(mVideoView != null){
							mVideoView.setVideoURI(Uri.parse(mUri));
							mCurLiveCamera = 0;
						}
					}
				}, 2000);
				AppLog.log(TAG,"重试"+retryTime+"次");
			  }
		}else{
			AppLog.log(TAG,"重试多次失败");
		}
	}
	/**
	 * Resets the window when a call comes 60000 ms or more after the window start, otherwise
	 * counts; the first call in a window gives 0, then 1 to 5, so the sixth failure within a
	 * minute gets true and stops retries until the window expires. The window is fixed, not
	 * sliding.
	 */
	private boolean countReconnectNumber(){  
        boolean flag = false;  
        curTimeInMs = System.currentTimeMillis();  
        if(curTimeInMs-preTimeInMs>=60000){//大于一分钟，刷新时间与计数  
               preTimeInMs = curTimeInMs;  
               mRetryCountsInOneMinute = 0;  
         }else{  
               mRetryCountsInOneMinute++;  
         }  
        AppLog.log(TAG, "countReconnectTime "+mRetryCountsInOneMinute);  

        if (mRetryCountsInOneMinute > 4) {  
               flag = true;  
         }  
        return flag;  
  } 
	/**
	 * Watches global layout passes and treats a large loss of visible height as the keyboard being
	 * open.
	 */
	public static void addOnSoftKeyBoardVisibleListener(Activity activity,final Handler mHandler) {
		final View decorView = activity.getWindow().getDecorView();
		decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();

				/**
				 * decorView是window中的最顶层view，可以从window中获取到decorView
				 * 然后decorView有个getWindowVisibleDisplayFrame方法可以获取到程序显示的区域，
				 * 包括标题栏，但不包括状态栏。
				 */
				decorView.getWindowVisibleDisplayFrame(r);

				// For example a decor view 1080 px high with a visible frame from 0 to 600 gives
				// 0.556, below 0.8, so the keyboard counts as shown.
				boolean visible = ((double) r.bottom - r.top) / decorView.getHeight()<0.8;

				/**
				 * 可见区域小于窗口高度的0.8视为键盘弹出；键盘由弹出变为收起时通知隐藏输入框
				 */
				if (visible != sLastVisiable) {
					// Only a change from shown to hidden posts a message, which closes the comment
					// input; opening the keyboard posts nothing.
					if (!visible) {
						AppLog.log("Broadcast", "11111111111 hide");
						mHandler.sendEmptyMessage(BroadcastHandler.MSG_MOVE_COMMENTS);
					}
				}
				sLastVisiable = visible;
			}
		});
	}
	
	private void initCommentDisView(){
      // Built only on the first call; later calls move it onto a newly inflated overlay. Size is 47% by 31.6% of the screen with a top margin of 54%
      // of the screen height. For 1920 by 1080 that is 902 by 341 px starting at y=583.
      if(mCommentDisView  == null){
    	  mCommentDisView = new CommentDisplayView(mContext,false);
          FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
   		                  (int)(getScreenWidth(mContext)*0.47),(int)(getScreenHeight(mContext)*0.316));
          AppLog.log(TAG,"initCommentDisView width="+getScreenWidth(mContext)+"  height="+getScreenHeight(mContext));
          StringBuilder builder = new StringBuilder();
         // The list starts with a welcome line, type code 7.
         builder.append("7").append("\r\r\n").append("欢迎回来");
          mCommentDisView.updateLayout(builder.toString());
     	 mCommentDisView.setLayoutParams(layoutParams);
     	 layoutParams.setMargins(0, (int)(getScreenHeight(mContext)*0.54), 0, 0);
         mContentLayout.addView(mCommentDisView,layoutParams);
      }else if(mCommentDisView.getParent() != mContentLayout){
         // The view is detached from the old overlay first, because addView fails for a view that
         // already has a parent.
         if(mCommentDisView.getParent() instanceof ViewGroup){
            ((ViewGroup)mCommentDisView.getParent()).removeView(mCommentDisView);
         }
         mContentLayout.addView(mCommentDisView);
      }
   }
    
    
	/**
	 * The input popup is 12% of the screen height, 129 px on a 1080 px screen, and shares
	 * mHandler; the custom talk hint is passed on.
	 */
	private void initSendCommentsView(){
		int height = (int) (getScreenHeight(mContext) * 0.12);
		mSendCommentsPopupView = new SendCommentsView(mContext,mHandler,height,false,mLiveData.mTalkStr);
    	mSendCommentsPopupView.setFocusable(true);
    }
	
    /**
     * Opens the input only when the comment list also exists, then asks for the keyboard.
     */
    private void showSendMessageView(){
        AppLog.log(getTag(), "showSendMessageView ......");
    	if(mSendCommentsPopupView != null && mCommentDisView != null){
        	mSendCommentsPopupView.show();
        	popupInputMethodWindow();
        }
    }
    
    private void dismissSendMessageView(){
        AppLog.log(getTag(), "removeSendMessageView ......");
    	if(mSendCommentsPopupView != null){
    		mSendCommentsPopupView.dismiss();
        }
    }
    /**
     * The prize view is 60% of the screen in each direction, for example 1152 by 648 px on 1920 by
     * 1080.
     */
    private void initPrizeView(){
    	int height = (int) (getScreenHeight(mContext) * 0.6);
    	int width = (int)(getScreenWidth(mContext)*0.6);
    	mPrizePopupView = new PraiseView(mContext,mHandler,height,width,false);
    }
    /**
     * Any open red packet is dismissed first, so only one is on screen; the new dialog gets
     * mHandler for its open and close messages.
     */
    private void showPrizeView(){
        AppLog.log(getTag(), "showPrizeView ......");
		dismissPrizeView();
    	mRedPgDialog= RedPacketDialog.newInstance(mHandler);
		if(mRedPgDialog != null){
			mRedPgDialog.show(getSupportFragmentManager(), "dialog");
		}
    	
    }
    /**
     * Uses the state-loss-tolerant dismiss, so it can run after the activity has saved its state.
     */
    private void dismissPrizeView(){
        AppLog.log(getTag(), "dismissPrizeView ......");
    	if(mRedPgDialog != null){
			AppLog.log(TAG, "dismissPrizeView 11");
    		mRedPgDialog.dismissAllowingStateLoss();
    	}
    }
    /**
     * Only one share panel exists at a time; while it is shown the close button is hidden.
     */
    private void showShareLayout(){
    	if(null == mShareView){
    		mShareView = new ShareView(mContext, false, shareOnClick, mHandler);
			mContentLayout.addView(mShareView);
			mCloseBtn.setVisibility(View.INVISIBLE);
		}
    }
	/**
	 * Copies the same share link that share() sends, built from the room id and the sharer's pin,
	 * then toasts.
	 */
	private void duplicateShareUrl(){
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		String strUrl =  "https://live-share.example/live.html?id="+  mLiveRoomId +"&sharer="+mLiveData.mPin;
		 cmb.setPrimaryClip(ClipData.newPlainText("text", strUrl));
		 Toast.makeText(this, "链接已复制到剪贴板", Toast.LENGTH_SHORT).show();
     }
    /**
     * The panel is removed and the field cleared only when the exit animation ends, so
     * showShareLayout does nothing while the panel is still animating out.
     */
    private void removeShareView(){
    	if(mShareView != null){  
    		mCloseBtn.setVisibility(View.VISIBLE);
    		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.out_to_bottom);
    		anim.setAnimationListener(new Animation.AnimationListener(){

				@Override
				public void onAnimationStart(Animation animation) {
					
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mContentLayout.removeView(mShareView);
					mShareView= null;
				}
    			
    		});
    		mShareView.startAnimation(anim);
    	}
    }
    /**
     * Types 0 and 1 need the messaging app installed, otherwise a failure toast ends the call.
     * Type 0 gets a title and text, type 1 a single combined title, and type 2 neither. Share type
     * 4 is used for all.
     */
    private void share(int type){
		if( type == 0 || type == 1 ){
			if( !WeixinUtil.isWXInstalled() ){
				toastShow(mContext, "分享失败");
				return;
			}
		}

		Platform platform = ShareSDK.getPlatform(mContext, getPlatform(type));
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(4);
		
		String nickName = mNickName;
		String imagePath = mLiveData.mHeadPicUrl;
		// Names longer than 8 characters are cut to 8 plus an ellipsis, for example a 10-character
		// name keeps its first 8.
		if(nickName != null && nickName.length() > 8){
			nickName = nickName.substring(0, 8)+"...";
		}
		if(type == 0){
	        sp.setTitle("明星大咖，优选商品，尽在星悦直播");
		    sp.setText(nickName+"正在直播，精彩不容错过");
		}else if(type == 1){
	        sp.setTitle("明星大咖，优选商品，尽在星悦直播!"+nickName+"正在直播，精彩不容错过");
		}
		
		if(imagePath != null && !imagePath.equals("")){
			sp.setImageUrl(imagePath);
		}
		sp.setImagePath(null);
		
		
        String liveUrl =  "https://live-share.example/live.html?id="+  mLiveRoomId +"&sharer="+mLiveData.mPin;		
		sp.setUrl(liveUrl);
		AppLog.log(TAG,"1111 setUrl:"+liveUrl);
		// The platform can be null for an unknown name, and then nothing is shared.
		if (platform != null) {
            platform.setPlatformActionListener(this);
    		platform.share(sp);	
		}
    }
    /**
     * Types 0, 1 and 2 map to the three ShareSDK platform names below; any other type gives an
     * empty name.
     */
    private String getPlatform(int type) {
		String platform = "";
		switch (type) {
		case 0:
			platform = "Wechat";
			break;
		case 1:
			platform = "WechatMoments";
			break;
		case 2:
			platform = "SinaWeibo";
		    break;
		}
		return platform;
	}
    
    /**
     * Posted with zero delay, so the keyboard toggle runs after the current show call has
     * returned.
     */
    private void popupInputMethodWindow() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 0);
	}
    


	/**
	 * Events 0, 1 and 2 set mCurNetStat to -1, 1 and 4; any other event is ignored. On reconnect
	 * the room is re-requested when the no-network page is up, otherwise a stopped player is
	 * restarted from mUri.
	 */
	private void initNetCallback(){
	    	 mNetCallback = new NetUpdateCallback(){
	 			@Override
	 			public void onNetworkEvent(int event, String msg) {
	 		      switch(event){
	 		         case 0:{
	 		        	 AppLog.log(getTag(),"no network!!!");
	 		        	 mCurNetStat = -1;
	 		        	// The alert is skipped while the no-network page is shown, since that page
	 		        	// already tells the user.
	 		        	if(mNoNetLayout != null && mNoNetLayout.getVisibility() != View.VISIBLE){
	 		        		showALertDialog("网络已断开","查看设置",true);
	 		        	}
	 		        	 break; 
	 		         }
	 		         case 1:{
		 	        	 AppLog.log(getTag(),"wifi network normal!!!");	   
	 		        	 mCurNetStat = 1;
	 		        	 
	 		        	 toastShow(mContext, getString(R.string.wifi_connect));
	 		        	 
	 		        	 // The request path matches the retry button: room info when a room id is
	 		        	 // known, otherwise stream parameters first.
	 		        	 if(mNoNetLayout != null && mNoNetLayout.getVisibility() == View.VISIBLE){
	 		        		if(StringUtilCommon.isNotBlank(mLiveRoomId)){
							   postGetLiveInfoReq();
							}else{
							   postGetLiveParaReq();
							}
	 		        		 mNoNetLayout.setVisibility(View.GONE);
	 		        	 }else if(mVideoView != null && mVideoView.isPlaying() == false){
								 mVideoView.stopPlayback();
								 mVideoView.setVideoURI(Uri.parse(mUri));
								 mCurLiveCamera = 0;
	 		        	 }
	 		        	 break; 
	 		         }
	 		         case 2:{
	 		        	AppLog.log(getTag(),"4G network normal!!!");	  		        	
	 		            mCurNetStat = 4;
	 		        	toastShow(mContext, getString(R.string.mobile_connect));
	 		        	 if(mNoNetLayout != null && mNoNetLayout.getVisibility() == View.VISIBLE){
	 		        		 mNoNetLayout.setVisibility(View.GONE);
	 		        		if(StringUtilCommon.isNotBlank(mLiveRoomId)){
							   postGetLiveInfoReq();
							}else{
							   postGetLiveParaReq();
							}
	 		        		 mNoNetLayout.setVisibility(View.GONE);
	 		        	 }else if(mVideoView != null && mVideoView.isPlaying() == false){
								 mVideoView.stopPlayback();
								 mVideoView.setVideoURI(Uri.parse(mUri));
								 mCurLiveCamera = 0;
	 		        	  }
	 		        	 break; 
	 		         }
	 		      }
	 			}
	    		     
	    	 };
	    }	 
	    /**
	     * Null-safe so it can run from callbacks that arrive before the views are found.
	     */
	    public void showLoading(boolean show) {
			if(mLoadingBar != null){
		        mLoadingBar.setVisibility(show ? View.VISIBLE : View.GONE);
			}
	    }
		/**
		 * Clearing the field lets showALertDialog create the next dialog.
		 */
		private void dismissDialog() {
			if(mAlertDialog != null){
				mAlertDialog.dismissCustomAlertDialog();
				mAlertDialog = null;
	        }
		}
	    /**
	     * Only one alert exists at a time; a request while one is open is dropped, including its
	     * button label.
	     */
	    protected void showALertDialog(String title,String btnName,boolean isCurNetSetting){
	       	if(mAlertDialog == null){
	       		mIsCurNetSetting = isCurNetSetting;
				mAlertDialog = new CustomAlertDialog(mContext,
						"", title, btnName, "", true, false, true,false);
				mAlertDialog.show();
				mAlertDialog.setDialogCancelable(true);
				mAlertDialog.setCanceledOnTouchOutside(true);
				mAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								// Back or a touch outside closes it without a button, so it is
								// released here.
								if(mAlertDialog == dialog){
									mAlertDialog = null;
								}
							}
						});
				mAlertDialog.setOnButtonClickListener(new CustomAlertDialog.OnDialogButtonClickListener() {
							@Override
							public void okButtonClick(View btnOK) {

								Button btn = (Button) btnOK;
								// The button's action is chosen by its label: the refresh label
								// from the suspend event reloads mUri on camera 0, and the
								// settings label from the network alert opens Wi-Fi settings.
								if( "刷新看看".equals( btn.getText() ) ){
									mAlertDialog.dismissCustomAlertDialog();
									mVideoView.stopPlayback();
									mVideoView.setVideoURI(Uri.parse(mUri));
									mAlertDialog= null;
									mCurLiveCamera = 0;
								}else if("查看设置".equals( btn.getText() ) ){
		       						mAlertDialog.dismissCustomAlertDialog();
									mAlertDialog= null;
									Intent intent = null;
							        // 判断手机系统的版本  即API大于10 就是3.0或以上版本 
							        if(android.os.Build.VERSION.SDK_INT > 10) {
							    	    intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
							        } else {
							    	   intent = new Intent();
							    	   intent.setClassName("com.android.settings",
			                       		                   "com.android.settings.ACTION_WIFI_SETTINGS");
							        }
							        mContext.startActivity(intent);
									
								}
							}

							@Override
							public void cancelButtonClick(View btnCancel) {
							}
						});
	       		}		   
	      }
		 /**
		  * Only a failed prize-open request is handled: the packet opens with the consolation text
		  * and no prize.
		  */
		 @Override
	    protected void onVolleyError(Request2<?> request, VolleyError error) {
	        super.onVolleyError(request, error);
	        if (POST_GET_START_PRIZE_TAG.equals(request.getTag()) ) {
	       	 showLoading(false);
				if (mRedPgDialog != null) {
					mRedPgDialog.playOpenAnimation();
					mRedPgDialog.updatePrizeInfo("开心最重要", "", false);
				}
	        }
	        AppLog.error(getTag(), "11111 onVolleyError:" + error);
	    }
		 /**
		  * Responses are routed by request tag to the matching parser; unknown tags are only
		  * logged.
		  */
		 @Override
	    protected void onVolleyResponse(Request2<JSONObject> request,JSONObject response) {
	        super.onVolleyResponse(request, response);
	        AppLog.error(getTag(), "request="+request+"11111 onVolleyResponse:" + response);
	        if( POST_GET_LIVE_PARAMETER_TAG.equals(request.getTag()) ){
	        	   onGetLiveParaRes(response);
	        }else if( POST_GET_YEAR_PARTY_TAG.equals(request.getTag()) ){
	        	   onGetLiveInfoRes(response);
	        }else if( POST_GET_LATEST_PRIZE_TAG.equals(request.getTag()) ){
	        	   onGetLatestPrizeInfoRes(response);
			}else if( POST_GET_START_PRIZE_TAG.equals( request.getTag() ) ){
				onUserSendPrizeRes(response);
		    }
	    }

    	// 直播流请求
		private void postGetLiveParaReq() {
			// Asks for the stream parameters with the live id, account, timestamp and token from
			// mLiveData; onGetLiveParaRes handles the reply.
			String params = LiveRequestFactory.buildLiveParameterReq(mLiveData.mLiveId, mLiveData.mErp, mLiveData.mTimestamp, mLiveData.mToken);
			addVolleyRequest(1, params, null, POST_GET_LIVE_PARAMETER_TAG);
		}
		
		/**
		 * Copies the parsed live id into mLiveRoomId, then asks for room info, so the two requests
		 * always run in this order.
		 */
		private void onGetLiveParaRes(JSONObject response){
			mLiveData.parseLiveParaResponse(response);
			mLiveRoomId = mLiveData.mLiveId;
			postGetLiveInfoReq();
		}
		
		//直播间请求
		private void postGetLiveInfoReq() {
			// Without a token no request is sent, and the user only sees a toast.
			if(StringUtilCommon.isNotBlank(mLiveData.mToken)){
			    String params = LiveRequestFactory.buildLiveInfoReq(mLiveRoomId, mLiveData.mErp, mLiveData.mTimestamp, mLiveData.mToken);
				addVolleyRequest(1, params, null, POST_GET_YEAR_PARTY_TAG);
			}else{
				toastShow(mContext, "用户没有直播权限(token为空)");
				AppLog.log(TAG,"postGetLiveInfoReq: 用户没有直播权限(token为空)");
			}
			
		}
		/**
		 * Parses the room info and picks one status page; only status "1" starts playback.
		 */
		private void onGetLiveInfoRes(JSONObject response) {
			mLiveData.parseLiveInfoResponse(response);
			
			showLoading(false);
			AppLog.log(TAG,"onGetLiveInfoRes mLiveStatus="+mLiveData.mLiveStatus);
			// A blank error message means success; otherwise the error page shows the server
			// message.
			if( false == StringUtilCommon.isNotBlank( mLiveData.mErrorMsg )  ){
				mNoNetLayout.setVisibility(View.GONE);
			    // Statuses "2", "3" and "4" show the ended page, "0" the not-started page with
			    // title and start time, and "10" the paused page; other values are only logged.
			    if( "2".equals(mLiveData.mLiveStatus)
			    		|| "3".equals(mLiveData.mLiveStatus)
			    		|| "4".equals(mLiveData.mLiveStatus)
				        ){
	                if(mLivingOverLay != null){
	                	mLivingOverLay.setVisibility(View.VISIBLE);
	                }
			    }else if("0".equals(mLiveData.mLiveStatus)){
			    	if(mLivingBookingLay != null){
				    	mLivingBookingLay.setVisibility(View.VISIBLE);
				    	mLivingBookingTitle.setText(mLiveData.mLiveTitle);
				    	mLivingBookingTime.setText(StringUtilCommon.stampToDate(mLiveData.mLiveBeginTime)+" 开始直播");
			    	}
			    	
			    }else if("1".equals(mLiveData.mLiveStatus)){
			    	mLivingPauseLay.setVisibility(View.GONE);
			    	// When mLiveIsPrize is not "0", the latest draw is requested before the live
			    	// views are rebuilt.
			    	if("0".equals(mLiveData.mLiveIsPrize)){
	                    startLive();
			    	}else{
			    		postGetLatestPrizeInfoReq();
			    		startLive();
			    	}
			    }else if("10".equals(mLiveData.mLiveStatus)){
			    	if(mLivingPauseLay != null){
				    	mLivingPauseLay.setVisibility(View.VISIBLE); 
			    	}
			    }
			    else{
			    	AppLog.log(TAG,"mLiveStatus="+mLiveData.mLiveStatus);
			    }
			}else{
			   mLivingErrorLay.setVisibility(View.VISIBLE);
			   mLivingErrorTxt.setText("用户无法获取直播间信息 "+mLiveData.mErrorMsg);
			   AppLog.log(TAG,"用户没有直播权限,无法获取直播间信息 response="+response.toString());
			}
		}
		
		private void postGetLatestPrizeInfoReq() {
			
			String params = LiveRequestFactory.buildLatestPrizeReq(mLiveRoomId, mLiveData.mErp, mLiveData.mTimestamp, mLiveData.mToken);
			addVolleyRequest(1, params, null, POST_GET_LATEST_PRIZE_TAG);
		}
		
		/**
		 * A red packet opens only when parsing gave no error and a draw id is present.
		 */
		private void onGetLatestPrizeInfoRes(JSONObject response) {
			  mLiveData.parseLatestPrizeResponse(response);
              AppLog.log(TAG,"onGetLatestPrizeInfoRes lotteryID="+mLiveData.mLotteryID);
              if(!StringUtilCommon.isNotBlank(mLiveData.mErrorMsg)){
            	   if(StringUtilCommon.isNotBlank(mLiveData.mLotteryID)){
            	      showPrizeView();
            	   }
              }
			
		}
		
		/**
		 * Without a draw id no request is sent and the packet opens straight to the consolation
		 * text.
		 */
		private void postUserSendPrizeReq() {
			if (mLiveData.mLotteryID != null && !mLiveData.mLotteryID.equals("")) {
				String params = LiveRequestFactory.buildStartPrizeReq(mLiveRoomId, mLiveData.mErp,
						mLiveData.mTimestamp, mLiveData.mToken,mLiveData.mPin,mLiveData.mLotteryID);
				addVolleyRequest(1, params, null, POST_GET_START_PRIZE_TAG);
			} else {
				if (mRedPgDialog != null) {
					mRedPgDialog.playOpenAnimation();
					mRedPgDialog.updatePrizeInfo("开心最重要", "", false);
				}
			}
		}

		/**
		 * A prize is shown only when both mWinner and mPass are "true"; an error or any other
		 * result shows the consolation text.
		 */
		private void onUserSendPrizeRes(JSONObject response) {
			mLiveData.parseUserSendPrizeResponse(response);
			showLoading(false);
            mRedPgDialog.playOpenAnimation();
            if(StringUtilCommon.isNotBlank(mLiveData.mErrorMsg)){
            	 AppLog.log(TAG,"onUserSendPrizeRes:"+mLiveData.mErrorMsg);
            	 mRedPgDialog.updatePrizeInfo("开心最重要", "", false);
            }else{
				if ("true".equals(mLiveData.mWinner) && "true".equals(mLiveData.mPass)) {
					mRedPgDialog.updatePrizeInfo(mLiveData.mPrizeName, mLiveData.mPrizeDesc, true);
				} else {
					mRedPgDialog.updatePrizeInfo("开心最重要", "", false);
				}
            }
		}
	

	/**
	 * Runs timed and cross-component actions on the main thread; it holds the activity through a
	 * WeakReference, so pending messages do not keep a destroyed activity alive.
	 */
	public static class BroadcastHandler extends Handler {
		private final WeakReference<LivePlayLandActivity> ref;

		public static final int MSG_SHARE_CANCELD = 1;
		public static final int MSG_SHARE_FAILED = 2;
		public static final int MSG_SHARE_SUCCESSED = 3;
		public static final int MSG_SEND_COMMENTS = 4;
		public static final int MSG_TRANSFER_COMMENTS_ANIM = 5;
		public static final int MSG_MOVE_COMMENTS = 6;
		public static final int MSG_EXIT_LIVEROOM = 7;
		public static final int MSG_CONTINUE_LIVEROOM = 8;
		public static final int MSG_REFRESH_BITRATE = 9;
		public static final int MSG_EXCEP_ALERTDIALOG = 10;
		public static final int MSG_REFUSE_ALERTDIALOG = 11;    
		public static final int MSG_SENDGOODS_AGAIN  = 12;
		public static final int MSG_SHOW_EXITDIALOG_AGAIN = 13;
		public static final int MSG_CHECK_WEBSOCKER_STATUS_TIMER= 14;
		public static final int MSG_DISCONNECT_WEBSOCKER_TIMER= 15;
	    public static final int MSG_RESUME_STREAM = 16;
		public static final int MSG_DRAW_PRAISE_NUM = 17;
		public static final int MSG_USER_SEND_PRIZE = 18;
		public static final int MSG_USER_CLOSE_PRIZE = 19;
		public static final int MSG_LEAVE_ROOM = 20;
		public static final int MSG_HIDE_DOUBLEHIT_IMG = 21;
		public static final int MSG_SHARE_DUPLICATION = 22;
		public static final int MSG_SHARE_WECHAT = 23;
		public static final int MSG_SHARE_FRIENDS = 24;
    
		public BroadcastHandler(LivePlayLandActivity videolivelandH) {
			ref = new WeakReference<LivePlayLandActivity>(videolivelandH);
		}

		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			final LivePlayLandActivity videolivelandH = ref.get();
			// After the activity is collected, messages are logged and dropped.
			if (videolivelandH == null) {
				AppLog.error("BroadcastLandSPActivity",
						"EncoderHandler.handleMessage: weak ref is null");
				return;
			}
			switch (what) {
			// All three share outcomes just close the panel; the toast was already shown by the
			// listener.
			case MSG_SHARE_CANCELD:
			case MSG_SHARE_FAILED:
			case MSG_SHARE_SUCCESSED:{
				
				videolivelandH.removeShareView();
				break;
			}
			case MSG_SHARE_DUPLICATION:{
				videolivelandH.removeShareView();
				videolivelandH.duplicateShareUrl();
				break;
		    }
			case MSG_SHARE_WECHAT:{
				videolivelandH.removeShareView();
				videolivelandH.share(0);
				break;
		    }
			case MSG_SHARE_FRIENDS:{
				videolivelandH.removeShareView();
				videolivelandH.share(1);
				break;
		    }
			case MSG_SEND_COMMENTS:{
			
				// obj must be a Spanned; the text is shown locally under this viewer's nickname
				// and then sent, and the server echo is filtered by pin in onMessage.
				int messageType = msg.arg1;
				Spanned text = (Spanned) msg.obj;
				videolivelandH.viewSendMsg(text.toString(),videolivelandH.mNickName);
				videolivelandH.messageClient.sendComment(text.toString());
				break;
			}
			case MSG_MOVE_COMMENTS:{
				videolivelandH.dismissSendMessageView();
				break;
			}
			// These ids are accepted and ignored, so sending them does not reach the default case.
			case MSG_TRANSFER_COMMENTS_ANIM:{
				break;
			}
			case MSG_REFRESH_BITRATE:{
				break;
			}
			case MSG_EXIT_LIVEROOM: {
				break;
			}case MSG_CONTINUE_LIVEROOM: {
				
				break;
			}
			case MSG_EXCEP_ALERTDIALOG:{
				
				break;
			}
			case MSG_REFUSE_ALERTDIALOG:{
				
				break;
			}
			case MSG_SHOW_EXITDIALOG_AGAIN:{ //未使用
		
				break;
			}
			case MSG_SENDGOODS_AGAIN:{
				
				if(msg.obj != null){
					JSONObject obj = (JSONObject)msg.obj;
					String imgurl = obj.optString("name");
					String goodsid = obj.optString("skuid");
				}
				break;
			}
			// For example a last statistics result 70 s ago triggers a disconnect and a fresh
			// client, while 30 s ago reschedules the check for 60 s later; after a rebuild, the
			// next onConnected starts the check again.
			case MSG_CHECK_WEBSOCKER_STATUS_TIMER:{
				long diff = System.currentTimeMillis() - videolivelandH.mLastStatisResult;
				if(diff > videolivelandH.CHECK_WEBSOCKER_STATUS_TIMER_LEN){
					videolivelandH.mHandler.removeMessages(BroadcastHandler.MSG_CHECK_WEBSOCKER_STATUS_TIMER);
					
					AppLog.log(TAG, "$$$$ begin to disconnect websocket");
					if(videolivelandH.messageClient.isConnected()){
						videolivelandH.messageClient.disconnect(false);
					}
					videolivelandH.restartWebSocket();
				}else{
					AppLog.log(TAG, "$$$$  websocket status is ok");
					videolivelandH.mHandler.sendEmptyMessageDelayed(BroadcastHandler.MSG_CHECK_WEBSOCKER_STATUS_TIMER,videolivelandH.CHECK_WEBSOCKER_STATUS_TIMER_LEN);
				}
				break;
			}
			case MSG_DISCONNECT_WEBSOCKER_TIMER:{
				AppLog.log(TAG, "$$$$  websocket test disconnect");
				videolivelandH.messageClient.disconnect(false);
				break;
			}
			// Each 100 ms tick draws at most one heart, so 25 queued hearts take about 2.5 s; the
			// loop always reschedules itself until leaveRoom removes it.
			case MSG_DRAW_PRAISE_NUM:{
				
				if(videolivelandH.mLeftThumbsCnt >= 1){
					videolivelandH.mLeftThumbsCnt -= 1;
					videolivelandH.mFavLayout.addFavor();
					AppLog.log(TAG, "MSG_DRAW_PRAISE_NUM videolivelandH.mLeftThumbsCnt="+videolivelandH.mLeftThumbsCnt);
				}
				sendEmptyMessageDelayed(BroadcastHandler.MSG_DRAW_PRAISE_NUM, 100);
				
				// The streak length is captured before it may be reset below, and decides whether
				// the counter gets hidden.
				videolivelandH.mLastClickCount = videolivelandH.mClickCount; 
				// A streak ends once 2000 ms pass without a tap. A new personal best is broadcast
				// only if it also beats the room best; for example room best 30, personal best 20
				// and a streak of 35 send "35".
				if(System.currentTimeMillis() - videolivelandH.mLastClickTime > videolivelandH.mContinueClickThreshold){
			        if(videolivelandH.mClickCount > videolivelandH.mLocalMaxContinueThumbsCnt){
			        	videolivelandH.mLocalMaxContinueThumbsCnt = videolivelandH.mClickCount;
			        	if(videolivelandH.mLocalMaxContinueThumbsCnt > videolivelandH.mMaxContinueThumbsCnt){
			        		videolivelandH.sendSelfDefType(videolivelandH.mContinue_max_click_cnt,""+videolivelandH.mLocalMaxContinueThumbsCnt);
			        	}
			        }
			        videolivelandH.mClickCount = 0;
			        // Later ticks find mClickCount already 0, so the hide is scheduled once per
			        // streak, and it is skipped if a new streak has started within 2000 ms.
			        if(videolivelandH.mLastClickCount != 0  && videolivelandH.mClickCount == 0){
			        	videolivelandH.mHandler.postDelayed(new Runnable(){
							@Override
							public void run() {
								if (videolivelandH.mClickCount == 0){
									videolivelandH.hideDoubleHitNumverAnim();
								}
							}
							
						}, 2000);
			        }
				}
				
				break;
			}
			// The packet's open action sends the prize request and shows the loading bar until a
			// response or an error arrives.
			case MSG_USER_SEND_PRIZE: {
				videolivelandH.postUserSendPrizeReq();
				videolivelandH.showLoading(true);
				break;
			}
			case MSG_USER_CLOSE_PRIZE:{
				videolivelandH.dismissPrizeView();
				break;
			}
			case MSG_LEAVE_ROOM:{
				videolivelandH.leaveRoom(true);
				break;
			}
			case MSG_HIDE_DOUBLEHIT_IMG:{
				videolivelandH.hideDoubleHitImgAnim();
				break;
			}
			// Any message id without a case here throws, so new ids need a case even when there is
			// nothing to do.
			default:
				throw new RuntimeException("unknown message " + what);
			}
		}
	}
	
	   /**
	    * Returns the last viewer count with RESULT_OK; leaveRoom(true) finishes the activity, so
	    * the superclass back handling is not called.
	    */
	   @Override
		public void onBackPressed() {
			Intent intent = new Intent();
		    Bundle extras = new Bundle();
			extras.putLong("count", personCount);
			intent.putExtras(extras);
		    //设置返回数据  
			setResult(RESULT_OK, intent);  
			leaveRoom(true);
		}
		/**
		 * Completions fill mUpateDraw in arrival order; the set goes to FavorLayout only when all
		 * mMaxPaiseNum slots are filled, so one failed download leaves the default hearts in
		 * place.
		 */
		private void getBitmapFromUrlForPraise(String imageUri) {
			AppLog.log(TAG,"getBitmapFromUrl ");
			ImageLoader.getInstance().loadImage(imageUri, new ImageLoadingListener() {
                  @Override
                  public void onLoadingStarted(String imageUri, View view) {

                  }

                  @Override
                  public void onLoadingFailed(String imageUri, View view, FailReason reason) {
                  }

                  @Override
                  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                   // 若全部下载完毕才更新;若有一个未下载 则直接跳过
                	  AppLog.log(TAG,"getBitmapFromUrlForPraise "+mCurPaiseIdx+" imageUri="+imageUri);
                	  // The index check keeps extra URLs from writing past the array, since
                	  // getServerImage walks the whole URL list while the array has mMaxPaiseNum
                	  // slots.
                	  if(mCurPaiseIdx < mLiveData.mMaxPaiseNum){
                		     mUpateDraw[mCurPaiseIdx] = loadedImage;
                		     mCurPaiseIdx ++ ;
                		     if(mCurPaiseIdx >= mLiveData.mMaxPaiseNum){
                	           AppLog.log(TAG,"getBitmapFromUrlForPraise begin to update image ");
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
		 * Bitmaps are stored by URL, so completion order does not matter; a tap looks up its
		 * threshold's URL, and a missing entry is skipped.
		 */
		private void getBitmapFromUrlForClick(final String imageUri) {
			AppLog.log(TAG,"getBitmapFromUrlForClick ");
			ImageLoader.getInstance().loadImage(imageUri, new ImageLoadingListener() {
                 @Override
                 public void onLoadingStarted(String imageUri, View view) {

                 }

                 @Override
                 public void onLoadingFailed(String imageUri, View view, FailReason reason) {
                 }

                 @Override
                 public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                  // 若全部下载完毕才更新;若有一个未下载 则直接跳过
               	 AppLog.log(TAG,"getBitmapFromUrlForClick "+mCurDoubleClickUrlNum+" imageUri="+imageUri);
               	     // mDoubleClickReady is set once mMaxClickNum downloads have finished.
               	     if(mCurDoubleClickUrlNum < mLiveData.mMaxClickNum){
               	    	   mUpateDoubleCKBt.put(imageUri,loadedImage);
               	    	   mCurDoubleClickUrlNum++;
               	    	   if(mCurDoubleClickUrlNum >= mLiveData.mMaxClickNum){
               	    		   AppLog.log(TAG,"getBitmapFromUrlForClick begin to update image ");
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
		 * Allocates the praise array only when the server allows at least one image, then loads
		 * every URL in the list.
		 */
		private void getServerImage(){
			if(mLiveData.mMaxPaiseNum > 0 ){
				mUpateDraw = new Bitmap[mLiveData.mMaxPaiseNum];
				AppLog.log(TAG,"begin to create getBitmapFromUrl");
				for(int i = 0 ; i< mLiveData.mPaiseImgList.length ; i ++){
					getBitmapFromUrlForPraise(mLiveData.mPaiseImgList[i]);
				}
			}
		}
		
		/**
		 * Loads the first mMaxClickNum double-click URLs, so mDoubleClickUrl must hold at least
		 * that many entries.
		 */
		private void getDoubleClickImage(){
			if(mLiveData.mMaxClickNum > 0 ){
				for(int i = 0 ; i< mLiveData.mMaxClickNum  ; i ++){
					getBitmapFromUrlForClick(mLiveData.mDoubleClickUrl[i]);
				}
			}
		}
}
