/*
 * Plays one video stream full screen from an address and room details passed in the launching
 * intent, and keeps its overlays in step with the player and the network. onCreate reads the
 * extras, checks connectivity and either shows the unavailable layout or fills in the room info
 * and sets up the player listeners. The info listener toggles the loading layout and reveals the
 * controls once rendering starts, while errors go to autoReconnect, which reloads the address
 * after a delay until a per-minute limit is reached. onStop stores the playback position in
 * seekTime and the next onPrepared seeks back to it. A network callback registered in onResume and
 * dropped in onStop reloads the stream when a connection comes back.
 */
package com.jd.live.videoplayer.playback;

import android.content.ComponentName;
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

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.live.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jd.live.videoplayer.log.AppLog;
import com.jd.live.videoplayer.baseclass.RootActivity;
import com.jd.live.videoplayer.net.NetUpdateCallback;
import com.jd.live.videoplayer.net.NetworkUtils;
import com.jd.live.videoplayer.util.CustomAlertDialog;
import com.jd.live.videoplayer.util.JDImageLoaderManager;
import com.jd.live.videoplayer.view.CircleImageView;

import tv.sydedex.media.example.application.Settings;
import tv.sydedex.media.example.widget.media.SydeDexVideoView;
import tv.sydedex.media.example.widget.media.control.IMediaPlayerControl;
import tv.sydedex.media.player.IMediaPlayer;

public class PlaybackActivity extends RootActivity implements View.OnClickListener {
	private static final String TAG = PlaybackActivity.class.getSimpleName();

