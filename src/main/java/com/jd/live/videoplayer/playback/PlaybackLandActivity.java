/*
 * Full-screen landscape screen that plays one stream from a URL passed in the launching Intent,
 * and overlays room info, loading, no-network and unavailable layouts. onCreate reads the extras,
 * sets the decoder option and checks the network. It then either shows the unavailable layout or
 * wires the video view with PlaybackControls and player listeners. onStop saves the position into
 * seekTime and stops the player; onRestart sets the URL again and onPrepared seeks back to the
 * saved position. A network callback, registered in onResume and removed in onStop, reloads the
 * stream when WiFi or mobile data returns. Player errors trigger delayed reloads, capped by a
 * per-minute counter.
 */
package com.jd.live.videoplayer.playback;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.live.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jd.live.videoplayer.log.AppLog;
import com.jd.live.videoplayer.baseclass.RootActivity;
import com.jd.live.videoplayer.net.NetUpdateCallback;
import com.jd.live.videoplayer.net.NetworkUtils;
import com.jd.live.videoplayer.util.CustomAlertDialog;
import com.jd.live.videoplayer.util.JDImageLoaderManager;
import com.jd.live.videoplayer.view.CircleImageView;

import java.net.URLDecoder;

import org.json.JSONObject;

import tv.sydedex.media.example.application.Settings;
import tv.sydedex.media.example.widget.media.SydeDexVideoView;
import tv.sydedex.media.player.IMediaPlayer;

/**
 * 点播播放器横屏页面
 */
@SuppressWarnings("deprecation")
public class PlaybackLandActivity extends RootActivity implements View.OnClickListener{

	private static final String TAG = PlaybackLandActivity.class.getSimpleName();
	
	SydeDexVideoView videoView;
    private ProgressBar loadingProgress;
    private LinearLayout noNetLayout;
    
    private TextView settingNetFailText;
    private TextView settingNetText;
    private Button settingNetButton;
    
    private LinearLayout notAvailableLayout;
    private TextView comingText;
    private TextView addressErrorText;
    private TextView playbackIcon;
    
    private LinearLayout liveRoomInfoLayout;
    private TextView liveRoomTitle;
    private ImageView anchorPhoto;
    private TextView anchorName;
    private TextView liveRoomPosition;
    private ImageView closeImg;
    private TextView loadingText;
    private RelativeLayout loadingLayout;
    
    private LinearLayout controlLayout;
    private ImageView topLayerImg;
    
    private LinearLayout avatarLayout;

    private Settings settings;
	
	private PlaybackControls playbackControls;
	private String roomName;
	private String address;
	private String photoUrl;
	private String anchorNick;
	private String liveId;
	private String source;  
	
	private CustomAlertDialog alertDialog;
	private int networkType = -1;
	private int networkState = -1;
	private NetUpdateCallback netCallback = null;
	private boolean alertShownForNet = false;  // 断网ALERT
	
	private String playUrl = "";
	private boolean isLive = false;
	private int retryTime = 0;
	/**
	 * Milliseconds to seek to on the next prepare. onStop writes it; onPrepared uses it and resets
	 * it to 0.
	 */
	private int seekTime = 0;
	
	/**
	 * Start of the current one-minute window used by checkReconnectLimit. It is 0 until the first
	 * error, so the first check always opens a new window.
	 */
	private long lastReconnectTime;
	private long currentTime;
	/**
	 * Static, so the error count is shared by every instance of this screen in the process and
	 * survives the screen being recreated.
	 */
	private static int reconnectCount = 0;
	
	/**
	 * Set once frames render. From then on showSourceError does nothing, so the end of playback
	 * does not bring up the unavailable layout.
	 */
	private boolean errorShown = false;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate....");
        super.onCreate(savedInstanceState);
        
        setNetReminderEnable(false);
        mContext = this;
        isPortait = false;
        setContentView(R.layout.playback_land_layout);
        findViews();
        
        // Must run before hasPlayUrl and updateInfo below, because they read the fields it fills.
        parseIntent();
        settings = new Settings(mContext);
        
        // The MediaCodec API exists only from API level 16, so older devices are told not to use
        // it.
        if(Build.VERSION.SDK_INT < 16){
        	settings.setUsingMediaCodec(false);
        }else{
        	settings.setUsingMediaCodec(true);
        }
        
        networkType = NetworkUtils.getNetworkType(mContext);
        if(networkType == 2 || networkType == 3 || networkType == 4) {   // 非wifi网络
        	toastShow(mContext, "当前非wifi网络，土豪请继续~");
        } else if (networkType == -1) {   // 无网络
        	// The layout is shown, but setup continues, so the player is still initialised when a
        	// URL is present.
        	noNetLayout.setVisibility(View.VISIBLE);
        }
        
