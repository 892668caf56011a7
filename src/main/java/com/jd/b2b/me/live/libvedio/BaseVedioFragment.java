/*
 * Hosts a video player and, when message settings are available, a live message channel for one
 * course video. onCreateView inflates the layout and creates the control utils. It builds the
 * channel from getBeanVedioMsg() if that returns a bean, then runs initView and loadData in that
 * order. loadData reads the serialized "beanVedio" argument into initVedioView. initVedioView
 * either plays, shows an error text, or, for a playable live status, makes sure a channel exists
 * and sends auth info two seconds later. SDKMsgCallBack finishes that handshake by joining the
 * stream when the auth reply arrives, and forwards stop, pause and resume messages to the control
 * utils; lifecycle events are forwarded to the control utils as well.
 */
package com.jd.b2b.me.live.libvedio;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.b2b.R;
import com.jd.b2b.me.live.libvedio.bean.BeanVedio;
import com.jd.b2b.me.live.libvedio.bean.BeanVedioMsg;
import com.jd.b2b.me.live.libvedio.utils.JDVedioControlUtils;
import com.jd.b2b.me.live.libvedio.utils.LibVedioUtils;
import com.jd.video.sdk.msginterface.LiveMessageInter;
import com.jd.video.sdk.msginterface.MsgCallback;

import de.tavendo.autobahn.WebSocket;

import org.json.JSONObject;

/**
 * LibVedio基类，提供fragment生命周期、业务Bean提供等
 */
