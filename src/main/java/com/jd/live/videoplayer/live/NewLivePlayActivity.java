/*
 * Drives a portrait live-video room screen on top of BaseLiveActivity. It builds a two-page pager
 * holding an empty page and the room overlay, which has the title, host header, viewer avatars,
 * comments, broadcast banner and like button. It then reacts to taps and to socket events
 * delivered through the callback from createExtraSocketCallback. One UI handler carries three
 * message kinds: a one-second tick that reschedules itself and closes like combos, comment text to
 * send, and a flag that enables closing one second after onResume. Like taps build up in
 * mLocalThumbsCnt and are sent when the server next reports a like total. Host-app actions such as
 * close, follow, share and reconnect go to the callback held by SydeDexManager, which is
 * null-checked each time.
 */
package com.jd.live.videoplayer.live;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.live.R;
import com.jd.live.export.SydeDexManager;
import com.jd.live.export.LiveSocketCallBack;
import com.jd.live.export.SimpleLiveSocketCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jd.live.videoplayer.log.AppLog;
import com.jd.live.videoplayer.live.jingmai.JingMaiCommentView;
import com.jd.live.videoplayer.live.jingmai.JingMaiSendCommentsView;
import com.jd.live.videoplayer.util.CustomAlertDialog;
import com.jd.live.videoplayer.util.DPIUtil;
import com.jd.live.videoplayer.util.JDImageLoaderManager;
import com.jd.live.videoplayer.util.StringUtilCommon;
import com.jd.live.videoplayer.view.CircleImageView;
import com.jd.live.videoplayer.view.StrokeTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

