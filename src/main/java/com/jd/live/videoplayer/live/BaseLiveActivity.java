/*
 * Base screen of a live room. onCreate reads the room from the extras, finds the views, lets the
 * subclass wire listeners and supply its LiveSocketCallBack, then opens the stream and the room's
 * WebSocket. Incoming socket text is parsed as JSON and routed by type to that callback. Outgoing
 * comments, praises and custom messages are wrapped with the room id and written to the same
 * socket. A MSG_CHECK_PLAYING message on the main-looper handler reopens the stream when it is not
 * playing, unless the video is stopped, and onDestroy tears all of this down.
 */
package com.jd.live.videoplayer.live;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.jd.live.R;
import com.jd.live.export.LiveSocketCallBack;
import com.jd.live.export.SydeDexManager;
import com.jd.live.videoplayer.model.VideoLiveData;
import com.weltetia.common.config.Configuration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import de.tavendo.autobahn.WebSocket;
import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketConnectionHandler;
import de.tavendo.autobahn.WebSocketException;
import tv.sydedex.media.example.application.Settings;
import tv.sydedex.media.example.widget.media.SydeDexVideoView;
import tv.sydedex.media.example.widget.media.control.VideoPlayerOptions;
import tv.sydedex.media.player.IMediaPlayer;

/**
 * The live room page: plays the room's stream ("pullUrl") in the video view, with the room's
 * pages in a pager over it, and joins the room's message channel, whose messages go to the page's
 * LiveSocketCallBack. The extras are "pin", "nickName", "liveId" and "pullUrl". The layout holds
 * the video view (live_video_view) and the pager (live_root_pager); a page gives its own layout
 * through setContentView.
 */
public abstract class BaseLiveActivity extends FragmentActivity {
    protected Context mContext;
    protected SydeDexVideoView mVideoView;
    protected ViewPager mRootPager;
    protected final List<View> mViewList = new ArrayList<>();
    protected PagerAdapter mPagerAdapter;
    protected VideoLiveData mLiveData = new VideoLiveData();
    protected String mPin;
    protected String mNickName;
    protected String mLiveRoomId;
    protected String mPullUrl;
    protected long mLastStatisResult;
    protected int mMaxContinueThumbsCnt;
    protected boolean attentionStatus;
    /** The page's root, over which overlays such as the loading layer go. */
    protected ViewGroup mRootView;
    /**
     * Pixel height of the system status bar, or 0 when the platform dimension is not found; it is
     * set once in onCreate.
     */
    protected int mStatusBarHeight;

