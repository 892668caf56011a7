/*
 * A video view that connects the player's events to an ILibVedioView callback, using the bean that
 * callback supplies. Every constructor first checks that the SDK was initialised. initVedioView
 * stores the callback and bean, and initVideoView then sets options and listeners only when the
 * bean has a URL. Once prepared, the player may seek and then starts if autoplay is on; info codes
 * drive the start and loading callbacks; completion and pause are reported back. Any player error
 * goes to autoReconnect, which reloads the same URL after 200 ms until the retries in one window
 * exceed retryTime, and then shows an error text chosen from the network state and the bean.
 */
package com.jd.b2b.me.live.libvedio;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.jd.b2b.me.live.libvedio.bean.BeanVedio;
import com.jd.b2b.me.live.libvedio.ltmp.ILibVedioView;
import com.jd.b2b.me.live.libvedio.ltmp.LibVedioManager;
import com.jd.b2b.me.live.libvedio.utils.NetworkUtils;

import tv.sydedex.media.example.application.Settings;
import tv.sydedex.media.example.widget.media.SydeDexVideoView;
import tv.sydedex.media.example.widget.media.control.VideoPlayerOptions;
import tv.sydedex.media.player.IMediaPlayer;

public class LibVedioView extends SydeDexVideoView {
    //sdk的回调方法，外界通过此回调来接收vedioview的事件
    private ILibVedioView iLibVedioView;
    private String TAG = LibVedioView.class.getName();

    /**
     * Created only in initVedioView when a bean is present; autoReconnect posts the delayed reload
     * on it.
     */
    private Handler mHandler;
    /**
     * preTimeInMs starts at 0, so the first error always opens a new one-minute window.
     */
    private long preTimeInMs, curTimeInMs;
    /**
     * Applied in onPrepared only when non-zero and playType is not 2.
     */
    public int mSeekTime = 0;//业务直接seektime,视频从此开始播放，此数据会通过seekto内部处理
    public boolean isAutoPlay = true;//是否自动播放，如果不自动播放，onPrepared时不会开始播放
    public BeanVedio beanVedio;//存业务传进的bean，用来判断播放类型及播放地址

    //播放重试次数
    public static int retryTime = 3;
    /**
     * The count is kept per view, like preTimeInMs.
     */
    private int mRetryCountsInOneMinute = 0;

    /**
     * Each constructor calls initView, so creating the view in code or from a layout throws when
     * LibVedioSDK.init was not called.
     */
    public LibVedioView(Context context) {
        super(context);
        initView();
    }


    public LibVedioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LibVedioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 设置videoview的各项回调
     *
     * @param iLibVedioView
     */
    public void initVedioView(ILibVedioView iLibVedioView) {
        // A null callback sets nothing up; a callback with a null bean is stored, but no handler
        // or listeners are created.
        this.iLibVedioView = iLibVedioView;
        if (this.iLibVedioView != null) {
            beanVedio = iLibVedioView.getBeanVedio();
            if (beanVedio != null) {
                mHandler = new Handler();
                initVideoView();
            }
        }
    }

    /**
     * 检查LibVedioSDK是否已初始化
     */
    private void initView() {
        if (LibVedioManager.getInstance().getLibVedioSDK() == null) {
            throw new NullPointerException("not init LibVedioSDK before use it !!!");
        }
    }