	private ImageView anchorPhoto;
	private String title;
	private String address;
	private String photoUrl;
	private String anchorNick;
	private ImageView closeButton;
	private Settings settings;
	private PlaybackControls playerController;
	/**
	 * Start in milliseconds of the current reconnect counting window; it is zero until the first
	 * check, so the first check always opens a new window.
	 */
	private long lastReconnectTime;
	private long currentReconnectTime;
	SydeDexVideoView videoView;
	private ProgressBar loadingProgress;
	private TextView loadingText;
	private RelativeLayout loadingLayout;
	private LinearLayout noNetLayout;
	private LinearLayout notAvailableLayout;
	private ImageView topLayerImage;
	/**
	 * Static, so the count is shared by every instance of this activity in the process, while the
	 * window start above belongs to each instance.
	 */
	private static int reconnectCount = 0;
	private LinearLayout controlLayout;
	private TextView playbackIconText;
	private TextView liveRoomTitleText;
	private TextView anchorNameText;
	private TextView liveRoomPositionText;
	private TextView netFailText;
	private TextView netSettingText;
	private Button netSettingButton;
	private TextView comingSoonText;
	private TextView addressErrorText;
	private LinearLayout liveRoomInfoLayout;
	private int networkType = -1;
	private int lastNetworkType = -1;
	private NetUpdateCallback netCallback = null;
	private boolean alertFlag = false;
	private String url = "";
	private boolean isLive = false;
	/**
	 * Only incremented and logged; no decision reads it.
	 */
	private int retryTime = 0;
	/**
	 * Position in milliseconds to resume from, saved in onStop and consumed, then reset to zero,
	 * by the next onPrepared.
	 */
	private int seekTime = 0;
	/**
	 * Only ever set to true, so once the first frame has rendered the unavailable layout can no
	 * longer appear for this activity.
	 */
	private boolean videoRendering = false;// 视频是否已开始渲染
	/**
	 * Non-null while a network dialog is showing; showNetDialog builds a new one only when this is
	 * null, and showUnavailable stays silent while it is set.
	 */
	private CustomAlertDialog alertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate....");
		super.onCreate(savedInstanceState);
		setNetReminderEnable(false);
		mContext = this;
		isPortait = true;
		setContentView(R.layout.playback_layout);
		findViews();
		readIntentExtras();
		settings = new Settings(mContext);
		// MediaCodec hardware decoding needs API 16, so older devices are switched to software
		// decoding in the player settings.
		if (Build.VERSION.SDK_INT < 16) {
			settings.setUsingMediaCodec(false);
		} else {
			settings.setUsingMediaCodec(true);
		}
		// 网络检测，无网络无法播放
		networkType = NetworkUtils.getNetworkType(mContext);
		// Types 2, 3 and 4 only get a toast and playback continues; -1 shows the no-network layout
		// but setup still goes ahead, so the network callback can later hide it and reload.
		if (networkType == 2 || networkType == 3
				|| networkType == 4) {
			toastShow(mContext, "当前非wifi网络，土豪请继续~");
		} else if (networkType == -1) {
			noNetLayout.setVisibility(View.VISIBLE);
		}
		// A null or empty address skips the player setup entirely, so videoView never gets a URI
		// and playerController stays null.
		if (!hasUrl()) {
			showUnavailable();
		} else {
			bindVideoInfo();
			initVideoView();
		}
		bindListeners();
		// 全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
	}

	/**
	 * 显示视频无法获取的提示
	 */
	private void showUnavailable() {
		// Once frames are on screen, or while a network dialog is up, the unavailable message
		// would cover something more relevant, so it is not shown.
		if (videoRendering) {
			return;
		}
		if (null != alertDialog) {
			return;
		}
		notAvailableLayout.setVisibility(View.VISIBLE);
		comingSoonText.setText("视频无法获取");
	}

	private void hideUnavailable() {
		notAvailableLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * The method used to get the link from intent
	 */
	private void readIntentExtras() {
		// Bundle.getString returns null for a missing key, so url can end up null here; hasUrl
		// treats that like an empty address, and a missing isLive reads as false.
		if (getIntent().getExtras() != null) {
			url =
					getIntent().getExtras().getString(
							"url");
			isLive = getIntent().getExtras().getBoolean("isLive");
			title = getIntent().getExtras().getString("title");
			address = getIntent().getExtras().getString("address");
			photoUrl = getIntent().getExtras().getString("photoImg");
			anchorNick = getIntent().getExtras().getString("anchorNick");
		}
	}

	private void bindVideoInfo() {
		if (title != null && !title.equals("")) {
			liveRoomTitleText.setText(title);
		}
		if (address != null && !address.equals("")) {
			liveRoomPositionText.setText(address);
		} else {
			// A fixed placeholder is used when no address was passed, so the position line is
			// never left with its layout text.
			liveRoomPositionText.setText("在月球");
		}
		// The image loader fetches the photo asynchronously into the circular view, using the
		// viewer-photo options from the shared manager.
		if (photoUrl != null) {
			ImageLoader
					.getInstance()
					.displayImage(photoUrl, anchorPhoto,
							JDImageLoaderManager.getInstance(mContext.getApplicationContext()).getViewerPhotoOptions());
		}
		if (anchorNick != null) {
			anchorNameText.setText(anchorNick);
		}
	}

	private void findViews() {
		videoView = (SydeDexVideoView) findViewById(R.id.jdvideo_videoview);
		loadingProgress = (ProgressBar) findViewById(R.id.jdvideo_loading);
		loadingText = (TextView) findViewById(R.id.loading_text);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		closeButton = (ImageView) findViewById(R.id.jdvideo_close_btn);
		liveRoomInfoLayout = (LinearLayout) findViewById(R.id.liveroom_info_layout);
		playbackIconText = (TextView) findViewById(R.id.playback_icon);
		liveRoomTitleText = (TextView) findViewById(R.id.liveroom_title);
		anchorPhoto = (CircleImageView) findViewById(R.id.jdvideo_anchor_photo);
		anchorNameText = (TextView) findViewById(R.id.anchor_name);
		liveRoomPositionText = (TextView) findViewById(R.id.liveroom_position);
		noNetLayout = (LinearLayout) findViewById(R.id.jdvideo_no_net);
		netFailText = (TextView) findViewById(R.id.jdvideo_setting_net_fail);
		netSettingText = (TextView) findViewById(R.id.jdvideo_setting_net_txt);
		netSettingButton = (Button) findViewById(R.id.jdvideo_setting_net);
		notAvailableLayout = (LinearLayout) findViewById(R.id.jdvideo_not_available);
		comingSoonText = (TextView) findViewById(R.id.jdvideo_coming_txt);
		addressErrorText = (TextView) findViewById(R.id.jdvideo_address_error);
		controlLayout = (LinearLayout) findViewById(R.id.controlLayout);
		topLayerImage = (ImageView) findViewById(R.id.top_layer_img);
		applyTextSizes();
	}

	private void applyTextSizes() {
		// Each size goes through getFontSize and is applied in raw pixels, so no further density
		// scaling is added by the TextView.
		playbackIconText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getFontSize(mContext, 29));
		liveRoomTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getFontSize(mContext, 29));
		anchorNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getFontSize(mContext, 27));
		liveRoomPositionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getFontSize(mContext, 27));
		netFailText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getFontSize(mContext, 32));
		netSettingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getFontSize(mContext, 30));
		netSettingButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getFontSize(mContext, 30));
		comingSoonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getFontSize(mContext, 32));
		addressErrorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getFontSize(mContext, 30));
		loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getFontSize(mContext, 30));
	}

	private void bindListeners() {
		closeButton.setOnClickListener(this);
		netSettingButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.jdvideo_close_btn) {
			closeVideo();
		} else if (id == R.id.jdvideo_setting_net) {
			openWifiSettings();
		}
	}

	private void openWifiSettings() {
		Intent intent = null;
		// Above API 10 the public Wi-Fi settings action is used; older devices get an explicit
		// component in the system settings package instead.
		if (Build.VERSION.SDK_INT > 10) {
			intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
		} else {
			intent = new Intent();
			ComponentName comp =
					new ComponentName(
							"com.android.settings",
							"com.android.settings.ACTION_WIFI_SETTINGS");
			intent.setComponent(comp);
		}
		mContext.startActivity(intent);
	}

	private void closeVideo() {
		// Playback is stopped and released before finish, so the stream is torn down even before
		// onStop runs; any exception is printed and the activity may then stay open.
		try {
			if (videoView != null) {
				videoView.stopPlayback();
				videoView.release(true);
			}
			PlaybackActivity.this.finish();
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	/**
	 * Called from the info listener when the first video frame renders: the cover image is hidden
	 * and the room info and controls are revealed.
	 */
	private void onVideoRendering() {
		videoRendering = true;
		liveRoomInfoLayout.setVisibility(View.VISIBLE);
		topLayerImage.setVisibility(View.INVISIBLE);
		controlLayout.setVisibility(View.VISIBLE);
	}

	private void initVideoView() {
		AppLog.log(getTag(), "initVideoView------mUri:" + url);
		playerController = new PlaybackControls(this, videoView, false);
		IMediaPlayerControl.PlayerOptions mPlayerOptions = new IMediaPlayerControl.PlayerOptions();
		mPlayerOptions.setUsingMediaCodec(true);
		// An .m3u8 address is never flagged live here, even when the isLive extra is true; other
		// addresses follow the extra.
		if (!url.endsWith(".m3u8") && isLive) {
			mPlayerOptions.setLive(isLive);
		} else {
			mPlayerOptions.setLive(false);
		}
		// Setting the URI starts preparation; the listeners registered below fire on later
		// callbacks, and the same URI is set again by onRestart, the network callback, the dialog
		// refresh and autoReconnect.
		videoView.setVideoURI(Uri.parse(url));
		videoView.setAspectRatio(1);
		videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(IMediaPlayer mPlayer) {
				AppLog.log(TAG, "onPrepared start....mSeekTime：" + seekTime);
				// seekTime is zero on a first start, so this only moves the position after onStop
				// saved one; clearing it keeps a later reconnect from jumping back.
				videoView.seekTo(seekTime);
				seekTime = 0;
				videoView.start();
				videoView.getDuration();
			}
		});
		videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(IMediaPlayer mp, int what, int extra) {
				// Only 701, 702 and 3 change the screen: buffering start shows the loading layout,
				// buffering end hides it, and 3 marks rendering as started; every other code is
				// only logged.
				switch (what) {
				case 801:
					Log.d(TAG, "MEDIA_INFO_NOT_SEEKABLE:");
					break;
				case 701:
					setLoadingVisible(true);
					Log.d(TAG, "开始缓冲");
					break;
				case 702:
					setLoadingVisible(false);
					Log.d(TAG, "结束缓冲");
					break;
				case 10002:
					Log.d(TAG, "MEDIA_INFO_AUDIO_RENDERING_START:");
					break;
				case 3:
					onVideoRendering();
					Log.d(TAG, "视频开始渲染");
					break;
				default:
					Log.d(TAG, "info what:" + what + "extra:" + extra);
					break;
				}
				// Returning false leaves the info event unconsumed by this listener.
				return false;
			}
		});
		videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(IMediaPlayer mp, int what, int extra) {
				//重新连接
				Log.i(TAG, "OnError what:" + what + " extra:" + extra);
				// Every player error is routed to the rate-limited reconnect, and returning true
				// reports the error as handled.
				autoReconnect();
				return true;
			}
		});
		videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(IMediaPlayer mp) {
				//播放完成
				Log.i(TAG, "OnCompletionListener ....");
				// After completion the unavailable message is shown unless rendering already
				// started, then the controller refreshes its pause button to match the stopped
				// player.
				showUnavailable();
				playerController.updatePauseButton();
			}
		});
	}

	@Override
	public void onResume() {
		Log.i(TAG, "onResume....");
		super.onResume();
		// A fresh callback object is built on every resume and registered; onStop unregisters by
		// context only, so each visible period has exactly one registration.
		createNetCallback();
		NetworkUtils.registerCallback(mContext, netCallback);
		Intent intent = new Intent();
		// The resume and pause broadcasts carry the same tag and page name, so a receiver can pair
		// them for this screen.
		intent.setAction("com.jd.oa.thirdsdk.RESUME");
		intent.putExtra("SDK_TAG", "jd_video_player");
		intent.putExtra("PAGE_NAME", "PlaybackActivity");
		sendBroadcast(intent);

	}

	@Override
	public void onRestart() {
		super.onRestart();
		// onStop stopped playback, so the URI is set again on return; the resulting onPrepared
		// seeks to the position saved in seekTime.
		if (videoView != null && hasUrl()) {
			videoView.setVideoURI(Uri.parse(url));
		}
		if (playerController != null) {
			playerController.startUpdates();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Intent intent = new Intent();
		intent.setAction("com.jd.oa.thirdsdk.PAUSE");
		intent.putExtra("SDK_TAG", "jd_video_player");
		intent.putExtra("PAGE_NAME", "PlaybackActivity");
		sendBroadcast(intent);
	}

	@Override
	public void onStop() {
		super.onStop();
		dismissNetDialog();
		if (playerController != null) {
			playerController.stopUpdates();
		}
		if (videoView != null) {
			// The position is read before stopPlayback; a zero reading keeps any earlier saved
			// value instead of overwriting it.
			if (videoView.getCurrentPosition() != 0)
				seekTime = (int) videoView.getCurrentPosition();
			Log.i(TAG, "onStop....mSeekTime：" + seekTime);
			videoView.stopPlayback();
		}

		// Unregistration is skipped if onResume never ran and no callback was created.
		if (netCallback != null) {
			NetworkUtils.unRegisterCallback(mContext);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (videoView != null) {
			videoView.release(true);
		}
	}

	/*
	 * 回掉For中间网络变化
	 */
	private void createNetCallback() {
		netCallback = new NetUpdateCallback() {
			@Override
			public void onNetworkEvent(int event, String subtype) {
				switch (event) {
				case 0:
					AppLog.log(getTag(), "no network!!!");
					lastNetworkType = -1;
					// 无网dialog
					if (noNetLayout.getVisibility() != View.VISIBLE) {
						showNetDialog("网络已断开", "查看设置", true);
					}
					break;
				case 1:
					AppLog.log(getTag(), "wifi network normal!!!");
					toastShow(mContext, getString(R.string.wifi_connect));
					// When the activity started offline, the first connect hides the no-network
					// layout; either way the stream is reloaded if it is not playing.
					if (noNetLayout.getVisibility() == View.VISIBLE) {
						noNetLayout.setVisibility(View.GONE);
					} else {
						// alertDialog非空则消失
						if (alertDialog != null) {
							dismissNetDialog();
						}
					}
					// Reloading happens only when there is an address and the player is not
					// already playing, so a connection change during playback does not restart the
					// stream.
					if (hasUrl() && videoView != null && (!videoView.isPlaying())) {
						lastNetworkType = 1;
						videoView.setVideoURI(Uri.parse(url));
					}
					break;
				case 2:
					AppLog.log(getTag(), "4G network normal!!!");
					toastShow(mContext, getString(R.string.mobile_connect));
					if (noNetLayout.getVisibility() == View.VISIBLE) {
						noNetLayout.setVisibility(View.GONE);
					} else {
						if (alertDialog != null) {
							dismissNetDialog();
						}
					}
					if (hasUrl() && videoView != null && (!videoView.isPlaying())) {
						lastNetworkType = 4;
						videoView.setVideoURI(Uri.parse(url));
					}
					break;
				default:
					break;
				}
			}
		};

	}

	private boolean hasUrl() {
		// True only for a non-null, non-empty address; onCreate, onRestart and the network
		// callback all gate on it before touching the player.
		return url != null && !url.equals("") && !url.isEmpty();
	}

	/**
	 * @param content
	 *            : dialog内容
	 * @param rightBtn
	 *            ：按钮文案，刷新看看？查看设置？
	 * @param flag
	 *            ：保存到 alertFlag
	 */
	protected void showNetDialog(String content, String rightBtn, boolean flag) {
		// The unavailable layout is hidden first so the dialog is not shown on top of it.
		if (notAvailableLayout.getVisibility() == View.VISIBLE) {
			hideUnavailable();
		}

		// While a dialog exists, later calls do nothing, including storing the flag; only one
		// network dialog is ever shown at a time.
		if (alertDialog == null) {
			this.alertFlag = flag;
			alertDialog = new CustomAlertDialog(mContext, "", content, rightBtn, "", true, false, true, true);
			alertDialog.show();
			alertDialog.setDialogCancelable(true);
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setOnButtonClickListener(new CustomAlertDialog.OnDialogButtonClickListener() {
				@Override
				public void cancelButtonClick(View v) {
				}

				@Override
				public void okButtonClick(View v) {
					Button cancel = (Button) v;
					// The action is chosen by the button's visible text, so the labels passed as
					// rightBtn must match these strings exactly; refresh reloads the address and
					// clears the field.
					if ("刷新看看".equals(cancel.getText())) {
						alertDialog.dismissCustomAlertDialog();
						videoView.setVideoURI(Uri.parse(url));
						alertDialog = null;
					} else if ("查看设置".equals(cancel.getText())) {
						alertDialog.dismissCustomAlertDialog();
						Intent intent = null;
						if (Build.VERSION.SDK_INT > 10) {
							intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
						} else {
							intent = new Intent();
							ComponentName comp =
									new ComponentName(
											"com.android.settings",
											"com.android.settings.ACTION_WIFI_SETTINGS");
							intent.setComponent(comp);
						}
						mContext.startActivity(intent);
					}
				}
			});
		}
	}

	/*
	 * @desc 消失dialog
	 */
	private void dismissNetDialog() {
		if (alertDialog != null) {
			alertDialog.dismissCustomAlertDialog();
			alertDialog = null;
		}
	}

	/**
	 * 自动重连接
	 */
	public void autoReconnect() {
		Log.i(TAG, "autoReconnect ...retryTime:" + retryTime);
		// The limit check runs first and counts this attempt; when it passes, playback stops at
		// once and the URI is set again 2000 ms later from the view's handler.
		if (!isReconnectLimitReached() && videoView != null) {
			retryTime++;
			videoView.stopPlayback();
			// The stream is set again 2 s later without holding the main thread meanwhile.
			videoView.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Skips the reload if the activity was destroyed during the delay.
					if (!isDestroyed()) {
						videoView.setVideoURI(Uri.parse(url));
					}
				}
			}, 2000);
		}
	}

	/**
	 * 是否超过重连次数
	 */
	private boolean isReconnectLimitReached() {
		// Example: with calls at 0 s, 5 s, 10 s, 15 s, 20 s and 25 s, the first opens a window and
		// resets the count to 0, the next four raise it to 4 and pass, and the sixth makes it 5
		// and is refused; refused calls keep counting until 60 s after the window start, when a
		// call resets it.
		currentReconnectTime = System.currentTimeMillis();
		long value = currentReconnectTime - lastReconnectTime;
		boolean isReached = false;
		if (value >= 60 * 1000) {
			lastReconnectTime = currentReconnectTime;
			reconnectCount = 0;
		} else {
			reconnectCount++;
		}
		Log.i(TAG, "countReconnectTime " + reconnectCount);
		if (reconnectCount > 4) {
			isReached = true;
		}
		return isReached;
	}

	public void setLoadingVisible(boolean isShow) {
		// GONE rather than INVISIBLE, so the loading layout takes no space while hidden.
		loadingLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}
}