    /**
     * Every message is forwarded to the overridable handleMessage, so subclasses can post their
     * own codes here. An override must pass MSG_CHECK_PLAYING to super, or the playing check stops
     * rescheduling.
     */
    private final Handler uiMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            BaseLiveActivity.this.handleMessage(msg);
        }
    };
    private static final int MSG_CHECK_PLAYING = 0x7f01;
    /**
     * Read only in onCreate, so setImmersionEnable has an effect only when it is called before
     * super.onCreate runs.
     */
    private boolean immersionEnable = true;
    /**
     * Read in startPlay, so a change applies the next time the stream is opened.
     */
    private boolean mediaCodec;
    private boolean videoStop;
    /**
     * Delay in milliseconds between playing checks; the default is 10 s.
     */
    private int checkTimerLen = 10000;
    private LiveSocketCallBack socketCallBack;
    /**
     * One connection for the activity's life: connectRoom opens it, the send methods write to it
     * and onDestroy disconnects it.
     */
    private final WebSocket socket = new WebSocketConnection();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (immersionEnable) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SydeDexManager.getInstance().setActivity(this);
        setContentView(R.layout.base_live_layout);
        mRootView = (ViewGroup) findViewById(android.R.id.content);
        // getIdentifier returns 0 when the dimension does not exist, hence the fallback to 0.
        int barId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        mStatusBarHeight = barId > 0 ? getResources().getDimensionPixelSize(barId) : 0;
        // The order matters. Extras are read before the views and player need mPullUrl.
        // socketCallBack is created before startPlay and connectRoom so that timeouts, errors and
        // room messages reach it, since dispatch drops messages while it is null.
        handleIntent();
        initView();
        setUpListener();
        socketCallBack = createExtraSocketCallback();
        startPlay();
        connectRoom();
    }

    /** Reads the room from the extras. */
    protected void handleIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mPin = extras.getString("pin");
            mNickName = extras.getString("nickName");
            mLiveRoomId = extras.getString("liveId");
            mPullUrl = extras.getString("pullUrl");
        }
    }

    /** Finds the video view and the pager; pages add their views to mViewList. */
    protected void initView() {
        mVideoView = (SydeDexVideoView) findViewById(R.id.live_video_view);
        mRootPager = (ViewPager) findViewById(R.id.live_root_pager);
        // Each page object is the View itself, which is why isViewFromObject compares identity.
        // After mViewList changes, notifyDataSetChanged must be called on the adapter for the
        // pager to see the new count.
        mPagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return mViewList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mViewList.get(position));
                return mViewList.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
        // Without a pager in the layout, the adapter is still built but never attached.
        if (mRootPager != null) {
            mRootPager.setAdapter(mPagerAdapter);
        }
    }

    protected abstract void setUpListener();

    protected abstract LiveSocketCallBack createExtraSocketCallback();

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public Handler getUIMainHandler() {
        return uiMainHandler;
    }

    /** Messages of getUIMainHandler(); here the check that the stream plays. */
    protected void handleMessage(Message msg) {
        if (msg.what == MSG_CHECK_PLAYING) {
            // The stream is reopened only when it was not stopped and the view exists but is not
            // playing; startPlay then schedules the next check itself.
            if (!videoStop && mVideoView != null && !mVideoView.isPlaying()) {
                if (socketCallBack != null) {
                    socketCallBack.onLoadingTimeout();
                }
                startPlay();
            } else {
                // Otherwise the check is rescheduled, so it keeps firing even while the video is
                // stopped, until closeAllVideoControl or onDestroy removes it.
                uiMainHandler.sendEmptyMessageDelayed(MSG_CHECK_PLAYING, checkTimerLen);
            }
        }
    }

    public void setImmersionEnable(boolean enable) {
        immersionEnable = enable;
    }

    public void setMediaCodec(boolean mediaCodec) {
        this.mediaCodec = mediaCodec;
    }

    /** How long the stream may take to play before it is opened again. */
    public void setCheckTimerLen(int checkTimerLen) {
        // Only the next scheduling of MSG_CHECK_PLAYING uses the new value; a check already
        // pending keeps its delay.
        this.checkTimerLen = checkTimerLen;
    }

    /** A stopped video is not opened again by the playing check. */
    public void setVideoStop(boolean videoStop) {
        this.videoStop = videoStop;
    }

    /**
     * Hook for subclasses; the base calls it only with false, once the player is prepared.
     */
    public void setLoadingLayoutVisibility(boolean visible) {
    }

    protected void showMsgDialog(String msg, String okbtn) {
    }

    protected void closeMsgDialog() {
    }

    private void startPlay() {
        // With no view or no URL, nothing is opened and no playing check is scheduled.
        if (mVideoView == null || TextUtils.isEmpty(mPullUrl)) {
            return;
        }
        // The decoder choice is stored in the player settings and also passed in the options, as 1
        // when mediaCodec is set and 0 otherwise.
        new Settings(this).setUsingMediaCodec(mediaCodec);
        VideoPlayerOptions options = new VideoPlayerOptions();
        options.ISLIVE = true;
        options.MEDIACODEC = mediaCodec ? 1 : 0;
        mVideoView.setOptions(options);
        // Listeners are set anew on each call and replace earlier ones.
        mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                setLoadingLayoutVisibility(false);
                mp.start();
            }
        });
        mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // Errors are only reported to the page as an interruption. The pending playing
                // check later reopens the stream if it is still not playing.
                if (socketCallBack != null) {
                    socketCallBack.onMediaErrorVideoInterrupt();
                }
                return true;
            }
        });
        mVideoView.setVideoURI(Uri.parse(mPullUrl));
        // Removing first keeps a single pending check when startPlay runs again, for example when
        // the check itself calls it.
        uiMainHandler.removeMessages(MSG_CHECK_PLAYING);
        uiMainHandler.sendEmptyMessageDelayed(MSG_CHECK_PLAYING, checkTimerLen);
    }

    /** Joins the room's message channel: on the "message_host" of the "live" settings, else the app's server. */
    private void connectRoom() {
        // With no room id, no connection is made and no room messages arrive.
        if (TextUtils.isEmpty(mLiveRoomId)) {
            return;
        }
        try {
            String host = getSharedPreferences("live", MODE_PRIVATE).getString("message_host", Configuration.TUAN_URL);
            socket.connect(java.net.URI.create("ws://" + host + "/live/room?roomId=" + Uri.encode(mLiveRoomId)
                    + "&pin=" + Uri.encode(mPin == null ? "" : mPin) + "&nickName=" + Uri.encode(mNickName == null ? "" : mNickName)),
                    new WebSocketConnectionHandler() {
                @Override
                public void onTextMessage(String payload) {
                    dispatch(payload);
                }
            });
        } catch (WebSocketException | IllegalArgumentException e) {
            // A failed connect is only logged and is not retried, so the room stays disconnected.
            e.printStackTrace();
        }
    }

    /** Hands one room message to the page's callback, by its body's type. */
    private void dispatch(String payload) {
        if (socketCallBack == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(payload);
            // Checks run in this order: a top-level statistics type, then a top-level custom
            // object, and only then the body. A message carrying both custom and body therefore
            // goes to onCustomMsg.
            if ("get_statistics_result".equals(json.optString("type"))) {
                socketCallBack.onBodyGetStatisticsResult(json.optString("count"));
                return;
            }
            if (json.optJSONObject("custom") != null) {
                socketCallBack.onCustomMsg(json.optJSONObject("custom"));
                return;
            }
            JSONObject body = json.optJSONObject("body");
            // A message that matches neither earlier check and has no body object is handed whole
            // to onMsgFailure.
            if (body == null) {
                socketCallBack.onMsgFailure(json);
                return;
            }
            // optString gives "" for a missing key, so the callbacks never get a null name or
            // content.
            String name = body.optString("name");
            String content = body.optString("content");
            switch (body.optString("type")) {
                case "thumbs_up":
                    socketCallBack.onBodyThumbsUp(body);
                    break;
                case "viewer_send_message":
                    socketCallBack.onBodyViewerSendMessage(name, content);
                    break;
                case "anchor_send_message":
                    socketCallBack.onBodyAnchorSendMessage(name, content);
                    break;
                case "anchor_send_notice":
                    socketCallBack.onBodyAnchorSendNotice(content);
                    break;
                case "viewer_follow_anchor":
                    socketCallBack.onBodyViewerFollowAnchor(name);
                    break;
                case "join_live_broadcase":
                    socketCallBack.onBodyJoinLiveBroadcast(name);
                    break;
                case "viewer_head_picture":
                    // Elements are copied as raw JSON values; a missing array yields an empty
                    // list.
                    ArrayList<Object> photos = new ArrayList<>();
                    JSONArray list = body.optJSONArray("photos");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        photos.add(list.opt(i));
                    }
                    socketCallBack.onBodyViewerHeadPicture(photos);
                    break;
                case "resume_live_broadcast":
                    socketCallBack.onBodyResumeLiveBroadcast(content);
                    break;
                case "suspend_live_broadcast":
                    socketCallBack.onBodySuspendLiveBroadcast();
                    break;
                case "stop_live_broadcast":
                    // Passes the follow state as it stands now, as last set through
                    // setAttentionStatus.
                    socketCallBack.onBodyStopLiveBroadcast(attentionStatus);
                    break;
                // Unknown or missing body types go to onCustomMsg with the whole message, not just
                // the body.
                default:
                    socketCallBack.onCustomMsg(json);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** A comment of this viewer to the room. */
    public void sendMsg(String msg) {
        // Sent in the same shape dispatch reads:
        // {"roomId":…,"body":{"type":…,"name":…,"content":…}}.
        sendBody("viewer_send_message", msg);
    }

    /** A message of the page's own type. */
    public void sendExtendMsg(String type, String content) {
        try {
            // Type and content are wrapped under "custom" instead of "body", matching the custom
            // branch of dispatch.
            sendExtendObjMsg(new JSONObject().put("type", type).put("content", content));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** A message of the page's own: the room hands it, with the sender's name, to each viewer's onCustomMsg. */
    public void sendExtendObjMsg(JSONObject body) {
        try {
            socket.sendTextMessage(new JSONObject().put("roomId", mLiveRoomId).put("custom", body).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The viewer's praises since the last report. */
    public void sendThumbCnt(int count) {
        // The count goes as decimal text in content; for example, 5 becomes "5".
        sendBody("thumbs_up", String.valueOf(count));
    }

    private void sendBody(String type, String content) {
        try {
            // org.json drops a key that is put with null, so a null mNickName leaves name out of
            // the body.
            send(new JSONObject().put("type", type).put("name", mNickName).put("content", content));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void send(JSONObject body) {
        try {
            // The same applies here: a null mLiveRoomId leaves roomId out of the message.
            socket.sendTextMessage(new JSONObject().put("roomId", mLiveRoomId).put("body", body).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getTag() {
        // Uses the runtime class, so each subclass gets its own tag.
        return getClass().getSimpleName();
    }

    /** Stops the stream for good: the playing check no longer opens it again. */
    protected void closeAllVideoControl() {
        // The flag is set and the pending check removed before stopping, so no check can reopen
        // the stream afterwards.
        setVideoStop(true);
        uiMainHandler.removeMessages(MSG_CHECK_PLAYING);
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
    }

    public void setAttentionStatus(boolean attentioned) {
        attentionStatus = attentioned;
        // The state is stored before the hook runs, so an override reads the new value.
        changeAttentionStatus();
    }

    /** Shows attentionStatus; pages with a follow button override it. */
    protected void changeAttentionStatus() {
    }

    public void toastShow(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    public void toastCancel() {
    }

    @Override
    protected void onDestroy() {
        // A null token removes all callbacks and messages, including the playing check and
        // anything subclasses posted.
        uiMainHandler.removeCallbacksAndMessages(null);
        socket.disconnect();
        if (mVideoView != null) {
            mVideoView.release(true);
        }
        // Pairs with setActivity in onCreate.
        SydeDexManager.getInstance().clearActivity();
        super.onDestroy();
    }
}