public class NewLivePlayActivity extends BaseLiveActivity implements
		View.OnClickListener {
	/**
	 * Likes tapped here that have not yet been reported; onClick adds one per tap and
	 * onBodyThumbsUp sends and zeroes them.
	 */
	private int mLocalThumbsCnt = 0;
	/**
	 * Static, so the last keyboard state is shared by every instance of this activity; the layout
	 * listener compares against it to find the moment the keyboard goes from up to down.
	 */
	private static boolean sLastVisiable = false;
	/**
	 * Time of the latest like tap in milliseconds; both the tick and onClick measure the 2000 ms
	 * combo gap from it.
	 */
	private long mLastClickTime = 0;
	/**
	 * Length of the current like combo, shown as "+N" above the button.
	 */
	private long mClickCount = 0;
	/**
	 * Combo length captured at the start of each tick, so the tick can still tell a combo was
	 * running after it zeroes mClickCount.
	 */
	private long mLastClickCount = 0;
	// 当前最大连击数
	private long mLocalMaxContinueThumbsCnt = 0;
	// 连续点击间隔阀值
	private final long mContinueClickThreshold = 2000;
	/**
	 * Key under which a new local best combo is sent through sendExtendMsg.
	 */
	private final String mContinue_max_click_cnt = "continue_max_click_cnt";

	private View titleClose;
	View shareView;
	protected CircleImageView[] mViewerPhoto;
	private ImageView headCover;
	private TextView headAttention;
	private TextView bottomEditText;
	private ImageView bottomBtn;
	private JingMaiCommentView commentView;
	private View loadingBarLayout;
	private RelativeLayout mJmUnPlayLayout;
	private RelativeLayout mJmLiveEmptyLayout;
	private RelativeLayout mJmLiveContentLayout;
	private ViewPager contentPager;
	private ImageView titleEmptyClose;
	private View contentEmptyView;
	private View titleShare;
	protected ViewGroup contentLayout;
	private ViewGroup titleLayout;
	private ImageView titleIcon;
	private TextView titleText;
	private TextView headText;
	private TextView headCount;
	private ImageView broadcastClose;
	private TextView broadcastText;
	private LinearLayout broadcastLayout;
	public TextView bottomBtnCount;
	private RelativeLayout mDoubleHitLayout;
	private StrokeTextView mDoubleHitText;
	
	/**
	 * Comment input popup; created once in initSendCommentsView and then only shown or dismissed.
	 */
	private JingMaiSendCommentsView mSendCommentsPopupView = null;
	/**
	 * Stays false until MSG_CAN_CLOSE arrives one second after onResume; close, back, cover and
	 * follow taps do nothing before that.
	 */
	private boolean mCanClose = false;
	/**
	 * Latest toast, kept so toastCancel can cancel it before another one is shown.
	 */
	private Toast mNewLiveToast;
	/**
	 * The single open message dialog, or null; showMsgDialog will not open a second one while this
	 * is set.
	 */
	private CustomAlertDialog mAlertDialog;
	/**
	 * Service account id and name read from intent extras in handleIntent; the id goes to the
	 * cover and follow callbacks, and the name goes to the header text.
	 */
	private long jmSnoId;
	private String jmSnoName;
	
	/**
	 * Message codes for the UI handler, dispatched in handleMessage.
	 */
	public static class Msg {
		public static final int MSG_MOVE_COMMENTS = 1;
		public static final int MSG_DOUBLE_HIT_TIMMER = 2;
		public static final int MSG_CAN_CLOSE = 3;
	}
	/**
	 * Immersion is switched on before super.onCreate runs the base setup; initView later uses
	 * mStatusBarHeight as top padding for the title bar.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        //开启沉浸式状态栏
        setImmersionEnable(true);
        super.onCreate(savedInstanceState);
	}
	
	protected int getContentLayout() {
		return R.layout.jm_liveplay_v_layout_two;
	}
	
	/**
	 * Fills three avatar slots; onBodyViewerHeadPicture stops at the array length, so extra
	 * pictures are ignored.
	 */
	protected void initViewerPhoto() {
		mViewerPhoto = new CircleImageView[3];
		mViewerPhoto[0] = (CircleImageView) contentLayout
				.findViewById(R.id.jm_live_head_right_icon_one);
		mViewerPhoto[1] = (CircleImageView) contentLayout
				.findViewById(R.id.jm_live_head_right_icon_two);
		mViewerPhoto[2] = (CircleImageView) contentLayout
				.findViewById(R.id.jm_live_head_right_icon_three);
	}

	@Override
	protected void initView() {
		super.initView();
		contentLayout = (ViewGroup) View
				.inflate(this, getContentLayout(), null);
		contentEmptyView = View.inflate(this,R.layout.jm_video_empty_layout, null);
		titleLayout = (ViewGroup) contentLayout
				.findViewById(R.id.jm_live_title_layout);
		titleLayout.setPadding(0, mStatusBarHeight, 0, 0);

		titleIcon = (ImageView) contentLayout
				.findViewById(R.id.jm_live_title_left_icon);
		titleText = (TextView) contentLayout
				.findViewById(R.id.jm_live_title_title);
		titleShare = contentLayout.findViewById(R.id.jm_live_title_right_share);
		titleClose = contentLayout.findViewById(R.id.jm_live_title_right_close);
		titleEmptyClose = (ImageView) contentEmptyView.findViewById(R.id.jm_live_empty_title_right_close);

		headCover = (ImageView) contentLayout
				.findViewById(R.id.jm_live_head_cover);
		headText = (TextView) contentLayout
				.findViewById(R.id.jm_live_head_roomid);
		headAttention = (TextView) contentLayout
				.findViewById(R.id.jm_live_head_attention);
		headCount = (TextView) contentLayout
				.findViewById(R.id.jm_live_head_personal_count);
		bottomEditText = (TextView) contentLayout
				.findViewById(R.id.jm_live_bottom_edittext);
		bottomBtn = (ImageView) contentLayout
				.findViewById(R.id.jm_live_bottom_right_botton);
		bottomBtnCount = (TextView) contentLayout
				.findViewById(R.id.jm_live_bottom_right_botton_count);
		commentView = (JingMaiCommentView) contentLayout.findViewById(R.id.jm_live_comment_layout);
		// The comment list height is the screen height divided by 2.5, so 1920 px gives 768 px.
		commentView.getLayoutParams().height = (int) (DPIUtil.getHeight()/2.5f);
		commentView.setPortait(isVerticalLive());
		// The loading overlay is added to mRootView itself rather than to a pager page, and it
		// starts out visible.
		loadingBarLayout = View.inflate(this, R.layout.jm_liveplay_loading_layout, null);
		mRootView.addView(loadingBarLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		setLoadingLayoutVisibility(true);
		mJmUnPlayLayout = (RelativeLayout) contentLayout.findViewById(R.id.jm_unpaly_layout);
		mJmLiveContentLayout = (RelativeLayout) contentLayout.findViewById(R.id.jm_live_content_layout);
		mJmLiveEmptyLayout = (RelativeLayout) contentEmptyView.findViewById(R.id.jm_live_empty_layout);
		setLiveBgColor(true);
		initViewerPhoto();
		broadcastLayout = (LinearLayout) contentLayout.findViewById(R.id.jm_broadcast_layout);
		broadcastText = (TextView) contentLayout.findViewById(R.id.jm_broadcast_text);
		broadcastClose = (ImageView) contentLayout.findViewById(R.id.jm_broadcast_close);
		
		mDoubleHitLayout = (RelativeLayout) contentLayout.findViewById(R.id.jm_live_bottom_right_double_hint);
		mDoubleHitText = (StrokeTextView) contentLayout.findViewById(R.id.jm_live_bottom_right_double_hint_text);

		// Page 0 is the empty page and page 1 is the room overlay; setCurrentItem(1) opens on the
		// overlay, so a swipe moves to the empty page.
		mViewList.add(contentEmptyView);
		mViewList.add(contentLayout);
		mRootPager.setAdapter(mPagerAdapter);
		mRootPager.setCurrentItem(1);
		
		titleText.setText(mLiveData.mLiveTitle);
		String headPicUrl = mLiveData.mHeadPicUrl;
		if (headCover != null && StringUtilCommon.isNotBlank(headPicUrl)) {
			ImageLoader.getInstance().displayImage(headPicUrl, headCover,
					JDImageLoaderManager.getInstance(this.getApplication()).getViewerPhotoOptions());
		}
		// jmSnoName is the value read from the intent extras in handleIntent.
		headText.setText("服务号：" + jmSnoName);
		initSendCommentsView();
		addOnSoftKeyBoardVisibleListener(this);
		// Starts the combo tick; handleMessage reschedules it every second and onDestroy removes
		// it.
		getUIMainHandler().sendEmptyMessage(Msg.MSG_DOUBLE_HIT_TIMMER);
		changeAttentionStatus();
	}
	@Override
	protected void handleIntent() {
		super.handleIntent();
		// Without extras the id stays 0, the name stays null and attentionStatus keeps its earlier
		// value; Bundle.getLong gives 0 for a missing key.
		if (getIntent().getExtras() != null) {
			jmSnoId = getIntent().getExtras().getLong("jmSnoId");
			jmSnoName = getIntent().getExtras().getString("jmSnoName");
			attentionStatus = SydeDexManager.getInstance().isAttentioned();
		}
	}
	
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (mRootView != null){
            mRootView.removeAllViews();
        }
        
		if (mJmUnPlayLayout != null)
			mJmUnPlayLayout.setVisibility(View.GONE);
        mViewerPhoto = null;
        mViewList.clear();
		// Every pending tick, comment send and close-flag message is dropped, so none of them
		// reaches views after destruction.
		if (getUIMainHandler() != null) {
			getUIMainHandler().removeMessages(Msg.MSG_DOUBLE_HIT_TIMMER);
			getUIMainHandler().removeMessages(Msg.MSG_MOVE_COMMENTS);
			getUIMainHandler().removeCallbacksAndMessages(null);
		}
		//关闭界面回调接口
		if (SydeDexManager.getInstance().getCallBack() != null) {
			SydeDexManager.getInstance().getCallBack().onClose();
		}
    }
    
	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == Msg.MSG_DOUBLE_HIT_TIMMER) {
			// Rescheduled first, so the tick keeps running every second even when there is no
			// combo.
			getUIMainHandler().sendEmptyMessageDelayed(Msg.MSG_DOUBLE_HIT_TIMMER, 1000);
			
			mLastClickCount = mClickCount;
			// 连续点赞数设置
			if (System.currentTimeMillis() - mLastClickTime > mContinueClickThreshold) {
				// Example: taps at 0, 500 and 1200 ms build a combo of 3. A tick at 3300 ms sees a
				// 2100 ms gap, records 3 as the local best, sends it if it beats
				// mMaxContinueThumbsCnt, zeroes the count and hides the label.
				if (mClickCount > mLocalMaxContinueThumbsCnt) {
					mLocalMaxContinueThumbsCnt = mClickCount;
					if (mLocalMaxContinueThumbsCnt > mMaxContinueThumbsCnt)
						sendExtendMsg(mContinue_max_click_cnt, "" + mLocalMaxContinueThumbsCnt);
				}
				mClickCount = 0;

				// 隐藏连击数的view
				if (mLastClickCount != 0 && mClickCount == 0) {
					// mClickCount was just zeroed, so this test depends only on the snapshot: the
					// label is hidden when a combo was running, and ticks with no combo leave it
					// alone.
					hideDoubleHitNumverAnim();
				}
			}

		} else if (msg.what == Msg.MSG_MOVE_COMMENTS) {
			// handleMessage expects this message to carry the typed comment as a String; the
			// comment is added to the local list before it is sent.
			String content = (String) msg.obj;
			commentView.sendUserMsg(mNickName, content);
			sendMsg(content);
		} else if (msg.what == Msg.MSG_CAN_CLOSE) {
			mCanClose = true;
		}
	}
	
	@Override
	protected void setUpListener() {
		// titleEmptyClose sits on the empty page, so the room can be closed from either page.
		titleClose.setOnClickListener(this);
		titleShare.setOnClickListener(this);
		headCover.setOnClickListener(this);
		headAttention.setOnClickListener(this);
		bottomBtn.setOnClickListener(this);
		bottomEditText.setOnClickListener(this);
		broadcastClose.setOnClickListener(this);
		titleEmptyClose.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rechecks playback on return so the background matches whether the video is running.
		isPlaying();
		setAttentionStatus(SydeDexManager.getInstance().isAttentioned());
		// Close actions unlock one second after each resume.
		getUIMainHandler().sendEmptyMessageDelayed(Msg.MSG_CAN_CLOSE, 1000);
	}
	
	/**
	 * 弹出输入法窗口
	 */
	private void popupInputMethodWindow() {
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggling opens the keyboard when it is hidden; HIDE_NOT_ALWAYS lets a later non-forced
		// hide close it.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 是否是竖屏,默认竖屏
	 */
	protected boolean isVerticalLive() {
		// Defaults to portrait; overriding it changes the comment list orientation and the send
		// bar height.
		return true;
	}

	/**
	 * 初始化聊天窗口
	 */
	private void initSendCommentsView() {
		int sendCommentViewHeight;
		boolean isVerticalLive;
		// 竖直直播
		if (isVerticalLive()) {
			// The send bar takes 7% of the screen height in portrait, so 1920 px gives 134 px, and
			// 12% otherwise.
			sendCommentViewHeight = (int) (getScreenHeight(mContext) * 0.07);
			isVerticalLive = true;
		} else {
		// 横屏
			sendCommentViewHeight = (int) (getScreenHeight(mContext) * 0.12);
			isVerticalLive = false;
		}
		// The popup gets the UI handler and the height worked out above; mTalkStr is passed
		// through unchanged.
		mSendCommentsPopupView = new JingMaiSendCommentsView(mContext,
				getUIMainHandler(), sendCommentViewHeight, isVerticalLive,
				mLiveData.mTalkStr);
		mSendCommentsPopupView.setFocusable(true);// 设置可以获取焦点
	}

	private void showSendMessageView() {
		AppLog.log(getTag(), "showSendMessageView ......");
		if (mSendCommentsPopupView != null) {
			mSendCommentsPopupView.show();// 显示评论框TextView
			popupInputMethodWindow();
		}
	}

	private void dismissSendMessageView() {
		AppLog.log(getTag(), "removeSendMessageView ......");
		if (mSendCommentsPopupView != null) {
			mSendCommentsPopupView.dismiss();
		}
	}

	/**
	 * The keyboard counts as up when the visible window frame is under 80% of the decor height. A
	 * 2000 px decor with a 1200 px frame gives 0.6, so it is up. Only the change from up to down
	 * acts, by dismissing the send popup; opening the keyboard does nothing here.
	 */
	public static void addOnSoftKeyBoardVisibleListener(
			final NewLivePlayActivity activity) {
		final View decorView = activity.getWindow().getDecorView();
		decorView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Rect rect = new Rect();
						decorView.getWindowVisibleDisplayFrame(rect);
						double visiableRate = (double) ((rect.bottom - rect.top) / (double) (decorView
								.getHeight()));
						boolean visiable = visiableRate < 0.8 ? true : false;
						if (visiable != sLastVisiable && visiable == false)
							activity.dismissSendMessageView();
						sLastVisiable = visiable;
					}
				});
	}

	/**
	 * Counts above 100000000 get three decimals plus 亿, counts above 10000 get one decimal plus 万,
	 * and smaller counts stay plain digits; isPeople appends 人. So 123456789 gives "1.235亿", 25000
	 * gives "2.5万", and 10000 stays "10000" because the tests are strict.
	 */
	private String  numToChineseNumbers(long num,Boolean isPeople){
		 String numStr;
	        if(num > 100000000){
	        	DecimalFormat df = new DecimalFormat("0.000");
	            numStr = df.format(num/100000000d) + "亿";
	        }else if(num > 10000){
	        	DecimalFormat df = new DecimalFormat("0.0");
	            numStr = df.format(num/10000d) + "万";
	        }else{
	            numStr = String.valueOf(num);
	        }
	        if(isPeople)
	        return numStr + "人";
	        else
	        return numStr;
	}
	
	/**
	 * Single-digit counts get the second background. Zero is shown as 1, so the badge never reads
	 * 0: 0 shows "1", 12 shows "12" and 15000 shows "1.5万".
	 */
	private void  setBottomBtnCountDrawable(long num){
		if(num < 10){
			bottomBtnCount.setBackgroundResource(R.drawable.jm_live_bottom_right_botton_bg_two);
		}else{
			bottomBtnCount.setBackgroundResource(R.drawable.jm_live_bottom_right_botton_bg);
		}
		if(num == 0){
			bottomBtnCount.setText(numToChineseNumbers(num +1,false));
		}else{
			bottomBtnCount.setText(numToChineseNumbers(num,false));
		}
	}
	
	@Override
	protected LiveSocketCallBack createExtraSocketCallback() {
		return new SimpleLiveSocketCallback(){
			// Acts only if the server total or the pending local count is nonzero; optLong gives 0
			// when the field is missing. Pending taps are then sent and zeroed, so the same taps
			// are not sent again.
			@Override
			public void onBodyThumbsUp(JSONObject msg) {
				 try {
					 long cnt = msg.optLong("thumbs_up_num");
			            if (0 != cnt || 0 != mLocalThumbsCnt) {
			            	if (bottomBtnCount != null) {
			            		bottomBtnCount.setVisibility(View.VISIBLE);
			            		setBottomBtnCountDrawable(cnt);
							}
			                if (mLocalThumbsCnt > 0) {
			                    sendThumbCnt(mLocalThumbsCnt);
			                }
			                mLocalThumbsCnt = 0;
			            }
		            } catch (Exception e) {
		            	ThrowableExtension.printStackTrace(e);
		            }
			}
			
			// Skipped entirely when mPnShow is "1". An empty result leaves the header count as it
			// was but still stamps mLastStatisResult; a result of 35000 shows "3.5万人".
			@Override
			public void onBodyGetStatisticsResult(String result) {
				if (!"1".equals(mLiveData.mPnShow)) {
					long peopleTotal = 0;
					if (!TextUtils.isEmpty(result)) {
						// Non-numeric text, including blank whitespace, skips this update.
						try {
							peopleTotal = Long.parseLong(result);
						} catch (NumberFormatException e) {
							return;
						}
					}
					if (headCount != null && StringUtilCommon.isNotBlank(result)){
						headCount.setVisibility(View.VISIBLE);	
						headCount.setText(numToChineseNumbers(peopleTotal, true));
					}
					mLastStatisResult = System.currentTimeMillis();
				}
			}
			
			// Fills avatar slots in order. A null entry leaves its slot unchanged, a String is
			// loaded as an image URL, and any other object is parsed from its text as a drawable
			// resource id. The first entry past the last slot ends the whole method.
			@Override
			public void onBodyViewerHeadPicture(ArrayList<Object> path) {
				if (path != null && path.size() > 0 && mViewerPhoto != null) {
					for (int i = 0; i < path.size(); i++) {
						Object imgPath = path.get(i);
						if (imgPath != null) {
							if(i > mViewerPhoto.length -1) return;
							if(imgPath instanceof String){
								ImageLoader.getInstance().displayImage(
										imgPath.toString(), mViewerPhoto[i],
										JDImageLoaderManager.getInstance(NewLivePlayActivity.this.getApplication())
										.getViewerPhotoOptions());
							}else
								mViewerPhoto[i].setImageResource(Integer.parseInt(imgPath.toString()));
							mViewerPhoto[i].setVisibility(View.VISIBLE);
						}
					}
				}
			}
			
			// Comment, follow and join events each go straight to the matching method on the
			// comment list.
			@Override
			public void onBodyViewerSendMessage(String senderName,String msg) {
				commentView.sendUserMsg(senderName,msg );
			}
			
			@Override
			public void onBodyAnchorSendMessage(String senderName,String msg) {
				commentView.sendAnchorMsg(senderName,msg);
			}
			
			@Override
			public void onBodyViewerFollowAnchor(String userName) {
				commentView.sendFollowMsg(userName, null);
			}
			
			@Override
			public void onBodyJoinLiveBroadcast(String senderName) {
				commentView.sendUserJoinRoom(senderName);
			}
			
			// Resuming hides the loading overlay and any open dialog.
			@Override
			public void onBodyResumeLiveBroadcast(String content) {
				setLoadingLayoutVisibility(false);
				closeMsgDialog();
			}
			
			@Override
			public void onBodyAnchorSendNotice(String text) {
				showBroadcast(text);
			}
			
			// Also hides loading and any dialog, then shows the ended toast; the activity finishes
			// only when isfollow is true.
			@Override
			public void onBodyStopLiveBroadcast(boolean isfollow) {
				setLoadingLayoutVisibility(false);
				closeMsgDialog();
				toastShow(mContext, "直播已结束～");
				if(isfollow)
				finish();
			}
			
			// Codes 2, 3 or 4 show the toast, -1 opens the settings dialog, and any other value
			// does nothing.
			@Override
			public void refreshNetStatus(int netType){
				if (netType == 2 || netType == 3 || netType == 4) {
					toastShow(mContext, "当前非wifi网络，土豪请继续~");
				} else if (netType == -1) {
					showMsgDialog("请检查网络设置～", "查看设置");
				}
			}
			
			// Only types 2 and 0 react; other values fall through the switch with no effect.
			@Override
			public void updateNetworkEvent(int networkType,String videoID) {
				switch (networkType) {
				case 2:
					toastShow(mContext, "您已切换到4G网络播放");
					break;
				case 0:
					showMsgDialog("请检查网络设置～", "查看设置");
					break;
				}
			}
			
			// This button label is the one the dialog listener matches to start a reconnect.
			@Override
			public void onBodySuspendLiveBroadcast() {
				showMsgDialog("主播正在路上～", "刷新看看");
			}
			
			// Posted through the UI handler so the view changes run on that handler's thread; the
			// not-started layout is shown after loading and any dialog are cleared.
			@Override
			public void onLiveRoomUnStart() {
				if (mJmUnPlayLayout != null) {
					getUIMainHandler().post(new Runnable() {
						
						@Override
						public void run() {
							setLoadingLayoutVisibility(false);
							closeMsgDialog();
							mJmUnPlayLayout.setVisibility(View.VISIBLE);
						}
					});
				}
			}
			
			@Override
			public void onMsgFailure(JSONObject msg) {
				//发送消息失败
			}
			
			@Override
			public void onCustomMsg(JSONObject msg) {
				//自定义消息
			}
			
			@Override
			public void onMediaErrorVideoInterrupt() {
				//视频中止
			}
			
			@Override
			public void onLoadingTimeout() {
				showMsgDialog("主播正在路上～", "刷新看看");
			}
		};
	}
	
	/**
	 * Back presses are swallowed until mCanClose is set; after that the manager and video controls
	 * are cleared before the default back handling.
	 */
	@Override
	public void onBackPressed() {
		if (mCanClose) {
			SydeDexManager.getInstance().clearActivity();
			closeAllVideoControl();
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		
		int viewId =  v.getId();
		// Both close buttons, on the room page and on the empty page, share this path, gated by
		// mCanClose.
		if (viewId == R.id.jm_live_title_right_close ||viewId == R.id.jm_live_empty_title_right_close) {
			if (mCanClose) {
				SydeDexManager.getInstance().clearActivity();
				closeAllVideoControl();
				finish();
			}
		} else if (viewId == R.id.jm_live_title_right_share) {
			openShareView();
		} else if (viewId == R.id.jm_live_head_cover) {
			if (mCanClose) {
				if (SydeDexManager.getInstance().getCallBack() != null) {
					SydeDexManager.getInstance().getCallBack().onClickUserCover(jmSnoId, attentionStatus);
				}
			}
		} else if (viewId == R.id.jm_live_head_attention) {
			// Without a follow this sends a follow request; with one it opens the account cover
			// instead, which matches the label set in changeAttentionStatus.
			if (mCanClose) {
				if (SydeDexManager.getInstance().getCallBack() != null) {
					if (!attentionStatus)
						SydeDexManager.getInstance().getCallBack().onClickAttentionTo(jmSnoId);
					else {
						SydeDexManager.getInstance().getCallBack().onClickUserCover(jmSnoId, attentionStatus);
					}
				}
			}
		} else if (viewId == R.id.jm_share_close ||viewId == R.id.jm_share_Layout) {
			closeShareView();
		} else if (viewId == R.id.jm_share_bottom_wechat) {
			// The three share targets pass 1, 2 and 3 to share, and the sheet closes whether or
			// not a callback exists.
			if (SydeDexManager.getInstance().getCallBack() != null) {
				SydeDexManager.getInstance().getCallBack().share(1);
			}
			closeShareView();
		} else if (viewId == R.id.jm_share_bottom_wechat_friends) {
			if (SydeDexManager.getInstance().getCallBack() != null) {
				SydeDexManager.getInstance().getCallBack().share(2);
			}
			closeShareView();
		} else if (viewId == R.id.jm_share_bottom_wechat_favorite) {
			if (SydeDexManager.getInstance().getCallBack() != null) {
				SydeDexManager.getInstance().getCallBack().share(3);
			}
			closeShareView();
		} else if (viewId == R.id.jm_live_bottom_right_botton) {
			bottomBtn.setImageResource(R.drawable.jm_mqnews_enable_icon);
			long curTime = System.currentTimeMillis();
            // A tap within 2000 ms of the previous one extends the combo. After a gap the tick has
            // reset the count to 0, and the next check turns this tap into 1. If the tick has not
            // run yet, the old combo is closed here and the count restarts.
            if (curTime - mLastClickTime < mContinueClickThreshold) {
                ++mClickCount;
            } else {
                if (mClickCount > mLocalMaxContinueThumbsCnt) {
                    mLocalMaxContinueThumbsCnt = mClickCount;
                    if (mLocalMaxContinueThumbsCnt > mMaxContinueThumbsCnt)
                        sendExtendMsg(mContinue_max_click_cnt, "" + mLocalMaxContinueThumbsCnt);
                }
                mClickCount = 0;
            }

            if (0 == mClickCount) {
                ++mClickCount;
            }

            // The label is made visible on every tap, including the first tap after the tick has
            // hidden it.
            mDoubleHitLayout.setVisibility(View.VISIBLE);
            startDoubleHitNumberAnim();
            mDoubleHitText.setText("+" + mClickCount);
            mLastClickTime = curTime;
            // Counts toward the pending total sent by onBodyThumbsUp, apart from the combo, which
            // only drives the "+N" label.
            mLocalThumbsCnt++;
		}else if (viewId == R.id.jm_live_bottom_edittext) {
			showSendMessageView();
		}else if (viewId == R.id.jm_broadcast_close) {
			hideBroadcast();
		}
	}
	
	public void startDoubleHitNumberAnim() {
		mDoubleHitLayout.setVisibility(View.VISIBLE);
	}
	
	public void hideDoubleHitNumverAnim() {
		mDoubleHitLayout.setVisibility(View.GONE);
	}
	
	protected int getShareLayout() {
		return R.layout.jm_share_v_view;
	}
	
	/**
	 * Inflated and wired on first open, then only made visible again; closeShareView hides it
	 * without removing it, and taps inside go through onClick.
	 */
	private void openShareView() {
		if (shareView == null) {
			shareView = View.inflate(this, getShareLayout(), null);
			RelativeLayout friendsLayout = (RelativeLayout) shareView
					.findViewById(R.id.jm_share_bottom_wechat_friends);
			RelativeLayout wechatLayout = (RelativeLayout) shareView
					.findViewById(R.id.jm_share_bottom_wechat);
			RelativeLayout favoriteLayout = (RelativeLayout) shareView
					.findViewById(R.id.jm_share_bottom_wechat_favorite);
			RelativeLayout closeLayout = (RelativeLayout) shareView.findViewById(R.id.jm_share_Layout);
			TextView closetext = (TextView) shareView.findViewById(R.id.jm_share_close);
			friendsLayout.setOnClickListener(this);
			wechatLayout.setOnClickListener(this);
			favoriteLayout.setOnClickListener(this);
			closetext.setOnClickListener(this);
			closeLayout.setOnClickListener(this);
			contentLayout.addView(shareView);
		} else {
			shareView.setVisibility(View.VISIBLE);
		}
	}
	
	private void closeShareView() {
		if (shareView != null) {
			shareView.setVisibility(View.GONE);
		}
	}
	/**
	 * The label and background follow attentionStatus and are refreshed whenever that status
	 * changes through this override.
	 */
	@Override
	protected void changeAttentionStatus() {
		if (headAttention != null) {
			headAttention.setText(attentionStatus ? "查看" : "关注");
			headAttention.setBackgroundResource(attentionStatus ?R.drawable.jm_textview_check_bg:R.drawable.jm_textview_follow_bg);
		}
	}

	/**
	 * 用来显示广播内容
	 */
	private void showBroadcast(String msgContent){
		// A new notice replaces any text already shown in the banner.
		broadcastLayout.setVisibility(View.VISIBLE);
		broadcastText.setText(msgContent);
	}
	
	/**
	 * 用来隐藏广播内容
	 */
	private void hideBroadcast(){
		// The text is cleared as well, so a hidden banner keeps no stale notice.
		broadcastLayout.setVisibility(View.GONE);
		broadcastText.setText("");
	}
	
	/**
	 * 设置播放器背景颜色，播放时不显示背景，其他状态下有背景
	 */
	private void setLiveBgColor(boolean flag){
		// true paints live_bg on both pages; false sets the alpha of the existing background
		// drawables to zero instead of removing them. Nothing happens unless both layouts have
		// been found.
		if (mJmLiveContentLayout != null && mJmLiveEmptyLayout != null && flag) {
			mJmLiveContentLayout.setBackgroundColor(getResources().getColor(R.color.live_bg));
			mJmLiveEmptyLayout.setBackgroundColor(getResources().getColor(R.color.live_bg));
		}else if (mJmLiveContentLayout != null && mJmLiveEmptyLayout != null&& !flag){
			mJmLiveContentLayout.getBackground().setAlpha(0);
			mJmLiveEmptyLayout.getBackground().setAlpha(0);
		}
	}
	
	/**
	 * Hiding the loading overlay rechecks playback to choose the background, while showing it
	 * always paints the background.
	 */
	@Override
	public void setLoadingLayoutVisibility(boolean visible) {
		super.setLoadingLayoutVisibility(visible);
		if (loadingBarLayout != null) {
			loadingBarLayout.setVisibility(visible?View.VISIBLE:View.GONE);
		}
		if (mJmLiveContentLayout != null) {
			if (!visible) {
				isPlaying();
			}else{
				setLiveBgColor(true);
			}
		}
	}
	
	/**
	 * Returns nothing: it sets a transparent background while mVideoView is playing and the
	 * painted background otherwise.
	 */
	private void isPlaying() {
		if (mVideoView != null && mVideoView.isPlaying()) {
			setLiveBgColor(false);
			return;
		}
		setLiveBgColor(true);
	}
	
	/**
	 * toastCancel normally clears mNewLiveToast, so a new centred toast with this content is made;
	 * nothing is shown once the activity is finishing.
	 */
	@Override
	public void toastShow(Context con, String content) {
		if (con != null && !isFinishing()) {
			toastCancel();
			if (mNewLiveToast == null)
				mNewLiveToast = Toast.makeText(con, content, Toast.LENGTH_SHORT);
			mNewLiveToast.setGravity(Gravity.CENTER, 0, 0);
			mNewLiveToast.show();
		}
	}
	
	@Override
	public void toastCancel() {
		if (mContext != null && !isFinishing() && mNewLiveToast != null) {
			mNewLiveToast.cancel();
			mNewLiveToast = null;
		}
	}

	/**
	 * Clearing the field lets showMsgDialog open the next dialog; the background goes transparent
	 * again.
	 */
	@Override
	protected void closeMsgDialog() {
		if (mAlertDialog != null) {
			mAlertDialog.dismissCustomAlertDialog();
			mAlertDialog = null;
			setLiveBgColor(false);
		}
	}

	@Override
	protected void showMsgDialog(String title, String okBtnText) {
		 // Only one dialog at a time: a call while one is open is ignored, so the newer message is
		 // not shown. Loading is hidden and the background is painted behind the dialog.
		 if (mContext != null && !isFinishing() && mAlertDialog == null) {
			 mAlertDialog = new CustomAlertDialog(mContext,
				 "", title,okBtnText, "", true,false,true,false);
			 setLoadingLayoutVisibility(false);
			 mAlertDialog.show();
			 mAlertDialog.setDialogCancelable(true);
			 mAlertDialog.setCanceledOnTouchOutside(true);
			 mAlertDialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
				 @Override
				 public void onCancel(android.content.DialogInterface dialog) {
					 // Back or a touch outside closes it without a button, so it is released here.
					 if (mAlertDialog == dialog) {
						 mAlertDialog = null;
						 setLiveBgColor(false);
					 }
				 }
			 });
			 mAlertDialog.setOnButtonClickListener(dlgBtnClickListenter);
			 setLiveBgColor(true);
		 }
	}
	
	/**
	 * Chooses the action by the button label. "刷新看看" closes the dialog, shows loading and asks the
	 * host to reconnect mLiveRoomId. "查看设置" closes it and opens Wi-Fi settings, through the
	 * settings action on API levels above 10 and an explicit component otherwise.
	 */
	CustomAlertDialog.OnDialogButtonClickListener dlgBtnClickListenter = new CustomAlertDialog.OnDialogButtonClickListener() {

		@Override
		public void okButtonClick(View v) {
			Button buttonText = (Button)v;
			CharSequence buttonStr = buttonText.getText();
			if ("刷新看看".equals(buttonStr)) {
				closeMsgDialog();
				setLoadingLayoutVisibility(true);
				if (SydeDexManager.getInstance().getCallBack() != null) {
					SydeDexManager.getInstance().getCallBack().onClickReConnect(mLiveRoomId);
				}
			}else if("查看设置".equals(buttonStr)){
				closeMsgDialog();
				Intent intent;
				// 判断当前的系统API版本
				if (Build.VERSION.SDK_INT > 10) {
					intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
				} else {
					intent = new Intent();
					ComponentName comp = new ComponentName(
							"com.android.settings",
							"com.android.settings.ACTION_WIFI_SETTINGS");
					intent.setComponent(comp);
				}
				mContext.startActivity(intent);
			}

		}

		@Override
		public void cancelButtonClick(View v) {
		}
	};
}