public abstract class BaseVedioFragment extends Fragment {
    private static final String TAG = BaseVedioFragment.class.getName();
    /**
     * Created in onCreateView; onStop, onDestroy, onConfigurationChanged and onPageRestart
     * dereference it, so they rely on onCreateView having run first.
     */
    public JDVedioControlUtils libVedioControlUtils;
    public View rootView;//根布局
    /**
     * Stays null unless getBeanVedioMsg() returns a bean or initVedioView reaches a playable live
     * status (case 2) with a message bean.
     */
    public LiveMessageInter liveMessageInter;//sdk的消息通道，直播消息功能简单封装在此

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        libVedioControlUtils = new JDVedioControlUtils(getActivity(), rootView);
        // getBeanVedioMsg() is invoked again for every argument rather than held in a local, so
        // each call has to yield the same bean for the fields to match.
        if (getBeanVedioMsg() != null) {
            liveMessageInter = new LiveMessageInter(getBeanVedioMsg().pin,
                    getBeanVedioMsg().nickname,
                    getBeanVedioMsg().A2,
                    getBeanVedioMsg().appid,
                    getBeanVedioMsg().clientVersion,
                    new SDKMsgCallBack(libVedioControlUtils));
            // This group id is provisional: on auth_result the callback replaces it with the room
            // id from the control utils' bean.
            liveMessageInter.setGroupId(getBeanVedioMsg().roomID);

        }
        // initView hides the video view before loadData starts playback, so the view begins hidden
        // whatever the play path.
        initView();
        loadData();
        return rootView;
    }

    public abstract BeanVedioMsg getBeanVedioMsg();

    /**
     * Subclasses may return another layout, but initView looks up R.id.vedio_view in it, so that
     * view must exist.
     */
    public int getLayoutId() {
        return R.layout.vedio_f_base_livedetail;
    }

    /**
     * A missing arguments bundle or a non-BeanVedio value throws here and is only printed, so
     * neither playback nor an error text is shown; a missing key yields null, which reaches
     * initVedioView and shows the not-found error.
     */
    public void loadData() {
        try {
            initVedioView((BeanVedio) getArguments().getSerializable("beanVedio"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initView() {
        rootView.findViewById(R.id.vedio_view).setVisibility(View.INVISIBLE);
    }

    /**
     * 初始化libvedio
     *
     * @param beanVedio
     */
    public void initVedioView(final BeanVedio beanVedio) {
        // The control utils get the bean first, even when it is null, so the error and play calls
        // below act on the bean just set.
        libVedioControlUtils.initVedioView(beanVedio);
        if (beanVedio == null) {
            libVedioControlUtils.onVedioError("未找到课程视频");
        } else {
            //判断播放类型
            if (beanVedio.playType == 0) {
                // playType 0 plays at once with no status check and no message channel.
                libVedioControlUtils.startPlayVedio();
            } else {
                // For other play types a null beanVedioMsg leaves the method without playing or
                // showing any error.
                if (beanVedio.beanVedioMsg != null) {
                    switch (beanVedio.status) {
                        case 1:    //课程未开始
                            libVedioControlUtils.onVedioError("课程未开始，请稍等");
                            break;
                        case 2://可以播放
                            // The channel is built here only if onCreateView built none. It reads
                            // beanVedio.beanVedioMsg, not getBeanVedioMsg().
                            if (liveMessageInter == null) {
                                liveMessageInter = new LiveMessageInter(beanVedio.beanVedioMsg.pin,
                                        beanVedio.beanVedioMsg.nickname,
                                        beanVedio.beanVedioMsg.A2,
                                        beanVedio.beanVedioMsg.appid,
                                        beanVedio.beanVedioMsg.clientVersion,
                                        new SDKMsgCallBack(libVedioControlUtils));
                                liveMessageInter.setGroupId(beanVedio.beanVedioMsg.roomID);
                            }
                            libVedioControlUtils.startPlayVedio();
                            // The Handler uses the calling thread's looper; after 2000 ms the
                            // runnable sends auth info only if the fragment still has a context
                            // and its activity is neither finishing nor destroyed, and the
                            // server's auth_result reply is what later triggers joinLiveStream.
                            new Handler().postDelayed(new Runnable() {
                                // Activity.isDestroyed() exists only from API 17, which this
                                // annotation reflects.
                                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                                @Override
                                public void run() {
                                    Log.i(TAG, "sendAuthInfo");
                                    if (liveMessageInter != null
                                            && getContext() != null
                                            && !getActivity().isFinishing()
                                            && !getActivity().isDestroyed()) {
                                        liveMessageInter.sendAuthInfo(beanVedio.beanVedioMsg.clientVersion,
                                                LibVedioUtils.getNetWorkType(getContext()));
                                    }
                                }
                            }, 2000);

                            break;
                        case -4:
                            libVedioControlUtils.onVedioError("转录失败");
                            break;
                        case -9://老师暂时离开，请稍等
                            libVedioControlUtils.onVedioError("老师暂时离开，请稍等");
                            break;
                        case 9:
                        case -2://直播已结束，请查看其它课程，谢谢
                            libVedioControlUtils.onVedioError("直播已结束，请查看其它课程，谢谢");
                            break;
                        default:
                            // Any unlisted status, e.g. 3, rewrites playType to 1 on the shared
                            // bean before playing, so later checks of playType see 1.
                            beanVedio.playType = 1;
                            libVedioControlUtils.startPlayVedio();
                            break;
                    }
                }
            }
        }

    }


    @Override
    public void onStop() {
        super.onStop();
        Log.i("xx", "onStop");
        // Only the player is stopped here; the message channel stays connected until onDestroy.
        libVedioControlUtils.onPageStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("xx", "onDestroy");
        libVedioControlUtils.onPageDestory();
        if (liveMessageInter != null) {
            // Leaving the stream only happens when a channel was built, in onCreateView or in
            // initVedioView case 2.
            liveMessageInter.leaveLiveStream();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Must be forwarded by the host because the player's layout handling lives in the control
        // utils.
        libVedioControlUtils.onConfigurationChanged(newConfig);
    }

    /**
     * 页面从后台恢复时调用
     */
    public void onPageRestart() {
        // Not a lifecycle override; the host has to call it itself when the page returns from the
        // background.
        libVedioControlUtils.onPageRestart();
    }

    /**
     * An inner class, so onMessage reaches the fragment's liveMessageInter and
     * libVedioControlUtils directly, while the stored vedioControlUtils is used only in onClose.
     */
    public class SDKMsgCallBack extends MsgCallback {
        private JDVedioControlUtils vedioControlUtils;

        public SDKMsgCallBack(JDVedioControlUtils vedioControlUtils) {
            this.vedioControlUtils = vedioControlUtils;
        }

        @Override
        public void onConnected(WebSocket websocket) {
            super.onConnected(websocket);
            Log.i(TAG, "onConnected：" + websocket);
        }

        @Override
        public void onMessage(JSONObject payload) {
            Log.i(TAG, "1111111111111111 payload = " + payload);
            // Statistics results and heartbeats are matched by the top-level "type"; other
            // messages are dispatched below.
            if(("get_statistics_result").equals(payload.optString("type")) ||
                    "client_heartbeat".equals(payload.optString("type"))){
                // 统计结果和心跳消息不处理
            }else{

                if (payload != null && payload instanceof JSONObject) {
                    // auth_result completes the handshake started by sendAuthInfo: the "aid"
                    // becomes the auth id, the group id is reset and only then is the stream
                    // joined, so joinLiveStream must stay last.
                    if (("auth_result").equals(payload.optString("type"))) {
                        Log.i(TAG, "1111111111111111 payload = " + payload);
                        String authid = payload.optString("aid");
                        liveMessageInter.setAuthId(authid);
                        // getBeanVedio() returns the bean handed to initVedioView, so this assumes
                        // loadData has already run.
                        liveMessageInter.setGroupId(libVedioControlUtils.getBeanVedio().vedio_roomId);
                        liveMessageInter.joinLiveStream();
                    } else if (payload.optJSONObject("body") != null
                            && payload.optJSONObject("body").optString("type").equals("thumbs_up")) {
                        // 点赞消息不处理
                    } else if (payload.optJSONObject("body") != null) {
                        Log.i(TAG, "1111111111111111 groupid:" + payload.optJSONObject("body").optString("groupid"));
                        Log.i(TAG, "1111111111111111 payload = " + payload);
                        // Viewer events are matched on body.type and dropped; only the broadcast
                        // state messages below change the player UI.
                        if (("join_live_broadcase").equals(payload.optJSONObject("body").optString("type")) ||
                                ("viewer_follow_anchor").equals(payload.optJSONObject("body").optString("type")) ||
                                ("viewer_send_message").equals(payload.optJSONObject("body").optString("type")) ||
                                ("viewer_head_picture").equals(payload.optJSONObject("body").optString("type"))) {
                            // 观众互动消息不处理
                        }else if (("stop_live_broadcast").equals(payload.optJSONObject("body").optString("type"))) {
                            Log.e(TAG,"结束直播~~~~~~~~~~~~~~~~~~~~~~~");
                            // A stop message shows the ended text through the same error path used
                            // for status 9 and -2.
                            libVedioControlUtils.onVedioError("直播已结束，请查看其他视频，谢谢");
                        }else if (("resume_live_broadcast").equals(payload.optJSONObject("body").optString("type"))) {
                            Log.e(TAG,"继续直播~~~~~~~~~~~~~~~~~~~~~~~");
                            libVedioControlUtils.showLiveResume();
                        }else if (("suspend_live_broadcast").equals(payload.optJSONObject("body").optString("type"))) {
                            Log.e(TAG,"暂停直播~~~~~~~~~~~~~~~~~~~~~~~");
                            libVedioControlUtils.showLivePause();
                        }
                    }
                }
            }
            // The base callback receives every payload, including the ones skipped above.
            super.onMessage(payload);
        }

        @Override
        public void onClose(int code, String reason) {
            super.onClose(code, reason);
            Log.i(TAG, "onClose：code，" + code + "    reason," + reason);
            // Any socket close ends the video, whatever the close code.
            vedioControlUtils.onVedioEnd();
        }
    }
}