        // Without a URL the player is never set up and playbackControls stays null. The lifecycle
        // methods check for that before using it.
        if(!hasPlayUrl()){
        	showSourceError();
        }else{
        	updateInfo();
    		initVideoView();
        }
        
        setListeners();
        
		// 隐藏状态栏 ，与系统状态栏融合
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// These flags take effect after setContentView; the window draws beneath translucent
		// status and navigation bars.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }
	
	// 直播源错误／无法访问
	private void showSourceError() {
		// Shows nothing once rendering has started or while a network dialog is open.
		if(!errorShown && alertDialog == null){
			AppLog.debug(getTag(), "-------showVideoSourceErrorLayout");
			notAvailableLayout.setVisibility(View.VISIBLE);
			comingText.setText("视频无法获取");
		}
	}
	
	// 隐藏直播不可用
	private void hideNotAvailable() {
		notAvailableLayout.setVisibility(View.INVISIBLE);
	}
	
	private void parseIntent(){
		
		// Two launch formats are accepted: a "param" extra holding a JSON object, or separate
		// extras. With no extras, every field stays null and playUrl stays empty.
		Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
        	String param = bundle.getString("param");    // 接第三方，参数携带JSON字符串
        	if(param != null){
        		try {
					// optString gives an empty string for a missing key, so playUrl can be empty,
					// and hasPlayUrl then rejects it. roomName is URL-decoded as UTF-8. If
					// decoding throws, playUrl keeps its value while liveId and source stay unset.
					JSONObject json = new JSONObject(param);
					if(json != null){
						this.playUrl = json.optString("playUrl");
						this.roomName = URLDecoder.decode(json.optString("roomName"), "UTF-8");
						this.liveId = json.optString("liveId");
						this.source = json.optString("source");
					}
				} catch (Exception e) {
					AppLog.error(getTag(), e.getMessage());
				}
        	}else{   // 与自己的播放器打通
        		// isLive, address, photoUrl and anchorNick are filled only in this format; the
        		// JSON format leaves them at their defaults.
        		this.playUrl = bundle.getString("url");
        		this.isLive = bundle.getBoolean("isLive");
        		this.roomName = bundle.getString("title");
        		this.address = bundle.getString("address");
        		this.photoUrl = bundle.getString("photoImg");
        		this.anchorNick = bundle.getString("anchorNick");
        		this.liveId = bundle.getString("liveId");
        	}
        }
	}
	
	private void updateInfo(){
		if (roomName != null && !roomName.equals("")) {
			liveRoomTitle.setText(roomName);
		}
		if(address != null && !address.equals("")){
			liveRoomPosition.setText(address);
		}else{
			liveRoomPosition.setText("在月球");
		}
		if (photoUrl != null) {
        	ImageLoader.getInstance().displayImage(photoUrl, anchorPhoto, JDImageLoaderManager.getInstance(mContext.getApplicationContext()).getViewerPhotoOptions());
		}
		if (anchorNick != null) {
			anchorName.setText(anchorNick);
		}
		if(source != null && "jdme".equals(source)){   // 来源为jdme时隐藏回放图标和头像
			playbackIcon.setVisibility(View.GONE);
			avatarLayout.setVisibility(View.GONE);
		}
	}
	
	private void findViews(){
		videoView = (SydeDexVideoView) findViewById(R.id.jdvideo_videoview);
		loadingProgress = (ProgressBar) findViewById(R.id.jdvideo_loading);
		loadingText = (TextView) findViewById(R.id.loading_text);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		closeImg = (ImageView) findViewById(R.id.jdvideo_close_img);
		liveRoomInfoLayout = (LinearLayout) findViewById(R.id.liveroom_info_layout);
		playbackIcon = (TextView) findViewById(R.id.playback_icon);
		liveRoomTitle = (TextView) findViewById(R.id.liveroom_title);
		anchorPhoto = (CircleImageView) findViewById(R.id.jdvideo_anchor_photo);
		anchorName = (TextView) findViewById(R.id.anchor_name);
		liveRoomPosition = (TextView) findViewById(R.id.liveroom_position);
		
		noNetLayout = (LinearLayout) findViewById(R.id.jdvideo_no_net);
		settingNetFailText = (TextView) findViewById(R.id.jdvideo_setting_net_fail);
		settingNetText = (TextView) findViewById(R.id.jdvideo_setting_net_txt);
		settingNetButton = (Button) findViewById(R.id.jdvideo_setting_net);
		notAvailableLayout = (LinearLayout) findViewById(R.id.jdvideo_not_available);
		comingText = (TextView) findViewById(R.id.jdvideo_coming_txt);
		addressErrorText = (TextView) findViewById(R.id.jdvideo_address_error);

		controlLayout = (LinearLayout) findViewById(R.id.controlLayout);
		topLayerImg = (ImageView) findViewById(R.id.top_layer_img);
		avatarLayout = (LinearLayout) findViewById(R.id.avatar_ll);
		
		// Runs after every view above has been found, since it sets sizes on many of them.
		setTextSizes();
	}
	
	private void setTextSizes(){
		// Each size goes through getSPFontSize and is applied as raw pixels.
		playbackIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSPFontSize(mContext,30));
		liveRoomTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSPFontSize(mContext,30));
		anchorName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSPFontSize(mContext,28));
		liveRoomPosition.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSPFontSize(mContext,28));
		settingNetFailText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSPFontSize(mContext,32));
		settingNetText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSPFontSize(mContext,30));
		settingNetButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSPFontSize(mContext,30));
		comingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSPFontSize(mContext,32));
		addressErrorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSPFontSize(mContext,30));
		loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSPFontSize(mContext,30));
	}

	private void setListeners(){
    	closeImg.setOnClickListener(this);
    	settingNetButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		long viewId = v.getId();
		if(viewId == R.id.jdvideo_close_img){   // 关闭按钮
			closePlayer();
		}else if(viewId == R.id.jdvideo_setting_net){  // 查看设置
			openWifiSettings();
		}
	}
	
	/**
	 * 打开系统Wifi设置列表
	 */
	private void openWifiSettings(){
		Intent intent;
		if (Build.VERSION.SDK_INT > 10) {  // 3.0以上
			intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
		} else {
			intent = new Intent();
			intent.setClassName("com.android.settings", "com.android.settings.ACTION_WIFI_SETTINGS");
		}
		mContext.startActivity(intent);
	}
	
	private void closePlayer(){
		// The player is stopped and released before the activity finishes; any exception is only
		// printed.
		try {
			if (videoView != null) {
				videoView.stopPlayback();
				videoView.release(true);
			}
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	
	private void showVideoLayout(){
		// Reached when the first frame renders. Room info and controls appear, the top cover image
		// is hidden, and errorShown then suppresses showSourceError.
		errorShown = true;
		liveRoomInfoLayout.setVisibility(View.VISIBLE);
		topLayerImg.setVisibility(View.INVISIBLE);
		controlLayout.setVisibility(View.VISIBLE);
	}
	
    private void initVideoView(){
    	AppLog.debug(getTag(), "initVideoView------ mUri:" + this.playUrl);
    	
    	// Starts the progress loop right away; the bar stays unchanged until the player reports a
    	// duration.
    	playbackControls = new PlaybackControls(this, this.videoView, false);

    	videoView.setVideoURI(Uri.parse(this.playUrl));
		videoView.setAspectRatio(1);
		
    	videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(IMediaPlayer mp) {
				AppLog.debug(TAG, "onPrepared start....mSeekTime：" + seekTime);
				// Seeks to the position onStop saved, then clears it. A later reload after an
				// error or a network change therefore starts from 0 unless onStop saves again.
				videoView.seekTo(seekTime);
				seekTime = 0;
				videoView.start();
				videoView.getDuration();
			}
		});

		videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(IMediaPlayer mp, int what, int extra) {
				switch(what){
	            	case 701:   // 开始缓冲
	            		setLoadingVisible(true);
	            		Log.d(TAG, "开始缓冲");
	                    break;
	                    
	            	case 702:   // 缓冲结束
	                    setLoadingVisible(false);
	                    Log.d(TAG, "结束缓冲");
	                    break;
	                case 3:   // 视频开始渲染
	                	showVideoLayout();
	                	Log.d(TAG, "视频开始渲染");
	                    break;
	                case 801:
	                	Log.d(TAG, "MEDIA_INFO_NOT_SEEKABLE:");
	                    break;
	                case 10002:
	                	Log.d(TAG, "MEDIA_INFO_AUDIO_RENDERING_START:");
	                    break;
	                default:
	                	Log.d(TAG, "info what:" + what + "extra:" + extra);
	                    break;
				}
	            return false;
			}
		});

		videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
			public boolean onError(IMediaPlayer mp, int what, int extra) {
				Log.i(TAG, "OnError what:" + what + " extra:" + extra);
				
				// Every error goes to autoReconnect, which declines once too many errors arrive
				// within a minute.
				autoReconnect();  // 出错自动重连 
				
				return true;

			}
		});
		
		videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
			public void onCompletion(IMediaPlayer mp) {
				Log.i(TAG, "OnCompletionListener ....");
                // After rendering has begun, showSourceError does nothing, so in a normal run this
                // only switches the button back to the play icon.
                showSourceError();
                playbackControls.updatePauseButton();
            }
		});
    }

    @Override
	public void onResume() {
		Log.i(TAG, "onResume....");
		super.onResume();
		// A new callback is created and registered on each resume, and onStop unregisters it, so
		// each visible period holds one registration.
		createNetCallback();
		NetworkUtils.registerCallback(mContext, netCallback);

		
        
        // Tells any receiver of this action that this page has resumed; onPause sends the matching
        // PAUSE action.
        Intent intent = new Intent();
        intent.setAction("com.jd.oa.thirdsdk.RESUME");
        intent.putExtra("SDK_TAG", "jd_video_player");
        intent.putExtra("PAGE_NAME", "PlaybackLandActivity");
		sendBroadcast(intent);
	}
    
    @Override
    public void onRestart(){
    	super.onRestart();
			// onStop stopped the player, so the URL is set again here; onPrepared then seeks to
			// the saved seekTime.
			if(videoView != null){
				if(hasPlayUrl()){
					videoView.setVideoURI(Uri.parse(this.playUrl));
				}
			}
		if(playbackControls != null){
			// Restarts the progress loop that onStop halted.
			playbackControls.startUpdates();
		}
    }
    
    @Override
    public void onPause(){
    	super.onPause();
        
        Intent intent = new Intent();
        intent.setAction("com.jd.oa.thirdsdk.PAUSE");
        intent.putExtra("SDK_TAG", "jd_video_player");
        intent.putExtra("PAGE_NAME", "PlaybackLandActivity");
		sendBroadcast(intent);
    }

	@Override
	public void onStop() {
		super.onStop();
		dismissAlert();
		
		if (playbackControls != null){
			playbackControls.stopUpdates();
		}
		
		if(videoView != null) {
			// A zero position keeps any earlier saved value, so stopping before playback has
			// resumed does not lose the previous position.
			if(videoView.getCurrentPosition() != 0){    // 保存退出时点播的进度
				this.seekTime = (int) videoView.getCurrentPosition();
			}
			Log.i(TAG, "onStop....mSeekTime：" + seekTime);
			videoView.stopPlayback();
		}
		// Unregisters only if onResume ever created a callback.
		if(netCallback != null) {
			NetworkUtils.unRegisterCallback(mContext);
        }
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (videoView != null){
			videoView.release(true);
		}
	}
	
	private void createNetCallback() {
		netCallback = new NetUpdateCallback() {

            @Override
            public void onNetworkEvent(int event, String netType) {
                switch (event) {
                    case 0:  // 无网络
                    	AppLog.debug(getTag(), "no network!!!");
                    	networkState = -1;
                        // The dialog is raised only when the no-network layout is not already on
                        // screen. showNetDialog also ignores the call while a dialog exists.
                        if(noNetLayout.getVisibility() != View.VISIBLE){
							showNetDialog("网络已断开", "查看设置", true);
                        }
                        break;
                    case 2:  // 移动网络
                    	AppLog.debug(getTag(), "4G network normal!!!");
                    	toastShow(PlaybackLandActivity.this.mContext, getString(R.string.mobile_connect));
                    	// When the no-network layout was showing, it is hidden; either way the
                    	// player is reloaded if it is not playing.
                    	if(noNetLayout.getVisibility() == View.VISIBLE){  // 刷新直播源
                    		noNetLayout.setVisibility(View.GONE);
                    		
                    	} else {     // 刷新setmediaplayer
                    		if(alertDialog != null){
                    			dismissAlert();
                    		}
                    	}
                    	// Reloads only when not already playing, so a network change during
                    	// working playback does not restart the stream. onPrepared then seeks to
                    	// seekTime, which is 0 unless onStop saved a position.
                    	if(hasPlayUrl() && videoView != null && !videoView.isPlaying()){
                    		networkState = 4;
                    		videoView.setVideoURI(Uri.parse(playUrl));    // 刷新播放器
                    	}
                    	break;
                    case 1:  // wifi
                    	AppLog.debug(getTag(), "wifi network normal!!!");
                    	toastShow(PlaybackLandActivity.this.mContext, getString(R.string.wifi_connect));
                    	// Same steps as the mobile case; only the toast text and the networkState
                    	// value differ.
                    	if(noNetLayout.getVisibility() == View.VISIBLE){  // 刷新直播源
                    		noNetLayout.setVisibility(View.GONE);
							
                    	} else {     // 刷新setmediaplayer
                    		if(alertDialog != null){
                    			dismissAlert();
                    		}
                    	}
                    	if(hasPlayUrl() && videoView != null && !videoView.isPlaying()){
                    		networkState = 1;
                    		videoView.setVideoURI(Uri.parse(playUrl));    // 刷新播放器
                    	}
                        break;
                    default:
                        break;
                }
            }
        };
	}
	
    
    private boolean hasPlayUrl(){
    	// Null or empty strings both count as having no URL.
    	return playUrl != null && !playUrl.equals("") && !playUrl.isEmpty();
    }
	
	protected void showNetDialog(String title, String content, boolean needRefresh){

		// The unavailable layout is hidden before the network dialog appears.
		if(notAvailableLayout.getVisibility() == View.VISIBLE){
			hideNotAvailable();
		}
		
		// 无网络窗口 dialog
		if(alertDialog == null){
			// While alertDialog is set, later calls do nothing, so only one dialog exists at a
			// time.
			alertShownForNet = needRefresh;
			alertDialog = new CustomAlertDialog(mContext, "", title, content, "", true, false, true, false);
			alertDialog.show();
			alertDialog.setDialogCancelable(true);
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setOnButtonClickListener(new CustomAlertDialog.OnDialogButtonClickListener() {

				@Override
				public void okButtonClick(View view) {
					Button button = (Button) view;
					// The buttons are told apart by their label text, so these strings must match
					// what CustomAlertDialog shows.
					if("刷新看看".equals(button.getText())){
						alertDialog.dismissCustomAlertDialog();
						videoView.setVideoURI(Uri.parse(playUrl));   // 刷新播放器
						// Cleared after the reload so that the next network loss can raise a new
						// dialog.
						alertDialog = null;
					}else if("查看设置".equals(button.getText())){
						alertDialog.dismissCustomAlertDialog();
						Intent intent;
						// 跳到指定Wifi设置页
						if (Build.VERSION.SDK_INT > 10) {  // 3.0以上
							intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
						} else {
							intent = new Intent();
							intent.setClassName("com.android.settings", "com.android.settings.ACTION_WIFI_SETTINGS");
						}
						mContext.startActivity(intent);
					}
				}

				@Override
				public void cancelButtonClick(View view) {
				}
			});
		}
	}
	
	/**
	 * 关闭dialog
	 */
	private void dismissAlert(){
		if(alertDialog != null){
			alertDialog.dismissCustomAlertDialog();
			// Clearing the field lets showNetDialog create a fresh dialog next time.
			alertDialog = null;
		}
	}
	
	/**
     * 播放失败后自动重连
     */
    public void autoReconnect() {
      Log.i(TAG, "autoReconnect ...retryTime:" + retryTime);  //retryTime初始化为0
      // checkReconnectLimit counts this error as it checks, so it is called exactly once per
      // error.
      if (!checkReconnectLimit()) {
			if (videoView != null) {
		        // retryTime only grows here and is logged; it does not limit retries.
		        retryTime++;
		        // The player stops at once, and the runnable below sets the URL again.
		        videoView.stopPlayback();
		        // The stream is set again 2 s later without holding the main thread meanwhile.
		        videoView.postDelayed(new Runnable() {
		            @Override
		            public void run() {
		                // Skips the reload if the activity was destroyed during the 2 s wait.
		                if (!isDestroyed()) {
		                    videoView.setVideoURI(Uri.parse(playUrl));
		                }
		            }
		        }, 2000);
			}
      }
    }

    private boolean checkReconnectLimit() {  // 连续出错限制
    	currentTime = System.currentTimeMillis();
        // The first error at least 60 s after lastReconnectTime opens a new window with the count
        // at 0. Later errors in that window raise it to 1, 2, 3, 4 and then 5.
        if (currentTime - lastReconnectTime >= 1 * 60 * 1000) {
            lastReconnectTime = currentTime;
            reconnectCount = 0;
        } else {
        	reconnectCount++;
        }
        Log.i(TAG, "countReconnectTime " + reconnectCount);
        // Only a count above 4 blocks a reload. Each window therefore allows five reconnects, and
        // the sixth error in it is not retried.
        if (reconnectCount > 4) {
            return true;
        }
        return false;
    }
	
	public void setLoadingVisible(boolean visible) {
    	// Uses GONE rather than INVISIBLE, so the hidden layout takes no space.
    	loadingLayout.setVisibility((visible)? View.VISIBLE : View.GONE);
    }
}