    /**
     * 初始化播放器的各项回调及参数配置
     */
    private void initVideoView() {
        Settings settings = new Settings(getContext());
        // MediaCodec is enabled in the settings only from Jelly Bean on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            settings.setUsingMediaCodec(false);
        } else {
            settings.setUsingMediaCodec(true);
        }
        VideoPlayerOptions videoPlayerOptions = new VideoPlayerOptions();
        videoPlayerOptions.MEDIACODEC = 1;
        videoPlayerOptions.ISLIVE = false;
        // With an empty URL no options or listeners are installed, so player events never reach
        // iLibVedioView.
        if (!TextUtils.isEmpty(beanVedio.url)) {
            setOptions(videoPlayerOptions);
            setAspectRatio(0);
            setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer iMediaPlayer) {
                    if (isAutoPlay) {
                        Log.i(TAG, "onPrepared start....seekTo:" + mSeekTime);
                        // E.g. mSeekTime 30000 with playType 1 seeks to 30000 then starts; with
                        // playType 2 it starts without seeking.
                        if (beanVedio.playType != 2 && mSeekTime != 0) {
                            seekTo(mSeekTime);
                        }
                        start();
                        getDuration();
                    }
                }
            });

            setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                    // Every code returns false, so none is reported as handled.
                    boolean hasProcessed = false;
                    switch (what) {
                        case 3: // MEDIA_INFO_VIDEO_RENDERING_START
                            iLibVedioView.onVedioStart();
                            Log.d(TAG, "MEDIA_INFO_VIDEO_RENDERING_START:");
                            break;
                        case 701: // MEDIA_INFO_BUFFERING_START
                            iLibVedioView.showLoading();
                            Log.d(TAG, "MEDIA_INFO_BUFFERING_START:开始缓冲");
                            break;
                        case 702: // MEDIA_INFO_BUFFERING_END
                            iLibVedioView.dissmissLoading();
                            Log.d(TAG, "MEDIA_INFO_BUFFERING_END:结束缓冲");
                            break;
                        default:
                            Log.d(TAG, "info what:" + what + "extra:" + extra);
                            break;
                    }
                    return hasProcessed;
                }
            });

            setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                    // Returning true marks every error as handled here, so recovery goes only
                    // through autoReconnect.
                    autoReconnect();
                    return true;
                }
            });

            setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer iMediaPlayer) {
                    iLibVedioView.onVedioEnd();
                    Log.i(TAG, "~~~~~~~~~~OnCompletionListener ....");
                }
            });


        }
    }

    /**
     * 自动重连，如果达到一定次数，则会提示播放失败文案
     */
    private void autoReconnect() {
            //播放失败，重试几次
            Log.i(TAG, "autoReconnect ...retryTime:" + retryTime);
            if (countReconnectNumber()) {
                String errorTip;
                // A network type of -1 takes precedence: the connection text is shown whatever the
                // playType.
                if (NetworkUtils.getNetworkType(getContext()) == -1) {
                    errorTip = "请检查网络连接状态";
                }else
                if (beanVedio.playType == 2) {
                    // For playType 2 the text depends on whether from is "0".
                    if ("0".equals(beanVedio.from)) {
                        errorTip = "网络请求失败，请稍后再试";
                    } else {
                        errorTip = "主播未开播，请稍后再来";
                    }
                } else {
                    errorTip = "未找到视频源，请切换其他视频";
                }
                iLibVedioView.onVedioError(errorTip);
            } else {
                // The same URL is set again after 200 ms; the prepared listener then restarts it
                // if isAutoPlay is true.
                stopPlayback();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setVideoURI(Uri.parse(beanVedio.url));
                    }
                }, 200);
            }
    }

    /**
     * Returns true once errors exceed retryTime in a window; with retryTime 3, errors one to four
     * inside a minute count 0, 1, 2, 3 and retry, and the fifth counts 4 and gives up.
     */
    private boolean countReconnectNumber() {
        boolean isOverRetryTime = false;
        curTimeInMs = System.currentTimeMillis();
        // The window is anchored at the reset time and does not slide: an error 60 s or more after
        // the last reset zeroes the count.
        if (curTimeInMs - preTimeInMs >= 60 * 1000) {
            preTimeInMs = curTimeInMs;
            mRetryCountsInOneMinute = 0;
        } else {
            mRetryCountsInOneMinute++;
        }

        Log.i(TAG, "countReconnectTime " + mRetryCountsInOneMinute);

        if (mRetryCountsInOneMinute > retryTime) {
            isOverRetryTime = true;//一分钟内重试超过指定次数，则直接播放失败
        }
        return isOverRetryTime;
    }


    /**
     * 在此重写是为了回调暂停的通知给外界
     */
    @Override
    public void pause() {
        Log.i(TAG, "pause");
        // The callback is told only after the player has paused, and only when initVedioView
        // stored one.
        super.pause();
        if (iLibVedioView != null) {
            iLibVedioView.onVedioPause();
        }
    }

    @Override
    public void start() {
        Log.i(TAG, "start");
        super.start();
    }
}
